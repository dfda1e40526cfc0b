/*
 * Shows shared ranked videos as a full-screen vertical pager, one video per page, with the
 * poster's avatar, rank, title, like count and like/dislike controls. Pages are fetched from
 * "Share/topVideoShareDetail" by share id, and an optional target video is put first. The data
 * goes into likeVideoData, which SnapVideoAdapter renders. Whenever the list is rebuilt or
 * scrolling settles on a page, videoPos, videoId, videoUrl and the header views are taken from
 * that item, and "Like/videodetail" is fetched. That response sets videoData and the like flags,
 * which the share, like-list, avatar and like/dislike handlers then use.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.AllLikeVideoData;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.ShareRankingVideoListData;
import com.selvivio.mails.ui.adapter.SnapVideoAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.TopicHelper;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareRankingVideoPlayActivity extends BaseActivity {
    /**
     * Intent extra key for the optional Serializable LikeVideoData that becomes the first page
     * when page 1 loads.
     */
    private static final String TargetVideoData = "TargetVideoData";
    /**
     * Request code for startActivityForResult in both Launch overloads, so callers can match the
     * result.
     */
    public static final int VIDEO_SNAP = 0x110;
    /**
     * Detail of the current video from the last successful "Like/videodetail" response. It stays
     * null until that response arrives, and the share, like-user and avatar handlers do nothing
     * while it is null.
     */
    LikeVideoData videoData;
    private String videoId;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.rlv_video_snap_play)
    RecyclerView rlv_video_snap_play;
    private SnapVideoAdapter snapVideoAdapter;
    private PagerSnapHelper snapHelper;
    private List<LikeVideoData> likeVideoData = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Index into likeVideoData of the page treated as current. It is 0 after page 1 loads, and the
     * adapter position of the snapped page after scrolling stops.
     */
    private int videoPos = 0;
    private int top = 0;

    /**
     * Share id sent as "sid" with every page request. It is replaced by the intent extra in
     * initView.
     */
    private String sid = "";
    private LikeVideoData targetVideoData;
    private String avatar;
    private String status;
    /**
     * Id from the intent. Entries whose getId() equals it are dropped from each loaded page.
     */
    private String targetVideoId = "";
    /**
     * Set once a later page comes back empty, and passed to finishLoadMore so the refresh layout
     * can show that there is no more data.
     */
    private boolean noMoreLoad = false;
    int mCurrentPage = 1;
    int pageSize = 20;
    /**
     * Guards the one-time setup in initRecyclerView. Later calls only refresh the adapter and the
     * header.
     */
    private boolean isFirstInit = true;
    private String videoUrl;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;
    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;

    /**
     * 第一次 onResume 不恢复播放
     */
    private boolean isFirstResume = true;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_rank_title)
    LinearLayout ll_rank_title;

    /**
     * Opens the pager with a known video shown first. The other overload passes no target, so the
     * list starts with the first fetched item.
     */
    public static void Launch(Activity activity, LikeVideoData data, String sid, String videoId) {
        Intent intent = new Intent(activity, ShareRankingVideoPlayActivity.class);
        intent.putExtra(TargetVideoData, data);
        intent.putExtra("sid", sid);
        intent.putExtra("videoId", videoId);
        activity.startActivityForResult(intent, VIDEO_SNAP);
    }

    public static void Launch(Activity activity, String sid, String videoId) {
        Intent intent = new Intent(activity, ShareRankingVideoPlayActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("videoId", videoId);
        activity.startActivityForResult(intent, VIDEO_SNAP);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_share_ranking_video_play;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on during playback. The flag is set before super.onCreate, which
        // presumably inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }

        // The cast is only reached when the extra exists, so targetVideoData stays null for the
        // two-argument Launch.
        if (getIntent().getSerializableExtra(TargetVideoData) != null) {
            targetVideoData = (LikeVideoData) getIntent().getSerializableExtra(TargetVideoData);
        }
        sid = getIntent().getStringExtra("sid");
        targetVideoId = getIntent().getStringExtra("videoId");

        // The loading indicator is hidden by either callback of the first page request made in
        // initData.
        showLoading();

        iv_back.setImageResource(R.mipmap.ic_close_white);
        ll_rank_title.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_like)
    void onClickLike() {
        // Tapping like while unliked sends status "1" and clears any dislike. Tapping it again
        // sends "0" and only resets the icons. Each tap also sends a request.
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
        likeVideo(status);
    }

    @OnClick(R.id.iv_dislike)
    void onDisLikeClick() {
        // Disliking resets the like icon and clears isLiked, so at most one flag is set.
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

    @OnClick(R.id.rl_share)
    void onShare() {
        // Nothing is shared until the detail for the current video has arrived.
        if (videoData == null) {
            return;
        }
        ForwardBean forwardBean = new ForwardBean();
        forwardBean.setForwardType("1");
        forwardBean.setFromUserId("");
        forwardBean.setTopType("2");
        // Uses the item at videoPos, which follows the page currently shown.
        forwardBean.setPid(likeVideoData.get(videoPos).getVid());
        forwardBean.setImageUrl(likeVideoData.get(videoPos).getCover_map());
        forwardBean.setFromUserAvatar(videoData.getAvatar());
        forwardBean.setFromUserName(videoData.getNickname());
        forwardBean.setCtime(likeVideoData.get(videoPos).getCtime());

        ShareForwardBottomDialog dialog = new ShareForwardBottomDialog(this, forwardBean);
        dialog.show();
    }

    @OnClick(R.id.tv_likes)
    void onShowLikeUser() {
        if (videoData == null) {
            return;
        }
        // Shows the users in videoData's user list, which belongs to the last video whose detail
        // loaded.
        LikeUserBottomDialog likeUserBottomDialog = new LikeUserBottomDialog(this, videoData.getUserlist());
        likeUserBottomDialog.show();
    }

    @Override
    protected void initData() {
        // Page 1 is requested here. The listener below increments mCurrentPage before each further
        // request, so a failed load-more still advances the page counter.
        getShareRankVideoList(sid, targetVideoId);
        smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mCurrentPage++;
                getShareRankVideoList(sid, targetVideoId);
            }
        });
    }

    /**
     * Like state of the current video. It is set from the detail response and toggled by the two
     * click handlers.
     */
    private boolean isLiked;
    private boolean isDisLiked;

    /**
     * Rebuilds the pager after each successful page load. The first call attaches a
     * PagerSnapHelper and a vertical LinearLayoutManager. Every call then refreshes the adapter,
     * scrolls to videoPos, fills the header from likeVideoData.get(videoPos) and requests that
     * video's detail. It assumes likeVideoData is not empty and videoPos is a valid index.
     */
    private void initRecyclerView() {
        if (isFirstInit) {
            isFirstInit = false;
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rlv_video_snap_play);
            snapVideoAdapter = new SnapVideoAdapter(this, R.layout.item_snap_video, likeVideoData);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rlv_video_snap_play.setLayoutManager(layoutManager);
            rlv_video_snap_play.setAdapter(snapVideoAdapter);
        }

        // The adapter was built on the same list object that the page loader changes, so notifying
        // it is enough to show added items.
        snapVideoAdapter.notifyDataSetChanged();

        // 传递Id，视频地址 用以点赞
        videoId = likeVideoData.get(videoPos).getVid();
        // TopSmoothScroller aligns the target item's start with the list's start, so the page
        // lines up with the snap.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(ShareRankingVideoPlayActivity.this);
        smoothScroller.setTargetPosition(videoPos);
        layoutManager.startSmoothScroll(smoothScroller);

        avatar = likeVideoData.get(videoPos).getAvatar();
        GlideUtils.loadRoundImg(this, avatar, iv_header);
        // A rank of 0 hides the badge. Any other value shows "Top" followed by the number, for
        // example "Top45".
        top = likeVideoData.get(videoPos).getTop();
        if (top == 0) {
            tv_top.setVisibility(View.GONE);
        } else {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("Top" + top);
        }

        // The title is decoded and turned into a span with topic links for the item's talk id.
        // LinkMovementMethod makes those links clickable.
        if (!TextUtils.isEmpty(likeVideoData.get(videoPos).getTitle())) {
            tv_video_title.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = TopicHelper.getTopicTextView(ShareRankingVideoPlayActivity.this,
                    AppUtils.decode(likeVideoData.get(videoPos).getTitle()), "", likeVideoData.get(videoPos).getTalk_id());
            tv_video_title.setText(spannableStringBuilder);
            tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv_video_title.setVisibility(View.GONE);
        }

        // Stored for likeVideo, which sends it with the vid.
        videoUrl = likeVideoData.get(videoPos).getUrl();
        getVideoDetail(likeVideoData.get(videoPos).getVid());

        // Jumps at once to the target position, along with the smooth scroll started above.
        rlv_video_snap_play.scrollToPosition(videoPos);
        // Keeps the header, the ids and videoData in step with the page that the snap helper
        // settles on after a fling or drag.
        rlv_video_snap_play.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only the idle state is handled, so the detail request goes out once per settled
                // page and not for each scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder != null && holder instanceof BaseViewHolder) {
                        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                        QiNiuVideoPlayView videoView = baseViewHolder.getView(R.id.video_play_view);

                        // The adapter position is the index into likeVideoData, because the
                        // adapter was built on that list.
                        videoPos = holder.getAdapterPosition();
                        videoId = likeVideoData.get(holder.getAdapterPosition()).getVid();
                        videoUrl = likeVideoData.get(holder.getAdapterPosition()).getUrl();
                        avatar = likeVideoData.get(holder.getAdapterPosition()).getAvatar();
                        GlideUtils.loadRoundImg(ShareRankingVideoPlayActivity.this, likeVideoData.get(holder.getAdapterPosition()).getAvatar(), iv_header);

                        top = likeVideoData.get(holder.getAdapterPosition()).getTop();
                        if (top == 0) {
                            tv_top.setVisibility(View.GONE);
                        } else {
                            tv_top.setVisibility(View.VISIBLE);
                            tv_top.setText("Top" + top);
                        }

                        // Refreshes videoData, the like count and the like/dislike icons for the
                        // new page. Until the response arrives, the like handlers use the new
                        // videoId but the flags of the previous video.
                        getVideoDetail(likeVideoData.get(holder.getAdapterPosition()).getVid());

                        if (!TextUtils.isEmpty(likeVideoData.get(holder.getAdapterPosition()).getTitle())) {
                            tv_video_title.setVisibility(View.VISIBLE);
                            SpannableStringBuilder spannableStringBuilder = TopicHelper.getTopicTextView(ShareRankingVideoPlayActivity.this,
                                    AppUtils.decode(likeVideoData.get(holder.getAdapterPosition()).getTitle()), "", likeVideoData.get(holder.getAdapterPosition()).getTalk_id());

                            tv_video_title.setText(spannableStringBuilder);
                            tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            tv_video_title.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests page mCurrentPage of size pageSize for the share id. It turns each AllLikeVideoData
     * into a LikeVideoData and appends the results to likeVideoData. The vid argument only filters
     * out matching entries.
     */
    private void getShareRankVideoList(String sid, String vid) {
        BaseRequest request = new BaseRequest();
        request.addData("sid", sid);
        request.addData("page", mCurrentPage);
        request.addData("size", pageSize);
        NetCore.getInstance().get("Share/topVideoShareDetail", request, new CallBack<ShareRankingVideoListData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(BaseResponse<ShareRankingVideoListData> response) {
                if (response.isSuccess() && response.getSimpleData() != null) {
                    if (response.getSimpleData().getList() != null && !response.getSimpleData().getList().isEmpty()) {

                        List<AllLikeVideoData> allLikeVideoData = response.getSimpleData().getList();

                        List<LikeVideoData> likeVideoDataList = new ArrayList<>();

                        for (int i = 0; i < allLikeVideoData.size(); i++) {
                            // Skips the entry whose id matches the target id, so the target is not
                            // listed twice after it has been added first.
                            if (!allLikeVideoData.get(i).getId().equals(vid)){
                                LikeVideoData likeVideoData = new LikeVideoData();
                                likeVideoData.setVid(allLikeVideoData.get(i).getVid());
                                likeVideoData.setAvatar(allLikeVideoData.get(i).getAvatar());
                                likeVideoData.setUrl(allLikeVideoData.get(i).getPath());
                                // Turns a rank within the page into an overall rank. For example,
                                // on page 3 with pageSize 20, a top of 5 becomes 5 + (3 - 1) * 20
                                // = 45.
                                likeVideoData.setTop(allLikeVideoData.get(i).getTop() + ((mCurrentPage - 1) * pageSize));
                                likeVideoData.setCover_map(allLikeVideoData.get(i).getCoverMap());
                                likeVideoData.setCtime(allLikeVideoData.get(i).getCtime());
                                likeVideoData.setTitle(allLikeVideoData.get(i).getTitle());
                                likeVideoData.setTalk_id(allLikeVideoData.get(i).getTalk_id());
                                likeVideoDataList.add(likeVideoData);
                            }
                        }

                        // Page 1 replaces the list. It puts the target video first when one was
                        // passed, then the fetched items, and starts at index 0.
                        if (mCurrentPage == 1) {
                            likeVideoData.clear();
                            if (targetVideoData != null) {
                                likeVideoData.add(targetVideoData);
                            }
                            videoPos = 0;
                        } else {
                            // Taken before addAll, so it points at the last item that was already
                            // loaded. The pager stays on the page being viewed while new items are
                            // appended below it.
                            videoPos = likeVideoData.size() - 1;
                            smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
                        }
                        likeVideoData.addAll(likeVideoDataList);
                        initRecyclerView();

                    } else {
                        // An empty first page closes the screen after a toast. An empty later page
                        // marks the end so that no more is loaded.
                        if (mCurrentPage == 1) {
                            ToastUtils.show("视频不存在");
                            finish();
                        } else {
                            ToastUtils.show("已经是最后一条了");
                            noMoreLoad = true;
                        }
                    }

                }
                // Runs after any successful HTTP response, whether or not the data was used, so
                // the load-more spinner always stops.
                smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                // On failure the list is left as it was. mCurrentPage keeps any increment made by
                // the load-more listener.
                hideLoading();
                ToastUtils.show(error);
            }
        }, ShareRankingVideoListData.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming after the first time restarts the snapped video that onPause paused.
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
     * 跳转时设置adapter中的视频播放
     *
     * @param flag true 暂停
     */
    private void setAdapterItemVideo(boolean flag) {
        // 列表尚未加载时没有可操作的视频
        if (snapHelper == null) {
            return;
        }
        View view = snapHelper.findSnapView(layoutManager);
        // findSnapView returns null when no child is laid out, for example before the adapter has
        // any items.
        if (view == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rlv_video_snap_play.getChildViewHolder(view);
        if (holder != null && holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            QiNiuVideoPlayView videoView = baseViewHolder.getView(R.id.video_play_view);

            // flag true pauses the player in the snapped page. flag false starts it.
            if (flag) {
                videoView.pause();
            } else {
                videoView.start();
            }

        }
    }

    /**
     * Loads detail for one video id. On success it replaces videoData, fills the name and like
     * count, and sets isLiked and isDisLiked from getIs_like(). Replies can arrive out of order,
     * so the last one to arrive wins.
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
                    // The avatar from the detail is used only when the list item had none.
                    if (TextUtils.isEmpty(avatar)) {
                        GlideUtils.loadRoundImg(ShareRankingVideoPlayActivity.this, videoData.getAvatar(), iv_header);
                    }
                    tv_user_name.setText(AppUtils.decode(videoData.getNickname()));
                    tv_likes.setText("共" + videoData.getCount() + "人喜欢");
                    // The like status is "1" for liked and "-1" for disliked. Any other value,
                    // including null, clears both flags.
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
            public void onFailure(String error) {
                ToastUtils.show(error);
            }
        }, LikeVideoData.class);
    }

    @OnClick(R.id.iv_header)
    void setheaderClick() {
        // Opens the poster's profile only when the detail has loaded and carries a non-empty user
        // id.
        if (videoData != null && !TextUtils.isEmpty(videoData.getFb_uid())) {
            OtherPersonalActivity.Launch(this, videoData.getFb_uid());
        }
    }

    @OnClick(R.id.ibtn_back)
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * The click handler is empty, so taps on the header area do nothing here.
     */
    @OnClick(R.id.rl_header)
    void onClickRlHeader() {
    }

    /**
     * 点赞接口
     */
    private void likeVideo(String status) {
        // Sends the chosen status ("1", "-1" or "0") for the video in videoId, together with its
        // URL.
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("vid", videoId);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.startsWith("https://")) {
                videoUrl = videoUrl.substring(8);
            } else if (videoUrl.startsWith("http://")) {
                videoUrl = videoUrl.substring(7);
            }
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
                // On success nothing changes, because the icons were already updated before the
                // request.
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }
        }, BaseResult.class);
    }

    /**
     * Smooth scroller that puts the target view's start at the start of the list on either axis.
     * It is used so that programmatic scrolls land on a page boundary.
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
}
