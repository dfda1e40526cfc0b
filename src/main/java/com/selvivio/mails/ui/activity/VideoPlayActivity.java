/*
 * Plays one video full screen, with a like button and the uploader's avatar. Launch passes the
 * video as ShareUrls JSON plus an avatar URL. initView parses that data, shows the cover as a
 * placeholder and starts playback in a VideoView, hiding the cover and the loading indicator once
 * the first frame renders. initData asks the server whether the current user already likes the
 * video and fetches details that supply the uploader id, and also the avatar when none was passed.
 * Tapping the heart flips isLiked and status and posts the new state. A left-edge swipe closes the
 * screen, changing status bar colors while dragging.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.PicIsLike;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

public class VideoPlayActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener{

    /**
     * Request code the calling activity receives through onActivityResult.
     */
    public static final int VIDEO_SNAP = 0X110;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.iv_video_view)
    ImageView iv_video_view;
    @BindView(R.id.video_view)
    VideoView video_view;
    private MediaController mediaController;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    ShareUrls videoInfo;
    private String videoId;
    private String videoUrl;
    private boolean isLiked;
    private String avatar;
    /**
     * Extra keys written by Launch and read back in initView.
     */
    private static final String LIKEVIDEOS = "LIKEVIDEOS";
    private static final String AVATAR = "AVATAR";
    private static final String ISLIKE = "ISLIKE";

    /**
     * "1" means liked and "0" means not liked. It is set by isVideoLikes from the server and by
     * onClickLike on a tap.
     */
    private String status;

    /**
     * Starts at 1, so errors seen at counts 1 through 5 each schedule a retry: five retries in
     * all.
     */
    private int errorTime = 1;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * Stays null until getVideoDetail succeeds; until then, tapping the avatar does nothing.
     */
    LikeVideoData videoData ;

    public static void Launch(Activity context, String info,String avatar) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(LIKEVIDEOS, info);
        intent.putExtra(AVATAR, avatar);
        context.startActivityForResult(intent,VIDEO_SNAP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this activity's window is visible.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_play;
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
        // Adds a left-edge swipe back. Starting a drag switches to a white status bar with dark
        // icons, a fully opened swipe finishes the activity, and releasing without closing
        // restores the black bar.
        SmartSwipe.wrap(this).addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5f)
                .enableLeft()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        immersionBar = getStatusBar(R.color.c_white, true, true);
                        if (immersionBar != null) {
                            immersionBar.init();
                        }
                        super.onSwipeStart(wrapper, consumer, direction);
                    }

                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        finish();
                    }

                    @Override
                    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        immersionBar = getStatusBar(R.color.c_black, false, true);
                        if (immersionBar != null) {
                            immersionBar.init();
                        }
                        super.onSwipeClosed(wrapper, consumer, direction);
                    }
                });
        headerView.setHeaderListener(this);
        // A fully transparent header lets the video show behind it.
        headerView.setBackground(Color.parseColor("#00000000"));
        // Stays visible until the first frame renders in the OnInfoListener set in playVideo.
        showLoading("加载中");
        // Launch must pass valid JSON, since videoInfo is dereferenced right away and a null
        // result would throw here.
        videoInfo = JSONObject.parseObject(getIntent().getStringExtra(LIKEVIDEOS), ShareUrls.class);
        avatar = getIntent().getStringExtra(AVATAR);
        GlideUtils.loadRoundImg(this,avatar,iv_header);
        // With no cover image, the video URL itself is given to Glide as the placeholder source.
        if (!TextUtils.isEmpty(videoInfo.getCover_map())) {
            GlideUtils.load(this, videoInfo.getCover_map(), iv_video_view, 0);
        } else {
            GlideUtils.load(this, videoInfo.getUrl(), iv_video_view, 0);
        }
        iv_video_view.setVisibility(View.VISIBLE);
        videoId = videoInfo.getId();
        videoUrl = videoInfo.getUrl();
        // One controller is created here and reused by every retry of playVideo.
        mediaController = new MediaController(this);
        playVideo();
    }

    @OnClick(R.id.iv_like)
    void onClickLike() {
        // The heart changes before the server answers. A failed request only shows a toast and
        // does not change the icon back.
        if (!isLiked) {
            isLiked = true;
            status = "1";
            iv_like.setImageResource(R.mipmap.icon_heart_red);
            AnimationHelper.likeImageViewScaleAnimation(iv_like);
        } else {
            isLiked = false;
            status = "0";
            iv_like.setImageResource(R.mipmap.icon_like);
        }
        likeVideo(status);
    }

    private void playVideo() {
        video_view.setMediaController(mediaController);
        String path;
        if (videoUrl.startsWith("http")) {
            path = videoUrl;
        } else {
            path = "http://" + videoUrl;
        }
        Uri uri = Uri.parse(path); //设置视频路径
        video_view.setVideoURI(uri);
        video_view.requestFocus();
        // Playback is requested before preparation; onPrepared calls start again on the
        // MediaPlayer and turns on looping.
        video_view.start();
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        boolean isInfo = false;
                        // The cover is hidden only when the first frame is drawn, so the
                        // placeholder stays up until then. Only this event is reported as handled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            isInfo = true;
                            iv_video_view.setVisibility(View.INVISIBLE);
                            hideLoading();
                            video_view.setBackgroundColor(0x00000000);
                        }
                        return isInfo;
                    }
                });
                mp.start();
                mp.setLooping(true);//循环播放
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                /**
                 * 播放出错，每隔两秒重复执行播放，重试次数为5次
                 */
                boolean isError;
                // Trace: errorTime goes 1→2, 2→3 and so on up to 5→6, each step scheduling
                // playVideo after 2000 ms. The sixth error returns false, which hands the error to
                // VideoView's default handling.
                if (errorTime < 6) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each retry runs the whole method again, setting the URI and both
                            // listeners anew.
                            playVideo();
                        }
                    }, 2000); // 设置2秒后重新播放视频
                    errorTime = errorTime + 1;
                    isError = true;
                } else {
                    isError = false;
                }
                return isError;
            }
        });

    }
    @Override
    protected void initData() {
        // The two requests are independent, and their responses may arrive in either order.
        isVideoLikes();
        getVideoDetail();
    }

    private void getVideoDetail(){
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("vid",videoId);
        NetCore.getInstance().post("Like/videodetail",baseRequest, new CallBack<LikeVideoData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {
                if (response.isSuccess()){
                    videoData = response.getSimpleData();
                    // The avatar from the details is used only when the caller passed none.
                    if (TextUtils.isEmpty(avatar)){
                        GlideUtils.loadRoundImg(VideoPlayActivity.this,videoData.getAvatar(),iv_header);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }
        },LikeVideoData.class);
    }

    private void isVideoLikes(){
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("type","2");
        baseRequest.addData("id",videoId);
        NetCore.getInstance().post("User/isLike", baseRequest, new CallBack<PicIsLike>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PicIsLike> response) {
                if (response.isSuccess()){
                    PicIsLike isLike = response.getSimpleData();
                    // Any value other than "1", including empty, counts as not liked.
                    status = isLike.getIslike();
                    if (!TextUtils.isEmpty(status) && status.equals("1")) {
                        isLiked = true;
                        iv_like.setImageResource(R.mipmap.icon_heart_red);
                    } else {
                        isLiked = false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PicIsLike.class);
    }
    @OnClick(R.id.iv_header)
    void setheaderClick() {
            if (videoData != null) {
                OtherPersonalActivity.Launch(this,videoData.getFb_uid());
            }
    }

    private void likeVideo(String status) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("status", status);
        baseRequest.addData("vid",videoId);
        if (!TextUtils.isEmpty(videoUrl)){
            if (videoUrl.startsWith("https://")){
                videoUrl = videoUrl.substring(8);//https地址
            }else if (videoUrl.startsWith("http://")){
                videoUrl = videoUrl.substring(7);//http地址
            }

        }
        baseRequest.addData("url",videoUrl);
        NetCore.getInstance().post("Like/videostatus", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // On success nothing more happens, because onClickLike has already updated the
                // icon.
                if (response.isSuccess()) {

                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    @OnClick(R.id.rl_header)
    void onClickRlHeader(){

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Focus is cleared from the video view before the base class destroys the activity.
        video_view.clearFocus();
        super.onDestroy();
    }

    /**
     * A LinearSmoothScroller that aligns its target item with the start edge of the list, both
     * horizontally and vertically.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
