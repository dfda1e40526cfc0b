/*
 * Shows a vertically paged list of liked videos, one per screen, and overlays the current item's
 * avatar, rank label, title, poster name, like count and like or dislike state. initView builds
 * the snapping list; after that, initVideoDetailsData (directly or via setLikeVideoDatas) loads
 * the list, scrolls to the start index and fills the overlay. Each time a swipe settles, the same
 * overlay refresh runs for the snapped item. Every refresh posts the item's id to the detail
 * endpoint, whose response fills the name, count and like state and becomes videoData for the
 * share, liker list and avatar taps. Like and dislike taps toggle local flags and post the new
 * status for the cached id.
 */
package com.selvivio.mails.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.SnapVideoAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AllLikeVideoDetailsFragment extends BaseFragment {


    @BindView(R.id.rlv_video_snap_play)
    RecyclerView rlv_video_snap_play;

    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.tv_likes)
    TextView tv_likes;

    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;

    @BindView(R.id.tv_video_title)
    TextView tv_video_title;

    private static final String LIKEVIDEOS = "LIKEVIDEOS";

    private PagerSnapHelper snapHelper;
    private SnapVideoAdapter snapVideoAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * The items being paged; videoPos indexes into this list, and videoId, videoUrl, avatar and
     * top are read from the entry at that index. It is cleared and refilled from the caller's list
     * rather than replaced.
     */
    private List<LikeVideoData> likeVideoData = new ArrayList<>();

    private static final String VIDEOPOS = "VIDEOPOS";

    /**
     * Index of the item shown in the overlay; starts from the videoIndex argument in onCreate and
     * is overwritten by each data load and each settled swipe.
     */
    private int videoPos = 0;

    /**
     * Rank of the current item; 0 hides the rank label, any other value is shown as "Top" plus the
     * number, so 3 reads Top3.
     */
    private int top = 0;
    private String avatar;


    /**
     * Stores the start index under videoIndex and the data string under likeVideoDetailsDatas;
     * onCreate restores videoPos from videoIndex, defaulting to 0.
     */
    public static AllLikeVideoDetailsFragment newInstance(int videoPos, String datas) {
        AllLikeVideoDetailsFragment fragment = new AllLikeVideoDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("videoIndex", videoPos);
        args.putString("likeVideoDetailsDatas", datas);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_video_details;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPos = getArguments().getInt("videoIndex", 0);
    }

    /**
     * 设置要播放的数据
     *
     * @param videoPos 默认开始播放的视频信息
     * @param datas    播放列表
     */
    public void setLikeVideoDatas(int videoPos, List<LikeVideoData> datas) {
        // Must run after initView, since initVideoDetailsData uses layoutManager and the bound
        // views; videoPos must index into datas, so an empty list or an out-of-range index throws
        // from List.get.
        this.likeVideoData.clear();
        this.likeVideoData.addAll(datas);
        this.videoPos = videoPos;
        initVideoDetailsData(videoPos, datas);
    }

    @Override
    protected void initView() {
        initVideoDetailsView();
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    private boolean isFirstResume = true;

    /**
     * Starts the snapped item's player when the fragment becomes visible to the user and is
     * already shown, and pauses it when hidden; until initView has created snapHelper, neither
     * case changes playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            LogUtils.ase("All可见");
            if (isVisible()) {
                LogUtils.ase("All可见:isVisible");
                if (snapHelper != null) {
                    setAdapterItemVideo(false);
                }
            } else {
                LogUtils.ase("All可见:isVisibleffffff");
            }

        } else {
            LogUtils.ase("All不可见");
            if (snapHelper != null) {
                setAdapterItemVideo(true);
                LogUtils.ase("All不可见:ffffff");
            }
        }
    }

    /**
     * Loads the list, fills the overlay from the item at videoPos and moves the list there, then
     * registers the listener that refreshes the overlay whenever a swipe settles. Requires
     * layoutManager from initVideoDetailsView, so it has to follow initView.
     */
    public void initVideoDetailsData(int videoPos, List<LikeVideoData> datas) {
        this.likeVideoData.clear();
        this.likeVideoData.addAll(datas);
        this.videoPos = videoPos;

        // videoId and videoUrl are cached in fields because likeVideo sends them, not the list
        // entry.
        videoId = likeVideoData.get(videoPos).getVid();

        // The custom scroller aligns the target item's top with the list's top, so the start item
        // fills the page rather than stopping wherever it first becomes visible.
        TopSmoothScroller linearSmoothScroller = new TopSmoothScroller(getActivity());
        linearSmoothScroller.setTargetPosition(this.videoPos);
        layoutManager.startSmoothScroll(linearSmoothScroller);

        avatar = likeVideoData.get(videoPos).getAvatar();
        GlideUtils.loadRoundImg(getActivity(), avatar, iv_header);


        top = likeVideoData.get(videoPos).getTop();
        if (top == 0) {
            tv_top.setVisibility(View.GONE);
        } else {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("Top" + top);
        }

        // Titles pass through AppUtils.decode before display; an empty or null title hides the
        // view instead of leaving a blank line.
        if (!TextUtils.isEmpty(likeVideoData.get(videoPos).getTitle())) {
            tv_video_title.setVisibility(View.VISIBLE);
            tv_video_title.setText(AppUtils.decode(likeVideoData.get(videoPos).getTitle()));
        } else {
            tv_video_title.setVisibility(View.GONE);
        }

        videoUrl = likeVideoData.get(videoPos).getUrl();

        // The overlay parts set above come straight from the list entry; the poster name, like
        // count and like state arrive later from this asynchronous request.
        getVideoDetail(likeVideoData.get(videoPos).getVid());

        rlv_video_snap_play.scrollToPosition(this.videoPos);
        rlv_video_snap_play.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滚动中
            }

            // Only the idle state is handled, so the overlay and detail request change once per
            // settled swipe, not on each scroll frame. The snapped child's adapter position
            // becomes the new videoPos and the same fields as in the initial load are re-read from
            // that entry.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 在状态改变时执行的代码
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时执行的代码
                    //找到当前播放的view
                    View view = snapHelper.findSnapView(layoutManager);
                    // findSnapView can return null when there is no child to snap to.
                    RecyclerView.ViewHolder viewHolder = view == null ? null : recyclerView
                            .getChildViewHolder(view);
                    // The BaseViewHolder check guards the cast below; any other holder leaves the
                    // overlay unchanged.
                    if (viewHolder != null && viewHolder instanceof BaseViewHolder) {

                        QiNiuVideoPlayView videoPlayView = ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);

                        AllLikeVideoDetailsFragment.this.videoPos = viewHolder.getAdapterPosition();
                        videoId = likeVideoData.get(viewHolder.getAdapterPosition()).getVid();
                        videoUrl = likeVideoData.get(viewHolder.getAdapterPosition()).getUrl();
                        avatar = likeVideoData.get(viewHolder.getAdapterPosition()).getAvatar();
                        // The avatar is loaded from the entry even when empty; the detail response
                        // then loads its own avatar only if this one is empty.
                        GlideUtils.loadRoundImg(getActivity(), likeVideoData.get(viewHolder.getAdapterPosition()).getAvatar(), iv_header);

                        top = likeVideoData.get(viewHolder.getAdapterPosition()).getTop();
                        if (top == 0) {
                            tv_top.setVisibility(View.GONE);
                        } else {
                            tv_top.setVisibility(View.VISIBLE);
                            tv_top.setText("Top" + top);
                        }

                        getVideoDetail(likeVideoData.get(viewHolder.getAdapterPosition()).getVid());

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
     * PagerSnapHelper makes each fling settle on exactly one item, and the vertical layout manager
     * is kept in a field because initVideoDetailsData and setAdapterItemVideo need it to scroll
     * and to find the snapped view. The adapter is handed likeVideoData before any data has been
     * loaded.
     */
    private void initVideoDetailsView() {
        snapHelper = new PagerSnapHelper();


        snapHelper.attachToRecyclerView(rlv_video_snap_play);
        snapVideoAdapter = new SnapVideoAdapter((BaseActivity) getActivity(), R.layout.item_snap_video, likeVideoData);

        layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rlv_video_snap_play.setLayoutManager(layoutManager);
        rlv_video_snap_play.setAdapter(snapVideoAdapter);
    }

    /**
     * At most one of isLiked and isDisLiked is true, since every branch that sets one clears the
     * other. status holds the value last sent ("1", "-1" or "0") or the raw is_like from the last
     * detail response.
     */
    private boolean isLiked;
    private boolean isDisLiked;

    private String status;
    private String videoId;
    private String videoUrl;

    /**
     * Toggles like: from not liked it sets liked, clears dislike, animates the heart and sends
     * "1"; from liked it sends "0". Icons change before the request, and a failed request only
     * shows a toast, so flags and icons keep the new state.
     */
    @OnClick(R.id.ibtn_like)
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
        likeVideo(status);
    }

    /**
     * Mirror of onClickLike for dislike: sends "-1" when turning it on and "0" when turning it
     * off, showing the plain heart in both cases.
     */
    @OnClick(R.id.ibtn_dislike)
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

    @OnClick(R.id.ibtn_share)
    void onShare() {

        // The share payload takes the video id, cover and time from the item at videoPos. The
        // sender avatar and name come from videoData, or from that item until a detail response arrives.
        LikeVideoData sender = videoData != null ? videoData : likeVideoData.get(videoPos);
        ForwardBean bean = new ForwardBean();
        bean.setForwardType("1");
        bean.setFromUserId(""); //发送者id
        bean.setTopType("2");
        bean.setPid(likeVideoData.get(videoPos).getVid()); //属于哪个pid;
        bean.setImageUrl(likeVideoData.get(videoPos).getCover_map());//url图片
        bean.setFromUserAvatar(sender.getAvatar());
        bean.setFromUserName(sender.getNickname());
        bean.setCtime(likeVideoData.get(videoPos).getCtime());//时间
        new ShareForwardBottomDialog(getActivity(), bean).show();
    }

    /**
     * Does nothing until a detail response has set videoData; the liker list comes from that
     * response.
     */
    @OnClick(R.id.tv_likes)
    void onShowLikeUser() {
        if (videoData != null) {
            new LikeUserBottomDialog(getActivity(), videoData.getUserlist()).show();
        }
    }


    @OnClick(R.id.rl_header)
    void onClickRlHeader() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finds the view PagerSnapHelper considers snapped and pauses or starts its player; with no
     * laid-out child or a holder that is not a BaseViewHolder, nothing changes.
     */
    public void setAdapterItemVideo(boolean isPause) {
        if (snapHelper == null) {
            return;
        }
        //找到当前播放的view
        View view = snapHelper.findSnapView(layoutManager);
        RecyclerView.ViewHolder viewHolder = view == null ? null : rlv_video_snap_play
                .getChildViewHolder(view);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            QiNiuVideoPlayView videoPlayView = ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
            if (isPause) {
                videoPlayView.pause();
            } else {
                videoPlayView.start();
            }
        }
    }


    /**
     * 平滑滚动时将目标项对齐到顶部
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);

        }

        /**
         * SNAP_TO_START on both axes aligns the target's leading edge with the list's leading
         * edge; with the vertical layout manager only the vertical preference takes effect.
         */
        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }


    /**
     * Holds the last successful detail response; it is replaced only on success, so between a
     * settled swipe and the next response it still describes the previously shown video.
     */
    LikeVideoData videoData;

    /**
     * Posts vid to Like/videodetail; on success the response replaces videoData and fills the
     * name, like count and like state, otherwise the server message or failure text is shown as a
     * toast.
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
            public void onSuccess(BaseResponse<LikeVideoData> respBean) {
                if (respBean.isSuccess()) {

                    videoData = respBean.getSimpleData();

                    // The list entry's avatar takes precedence; the response's avatar is used only
                    // when the entry had none.
                    if (TextUtils.isEmpty(avatar)) {
                        GlideUtils.loadRoundImg(getActivity(), videoData.getAvatar(), iv_header);
                    }

                    tv_user_name.setText(AppUtils.decode(videoData.getNickname()));

                    // The count is embedded in a fixed phrase, so a count of 12 gives 共12人喜欢.
                    tv_likes.setText("共" + videoData.getCount() + "人喜欢");


                    // is_like of "1" or "-1" sets one flag and clears the other. Any other value, empty or null clears
                    // both flags and resets both icons.
                    status = videoData.getIs_like();
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            isLiked = true;
                            isDisLiked = false;
                            iv_like.setImageResource(R.mipmap.icon_heart_red);
                            iv_dislike.setImageResource(R.mipmap.icon_cai);
                        } else if (status.equals("-1")) {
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
                        isDisLiked = false;
                        isLiked = false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                        iv_dislike.setImageResource(R.mipmap.icon_cai);
                    }
                } else {
                    ToastUtils.show(respBean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, LikeVideoData.class);
    }

    /**
     * Opens the poster's profile using fb_uid from the detail response; nothing happens before a
     * response arrives or when the id is empty.
     */
    @OnClick(R.id.iv_header)
    void setheaderClick() {
        if (videoData != null) {
            if (!TextUtils.isEmpty(videoData.getFb_uid())) {
                OtherPersonalActivity.Launch(getActivity(), videoData.getFb_uid());
            }
        }
    }


    /**
     * Sends status with the cached videoId and videoUrl to Like/videostatus; a successful call is
     * silent and only an unsuccessful response or a failure shows a toast.
     */
    private void likeVideo(String status) {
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
            public void onSuccess(BaseResponse<BaseResult> respBean) {
                if (!respBean.isSuccess()) {
                    ToastUtils.show(respBean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, BaseResult.class);
    }

}
