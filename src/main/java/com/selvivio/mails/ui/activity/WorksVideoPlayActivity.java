/*
 * Plays a list of videos full screen, one per page, in a vertical RecyclerView. The video list,
 * the start index and the works id come from the Intent that Launch builds. When a scroll settles,
 * the snapped item becomes the current video: videoPos, videoId and videoUrl, the "n/total"
 * indicator and the caption all follow it. Later taps use that shared state: the comment screen
 * and the detail dialog work on videoId, and forwarding combines the works record with the current
 * video's entry. Pausing and resuming the activity pauses and restarts the player of the snapped
 * item.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.model.entity.WorksArticleDetailData;
import com.selvivio.mails.ui.adapter.SnapVideoAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;
import com.selvivio.mails.ui.widget.WorksPicDetailCommentBottomDialog;
import com.selvivio.mails.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *     视频播放
 */

public class WorksVideoPlayActivity extends BaseActivity {

    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_rank_title)
    LinearLayout ll_rank_title;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.rlv_video_snap_play)
    RecyclerView rlv_video_snap_play;
    /**
     * Request code that Launch starts this screen with; the calling activity matches it in its own
     * onActivityResult.
     */
    public static final int VIDEO_SNAP = 272;
    @BindView(R.id.tv_pic_detail_comment)
    TextView tv_pic_detail_comment;
    @BindView(R.id.rl_works_pic_detail_comment)
    RelativeLayout rl_works_pic_detail_comment;
    @BindView(R.id.tv_works_pic_content)
    TextView tv_works_pic_content;
    @BindView(R.id.iv_works_video_detail_forward)
    ImageView iv_works_video_detail_forward;
    private static final String LIKEVIDEOS = "LIKEVIDEOS";
    private static final String VIDEOPOS = "VIDEOPOS";
    /**
     * Index into videoDataList of the video on screen; it starts from the Intent and is updated
     * each time a scroll settles.
     */
    private int videoPos = 0;
    private List<WorksArticleData> videoDataList = new ArrayList<>();
    /**
     * Wrapping with LinearLayoutManager
     */
    private LinearLayoutManager layoutManager;
    private SnapVideoAdapter snapVideoAdapter;
    /**
     * For setting snap feature.
     */
    private PagerSnapHelper snapHelper;
    private String videoId;
    private String videoUrl;
    private String worksId;
    /**
     * The last comment dialog shown by getWorksVideoDetail. It is kept so that a returning comment
     * screen can refresh the dialog in place.
     */
    WorksPicDetailCommentBottomDialog fragment;

    /**
     * 启动
     * @param activity
     * @param videoPos
     * @param videoUrls
     */
    public static void Launch(Activity activity, String videoPos, List<WorksArticleData> videoUrls,String worksId) {
        // The start index travels as a String and initView parses it with Integer.parseInt, so it
        // must be a decimal integer inside the list's bounds; for example, "0" selects the first
        // video.
        Intent mIntent = new Intent(activity, WorksVideoPlayActivity.class);
        // The cast requires the passed list to implement Serializable; otherwise it throws
        // ClassCastException.
        mIntent.putExtra("videoDataList", (Serializable) videoUrls);
        mIntent.putExtra(VIDEOPOS, videoPos);
        mIntent.putExtra("worksId",worksId);
        activity.startActivityForResult(mIntent,VIDEO_SNAP);
    }

    private boolean isFirstResume = true;
    Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this window is visible, so the screen does not dim during
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false,true);
        if (immersionBar != null) {
            immersionBar.init();
        }
        worksId = getIntent().getStringExtra("worksId");
        videoDataList = (ArrayList<WorksArticleData>) getIntent().getSerializableExtra("videoDataList");
        // A missing or non-numeric extra throws NumberFormatException, and an index outside
        // videoDataList makes the get calls below throw.
        videoPos = Integer.parseInt(getIntent().getStringExtra(VIDEOPOS));
        iv_back.setImageResource(R.mipmap.ic_close_white);
        ll_rank_title.setVisibility(View.VISIBLE);
        // Shown 1-based: with videoPos 2 and five videos, the indicator reads "3/5".
        indicator.setText((videoPos + 1) + "/" + videoDataList.size());
        tv_works_pic_content.setText(videoDataList.get(videoPos).getContent());
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rlv_video_snap_play);
        List<LikeVideoData> videoList = new ArrayList<>();
        // The adapter works on LikeVideoData, so each entry is converted in list order, keeping
        // only the media URL and the cover. Adapter positions therefore match videoDataList
        // indices, which the scroll listener relies on.
        for (WorksArticleData data : videoDataList) {
            LikeVideoData likeVideoData = new LikeVideoData();
            likeVideoData.setUrl(data.getMedia_url());
            likeVideoData.setCover_map(data.getMin_media_url());
            videoList.add(likeVideoData);
        }
        snapVideoAdapter = new SnapVideoAdapter(this, R.layout.item_snap_video, videoList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlv_video_snap_play.setLayoutManager(layoutManager);
        rlv_video_snap_play.setAdapter(snapVideoAdapter);
        videoId = videoDataList.get(videoPos).getId();
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
        topSmoothScroller.setTargetPosition(videoPos);
        layoutManager.startSmoothScroll(topSmoothScroller);
        videoUrl = videoDataList.get(videoPos).getMedia_url();
        // Jumps straight to the start index, so the first page shown is the chosen video rather
        // than the first one.
        rlv_video_snap_play.scrollToPosition(videoPos);
        rlv_video_snap_play.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a settled scroll changes the current video, because that is when the snap
                // helper has picked a single page. For example, settling on adapter position 0 of
                // 4 sets videoPos to 0 and the indicator to "1/4".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    if (viewHolder != null) {
                        if (viewHolder instanceof BaseViewHolder) {
                            QiNiuVideoPlayView videoPlayView = ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
                            videoPos = viewHolder.getAdapterPosition();
                            videoId = videoDataList.get(viewHolder.getAdapterPosition()).getId();
                            videoUrl = videoDataList.get(viewHolder.getAdapterPosition()).getMedia_url();
                            indicator.setText((viewHolder.getAdapterPosition() + 1) + "/" + videoDataList.size());
                            tv_works_pic_content.setText(videoDataList.get(viewHolder.getAdapterPosition()).getContent());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_works_video_play;
    }

    @Override
    protected void initData() {

    }

    /**
     * Scrolls a target item until its start edge lines up with the list's start, rather than
     * scrolling only until the item becomes visible, so the item fills the page from the top.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped, so the snapped player is restarted only when the activity
        // comes back after a pause.
        if (!isFirstResume) {
            setAdapterItemVideo(false);
        } else {
            isFirstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, so the current video stops whenever the activity leaves the
        // foreground.
        setAdapterItemVideo(true);
    }

    /**
     * Finds the page the snap helper currently holds and, if its holder is a BaseViewHolder,
     * pauses (true) or starts (false) the player view inside that item.
     */
    private void setAdapterItemVideo(boolean isPause) {
        View view = snapHelper.findSnapView(layoutManager);
        RecyclerView.ViewHolder viewHolder = rlv_video_snap_play.getChildViewHolder(view);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            QiNiuVideoPlayView videoPlayView = baseViewHolder.getView(R.id.video_play_view);
            if (isPause) {
                videoPlayView.pause();
            } else {
                videoPlayView.start();
            }
        }
    }

    @OnClick(R.id.rl_works_pic_detail_comment)
    void onCommonDetail() {
        getWorksVideoDetail();
    }

    /**
     * Loads the current video's article detail and shows it in the comment dialog.
     */
    private void getWorksVideoDetail() {
        BaseRequest request = new BaseRequest();
        request.addData("id", videoId);
        // Sends videoId as it is at tap time, so the dialog describes whichever video is snapped
        // when the tap happens.
        NetCore.getInstance().get("User/getArticleInfo", request, new CallBack<WorksArticleDetailData>() {
            @Override
            public void onSuccess(BaseResponse<WorksArticleDetailData> response) {
                if (response.isSuccess()) {
                        // A reply after the screen was left or sent to the background is dropped:
                        // the dialog can't be added once the state is saved.
                        if (getSupportFragmentManager().isStateSaved()) {
                            return;
                        }
                        WorksArticleDetailData data = response.getSimpleData();
                        fragment = WorksPicDetailCommentBottomDialog.newInstance(data);
                        fragment.show(getSupportFragmentManager(), "Comment");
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

            @Override
            public void onStart() {

            }
        }, WorksArticleDetailData.class);
    }

    @OnClick(R.id.ibtn_back)
    public void onLeftClick(View view) {
        // finish is called without setResult, so the caller's onActivityResult for VIDEO_SNAP
        // receives RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.tv_pic_detail_comment)
    void onClickComment() {
        Intent intent = new Intent(WorksVideoPlayActivity.this, CommentArticleActivity.class);
        // Opens the comment screen for the current video under request code 10001, with a
        // slide-up-from-bottom entry animation.
        intent.putExtra("SID", videoId);
        startActivityForResult(intent, 10001);
        overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the comment screen triggers a refresh, and only while the
        // detail dialog is still on screen; any other result leaves the dialog as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                if (null != fragment && fragment.isVisible()) {
                    updateWorksVideoDetail();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Repeats the request that getWorksVideoDetail makes, but pushes the reply into the existing
     * dialog instead of creating a new one.
     */
    private void updateWorksVideoDetail() {
        BaseRequest request = new BaseRequest();
        request.addData("id", videoId);
        NetCore.getInstance().get("User/getArticleInfo", request, new CallBack<WorksArticleDetailData>() {
            @Override
            public void onSuccess(BaseResponse<WorksArticleDetailData> response) {
                if (response.isSuccess()) {
                    WorksArticleDetailData simpleData = response.getSimpleData();
                    // Visibility is checked again because the dialog may have been closed while
                    // the request was in flight.
                    if (null != fragment && fragment.isVisible()) {
                        fragment.setData(simpleData);
                    }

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

            @Override
            public void onStart() {

            }
        }, WorksArticleDetailData.class);
    }

    @OnClick(R.id.iv_works_video_detail_forward)
    void worksVideoDetailForward() {
        getWorksDetail();
    }

    /**
     * Description： 分享
     */
    private void getWorksDetail() {
        BaseRequest request = new BaseRequest();
        // Asks for the whole works record by worksId, not for the single video; the video-level
        // fields come from videoDataList afterwards.
        request.addData("id", worksId);
        NetCore.getInstance().post("User/workDetail", request, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                if (response.isSuccess()) {
                    OpeningWorksInfo simpleData = response.getSimpleData();
                    // A successful reply with no data ends here without any message to the user.
                    if (simpleData != null) {
                        ForwardBean bean = new ForwardBean();
                        // Fields up to setWorksTitle come from the works record; ctime is the
                        // current time in milliseconds written as a string.
                        bean.setForwardType("6");
                        bean.setFromUserId(simpleData.getUid());
                        bean.setPid(worksId);
                        bean.setImageUrl(simpleData.getMin_cover_pic());
                        bean.setFromUserAvatar(simpleData.getAuthor_avatar());
                        bean.setFromUserName(simpleData.getAuthor_name());
                        bean.setCtime("" + System.currentTimeMillis());
                        bean.setWorksType(simpleData.getType());
                        bean.setWorksTitle(simpleData.getName());

                        bean.setShareId(worksId);
                        // The article fields describe the video at videoPos when the reply
                        // arrives, which may differ from the one shown at tap time if the list was
                        // scrolled meanwhile.
                        bean.setWorksArticleId(videoId);
                        bean.setWorksArticleTitle(videoDataList.get(videoPos).getContent());
                        bean.setWorksArticlePicsMin(videoDataList.get(videoPos).getMin_media_url());
                        bean.setWorksArticleMediaUrl(videoDataList.get(videoPos).getMedia_url());

                        // A reply after the screen was closed has no window to show the dialog in.
                        if (isFinishing()) {
                            return;
                        }
                        ShareForwardBottomDialog dialog = new ShareForwardBottomDialog(WorksVideoPlayActivity.this, bean);
                        dialog.show();
                    }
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

            @Override
            public void onStart() {

            }
        }, OpeningWorksInfo.class);
    }
}
