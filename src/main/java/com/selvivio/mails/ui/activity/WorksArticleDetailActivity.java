/*
 * Shows one article of a works. It reads the article id, works type and works id from the launch
 * intent, fetches the article from User/getArticleInfo, then fills the picture, title, decoded
 * content and comment list. worksArticleData is set only by that fetch, and it gates the picture
 * tap, the view filling and the share dialog. Comments are written in CommentArticleActivity,
 * which both the comment bar and a reply tap start with request code 10001; a RESULT_OK return
 * fetches the article again. A long press on one of the user's own comments offers deletion, and
 * the header's right button builds a forward to chat from User/workDetail.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mtjsoft.groupavatarslib.utils.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.model.entity.WorksArticleCommentBean;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.model.entity.WorksArticleDetailData;
import com.selvivio.mails.ui.adapter.CommentArticleListAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class WorksArticleDetailActivity extends BaseActivity implements IBtnLeftTvIBtnHeaderView.HeaderListener, CommentArticleListAdapter.OnPinglunClickListener {
    @BindView(R.id.header_view)
    IBtnLeftTvIBtnHeaderView headerView;
    @BindView(R.id.iv_service_detail)
    ImageView iv_service_detail;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.rlv_article_comment_list)
    RecyclerView rlv_article_comment_list;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    /**
     * Created in initAdapter over the commentInfos instance itself, so commentInfos is changed in
     * place with clear, addAll and remove, never reassigned.
     */
    private CommentArticleListAdapter commentsArticleAdapter;
    private List<WorksArticleCommentBean> commentInfos = new ArrayList<>();
    String worksArticleId;
    /**
     * Stays null until getArticleDetail succeeds; initData, onPicClick and the forward callback
     * all check it before use.
     */
    WorksArticleDetailData worksArticleData;
    String worksId;
    /**
     * Header picture URL chosen in initData, kept so onPicClick opens the same image in the pager.
     */
    private String mPicurl;
    private String worksType;

    /**
     * Starts this screen; the three extra keys must match the ones initView reads back, and
     * worksType "2" selects the video path in initData and onPicClick.
     */
    public static void Launch(Activity activity, String worksArticleId, String worksType, String worksId) {
        Intent intent = new Intent(activity, WorksArticleDetailActivity.class);
        intent.putExtra("worksArticleId", worksArticleId);
        intent.putExtra("worksType", worksType);
        intent.putExtra("worksId", worksId);

        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_works_article_detail;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        // The extras must be read before getArticleDetail below, which sends worksArticleId as the
        // request id.
        worksArticleId = getIntent().getStringExtra("worksArticleId");
        worksType = getIntent().getStringExtra("worksType");
        worksId = getIntent().getStringExtra("worksId");

        // The right header button is the forward icon; tapping it reaches onRightClick.
        headerView.setRightVisible(View.VISIBLE);
        headerView.setRightMipmap(getResources().getDrawable(R.drawable.ic_zhuanfa_black));

        // initAdapter has to exist before fetched data reaches initData, because getCommentList
        // notifies commentsArticleAdapter.
        getArticleDetail();
        initAdapter();
    }

    @Override
    protected void initData() {
        // Fills nothing until getArticleDetail's success callback has stored worksArticleData and
        // calls this method.
        if (worksArticleData != null) {
            // For works type "2" the header shows the video cover; for any other type media_url
            // itself is loaded as the picture.
            if("2".equals(worksType)) {
                mPicurl = worksArticleData.getVideo_cover_pic();
            } else {
                mPicurl = worksArticleData.getMedia_url();
            }
            GlideUtils.load(this, mPicurl, iv_service_detail);
            tv_service_title.setText(AppUtils.decode(worksArticleData.getName()));
            tv_service_content.setText(AppUtils.decode(worksArticleData.getContent()));
            // A non-empty comment list replaces commentInfos' contents and shows the RecyclerView;
            // an empty one hides it.
            if (!worksArticleData.getComments().isEmpty()) {
                getCommentList(worksArticleData.getComments());
                rlv_article_comment_list.setVisibility(View.VISIBLE);
            } else {
                rlv_article_comment_list.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The share dialog is not opened here but from getWorksDetail's callback, once the works
        // data has arrived.
        getWorksDetail();
    }

    /**
     * Required by HeaderListener; this header only uses the left and first right buttons.
     */
    @Override
    public void onRightTwoClick(View view) {

    }

    @Override
    public void onRightThreeClick(View view) {

    }

    /**
     * Copies into the existing list the adapter holds; e.g. 3 fetched comments replace 5 old ones,
     * leaving 3 rows.
     */
    private void getCommentList(List<WorksArticleCommentBean> list) {
        commentInfos.clear();
        commentInfos.addAll(list);
        commentsArticleAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_service_detail)
    void onPicClick() {
        // Taps are ignored until the article has loaded.
        if (worksArticleData == null) {
            return;
        }
        // Video works: wraps this article in a one-element WorksArticleData list, copying the
        // cover into both min_media_url and video_cover_pic, and starts playback at index "0" for
        // worksId.
        if ("2".equals(worksType)) {
            List<WorksArticleData> list = new ArrayList<>();

            WorksArticleData data = new WorksArticleData();
            data.setContent(worksArticleData.getContent());
            data.setId(worksArticleData.getId());
            data.setMedia_url(worksArticleData.getMedia_url());
            data.setMin_media_url(worksArticleData.getVideo_cover_pic());
            data.setVideo_cover_pic(worksArticleData.getVideo_cover_pic());
            data.setName(worksArticleData.getName());
            data.setCtime(worksArticleData.getCtime());

            list.add(data);

            WorksVideoPlayActivity.Launch(this, "0", list, worksId);
        } else {
            // Other works: opens the single picture at index 0 in the image pager, passing the
            // drawable's bounds inside iv_service_detail with the width set to the window width
            // minus one.
            String[] picUrls = new String[]{mPicurl};

            List<ImgOptionEntity> imgList = new ArrayList<>();

            ImgOptionEntity dra = JMatrixUtil.getDrawableBoundsInView(iv_service_detail);
            ImgOptionEntity option = new ImgOptionEntity();
            option.setHeight(dra.getHeight());
            option.setLeft(dra.getLeft());
            option.setTop(dra.getTop());
            option.setWidth(DisplayUtils.getWindowsWidth(this) - 1);

            imgList.add(option);

            LocalImagePagerActivity.Launch(this, 0, picUrls, 1, imgList);
        }
    }

    private void getArticleDetail() {
        // Matched by hideLoading in both the success and the failure callbacks.
        showLoading();

        BaseRequest request = new BaseRequest();
        request.addData("id", worksArticleId);
        NetCore.getInstance().get("User/getArticleInfo", request, new CallBack<WorksArticleDetailData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<WorksArticleDetailData> response) {
                if (response.isSuccess()) {
                    // Stored before initData runs, since initData reads the field rather than a
                    // parameter.
                    worksArticleData = response.getSimpleData();
                    initData();
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }
        }, WorksArticleDetailData.class);
    }

    @OnClick(R.id.rl_comment)
    void onClickComment() {
        // The comment bar sends only the article id as SID; request code 10001 brings the result
        // to onActivityResult.
        Intent intent=new Intent(this,CommentArticleActivity.class);
        intent.putExtra("SID",worksArticleId);
        startActivityForResult(intent,10001);
        overridePendingTransition(R.anim.show_from_bottom,R.anim.anim_none);
    }

    @Override
    public void onPinglunClick(int position) {
        // A reply to the comment at position also passes that comment's id as PARENTID and its
        // decoded user name as COMMENTPARENT, using the same request code 10001.
        Intent intent=new Intent(this,CommentArticleActivity.class);
        intent.putExtra("SID",worksArticleId);
        intent.putExtra("PARENTID",commentInfos.get(position).getId());
        intent.putExtra("COMMENTPARENT", AppUtils.decode(commentInfos.get(position).getU_name()));
        startActivityForResult(intent,10001);
        overridePendingTransition(R.anim.show_from_bottom,R.anim.anim_none);
    }

    private void initAdapter() {
        commentsArticleAdapter = new CommentArticleListAdapter(this, R.layout.item_comment_detail, commentInfos);
        rlv_article_comment_list.setFocusable(false);
        rlv_article_comment_list.setLayoutManager(new LinearLayoutManager(this));
        commentsArticleAdapter.setOnPinglunClickListener(this);
        rlv_article_comment_list.setAdapter(commentsArticleAdapter);

        commentsArticleAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only comments whose uid equals the stored USER_ID property react: the row is
                // tinted, the delete dialog opens and true consumes the press. Other users'
                // comments return false.
                if (commentInfos.get(position).getUid().equals(MyApplication.getInstance().getProperty("USER_ID"))) {
                    View viewByPosition = commentsArticleAdapter.getViewByPosition(rlv_article_comment_list, position, R.id.rl_comment_detail);
                    viewByPosition.setBackgroundColor(getResources().getColor(R.color.c_d5d5d5_80));

                    showDeleteCommentDialog(WorksArticleDetailActivity.this, commentInfos, position, viewByPosition);

                    return true;
                }

                return false;
            }

        });
    }

    /**
     * Every way out of the dialog (cancel, confirm or any dismissal) resets the tinted row to
     * color_tran.
     */
    private void showDeleteCommentDialog(Context context, List<WorksArticleCommentBean> commentInfoList, int position, View viewByPosition) {
        BottomDialog.Builder builder;
        builder = new BottomDialog.Builder(context);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delSelfComment(commentInfoList, position);
                viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));
            }
        });
        builder.setTitle("删除该评论?");
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));
            }
        });
        builder.create().show();
    }

    /**
     * Sends the comment's id to User/delArticleComment. Only a successful response removes the
     * entry at position from commentInfoList, which is commentInfos as passed by the long-press
     * handler, and refreshes the adapter; otherwise only a toast is shown.
     */
    private void delSelfComment(List<WorksArticleCommentBean> commentInfoList, int position) {
        BaseRequest request = new BaseRequest();
        request.addData("id", commentInfoList.get(position).getId());
        NetCore.getInstance().get("User/delArticleComment", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("删除成功");

                    commentInfoList.remove(position);
                    commentsArticleAdapter.notifyDataSetChanged();
                }  else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }
        }, BaseResult.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code of both comment launches. RESULT_OK fetches the article again
        // so new comments appear and shows the list even if it was hidden; the keyboard is hidden
        // whatever the result.
        if(requestCode== 10001){
            if(resultCode== Activity.RESULT_OK){
                getArticleDetail();
                rlv_article_comment_list.setVisibility(View.VISIBLE);
            }
            DeviceUtils.hideKeyBoard(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getWorksDetail() {
        BaseRequest request = new BaseRequest();
        request.addData("id", worksId);
        // Unlike the other requests this one is a POST; its response supplies the author, cover,
        // type and title of the works for the forward.
        NetCore.getInstance().post("User/workDetail", request, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                if (response.isSuccess()) {
                    OpeningWorksInfo simpleData = response.getSimpleData();
                    if (simpleData != null && worksArticleData != null) {
                        ForwardBean bean = new ForwardBean();
                        // Mixes works fields from this response with the article's id, title and
                        // small picture; ctime is the current time in milliseconds as text.
                        bean.setForwardType("6");
                        bean.setFromUserId(simpleData.getUid());
                        bean.setPid(worksId);
                        bean.setImageUrl(simpleData.getMin_cover_pic());
                        bean.setFromUserAvatar(simpleData.getAuthor_avatar());
                        bean.setFromUserName(simpleData.getAuthor_name());
                        bean.setCtime(System.currentTimeMillis() + "");
                        bean.setWorksType(simpleData.getType());
                        bean.setWorksTitle(simpleData.getName());
                        bean.setShareId(worksId);
                        bean.setWorksArticleId(worksArticleId);
                        // worksArticleData is checked above, so tapping forward before the
                        // article has loaded opens no share dialog.
                        bean.setWorksArticleTitle(worksArticleData.getName());
                        bean.setWorksArticlePicsMin(worksArticleData.getMin_media_url());

                        ShareForwardBottomDialog mShareForwardBottomDialog = new ShareForwardBottomDialog(WorksArticleDetailActivity.this, bean);
                        mShareForwardBottomDialog.show();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }
        }, OpeningWorksInfo.class);
    }
}
