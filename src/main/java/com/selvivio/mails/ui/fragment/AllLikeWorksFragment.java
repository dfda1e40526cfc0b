package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.ShortPushInfoAllLike;
import com.selvivio.mails.model.entity.WorksAllLikeData;
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.adapter.WorksAllLikeAdapter;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "作品" tab of the ranking: works ranked by likes ("like/likeWorkTop"), paged, cached first
 * page shown before the network one. The like button flips the state locally, then posts it to
 * "User/likeWorkStatus".
 */
public class AllLikeWorksFragment extends BaseFragment implements WorksAllLikeAdapter.OnItemViewClickListener, WorksAllLikeAdapter.OnHeaderClickListener, WorksAllLikeAdapter.OnLikeListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    private WorksAllLikeAdapter allLikeWorksAdapter;
    private final List<WorksAllLikeData> likeWorksList = new ArrayList<>();
    private boolean noMoreLoad = false;
    private int mCurrentPage = 1;
    private final int mCurrentRow = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_works;
    }

    @Override
    protected void initView() {
        allLikeWorksAdapter = new WorksAllLikeAdapter(getActivity(), R.layout.item_all_like_works, likeWorksList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(allLikeWorksAdapter);
        allLikeWorksAdapter.setOnItemViewClickListener(this);
        allLikeWorksAdapter.setOnHeaderClickListener(this);
        allLikeWorksAdapter.setOnLikeListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPage = 1;
                noMoreLoad = false;
                getLikeWorks(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mCurrentPage++;
                getLikeWorks(false);
            }
        });
        mCurrentPage = 1;
        noMoreLoad = false;
        getLikeWorks(true);
    }

    @Override
    protected void initData() {
    }

    /**
     * Loads the current page; with fromCache set the stored copy is read first and the network
     * request follows in every case. Page 1 replaces the list, later pages append.
     */
    private void getLikeWorks(final boolean fromCache) {
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        CallBack<ShortPushInfoAllLike> callBack = new CallBack<ShortPushInfoAllLike>() {
            @Override
            public void onSuccess(BaseResponse<ShortPushInfoAllLike> response) {
                if (response.isSuccess()) {
                    ShortPushInfoAllLike data = response.getSimpleData();
                    List<WorksAllLikeData> rows = data == null ? null : data.getRows();
                    if (rows != null && !rows.isEmpty()) {
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            likeWorksList.clear();
                            noMoreLoad = false;
                        }
                        if (rows.size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        likeWorksList.addAll(rows);
                    } else if (mCurrentPage == 1) {
                        likeWorksList.clear();
                        tv_empty.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        noMoreLoad = true;
                    }
                } else if (!fromCache) {
                    ToastUtils.show(response.getMsg());
                }
                allLikeWorksAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                if (fromCache) {
                    getLikeWorks(false);
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (fromCache) {
                    getLikeWorks(false);
                } else {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }
        };
        if (fromCache) {
            NetCore.getInstance().notNetwork("like/likeWorkTop", request, callBack, ShortPushInfoAllLike.class, true);
        } else {
            NetCore.getInstance().get("like/likeWorkTop", request, callBack, ShortPushInfoAllLike.class, true);
        }
    }

    /**
     * Status "1" likes and "0" withdraws the like. The row was already updated, so a failure only
     * shows a toast.
     */
    private void likeWorks(String status, String id) {
        BaseRequest request = new BaseRequest();
        request.addData("id", id);
        request.addData("status", status);
        NetCore.getInstance().post("User/likeWorkStatus", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }
        }, BaseResult.class);
    }

    /**
     * The ranking rows carry no author id, so the avatar opens nothing.
     */
    @Override
    public void onHeaderClick(int position) {
    }

    /**
     * Type "1" is an article collection, "2" a video one and "3" a picture one.
     */
    @Override
    public void onItemViewClick(int position) {
        if (position < 0 || position >= likeWorksList.size()) {
            return;
        }
        WorksAllLikeData data = likeWorksList.get(position);
        boolean isLike = "1".equals(data.getIs_like());
        if ("1".equals(data.getType())) {
            MyWorksArticleActivity.Launch(getActivity(), data.getId(), data.getName(), false, isLike);
        } else if ("2".equals(data.getType())) {
            MyWorksVideoActivity.Launch(getActivity(), data.getId(), data.getName(), false, isLike);
        } else if ("3".equals(data.getType())) {
            MyWorksPicActivity.Launch(getActivity(), data.getId(), data.getName(), false, isLike);
        }
    }

    @Override
    public void OnLike(int position) {
        if (position < 0 || position >= likeWorksList.size()) {
            return;
        }
        WorksAllLikeData info = likeWorksList.get(position);
        int likeNum = 0;
        try {
            likeNum = Integer.parseInt(info.getLike_count());
        } catch (NumberFormatException ignored) {
            // an empty count counts as 0
        }
        String status;
        if ("1".equals(info.getIs_like())) {
            status = "0";
            likeNum = Math.max(0, likeNum - 1);
        } else {
            status = "1";
            likeNum++;
        }
        info.setIs_like(status);
        info.setLike_count(String.valueOf(likeNum));
        allLikeWorksAdapter.notifyItemChanged(position);
        likeWorks(status, info.getId());
    }
}
