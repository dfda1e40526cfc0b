/*
 * Shows the short-push entries of the user whose id was stored through setBundleIndex, in a
 * pull-to-refresh list that swaps to an empty-state layout when the server returns no rows.
 * Loading starts lazily: lazyLoad reads the stored id, and initAdapter wires up the list, item
 * clicks and refresh before issuing the first load. Every load, whether the first or from a pull,
 * runs two requests to User/storeList in order: getSelfShortPushListCache through notNetwork, then
 * getSelfShortPushList through get. The second is started from both callbacks of the first. Both
 * rewrite the shared worksListInfoList in place, so the second result replaces whatever the first
 * showed.
 */
package com.selvivio.mails.ui.shortpush;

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
import com.selvivio.mails.ui.adapter.ShortPushOpeningAdapter;
import com.selvivio.mails.utils.MyRecyclerViewDecoration;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortPushListFragment extends BaseFragmentLazyLoad {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.rv_works)
    RecyclerView rv_works;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    /**
     * The adapter is built around worksListInfoList itself, so the callbacks only clear and refill
     * that list and then notify; assigning a new list to the field would leave the adapter showing
     * the old one.
     */
    ShortPushOpeningAdapter shortPushOpeningAdapter;
    List<WorksListInfo> worksListInfoList;
    /**
     * Read from the arguments in lazyLoad and sent as uid with both requests; it stays null until
     * lazyLoad has run.
     */
    private String userId;

    @Override
    protected int setLayout() {
        return R.layout.fmt_works;
    }


    /**
     * Must be called before the fragment loads, because lazyLoad reads the "userId" key from these
     * arguments; any arguments already set are replaced.
     */
    public void setBundleIndex(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", uid);
        setArguments(bundle);
    }

    @Override
    protected void lazyLoad() {
        userId = getArguments().getString("userId");
        initAdapter();
    }

    /**
     * Builds an empty backing list and an adapter with the third flag false, while the opening
     * activity passes true. It attaches them with a divider and sets the listeners, and only then
     * starts the first load.
     */
    private void initAdapter() {
        worksListInfoList = new ArrayList<>();
        shortPushOpeningAdapter = new ShortPushOpeningAdapter(R.layout.item_short_push_list_adapter,
                worksListInfoList, false);
        rv_works.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_works.addItemDecoration(new MyRecyclerViewDecoration(getActivity(), R.dimen.dp_20, R.dimen.dp_0));
        rv_works.setAdapter(shortPushOpeningAdapter);
        shortPushOpeningAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the exact string "1" counts as liked; for example "1" gives true, while
                // "0", "" or null give false.
                boolean isLike = ("1".equals(worksListInfoList.get(position).getIs_like()));
                // Opens the tapped entry's business list with its id and name, passing false where
                // the opening activity passes true, plus the like state worked out above.
                ShotPushBusinessListActivity.Launch(getActivity(),worksListInfoList.get(position).getId(),worksListInfoList.get(position).getName(),false,isLike);

            }


        });
        // A pull re-runs the whole two-step load, and each step calls finishRefresh, so the
        // indicator ends even if only one step answers.
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getSelfShortPushListCache();
            }
        });
        smart_refresh_layout.setEnableOverScrollBounce(true);//是否启用越界回弹
        smart_refresh_layout.setEnableOverScrollDrag(true);
        // First load, made once the listeners are in place, so a pull can already restart it.
        getSelfShortPushListCache();
    }

    /**
     * First step of a load. finishRefresh runs before the result is checked, and the second
     * request follows every outcome, so a failure here never stops the list from loading.
     */
    public void getSelfShortPushListCache() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", userId);
        NetCore.getInstance().notNetwork(
                "User/storeList",
                baseRequest, new CallBack<WorksListBean>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<WorksListBean> response) {
                        smart_refresh_layout.finishRefresh(true);
                        if (response.isSuccess()) {
                            if (worksListInfoList == null) {
                                worksListInfoList = new ArrayList<>();
                            }
                            // Cleared before the null-data check, so a response with no data
                            // empties the list; the adapter is told at once.
                            worksListInfoList.clear();
                            shortPushOpeningAdapter.notifyDataSetChanged();
                            if (response.getData() != null) {
                                List<WorksListInfo> rows = response.getSimpleData().getRows();
                                // A null or empty rows list hides the refresh layout, list
                                // included, and shows the empty-state layout. For example, 0 rows
                                // gives the empty state, and 3 rows fills the list and hides it.
                                if (rows == null || rows.isEmpty()) {
                                    smart_refresh_layout.setVisibility(View.GONE);
                                    no_detail_layout.setVisibility(View.VISIBLE);
                                } else {
                                    worksListInfoList.addAll(rows);
                                    shortPushOpeningAdapter.notifyDataSetChanged();
                                    smart_refresh_layout.setVisibility(View.VISIBLE);
                                    no_detail_layout.setVisibility(View.GONE);
                                }
                            }

                        }
                        // Reached on every success, even when response.isSuccess() is false, so
                        // the second request always follows this one.
                        getSelfShortPushList();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // No toast here; error messages are left to the second request, which
                        // reports its own failure.
                        getSelfShortPushList();
                    }

                    @Override
                    public void onProgress(float progress) {
                    }
                }, WorksListBean.class, true);
    }

    /**
     * Second step of every load. Its success handler does nothing when the activity is gone or
     * destroyed, or the adapter is not yet built, so a late answer after the screen closes touches
     * no views.
     */
    public void getSelfShortPushList() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", userId);
        NetCore.getInstance().get(
                "User/storeList",
                baseRequest, new CallBack<WorksListBean>() {

                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(BaseResponse<WorksListBean> response) {
                        if (getActivity() != null && shortPushOpeningAdapter != null && !getActivity().isDestroyed()) {
                            smart_refresh_layout.finishRefresh(true);

                            if (response.isSuccess()) {
                                if (worksListInfoList == null) {
                                    worksListInfoList = new ArrayList<>();
                                }
                                worksListInfoList.clear();
                                shortPushOpeningAdapter.notifyDataSetChanged();
                                if (response.getData() == null) {
                                    // Leaves the visibility from the previous load untouched after
                                    // the backing list has been cleared and the adapter notified.
                                    return;
                                }
                                List<WorksListInfo> rows = response.getSimpleData().getRows();
                                if (rows == null || rows.isEmpty()) {
                                    smart_refresh_layout.setVisibility(View.GONE);
                                    no_detail_layout.setVisibility(View.VISIBLE);
                                } else {
                                    worksListInfoList.addAll(rows);
                                    shortPushOpeningAdapter.notifyDataSetChanged();
                                    smart_refresh_layout.setVisibility(View.VISIBLE);
                                    no_detail_layout.setVisibility(View.GONE);
                                }

                            } else {
                                // Only this step shows the server's message for an unsuccessful
                                // response; the first step stays silent.
                                ToastUtils.show(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Ends the refresh indicator on failure too, so a pull does not keep
                        // spinning after a network error.
                        smart_refresh_layout.finishRefresh(true);
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float progress) {
                    }
                }, WorksListBean.class, true);
    }
}
