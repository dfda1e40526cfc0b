/*
 * Lists the items the user has liked in a pull-to-refresh RecyclerView with an empty-state panel.
 * Each onResume calls getLikeServiceCache, which asks NetCore.notNetwork for User/likeStoreList
 * and then, whatever it returns, calls getLikeService to request the same path with NetCore.get;
 * pull-to-refresh and a result with request code 1 call getLikeService directly. Both callbacks
 * replace the contents of worksLikeDataList, the list instance the adapter was built on, and
 * toggle rl_no_data. Row clicks open a business list for the item and header clicks open its
 * author's profile.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.WorksLikeData;
import com.selvivio.mails.model.entity.WorksLikeListBean;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.adapter.ShortPushLikeAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortPushLikeActivity extends BaseActivity implements ShortPushLikeAdapter.OnItemViewClickListener, ShortPushLikeAdapter.OnHeaderClickListener, IBtnTvLayoutHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;

    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;//刷新头部

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Created once and handed to the adapter; the loaders clear and refill it in place rather than
     * assigning a new list, so the adapter's reference stays current.
     */
    private List<WorksLikeData> worksLikeDataList = new ArrayList<>();
    private ShortPushLikeAdapter worksLikeAdapter;
    /**
     * Taken from the launching intent; it may be null and is forwarded as is to RankingActivity.
     */
    LikeListCount likeListCount;

    public static void Launch(Activity activity, LikeListCount likeListCount) {
        Intent intent = new Intent(activity, ShortPushLikeActivity.class);
        intent.putExtra("likeListCount", likeListCount);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerView.setTitle("喜欢的商推");
        headerView.setHeaderListener(this);
        headerView.setRightVisible(View.VISIBLE);
        likeListCount = (LikeListCount) getIntent().getSerializableExtra("likeListCount");
        String s = "0";

        // The right text falls back to "0" when the extra is missing or its store count is null or
        // empty; a store_num of "" shows "0".
        if(likeListCount != null && !TextUtils.isEmpty(likeListCount.getStore_num())){
            s = likeListCount.getStore_num();
        }

        headerView.setRightTxt(s);
        // The right view is hidden again after its text is set, so the count is held by the header
        // but not shown.
        headerView.setRightVisible(View.GONE);
        initAdapter();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefresh();
            }
        });
        // Only pull-down refresh is enabled; each load replaces all rows, so there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from another screen reloads the list
        // through the cached then network path.
        getLikeServiceCache();
    }

    private void initAdapter() {
        worksLikeAdapter = new ShortPushLikeAdapter(this,R.layout.item_like_short_push, worksLikeDataList);
        rlv_exclusive_services.setLayoutManager(new LinearLayoutManager(this));
        rlv_exclusive_services.setAdapter(worksLikeAdapter);
        worksLikeAdapter.setOnItemViewClickListener(this);
        worksLikeAdapter.setOnHeaderClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_short_push;
    }

    @Override
    protected void initData() {

    }

    private void mRefresh() {
        getLikeService();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        RankingActivity.Launch(this, 4, likeListCount);
    }

    private void getLikeServiceCache() {
        showLoading();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().notNetwork("User/likeStoreList", request, new CallBack<WorksLikeListBean>() {
            @Override
            public void onSuccess(BaseResponse<WorksLikeListBean> response) {
                // In this cached pass only a successful reply touches the list; anything else
                // falls straight through to the network request.
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        List<WorksLikeData> data = response.getSimpleData().getRows();
                        // Null or empty rows clear old data and show the empty panel; otherwise
                        // the rows replace the old ones and the panel hides. If getData is null
                        // the previous rows stay.
                        if (data == null || data.isEmpty()) {
                            worksLikeDataList.clear();
                            rl_no_data.setVisibility(View.VISIBLE);
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                            worksLikeDataList.clear();
                            worksLikeDataList.addAll(data);
                        }
                    }
                    worksLikeAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                }
                // The network request is started before hideLoading here, and getLikeService calls
                // showLoading again itself.
                getLikeService();
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                getLikeService();
                hideLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksLikeListBean.class, true);
    }

    private void getLikeService() {
        showLoading();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("User/likeStoreList", request, new CallBack<WorksLikeListBean>() {
            @Override
            public void onSuccess(BaseResponse<WorksLikeListBean> response) {
                // Unlike the cached pass, a rejected reply shows its message and ends the refresh
                // as failed, leaving the current rows on screen.
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        List<WorksLikeData> data = response.getSimpleData().getRows();
                        if (data == null || data.isEmpty()) {
                            worksLikeDataList.clear();
                            rl_no_data.setVisibility(View.VISIBLE);
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                            worksLikeDataList.clear();
                            worksLikeDataList.addAll(data);
                        }
                    }
                    worksLikeAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                } else {
                    ToastUtils.show(response.getMsg());
                    refreshLayout.finishRefresh(false);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                refreshLayout.finishRefresh(false);
                hideLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksLikeListBean.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with request code 1 reloads from the network, whatever resultCode is.
        if (requestCode == 1)
            mRefresh();
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onItemViewClick(int position) {
        if (worksLikeDataList != null) {
            // The position indexes the shared list directly, so it must come from the adapter
            // built on this same list.
            ShotPushBusinessListActivity.Launch(this, worksLikeDataList.get(position).getId(),
                    worksLikeDataList.get(position).getName(), false, true);
        }
    }

    @Override
    public void onHeaderClick(int position) {
        // Opens the profile of the author stored at the clicked position, launched for a result.
        OtherPersonalActivity.LaunchForResult(this, worksLikeDataList.get(position).getAuthor_id());
    }
}
