/*
 * Lists the comments of one share and lets the user reply to any of them. initData loads the list
 * with a GET to "Respond/list" for the share id, replacing the content only when the request
 * succeeds. Tapping a row opens CommentShareActivity with the share id, the row position, and the
 * comment's id and decoded nickname. When that screen returns RESULT_OK with data, a CommentInfo
 * in "CommentResponseData" is appended and scrolled to; without one, the whole list is reloaded.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.ui.adapter.CommentListAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of one share ("Respond/list"); tapping a comment opens the comment box as a reply
 * to it, and the new comment is appended when it comes back.
 */
public class CommentListActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, CommentListAdapter.OnPinglunClickListener {

    private static final String SID = "SID";
    /**
     * Matched in onActivityResult to recognize the reply screen's result.
     */
    private static final int REQUEST_COMMENT = 10001;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_comment)
    RecyclerView rlv_comment;

    /**
     * The adapter holds this same list, so it is changed in place and then followed by a notify
     * call.
     */
    private final List<CommentInfo> comments = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    private String shareId;

    /**
     * shareId is the id of the share whose comments are listed.
     */
    public static void Launch(Activity activity, String shareId) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra(SID, shareId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_comment_list;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("评论");
        headerView.setRightVisible(View.GONE);
        // A missing extra leaves shareId null, and that null is sent as "sid".
        shareId = getIntent().getStringExtra(SID);
        commentListAdapter = new CommentListAdapter(this, R.layout.item_comment_list, comments);
        rlv_comment.setLayoutManager(new LinearLayoutManager(this));
        rlv_comment.setAdapter(commentListAdapter);
        commentListAdapter.setOnPinglunClickListener(this);
    }

    @Override
    protected void initData() {
        getComments();
    }

    private void getComments() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("sid", shareId);
        NetCore.getInstance().get("Respond/list", request, new CallBack<CommentInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<CommentInfo> response) {
                hideLoading();
                if (response.isSuccess()) {
                    // Cleared only on a successful response; a failure keeps the old rows on
                    // screen.
                    comments.clear();
                    if (response.getData() != null) {
                        comments.addAll(response.getData());
                    }
                    commentListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }
        }, CommentInfo.class);
    }

    @Override
    public void onPinglunClick(int position) {
        // Guards against a position that no longer exists in the list.
        if (position < 0 || position >= comments.size()) {
            return;
        }
        CommentInfo comment = comments.get(position);
        Intent intent = new Intent(this, CommentShareActivity.class);
        intent.putExtra("SID", shareId);
        // The position is sent as a String extra, so 3 becomes "3".
        intent.putExtra("COMMENT_POSITION", "" + position);
        intent.putExtra("PARENTID", comment.getId());
        // The nickname is decoded with AppUtils.decode before it goes into the reply screen's
        // hint.
        intent.putExtra("COMMENTPARENT", AppUtils.decode(comment.getNickname()));
        startActivityForResult(intent, REQUEST_COMMENT);
        overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK without an Intent changes nothing; only a returned Intent leads to the
        // append or the reload.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK && data != null) {
            CommentInfo comment = (CommentInfo) data.getSerializableExtra("CommentResponseData");
            if (comment != null) {
                comments.add(comment);
                // After the add, the new row is at size - 1; a list of 4 becomes 5 and index 4 is
                // inserted.
                commentListAdapter.notifyItemInserted(comments.size() - 1);
                rlv_comment.scrollToPosition(comments.size() - 1);
            } else {
                getComments();
            }
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }
}
