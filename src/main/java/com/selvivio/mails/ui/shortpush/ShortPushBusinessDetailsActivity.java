/*
 * Shows one short-push business entry. initView reads businessId and shortId from the launching
 * intent and requests the detail. When the detail arrives, initData fills the banner, link,
 * introduction, location and comment list from it. The fetched detail is kept in
 * shortPushBusinessDetailData and shared by initData, the link handlers and the share flow.
 * commentInfos is the list the comment adapter renders, and it is changed in place. The header's
 * right button fetches the short-push record by shortId and opens a share dialog. New comments and
 * replies go through ShortPushBusinessCommentActivity with request code 10001, and a successful
 * result refetches the whole detail.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.model.entity.ShortPushBusinessDetailData;
import com.selvivio.mails.model.entity.WorksArticleCommentBean;
import com.selvivio.mails.ui.activity.WebViewActivity;
import com.selvivio.mails.ui.adapter.CommentArticleListAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.ui.widget.bannerview.listener.OnItemClickListener;
import com.selvivio.mails.ui.widget.imageBanner.ImageBannerView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.PopupWindowUtils;
import com.selvivio.mails.utils.SpanUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.WebUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商推详情
 */
public class ShortPushBusinessDetailsActivity extends BaseActivity implements IBtnLeftTvIBtnHeaderView.HeaderListener, CommentArticleListAdapter.OnPinglunClickListener {

    @BindView(R.id.header_view)
    IBtnLeftTvIBtnHeaderView headerView;
    @BindView(R.id.view_banner_image)
    ImageBannerView view_banner_image;
    @BindView(R.id.rl_short_push_link)
    RelativeLayout rl_short_push_link;
    @BindView(R.id.tv_short_push_link)
    TextView tv_short_push_link;
    @BindView(R.id.tv_short_push_introduce)
    TextView tv_short_push_introduce;
    @BindView(R.id.ll_short_push_location)
    LinearLayout ll_short_push_location;
    @BindView(R.id.tv_short_push_location)
    TextView tv_short_push_location;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.rlv_short_push_comment_list)
    RecyclerView rlv_short_push_comment_list;


    /**
     * Sent as "id" to User/getGoodsInfo, as SID to the comment screen, and as the forward's goods
     * id. It is read from the intent, so it is null if the launcher omitted it.
     */
    private String businessId;
    /**
     * Id of the short-push record fetched by getShortPushDetail when sharing. It is also used as
     * the forward's pid and shareId.
     */
    private String shortId;
    CommentArticleListAdapter commentsArticleAdapter;
    /**
     * The same list instance is handed to the banner view and to the full-screen viewer. initData
     * clears and refills it on each refresh instead of replacing it.
     */
    List<BannerBean> bannerList;
    /**
     * Stays null until getBusinessDetails succeeds. initData does nothing while it is null, and
     * the share flow then leaves the goods title and picture unset.
     */
    ShortPushBusinessDetailData shortPushBusinessDetailData;

    /**
     * Starts this screen with request code 1. initView reads both extras back under the same keys.
     */
    public static void LaunchForResult(Activity activity, String id, String shortId) {
        Intent intent = new Intent(activity, ShortPushBusinessDetailsActivity.class);
        intent.putExtra("businessId", id);
        intent.putExtra("shortId", shortId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_details;
    }

    /**
     * Backing list of the comment adapter, which holds this same reference. For that reason it is
     * only cleared, refilled or shrunk in place, never reassigned.
     */
    private List<WorksArticleCommentBean> commentInfos = new ArrayList<>();

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        businessId = getIntent().getStringExtra("businessId");
        shortId = getIntent().getStringExtra("shortId");
        bannerList = new ArrayList<>();
        // getCommentList, reached from initData, uses commentsArticleAdapter. initAdapter creates
        // that adapter only after this call.
        getBusinessDetails();
        initAdapter();
        headerView.setRightVisible(View.VISIBLE);
        headerView.setRightMipmap(getResources().getDrawable(R.drawable.ic_zhuanfa_black));
    }

    /**
     * Runs from the detail request's success callback. While no detail is loaded it leaves every
     * view untouched.
     */
    @Override
    protected void initData() {
        if (shortPushBusinessDetailData != null) {
            bannerList.clear();
            // A video, when present, becomes the first banner entry, so positions after it are
            // shifted by one. Its cover URL is also used below to skip a picture equal to the
            // cover.
            if (!TextUtils.isEmpty(shortPushBusinessDetailData.getVideo_cover_pic())) {
                BannerBean bannerBean = new BannerBean(shortPushBusinessDetailData.getVideo_cover_pic(), true, false);
                bannerBean.setVideoUrl(shortPushBusinessDetailData.getVideo_url());
                bannerList.add(bannerBean);
            }

            if (!TextUtils.isEmpty(shortPushBusinessDetailData.getPic_urls())) {
                // Full-width commas are turned into ASCII commas before splitting, so either
                // separator works. For example, "a.jpg，b.jpg" yields two entries.
                String[] imageUrlArr = shortPushBusinessDetailData.getPic_urls().replaceAll("，", ",").split(",");
                for (String imageUrl : imageUrlArr) {
                    // The resize suffix is appended before the comparison on the next line. So a
                    // picture is skipped only if the cover URL already ends with this exact
                    // suffix.
                    imageUrl = imageUrl + "?imageView2/1/w/500/h/500";
                    if (!imageUrl.equals(shortPushBusinessDetailData.getVideo_cover_pic())) {
                        bannerList.add(new BannerBean(imageUrl, false, false));
                    }
                }
            }
            view_banner_image.setData(bannerList, true);
            view_banner_image.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The clicked position indexes bannerList, which includes the video entry when
                    // there is one.
                    ShortPushBusinessVideoImageActivity.Launch(ShortPushBusinessDetailsActivity.this, position, bannerList);
                }
            });

            if (!TextUtils.isEmpty(shortPushBusinessDetailData.getLink())) {
                rl_short_push_link.setVisibility(View.VISIBLE);
                tv_short_push_link.setText(shortPushBusinessDetailData.getLink());
                tv_short_push_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Links that WebUtils does not accept are not opened; a warning toast is
                        // shown instead.
                        if (WebUtils.isLinkWhitelist(ShortPushBusinessDetailsActivity.this, shortPushBusinessDetailData.getLink())) {
                            String url = shortPushBusinessDetailData.getLink();
                            if (!url.startsWith("http") && !url.startsWith("https")) {
                                url = "https://" + url;
                            }
                            WebViewActivity.Launch(ShortPushBusinessDetailsActivity.this, "商推链接", url);
                        } else {
                            ToastUtils.show("谨防诈骗，暂不支持部分链接跳转");
                        }
                    }
                });

                tv_short_push_link.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Highlights the link while the copy popup is open. The popup's dismiss
                        // listener restores the transparent background.
                        showTextLongClickPopupWindow(tv_short_push_link);
                        tv_short_push_link.setBackgroundColor(getResources().getColor(R.color.c_55cccccc));
                        return true;
                    }
                });
            } else {
                rl_short_push_link.setVisibility(View.GONE);
            }
            tv_short_push_introduce.setText(shortPushBusinessDetailData.getContent());
            SpanUtils.getInstance(this).interceptHyperLink(tv_short_push_introduce);
            if (!TextUtils.isEmpty(shortPushBusinessDetailData.getPosition())) {
                ll_short_push_location.setVisibility(View.VISIBLE);
                tv_short_push_location.setText(shortPushBusinessDetailData.getPosition());
            } else {
                ll_short_push_location.setVisibility(View.GONE);

            }
            // The detail must carry a non-null comment list here, even when it is empty.
            if (!shortPushBusinessDetailData.getComments().isEmpty()) {
                getCommentList(shortPushBusinessDetailData.getComments());
                rlv_short_push_comment_list.setVisibility(View.VISIBLE);
            } else {
                // When hidden, commentInfos keeps its previous contents; they are just not shown.
                rlv_short_push_comment_list.setVisibility(View.GONE);
            }


        }
    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        // Each tap fetches the short-push record again before building the forward, rather than
        // reusing stored data.
        getShortPushDetail();
    }

    @Override
    public void onRightTwoClick(View v) {

    }

    @Override
    public void onRightThreeClick(View v) {

    }


    /**
     * Shows the loading indicator and hides it on both success and failure. On success it replaces
     * the stored detail and redraws everything through initData. Besides initView, it is called
     * again after a comment is posted.
     */
    private void getBusinessDetails() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("id", businessId);

        NetCore.getInstance().get("User/getGoodsInfo", request, new CallBack<ShortPushBusinessDetailData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<ShortPushBusinessDetailData> response) {
                if (response.isSuccess()) {
                    shortPushBusinessDetailData = response.getSimpleData();
                    initData();
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String e) {
                ToastUtils.show(e);
                hideLoading();
            }
        }, ShortPushBusinessDetailData.class);
    }

    /**
     * 获取商推详情
     */
    private void getShortPushDetail() {
        BaseRequest request = new BaseRequest();
        request.addData("id", shortId);
        NetCore.getInstance().post("User/storeDetail", request, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                if (response.isSuccess()) {
                    OpeningWorksInfo detailData = response.getSimpleData();
                    if (detailData != null) {
                        // The forward combines the fetched record's author, cover, type and name
                        // with this screen's shortId and businessId.
                        ForwardBean forwardBean = new ForwardBean();
                        forwardBean.setForwardType("7");
                        forwardBean.setFromUserId(detailData.getUid());
                        forwardBean.setPid(shortId);
                        forwardBean.setImageUrl(detailData.getMin_cover_pic());
                        forwardBean.setFromUserAvatar(detailData.getAuthor_avatar());
                        forwardBean.setFromUserName(detailData.getAuthor_name());
                        // The send time is the device clock in milliseconds, stored as a string.
                        forwardBean.setCtime(System.currentTimeMillis() + "");
                        forwardBean.setShortPushType(detailData.getType());
                        forwardBean.setShortPushTitle(detailData.getName());
                        forwardBean.setShareId(shortId);
                        forwardBean.setShortPushGoodsId(businessId);
                        // Goods title and picture come from the cached detail, which is null if the
                        // share button is tapped before getBusinessDetails succeeds; they are left unset then.
                        if (shortPushBusinessDetailData != null) {
                            forwardBean.setShortPushGoodsTitle(shortPushBusinessDetailData.getContent());
                            forwardBean.setShortPushGoodsPicsMin(shortPushBusinessDetailData.getMin_media_url());
                        }
                        ShareForwardBottomDialog dialog = new ShareForwardBottomDialog(ShortPushBusinessDetailsActivity.this, forwardBean);
                        dialog.show();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String e) {
                ToastUtils.show(e);
            }

        }, OpeningWorksInfo.class);
    }

    /**
     * Copies the given comments into commentInfos in place, so the adapter, which holds that same
     * list, sees them after the notify.
     */
    private void getCommentList(List<WorksArticleCommentBean> comments) {
        commentInfos.clear();
        commentInfos.addAll(comments);
        commentsArticleAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the comment screen for a new top-level comment. Its result comes back under 10001 to
     * onActivityResult.
     */
    @OnClick(2131297521)
    void onClickComment() {
        Intent intent = new Intent(this, ShortPushBusinessCommentActivity.class);
        intent.putExtra("SID", businessId);
        startActivityForResult(intent, 10001);
        overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    }

    /**
     * Reply to the comment at position. Its id goes as PARENTID and its decoded author name as
     * COMMENTPARENT, together with the same SID as a new comment.
     */
    @Override
    public void onPinglunClick(int position) {
        Intent intent = new Intent(this, ShortPushBusinessCommentActivity.class);
        intent.putExtra("SID", businessId);
        intent.putExtra("PARENTID", commentInfos.get(position).getId());
        intent.putExtra("COMMENTPARENT", AppUtils.decode(commentInfos.get(position).getU_name()));
        startActivityForResult(intent, 10001);
        overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    }

    private void initAdapter() {
        commentsArticleAdapter = new CommentArticleListAdapter(this, R.layout.item_comment_detail, commentInfos);
        rlv_short_push_comment_list.setFocusable(false);
        rlv_short_push_comment_list.setLayoutManager(new LinearLayoutManager(this));
        commentsArticleAdapter.setOnPinglunClickListener(this);
        rlv_short_push_comment_list.setAdapter(commentsArticleAdapter);
        // Only comments whose uid equals the stored USER_ID property react to a long press. For
        // all others the method returns false, leaving the press unconsumed.
        commentsArticleAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                WorksArticleCommentBean commentArticleBean = commentInfos.get(position);
                if (commentArticleBean.getUid().equals(MyApplication.getInstance().getProperty("USER_ID"))) {
                    // The row is tinted while the delete dialog is open; each way out of the
                    // dialog resets it to transparent.
                    View viewByPosition = commentsArticleAdapter.getViewByPosition(rlv_short_push_comment_list, position, R.id.rl_comment_detail);
                    viewByPosition.setBackgroundColor(getResources().getColor(R.color.c_d5d5d5_80));
                    showDeleteCommentDialog(ShortPushBusinessDetailsActivity.this, commentInfos, position, viewByPosition);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Takes the list and position captured at long-press time. The highlight is reset on cancel,
     * on confirm, and on any other dismissal through the dismiss listener.
     */
    private void showDeleteCommentDialog(Context context, List<WorksArticleCommentBean> commentInfos, int position,
                                         View viewByPosition) {
        BottomDialog.Builder builder = new BottomDialog.Builder(context);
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
                // The row is removed only after the server confirms the deletion, not when the
                // button is pressed.
                delSelfComment(commentInfos, position);
                viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));
            }
        });
        builder.setTitle("删除该评论?");
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));
            }
        });
        builder.create().show();
    }

    /**
     * 删除自己的评论
     */
    private void delSelfComment(List<WorksArticleCommentBean> commentInfos, int position) {

        BaseRequest request = new BaseRequest();
        request.addData("id", commentInfos.get(position).getId());
        NetCore.getInstance().get("User/delGoodsComment", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("删除成功");
                    // Removes the row locally by the position captured when the dialog opened,
                    // rather than refetching the detail.
                    commentInfos.remove(position);
                    commentsArticleAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String e) {
                ToastUtils.show(e);
            }
        }, BaseResult.class);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 10001 from the comment screen is handled here. RESULT_OK refetches the detail
        // so the new comment appears, and the keyboard is hidden whatever the result.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                getBusinessDetails();
                // The list is shown right away. initData may hide it again once the refreshed
                // detail arrives with no comments.
                rlv_short_push_comment_list.setVisibility(View.VISIBLE);
            }
            DeviceUtils.hideKeyBoard(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void showTextLongClickPopupWindow(TextView textView) {
        // The popup is anchored to the given text view, and its copy button acts on that view's
        // text.
        PopupWindow popupWindowCopy = PopupWindowUtils.showPopupWindow(this, textView, R.layout.popup_textview_long_click);
        View contentView = popupWindowCopy.getContentView();
        popupWindowCopy.setOutsideTouchable(true);

        TextView btn_text_copy = contentView.findViewById(R.id.btn_text_copy);
        btn_text_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String content = textView.getText().toString().trim();
                // Copies the trimmed text as an unlabeled plain-text clip. Dismissing the popup
                // afterwards fires its dismiss listener, which clears the highlight.
                cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                ToastUtils.show("已复制到粘贴板");
                popupWindowCopy.dismiss();
            }
        });
        popupWindowCopy.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the highlight that the long-press handler applied when the popup opened.
                textView.setBackgroundColor(getResources().getColor(R.color.color_tran));
            }
        });
    }
}
