/*
 * Shows the works a friend has liked in a vertical list, with pull-to-refresh and load-more. Every
 * onResume resets paging and starts with NetCore's notNetwork request. The callback of that
 * request, on success or on failure, then runs getLikeWorks, the network request that shows and
 * hides the loading indicator. page and noMoreLoad are shared between refresh, load-more, onResume
 * and both callbacks. Tapping a row opens the article, album or video screen by its type. Tapping
 * its header opens the author's page, and a result with request code 1 reloads from page 1.
 */
package com.selvivio.mails.ui.friendspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.WorksLikeData;
import com.selvivio.mails.model.entity.WorksLikeListBean;
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.WorksLikeAdapter;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*喜欢的作品*/
public class FriendLikeWorksActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener, WorksLikeAdapter.OnItemViewClickListener, WorksLikeAdapter.OnHeaderClickListener {


    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private WorksLikeAdapter worksLikeAdapter;
    private List<WorksLikeData> worksLikeDataList = new ArrayList<>();
    /**
     * One-based page number sent with each request; mRefresh and onResume set it back to 1.
     */
    int page = 1;
    /**
     * True once a later page returns no rows; it is passed to finishLoadMore as the no-more-data
     * flag until the next reset.
     */
    boolean noMoreLoad = false;
    private String friendId;
    public static void Launch(Activity activity, String friendId) {
        Intent intent = new Intent(activity, FriendLikeWorksActivity.class);
        intent.putExtra("friendId", friendId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_exclusive_services;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("喜欢的作品");
        // The id is read here so it is set before onResume sends the first request with it as
        // "uId".
        friendId = getIntent().getStringExtra("friendId");
        initAdapter();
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
        // Both overscroll options let the list bounce and be dragged past its ends.
        refreshLayout.setEnableOverScrollBounce(true);//开启越界回弹功能
        refreshLayout.setEnableOverScrollDrag(true);//开启越界回弹下拉上拉功能
    }

    private void mRefresh() {
        page = 1;
        noMoreLoad = false;
        getLikeWorks();
    }

    private void mLoadMore() {
        page++;
        getLikeWorks();
    }

    /**
     * Reloads on every resume, and page is reset here; after load-more, returning to the
     * screen requests the list again from the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resets paging before every reload, so each return to this screen starts from the first
        // page with load-more allowed again.
        page = 1;
        noMoreLoad = false;
        getLikeWorksCache();

    }

    private void initAdapter() {
        // The adapter keeps this list; the callbacks fill it in place and then call
        // notifyDataSetChanged.
        worksLikeAdapter = new WorksLikeAdapter(this, R.layout.item_like_works, worksLikeDataList);
        rlv_exclusive_services.setLayoutManager(new LinearLayoutManager(this));
        rlv_exclusive_services.setAdapter(worksLikeAdapter);
        worksLikeAdapter.setOnItemViewClickListener(this);
        worksLikeAdapter.setOnHeaderClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
    }


    private void getLikeWorksCache() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        // This first pass asks for 20 rows; getLikeWorks asks for 50 with the same page.
        request.addData("size", 20);
        NetCore.getInstance().notNetwork("user_space/likeWorkList", request, new CallBack<WorksLikeListBean>() {
            @Override
            public void onSuccess(BaseResponse<WorksLikeListBean> response) {
                if (response.isSuccess()) {
                    // getData is checked before getSimpleData is read. If the data is null, the
                    // list is left as it was but is still redrawn below.
                    if (response.getData() != null) {
                        List<WorksLikeData> rows = response.getSimpleData().getRows();
                        if (rows != null && !rows.isEmpty()) {
                            // At page 1 the old rows are dropped first, so the network reply that
                            // follows replaces these rows instead of doubling them.
                            if (page == 1) {
                                worksLikeDataList.clear();
                                refreshLayout.finishRefresh(true);
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_no_data.setVisibility(View.GONE);
                            worksLikeDataList.addAll(rows);
                        } else {
                            if (page == 1) {
                                refreshLayout.setVisibility(View.GONE);
                                rl_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setText("暂无内容");
                            } else {
                                noMoreLoad = true;
                            }
                        }
                    }
                    worksLikeAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                }
                // Runs even when isSuccess is false, so a load-more never stays stuck.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                // The network request always follows the first pass, whatever that pass returned.
                getLikeWorks();

            }

            @Override
            public void onFailure(String message) {
                // On failure only the network request runs; the refresh and load-more states are
                // left for getLikeWorks to finish.
                getLikeWorks();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, WorksLikeListBean.class, true);
    }

    private void getLikeWorks() {
        // The loading indicator is hidden in both callbacks; onFailure also finishes the refresh
        // and load-more states.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 50);
        NetCore.getInstance().get("user_space/likeWorkList", request, new CallBack<WorksLikeListBean>() {
            @Override
            public void onSuccess(BaseResponse<WorksLikeListBean> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // Rows replace the list on page 1 and are appended on later pages. An
                        // empty page 1 shows the no-data view, and an empty later page sets
                        // noMoreLoad.
                        List<WorksLikeData> rows = response.getSimpleData().getRows();
                        if (rows != null && !rows.isEmpty()) {
                            if (page == 1) {
                                worksLikeDataList.clear();
                                refreshLayout.finishRefresh(true);
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_no_data.setVisibility(View.GONE);
                            worksLikeDataList.addAll(rows);
                        } else {
                            if (page == 1) {
                                refreshLayout.setVisibility(View.GONE);
                                rl_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setText("暂无内容");
                            } else {
                                noMoreLoad = true;
                            }
                        }
                    }
                    worksLikeAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                } else {
                    // A reply whose isSuccess is false only ends the refresh as failed; no message
                    // is shown and page stays as it is.
                    refreshLayout.finishRefresh(false);
                }
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
                // Example: a load-more from page 3 to 4 fails, so page goes back to 3. At page 1
                // it is left alone.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, WorksLikeListBean.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 1 reloads from page 1, whatever resultCode is.
        if (requestCode == 1) {
            mRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemViewClick(int position) {
        ///1短文 2视频 3相册
        if (worksLikeDataList != null && position < worksLikeDataList.size()) {
            // The type is matched as a string: "1" opens the article screen, "3" the picture
            // screen and "2" the video screen. Any other type does nothing, and a position past
            // the list end is ignored.
            if (worksLikeDataList.get(position).getType().equals("1")) {
                MyWorksArticleActivity.Launch(this, worksLikeDataList.get(position).getId(), worksLikeDataList.get(position).getName(),false,true);
            } else if (worksLikeDataList.get(position).getType().equals("3")) {
                MyWorksPicActivity.Launch(this, worksLikeDataList.get(position).getId(), worksLikeDataList.get(position).getName(),false,true);
            } else if (worksLikeDataList.get(position).getType().equals("2")) {
                MyWorksVideoActivity.Launch(this, worksLikeDataList.get(position).getId(), worksLikeDataList.get(position).getName(),false,true);
            }
        }
    }

    @Override
    public void onHeaderClick(int position) {
        // Opens the author of the tapped work for a result, using the work's author_id.
        OtherPersonalActivity.LaunchForResult(this,worksLikeDataList.get(position).getAuthor_id());
    }
}
