/*
 * Shows a ranking of liked videos in two switchable modes: a two-column staggered grid and a
 * full-screen vertical pager that snaps to one video at a time. Rows come from the
 * Like/likeVideoTop request in pages of 50. The request is first read through notNetwork and then
 * fetched from the network. Each network page is appended to the grid list and, converted to
 * LikeVideoData, to the pager list in the same order. The item the pager rests on drives the
 * header (avatar, Top rank, title) and a Like/videodetail request that fills the name, like count,
 * button states and the data used for sharing and the liker list. The pager views are built only
 * when a network page arrives, so snapHelper and layoutManager stay null until then; playback of
 * the centred item follows onPause, onResume, setUserVisibleHint and mode switches.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
 * 给所有的微视点赞的适配器给的回调接口的点赞事件回调接口
 * 微视所有列表的fragment。显示全部的视频喜欢列表
 */
public class AllLikeVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, LikeAllVideoAdapter.OnLikeListener {
    private static final String VIDEOPOS = "VIDEOPOS";

    private static final String LIKEVIDEOS = "LIKEVIDEOS";

    @BindView(R.id.rv_all_like_video_list)
    RecyclerView rv_all_like_video_list;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout; // 1 2 3的

    @BindView(R.id.smart_refresh_layout_details)
    SmartRefreshLayout smart_refresh_layout_details; //滚动视频的

    @BindView(R.id.rl_all_like_video_details)
    RelativeLayout rl_all_like_video_details; // 滚动视频的layout

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.iv_header)
    RoundImageView iv_header;

    @BindView(R.id.tv_top)
    TextView tv_top;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.rlv_video_snap_play)
    RecyclerView rlv_video_snap_play; //滑动播放视频的列表

    @BindView(R.id.iv_like)
    ImageView iv_like;

    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;

    @BindView(R.id.tv_likes)
    TextView tv_likes;

    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;

    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.tv_video_title)
    TextView tv_video_title; // 滚动视频的标题

    private LinearLayoutManager layoutManager;

    private LikeAllVideoAdapter likeVideoAdapter;
    /**
     * Rows shown by the grid adapter; page 1 replaces them and later pages append, so it holds
     * every page loaded so far.
     */
    private List<AllLikeVideoData> allLikeVideoDataList = new ArrayList<>();
    /**
     * Scratch list holding only the latest page converted to LikeVideoData; it is cleared and
     * refilled on each load before its items are appended to likeVideoData.
     */
    private List<LikeVideoData> likeVideoDataList = new ArrayList<>();

    private SnapVideoAdapter snapVideoAdapter;

    /**
     * Backing list handed to SnapVideoAdapter when the pager is built; once network pages load it
     * grows in step with allLikeVideoDataList, so a grid position indexes the same video here.
     */
    private List<LikeVideoData> likeVideoData = new ArrayList<LikeVideoData>();

    /**
     * The share and liker dialogs read likeVideoData at this index, so it must stay within the
     * loaded items.
     */
    private int videoPos = 0; // 滚动视频的视频页的

    /**
     * Id of the current pager item, sent by likeVideo together with videoUrl.
     */
    private String videoId;

    /**
     * Like state string: "1" liked, "-1" disliked, "0" neither; set from the detail response and
     * from the button taps.
     */
    private String status;

    /**
     * After the first like or dislike tap this field holds the url without its scheme.
     */
    private String videoUrl;

    /**
     * Rank of the current pager item; 0 hides the Top label, any other value shows it, e.g. 3
     * gives "Top3".
     */
    private int top = 0;
    /**
     * Avatar from the list row; when it is empty, getVideoDetail loads the detail's avatar
     * instead.
     */
    private String avatar;
    /**
     * Mirror the two buttons so a tap knows whether to set or clear; each tap and each detail load
     * leaves at most one of them true.
     */
    private boolean isLiked;
    private boolean isDisLiked;

    /**
     * Null until the first network page builds the pager, so it also serves as the check that the
     * pager views exist.
     */
    private PagerSnapHelper snapHelper;//粘性滚动
    /**
     * Kept so that the next load can remove it before adding a fresh one.
     */
    private RecyclerView.OnScrollListener mSnapScrollListener;

    /**
     * Detail of the current pager video from Like/videodetail; null until the first detail
     * arrives, and the share, liker-list and avatar taps do nothing until then.
     */
    LikeVideoData videoData;

    /**
     * Sent as "page". Load-more increments it first, and a failed later page steps it back, so a
     * retry asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Set when a later page comes back empty and passed to finishLoadMore so the layouts stop
     * offering more; reset when page 1 reloads.
     */
    private boolean noMoreLoad = false;

    boolean isVisibleToUser = false; //在fragment中判断 如果tab切换了  那就需要同时考虑代码中其他逻辑的实现

    private boolean isDetails = true; //默认是显示的滚动视频的

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_video;
    }

    @Override
    protected void initData() {
    }

    //一进来默认就是从缓存中取得显示列表1 2 3 的列表 就是网络请求到的列表
    @Override
    protected void initView() {

        likeVideoAdapter = new LikeAllVideoAdapter(R.layout.item_like_all_video, allLikeVideoDataList);
        rv_all_like_video_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        DYGridSpacingItemDecoration decoration = new DYGridSpacingItemDecoration(2, Utils.dp2px(getActivity(), 10.0F), true, likeVideoAdapter);
        rv_all_like_video_list.addItemDecoration(decoration);
        rv_all_like_video_list.setAdapter(likeVideoAdapter);
        // Tapping a tile opens the pager at that position, and the tile's like button reaches
        // OnLike with its position.
        likeVideoAdapter.setOnItemClickListener(this);
        likeVideoAdapter.setOnLikeListener(this);
        //先取缓存数据，之后再请求网络
        getLikeVideosCache();

        // Load-more is wired on the pager's refresh layout; each pull asks for the next 50 rows,
        // and getLikeVideos appends them and moves the pager to the first new item.
        smart_refresh_layout_details.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                mCurrentPage++;
                getLikeVideos();


            }
        });
        tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while isFirstResume is set, that is before the first network page and after the
        // tab was hidden; in the second case setUserVisibleHint restarts playback when the tab
        // returns.
        if (!isFirstResume) {
            if (isDetails) {  //如果在视频播放页面 进入播放页面 否者进去的话 直接在列表页面就应该播放了
                if (snapHelper != null) {
                    //可见页面中才调用
                    if (isVisibleToUser) {
                        setAdapterItemVideo(false);
                    }

                }
            }
        }

    }

    /**
     * True while the pager must be (re)built: initVideoDetailsData creates the pager views when it
     * is set and clears it, and hiding the tab sets it again so the next loaded page builds a new
     * pager.
     */
    private boolean isFirstResume = true;

    //取得点赞视频的缓存数据
    private void getLikeVideosCache() {
        // Sends the same page and size as getLikeVideos through notNetwork, so the grid can show
        // rows before the network answers; these rows never reach the pager.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("page", mCurrentPage);
        request.addData("size", 50);

        NetCore.getInstance().notNetwork("Like/likeVideoTop", request, new CallBack<AllLikeVideoListData>() {
            @Override
            public void onSuccess(BaseResponse<AllLikeVideoListData> response) {

                if (response.isSuccess()) {
                    if (response.getData() == null || response.getData().isEmpty()) {
                        tv_empty.setVisibility(View.VISIBLE);
                        smart_refresh_layout.setVisibility(View.GONE);
                        rl_all_like_video_details.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);
                        allLikeVideoDataList.clear();
                        // The grid is replaced with these rows; the network page 1 that follows
                        // clears and refills it again.
                        allLikeVideoDataList.addAll(response.getSimpleData().getRows());
                        likeVideoAdapter.notifyDataSetChanged();

                        //将点赞列表的数据  给 滚动视频页面的数据来使用
                        likeVideoDataList.clear();
                        // Conversion into pager items: path becomes url and coverMap becomes
                        // cover_map. Only the scratch list is filled here, not likeVideoData.
                        for (AllLikeVideoData data : allLikeVideoDataList) {
                            LikeVideoData item = new LikeVideoData();
                            item.setVid(data.getVid());
                            item.setAvatar(data.getAvatar());
                            item.setUrl(data.getPath());
                            item.setTop(data.getTop());
                            item.setCover_map(data.getCoverMap());
                            item.setCtime(data.getCtime());
                            item.setTitle(data.getTitle());
                            item.setTalk_id(data.getTalk_id());
                            likeVideoDataList.add(item);
                        }

                    }

                }

                hideLoading();

                // onFailure does the same, so the network load always starts, and only after the
                // cache read has finished.
                getLikeVideos();


            }

            @Override
            public void onFailure(String err) {
                hideLoading();
                getLikeVideos();

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, AllLikeVideoListData.class, true);


    }

    //取得点赞视频
    private void getLikeVideos() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("page", mCurrentPage);
        request.addData("size", 50);

        NetCore.getInstance().get("Like/likeVideoTop", request, new CallBack<AllLikeVideoListData>() {
            @Override
            public void onSuccess(BaseResponse<AllLikeVideoListData> response) {

                if (response.isSuccess()) {

                    // A null or empty row list on page 1 shows the empty text; on a later page it
                    // marks the end, and the toast wording depends on which mode is shown.
                    List<AllLikeVideoData> list = response.getSimpleData().getRows();
                    if (list == null || list.isEmpty()) {
                        if (mCurrentPage == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                            smart_refresh_layout.setVisibility(View.GONE);
                            rl_all_like_video_details.setVisibility(View.GONE);
                        } else {
                            //没有更多了
                            noMoreLoad = true;
                            if (isDetails) {
                                ToastUtils.show("这是今天榜单的最后一条内容");
                            } else {
                                ToastUtils.show("没有更多内容了");

                            }

                        }

                    } else {

                        tv_empty.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);

                        // Page 1 replaces the grid so a reload doesn't duplicate rows, and it
                        // re-enables load-more.
                        if (mCurrentPage == 1) {
                            allLikeVideoDataList.clear();
                            noMoreLoad = false;
                        }
                        allLikeVideoDataList.addAll(list);
                        likeVideoAdapter.notifyDataSetChanged();


                        likeVideoDataList.clear();
                        for (AllLikeVideoData data : list) {
                            LikeVideoData item = new LikeVideoData();
                            item.setVid(data.getVid());
                            item.setAvatar(data.getAvatar());
                            item.setUrl(data.getPath());
                            item.setTop(data.getTop());
                            item.setCover_map(data.getCoverMap());
                            item.setCtime(data.getCtime());
                            item.setTitle(data.getTitle());
                            item.setTalk_id(data.getTalk_id());
                            likeVideoDataList.add(item);
                        }

                        // Page 1 restarts the pager at index 0. For later pages count is the pager
                        // size before this page is appended, which is the index of its first new
                        // item: with 50 items loaded, page 2 lands the pager on index 50.
                        if (mCurrentPage == 1) {
                            likeVideoData.clear();
                            initVideoDetailsData(0, likeVideoDataList);
                        } else {
                            int count = likeVideoData.size();
                            initVideoDetailsData(count, likeVideoDataList);
                        }


                        if (isDetails) {               //区分现在是点赞视频的全部1 2 3  还是播放做好的滚动视频  后滚动视频
                            smart_refresh_layout.setVisibility(View.GONE);
                            rl_all_like_video_details.setVisibility(View.VISIBLE);
                        } else {
                            smart_refresh_layout.setVisibility(View.VISIBLE);
                            rl_all_like_video_details.setVisibility(View.GONE);

                        }

                    }

                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
                // Both layouts are closed in every success case, with noMoreLoad deciding whether
                // load-more stays available; a response that isn't a success leaves noMoreLoad
                // unchanged.
                smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
                smart_refresh_layout_details.finishLoadMore(0, true, noMoreLoad);

            }

            @Override
            public void onFailure(String err) {

                ToastUtils.show(err);
                hideLoading();
                // Undoes the increment made by load-more so the next pull asks again for the
                // failed page; page 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smart_refresh_layout.finishLoadMore(false);
                smart_refresh_layout_details.finishLoadMore(false);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, AllLikeVideoListData.class, true);


    }

    @Override
    public void OnLike(int position) {
        //1 2 3 的点赞列表上的点击事件 有项目中所有微视点赞的点击事件
        AllLikeVideoData videoData = allLikeVideoDataList.get(position);
        // Flips the tile's like: an isLike of "1" sends status "0" (unlike), and any other value
        // sends "1".
        String isLike = videoData.getIsLike();
        String status = "1";
        if ("1".equals(isLike)) {
            status = "0";
        }
        // Read before the request. On success the count becomes this value minus or plus one, e.g.
        // "12" becomes "11" on unlike. getLikeCount must hold an integer string, or parseInt
        // throws.
        int like_count = Integer.parseInt(allLikeVideoDataList.get(position).getLikeCount());
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("vid", videoData.getVid());
        String url = videoData.getPath();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https://")) {
                url = url.substring(8);
            } else if (url.startsWith("http://")) {
                url = url.substring(7);
            }
        }
        request.addData("url", url);
        // Effectively final copy so the callback can tell which status was sent.
        String finalStatus = status;
        NetCore.getInstance().post("Like/videostatus", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {

                // The tile changes only after the server accepts, so a failed request leaves the
                // grid as it was.
                if (response.isSuccess()) {
                    if ("0".equals(finalStatus)) {
                        allLikeVideoDataList.get(position).setIsLike("0");
                        allLikeVideoDataList.get(position).setLikeCount((like_count - 1) + "");
                    } else {
                        allLikeVideoDataList.get(position).setIsLike("1");
                        allLikeVideoDataList.get(position).setLikeCount((like_count + 1) + "");
                    }

                    likeVideoAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.show(response.getMsg());
                }

            }

            @Override
            public void onFailure(String err) {

                ToastUtils.show(err);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);


    }


    //1 2 3 的点赞列表的点击回调
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
        // layoutManager exists only after the first network page has built the pager. Tapping a
        // tile earlier does nothing.
        if (layoutManager == null) {
            return;
        }
        //跳转切换到滚动视频的页面
        smart_refresh_layout.setVisibility(View.GONE);
        rl_all_like_video_details.setVisibility(View.VISIBLE);
        // Relies on likeVideoData having the grid's order; setAdapterItemVideo then starts
        // whichever item snapHelper finds centred.
        videoPos = positon;
        layoutManager.scrollToPosition(videoPos);
        setAdapterItemVideo(false);
        isDetails = true;
        ((RankingActivity) getActivity()).setIsDetails(true);

        // Header and title are set at once from the list row; the name, like count and button
        // states follow when getVideoDetail answers.
        videoId = likeVideoData.get(videoPos).getVid();
        videoUrl = likeVideoData.get(videoPos).getUrl();
        avatar = likeVideoData.get(videoPos).getAvatar();
        GlideUtils.loadRoundImg(getActivity(), likeVideoData.get(videoPos).getAvatar(), iv_header);
        top = likeVideoData.get(videoPos).getTop();
        if (top == 0) {
            tv_top.setVisibility(View.GONE);
        } else {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("Top" + top);
        }
        getVideoDetail(likeVideoData.get(videoPos).getVid());

        if (!TextUtils.isEmpty(likeVideoData.get(videoPos).getTitle())) {
            tv_video_title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(likeVideoData.get(videoPos).getTalk_id())) {
                // With a talk_id the decoded title is passed to TopicHelper and the returned
                // SpannableStringBuilder is shown; without one the decoded title is shown plain.
                SpannableStringBuilder ssb = TopicHelper.getTopicTextView(getActivity(), AppUtils.decode(likeVideoData.get(videoPos).getTitle()), "", likeVideoData.get(videoPos).getTalk_id());
                tv_video_title.setText(ssb);
                tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_video_title.setText(AppUtils.decode(likeVideoData.get(videoPos).getTitle()));

            }
        } else {
            tv_video_title.setVisibility(View.GONE);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isVisible() is false when the hint arrives before the view is on screen; then only the
        // flag stored above takes effect, and onResume reads it later.
        if (isVisibleToUser) {
            LogUtils.ase("可见");
            if (isVisible()) {
                LogUtils.ase("可见:isVisible");
                if (snapVideoAdapter != null) {
                    snapVideoAdapter.setStart(isVisibleToUser);
                }
                //可见页面中才调用
                if (isDetails ) {
                    if (snapHelper != null) {
                        setAdapterItemVideo(false);
                    }
                }

            } else {
                LogUtils.ase("可见:isVisibleffffff");
            }
        } else {
            LogUtils.ase("不可见");
            // Hiding pauses the centred video and sets isFirstResume, so onResume won't restart it
            // and the next loaded page rebuilds the pager.
            if (snapHelper != null) {
                setAdapterItemVideo(true);
                isFirstResume = true;
                LogUtils.ase("不可见:ffffff");
            }

        }

        // Passes visibility to the adapter in both branches, also when the fragment's view isn't
        // shown yet.
        if (snapVideoAdapter != null) {
            snapVideoAdapter.setStart(isVisibleToUser);
        }


    }

    //切换布局样子
    public void changeListStyle(boolean isDetails) {
        // The argument names the mode being left: true shows the grid and false shows the pager,
        // and the field is then stored inverted so it holds the mode now shown. Example:
        // changeListStyle(true) pauses the video if the tab is visible, shows the grid and leaves
        // isDetails false.
        this.isDetails = isDetails;
        if (isDetails) {
            if (isVisibleToUser) {
                setAdapterItemVideo(true);  //从滚动视频切到列表时暂停当前视频
            }
            smart_refresh_layout.setVisibility(View.VISIBLE);
            rl_all_like_video_details.setVisibility(View.GONE);
        } else {

            smart_refresh_layout.setVisibility(View.GONE);
            rl_all_like_video_details.setVisibility(View.VISIBLE);
        }
        this.isDetails = !isDetails;
    }

    private void initVideoDetailsView() {

        // Builds a new snap helper, adapter and layout manager each time; the adapter shares
        // likeVideoData, so appending to that list and notifying shows new pages.
        snapHelper = new PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException when an OnFlingListener is
        // already set, which is the case when the pager is rebuilt on the same RecyclerView.
        rlv_video_snap_play.setOnFlingListener(null);//需要首先设置为null才能调用attachToRecyclerView
        snapHelper.attachToRecyclerView(rlv_video_snap_play);
        snapVideoAdapter = new SnapVideoAdapter((BaseActivity) getActivity(), R.layout.item_snap_video, likeVideoData);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rlv_video_snap_play.setLayoutManager(layoutManager);
        rlv_video_snap_play.setAdapter(snapVideoAdapter);

    }

    //需要也监听列表的变化   一般第一页进来之前播放一遍就可以了   防止重复播放
    private void initVideoDetailsData(int videoPos, List<LikeVideoData> list) {
        // The pager is built only while isFirstResume is set; the new adapter is then told whether
        // the tab is visible.
        if (isFirstResume) {
            initVideoDetailsView();
            isFirstResume = false;
            snapVideoAdapter.setStart(isVisibleToUser);
        }
        LogUtils.ase("设置视频播放");
        // videoPos must index a loaded item: the only caller passes 0 for page 1 or the size
        // before appending for later pages, and it never passes an empty list.
        this.likeVideoData.addAll(list);
        snapVideoAdapter.notifyDataSetChanged();
        this.videoPos = videoPos;
        videoId = this.likeVideoData.get(videoPos).getVid();

        if (getActivity() != null && !getActivity().isDestroyed()) {
            // TopSmoothScroller aligns the target's top with the pager's top; the scrollToPosition
            // further down then moves there directly.
            TopSmoothScroller topSmoothScroller = new TopSmoothScroller(getActivity());
            topSmoothScroller.setTargetPosition(this.videoPos);
            layoutManager.startSmoothScroll(topSmoothScroller);

            avatar = this.likeVideoData.get(this.videoPos).getAvatar();
            GlideUtils.loadRoundImg(getActivity(), avatar, iv_header);
            top = this.likeVideoData.get(this.videoPos).getTop();
            if (top == 0) {
                tv_top.setVisibility(View.GONE);
            } else {
                tv_top.setVisibility(View.VISIBLE);
                tv_top.setText("Top" + top);
            }

            if (!TextUtils.isEmpty(this.likeVideoData.get(this.videoPos).getTitle())) {
                tv_video_title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.likeVideoData.get(this.videoPos).getTalk_id())) {
                    SpannableStringBuilder ssb = TopicHelper.getTopicTextView(getActivity(), AppUtils.decode(this.likeVideoData.get(this.videoPos).getTitle()), "", this.likeVideoData.get(this.videoPos).getTalk_id());
                    tv_video_title.setText(ssb);
                    tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tv_video_title.setText(AppUtils.decode(this.likeVideoData.get(this.videoPos).getTitle()));

                }
            } else {
                tv_video_title.setVisibility(View.GONE);
            }
            videoUrl = this.likeVideoData.get(this.videoPos).getUrl();
            // Fetches the like state and user info of the item now shown.
            getVideoDetail(this.likeVideoData.get(videoPos).getVid());
            rlv_video_snap_play.scrollToPosition(this.videoPos);


            // Each load that reaches here replaces the previous listener, so the header update and
            // detail request run once when scrolling stops.
            rlv_video_snap_play.removeOnScrollListener(mSnapScrollListener);
            mSnapScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // findSnapView may return no view while the list is empty or laid out;
                        // then there is no holder. setAdapterItemVideo covers the same case with
                        // its catch.
                        View centerView = snapHelper.findSnapView(layoutManager);
                        RecyclerView.ViewHolder holder = centerView == null ? null : recyclerView.getChildViewHolder(centerView);
                        if (holder != null && holder instanceof BaseViewHolder) {
                            // The snapped holder's adapter position becomes the current item, and
                            // the header, title and detail request follow it as in the code above.
                            AllLikeVideoFragment.this.videoPos = holder.getAdapterPosition();
                            QiNiuVideoPlayView videoPlayView = ((BaseViewHolder) holder).getView(R.id.video_play_view);
                            videoId = likeVideoData.get(holder.getAdapterPosition()).getVid();
                            videoUrl = likeVideoData.get(holder.getAdapterPosition()).getUrl();
                            avatar = likeVideoData.get(holder.getAdapterPosition()).getAvatar();
                            GlideUtils.loadRoundImg(getActivity(), likeVideoData.get(holder.getAdapterPosition()).getAvatar(), iv_header);
                            top = likeVideoData.get(holder.getAdapterPosition()).getTop();
                            if (top == 0) {
                                tv_top.setVisibility(View.GONE);
                            } else {
                                tv_top.setVisibility(View.VISIBLE);
                                tv_top.setText("Top" + top);
                            }
                            getVideoDetail(likeVideoData.get(holder.getAdapterPosition()).getVid());
                            if (!TextUtils.isEmpty(likeVideoData.get(holder.getAdapterPosition()).getTitle())) {
                                tv_video_title.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(likeVideoData.get(AllLikeVideoFragment.this.videoPos).getTalk_id())) {
                                    SpannableStringBuilder ssb = TopicHelper.getTopicTextView(getActivity(), AppUtils.decode(likeVideoData.get(AllLikeVideoFragment.this.videoPos).getTitle()), "", likeVideoData.get(AllLikeVideoFragment.this.videoPos).getTalk_id());
                                    tv_video_title.setText(ssb);
                                    tv_video_title.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    tv_video_title.setText(AppUtils.decode(likeVideoData.get(holder.getAdapterPosition()).getTitle()));
                                }
                            } else {
                                tv_video_title.setVisibility(View.GONE);
                            }
                        }
                    }
                }


            };
            rlv_video_snap_play.addOnScrollListener(mSnapScrollListener);
        }


    }


    @OnClick(R.id.iv_header)
    void setheaderClick() {

        // Opens the uploader's profile only when the detail carries an fb_uid.
        if (videoData != null) {
            if (!TextUtils.isEmpty(videoData.getFb_uid())) {
                OtherPersonalActivity.Launch(getActivity(), videoData.getFb_uid());

            }

        }

    }

    //喜欢
    @OnClick(R.id.iv_like)
    void onClickLike() {
        // Liking also clears any dislike, and tapping again while liked sends "0". The icons
        // change before the request is sent.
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
     * Posts the given status for the current videoId; a successful response changes nothing
     * further, and errors are only toasted.
     */
    private void likeVideo(String isLike) {
        BaseRequest request = new BaseRequest();
        request.addData("status", isLike);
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
            public void onSuccess(BaseResponse<BaseResult> response) {

                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }

            }

            @Override
            public void onFailure(String err) {

                ToastUtils.show(err);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }


    //不喜欢
    @OnClick(R.id.iv_dislike)
    void onDisLikeClick() {

        // A dislike sends "-1" and clearing it sends "0". A dislike also clears isLiked, so the
        // next like tap sends "1".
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

    //分享
    @OnClick(R.id.ibtn_share)
    void onShare() {
        // videoData is filled only by a successful detail request, so sharing waits until it
        // arrives.
        if (videoData == null) {
            return;
        }
        // Combines the pager item at videoPos (id, cover, time) with the detail's avatar and
        // nickname; forwardType "1" and topType "2" are passed as they stand.
        ForwardBean data = new ForwardBean();
        data.setForwardType("1");
        data.setFromUserId("");
        data.setTopType("2");
        data.setPid(likeVideoData.get(videoPos).getVid());
        data.setImageUrl(likeVideoData.get(videoPos).getCover_map());
        data.setFromUserAvatar(videoData.getAvatar());
        data.setFromUserName(videoData.getNickname());
        data.setCtime(likeVideoData.get(videoPos).getCtime());
        new ShareForwardBottomDialog(getActivity(), data).show();
    }

    /**
     * 查看点赞的用户列表
     */
    @OnClick(R.id.ibtn_dislike)
    void onShowLikeUser() {
        if (videoData == null) {
            return;
        }

        // Bound to ibtn_dislike but opens the list of users who liked, built from the detail's
        // userlist and the current item's title.
        new LikeUserBottomDialog(getActivity(), videoData.getUserlist(), videoData.getNickname(),videoData.getAvatar(), likeVideoData.get(videoPos).getTitle()).show();
    }

    @OnClick(R.id.rl_header)
    void onClickRlHeader() {
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the pager is shown, exists and the tab is visible, the same three
        // checks onResume makes before restarting.
        if (isDetails) {
            if (snapHelper != null) {
                //可见页面中才调用
                if (isVisibleToUser) {
                    setAdapterItemVideo(true);
                }

            }
        }

    }

    /**
     * Starts or pauses the player in the item snapHelper finds centred. Any exception from the
     * lookup, for example when no view is snapped, is caught and printed, so the call then does
     * nothing.
     */
    private void setAdapterItemVideo(boolean isPause) {
        try {
            if (snapHelper != null && rlv_video_snap_play != null) {
                View centerView = snapHelper.findSnapView(layoutManager);
                RecyclerView.ViewHolder holder = rlv_video_snap_play.getChildViewHolder(centerView);
                if (holder != null && holder instanceof BaseViewHolder) {

                    QiNiuVideoPlayView videoPlayView = ((BaseViewHolder) holder).getView(R.id.video_play_view);
                    if (isPause) {
                        videoPlayView.pause();
                    } else {
                        videoPlayView.start();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //取得视频点赞信息
    private void getVideoDetail(String vid) {
        BaseRequest request = new BaseRequest();
        request.addData("vid", vid);

        NetCore.getInstance().post("Like/videodetail", request, new CallBack<LikeVideoData>() {
            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {

                if (response.isSuccess()) {
                    // Stores the detail for the share, liker-list and avatar taps, then sets the
                    // name, the "共N人喜欢" count and the button state from is_like: "1" liked, "-1"
                    // disliked, anything else neither.
                    videoData = response.getSimpleData();
                    //列表数据没有头像时用详情里的头像
                    if (TextUtils.isEmpty(avatar)) {
                        GlideUtils.loadRoundImg(getActivity(), videoData.getAvatar(), iv_header);
                    }
                    tv_user_name.setText(AppUtils.decode(videoData.getNickname()));
                    tv_likes.setText("共" + videoData.getCount() + "人喜欢");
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
            public void onFailure(String err) {

                ToastUtils.show(err);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, LikeVideoData.class);


    }

    /**
     * Smooth scroller that lines the target item up with the start edge on both axes, so the pager
     * lands on a whole item.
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

            return LinearSmoothScroller.SNAP_TO_START;

        }

    }


}
