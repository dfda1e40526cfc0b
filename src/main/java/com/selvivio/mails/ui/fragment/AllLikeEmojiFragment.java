/*
 * Shows a paged list of top-liked stickers from the Like/emotion_top endpoint in two
 * interchangeable views: a three-column staggered grid and a full-height vertical pager that snaps
 * one item at a time. Loading starts in initView with a notNetwork request, and that request
 * always chains into a get request; both handlers fill likeStickerList for the grid and mImgs for
 * the pager. The pager position mCurrentIndex drives setPage, which loads the uploader avatar,
 * like count and like state through Like/emotion_detail. Like taps from either view go to
 * Like/emotionStatus and, on success, update the local sticker store through StickerDaoHelper.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.dao.StickerDaoHelper;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.EmojiDetail;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.model.entity.StickerInfoAll;
import com.selvivio.mails.ui.activity.EmojiPagerActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.adapter.AllLikeEmojiAdapter;
import com.selvivio.mails.ui.adapter.AllLikeEmojiDetailsAdapter;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.PermissionsUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered on the grid adapter both as its picker listener, which opens the pager at the tapped
 * cell, and as its like listener, which toggles a like in place.
 */
public class AllLikeEmojiFragment extends BaseFragment implements GridImageAdapter.OnPickerListener, AllLikeEmojiAdapter.OnLikeListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    AllLikeEmojiAdapter allLikeEmojiAdapter;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.smart_refresh_layout_details)
    SmartRefreshLayout smart_refresh_layout_details;
    @BindView(R.id.rl_all_like_emoji_details)
    RelativeLayout rl_all_like_emoji_details;
    @BindView(R.id.rv_all_like_emoji_details)
    RecyclerView rv_all_like_emoji_details;

    /**
     * Grid data shared with allLikeEmojiAdapter by reference, so changes here only appear after
     * notifyDataSetChanged. It accumulates every loaded page and is cleared only when a page-1
     * response arrives.
     */
    private List<StickerInfo> likeStickerList = new ArrayList<>();
    @BindView(R.id.iv_header)
    RoundImageView iv_header;

    @BindView(R.id.ibtn_like)
    RelativeLayout ibtn_like;

    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;

    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;

    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_likes)
    TextView tv_likes;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;


    @BindView(R.id.tv_tops)
    TextView tv_tops;

    /**
     * Like state of the current pager item. After any update in this class at most one of the pair
     * is true.
     */
    private boolean isLiked;
    private boolean isDisLiked;

    /**
     * Detail of the current pager item. It stays null until the first detail response arrives, and
     * the header and like-count click handlers read it.
     */
    private EmojiDetail emojiIsLike;

    private String imageId;
    private String imageurls;

    /**
     * Like state sent to Like/emotionStatus: "1" liked, "-1" disliked, "0" neither. Each detail
     * response and each pager button tap overwrites it.
     */
    private String status = "1";

    private boolean bFirstResume = true;

    private boolean isClickLikeBtn = false;

    /**
     * Blocks a second profile launch from repeated avatar taps until onResume clears it again.
     */
    private boolean isHeaderClicked = false;

    /**
     * Backing list for the detail pager. It only grows by appending pages, and is cleared when
     * page 1 arrives or a grid cell is tapped. mCurrentIndex must always be a valid index into it.
     */
    private ArrayList<StickerInfo> mImgs = new ArrayList<>();

    private LinearLayoutManager allLikeEmojiLayoutManager;
    private PagerSnapHelper allLikePictureSnapHelper;
    private AllLikeEmojiDetailsAdapter mAdapter;
    /**
     * Position in mImgs of the pager item on screen. setPage and both like buttons index mImgs
     * with it.
     */
    private int mCurrentIndex = 0;
    /**
     * Kept so initDetailsData can remove the previous listener before adding a new one, leaving at
     * most one listener attached.
     */
    private RecyclerView.OnScrollListener mDetailsScrollListener;

    /**
     * Set once a page after the first comes back empty. It is passed to finishLoadMore so the
     * refresh layouts stop offering more pages, and mRefresh clears it.
     */
    private boolean noMoreLoad = false;

    /**
     * Page number sent with both list requests. The value 1 means a fresh list, so both lists are
     * cleared when that page arrives.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as "size" on both list requests.
     */
    private int mCurrentRow = 20;
    /**
     * True while the pager is the visible view. It defaults to true and can be overridden by the
     * "isDetails" argument.
     */
    private boolean isDetails = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_emoji;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the avatar tap after returning, for example from the profile screen it
        // launched.
        isHeaderClicked = false;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isDetails = getArguments().getBoolean("isDetails", true);
        }

        allLikeEmojiAdapter = new AllLikeEmojiAdapter(getActivity(), R.layout.item_all_like_emoji, likeStickerList);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Spacing of 10dp converted to pixels. The column count must match the three spans of the
        // layout manager above.
        DYGridSpacingItemDecoration decoration = new DYGridSpacingItemDecoration(3, Utils.dp2px(getActivity(), 10.0F), false, allLikeEmojiAdapter);
        recycler_view.addItemDecoration(decoration);
        recycler_view.setAdapter(allLikeEmojiAdapter);
        allLikeEmojiAdapter.setOnPickerListener(this);
        allLikeEmojiAdapter.setOnDeleteListener(this);

        refreshLayout.setOnRefreshListener(refreshlayout -> mRefresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mLoadMore());
        // The pager only supports load-more; pulling to refresh exists only on the grid layout.
        smart_refresh_layout_details.setOnLoadMoreListener(refreshLayout -> mLoadMore());
        mCurrentPage = 1;
        noMoreLoad = false;
        // First load always starts at page 1; this call chains into the network fetch itself.
        getLikeEmojiCache();
    }

    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        getLikeEmoji();
    }

    /**
     * The page is advanced before the request. getLikeEmoji's failure path steps it back so a
     * retry asks for the same page again.
     */
    private void mLoadMore() {
        mCurrentPage++;
        getLikeEmoji();
    }

    private void getLikeEmojiCache() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("size", mCurrentRow);
        baseRequest.addData("page", mCurrentPage);
        // The same request as getLikeEmoji but sent through notNetwork. Whatever the outcome, it
        // ends by calling getLikeEmoji, so the network result always replaces what is shown here.
        NetCore.getInstance().notNetwork("Like/emotion_top", baseRequest, new CallBack<StickerInfoAll>() {
            @Override
            public void onSuccess(BaseResponse<StickerInfoAll> response) {
                if (response.isSuccess()) {
                    // An empty page 1 shows the empty view and hides both lists. An empty later
                    // page only marks the end and shows a toast whose text depends on the current
                    // view.
                    if (response.getSimpleData().getRows() == null || response.getSimpleData().getRows().isEmpty()) {
                        if (mCurrentPage == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            rl_all_like_emoji_details.setVisibility(View.GONE);
                        } else {
                            noMoreLoad = true;
                            if (isDetails) {
                                ToastUtils.show("这是今天榜单的最后一条内容");
                            } else {
                                ToastUtils.show("没有更多内容了");
                            }

                        }
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            likeStickerList.clear();
                            refreshLayout.finishRefresh(true);
                        }

                        likeStickerList.addAll(response.getSimpleData().getRows());

                        // Page 1 restarts the pager at index 0. A later page appends and passes
                        // the old size as the start index. For example, with 20 items loaded, page
                        // 2 calls initDetailsView(rows, 20), which scrolls to the first new item
                        // when the pager is showing.
                        if (mCurrentPage == 1) {
                            mImgs.clear();
                            initDetailsView(response.getSimpleData().getRows(), 0);
                        } else {
                            int size = mImgs.size();
                            initDetailsView(response.getSimpleData().getRows(), size);
                        }

                        if (isDetails) {
                            refreshLayout.setVisibility(View.GONE);
                            rl_all_like_emoji_details.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_all_like_emoji_details.setVisibility(View.GONE);
                        }
                    }

                }
                allLikeEmojiAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                // Chains the network fetch for the same page. The cached pass above does not
                // finish the pager's load-more indicator; this follow-up request does.
                getLikeEmoji();

            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String errMsg) {
                getLikeEmoji();

            }

            @Override
            public void onStart() {
            }
        }, StickerInfoAll.class, true);
    }

    private void getLikeEmoji() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("size", mCurrentRow);
        baseRequest.addData("page", mCurrentPage);
        // Handles the network response for mCurrentPage. Apart from the failure branch, it matches
        // the cached handler above. Both refresh layouts are finished here, so their indicators
        // stop in every path.
        NetCore.getInstance().get("Like/emotion_top", baseRequest, new CallBack<StickerInfoAll>() {
            @Override
            public void onSuccess(BaseResponse<StickerInfoAll> response) {
                if (response.isSuccess()) {
                    if (response.getSimpleData().getRows() == null || response.getSimpleData().getRows().isEmpty()) {
                        if (mCurrentPage == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            rl_all_like_emoji_details.setVisibility(View.GONE);
                        } else {
                            noMoreLoad = true;
                            if (isDetails) {
                                ToastUtils.show("这是今天榜单的最后一条内容");
                            } else {
                                ToastUtils.show("没有更多内容了");
                            }

                        }
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            likeStickerList.clear();
                            refreshLayout.finishRefresh(true);
                        }

                        likeStickerList.addAll(response.getSimpleData().getRows());

                        if (mCurrentPage == 1) {
                            mImgs.clear();
                            initDetailsView(response.getSimpleData().getRows(), 0);
                        } else {
                            int size = mImgs.size();
                            initDetailsView(response.getSimpleData().getRows(), size);
                        }

                        if (isDetails) {
                            refreshLayout.setVisibility(View.GONE);
                            rl_all_like_emoji_details.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_all_like_emoji_details.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // A rejected response shows the server message and ends the refresh as failed.
                    // The lists are left unchanged.
                    ToastUtils.show(response.getMsg());
                    refreshLayout.finishRefresh(false);
                }

                allLikeEmojiAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                smart_refresh_layout_details.finishLoadMore(0, true, noMoreLoad);


            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(errMsg);
                // Rolls back mLoadMore's increment so the next load-more requests the failed page
                // again. Page 1 is never decremented below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                smart_refresh_layout_details.finishLoadMore(false);
            }

            @Override
            public void onStart() {
            }
        }, StickerInfoAll.class, true);
    }

    @Override
    public void onPicker(int position, List<ImgOptionEntity> list) {
        refreshLayout.setVisibility(View.GONE);
        rl_all_like_emoji_details.setVisibility(View.VISIBLE);
        // Tapping a grid cell switches to the pager and rebuilds it from the whole grid list,
        // starting at the tapped position.
        isDetails = true;

        mImgs.clear();
        initDetailsView(likeStickerList, position);

        // Picks the host by whether arguments were given: with arguments the activity is cast to
        // EmojiPagerActivity, otherwise to RankingActivity. Hosting the fragment anywhere else
        // makes this cast throw.
        if (getArguments() != null) {
            ((EmojiPagerActivity) getActivity()).setIsDetails(isDetails);
        } else {
            ((RankingActivity) getActivity()).setIsDetails(isDetails);
        }


    }

    /**
     * Grid-side like update for an explicit sticker. The local store is written only after the
     * server accepts the change, and only if storage permission is granted or not required.
     */
    private void updateEmojiStatus(String emojiStatus, StickerInfo selectStickerInfo) {

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", selectStickerInfo.getId());
        baseRequest.addData("status", emojiStatus);
        NetCore.getInstance().get("Like/emotionStatus", baseRequest, new CallBack<BaseResult>() {

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // Builds a fresh record rather than passing the list item. It copies only the
                    // identifying fields and stamps the current time in milliseconds as text.
                    StickerInfo stickerInfo = new StickerInfo();
                    stickerInfo.setCtime("" + System.currentTimeMillis());
                    stickerInfo.setId(selectStickerInfo.getId());
                    stickerInfo.setIdent(selectStickerInfo.getIdent());
                    stickerInfo.setName(selectStickerInfo.getName());
                    stickerInfo.setStickertype(selectStickerInfo.getType());
                    stickerInfo.setUrl(selectStickerInfo.getUrl());

                    if (PermissionsUtils.isNeedCheckPermission(getActivity())) {
                        PermissionsUtils.checkReadWritePermission(new PermissionsUtils.PermissionCallBack() {
                            @Override
                            public void permissionCallback(boolean isGranted) {
                                if (isGranted) {
                                    StickerDaoHelper.updateStickerDao(getActivity(), stickerInfo, emojiStatus);
                                }
                            }
                        });
                    } else {
                        StickerDaoHelper.updateStickerDao(getActivity(), stickerInfo, emojiStatus);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onStart() {
            }
        }, BaseResult.class);
    }

    @Override
    public void OnLike(int position) {
        if (likeStickerList == null || likeStickerList.size() <= 0) {
            return;
        }
        // The position comes from the grid adapter and must lie within likeStickerList; only the
        // empty-list case is checked here.
        StickerInfo stickerInfo = likeStickerList.get(position);
        if (stickerInfo == null) {
            return;
        }

        String mIsLiked = stickerInfo.getIs_like();

        // Integer.parseInt throws if the like count is null or not numeric, so the server must
        // always send a number here.
        int mLikeCount = Integer.parseInt(stickerInfo.getLike_count());
        String likeStatus = "0";

        // Optimistic toggle before the request. Is_like "0" with count "5" becomes "1" and "6".
        // Any other value becomes "0" with the count lowered, but never below zero, so "0" stays
        // "0". Nothing is rolled back if the request fails.
        if ("0".equals(mIsLiked)) {
            likeStatus = "1";
            likeStickerList.get(position).setIs_like("1");
            likeStickerList.get(position).setLike_count("" + (mLikeCount + 1));

        } else {
            likeStatus = "0";
            likeStickerList.get(position).setIs_like("0");
            if (mLikeCount > 0) {
                likeStickerList.get(position).setLike_count("" + (mLikeCount - 1));
            }
        }
        allLikeEmojiAdapter.notifyDataSetChanged();
        updateEmojiStatus(likeStatus, stickerInfo);


    }

    /**
     * Passing false shows the pager and leaves isDetails true; passing true shows the grid and
     * leaves it false. Either way isDetails ends up matching the visible view.
     */
    public void changeListStyle(boolean isDetails) {
        this.isDetails = isDetails;
        if (!this.isDetails) {
            refreshLayout.setVisibility(View.GONE);
            rl_all_like_emoji_details.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            rl_all_like_emoji_details.setVisibility(View.GONE);
        }
        this.isDetails = !this.isDetails;
    }


    //初始化详情需要显示的值
    public void initDetailsView(List<StickerInfo> stickerInfos, int index) {
        // Appends rather than replaces, so callers clear mImgs first when they want a fresh list.
        mImgs.addAll(stickerInfos);

        // The adapter, snap helper and layout manager are rebuilt on every call. This resets the
        // pager's scroll state, and the index parameter must restore the position.
        mAdapter = new AllLikeEmojiDetailsAdapter(getActivity(), R.layout.item_preview_emoji, mImgs);

        allLikePictureSnapHelper = new PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
        // already has an OnFlingListener. Earlier calls leave one behind, so it is cleared first.
        rv_all_like_emoji_details.setOnFlingListener(null);  // 解决 attachToRecyclerView 崩溃
        allLikePictureSnapHelper.attachToRecyclerView(rv_all_like_emoji_details);
        allLikeEmojiLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_all_like_emoji_details.setLayoutManager(allLikeEmojiLayoutManager);

        rv_all_like_emoji_details.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // While the grid is showing, the pager keeps its data but mCurrentIndex and the detail
        // request are left alone until the pager opens.
        if (isDetails && getActivity() != null) {
            mCurrentIndex = index;
            TopSmoothScroller topSmoothScroller = new TopSmoothScroller(getActivity());
            topSmoothScroller.setTargetPosition(mCurrentIndex);
            allLikeEmojiLayoutManager.startSmoothScroll(topSmoothScroller);

            initDetailsData();
        }

    }

    /**
     * Jumps to mCurrentIndex and loads its detail. It then follows the page that snaps into place
     * once scrolling stops. Each call replaces the previous scroll listener.
     */
    public void initDetailsData() {
        if (mImgs == null || mImgs.size() == 0) {
            return;
        }
        //rv_all_like_emoji_details 跳到指定位置
        rv_all_like_emoji_details.scrollToPosition(mCurrentIndex);
        // Removing a null listener, as on the first call, leaves the RecyclerView unchanged.
        rv_all_like_emoji_details.removeOnScrollListener(mDetailsScrollListener);
        mDetailsScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the settled state is handled, so a fling across several items triggers a
                // single detail request for the item it lands on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //得到当前显示的item
                    View view = allLikePictureSnapHelper.findSnapView(allLikeEmojiLayoutManager);
                    RecyclerView.ViewHolder holder = view == null ? null : recyclerView.getChildViewHolder(view);
                    if (holder != null && view != null && holder instanceof BaseViewHolder) {
                        // The snapped view's adapter position becomes the new current index before
                        // setPage reads mImgs with it.
                        mCurrentIndex = holder.getAdapterPosition();//得到当前平移到childViewGroup中的第几个child
                        setPage();

                    }
                }
            }
        };
        rv_all_like_emoji_details.addOnScrollListener(mDetailsScrollListener);

        // Loads the detail for the starting item right away, without waiting for a scroll to
        // settle.
        setPage();
    }

    private void getEmojiDetail() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", imageId);
        NetCore.getInstance().post("Like/emotion_detail", baseRequest, new CallBack<EmojiDetail>() {
            @Override
            public void onSuccess(BaseResponse<EmojiDetail> response) {
                if (response.isSuccess()) {

                    // The detail is stored before the activity check, so a late response still
                    // updates emojiIsLike even when the views are no longer touched.
                    emojiIsLike = response.getSimpleData();
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    GlideUtils.loadRoundImg(getActivity(), emojiIsLike.getAvatar(), iv_header);

                    // The like count line is shown only for a non-empty count other than "0".
                    if (!TextUtils.isEmpty(emojiIsLike.getCount()) && !"0".equals(emojiIsLike.getCount())) {
                        tv_likes.setVisibility(View.VISIBLE);
                        tv_likes.setText("共" + emojiIsLike.getCount() + "人喜欢");
                    } else {
                        tv_likes.setVisibility(View.GONE);
                    }
                    status = emojiIsLike.getIs_like();

                    // Maps the server state to icons and flags: "1" liked, "-1" disliked, and
                    // anything else, including null, means neither.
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
                }
                hideLoading();

            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(errMsg);
                hideLoading();
            }

            @Override
            public void onStart() {
            }
        }, EmojiDetail.class);
    }


    /**
     * Opens the uploader's profile. It does nothing until a detail has loaded or while a launch is
     * already pending.
     */
    @OnClick(R.id.iv_header)
    void setheaderClick() {
        // 进入对方个人主页
        if (emojiIsLike != null && !isHeaderClicked) {
            isHeaderClicked = true;
            OtherPersonalActivity.Launch(getActivity(), emojiIsLike.getUid());
        }
    }

    /**
     * 显示点赞人弹窗
     */
    @OnClick(R.id.tv_likes)
    void onShowLikeUser() {
        // Expects a detail to have loaded, because it reads the user list from emojiIsLike.
        LikeUserBottomDialog commentDialog = new LikeUserBottomDialog(getActivity(), emojiIsLike.getUserlist());
        commentDialog.show();
    }

    /**
     * 点击喜欢
     */
    @OnClick(R.id.ibtn_like)
    void onLikeClick() {
        isClickLikeBtn = true;
        // A like clears any dislike and plays the scale animation. Tapping again sends "0" and
        // restores the plain heart. The dislike icon needs no change, because it is already
        // cleared while liked.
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
        }
        // The id is re-read from the current pager item so the request targets the item on screen
        // even if no detail has been fetched for it.
        imageId = mImgs.get(mCurrentIndex).getId();
        imageurls = mImgs.get(mCurrentIndex).getUrl();

        updateEmojiStatus(status);
    }

    /**
     * 点击不喜欢
     */
    @OnClick(R.id.ibtn_dislike)
    void onDisLikeClick() {
        isClickLikeBtn = true;
        // The mirror of the like toggle. A dislike clears any like and sends "-1", and tapping
        // again sends "0".
        if (!isDisLiked) {
            isDisLiked = true;
            isLiked = false;
            status = "-1";

            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai_fill);

        } else {
            isDisLiked = false;
            status = "0";
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        }
        imageId = mImgs.get(mCurrentIndex).getId();
        imageurls = mImgs.get(mCurrentIndex).getUrl();

        updateEmojiStatus(status);
    }


    /**
     * Sends the like status for imageId. The local record is built from the current pager item,
     * the same one whose id is sent.
     */
    private void updateEmojiStatus(String emojiStatus) {
        // Captured when the call is made, so scrolling the pager while the request is in flight
        // does not change which sticker is written locally.
        final StickerInfo currentSticker = mImgs.get(mCurrentIndex);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", imageId);
        baseRequest.addData("status", emojiStatus);
        NetCore.getInstance().get("Like/emotionStatus", baseRequest, new CallBack<BaseResult>() {

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {

                    StickerInfo stickerInfo = new StickerInfo();
                    stickerInfo.setCtime("" + System.currentTimeMillis());
                    stickerInfo.setId(currentSticker.getId());
                    stickerInfo.setIdent(currentSticker.getIdent());
                    stickerInfo.setName(currentSticker.getName());
                    stickerInfo.setStickertype(currentSticker.getType());
                    stickerInfo.setUrl(currentSticker.getUrl());

                    if (PermissionsUtils.isNeedCheckPermission(getActivity())) {
                        PermissionsUtils.checkReadWritePermission(new PermissionsUtils.PermissionCallBack() {
                            @Override
                            public void permissionCallback(boolean isGranted) {
                                if (isGranted) {
                                    StickerDaoHelper.updateStickerDao(getActivity(), stickerInfo, emojiStatus);
                                }
                            }
                        });
                    } else {
                        StickerDaoHelper.updateStickerDao(getActivity(), stickerInfo, emojiStatus);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onStart() {
            }
        }, BaseResult.class);
    }

    /**
     * Makes the item at mCurrentIndex current: it sets imageId and the rank label, then requests
     * its detail. mCurrentIndex must be a valid index into mImgs.
     */
    private void setPage() {
        imageId = mImgs.get(mCurrentIndex).getId();
        imageurls = mImgs.get(mCurrentIndex).getUrl();
        tv_tops.setText("Top " + mImgs.get(mCurrentIndex).getTop());
        getEmojiDetail();
    }

    /**
     * Scroller used when the pager opens, so the target item lines up with the top of the list
     * instead of the nearest edge.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        /**
         * SNAP_TO_START aligns the target's top edge with the RecyclerView's top edge, which suits
         * the vertical pager.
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
}
