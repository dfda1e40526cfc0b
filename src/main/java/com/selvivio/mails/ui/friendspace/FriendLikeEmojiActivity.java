/*
 * Shows a friend's liked stickers in a three-column staggered grid with pull-to-refresh and
 * load-more paging. initView reads the friend id, wires the adapter to likeStickerList, and starts
 * one request through NetCore's notNetwork call. Whether that call succeeds or fails, its callback
 * then issues a get request for the same page. likeStickerList, mCurrentPage and noMoreLoad are
 * shared by the refresh, load-more and response paths. Tapping an item measures the on-screen
 * bounds of the adapter's image views and opens RankEmojiPagerActivity at that position.
 */
package com.selvivio.mails.ui.friendspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.model.entity.StickerInfoAll;
import com.selvivio.mails.ui.activity.RankEmojiPagerActivity;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.adapter.LikeEmojiAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendLikeEmojiActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener, GridImageAdapter.OnPickerListener {
    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)TextView tv_empty;
    /**
     * Holds likeStickerList by reference, so the list is only cleared and refilled in place and
     * then followed by notifyDataSetChanged; replacing the list object would leave the adapter
     * showing the old one.
     */
    LikeEmojiAdapter allLikeEmojiAdapter;
    private List<StickerInfo> likeStickerList=new ArrayList<>();
    /**
     * Becomes true when a page returns fewer than mCurrentRow rows, or when a network page comes
     * back empty. It is passed to finishLoadMore to stop further load-more, and only a refresh or
     * initView clears it.
     */
    private boolean noMoreLoad=false;
    /**
     * Page numbers start at 1, and a response for page 1 replaces the list instead of appending to
     * it.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as "size". A page shorter than this is taken as the last one: for example, 12
     * rows on page 1 sets noMoreLoad.
     */
    private int mCurrentRow = 20;
    String friendId;
    /**
     * The "friendId" extra key must match the key initView reads, or friendId stays null and is
     * sent as the uId parameter.
     */
    public static void Launch(Activity activity,String uId){
        Intent intent=new Intent(activity,FriendLikeEmojiActivity.class);
        intent.putExtra("friendId",uId);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_like_emoji;    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
         // friendId must be set before getLikeEmojiCache runs at the end of this method, because
         // both requests send it as uId.
         friendId= getIntent().getStringExtra("friendId");
        headerView.setRightVisible(View.GONE);
        allLikeEmojiAdapter = new LikeEmojiAdapter(FriendLikeEmojiActivity.this, R.layout.item_like_emoji, likeStickerList);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        // Spacing of 15 dp, converted to pixels, across the same three spans that the staggered
        // layout manager uses.
        DYGridSpacingItemDecoration manGridSpacingItemDecoration = new DYGridSpacingItemDecoration(3, Utils.dp2px(FriendLikeEmojiActivity.this, 15), false, allLikeEmojiAdapter);
        recycler_view.addItemDecoration(manGridSpacingItemDecoration);
        recycler_view.setAdapter(allLikeEmojiAdapter);
        allLikeEmojiAdapter.setOnPickerListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadMore();
            }
        });
        // Resets paging before the first load so that the page-1 branches clear the list and
        // finish the refresh indicator.
        mCurrentPage = 1;
        noMoreLoad = false;
        getLikeEmojiCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Going back to page 1 makes the response clear the list before adding rows, and clearing
     * noMoreLoad lets load-more work again after an earlier last page.
     */
    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        getLikeEmoji();
    }

    /**
     * The page number is incremented before the request and rolled back if the request fails, so
     * the next load-more asks for that page again.
     */
    private void mLoadMore() {
        mCurrentPage++;
        getLikeEmoji();
    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }
    /**
     * Sends the same size, page and uId parameters as getLikeEmoji. Every path through its
     * callback ends by calling getLikeEmoji, so one start produces two responses for the same
     * page; the second one clears and refills page 1 again.
     */
    private void getLikeEmojiCache() {
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        request.addData("uId", friendId);
        NetCore.getInstance().notNetwork("user_space/emotionList", request, new CallBack<StickerInfoAll>() {
            @Override
            public void onSuccess(BaseResponse<StickerInfoAll> response) {
                if (response.isSuccess()) {
                    // Unlike the network path, an empty result here hides the list whatever the
                    // page is, and it does not set noMoreLoad.
                    if (response.getData()==null||response.getSimpleData().getRows().isEmpty()){
                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }else {
                        tv_empty.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            likeStickerList.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        // For example, 20 rows fills the page and paging continues, while 19 rows
                        // marks the end.
                        if (response.getSimpleData().getRows().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        likeStickerList.addAll(response.getSimpleData().getRows());
                    }
                }
                allLikeEmojiAdapter.notifyDataSetChanged();
                // The arguments are the delay (0), success (true) and whether there is no more
                // data, so the footer shows the end state once noMoreLoad is set.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                getLikeEmoji();
            }

            @Override
            public void onFailure(String msg) {
                getLikeEmoji();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, StickerInfoAll.class,true);
    }
    /**
     * Network load of the current page. Unlike the cache path, an empty page clears the list and
     * shows the empty text only on page 1, and ends paging; a failed response shows the server
     * message as a toast.
     */
    private void getLikeEmoji() {
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        request.addData("uId", friendId);

        NetCore.getInstance().get("user_space/emotionList", request, new CallBack<StickerInfoAll>() {
            @Override
            public void onSuccess(BaseResponse<StickerInfoAll> response) {
                if (response.isSuccess()) {
                    if (response.getData()==null||response.getSimpleData().getRows().isEmpty()){
                        // On later pages an empty response keeps the items already loaded and only
                        // ends paging.
                        if (mCurrentPage == 1) {
                            likeStickerList.clear();
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        }
                        noMoreLoad = true;
                    }else {
                        tv_empty.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // The list is cleared only when the response arrives, so the old items
                        // stay visible while a refresh is running.
                        if (mCurrentPage == 1) {
                            likeStickerList.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        if (response.getSimpleData().getRows().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        likeStickerList.addAll(response.getSimpleData().getRows());
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
                allLikeEmojiAdapter.notifyDataSetChanged();
                // Also marks the refresh as failed when the response reports an error, even though
                // the list and the page number are left unchanged.
                refreshLayout.finishRefresh(response.isSuccess());
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            // A failure shows the toast, moves a load-more page back and finishes the refresh and
            // load-more indicators.
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // Page 1 is never decremented, so the page number never drops below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, StickerInfoAll.class,true);
    }



    /**
     * The imgOptions argument is not used. Bounds are measured again from the adapter's current
     * image views, in that list's order, and the position is passed as a string together with the
     * full sticker list.
     */
    @Override
    public void onPicker(int position, List<ImgOptionEntity> imgOptions) {
        List<ImgOptionEntity> rectList = new ArrayList<>();
        for (int i=0;i<allLikeEmojiAdapter.getImageViews().size();i++){
            ImgOptionEntity rect=JMatrixUtil.getDrawableBoundsInView((View) allLikeEmojiAdapter.getImageViews().get(i));
            rectList.add(rect);
        }
        RankEmojiPagerActivity.LaunchForResult(this, position + "", likeStickerList,rectList);
    }
}
