/*
 * Shows a friend's liked videos in a two-column grid, with pull-to-refresh and load-more paging.
 * Launch puts the friend id in the "friendId" extra, and initView reads it before initAdapter
 * starts the first request. That first request goes through NetCore's notNetwork call. Its
 * callback, on success or on failure, then calls getLikeVideos, so the network reply always
 * follows; at page 1 that reply replaces whatever the first pass put in the list. page and
 * noMoreLoad are shared by refresh, load-more and both callbacks. Tapping an item opens the player
 * with the whole list as JSON and the tapped index.
 */
package com.selvivio.mails.ui.friendspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.selvivio.mails.model.entity.FriendLikeVideoListBean;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.activity.VideoSnapPlayActivity;
import com.selvivio.mails.ui.adapter.LikeVideoAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*喜欢的视频*/
public class FriendLikeVideoActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;

    @BindView(R.id.rlv_like_video)
    RecyclerView rlv_like_video;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private LikeVideoAdapter likeVideoAdapter;
    /**
     * Passed to the adapter's constructor; the callbacks change this list in place and then notify
     * the adapter, so the field is never reassigned.
     */
    private List<LikeVideoData> likeVideoData = new ArrayList<>();

    /**
     * One-based page number sent as "page" in every request; mRefresh sets it back to 1, and
     * mLoadMore advances it before asking.
     */
    int page = 1;
    /**
     * Set once a page after the first comes back empty, then handed to finishLoadMore as its
     * no-more-data flag; only mRefresh clears it again.
     */
    boolean noMoreLoad = false;
    String friendId;
    /**
     * Any caller opens this screen the same way, so the extra key here must match the one read in
     * initView.
     */
    public static void Launch(Activity activity, String friendId) {
        Intent intent = new Intent(activity, FriendLikeVideoActivity.class);
        intent.putExtra("friendId", friendId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_video;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setRightVisible(View.VISIBLE);
        // Must be read before initAdapter runs at the end of initView, because initAdapter sends
        // the first request with this id as "uId".
        friendId = getIntent().getStringExtra("friendId");
        // This later GONE call wins over the VISIBLE call above, so the right header button ends
        // up hidden.
        headerView.setRightVisible(View.GONE);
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
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pull-to-refresh entry: starts again from page 1 and allows load-more once more, then goes
     * straight to the network request.
     */
    private void mRefresh() {
        page = 1;
        noMoreLoad = false;
        getLikeVideos();
    }

    /**
     * page is incremented before the request and is rolled back on failure, so a failed
     * load-more asks for that page again next time.
     */
    private void mLoadMore() {
        page++;
        getLikeVideos();
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        likeVideoAdapter = new LikeVideoAdapter(R.layout.item_like_video, likeVideoData);
        // The span count of 2 is repeated in the spacing decoration below; change both together.
        rlv_like_video.setLayoutManager(new GridLayoutManager(this, 2));
        //强行加入间隔
        DYGridSpacingItemDecoration mDecoration = new DYGridSpacingItemDecoration(2,Utils.dp2px(this,5),true,likeVideoAdapter);
        rlv_like_video.addItemDecoration(mDecoration);
        rlv_like_video.setAdapter(likeVideoAdapter);
        likeVideoAdapter.setOnItemClickListener(this);
        // The screen's first load starts here, not in initData or onResume.
        getLikeVideosCache();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
    }

    private void getLikeVideosCache() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 50);
        // Same endpoint and parameters as getLikeVideos, sent while page is still 1 at startup.
        NetCore.getInstance().notNetwork("user_space/likeVideos", request, new CallBack<FriendLikeVideoListBean>() {
            @Override
            public void onSuccess(BaseResponse<FriendLikeVideoListBean> response) {
                if (response.isSuccess()) {
                    FriendLikeVideoListBean simpleData = response.getSimpleData();
                    if (simpleData != null && !simpleData.getRows().isEmpty()){
                        // On page 1 the list is emptied first, so a fresh first page replaces the
                        // old rows instead of adding to them.
                        if (page == 1) {
                            likeVideoData.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        rl_no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // This path notifies the adapter itself, so cached rows are drawn
                        // without waiting for the network callback.
                        likeVideoData.addAll(simpleData.getRows());
                        // Walks the whole list, not only the new rows, so every row has vid equal
                        // to its id before the adapter draws it.
                        for (LikeVideoData data : likeVideoData) {
                            data.setVid(data.getId());
                        }
                        likeVideoAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page swaps the list for the no-data view; an empty later
                        // page only marks that there is nothing more to load.
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            tv_no_data.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }
                    }
                    refreshLayout.finishRefresh(true);
                }
                // Runs even when isSuccess is false, so a pending load-more animation always ends.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                // Chains the network request after the first pass, whatever that pass returned.
                getLikeVideos();
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                // Failure also moves on to the network request, so a failed first pass still shows
                // data.
                getLikeVideos();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, FriendLikeVideoListBean.class, true);
    }


    /**
     * Network load for the current page. On success the rows are added to or replace the shared
     * list. If the server reports an error, its message is shown. On a failed call, page is
     * stepped back.
     */
    private void getLikeVideos() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 50);

        NetCore.getInstance().get("user_space/likeVideos", request, new CallBack<FriendLikeVideoListBean>() {
            @Override
            public void onSuccess(BaseResponse<FriendLikeVideoListBean> response) {
                if (response.isSuccess()) {
                    FriendLikeVideoListBean simpleData = response.getSimpleData();
                    // Same branching as the first pass: rows replace the list on page 1 and are
                    // appended on later pages.
                    if (simpleData != null && !simpleData.getRows().isEmpty()){
                        if (page == 1) {
                            likeVideoData.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        rl_no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        likeVideoData.addAll(simpleData.getRows());
                        for (LikeVideoData data : likeVideoData) {
                            data.setVid(data.getId());
                        }
                    } else {
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            tv_no_data.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }
                    }
                    // Notifies the adapter on every successful reply, empty pages included, so the
                    // no-data state and the list stay in step.
                    likeVideoAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                }else {
                    // A reply whose isSuccess is false ends the refresh as failed and shows the
                    // server's message. Unlike onFailure, this branch leaves page unchanged.
                    refreshLayout.finishRefresh(false);
                    ToastUtils.show(response.getMsg());
                }
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onFailure(String message) {
                // Example: a load-more from page 2 to 3 fails, so page goes back to 2 and the next
                // load-more asks for 3 again. At page 1 nothing is subtracted.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, FriendLikeVideoListBean.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The full list goes over as a JSON string, with the tapped position as a string, so the
        // player can move between all loaded videos.
        VideoSnapPlayActivity.Launch(this,  JSONArray.toJSONString(likeVideoData), position+"","1",true,false);

    }
}
