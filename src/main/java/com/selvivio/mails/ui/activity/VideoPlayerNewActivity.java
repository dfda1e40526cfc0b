/*
 * Plays one video that the launching intent passes as a JSON string. For a video that was not
 * forwarded from a friend's post, it also fetches the uploader's avatar, nickname and like state
 * from the server. onCreate reads the intent, gives the URL and cover to the player view, then
 * requests the details. The like button flips isLiked and status locally and then posts the new
 * state. videoId and videoUrl, set in initVideoPlay, are shared by both requests, and videoData
 * stays null until the detail request succeeds.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

/**
 * 视频播放界面
 */
public class VideoPlayerNewActivity extends BaseActivity {

    /**
     * Request code that both Launch methods pass to startActivityForResult, so the caller can
     * match the result.
     */
    public static final int VIDEO_SNAP = 272;
    /**
     * Extra key for the video's JSON string, which initVideoPlay parses into ShareUrls.
     */
    private static final String LIKEVIDEOS = "LIKEVIDEOS";
    private static final String AVATAR = "AVATAR";
    private static final String ISLIKE = "ISLIKE";
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.iv_video_player_back)
    ImageView iv_video_player_back;
    @BindView(R.id.tv_tops)
    TextView tv_tops;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.video_play_view)
    QiNiuVideoPlayView videoPlayView;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    LikeVideoData videoData;
    private String avatar;
    /**
     * Set from is_like by getVideoDetail and flipped by onClickLike.
     */
    private boolean isLiked;
    ShareUrls videoInfo;
    RelativeLayout mParent;
    /**
     * Starts empty so likeVideo's emptiness check has a value; likeVideo later strips its scheme
     * in place.
     */
    private String videoUrl = "";
    private String videoId;
    //从朋友圈分享的视频数据原发作者
    private String forwardUserName;
    private String status;
    /**
     * Lets onResume skip calling start on the activity's first resume.
     */
    private boolean isFirstResume = true;
    private String title;

    /**
     * vid must be the video's JSON string; url is stored under the avatar key and shown as the
     * header image. No forwardUserName is sent, so the detail request runs.
     */
    public static void Launch(Activity activity, String vid, String url) {
        Intent intent = new Intent(activity, VideoPlayerNewActivity.class);
        intent.putExtra(LIKEVIDEOS, vid);
        intent.putExtra(AVATAR, url);
        activity.startActivityForResult(intent, VIDEO_SNAP);
    }

    /**
     * A non-empty forwardUserName switches to forwarded mode: the original author's name and the
     * title are shown, the header and like views are hidden, and no detail request is made.
     */
    public static void Launch(Activity activity, String vid, String avatar,String forwardUserName,String title) {
        Intent intent = new Intent(activity, VideoPlayerNewActivity.class);
        intent.putExtra(LIKEVIDEOS, vid);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra("forwardUserName", forwardUserName);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, VIDEO_SNAP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
               WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Read before initVideoPlay, which branches on forwardUserName and shows title.
        forwardUserName = getIntent().getStringExtra("forwardUserName");
        title = getIntent().getStringExtra("title");
        initVideoPlay();

        // Forwarded videos skip the detail request because the header and like views are hidden.
        if (TextUtils.isEmpty(forwardUserName)) {
            getVideoDetail();
        }

    }

    @Override
    protected void initView() {
        initImmersionBar();
        iv_video_player_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mParent = (RelativeLayout) findViewById(R.id.parent_play);//parent容器
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_player_new;
    }

    private void initVideoPlay() {
        String info = getIntent().getStringExtra(LIKEVIDEOS);
        videoInfo = JSONObject.parseObject(info, ShareUrls.class);
        // When parsing yields null, the screen closes and the player is never given a URL.
        if (videoInfo == null) {
            finish();
            return;
        }

        //从朋友圈分享的视频数据原发作者
        if (!TextUtils.isEmpty(forwardUserName)) {
            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setMaxWidth(800);
            tv_user_name.setText("原作者"+AppUtils.decode(forwardUserName));

            iv_header.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(title)) {
                tv_video_title.setVisibility(View.VISIBLE);
                tv_video_title.setText(AppUtils.decode(title));
            } else {
                tv_video_title.setVisibility(View.GONE);
            }
        } else {
            avatar = getIntent().getStringExtra(AVATAR);
            GlideUtils.loadRoundImg(this, avatar, iv_header);
        }

        videoId = videoInfo.getId();
        videoUrl = videoInfo.getUrl();
        // 开始播放视频
        String videoPath = videoUrl.startsWith("http") ? videoUrl : "http://" + videoUrl;

        videoPlayView.setVideoUrl(videoPath, videoInfo.getCover_map());
    }
    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    private void initImmersionBar() {
        immersionBar = super.getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
    }


    @Override
    protected void initData() {

    }



    /**
     * activity回到前台时执行
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, where the player was just given its URL, so start is
        // called only when returning after onPause.
        if (!isFirstResume) {
            videoPlayView.start();
        } else {
            isFirstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayView.pause();//activity不可见时执行
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.iv_header)
    void setheaderClick() {
        // Null before the detail response arrives, so taps until then open nothing.
        if (videoData != null) {
            OtherPersonalActivity.Launch(this, videoData.getFb_uid());
        }
    }

    @OnClick(R.id.rl_header)
    void onClickRlHeader() {

    }

    @OnClick(R.id.iv_like)
    void onClickLike() {
        // 判断是否赞过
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
    /*
    * 获取视频发布者信息及点赞状态
    * */
    private void getVideoDetail() {
        BaseRequest params = new BaseRequest();
        params.addData("vid", videoId);
        NetCore.getInstance().post("Like/videodetail", params, new CallBack<LikeVideoData>() {
            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {
                // An unsuccessful reply changes nothing and shows nothing; only onFailure shows a
                // message.
                if (response.isSuccess()) {
                    videoData = response.getSimpleData();
                    GlideUtils.loadRoundImg(VideoPlayerNewActivity.this, videoData.getAvatar(), iv_header);
                    if (!TextUtils.isEmpty(videoData.getNickname())) {
                        tv_user_name.setVisibility(View.VISIBLE);
                        tv_user_name.setText(AppUtils.decode(videoData.getNickname()));
                    } else {
                        tv_user_name.setVisibility(View.GONE);
                    }
                    // Any value other than "1", including null, counts as not liked.
                    status = videoData.getIs_like();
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
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, LikeVideoData.class);
    }

    /**
     * 给当前视频点赞或取消点赞
     * @param status 是否喜欢 1-喜欢  0-不喜欢
     */
    private void likeVideo(String status) {
        BaseRequest params = new BaseRequest();
        params.addData("status", status);
        params.addData("vid", videoId);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.startsWith("https://")) {
                videoUrl = videoUrl.substring(8);
            } else if (videoUrl.startsWith("http://")) {
                videoUrl = videoUrl.substring(7);
            }
        }
        params.addData("url", videoUrl);
        NetCore.getInstance().post("Like/videostatus", params, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // On an unsuccessful reply the server message is shown, and the icon keeps the
                // state set in onClickLike.
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        },  BaseResult.class);
    }
}
