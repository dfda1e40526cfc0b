/*
 * Shows a ranked list of liked pictures in two modes that share one data set: a two-column
 * staggered grid and a vertical pager that snaps to one picture per page. initView calls
 * getLikePicturesCache, which always goes on to getLikePictures against the same like/likePicTop
 * endpoint. Each non-empty page is added to likePicslist for the grid and, through
 * initDetailsView, to mImgs for the pager; page 1 clears both first. When the pager comes to rest,
 * setPage records the current picture's pid and path, and isPicsLikes fetches its detail, which
 * fills picIsLike and the like and dislike state used by the header, like, dislike and share
 * controls. The host activity is cast to RankingActivity, which holds the mode flag that is read
 * after each load and set when a grid item is picked.
 */
package com.selvivio.mails.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePicListData;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.model.entity.PicDetail;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.adapter.AllLikePicDetailsAdapter;
import com.selvivio.mails.ui.adapter.AllLikePictureAdapter;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DYStaggeredGridSpacingItemDecoration;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.TopicHelper;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the grid adapter's picker listener, which opens the pager at a tapped item, and as its
 * like listener, which toggles a grid item's like.
 */
public class AllLikePictureFragment extends BaseFragment implements GridImageAdapter.OnPickerListener, AllLikePictureAdapter.OnLikeListener {

    /**
     * Pid of the picture shown in the pager, written by setPage and the like and dislike handlers,
     * and sent by isPicsLikes, likePics and onShare.
     */
    private String imageId;
    private String imageurls;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_ranking_image_title)
    TextView tv_ranking_image_title;

    AllLikePictureAdapter likePictureAdapter;
    /**
     * Backs the grid adapter as the same list instance, so changes show after
     * notifyDataSetChanged; the title code also indexes it with the pager position.
     */
    private List<AllLikePics> likePicslist = new ArrayList<>();
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.rl_all_like_pic_details)
    RelativeLayout rl_all_like_pic_details;
    @BindView(R.id.rv_all_like_pic_details)
    RecyclerView rv_all_like_pic_details;
    @BindView(R.id.smart_refresh_layout_details)
    SmartRefreshLayout smart_refresh_layout_details;
    private AllLikePicDetailsAdapter mAdapter;

    /**
     * Position of the pager page in view, used to index mImgs, mTitleList and likePicslist.
     */
    private int mCurrentIndex = 0;
    /**
     * Pager data, kept apart from likePicslist: initDetailsView only appends to it, so every
     * caller that wants the pager to restart clears it first.
     */
    private List<AllLikePics> mImgs = new ArrayList<>();

    @BindView(R.id.ibtn_like)
    RelativeLayout ibtn_like;
    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;

    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.tv_tops)
    TextView tv_tops;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;


    /**
     * Detail of the current pager picture from Like/picsdetail; it is null until the first
     * response, and the header, liker list and share handlers check for that.
     */
    private PicDetail picIsLike;
    /**
     * Like state sent to Like/imagestatus: "1" liked, "-1" disliked, "0" neither, matching how
     * isPicsLikes reads is_like.
     */
    private String status = "1";
    private boolean isLiked;
    private boolean isDisLiked;
    private boolean isFirstResume = true;
    private boolean isHeaderClicked = false;

    /**
     * Titles parallel to mImgs, rebuilt from the whole of mImgs on every initDetailsView call.
     */
    List<String> mTitleList = new ArrayList<>();
    /**
     * Set when a later page comes back empty; passed to finishLoadMore so both footers stop
     * offering more until mRefresh clears it.
     */
    private boolean noMoreLoad = false;
    /**
     * Page numbers start at 1; mCurrentRow is the page size sent as "size".
     */
    private int mCurrentPage = 1;
    private int mCurrentRow = 50;
    /**
     * True while the pager is the visible mode; after each successful load it is read back from
     * RankingActivity.
     */
    private boolean isDetails = true;
    /**
     * Kept so the scroll listener can ask which child the pager snapped to.
     */
    private PagerSnapHelper allLikePictureSnapHelper;
    private LinearLayoutManager allLikePicLayoutManager;
    private RecyclerView.OnScrollListener mDetailsScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_picture;
    }

    @Override
    protected void initView() {

        likePictureAdapter = new AllLikePictureAdapter(getActivity(), R.layout.item_alllike_picture, likePicslist);

        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        DYStaggeredGridSpacingItemDecoration itemDecoration = new DYStaggeredGridSpacingItemDecoration(2, Utils.dp2px(getActivity(),8), true);
        recycler_view.addItemDecoration(itemDecoration);
        recycler_view.setAdapter(likePictureAdapter);
        // -1 is MATCH_PARENT for both sizes, and setMargins takes pixels, so the grid sits 120 px
        // below the top at any screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(20,120,20,0);
        refreshLayout.setLayoutParams(layoutParams);
        likePictureAdapter.setOnPickerListener(this);
        likePictureAdapter.setOnLikeListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadMore();
            }
        });

        // Both footers call mLoadMore, so paging from the grid or the pager advances the same page
        // counter and both lists; no pull-to-refresh listener is set on the pager layout.
        smart_refresh_layout_details.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadMore();
            }
        });

        // Starts from page 1 on the cached path; getLikePicturesCache then fetches from the
        // network in every outcome.
        mCurrentPage = 1;
        noMoreLoad = false;

        getLikePicturesCache();
        // Lets topic spans in the title respond to taps; initDetailsData sets it again each time
        // it writes a topic title.
        tv_ranking_image_title.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Resetting noMoreLoad lets the footers load again after an earlier empty page.
     */
    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        getLikePictures();
    }

    /**
     * Advances the page before the request; the failure path in getLikePictures steps it back, so
     * a failed page 3 leaves the counter at 2 and the next load-more asks for 3 again.
     */
    private void mLoadMore() {
        mCurrentPage++;
        getLikePictures();
    }

    @Override
    public void onResume() {
        super.onResume();
        isHeaderClicked = false;
    }

    /**
     * Requests one page of mCurrentRow pictures from like/likePicTop, merges it into the grid list
     * and the pager, then settles both refresh layouts.
     */
    private void getLikePictures() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        NetCore.getInstance().get("like/likePicTop", request, new CallBack<AllLikePicListData>() {
            @Override
            public void onSuccess(BaseResponse<AllLikePicListData> response) {
                if (response.isSuccess()){
                    if (response.getSimpleData().getRows() != null && !response.getSimpleData().getRows().isEmpty()){
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Page 1 replaces the grid data and ends a pull-to-refresh; later pages
                        // only append.
                        if (mCurrentPage == 1) {
                            likePicslist.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        likePicslist.addAll(response.getSimpleData().getRows());
                        // For page 1 the pager restarts at index 0. For later pages the index is
                        // the size of mImgs before appending, so with 50 pictures already shown
                        // the pager moves to index 50, the first picture of the new page.
                        if (mCurrentPage == 1) {
                            mImgs.clear();
                            initDetailsView(response.getSimpleData().getRows(),0);
                        } else {
                            int cc = mImgs.size();
                            initDetailsView(response.getSimpleData().getRows(), cc);
                        }
                        // The mode flag lives on RankingActivity, so the view switch follows
                        // whatever the activity last recorded; the host must be a RankingActivity
                        // or the cast throws ClassCastException.
                        if (getActivity() != null) {
                            isDetails = ((RankingActivity)getActivity()).getIsDetails();
                        }
                        if (isDetails) {
                            refreshLayout.setVisibility(View.GONE);
                            rl_all_like_pic_details.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_all_like_pic_details.setVisibility(View.GONE);
                        }
                    }else {
                        // An empty first page shows the empty view and hides both modes; an empty
                        // later page only marks the end of data and shows an end-of-list toast
                        // worded for the current mode.
                        if (mCurrentPage == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            rl_all_like_pic_details.setVisibility(View.GONE);
                        }else {
                            noMoreLoad = true;
                            if (isDetails) {
                                ToastUtils.show("这是今天榜单的最后一条内容");
                            }else {
                                ToastUtils.show("没有更多内容了");
                            }
                        }
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                    refreshLayout.finishRefresh(false);
                }
                // Runs on every successful callback, whatever the response held; the third
                // argument of finishLoadMore tells each footer whether more data remains.
                likePictureAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0,true, noMoreLoad);
                smart_refresh_layout_details.finishLoadMore(0,true, noMoreLoad);
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // Page 1 is never decremented, so the counter stays at 1 or above.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                smart_refresh_layout_details.finishLoadMore(false);
                hideLoading();
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onStart() {

            }
        }, AllLikePicListData.class, true);
    }

    /**
     * Sends the same request as getLikePictures through NetCore.notNetwork and merges the rows the
     * same way, but it leaves the empty view and the footers alone. In all three outcomes (rows,
     * error response, failure) it ends by calling getLikePictures, so a network load always
     * follows, and on page 1 that load clears what this one showed.
     */
    private void getLikePicturesCache() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        NetCore.getInstance().notNetwork("like/likePicTop", request, new CallBack<AllLikePicListData>() {
            @Override
            public void onSuccess(BaseResponse<AllLikePicListData> response) {
                if (response.isSuccess()){
                    if (response.getSimpleData().getRows() != null && !response.getSimpleData().getRows().isEmpty()){
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            likePicslist.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        likePicslist.addAll(response.getSimpleData().getRows());
                        if (mCurrentPage == 1) {
                            mImgs.clear();
                            initDetailsView(response.getSimpleData().getRows(),0);
                        } else {
                            int cc = mImgs.size();
                            initDetailsView(response.getSimpleData().getRows(), cc);
                        }
                        likePictureAdapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtils.show(response.getMsg());                }
                hideLoading();
                getLikePictures();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                getLikePictures();
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onStart() {

            }
        }, AllLikePicListData.class, true);
    }

    /**
     * Switches to the pager at the tapped grid position. mImgs is rebuilt from the whole grid list
     * so that pager positions equal grid positions, and RankingActivity is told that the pager is
     * now shown.
     */
    @Override
    public void onPicker(int position, List<ImgOptionEntity> result) {
        refreshLayout.setVisibility(View.GONE);
        rl_all_like_pic_details.setVisibility(View.VISIBLE);

        mImgs.clear();
        initDetailsView(likePicslist, position);
        isDetails = true;
        ((RankingActivity)getActivity()).setIsDetails(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK reloads through the cached path, using the current
        // mCurrentPage.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                getLikePicturesCache();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toggles a grid item between "1" and "0". The count is parsed before the request, and the
     * item changes only after a successful response: an item with is_like "1" and like_count "12"
     * sends status "0" and becomes "0" and "11".
     */
    @Override
    public void OnLike(int position) {
        AllLikePics allLikePics = likePicslist.get(position);
        String isLike = allLikePics.getIs_like();

        String status = "1";
        if ("1".equals(isLike)) {
            status = "0";
        }

        // like_count must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException before any request is sent.
        int likeCount = Integer.parseInt(likePicslist.get(position).getLike_count());

        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("pid", allLikePics.getPid());

        String imgUrl = allLikePics.getPath();
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.startsWith("https://")) {
                imgUrl = imgUrl.substring(8);
            } else if (imgUrl.startsWith("http://")) {
                imgUrl = imgUrl.substring(7);
            }
        }

        request.addData("url", imgUrl);
        // Copied to an effectively final local so the callback can read it.
        String finalStatus = status;
        NetCore.getInstance().post("Like/imagestatus", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    if ("0".equals(finalStatus)) {
                        likePicslist.get(position).setIs_like("0");
                        likePicslist.get(position).setLike_count(""+(likeCount - 1));
                    }else {
                        likePicslist.get(position).setIs_like("1");
                        likePicslist.get(position).setLike_count(""+(likeCount + 1));
                    }
                    likePictureAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.show(response.getMsg());                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onStart() {

            }
        }, BaseResult.class);
    }

    /**
     * Takes the mode currently shown and switches to the other: false shows the pager and leaves
     * isDetails true, true shows the grid and leaves it false, because the last line inverts the
     * value stored at the top.
     */
    public void changeListStyle(boolean isDetails) {
        this.isDetails = isDetails;
        if (isDetails == false) {
            refreshLayout.setVisibility(View.GONE);
            rl_all_like_pic_details.setVisibility(View.VISIBLE);
            

        }else {
            refreshLayout.setVisibility(View.VISIBLE);
            rl_all_like_pic_details.setVisibility(View.GONE);
        }

        this.isDetails = !this.isDetails;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {

    }

    /**
     * Appends imgs to mImgs and rebuilds the pager from scratch: titles, a new adapter over mImgs,
     * a new snap helper and layout manager, then a snap-to-top smooth scroll to index followed by
     * initDetailsData. It does nothing once the activity is null or destroyed.
     */
    public void initDetailsView(List<AllLikePics> imgs, int index) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        mImgs.addAll(imgs);
        mCurrentIndex = index;
        if (mImgs != null) {
            mTitleList.clear();
            for (int i = 0; i < mImgs.size(); i++) {
                mTitleList.add(mImgs.get(i).getTitle());
            }
        }
        mAdapter = new AllLikePicDetailsAdapter(getActivity(), R.layout.item_preview_img, mImgs);
        isFirstResume = false;

        allLikePictureSnapHelper = new PagerSnapHelper();
        // attachToRecyclerView throws IllegalStateException when the view already has an
        // OnFlingListener, which an earlier snap helper leaves behind, so the listener is cleared
        // first.
        rv_all_like_pic_details.setOnFlingListener(null);
        allLikePictureSnapHelper.attachToRecyclerView(rv_all_like_pic_details);
        allLikePicLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_all_like_pic_details.setLayoutManager(allLikePicLayoutManager);
        rv_all_like_pic_details.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Scrolls so that the target's top lines up with the list's top, where the snap helper
        // would settle.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(getActivity());
        topSmoothScroller.setTargetPosition(mCurrentIndex);
        allLikePicLayoutManager.startSmoothScroll(topSmoothScroller);
        initDetailsData();
    }

    /**
     * Jumps to mCurrentIndex and installs the idle listener, then fills the Top label, detail and
     * title for that position at once, because the listener fires only after a scroll ends.
     */
    public void initDetailsData() {
        if (mImgs == null || mImgs.size() == 0) {
            return;
        }

        rv_all_like_pic_details.scrollToPosition(mCurrentIndex);
        // Each call replaces the previous scroll listener, so each idle event runs setPage once.
        rv_all_like_pic_details.removeOnScrollListener(mDetailsScrollListener);
        mDetailsScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 0 is SCROLL_STATE_IDLE: the snapped child is read only once scrolling stops, and
                // its layout position becomes the current index.
                if (newState == 0) {
                    View snapView = allLikePictureSnapHelper.findSnapView(allLikePicLayoutManager);
                    RecyclerView.ViewHolder holder = snapView == null ? null : recyclerView.getChildViewHolder(snapView);
                    // When there is no snapped view, or its holder is of another type, the index
                    // and page stay as they were.
                    if (holder == null || !(holder instanceof BaseViewHolder)) {
                        return;
                    }
                    mCurrentIndex = holder.getLayoutPosition();
                    setPage();
                    // A title shows only when the index lies within mTitleList and the title is
                    // non-empty. A non-empty talk_id at the same position of likePicslist turns it
                    // into a topic span; otherwise the decoded text is set plainly.
                    if (mCurrentIndex < mTitleList.size() && !TextUtils.isEmpty(mTitleList.get(mCurrentIndex))) {
                        tv_ranking_image_title.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(likePicslist.get(mCurrentIndex).getTalk_id())) {
                            SpannableStringBuilder stringBuilder = TopicHelper.getTopicTextView(getActivity(),
                                    AppUtils.decode(likePicslist.get(mCurrentIndex).getTitle()), "", likePicslist.get(mCurrentIndex).getTalk_id());
                            tv_ranking_image_title.setText(stringBuilder);
                            tv_ranking_image_title.setMovementMethod(LinkMovementMethod.getInstance());
                        }else {
                            tv_ranking_image_title.setText(AppUtils.decode(mTitleList.get(mCurrentIndex)));
                        }
                    } else {
                        tv_ranking_image_title.setVisibility(View.GONE);
                    }
                }
            }
        };
        rv_all_like_pic_details.addOnScrollListener(mDetailsScrollListener);
        setPage();
        // Applies the listener's title rule to the starting position.
        if (mCurrentIndex < mTitleList.size() && !TextUtils.isEmpty(mTitleList.get(mCurrentIndex))) {
            tv_ranking_image_title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(likePicslist.get(mCurrentIndex).getTalk_id())) {
                SpannableStringBuilder stringBuilder = TopicHelper.getTopicTextView(getActivity(),
                        AppUtils.decode(likePicslist.get(mCurrentIndex).getTitle()), "", likePicslist.get(mCurrentIndex).getTalk_id());
                tv_ranking_image_title.setText(stringBuilder);
                tv_ranking_image_title.setMovementMethod(LinkMovementMethod.getInstance());
            }else {
                tv_ranking_image_title.setText(AppUtils.decode(mTitleList.get(mCurrentIndex)));
            }
        } else {
            tv_ranking_image_title.setVisibility(View.GONE);
        }
    }


    /**
     * SNAP_TO_START on both axes makes a smooth scroll end with the target's start edge at the
     * list's start edge, not merely somewhere in view.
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

    /**
     * Fetches Like/picsdetail for imageId and mirrors the result in the pager controls: avatar,
     * liker count, and the like and dislike flags and icons.
     */
    private void isPicsLikes() {
        BaseRequest request = new BaseRequest();
        request.addData("pid", imageId);
        NetCore.getInstance().post("Like/picsdetail", request, new CallBack<PicDetail>() {
            @Override
            public void onSuccess(BaseResponse<PicDetail> response) {
                if (response.isSuccess()) {
                    // Stored before the activity check, so header taps and sharing can use it even
                    // when the views are not updated.
                    picIsLike = response.getSimpleData();
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }

                    GlideUtils.loadRoundImg(getActivity(), picIsLike.getAvatar(), iv_header);
                    // An empty or "0" count hides the label; otherwise it reads as the total
                    // number of people who liked the picture.
                    if (TextUtils.isEmpty(picIsLike.getCount()) || "0".equals(picIsLike.getCount())) {
                        tv_likes.setVisibility(View.GONE);
                    } else {
                        tv_likes.setVisibility(View.VISIBLE);
                        tv_likes.setText("共" + picIsLike.getCount() + "人喜欢");
                    }

                    status = picIsLike.getIs_like();
                    // "1" means liked and "-1" disliked; any other value, null included, clears
                    // both flags, so at most one of the two icons is filled.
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
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onStart() {

            }
        }, PicDetail.class);
    }

    /**
     * isHeaderClicked is reset in onResume, so the profile opens once per visit to this screen.
     */
    @OnClick(R.id.rl_header)
    void setheaderClick() {
        // Nothing opens before a detail response arrives, since the uid comes from picIsLike.
        if (picIsLike != null && !isHeaderClicked) {
            isHeaderClicked = true;
            OtherPersonalActivity.Launch(getActivity(), picIsLike.getFb_uid());
        }
    }

    @OnClick(R.id.tv_likes)
    void onShowLikeUser() {
        // The liker sheet needs a loaded detail with a user list; its caption is the decoded title
        // at mCurrentIndex.
        if (picIsLike != null && picIsLike.getUserlist() != null) {
            new LikeUserBottomDialog(getActivity(), picIsLike.getUserlist(), picIsLike.getNickname(), picIsLike.getAvatar(), AppUtils.decode(mTitleList.get(mCurrentIndex))).show();
        }
    }

    @OnClick(R.id.ibtn_like)
    void onLikeClick() {

        // Liking clears a dislike; pressing again sends "0" and leaves the dislike icon as it is.
        // Flags and icons change before the request, and likePics leaves them as set whatever the
        // server answers.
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

        imageId = mImgs.get(mCurrentIndex).getPid();
        imageurls = mImgs.get(mCurrentIndex).getPath();
        likePics(status);
    }

    @OnClick(R.id.ibtn_dislike)
    void onDisLikeClick() {
        // Disliking clears a like and sends "-1"; pressing again sends "0".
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

        imageId = mImgs.get(mCurrentIndex).getPid();
        imageurls = mImgs.get(mCurrentIndex).getPath();
        likePics(status);
    }

    @OnClick(R.id.ibtn_share)
    void onShare() {
        // Builds the forward payload from the current pager picture; imageurls may already lack
        // its scheme if likePics ran for this picture.
        ForwardBean bean = new ForwardBean();
        bean.setForwardType("1");
        bean.setFromUserId("");
        bean.setTopType("1");
        bean.setPid(imageId);
        bean.setImageUrl(imageurls);
        // picIsLike is set only after a picsdetail response, so sharing waits for one.
        if (picIsLike == null) {
            return;
        }
        bean.setFromUserAvatar(picIsLike.getAvatar());
        bean.setFromUserName(picIsLike.getNickname());
        bean.setCtime(mImgs.get(mCurrentIndex).getCtime());
        bean.setImageWidth(mImgs.get(mCurrentIndex).getWidth());
        bean.setImageHeight(mImgs.get(mCurrentIndex).getHeight());
        new ShareForwardBottomDialog(getActivity(), bean).show();
    }

    /**
     * 喜欢
     */
    private void likePics(String status) {
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("pid", imageId);
        // Strips the scheme as OnLike does, but writes the result back into imageurls.
        if (!TextUtils.isEmpty(imageurls)) {
            if (imageurls.startsWith("https://")) {
                imageurls = imageurls.substring(8);
            } else if (imageurls.startsWith("http://")) {
                imageurls = imageurls.substring(7);
            }
        }
        request.addData("url", imageurls);
        // Only errors are reported; a successful answer changes nothing on screen, since the click
        // handlers already updated it.
        NetCore.getInstance().post("Like/imagestatus", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float percent) {
            }

            @Override
            public void onStart() {
            }
        }, BaseResult.class);
    }

    /**
     * Loads the picture at mCurrentIndex into imageId and imageurls, shows its rank as "Top N" and
     * requests its detail; mCurrentIndex must be a valid index into mImgs.
     */
    private void setPage() {
        imageId = mImgs.get(mCurrentIndex).getPid();
        imageurls = mImgs.get(mCurrentIndex).getPath();
        tv_tops.setText("Top " + mImgs.get(mCurrentIndex).getTop());
        isPicsLikes();
    }
}
