/*
 * Shows a ranking tab of liked videos in two modes: a two-column staggered grid of every entry,
 * and a full-screen vertically paged player. getLikeVideos loads the entries, fills the grid and
 * copies those with is_view 0 into unViewLikeVideoDataList, which initVideoDetailsData loads into
 * the snap player. isDetails picks the mode shown and changeListStyle flips it, while the hosting
 * RankingActivity is told when a grid tap opens the player. Each item that settles in the player
 * triggers a detail fetch and a view report. Playback of the snapped item follows onResume,
 * onPause and setUserVisibleHint through setAdapterItemVideo.
 */
package com.selvivio.mails.ui.fragment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.AllLikeVideoData;
import com.selvivio.mails.model.entity.AllLikeVideoListData;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.adapter.LikeAllVideoAdapter;
import com.selvivio.mails.ui.adapter.SnapVideoAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.TopicHelper;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click and like listener for its own grid adapter, so grid taps open the player and heart
 * taps go straight to OnLike.
 */
public class AllLikeVideoNewFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, LikeAllVideoAdapter.OnLikeListener {

    private static final String VIDEOPOS = "VIDEOPOS";
    private static final String LIKEVIDEOS = "LIKEVIDEOS";
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rv_all_like_video_list)
    RecyclerView rv_all_like_video_list;
    /**
     * Backing list of likeVideoAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference, and OnLike edits its entries directly.
     */
    private List<AllLikeVideoData> allLikeVideoDataList = new ArrayList<>();
    private LikeAllVideoAdapter likeVideoAdapter;
    private List<LikeVideoData> likeVideoDataList = new ArrayList<>();
    /**
     * Unviewed entries copied into the player's item type; it decides whether the player or the
     * empty text is shown, and it follows the tapped video when a grid item opens the player.
     */
    private List<LikeVideoData> unViewLikeVideoDataList = new ArrayList<>();
    @BindView(R.id.rl_all_like_video_details)
    RelativeLayout rl_all_like_video_details;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.rlv_video_snap_play)
    RecyclerView rlv_video_snap_play;
    @BindView(R.id.smart_refresh_layout_details)
    SmartRefreshLayout smart_refresh_layout_details;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;
    /**
     * Backing list of snapVideoAdapter; initVideoDetailsData clears and refills it rather than
     * replacing it, so the adapter created once keeps seeing the current items.
     */
    private List<LikeVideoData> likeVideoData = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private SnapVideoAdapter snapVideoAdapter;
    private RecyclerView.OnScrollListener snapScrollListener;
    /**
     * Index into likeVideoData of the video the header and buttons describe; set by
     * initVideoDetailsData and again whenever a scroll settles.
     */
    private int videoPos = 0;
    /**
     * Sent by likeVideo, which strips the scheme from this field in place.
     */
    private String videoUrl;
    /**
     * Rank shown as "Top" plus the number; 0 hides the badge.
     */
    private int top=0;
    private String videoId;
    private String avatar;

    /**
     * Filled only by a successful getVideoDetail; share, liker list and avatar taps return early
     * while it is null.
     */
    LikeVideoData videoData;

    /**
     * Like state sent to the server: "1" liked, "-1" disliked, "0" neither; getVideoDetail
     * overwrites it with the server value.
     */
    private String status;
    private boolean isLiked;
    private boolean isDisLiked;
    /**
     * Mirrors the last setUserVisibleHint value; playback is only started or paused while this is
     * true, except when the tab is hidden.
     */
    boolean isVisibleToUser=false;

    /**
     * true while the player mode is meant to be on screen; it starts true, so the first load shows
     * the player or the empty text rather than the grid.
     */
    private boolean isDetails=true;

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are switched off on both layouts, so the lists change only
        // through the code here.
        smart_refresh_layout.setEnableLoadMore(false);
        smart_refresh_layout.setEnableRefresh(false);
        smart_refresh_layout_details.setEnableLoadMore(false);
        smart_refresh_layout_details.setEnableRefresh(false);
        likeVideoAdapter = new LikeAllVideoAdapter(R.layout.item_like_all_video, allLikeVideoDataList);
        rv_all_like_video_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Two columns with 10 dp spacing, matching the span count of the staggered layout above.
        DYGridSpacingItemDecoration dyGridSpacingItemDecoration = new DYGridSpacingItemDecoration(2, (int) Utils.dp2px(getActivity(), 10), true, likeVideoAdapter);
        rv_all_like_video_list.addItemDecoration(dyGridSpacingItemDecoration);
        rv_all_like_video_list.setAdapter(likeVideoAdapter);
        likeVideoAdapter.setOnItemClickListener(this);
        likeVideoAdapter.setOnLikeListener(this);

        // The first fetch runs only once the bound views and the adapter exist, since its callback
        // writes to them.
        getLikeVideos();
        tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * true until initVideoDetailsData has built the snap player; reset to true when the tab is
     * hidden, so the next load builds a fresh snap helper and adapter.
     */
    private boolean isFirstResume=true;

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume and before the player exists, because initVideoDetailsData
        // starts playback itself; later resumes restart the snapped video only in player mode and
        // only while this tab is the visible one.
        if(!isFirstResume&&isDetails&&snapHelper!=null) {
            if (isVisibleToUser) {
                setAdapterItemVideo(false);
            }
        }
    }
    /**
     * Fetches the liked-video ranking and hides the loading state in every outcome: the failure
     * callback and both success branches call hideLoading.
     */
    private void getLikeVideos() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("Like/likeVideoTop", baseRequest, new CallBack<AllLikeVideoListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<AllLikeVideoListData> response) {
                if (response.isSuccess()) {
                    // The grid is replaced only when rows come back non-empty; an empty or null
                    // page leaves the earlier grid entries as they were.
                    List<AllLikeVideoData> likeVideoDataListTemp = response.getSimpleData().getRows();
                    if (likeVideoDataListTemp != null && !likeVideoDataListTemp.isEmpty()) {
                        smart_refresh_layout.setVisibility(View.VISIBLE);
                        allLikeVideoDataList.clear();
                        allLikeVideoDataList.addAll(likeVideoDataListTemp);
                        likeVideoAdapter.notifyDataSetChanged();
                    }

                    // Unviewed entries are picked from the grid list, not from the response, so
                    // with an empty response the previous entries are filtered again. Example:
                    // is_view values 0, 1, 0 give two videos to the player.
                    List<AllLikeVideoData> viewLikeVideoDataList = new ArrayList<>();
                    for (AllLikeVideoData data : allLikeVideoDataList) {
                        if (data.getIs_view() == 0) {
                            viewLikeVideoDataList.add(data);
                        }
                    }
                    if (!viewLikeVideoDataList.isEmpty()) {
                        tv_empty.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);
                        unViewLikeVideoDataList.clear();
                        for(AllLikeVideoData temp:viewLikeVideoDataList){
                            // Field-by-field copy into the player's type; the grid's path becomes
                            // the player's url.
                            LikeVideoData data1=new LikeVideoData();
                            data1.setVid(temp.getVid());
                            data1.setAvatar(temp.getAvatar());
                            data1.setUrl(temp.getPath());
                            data1.setTop(temp.getTop());
                            data1.setCover_map(temp.getCoverMap());
                            data1.setCtime(temp.getCtime());
                            data1.setTitle(temp.getTitle());
                            data1.setTalk_id(temp.getTalk_id());
                            unViewLikeVideoDataList.add(data1);
                        }
                        // Starts the player at the first unviewed video.
                        initVideoDetailsData(0, unViewLikeVideoDataList);
                    }

                    // Visibility follows the current mode; in player mode an empty unviewed list
                    // shows only the empty text.
                    if(isDetails){
                        smart_refresh_layout.setVisibility(View.GONE);
                        if (unViewLikeVideoDataList.size() <= 0) {
                            tv_empty.setVisibility(View.VISIBLE);
                            rl_all_like_video_details.setVisibility(View.GONE);
                        } else {
                            tv_empty.setVisibility(View.GONE);
                            rl_all_like_video_details.setVisibility(View.VISIBLE);
                        }
                    }else{
                        smart_refresh_layout.setVisibility(View.VISIBLE);
                        rl_all_like_video_details.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }
        }, AllLikeVideoListData.class, true);
    }

    @Override
    public void OnLike(int position) {
        String status;
        AllLikeVideoData data = allLikeVideoDataList.get(position);
        // isLike "1" means already liked, so "0" is sent to remove it; any other value sends "1".
        if ("1".equals(allLikeVideoDataList.get(position).getIsLike())) {
            status = "0";
        } else {
            status = "1";
        }

        // Count is parsed before the request, so the success branch applies plus or minus one to
        // the value at tap time. Example: "12" while liked becomes "11".
        int likeCount = Integer.parseInt(allLikeVideoDataList.get(position).getLikeCount());
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("status", status);
        baseRequest.addData("vid", data.getVid());
        String path = data.getPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("https://")) {
                path = path.substring("https://".length());
            } else if (path.startsWith("http://")) {
                path = path.substring("http://".length());
            }
        }
        baseRequest.addData("url", path);
        // status is assigned in two branches and so is not effectively final; the callback needs
        // this copy.
        String finalStatus = status;
        NetCore.getInstance().post("Like/videostatus", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {

                    if ("0".equals(finalStatus)) {
                        allLikeVideoDataList.get(position).setIsLike("0");
                        allLikeVideoDataList.get(position).setLikeCount(likeCount - 1 + "");
                    } else {
                        allLikeVideoDataList.get(position).setIsLike("1");
                        allLikeVideoDataList.get(position).setLikeCount(likeCount + 1 + "");
                    }
                    // Full refresh, since the heart icon and count of that one cell changed.
                    likeVideoAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        }, BaseResult.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        smart_refresh_layout.setVisibility(View.GONE);
        rl_all_like_video_details.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
        isDetails=true;
        ((RankingActivity)getActivity()).setIsDetails(true);
        AllLikeVideoData data=allLikeVideoDataList.get(position);
        LikeVideoData data1=new LikeVideoData();
        data1.setVid(data.getVid());
        data1.setAvatar(data.getAvatar());
        data1.setUrl(data.getPath());
        data1.setTop(data.getTop());
        data1.setCover_map(data.getCoverMap());
        data1.setCtime(data.getCtime());
        data1.setTitle(data.getTitle());
        data1.setTalk_id(data.getTalk_id());
        // Local list, not the field of the same name; if the tapped entry is itself unviewed it
        // appears twice, once at the start and once in the copied list.
        List<LikeVideoData> likeVideoDataList=new ArrayList<>();
        likeVideoDataList.add(data1);
        likeVideoDataList.addAll(unViewLikeVideoDataList);
        initVideoDetailsData(0, likeVideoDataList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            LogUtils.ase("可见");
            if(isVisible()) {
                LogUtils.ase("可见:isVisible");

                // Passes the visibility to the adapter before the snapped video is started.
                if(snapVideoAdapter!=null) {
                    snapVideoAdapter.setStart(isVisibleToUser);
                }
                if(isDetails&&snapHelper!=null) {
                    setAdapterItemVideo(false);
                }
            }else{
                LogUtils.ase("可见:isVisibleffffff");
            }

        } else {
            LogUtils.ase("不可见");
            // Hiding pauses the snapped video and marks the player for rebuilding on the next
            // initVideoDetailsData call.
            if(snapHelper!=null) {
                setAdapterItemVideo(true);
                isFirstResume=true;
                LogUtils.ase("不可见:"+"ffffff");
            }
        }
        // Forwarded in every case, including the hidden one and the visible case where isVisible()
        // is false.
        if(snapVideoAdapter!=null) {
            snapVideoAdapter.setStart(isVisibleToUser);
        }
    }
    /**
     * The argument is stored, one branch runs on it, then isDetails is inverted. Example: true
     * pauses playback if visible, shows the grid and leaves isDetails false; false shows the
     * player or empty text and leaves isDetails true.
     */
    public void changeListStyle(boolean isDetail){
        isDetails=isDetail;
        if(!isDetails){
            smart_refresh_layout.setVisibility(View.GONE);
            // Same empty rule as getLikeVideos: no unviewed videos shows the empty text instead of
            // the player.
            if (unViewLikeVideoDataList.size() <= 0) {
                tv_empty.setVisibility(View.VISIBLE);
                rl_all_like_video_details.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.GONE);
                rl_all_like_video_details.setVisibility(View.VISIBLE);
            }
        }else{
            if(isVisibleToUser) {
                setAdapterItemVideo(true);
            }
            smart_refresh_layout.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            rl_all_like_video_details.setVisibility(View.GONE);
        }
        isDetails=!isDetails;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_video;
    }

    @Override
    protected void initData() {

    }
    /**
     * Builds the paged player once per cycle of isFirstResume: one item per page, vertical, backed
     * by likeVideoData.
     */
    private void initVideoDetailsView() {
        snapHelper = new PagerSnapHelper();
        // attachToRecyclerView throws if a fling listener is already set, and a rebuilt snap
        // helper finds the previous one's listener still attached; clearing it first lets the new
        // helper attach.
        rlv_video_snap_play.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(rlv_video_snap_play);
        snapVideoAdapter = new SnapVideoAdapter(((BaseActivity) getActivity()), R.layout.item_snap_video, likeVideoData);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rlv_video_snap_play.setLayoutManager(layoutManager);
        rlv_video_snap_play.setAdapter(snapVideoAdapter);
    }


    /**
     * Loads a list into the player and shows videoPosTemp. The list must hold an item at that
     * index; both callers pass non-empty lists with index 0.
     */
    private void initVideoDetailsData(int videoPosTemp, List<LikeVideoData> likeVideoDataListTemp) {
        // The player is built lazily on the first load, and after the tab was hidden, and takes
        // the current visibility at once.
        if(isFirstResume) {
            initVideoDetailsView();
            isFirstResume=false;
            snapVideoAdapter.setStart(isVisibleToUser);
        }
        likeVideoData.clear();
        likeVideoData.addAll(likeVideoDataListTemp);
        snapVideoAdapter.notifyDataSetChanged();
        videoPos = videoPosTemp;

        // videoId is set before the activity check, so likeVideo has an id even when the rest is
        // skipped.
        videoId=likeVideoData.get(videoPosTemp).getVid();

        if (getActivity()==null||getActivity().isDestroyed()) {
            return;
        }
        // Smooth scroll with the target aligned to the top, so the chosen video fills the page.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(getActivity());
        smoothScroller.setTargetPosition(videoPos);
        layoutManager.startSmoothScroll(smoothScroller);

        avatar=likeVideoData.get(videoPos).getAvatar();
        GlideUtils.loadRoundImg(getActivity(),avatar,iv_header);

        top=likeVideoData.get(videoPos).getTop();
        if(top==0){
            tv_top.setVisibility(View.GONE);
        }else{
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("Top"+top);
        }

        // Title text is decoded first; with a talk_id it becomes a span built by TopicHelper, and
        // the link movement method lets that span react to taps.
        if(!TextUtils.isEmpty(likeVideoData.get(videoPos).getTitle())){
            tv_video_title.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(likeVideoData.get(videoPos).getTalk_id())){
                SpannableStringBuilder s= TopicHelper.getTopicTextView(getActivity(),AppUtils.decode(likeVideoData.get(videoPos).getTitle()),"",likeVideoData.get(videoPos).getTalk_id());
                tv_video_title.setText(s);
                tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
            }else {
                tv_video_title.setText(AppUtils.decode(likeVideoData.get(videoPos).getTitle()));
            }
        }else{
            tv_video_title.setVisibility(View.GONE);
        }


        videoUrl=likeVideoData.get(videoPos).getUrl();
        // Fetches likes and liker data for the shown video and reports it as viewed using its
        // ctime.
        getVideoDetail(likeVideoData.get(videoPos).getVid());
        setVideoView(likeVideoData.get(videoPos).getVid(),likeVideoData.get(videoPos).getCtime());
        setAdapterItemVideo(false);
        // Jump to the same position, so the item is placed even if the smooth scroll does not
        // complete.
        rlv_video_snap_play.scrollToPosition(videoPos);

        // Each call replaces the previous listener, so each idle scroll state runs this body once.
        rlv_video_snap_play.removeOnScrollListener(snapScrollListener);
        snapScrollListener=new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView returns null when no child is laid out; then there is no holder.
                    View view = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder viewHolder = view==null ? null : recyclerView.getChildViewHolder(view);
                    if (viewHolder == null || !(viewHolder instanceof BaseViewHolder)) {
                        return;
                    }
                    // The adapter position of the settled holder becomes the current video, so
                    // every later index read uses the same item.
                    videoPos = viewHolder.getAdapterPosition();
                    QiNiuVideoPlayView videoPlayView = (QiNiuVideoPlayView) ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
                    videoId = likeVideoData.get(viewHolder.getAdapterPosition()).getVid();
                    videoUrl = likeVideoData.get(viewHolder.getAdapterPosition()).getUrl();
                    avatar=likeVideoData.get(viewHolder.getAdapterPosition()).getAvatar();
                    GlideUtils.loadRoundImg(getActivity(),likeVideoData.get(viewHolder.getAdapterPosition()).getAvatar(),iv_header);

                    // Same rank badge rule as the initial load: 0 hides it.
                    top=likeVideoData.get(viewHolder.getAdapterPosition()).getTop();
                    if(top==0){
                        tv_top.setVisibility(View.GONE);
                    }else{
                        tv_top.setVisibility(View.VISIBLE);
                        tv_top.setText("Top"+top);
                    }


                    // Each settled page fetches its detail and posts its view report, even when
                    // the same page settles again.
                    getVideoDetail(likeVideoData.get(viewHolder.getAdapterPosition()).getVid());
                    setVideoView(likeVideoData.get(viewHolder.getAdapterPosition()).getVid(),likeVideoData.get(viewHolder.getAdapterPosition()).getCtime());

                    if(!TextUtils.isEmpty(likeVideoData.get(viewHolder.getAdapterPosition()).getTitle())){
                        tv_video_title.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(likeVideoData.get(videoPos).getTalk_id())){
                            SpannableStringBuilder s= TopicHelper.getTopicTextView(getActivity(),AppUtils.decode(likeVideoData.get(videoPos).getTitle()),"",likeVideoData.get(videoPos).getTalk_id());
                            tv_video_title.setText(s);
                            tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
                        }else {
                            tv_video_title.setText(AppUtils.decode(likeVideoData.get(viewHolder.getAdapterPosition()).getTitle()));
                        }
                    }else{
                        tv_video_title.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        rlv_video_snap_play.addOnScrollListener(snapScrollListener);
    }


    @OnClick(R.id.rl_header)
    void onClickRlHeader(){

    }
    @OnClick(R.id.ibtn_like)
    void onClickLike(){
        if(!isLiked) {
            isLiked=true;
            status="1";
            iv_like.setImageResource(R.mipmap.icon_heart_red);
            AnimationHelper.likeImageViewScaleAnimation(iv_like);
            // Liking resets isDisLiked, and disliking resets isLiked.
            isDisLiked=false;
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        }else{
            isLiked=false;
            status="0";
            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        }
        likeVideo(status);
    }//喜欢

    @OnClick(R.id.ibtn_dislike)
    void onDisLikeClick(){
        if(!isDisLiked) {
            isDisLiked=true;
            isLiked=false;
            status = "-1";
            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai_fill);
        }else{
            isDisLiked=false;
            status = "0";
            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        }
        likeVideo(status);
    }//不喜欢

    @OnClick(R.id.ibtn_share)
    void onShare(){
        if(videoData==null) {return;}
        ForwardBean forwardBean=new ForwardBean();
        forwardBean.setForwardType("1");
        forwardBean.setFromUserId("");
        forwardBean.setTopType("2");
        forwardBean.setPid(likeVideoData.get(videoPos).getVid());
        forwardBean.setImageUrl(likeVideoData.get(videoPos).getCover_map());
        // videoData is filled by the getVideoDetail callback, so a tap before it returns does
        // nothing.
        forwardBean.setFromUserAvatar(videoData.getAvatar());
        forwardBean.setFromUserName(videoData.getNickname());
        forwardBean.setCtime(likeVideoData.get(videoPos).getCtime());
        ShareForwardBottomDialog shareForwardBottomDialog=new ShareForwardBottomDialog(getActivity(),forwardBean);
        shareForwardBottomDialog.show();
    }//分享

    @OnClick(R.id.tv_likes)
    void onShowLikeUser(){
        if(videoData==null) {return;}
        LikeUserBottomDialog shareForwardBottomDialog=new LikeUserBottomDialog(getActivity(),videoData.getUserlist(),videoData.getNickname(),videoData.getAvatar(),likeVideoData.get(videoPos).getTitle());
        shareForwardBottomDialog.show();
    }//显示喜欢的人

    @Override
    public void onPause() {
        super.onPause();
        if(isDetails&&snapHelper!=null) {
            if (isVisibleToUser) {
                setAdapterItemVideo(true);
            }
        }
    }

    /**
     * Finds the holder of the page the snap helper aligns and starts or pauses its player view.
     */
    private void setAdapterItemVideo(boolean pause) {
        // Any exception here is printed and the call does nothing, for example when no child is
        // laid out and findSnapView gives null.
        try {
            if(snapHelper==null||rlv_video_snap_play==null){
                return;
            }
            View view = snapHelper.findSnapView(layoutManager);
            RecyclerView.ViewHolder viewHolder = rlv_video_snap_play.getChildViewHolder(view);
            // Only BaseViewHolder holders carry the player view looked up by id below.
            if (viewHolder == null || !(viewHolder instanceof BaseViewHolder)) {
                return;
            }
            QiNiuVideoPlayView videoPlayView = (QiNiuVideoPlayView) ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
            if (pause) {
                videoPlayView.pause();
            } else {
                videoPlayView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the detail of one video and maps its is_like value onto the like and dislike icons and
     * flags.
     */
    private void getVideoDetail(String vid){

        BaseRequest baseRequest=new BaseRequest();
        baseRequest.addData("vid",vid);
        NetCore.getInstance().post("Like/videodetail", baseRequest, new CallBack<LikeVideoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {
                if(response.isSuccess()){
                    videoData=response.getSimpleData();

                    // The avatar from the list entry is kept; the detail avatar is loaded only
                    // when the list gave none.
                    if(TextUtils.isEmpty(avatar)) {
                        GlideUtils.loadRoundImg(getActivity(), videoData.getAvatar(), iv_header);
                    }
                    tv_user_name.setText(AppUtils.decode(videoData.getNickname()));

                    tv_likes.setText("共"+videoData.getCount()+"人喜欢");
                    status=videoData.getIs_like();
                    // "1" means liked, "-1" disliked; any other value, null included, clears both.
                    if(!TextUtils.isEmpty(status)&&status.equals("1")){
                        isLiked=true;
                        isDisLiked=false;
                        iv_like.setImageResource(R.mipmap.icon_heart_red);
                        iv_dislike.setImageResource(R.mipmap.icon_cai);
                    }else if("-1".equals(status)){
                        isDisLiked=true;
                        isLiked=false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                        iv_dislike.setImageResource(R.mipmap.icon_cai_fill);
                    }else{
                        isDisLiked=false;
                        isLiked=false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                        iv_dislike.setImageResource(R.mipmap.icon_cai);
                    }
                }else{
                    ToastUtils.show(response.getMsg());
                }
            }
        },LikeVideoData.class);
    }
    /**
     * Reports the video as viewed together with its ctime; both the result and any failure are
     * ignored.
     */
    private void setVideoView(String vid,String ctime){

        BaseRequest baseRequest=new BaseRequest();
        baseRequest.addData("type","2");
        baseRequest.addData("source_id",vid);
        baseRequest.addData("top_time",ctime);
        NetCore.getInstance().post("Like/viewTopSource", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
            }
        },BaseResult.class);
    }
    @OnClick(R.id.iv_header)
    void setheaderClick(){
        if(videoData==null) {return;}
        if(!TextUtils.isEmpty(videoData.getFb_uid())) {
            OtherPersonalActivity.Launch(getActivity(),videoData.getFb_uid());
        }
    }

    /**
     * Sends the like state for videoId and videoUrl; only a failure or a refused request gives
     * feedback, as a toast.
     */
    private void likeVideo(String status){
        BaseRequest baseRequest=new BaseRequest();
        baseRequest.addData("status",status);
        baseRequest.addData("vid",videoId);
        // The field itself is stripped, so later calls find no scheme and send the same value
        // again.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.startsWith("https://")) {
                videoUrl = videoUrl.substring("https://".length());
            } else if (videoUrl.startsWith("http://")) {
                videoUrl = videoUrl.substring("http://".length());
            }
        }
        baseRequest.addData("url", videoUrl);
        NetCore.getInstance().post("Like/videostatus", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if(!response.isSuccess()){
                    ToastUtils.show(response.getMsg());
                }
            }
        },BaseResult.class);
    }

    public class TopSmoothScroller extends LinearSmoothScroller {
        /**
         * Aligns the target item with the start edge on either axis, so a scroll to a position
         * brings that video to the top of the page.
         */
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
