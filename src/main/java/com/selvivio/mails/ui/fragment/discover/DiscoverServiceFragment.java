/*
 * Lists services near the user's location, optionally filtered by a keyword, in a pull-to-refresh,
 * paged list. searchForKeyWord sets the keyword, asks for location permission the first time, and
 * reloads page 1; refresh and load-more gestures go through mRefresh and mLoadMore, and all three
 * paths end in searchNearby. searchNearby posts the keyword, coordinates and page, then replaces
 * or extends searchInfoList, sets the empty-state text and finishes the refresh layout.
 * mCurrentPage and noMoreLoad are shared across these paths: refresh resets both, load-more raises
 * the page before the request, and failures step it back.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.SearchNearbyServiceList;
import com.selvivio.mails.model.entity.SearchService;
import com.selvivio.mails.ui.adapter.NearBySearchAdapter;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverServiceFragment extends BaseFragment {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_nearby_service)
    RecyclerView rlv_nearby_service;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private List<SearchService> searchInfoList = new ArrayList<>();
    private NearBySearchAdapter nearBySearchAdapter;
    /**
     * Starts true and is changed only through setLocationPermissions; when false, searchNearby
     * sends "0.0" for both coordinates.
     */
    private boolean hasLocationPermissions = true;
    /**
     * Set when a page comes back shorter than mCurrentRow, passed to finishLoadMore, and cleared
     * only by mRefresh.
     */
    private boolean noMoreLoad = false;
    private int mCurrentPage = 1;
    private int mCurrentRow = 20;
    private String keyWord;
    private static final String BUNDLE_KEY_KEYWORD = "bundle_key_word";
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";

    /**
     * Public entry point for a search; a null or empty keyword lists all nearby services and shows
     * the title.
     */
    public void searchForKeyWord(String keyWord) {
        this.keyWord = keyWord;
        initLocation();
        mRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_nearby_service;
    }

    /**
     * Left empty, so nothing loads until searchForKeyWord or a refresh gesture runs.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mLoadMore();
            }
        });

        initAdapter();
    }

    private void showPermissions() {
        // The flag is stored before the request, so initLocation will not ask again whatever the
        // user answers.
        MyApplication.getInstance().setProperty("IS_FIRST_CHECK", "true");
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The location is fetched only when both location permissions were
                        // granted.
                        if (all) DeviceUtils.getLocation(getActivity());
                    }
                });
    }

    private void initLocation() {
        // An empty property means the permission request has never been made in this app.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("IS_FIRST_CHECK"))) {
            showPermissions();
        }
    }

    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        searchNearby();
    }

    private void mLoadMore() {
        // The page number goes up before the request and is rolled back if the request fails.
        mCurrentPage++;
        searchNearby();
    }

    private void initAdapter() {
        nearBySearchAdapter = new NearBySearchAdapter(R.layout.item_nearby_service, searchInfoList);
        rlv_nearby_service.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_nearby_service.setAdapter(nearBySearchAdapter);
    }

    public void setLocationPermissions(boolean hasLocationPermissions) {
        this.hasLocationPermissions = hasLocationPermissions;
    }

    public void searchNearby() {
        BaseRequest baseRequestBean = new BaseRequest();
        if (!TextUtils.isEmpty(keyWord)) {
            baseRequestBean.addData("keywords", keyWord);
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }

        // Coordinates are sent as strings built from the values MyApplication holds.
        if (hasLocationPermissions) {
            baseRequestBean.addData("lng", "" + MyApplication.getInstance().getLongitude());
            baseRequestBean.addData("lat", "" + MyApplication.getInstance().getLatitude());
        } else {
            baseRequestBean.addData("lng", "0.0");
            baseRequestBean.addData("lat", "0.0");
        }
        baseRequestBean.addData("page", mCurrentPage);
        baseRequestBean.addData("num", mCurrentRow);
        NetCore.getInstance().post("Search/serverList", baseRequestBean, new CallBack<SearchNearbyServiceList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<SearchNearbyServiceList> response) {
                // Drops the response once the fragment is detached.
                if (isDetached()) return;
                if (response.isSuccess()) {
                    SearchNearbyServiceList searchServiceList = response.getSimpleData();
                    // A null list or an empty page counts as no data; on page 1 the list is
                    // cleared and the empty text depends on whether a keyword is set, while on
                    // later pages the list stays as it is.
                    if (searchServiceList == null || searchServiceList.getRows().isEmpty()) {
                        if (mCurrentPage == 1) {
                            no_detail_layout.setVisibility(View.VISIBLE);
                            searchInfoList.clear();
                            if (TextUtils.isEmpty(keyWord)) {
                                no_detail_txt.setText("您的附近还没有服务");
                            } else {
                                no_detail_txt.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                            }
                        }
                        refreshLayout.finishRefresh(true);
                    } else {
                        List<SearchService> nearbys = searchServiceList.getRows();
                        if (mCurrentPage == 1) {
                            searchInfoList.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        // Counted before filtering. Example: with 20 rows per page, a page of 12
                        // rows sets noMoreLoad, so the footer reports no more data.
                        if (nearbys.size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        // Rows are added only when both location permissions are granted at
                        // response time, and rows with an empty service are dropped; otherwise the
                        // settings prompt is shown and nothing is added, though page 1 has already
                        // cleared the list.
                        if (getActivity() != null
                                && XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                && XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            no_detail_layout.setVisibility(View.GONE);
                            List<SearchService> myList = new ArrayList<>();
                            for (SearchService item : nearbys) {
                                if (!TextUtils.isEmpty(item.getService()))
                                    myList.add(item);
                            }
                            searchInfoList.addAll(myList);
                        } else {
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("前往设置中授权位置信息，可以查看附近服务列表");
                        }
                    }
                } else {
                    if (mCurrentPage == 1) {
                        searchInfoList.clear();
                        no_detail_layout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(keyWord)) {
                            no_detail_txt.setText("您的附近还没有服务");
                        } else {
                            no_detail_txt.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                        }
                    } else {
                        // Undoes the increment made by mLoadMore. Example: a failed page 3 sets
                        // the page back to 2, so the next load-more asks for page 3 again.
                        mCurrentPage--;
                        ToastUtils.show(response.getMsg());
                    }
                    refreshLayout.finishRefresh(true);
                }
                // Runs for every successful-response branch, so the adapter picks up clears and
                // appends in one pass.
                nearBySearchAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);//传入false表示加载失败
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                // Page 1 is never stepped back, so a failed refresh still leaves the page at 1.
                if (mCurrentPage > 1) mCurrentPage--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onProgress(float totalByte) {

            }
        }, SearchNearbyServiceList.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 100, granting both of the first two results fetches the location and
        // reloads page 1; otherwise the settings prompt appears only when the system will not show
        // a rationale for at least one of the two location permissions.
        if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.e("同意定位权限");
                DeviceUtils.getLocation(getActivity());
                mRefresh();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                no_detail_layout.setVisibility(View.VISIBLE);
                no_detail_txt.setText("前往设置中授权位置信息，可以查看附近服务列表");
            }
        }
    }
}
