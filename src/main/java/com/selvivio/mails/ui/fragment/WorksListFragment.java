/*
 * Shows a user's works in a pull-to-refresh list and opens the matching detail screen when an item
 * is tapped. lazyLoad reads the "userId" argument set by setBundleIndex and builds the adapter
 * around worksListInfoList, which the network callbacks then refill. The first load and every pull
 * call getSelfWorksListCache. It requests "User/workList" through NetCore.notNetwork and, on
 * success or failure, chains to getSelfWorksList, which repeats the request through get. Both
 * replace the list contents and switch between the list and the empty layout.
 */
package com.selvivio.mails.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.WorksListBean;
import com.selvivio.mails.model.entity.WorksListInfo;
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.adapter.OpeningWorksAdapter;
import com.selvivio.mails.utils.MyRecyclerViewDecoration;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksListFragment extends BaseFragmentLazyLoad {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.rv_works)
    RecyclerView rv_works;

    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * Read from the arguments in lazyLoad, so setBundleIndex has to be called before that point,
     * because getArguments() is used without a null check.
     */
    private String userId;

    /**
     * The adapter is handed the worksListInfoList instance itself, so the callbacks update rows by
     * clearing and refilling that list and then notifying the adapter.
     */
    OpeningWorksAdapter openingWorksAdapter;
    List<WorksListInfo> worksListInfoList;

    public WorksListFragment() {
    }

    public void setBundleIndex(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    @Override
    protected int setLayout() {
        return R.layout.fmt_works;
    }

    @Override
    protected void lazyLoad() {
        userId = getArguments().getString("userId");
        initAdapter();
    }

    private void initAdapter() {
        worksListInfoList = new ArrayList<>();
        openingWorksAdapter = new OpeningWorksAdapter(R.layout.item_works_list_adapter, worksListInfoList, false);
        rv_works.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The spacing values come from the dp_20 and dp_0 dimension resources.
        rv_works.addItemDecoration(new MyRecyclerViewDecoration(getActivity(), R.dimen.dp_20, R.dimen.dp_0));
        rv_works.setAdapter(openingWorksAdapter);
        openingWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // is_like is true only for the string "1". A type of "1" opens
                // MyWorksArticleActivity, "3" opens MyWorksPicActivity, "2" opens
                // MyWorksVideoActivity, and any other type does nothing.
                boolean is_like = "1".equals(worksListInfoList.get(position).getIs_like());
                if (worksListInfoList.get(position).getType().equals("1")) {
                    MyWorksArticleActivity.Launch(getActivity(), worksListInfoList.get(position).getId(), worksListInfoList.get(position).getName(), false, is_like);
                } else if (worksListInfoList.get(position).getType().equals("3")) {
                    MyWorksPicActivity.Launch(getActivity(), worksListInfoList.get(position).getId(), worksListInfoList.get(position).getName(), false, is_like);
                } else if (worksListInfoList.get(position).getType().equals("2")) {
                    MyWorksVideoActivity.Launch(getActivity(), worksListInfoList.get(position).getId(), worksListInfoList.get(position).getName(), false, is_like);
                }
            }
        });
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSelfWorksListCache();
            }
        });
        smart_refresh_layout.setEnableOverScrollBounce(true);//是否启用越界回弹
        smart_refresh_layout.setEnableOverScrollDrag(true);//是否启用越界拖动
        // Initial load, triggered once the adapter and refresh listener are in place.
        getSelfWorksListCache();
    }

    public void getSelfWorksListCache() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", userId);
        NetCore.getInstance().notNetwork("User/workList", baseRequest,
                new CallBack<WorksListBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<WorksListBean> response) {
                        // The refresh indicator is stopped here, before the chained
                        // getSelfWorksList request runs.
                        smart_refresh_layout.finishRefresh(true);
                        if (response.isSuccess()) {
                            if (worksListInfoList == null) {
                                worksListInfoList = new ArrayList<>();
                            }
                            worksListInfoList.clear();
                            // When the response has no data, the list has already been cleared;
                            // the adapter is told, and visibility is left unchanged.
                            openingWorksAdapter.notifyDataSetChanged();
                            if (response.getData() != null) {
                                // Non-empty rows show the list and hide the empty layout; an empty
                                // or null rows list shows the empty layout instead.
                                List<WorksListInfo> suggestionsAndCommentsBeanList = response.getSimpleData().getRows();
                                if (suggestionsAndCommentsBeanList != null && !suggestionsAndCommentsBeanList.isEmpty()) {
                                    worksListInfoList.addAll(suggestionsAndCommentsBeanList);
                                    openingWorksAdapter.notifyDataSetChanged();
                                    smart_refresh_layout.setVisibility(View.VISIBLE);
                                    no_detail_layout.setVisibility(View.GONE);
                                } else {
                                    smart_refresh_layout.setVisibility(View.GONE);
                                    no_detail_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Reached whether or not the response succeeded, so getSelfWorksList
                        // always follows this request.
                        getSelfWorksList();
                    }

                    @Override
                    public void onFailure(String msg) {
                        getSelfWorksList();
                    }

                    @Override
                    public void onProgress(float rate) {
                    }
                }, WorksListBean.class,
                true);
    }

    public void getSelfWorksList() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", userId);
        NetCore.getInstance().get("User/workList", baseRequest,
                new CallBack<WorksListBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<WorksListBean> response) {
                        // This reply can arrive after the user leaves, so all view updates are
                        // skipped when the host activity is null or destroyed.
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        smart_refresh_layout.finishRefresh(true);
                        if (response.isSuccess()) {
                            if (worksListInfoList == null) {
                                worksListInfoList = new ArrayList<>();
                            }
                            worksListInfoList.clear();
                            openingWorksAdapter.notifyDataSetChanged();
                            if (response.getData() != null) {
                                List<WorksListInfo> suggestionsAndCommentsBeanList = response.getSimpleData().getRows();
                                if (suggestionsAndCommentsBeanList != null && !suggestionsAndCommentsBeanList.isEmpty()) {
                                    worksListInfoList.addAll(suggestionsAndCommentsBeanList);
                                    openingWorksAdapter.notifyDataSetChanged();
                                    smart_refresh_layout.setVisibility(View.VISIBLE);
                                    no_detail_layout.setVisibility(View.GONE);
                                } else {
                                    smart_refresh_layout.setVisibility(View.GONE);
                                    no_detail_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A failed response keeps the already cleared list and only shows the
                            // server message.
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A request failure stops the refresh indicator and leaves the current
                        // rows untouched.
                        smart_refresh_layout.finishRefresh(true);
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float rate) {
                    }
                }, WorksListBean.class,
                true);
    }
}
