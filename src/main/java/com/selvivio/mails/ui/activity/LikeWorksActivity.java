/*
 * Shows the user's liked works in a list that is reloaded on every resume and on pull-to-refresh.
 * initView wires the header, the adapter over worksLikeDataList and the refresh listener. A resume
 * starts a cache pass that chains into a network pass, while a pull runs only the network pass;
 * each pass that succeeds replaces the shared list and switches the no-data view. Row taps open a
 * screen chosen by the work's type, and avatar taps open the author's profile. The LikeListCount
 * extra from Launch feeds the header count and the ranking screen.
 */
package com.selvivio.mails.ui.activity;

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
import com.selvivio.mails.ui.adapter.WorksLikeAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The works (articles, videos, albums) the user has liked ("User/likeWorkList"): cached rows
 * first, then the network rows. A row opens the work, its avatar the author.
 */
public class LikeWorksActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener, WorksLikeAdapter.OnItemViewClickListener, WorksLikeAdapter.OnHeaderClickListener {

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * The adapter was handed this very list, so loads clear and refill it in place rather than
     * assign a new list.
     */
    private final List<WorksLikeData> worksLikeDataList = new ArrayList<>();
    private WorksLikeAdapter worksLikeAdapter;
    /**
     * May be null when the extra is missing; it is read for the header count and passed on to
     * RankingActivity.
     */
    private LikeListCount likeListCount;

    public static void Launch(Activity activity, LikeListCount likeListCount) {
        Intent intent = new Intent(activity, LikeWorksActivity.class);
        // LikeListCount travels as a Serializable extra and is read back with getSerializableExtra
        // in initView.
        intent.putExtra("likeListCount", likeListCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_works;
    }

    @Override
    protected void initView() {
        headerView.setTitle("喜欢的作品");
        headerView.setHeaderListener(this);
        likeListCount = (LikeListCount) getIntent().getSerializableExtra("likeListCount");
        // The count falls back to "0" when the extra is missing or its work count is empty.
        String num = "0";
        if (likeListCount != null && !TextUtils.isEmpty(likeListCount.getWork_num())) {
            num = likeListCount.getWork_num();
        }
        headerView.setRightTxt(num);
        headerView.setRightVisible(View.GONE);

        worksLikeAdapter = new WorksLikeAdapter(this, R.layout.item_like_works, worksLikeDataList);
        rlv_exclusive_services.setLayoutManager(new LinearLayoutManager(this));
        rlv_exclusive_services.setAdapter(worksLikeAdapter);
        worksLikeAdapter.setOnItemViewClickListener(this);
        worksLikeAdapter.setOnHeaderClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull runs only the network pass, so a failure here shows its error message.
                getLikeWorks(false);
            }
        });
        // The whole list comes back in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, since a like may have been withdrawn on the work's screen.
        getLikeWorks(true);
    }

    /**
     * With fromCache set, the stored response is shown first and the network request always
     * follows.
     */
    private void getLikeWorks(final boolean fromCache) {
        BaseRequest request = new BaseRequest();
        CallBack<WorksLikeListBean> callBack = new CallBack<WorksLikeListBean>() {
            @Override
            public void onSuccess(BaseResponse<WorksLikeListBean> response) {
                if (response.isSuccess()) {
                    WorksLikeListBean bean = response.getSimpleData();
                    List<WorksLikeData> rows = bean == null ? null : bean.getRows();
                    // Only a successful answer clears the list, so a refused one leaves the rows
                    // already shown. A null bean or null or empty rows shows the no-data view; for
                    // example, a cache with 3 rows followed by a network answer with none ends
                    // with an empty list and the no-data view.
                    worksLikeDataList.clear();
                    if (rows == null || rows.isEmpty()) {
                        rl_no_data.setVisibility(View.VISIBLE);
                    } else {
                        rl_no_data.setVisibility(View.GONE);
                        worksLikeDataList.addAll(rows);
                    }
                    worksLikeAdapter.notifyDataSetChanged();
                } else if (!fromCache) {
                    ToastUtils.show(response.getMsg());
                }
                // Ends the pull-to-refresh spinner after either pass.
                refreshLayout.finishRefresh(true);
                // Starting the network pass from this callback keeps it after the cache pass, so
                // fresh rows replace cached ones last.
                if (fromCache) {
                    getLikeWorks(false);
                }
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh(true);
                // A missing or unreadable cache still leads to the network pass, and only that
                // pass's error is shown.
                if (fromCache) {
                    getLikeWorks(false);
                } else {
                    ToastUtils.show(error);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }
        };
        // Both passes use the same path, request and response class and differ only in the NetCore
        // method called.
        if (fromCache) {
            NetCore.getInstance().notNetwork("User/likeWorkList", request, callBack, WorksLikeListBean.class, true);
        } else {
            NetCore.getInstance().get("User/likeWorkList", request, callBack, WorksLikeListBean.class, true);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        RankingActivity.Launch(this, 5, likeListCount);
    }

    /**
     * Type "1" is an article collection, "2" a video one and "3" a picture one.
     */
    @Override
    public void onItemViewClick(int position) {
        // Ignores positions outside the list, such as a stale tap after a reload shrank it.
        if (position < 0 || position >= worksLikeDataList.size()) {
            return;
        }
        WorksLikeData data = worksLikeDataList.get(position);
        // Any other type value opens nothing.
        if ("1".equals(data.getType())) {
            MyWorksArticleActivity.Launch(this, data.getId(), data.getName(), false, true);
        } else if ("2".equals(data.getType())) {
            MyWorksVideoActivity.Launch(this, data.getId(), data.getName(), false, true);
        } else if ("3".equals(data.getType())) {
            MyWorksPicActivity.Launch(this, data.getId(), data.getName(), false, true);
        }
    }

    @Override
    public void onHeaderClick(int position) {
        // The position indexes the same list that the adapter was given.
        OtherPersonalActivity.LaunchForResult(this, worksLikeDataList.get(position).getAuthor_id());
    }
}
