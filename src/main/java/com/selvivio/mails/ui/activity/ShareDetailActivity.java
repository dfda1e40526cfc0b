/*
 * Loads one share by the sid from its launch intent and shows it in two lists: a one-row list for
 * the share and a list of its comments. getDetail fetches the share, and showShare fills both
 * lists and keeps the original in shareInfo, which every later action reads. Comment and reply
 * taps open CommentShareActivity for a result, and an OK result runs getDetail again. Deleting the
 * share returns RESULT_OK to the caller and closes the screen.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.ui.adapter.CommentListAdapter;
import com.selvivio.mails.ui.adapter.ShareContentAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One share ("Share/detail") drawn by the feed's row renderer, followed by all its comments.
 * Commenting, replying, forwarding and (for the owner) deleting work as in the feed; after a
 * comment the detail is reloaded.
 */
public class ShareDetailActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener,
        ShareContentAdapter.OnPinglunClickListener, ShareContentAdapter.OnDeleteClickListener, CommentListAdapter.OnPinglunClickListener {

    /**
     * Intent extra key: Launch writes it and initView reads it.
     */
    private static final String SID = "SID";
    /**
     * Request code that marks results from CommentShareActivity in onActivityResult.
     */
    private static final int REQUEST_COMMENT = 10001;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_share)
    RecyclerView rlv_share;
    @BindView(R.id.rlv_comment)
    RecyclerView rlv_comment;

    /**
     * Holds at most one item, the share as drawn by ShareContentAdapter; it is cleared before each
     * add.
     */
    private final List<ShareInfo> shareRow = new ArrayList<>();
    private final List<CommentInfo> comments = new ArrayList<>();
    private ShareContentAdapter shareContentAdapter;
    private CommentListAdapter commentListAdapter;
    /**
     * Null until the first successful detail load; the handlers that need it return early while it
     * is null.
     */
    private ShareInfo shareInfo;
    private String sid;

    public static void Launch(Activity activity, String sid) {
        Intent intent = new Intent(activity, ShareDetailActivity.class);
        intent.putExtra(SID, sid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_share_detail;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("详情");
        headerView.setRightVisible(View.GONE);
        // Null if the activity was started without this extra; it is sent as the "sid" request
        // value as it is.
        sid = getIntent().getStringExtra(SID);

        shareContentAdapter = new ShareContentAdapter(this, R.layout.item_share_content, shareRow);
        shareContentAdapter.setOnPinglunClickListener(this);
        shareContentAdapter.setOnDeleteClickListener(this);
        rlv_share.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for this list and the comment list, so neither passes its
        // scroll to a scrolling parent.
        rlv_share.setNestedScrollingEnabled(false);
        rlv_share.setAdapter(shareContentAdapter);

        commentListAdapter = new CommentListAdapter(this, R.layout.item_comment_list, comments);
        commentListAdapter.setOnPinglunClickListener(this);
        rlv_comment.setLayoutManager(new LinearLayoutManager(this));
        rlv_comment.setNestedScrollingEnabled(false);
        rlv_comment.setAdapter(commentListAdapter);
    }

    @Override
    protected void initData() {
        getDetail();
    }

    private void getDetail() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("sid", sid);
        NetCore.getInstance().get("Share/detail", request, new CallBack<ShareInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<ShareInfo> response) {
                hideLoading();
                // A reply marked successful but carrying no data is treated as an error and shows
                // the server message.
                if (response.isSuccess() && response.getSimpleData() != null) {
                    showShare(response.getSimpleData());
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
        }, ShareInfo.class);
    }

    /**
     * The full comment list is shown below the share, so the row itself gets a copy without its
     * comment preview.
     */
    private void showShare(ShareInfo info) {
        shareInfo = info;
        Gson gson = new Gson();
        // The copy is made by a round trip through a Gson tree: the share is serialized, its
        // "reponds" member is removed, and a new ShareInfo is built from the rest. The copy's
        // field therefore keeps ShareInfo's default, while shareInfo keeps the full list.
        JsonObject json = gson.toJsonTree(info).getAsJsonObject();
        json.remove("reponds");
        shareRow.clear();
        shareRow.add(gson.fromJson(json, ShareInfo.class));
        shareContentAdapter.notifyDataSetChanged();

        // The comment list is replaced, not appended to; a null reponds leaves it empty.
        comments.clear();
        if (info.getReponds() != null) {
            comments.addAll(info.getReponds());
        }
        commentListAdapter.notifyDataSetChanged();
    }

    /**
     * type 0 opens the comment box; any other type is the forward button.
     */
    @Override
    public void onPinglunClick(int position, int type) {
        // Taps that come before the detail has loaded are ignored.
        if (shareInfo == null) {
            return;
        }
        if (type == 0) {
            Intent intent = new Intent(this, CommentShareActivity.class);
            intent.putExtra("SID", shareInfo.getSid());
            // Both comment paths send "0" here; a reply differs only by the extra PARENTID.
            intent.putExtra("COMMENT_POSITION", "0");
            intent.putExtra("COMMENTPARENT", AppUtils.decode(shareInfo.getNickname()));
            startActivityForResult(intent, REQUEST_COMMENT);
            overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
        } else {
            // The forward dialog gets a ForwardBean built from the full shareInfo, not from the
            // row copy.
            new ShareForwardBottomDialog(this, forwardBean(shareInfo)).show();
        }
    }

    private static ForwardBean forwardBean(ShareInfo info) {
        ForwardBean bean = new ForwardBean();
        // forwardType "2" and topType "1" are the same for every share forward.
        bean.setForwardType("2");
        bean.setFromUserId(info.getUid());
        bean.setTopType("1");
        bean.setPid(info.getSid());
        if (info.getImages() != null && !info.getImages().isEmpty()) {
            bean.setImageUrl("https://" + info.getImages().get(0).getUrl());
            bean.setForwardShareType("1");
        }
        if (info.getVideo_url() != null && !TextUtils.isEmpty(info.getVideo_url().getUrl())) {
            bean.setImageUrl(info.getVideo_url().getCover_map());
            bean.setForwardShareType("2");
            bean.setShareVideoTime(info.getVideo_url().getVideo_duration());
        }
        // An empty title leaves the share content unset.
        if (!TextUtils.isEmpty(info.getTitle())) {
            bean.setShareContent(info.getTitle());
        }
        bean.setFromUserAvatar(info.getAvatar());
        bean.setFromUserName(info.getNickname());
        bean.setShareId(info.getSid());
        return bean;
    }

    /**
     * A tap on someone else's comment replies to it.
     */
    @Override
    public void onPinglunClick(int position) {
        // Guards against a stale position after comments was cleared and refilled.
        if (shareInfo == null || position < 0 || position >= comments.size()) {
            return;
        }
        Intent intent = new Intent(this, CommentShareActivity.class);
        intent.putExtra("SID", shareInfo.getSid());
        intent.putExtra("COMMENT_POSITION", "0");
        // The tapped comment's id is sent as the parent, and its nickname is decoded before it is
        // passed as COMMENTPARENT.
        intent.putExtra("PARENTID", comments.get(position).getId());
        intent.putExtra("COMMENTPARENT", AppUtils.decode(comments.get(position).getNickname()));
        startActivityForResult(intent, REQUEST_COMMENT);
        overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    }

    @Override
    public void onDelete(int position) {
        // The position is not used; the dialog always deletes the share shown on this screen.
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteShare();
            }
        });
        builder.setTitle("是否确认删除分享?");
        builder.create().show();
    }

    private void deleteShare() {
        if (shareInfo == null) {
            return;
        }
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("sid", shareInfo.getSid());
        NetCore.getInstance().get("Share/detele_share", request, new CallBack<ShareInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<ShareInfo> response) {
                hideLoading();
                if (response.isSuccess()) {
                    // RESULT_OK reports to the launching screen that the share was deleted, and
                    // this screen then closes.
                    setResult(RESULT_OK);
                    finish();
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
        }, ShareInfo.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the comment screen reloads; cancelling leaves both lists as they
        // are.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            getDetail();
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
