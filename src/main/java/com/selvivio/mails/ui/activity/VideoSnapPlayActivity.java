/*
 * Plays a list of videos passed in as a JSON string in a full-screen vertical pager, one video per
 * page, and lets the user like, dislike or share the current video. initView parses the intent
 * extras, builds the RecyclerView with a PagerSnapHelper, moves to the starting index and fills
 * the header for that video. Whenever a scroll settles, the listener takes the snapped holder's
 * adapter position and refreshes the same current-video fields (videoPos, videoId, videoUrl,
 * avatar, top) and the header views, then asks for details. getVideoDetail stores the reply in
 * videoData and sets the like flags from it, and the like and dislike clicks flip those flags
 * locally and post the new status through likeVideo. onPause pauses the snapped item's player, and
 * every onResume after the first starts it again.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.adapter.SnapVideoAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoSnapPlayActivity extends BaseActivity {
    /**
     * Intent extra keys. All three values travel as strings: LIKEVIDEOS holds a JSON array of
     * LikeVideoData, and VIDEOPOS and ISMYLIKE must be decimal integers because initView parses
     * them with Integer.parseInt, which throws on null or non-numeric text.
     */
    private static final String LIKEVIDEOS = "LIKEVIDEOS";
    private static final String VIDEOPOS = "VIDEOPOS";
    private static final String ISMYLIKE = "ISMYLIKE";

    /**
     * Filled once in initView and handed to the adapter, so an adapter position is used directly
     * as an index into this list.
     */
    private List<LikeVideoData> likeVideoData = new ArrayList<>();
    /**
     * Index of the video on screen. It starts at the launch extra and is replaced by the snapped
     * holder's adapter position after each settled scroll, and onShare reads it.
     */
    private int videoPos = 0;
    /**
     * Rank of the current video, where 0 hides the Top label.
     */
    private int top = 0;
    private int isMyLike;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.rlv_video_snap_play)
    RecyclerView rlv_video_snap_play;
    @BindView(R.id.indicator)
    TextView indicator;

    /**
     * Request code for startActivityForResult, so the launching activity can match the result to
     * this screen.
     */
    public static final int VIDEO_SNAP = 272;
    //全局变量，随页面滑动修改
    private SnapVideoAdapter snapVideoAdapter;
    /**
     * videoId and videoUrl belong to the current page and are what likeVideo sends. status holds
     * the last value sent or read from the server.
     */
    private String videoUrl;
    private String videoId;
    private String status;

    /**
     * Mirror the icon state. Every path that sets one of them to true clears the other, so at most
     * one is true at a time.
     */
    private boolean isLiked;
    private boolean isDisLiked;

    //查看主页相关
    LikeVideoData videoData;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;
    @BindView(R.id.ll_rank_title)
    LinearLayout ll_rank_title;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    /**
     * Avatar taken from the list entry. When it is empty, getVideoDetail loads the avatar from the
     * detail reply instead.
     */
    private String avatar;

    private boolean isLikeVideoActivity = false;
    /**
     * The first onResume comes right after creation, so it does not call start. Only later resumes
     * restart the item that onPause paused.
     */
    private boolean isFirstResume = true;

    public static final String IS_SHOW_SHARE = "is_show_share";

    /**
     * Launches in the default mode. Because isLikeVideoActivity and IS_SHOW_SHARE are not set,
     * initView reads them as false and true, which shows the ranking title, the dislike button and
     * the share button.
     */
    public static void Launch(Activity activity, String likeVideoData, String videoPos, String isMyLike) {
        Intent intent = new Intent(activity, VideoSnapPlayActivity.class);
        intent.putExtra(LIKEVIDEOS, likeVideoData);
        intent.putExtra(VIDEOPOS, videoPos);
        intent.putExtra(ISMYLIKE, isMyLike);
        activity.startActivityForResult(intent, VIDEO_SNAP);
    }

    public static void Launch(Activity activity, String likeVideoData, String videoPos, String isMyLike,
                              boolean isLikeVideoActivity, boolean isShowShare) {
        Intent intent = new Intent(activity, VideoSnapPlayActivity.class);
        intent.putExtra(LIKEVIDEOS, likeVideoData);
        intent.putExtra(VIDEOPOS, videoPos);
        intent.putExtra(ISMYLIKE, isMyLike);
        intent.putExtra(IS_SHOW_SHARE, isShowShare);
        // The key is a literal rather than a constant, so initView must read it with exactly the
        // same string.
        intent.putExtra("isLikeVideoActivity", isLikeVideoActivity);
        activity.startActivityForResult(intent, VIDEO_SNAP);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_snap_play;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the keep-screen-on flag before super.onCreate so the screen stays awake during
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null)
            immersionBar.init();
        // The list is parsed only when the extra is non-empty. Otherwise it stays empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(LIKEVIDEOS))) {
            likeVideoData.addAll(JSONArray.parseArray(getIntent().getStringExtra(LIKEVIDEOS), LikeVideoData.class));
        }
        videoPos = Integer.parseInt(getIntent().getStringExtra(VIDEOPOS));
        isMyLike = Integer.parseInt(getIntent().getStringExtra(ISMYLIKE));
        isLikeVideoActivity = getIntent().getBooleanExtra("isLikeVideoActivity", false);
        // Like-video mode hides the dislike button and ranking title and shows a back arrow. The
        // default mode shows a close icon and the ranking title.
        if (isLikeVideoActivity) {
            ibtn_dislike.setVisibility(View.GONE);
            ll_rank_title.setVisibility(View.GONE);
            iv_back.setImageResource(R.mipmap.icon_back_white);
        } else {
            iv_back.setImageResource(R.mipmap.ic_close_white);
            ll_rank_title.setVisibility(View.VISIBLE);
        }

        // Share is hidden only when the caller passed false. A missing extra defaults to true.
        if (!getIntent().getBooleanExtra(IS_SHOW_SHARE, true)) {
            ibtn_share.setVisibility(View.GONE);
        }

        // The indicator is 1-based: videoPos 2 in a list of 5 shows "3/5".
        indicator.setText((videoPos + 1 + "/" + likeVideoData.size()).toString());
        // PagerSnapHelper makes each fling settle on exactly one page. Its findSnapView is how
        // both the scroll listener and setAdapterItemVideo find the current item.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rlv_video_snap_play);
        snapVideoAdapter = new SnapVideoAdapter(this, R.layout.item_snap_video, likeVideoData);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rlv_video_snap_play.setLayoutManager(layoutManager);
        rlv_video_snap_play.setAdapter(snapVideoAdapter);
        videoId = likeVideoData.get(videoPos).getVid();
        // The custom scroller aligns the target item's top with the list's top instead of
        // scrolling it only into view.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
        topSmoothScroller.setTargetPosition(videoPos);
        layoutManager.startSmoothScroll(topSmoothScroller);

        avatar = likeVideoData.get(videoPos).getAvatar();
        GlideUtils.loadRoundImg(this, avatar, iv_header);

        // A rank of 0 hides the label. Otherwise a rank of 3, for example, shows "Top3".
        top = likeVideoData.get(videoPos).getTop();
        if (top == 0) {
            tv_top.setVisibility(View.GONE);
        } else {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("Top" + top);
        }

        if (!TextUtils.isEmpty(likeVideoData.get(videoPos).getTitle())) {
            tv_video_title.setVisibility(View.VISIBLE);
            tv_video_title.setText(AppUtils.decode(likeVideoData.get(videoPos).getTitle()));
        } else {
            tv_video_title.setVisibility(View.GONE);
        }
        videoUrl = likeVideoData.get(videoPos).getUrl();
        getVideoDetail(likeVideoData.get(videoPos).getVid());
        // Jumps straight to the starting page.
        rlv_video_snap_play.scrollToPosition(videoPos);
        rlv_video_snap_play.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Works only once scrolling has stopped, so the header is refreshed once per page
                // change instead of on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapView);
                    if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                        QiNiuVideoPlayView qiNiuVideoPlayView = ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
                        // The adapter position is the index into likeVideoData, and from here on
                        // onShare and likeVideo act on this page.
                        videoPos = viewHolder.getAdapterPosition();
                        videoId = likeVideoData.get(viewHolder.getAdapterPosition()).getVid();
                        videoUrl = likeVideoData.get(viewHolder.getAdapterPosition()).getUrl();

                        avatar = likeVideoData.get(viewHolder.getAdapterPosition()).getAvatar();
                        GlideUtils.loadRoundImg(VideoSnapPlayActivity.this, likeVideoData.get(viewHolder.getAdapterPosition()).getAvatar(), iv_header);

                        top = likeVideoData.get(viewHolder.getAdapterPosition()).getTop();
                        if (top == 0) {
                            tv_top.setVisibility(View.GONE);
                        } else {
                            tv_top.setVisibility(View.VISIBLE);
                            tv_top.setText("Top" + top);
                        }

                        // Fetches details for the new page. Like state and the user name come from
                        // this reply, not from the list entry.
                        getVideoDetail(likeVideoData.get(viewHolder.getAdapterPosition()).getVid());
                        indicator.setText((viewHolder.getAdapterPosition() + 1 + "/" + likeVideoData.size()).toString());
                        if (!TextUtils.isEmpty(likeVideoData.get(viewHolder.getAdapterPosition()).getTitle())) {
                            tv_video_title.setVisibility(View.VISIBLE);
                            tv_video_title.setText(AppUtils.decode(likeVideoData.get(viewHolder.getAdapterPosition()).getTitle()));
                        } else {
                            tv_video_title.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Toggles like. Setting like also clears isDisLiked and shows dislike as unfilled.
     * Either way the new status ("1" or "0") is sent at once, with no wait for the reply.
     */
    @OnClick({R.id.ibtn_like})
    void onClickLike() {
        if (!isLiked) {
            isLiked = true;
            isDisLiked = false;
            status = "1";
            iv_like.setImageResource(R.mipmap.icon_heart_red);
            AnimationHelper.likeImageViewScaleAnimation(iv_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        } else {
            isLiked = false;
            status = "0";
            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        }
        // Sends the status together with the current page's videoId and videoUrl.
        likeVideo(status);
    }

    /**
     * Toggles dislike ("-1" or "0"). Setting dislike also clears isLiked and resets the like icon.
     */
    @OnClick({R.id.ibtn_dislike})
    void onDisLikeClick() {
        if (!isDisLiked) {
            isDisLiked = true;
            isLiked = false;
            status = "-1";
            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai_fill);
        } else {
            isDisLiked = false;
            status = "0";
            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai);

        }
        likeVideo(status);
    }

    /**
     * The share payload depends on the launch mode. In the like-video mode the sender is the
     * logged-in user from TLoginDao, and the like fields are filled in. Otherwise the sender comes
     * from videoData, which is null until the first detail reply, so sharing before then does nothing.
     */
    @OnClick({R.id.ibtn_share})
    void onShare() {
        ForwardBean bean = new ForwardBean();
        if (isLikeVideoActivity) {
            bean.setForwardType("5");
            bean.setFromUserId("");
            bean.setTopType("2");
            if (!TextUtils.isEmpty(likeVideoData.get(videoPos).getTitle())) {
                bean.setShareContent(AppUtils.decode(likeVideoData.get(videoPos).getTitle()));
            }
            bean.setPid(likeVideoData.get(videoPos).getVid());
            bean.setImageUrl(likeVideoData.get(videoPos).getCover_map());
            TLoginDao loginDao = new TLoginDao(this);
            // The sender's avatar and name come from the stored login record, not from the video's
            // details.
            bean.setFromUserAvatar(loginDao.find().getAvatar());
            bean.setFromUserName(loginDao.find().getName());
            bean.setCtime(likeVideoData.get(videoPos).getCtime());

            // Only like-video mode fills these like fields, so the share dialog can carry the
            // video itself.
            bean.setLikeUid(likeVideoData.get(videoPos).getFb_uid());
            bean.setLikeCoverMap(likeVideoData.get(videoPos).getCover_map());
            bean.setLikeType("2");
            bean.setLikeVideoDuration(likeVideoData.get(videoPos).getVideo_duration());
            bean.setLikeVideo(likeVideoData.get(videoPos).getUrl());


        } else {
            if (videoData == null) return;
            bean.setForwardType("1");
            bean.setFromUserId("");
            bean.setTopType("2");
            bean.setPid(likeVideoData.get(videoPos).getVid());
            bean.setImageUrl(likeVideoData.get(videoPos).getCover_map());
            bean.setFromUserAvatar(videoData.getAvatar());
            bean.setFromUserName(videoData.getNickname());
            bean.setCtime(likeVideoData.get(videoPos).getCtime());
        }
        new ShareForwardBottomDialog(this, bean).show();
    }

    //点赞用户列表头像
    @OnClick({R.id.ll_like_three})
    void onShowLikeUser() {
        // Needs the detail reply. Before it arrives, videoData is null and the tap does nothing.
        if (videoData == null) return;
        new LikeUserBottomDialog(this, videoData.getUserlist()).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only on resumes that follow an onPause.
        if (!isFirstResume) {
            setAdapterItemVideo(false);
        } else {
            isFirstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        setAdapterItemVideo(true);
    }

    /**
     * Pass true to pause and false to start the player on the page that PagerSnapHelper reports as
     * snapped.
     */
    private void setAdapterItemVideo(boolean is) {
        View snapView = snapHelper.findSnapView(layoutManager);
        RecyclerView.ViewHolder viewHolder = rlv_video_snap_play.getChildViewHolder(snapView);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            QiNiuVideoPlayView qiNiuVideoPlayView = ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
            if (is) qiNiuVideoPlayView.pause();
            else qiNiuVideoPlayView.start();
        }
    }

    @OnClick({R.id.ll_rank_title})
    void onClickRlHeader() {
    }

    /**
     * 说说接口
     *
     * @param vid
     */
    private void getVideoDetail(String vid) {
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
                if (response.isSuccess()) {
                    videoData = response.getSimpleData();

                    // The list avatar is preferred, and the detail avatar is used only when the
                    // list entry had none.
                    if (TextUtils.isEmpty(avatar)) {
                        GlideUtils.loadRoundImg(VideoSnapPlayActivity.this, videoData.getAvatar(), iv_header);
                    }

                    tv_user_name.setText(AppUtils.decode(videoData.getNickname()));
                    // The like count comes from the server. For example, a count of 12 shows
                    // "共12人喜欢".
                    tv_likes.setText("共" + videoData.getCount() + "人喜欢");
                    // The server's is_like decides the icons: "1" is liked, "-1" is disliked,
                    // anything else (including null) clears both. In the "1" and "-1" branches
                    // one flag is set and the other is cleared.
                    status = videoData.getIs_like();
                    if (!TextUtils.isEmpty(status) && status.equals("1")) {
                        isLiked = true;
                        isDisLiked = false;
                        iv_like.setImageResource(R.mipmap.icon_heart_red);
                        iv_dislike.setImageResource(R.mipmap.icon_cai);
                    } else if ("-1".equals(status)) {
                        isDisLiked = true;
                        isLiked = false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                        iv_dislike.setImageResource(R.mipmap.icon_cai_fill);
                    } else {
                        isDisLiked = false;
                        isLiked = false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                        iv_dislike.setImageResource(R.mipmap.icon_cai);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, LikeVideoData.class);
    }

    @OnClick({R.id.iv_header})
    void setheaderClick() {
        // Opens the profile only after details have loaded and only when they contain a non-empty
        // fb_uid.
        if (videoData != null && !TextUtils.isEmpty(videoData.getFb_uid()))
            OtherPersonalActivity.Launch(this, videoData.getFb_uid());
    }


    /**
     * 点赞说说
     *
     * @param status
     */
    private void likeVideo(String status) {
        // Posts status, vid and url to Like/videostatus. The icons were already changed by the
        // caller and are not reverted when the request fails, so a toast is the only sign of
        // failure.
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("vid", videoId);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.startsWith("https://")) videoUrl = videoUrl.substring(8);
            else if (videoUrl.startsWith("http://")) videoUrl = videoUrl.substring(7);
        }
        request.addData("url", videoUrl);
        NetCore.getInstance().post("Like/videostatus", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // Nothing is shown on success. Only a reply that is not successful produces a
                // toast.
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, BaseResult.class);
    }

    @OnClick({R.id.ibtn_back})
    public void onLeftClick(View view) {
        // Closing returns to the launching activity, which receives the VIDEO_SNAP request code in
        // onActivityResult.
        finish();
    }

    /**
     * Smooth scroller that puts the target item at the start of the list. -1 is the value of
     * SNAP_TO_START, so both axes prefer the start, though only the vertical preference applies in
     * this vertical layout.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return -1;
        }

    }
}
