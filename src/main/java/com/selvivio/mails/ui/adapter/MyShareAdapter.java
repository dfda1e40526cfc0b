/*
 * Binds each ShareInfo into one row of a share feed: poster name and avatar, topic-linked title
 * text with a four-line expand and collapse toggle, a repost source label, an image grid or a
 * video cover, and cards for forwarded store, goods, works and works-article content, plus a
 * preview of comments. convert fills the row from top to bottom, and later blocks overwrite
 * earlier ones: a forwarded-card block replaces the repost label's text and click listener, hides
 * the title, and clears the hidden measuring text. Most taps launch an activity directly. Taps on
 * items reposted from the like ranking first fetch data through NetCore and launch from the
 * callback. getShareRankImageList also refills MyApplication.likePicsListData before it opens the
 * pager.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mtjsoft.groupavatarslib.utils.DisplayUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.model.entity.ShareRankImageInfo;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.ui.activity.CommentListActivity;
import com.selvivio.mails.ui.activity.ImagePagerActivity;
import com.selvivio.mails.ui.activity.MyShareActivity;
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.activity.AllLikeImagePagerActivity;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.activity.ShareLikeImagePagerActivity;
import com.selvivio.mails.ui.activity.ShareRankingVideoPlayActivity;
import com.selvivio.mails.ui.activity.VideoPlayerNewActivity;
import com.selvivio.mails.ui.activity.WorksArticleDetailActivity;
import com.selvivio.mails.ui.activity.WorksPicDetailActivity;
import com.selvivio.mails.ui.activity.WorksVideoPlayActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardShortPushBusinessView;
import com.selvivio.mails.ui.forwardchat.ForwardShortPushView;
import com.selvivio.mails.ui.forwardchat.ForwardWorksArticleView;
import com.selvivio.mails.ui.forwardchat.ForwardWorksView;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessDetailsActivity;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.PopupWindowUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.TopicHelper;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShareAdapter extends BaseQuickAdapter<ShareInfo, BaseViewHolder> {

    /**
     * Stored by setOnPinglunClickListener; convert never reads it.
     */
    private OnPinglunClickListener mOnPinglunClickListener;
    /**
     * Called from the delete button, which only appears when mContext is exactly MyShareActivity;
     * it must be set before such a tap, because it is dereferenced without a check.
     */
    private OnDeleteClickListener mOnDeleteClickListener;
    /**
     * The hosting Activity, used for every launch, resource lookup, popup and clipboard access.
     * Its exact class decides whether rows show the delete button.
     */
    Activity mContext;

    /**
     * The Activity is kept separately from the layout and data handed to the base adapter, because
     * launches such as VideoPlayerNewActivity.Launch and the popup need an Activity rather than a
     * plain Context.
     */
    public MyShareAdapter(Activity context, int layoutResId, List<ShareInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * Rows are recycled, so every section sets its own visibility in both branches. The one
     * exception is the comment/delete switch, which only changes things in MyShareActivity.
     * Section order matters: the forwarded-card blocks run after the repost-label block and
     * override its text and listener when they match.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ShareInfo item) {
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        // The name is passed through AppUtils.decode before display; the title, source name and
        // tvRepost text get the same treatment.
        tvNickname.setText(AppUtils.decode(item.getName()));

        TextView tv_item_content = helper.getView(R.id.tv_item_content);
        final TextView tv_item_content_develop = helper.getView(R.id.tv_item_content_develop);
        // The title shows only when it is non-empty and like_type is neither "1" nor "2". For
        // example, a title "abc" with like_type "1" takes the else branch, and both text views are
        // hidden.
        if (!TextUtils.isEmpty(item.getTitle()) && !(!TextUtils.isEmpty(item.getLike_type()) && ("1".equals(item.getLike_type()) || "2".equals(item.getLike_type())))) {
            tv_item_content.setVisibility(View.VISIBLE);
            // The develop copy stays INVISIBLE rather than GONE, so it is still laid out with the
            // full, unclamped text, and its line count can be measured later in the posted
            // Runnable.
            tv_item_content_develop.setVisibility(View.INVISIBLE);
            // Both views get the same span-built text. The visible one may later be clamped to
            // four lines, while the hidden one keeps the real line count.
            tv_item_content.setText(TopicHelper.getTopicTextView(mContext,AppUtils.decode(item.getTitle()),item.getTalk_name(),item.getTalk_id()));
            tv_item_content_develop.setText(TopicHelper.getTopicTextView(mContext,AppUtils.decode(item.getTitle()),item.getTalk_name(),item.getTalk_id()));
        } else { // 可能是转发自己的喜欢内容，走下面 不需要title
            tv_item_content.setVisibility(View.GONE);
            tv_item_content_develop.setVisibility(View.GONE);
            // Clearing the measuring view makes the posted Runnable see at most four lines, so a
            // recycled row does not keep a stale expand control.
            tv_item_content_develop.setText("");
        }
        // LinkMovementMethod makes the topic spans from TopicHelper respond to taps.
        tv_item_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_item_content_develop.setMovementMethod(LinkMovementMethod.getInstance());
        final TextView tvRepost = helper.getView(R.id.tv_zhuanfaname);  //转发来源标题
        // Reposts of a liked photo ("1") or a liked video ("2") get a gray label. Their click
        // listener below does nothing for these types.
        if (!TextUtils.isEmpty(item.getLike_type()) && ("1".equals(item.getLike_type()) || "2".equals(item.getLike_type()))) {
            tvRepost.setVisibility(View.VISIBLE);
            if ("1".equals(item.getLike_type())) {
                tvRepost.setText("转发自他的喜欢照片");
            } else {
                tvRepost.setText("转发自他的喜欢视频");
            }
            tvRepost.setTextColor(mContext.getResources().getColor(R.color.color_text_999)); //灰色color_text_999

        } else {
            // Every other case gets an orange label. Ranking reposts (top_type "1" or "2") are
            // checked before a named source; with neither, the label is hidden.
            tvRepost.setTextColor(mContext.getResources().getColor(R.color.c_ff6b00)); //橙色
            if ("1".equals(item.getTop_type())) { //来自喜欢排行榜图片的转发
                tvRepost.setVisibility(View.VISIBLE);
                tvRepost.setText("转发自榜单照片");
            } else if ("2".equals(item.getTop_type())) { //来自喜欢排行榜视频的转发
                tvRepost.setVisibility(View.VISIBLE);
                tvRepost.setText("转发自榜单视频");
            } else if (!TextUtils.isEmpty(item.getZhuanfaname())) {
                tvRepost.setVisibility(View.VISIBLE);
                tvRepost.setText("转发自" + AppUtils.decode(item.getZhuanfaname()));
            } else {
                tvRepost.setVisibility(View.GONE);
            }
        }
        // This listener is attached even when the label is hidden, and a forwarded-card block
        // further down may replace it.
        tvRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ranking reposts go through getLikeListCount, which fetches the counts first and
                // opens RankingActivity from its callback.
                if ("1".equals(item.getTop_type()) || "2".equals(item.getTop_type())) { //来自喜欢排行榜的转发
                    getLikeListCount(item.getTop_type());
                } else {
                    // The personal page opens only when like_type is empty or is neither "1" nor
                    // "2"; liked-photo and liked-video reposts ignore the tap.
                    if (TextUtils.isEmpty(item.getLike_type()) || !"1".equals(item.getLike_type()) && !"2".equals(item.getLike_type())) { //跳到他的个人界面
                        OtherPersonalActivity.Launch(MyShareAdapter.this.mContext, item.getTid());
                    }
                }
            }
        });

        final TextView tv_develop = helper.getView(R.id.tv_develop);
        final TextView tv_develop_dot = helper.getView(R.id.tv_develop_dot);
        // Deferred to the view's queue, so it runs after convert returns. By then a card block
        // below may have emptied the measuring text, and getLineCount reflects the final content.
        tv_item_content_develop.post(new Runnable() {
            @Override
            public void run() {
                // Both controls are reset to GONE first, because a recycled row may still show
                // them from a previous item.
                tv_develop.setVisibility(View.GONE);
                tv_develop_dot.setVisibility(View.GONE);
                // The visible text is clamped to four lines. The tag "1" marks the collapsed state
                // that the toggle listener reads.
                if (tv_item_content_develop.getLineCount() > 4) {
                    tv_item_content.setMaxLines(4);
                    tv_develop.setVisibility(View.VISIBLE);
                    tv_develop_dot.setVisibility(View.VISIBLE);
                    tv_develop.setText("展开");
                    tv_develop.setTag("1");
                    // While collapsed, a long press only resets the background and returns false,
                    // so no copy popup appears and the press is not consumed.
                    tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.color_tran));
                            return false;
                        }
                    });
                } else {
                    // Short text gets the copy popup on long press, with a tinted background that
                    // the popup's dismiss listener clears. It returns true to consume the press.
                    tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showTextLongClickPopupWindow(tv_item_content);
                            tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.c_55cccccc));
                            return true;
                        }
                    });
                }
            }
        });

        // Toggles on the tag: "1" means collapsed and expands to Integer.MAX_VALUE lines; "2"
        // means expanded and clamps back to four. Each switch also swaps the long-press behaviour,
        // so copying is only offered while the full text is visible.
        tv_develop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_develop.getTag().equals("1")) { //展开
                    tv_develop.setText("收起");
                    tv_develop_dot.setVisibility(View.GONE);
                    tv_item_content.setMaxLines(Integer.MAX_VALUE);
                    tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showTextLongClickPopupWindow(tv_item_content);
                            tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.c_55cccccc));
                            return true;
                        }
                    });
                    tv_develop.setTag("2");
                } else { //收起
                    tv_item_content.setMaxLines(4);
                    tv_develop_dot.setVisibility(View.VISIBLE);
                    tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.color_tran));
                            return false;
                        }
                    });
                    tv_develop.setText("展开");
                    tv_develop.setTag("1");
                }
            }
        });

        if (!TextUtils.isEmpty(item.getFormatctime()))
            helper.setText(R.id.tv_date, item.getFormatctime());

        RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);

        // The avatar is loaded through GlideUtils.loadRoundImg into the round head view.
        GlideUtils.loadRoundImg(mContext, item.getAvatar(), ivHeadImage);
        final RecyclerView rlvPictures = helper.getView(R.id.rlv_pictures);
        final RoundImageView rivVideoCover = helper.getView(R.id.riv_video_cover);

        // The grid is shown whenever the images list is non-null, even if empty. The video block
        // below hides it again when the row has a playable video.
        if (item.getImages() != null) {
            rlvPictures.setVisibility(View.VISIBLE);
            ShareGridImageAdapter adapter;

            final List<String> datas = new ArrayList<>();
            for (int i = 0; i < item.getImages().size(); i++) {
                datas.add("https://" + item.getImages().get(i).getUrl());
            }

            // Layout depends on the image count. One image uses one column; two use two columns;
            // four use a 2x2 grid narrowed by a 250 px right margin; any other count uses three
            // columns. For example, five images fill a 3-column grid as rows of 3 and 2.
            if (item.getImages().size() == 1) {
                adapter = new ShareGridImageAdapter(mContext, R.layout.item_one_grid_images, datas, item.getWidth(), item.getHeight());
                rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 1));

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // setMargins takes pixels, so these margins do not scale with screen density.
                linearParams.setMargins(0, 21, 14, 0);// 控件之間的邊距,可不用写
                rlvPictures.setLayoutParams(linearParams);
            } else if (item.getImages().size() == 2) {
                rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 2));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearParams.setMargins(0, 21, 14, 0);// 控件之間的邊距,可不用写
                rlvPictures.setLayoutParams(linearParams);

                adapter = new ShareGridImageAdapter(mContext, R.layout.item_two_grid_images, datas, item.getWidth(), item.getHeight());

            } else if (item.getImages().size() == 4) {
                rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 2));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearParams.setMargins(0, 21, 250, 0);// 控件之間的邊距,可不用写
                rlvPictures.setLayoutParams(linearParams);
                adapter = new ShareGridImageAdapter(mContext, R.layout.item_four_grid_images, datas, item.getWidth(), item.getHeight());
            } else {
                rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 3));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearParams.setMargins(0, 21, 14, 0);// 控件之間的邊距,可不用写
                rlvPictures.setLayoutParams(linearParams);
                adapter = new ShareGridImageAdapter(mContext, R.layout.item_two_grid_images, datas, item.getWidth(), item.getHeight());
            }
            rlvPictures.setAdapter(adapter);
            // A final alias so the anonymous listener can read the grid adapter's image views.
            final ShareGridImageAdapter mGridAdapter = adapter;
            // The tap handler is chosen by origin. A ranking photo repost (top_type "1") fetches
            // the ranking list starting from the tapped view. A normal share opens
            // ImagePagerActivity with the bounds of every grid image for the transition. A
            // liked-photo repost opens ShareLikeImagePagerActivity with the bounds the grid
            // adapter supplies.
            adapter.setOnPickerListener(new ShareGridImageAdapter.OnPickerListener() {
                @Override
                public void onPicker(int pos, List<ImgOptionEntity> imgOptions) {
                    if ("1".equals(item.getTop_type())) { //来自喜欢排行榜图片的转发
                        // The tapped ImageView is passed along, so every pager entry built in
                        // getShareRankImageList uses its bounds.
                        getShareRankImageList(item.getSid(), item.getTop_pid(), mGridAdapter.getImageViews().get(pos));
                    } else {
                        if (TextUtils.isEmpty(item.getLike_type()) || !"1".equals(item.getLike_type())) { //非转发自喜欢照片
                            LogUtils.eLong(datas.size() + "imgUrlLists:" + datas.get(pos));
                            String[] urlArray = new String[datas.size()];

                            List<ImgOptionEntity> imgOptionEntities = new ArrayList<>();
                            for (int i = 0; i < mGridAdapter.getImageViews().size(); i++) {
                                imgOptionEntities.add(JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(i)));
                            }
                            imageBrower(pos, item.getImages(), imgOptionEntities);
                        } else {
                            List<ImgOptionEntity> imgOptionEntities = new ArrayList<>();
                            for (int i = 0; i < mGridAdapter.getImageViews().size(); i++) {
                                imgOptionEntities.add(JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(i)));
                            }
                            LogUtils.ase("item.getZhuanfaname():" + item.getZhuanfaname());
                            ShareLikeImagePagerActivity.Launch(mContext, pos, item.getImages(), 2, imgOptions, item.getZhuanfaname(), item.getTitle());
                        }
                    }
                }
            });
            // Taps on the grid outside an image open the share detail, except for ranking reposts,
            // where nothing happens.
            adapter.setOnOtherListener(new ShareGridImageAdapter.OnOtherListener() {
                @Override
                public void onOther() {
                    if (!"1".equals(item.getTop_type()) && !"2".equals(item.getTop_type())) //非喜欢排行榜的转发
                        ShareDetailActivity.Launch(mContext, item.getSid());
                }
            });
        } else {
            rlvPictures.setVisibility(View.GONE);
        }

        final RelativeLayout rlVideoCover = helper.getView(R.id.rl_video_cover);
        // The video cover shows when video_url has a non-empty url, unless both work_id and
        // article_id are set and not "0". That combination is a forwarded works article, and its
        // card shows the media instead.
        if (item.getVideo_url() != null && !TextUtils.isEmpty(item.getVideo_url().getUrl())
                && !(!TextUtils.isEmpty(item.getWork_id()) && !"0".equals(item.getWork_id())
                && !TextUtils.isEmpty(item.getArticle_id()) && !"0".equals(item.getArticle_id()))) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlVideoCover.getLayoutParams();
            // The cover height is a 16:9 box on the window width minus 40. For example, a width of
            // 1080 gives (1080 - 40) * 9 / 16 = 585, using integer arithmetic.
            layoutParams.height = (DisplayUtils.getWindowsWidth(mContext) - 40) * 9 / 16;
            rlVideoCover.setLayoutParams(layoutParams);
            // Hiding the grid here means a row with both images and a playable video shows only
            // the video cover.
            rlvPictures.setVisibility(View.GONE);
            rlVideoCover.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getVideo_url().getCover_map(), rivVideoCover);
            rlVideoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ranking video repost fetches the video detail first and plays it from the
                    // network callback.
                    if ("2".equals(item.getTop_type())) { //来自喜欢排行榜视频的转发
                        getShareRankingVideoDetail(mContext, item.getSid(), item.getTop_pid());
                    } else {
                        // A liked-video repost builds its play data from getVedio_url and
                        // zhuanfa_vid, not from getVideo_url. The assembled ShareUrls is
                        // serialized to JSON for VideoPlayerNewActivity.
                        if (!TextUtils.isEmpty(item.getLike_type()) && "2".equals(item.getLike_type())) { //转发自喜欢视频，由 vedio_url 组装播放数据
                            ShareUrls videoBean = new ShareUrls();
                            videoBean.setId(item.getZhuanfa_vid());
                            videoBean.setCover_map(item.getVedio_url().getCover_map());
                            videoBean.setVideo_duration(item.getVedio_url().getVideo_duration());
                            videoBean.setUrl(item.getVedio_url().getUrl());
                            videoBean.setIslike(item.getVedio_url().getIslike());
                            videoBean.setCtime(item.getVedio_url().getCtime());
                            // The row's own context is cast to Activity, which holds because this
                            // adapter is only created with an Activity.
                            VideoPlayerNewActivity.Launch((Activity) helper.itemView.getContext(), JSONObject.toJSONString(videoBean), item.getAvatar());
                        } else { //正常的视频播放
                            VideoPlayerNewActivity.Launch((Activity) helper.itemView.getContext(), JSONObject.toJSONString(item.getVideo_url()), item.getAvatar());
                        }
                    }
                }
            });
            if (TextUtils.isEmpty(item.getVideo_url().getVideo_duration())) {
                //没有回传视频时间（防止后台参数不完整报错）
                helper.setText(R.id.tv_video_duration, "00:00");
            } else {
                // The duration string is parsed as a long and formatted by TimeUtils.formatTimeS.
                helper.setText(R.id.tv_video_duration, TimeUtils.formatTimeS(Long.valueOf(item.getVideo_url().getVideo_duration())));
            }
        } else {
            rlVideoCover.setVisibility(View.GONE);
        }


        ForwardShortPushView layoutShareShortPush = helper.getView(R.id.layout_share_short_push);
        // This is a forwarded store: store_id is set and not "0", while goods_id is empty or "0".
        // The next block takes the opposite goods_id case, so at most one of the two store cards
        // shows.
        if (!TextUtils.isEmpty(item.getStore_id()) && !"0".equals(item.getStore_id()) && (TextUtils.isEmpty(item.getGoods_id()) || "0".equals(item.getGoods_id()))) { //是否是转发商推的内容
            // Emptying the measuring text makes the posted Runnable hide the expand controls,
            // since the title view is hidden for this card.
            tv_item_content_develop.setText("");
            layoutShareShortPush.setVisibility(View.VISIBLE);
            ForwardBean forwardBean = new ForwardBean();
            forwardBean.setImageUrl(item.getPics_min());
            forwardBean.setShortPushTitle(item.getStore_name());
            forwardBean.setShortPushType(item.getStore_type());
            forwardBean.setFromUserName(item.getStore_owner_name());
            forwardBean.setFromUserAvatar(item.getStore_owner_avatar());
            forwardBean.setFromUserId(item.getStore_uid());
            layoutShareShortPush.setForwardShortPushData(forwardBean);
            tv_item_content.setVisibility(View.GONE);

            layoutShareShortPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShotPushBusinessListActivity.Launch(mContext, item.getStore_id(), item.getStore_name(), false, false);
                }
            });
            // The card's own source name is hidden, because the repost label above it now carries
            // the owner's name and links to the owner's personal page.
            layoutShareShortPush.setForwardNameVisibility(false);
            tvRepost.setVisibility(View.VISIBLE);
            tvRepost.setText("商推转发自" + item.getStore_owner_name());
            tvRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherPersonalActivity.Launch(mContext, item.getStore_uid());
                }
            });
        } else {
            layoutShareShortPush.setVisibility(View.GONE);
        }

        ForwardShortPushBusinessView layoutShareShortPushBusiness = helper.getView(R.id.layout_share_short_push_business);
        // This is a forwarded goods item: the store and goods ids are both set and not "0".
        // Tapping the card opens the goods detail, while tapping the label opens the store's list.
        if (!TextUtils.isEmpty(item.getStore_id()) && !"0".equals(item.getStore_id()) && !(TextUtils.isEmpty(item.getGoods_id()) || "0".equals(item.getGoods_id()))) {
            tv_item_content_develop.setText("");
            layoutShareShortPushBusiness.setVisibility(View.VISIBLE);
            ForwardBean forwardBean = new ForwardBean();
            forwardBean.setImageUrl(item.getPics_min());
            forwardBean.setShortPushTitle(item.getStore_name());
            forwardBean.setShortPushType(item.getStore_type());
            forwardBean.setFromUserName(item.getStore_owner_name());
            forwardBean.setFromUserAvatar(item.getStore_owner_avatar());
            forwardBean.setFromUserId(item.getStore_uid());
            forwardBean.setShortPushGoodsPicsMin(item.getPics_min());
            forwardBean.setShortPushGoodsId(item.getGoods_id());
            // The goods title comes from the share's title, which is why the title text view above
            // is hidden for this card.
            forwardBean.setShortPushGoodsTitle(item.getTitle());
            layoutShareShortPushBusiness.setForwardShortPushBusinessData(forwardBean);
            tv_item_content.setVisibility(View.GONE);

            layoutShareShortPushBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortPushBusinessDetailsActivity.LaunchForResult(mContext, item.getGoods_id(), item.getStore_id());
                }
            });
            layoutShareShortPushBusiness.setForwardNameVisibility(false);
            tvRepost.setVisibility(View.VISIBLE);
            tvRepost.setText("商品转发自商推·" + item.getStore_name());
            tvRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShotPushBusinessListActivity.Launch(mContext, item.getStore_id(), item.getStore_name(), false, false);
                }
            });

        } else {
            layoutShareShortPushBusiness.setVisibility(View.GONE);
        }

        ForwardWorksView layoutShareWorks = helper.getView(R.id.layout_share_works);
        // This is a forwarded works collection: work_id is set and not "0", while article_id is
        // empty or "0". It is the complement of the works-article block below.
        if (!TextUtils.isEmpty(item.getWork_id()) && !"0".equals(item.getWork_id()) && (TextUtils.isEmpty(item.getArticle_id()) || "0".equals(item.getArticle_id()))) { //是否是转发作品的内容
            tv_item_content_develop.setText("");
            layoutShareWorks.setVisibility(View.VISIBLE);
            ForwardBean forwardBean = new ForwardBean();
            forwardBean.setImageUrl(item.getPics_min());
            forwardBean.setWorksTitle(item.getWork_name());
            forwardBean.setWorksType(item.getWork_type());
            forwardBean.setFromUserName(item.getWork_owner_name());
            forwardBean.setFromUserAvatar(item.getWork_owner_avatar());
            forwardBean.setFromUserId(item.getWork_uid());
            layoutShareWorks.setForwardWorksData(forwardBean);
            tv_item_content.setVisibility(View.GONE);

            layoutShareWorks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // work_type "1" opens the article list, "3" the picture list and "2" the video
                    // list. Any other value makes the tap do nothing.
                    if ("1".equals(item.getWork_type())) {
                        MyWorksArticleActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("3".equals(item.getWork_type())) {
                        MyWorksPicActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("2".equals(item.getWork_type())) {
                        MyWorksVideoActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    }
                }
            });
            layoutShareWorks.setForwardNameVisibility(false);
            tvRepost.setVisibility(View.VISIBLE);
            tvRepost.setText("作品转发自" + item.getWork_owner_name());
            tvRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherPersonalActivity.Launch(mContext, item.getWork_uid());
                }
            });
        } else {
            layoutShareWorks.setVisibility(View.GONE);
        }

        ForwardWorksArticleView layoutShareWorksArticle = helper.getView(R.id.layout_share_works_article);
        // This is a forwarded single works entry: work_id and article_id are both set and not "0".
        // The same condition suppresses the video cover above.
        if (!TextUtils.isEmpty(item.getWork_id()) && !"0".equals(item.getWork_id()) && !(TextUtils.isEmpty(item.getArticle_id()) || "0".equals(item.getArticle_id()))) {
            tv_item_content_develop.setText("");
            layoutShareWorksArticle.setVisibility(View.VISIBLE);
            ForwardBean forwardBean = new ForwardBean();
            forwardBean.setImageUrl(item.getPics_min());
            forwardBean.setWorksTitle(item.getWork_name());
            forwardBean.setWorksType(item.getWork_type());
            forwardBean.setFromUserName(item.getWork_owner_name());
            forwardBean.setFromUserAvatar(item.getWork_owner_avatar());
            forwardBean.setFromUserId(item.getWork_uid());
            forwardBean.setWorksArticleId(item.getArticle_id());
            forwardBean.setWorksArticlePicsMin(item.getPics_min());
            forwardBean.setWorksArticleTitle(item.getTitle());
            layoutShareWorksArticle.setForwardWorksArticleData(forwardBean);
            tv_item_content.setVisibility(View.GONE);

            layoutShareWorksArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getWork_type())) {
                        WorksArticleDetailActivity.Launch(mContext, item.getArticle_id(), "1", item.getWork_id());
                    } else if ("3".equals(item.getWork_type())) {
                        // For picture works, the tapped card's bounds are the single transition
                        // rectangle. A one-element list is built from the share's fields, and
                        // WorksPicDetailActivity opens at index "0".
                        List<ImgOptionEntity> thumbViewInfoList = new ArrayList<>();
                        thumbViewInfoList.add(JMatrixUtil.getDrawableBoundsInView(v));
                        List<WorksArticleData> dataList = new ArrayList<>();
                        WorksArticleData data = new WorksArticleData();
                        data.setWorksId(item.getWork_id());
                        data.setId(item.getArticle_id());
                        data.setName(item.getTitle());
                        data.setContent(item.getTitle());
                        data.setMin_media_url(item.getPics_min());
                        // The full-size URL is the thumbnail URL with its
                        // "?imageView2/1/w/500/h/500" suffix removed. For example,
                        // "a.jpg?imageView2/1/w/500/h/500" becomes "a.jpg". A URL without the
                        // suffix is passed on unchanged.
                        data.setMedia_url(item.getPics_min().replace("?imageView2/1/w/500/h/500",""));
                        dataList.add(data);
                        WorksPicDetailActivity.LaunchForResult(mContext, "0", dataList, thumbViewInfoList, item.getWork_id());
                    } else if ("2".equals(item.getWork_type())) {
                        List<WorksArticleData> dataList = new ArrayList<>();
                        WorksArticleData data = new WorksArticleData();
                        data.setWorksId(item.getWork_id());
                        data.setId(item.getArticle_id());
                        data.setName(item.getTitle());
                        data.setContent(item.getTitle());
                        data.setMin_media_url(item.getPics_min());
                        // The media URL is set only when the share carries a video url; the cover
                        // falls back to pics_min.
                        if (item.getVideo_url() != null && item.getVideo_url().getUrl() != null)
                            data.setMedia_url(item.getVideo_url().getUrl());
                        data.setVideo_cover_pic(item.getPics_min());
                        dataList.add(data);
                        WorksVideoPlayActivity.Launch(mContext, "0", dataList, item.getWork_id());
                    }

                }
            });
            layoutShareWorksArticle.setForwardNameVisibility(false);
            tvRepost.setVisibility(View.VISIBLE);
            // The label uses "1" for article and "3" for picture, and every other work_type gets
            // the video wording. The tap below still only handles "1", "3" and "2".
            if ("1".equals(item.getWork_type())) {
                tvRepost.setText("文章转发自作品·" + item.getWork_name());
            } else if ("3".equals(item.getWork_type())) {
                tvRepost.setText("图片转发自作品·" + item.getWork_name());
            } else {
                tvRepost.setText("视频转发自作品·" + item.getWork_name());
            }
            tvRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getWork_type())) {
                        MyWorksArticleActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("3".equals(item.getWork_type())) {
                        MyWorksPicActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("2".equals(item.getWork_type())) {
                        MyWorksVideoActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    }
                }
            });
        } else {
            layoutShareWorksArticle.setVisibility(View.GONE);
        }

        RecyclerView rlvCommentList = helper.getView(R.id.rlv_comment_list);
        // Comments show in a nested list only when there is at least one reply. Tapping any of
        // them opens the full comment list for this share.
        if (item.getReponds() != null && !item.getReponds().isEmpty()) {
            rlvCommentList.setVisibility(View.VISIBLE);
            CommentsMainAdapter adapter = new CommentsMainAdapter(R.layout.item_comment_main, item.getReponds());
            rlvCommentList.setLayoutManager(new LinearLayoutManager(mContext));
            rlvCommentList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CommentListActivity.Launch(mContext, item.getSid());
                }
            });
        } else {
            rlvCommentList.setVisibility(View.GONE);
        }

        RelativeLayout rlComment = helper.getView(R.id.rl_comment);
        RelativeLayout rlDelete = helper.getView(R.id.rl_delete);
        // The class comparison is exact, so only rows hosted by MyShareActivity swap the comment
        // area for a delete button. Other hosts leave both at their layout defaults.
        if (mContext.getClass() == MyShareActivity.class) {
            rlComment.setVisibility(View.GONE);
            rlDelete.setVisibility(View.VISIBLE);
            rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects any earlier
                    // insertions or removals.
                    mOnDeleteClickListener.onDelete(helper.getAdapterPosition());
                }
            });
        }
        LinearLayout llShareContent = helper.getView(R.id.ll_share_content);
        // A tap anywhere in the content area opens the share detail; more specific views above
        // handle their own taps first.
        llShareContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDetailActivity.Launch(mContext, item.getSid());
            }
        });
        // Status "1" shows the nickname in orange; any other value, including null, shows it in
        // dark gray.
        if (item.getStatus() != null && item.getStatus().equals("1")) {
            tvNickname.setTextColor(Color.parseColor("#FF7708"));
        } else {
            tvNickname.setTextColor(Color.parseColor("#2A2A30"));
        }


    }

    /**
     * This reads the first URL for logging, so it needs a non-empty list. The call from the grid
     * only happens after an image was tapped, which guarantees that.
     */
    private void imageBrower(int position, List<ShareUrls> urls, List<ImgOptionEntity> imgOptions) {
        LogUtils.eLong("urls" + urls.get(0).getUrl());
        ImagePagerActivity.Launch(mContext, position, urls, 2,imgOptions);
    }

    /**
     * Posts the video id to Like/videodetail. A successful response with data plays the video with
     * both the share id and the video id; otherwise the server message or the failure text is
     * shown as a toast.
     */
    private void  getShareRankingVideoDetail(final Context context, final String sid, final String vid){
        BaseRequest request = new BaseRequest();
        request.addData("vid", vid);
        NetCore.getInstance().post("Like/videodetail", request, new CallBack<LikeVideoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {
                if (response.isSuccess()&&response.getSimpleData()!=null) {
                    //播放视频
                    ShareRankingVideoPlayActivity.Launch((Activity) context, response.getSimpleData(), sid,vid);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String exception) {
                ToastUtils.show(exception);
            }

        }, LikeVideoData.class);
    }

    public interface OnPinglunClickListener {
        void onPinglunClick(int pos, int id);
    }

    public void setOnPinglunClickListener(OnPinglunClickListener listener) {
        mOnPinglunClickListener = listener;
    }

    /**
     * Receives the adapter position of the row whose delete button was tapped.
     */
    public interface OnDeleteClickListener {
        void onDelete(int pos);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    /*文字，长按显示 */
    private void showTextLongClickPopupWindow(final TextView textView) {
        // The copy popup is anchored to the long-pressed text, and tapping outside it dismisses
        // it.
        final PopupWindow popupWindowCopy = PopupWindowUtils.showPopupWindow(mContext, textView, R.layout.popup_textview_long_click);
        View contentView = popupWindowCopy.getContentView();
        popupWindowCopy.setOutsideTouchable(true);
        TextView btnTextCopy = contentView.findViewById(R.id.btn_text_copy);
        btnTextCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is trimmed before it is placed on the clipboard as plain text with no
                // label.
                cbm.setPrimaryClip(ClipData.newPlainText(null, textView.getText().toString().trim()));
                ToastUtils.show("已复制到粘贴板");
                popupWindowCopy.dismiss();
            }
        });
        // Dismissal by any path clears the tint that the long-press handlers applied.
        popupWindowCopy.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_tran));
            }
        });
    }

    /**
     * Fetches every picture of the ranking share sid. pid only picks the starting page: the index
     * of the last entry whose pid matches, or 0 when none does. For example, if the matching pid
     * is the third entry, the pager opens at "2".
     */
    private void getShareRankImageList(final String sid, final String pid, final ImageView imageView) {

        BaseRequest request = new BaseRequest();
        request.addData("sid", sid);
        NetCore.getInstance().get("Share/topPicShareDetail", request, new CallBack<ShareRankImageInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<ShareRankImageInfo> response) {
                List<ShareRankImageInfo> data = response.getData();
                // An empty result does nothing, so the tap shows no feedback.
                if (!data.isEmpty()) {
                    List<AllLikePics> likePics = new ArrayList<>();
                    List<ImgOptionEntity> imgOptions = new ArrayList<>();
                    int position = 0;

                    for (int i = 0; i < data.size(); i++) {
                        AllLikePics item = new AllLikePics();
                        item.setAvatar(data.get(i).avatar);
                        item.setUid(data.get(i).uid);
                        item.setId(data.get(i).id);
                        item.setIs_like(data.get(i).isLike);
                        item.setLike_count(data.get(i).likeCount);
                        item.setLikestatus(data.get(i).likestatus);
                        item.setNickname(data.get(i).nickname);
                        item.setOriginalurl(data.get(i).originalurl);
                        item.setPath(data.get(i).path);
                        item.setPid(data.get(i).pid);
                        // top is turned into a string by concatenation, because AllLikePics stores
                        // it as text.
                        item.setTop(data.get(i).top+"");
                        item.setSource_id(data.get(i).sourseId);
                        item.setWidth(data.get(i).width);
                        item.setCtime(data.get(i).ctime);
                        likePics.add(item);
                        if (pid.equals(data.get(i).pid)) {
                            position = i;
                        }
                        // Every entry gets the bounds of the one tapped image, so the pager's
                        // transition starts from that view whichever page is shown.
                        imgOptions.add(JMatrixUtil.getDrawableBoundsInView(imageView));

                    }
                    // The pager reads its pictures from the shared list, not from the intent.
                    MyApplication.likePicsListData.clear();
                    MyApplication.likePicsListData.addAll(likePics);
                    // The start index is passed as a string, alongside the list and bounds built
                    // above.
                    AllLikeImagePagerActivity.LaunchForResult(mContext, position + "", likePics, imgOptions);

                }
            }

            @Override
            public void onFailure(String exception) {

                ToastUtils.show(exception);
            }
        }, ShareRankImageInfo.class);
    }

    /**
     * Fetches the ranking counts and opens RankingActivity with them. topType "1" launches with 1
     * and "2" with 0; any other value or an unsuccessful response opens nothing.
     */
    public void getLikeListCount(final String topType) {
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("Like/top_count", request, new CallBack<LikeListCount>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            // Network failures are ignored, so the label tap then appears to do nothing.
            @Override
            public void onFailure(String exception) {
            }

            @Override
            public void onSuccess(BaseResponse<LikeListCount> response) {
                if (response.isSuccess()) {
                    LikeListCount data = response.getSimpleData();
                    if ("1".equals(topType)) {
                        RankingActivity.Launch(mContext, 1, data);
                    } else {
                        if ("2".equals(topType)) {
                            RankingActivity.Launch(mContext, 0, data);
                        }
                    }
                }
            }
        }, LikeListCount.class);
    }

}
