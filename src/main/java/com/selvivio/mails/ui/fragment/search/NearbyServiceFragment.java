/*
 * Shows a paged list of nearby services for a search type and optional keyword, loaded from the
 * Search/index endpoint with the coordinates the application object holds. The caller stores the
 * type and keyword with setBundleKeyWord, then searchNearby loads page 1. Pull-to-refresh runs
 * mRefresh, and scrolling to the end runs mLoadMore, which calls searchNearbyLoadMore for the next
 * page. Both requests share mCurrentPage, noMoreLoad and searchInfoList, which the adapter
 * displays. Rows are added only when their service text is non-empty and both location permissions
 * are granted; otherwise an empty-state message is shown.
 */
package com.selvivio.mails.ui.fragment.search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selvivio.mails.model.entity.SearchInfo;
import com.selvivio.mails.model.entity.SearchService;
import com.selvivio.mails.ui.adapter.NearBySearchAdapter;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyServiceFragment extends BaseFragment {

    /**
     * Argument keys under which setBundleKeyWord stores the search type and keyword, and from
     * which both request methods read them back.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    private static final String BUNDLE_KEY_KEYWORD = "bundle_key_word";
    @BindView(R.id.rlv_nearby_service)
    RecyclerView rlv_nearby_service;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    /**
     * Search type and keyword, re-read from the arguments on every request; keyWord also decides
     * which empty-state message is shown.
     */
    private int mIndex;
    private String keyWord;

    /**
     * Backing list shared with nearBySearchAdapter; the request callbacks clear it or append to it
     * and then call notifyDataSetChanged, so it must stay the same instance.
     */
    private List<SearchService> searchInfoList = new ArrayList<>();
    private NearBySearchAdapter nearBySearchAdapter;

    /**
     * Replaces the fragment's arguments with the given type and keyword; until this is called,
     * both request methods return without sending anything, and new values take effect on the next
     * request.
     */
    public void setBundleKeyWord(int index, String word) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_INDEX, index);
        bundle.putString(BUNDLE_KEY_KEYWORD, word);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_nearby_service;
    }

    /**
     * Nothing is loaded here or in initView; loading starts only from searchNearby, a refresh
     * gesture, load-more or a granted permission result.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Each gesture ends in the matching request's callbacks, which call finishRefresh or
        // finishLoadMore to stop the spinner or footer.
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
        initAdaper();
    }

    /**
     * Records IS_FIRST_CHECK as "true" before asking for both location permissions; a location
     * lookup starts only when all requested permissions are granted, and a partial grant does
     * nothing here.
     */
    private void showPermissions() {
        MyApplication.getInstance().setProperty("IS_FIRST_CHECK", "true");
        XXPermissions.with(getActivity()).permission(Manifest.permission.ACCESS_COARSE_LOCATION).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    DeviceUtils.getLocation(getActivity());
                }
            }
        });

    }

    /**
     * Resets paging so a refresh reloads page 1 and re-enables load-more; searchNearby also sets
     * the page to 1 itself.
     */
    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        searchNearby();
    }

    private void mLoadMore() {
        // The page number moves forward before the request is sent and is moved back if the
        // request fails.
        mCurrentPage++;
        searchNearbyLoadMore();
    }

    private void initAdaper() {
        nearBySearchAdapter = new NearBySearchAdapter(R.layout.item_nearby_service, searchInfoList);
        rlv_nearby_service.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_nearby_service.setAdapter(nearBySearchAdapter);
    }

    /**
     * Paging state: mCurrentPage is the page last requested, mCurrentRow is the page size sent as
     * num (20), and noMoreLoad, once a page comes back shorter than that, is passed to
     * finishLoadMore to stop further load-more.
     */
    private int mCurrentPage = 1;
    private int mCurrentRow = 20;
    private boolean noMoreLoad = false;

    /**
     * Sends page 1 of the search; with no arguments set it returns at once and no callback runs,
     * so the refresh spinner is not finished.
     */
    public void searchNearby() {
        if (getArguments() == null) {
            return;
        }
        mCurrentPage = 1;
        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX);
        keyWord = getArguments().getString(BUNDLE_KEY_KEYWORD);
        BaseRequest request = new BaseRequest();
        if (!TextUtils.isEmpty(keyWord)) {
            request.addData("keywords", keyWord);
        }
        // Type, page and page size are sent as numbers, while the coordinates are read from the
        // application object at send time and sent as strings.
        request.addData("type", mIndex);
        request.addData("lng", "" + MyApplication.getInstance().getLongitude());
        request.addData("lat", "" + MyApplication.getInstance().getLatitude());
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);

        NetCore.getInstance().post("Search/index", request, new CallBack<SearchInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SearchInfo> response) {
                if (response.isSuccess()) {
                    SearchInfo data = response.getSimpleData();
                    // A null or empty service list shows the empty-state layout, with one message
                    // when no keyword was given and one naming the keyword otherwise, and ends the
                    // refresh as successful; searchInfoList is left as it was.
                    if (data.getNearby_service() == null || data.getNearby_service().isEmpty()) {
                        no_detail_layout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(keyWord)) {
                            no_detail_txt.setText("您的附近还没有服务");
                        } else {
                            no_detail_txt.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                        }
                        refreshLayout.finishRefresh(true);
                    } else {
                        // After searchNearby the page is always 1 here, so old rows are cleared
                        // before the new page is added.
                        if (mCurrentPage == 1) {
                            searchInfoList.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        // For example, with num 20 a reply of 15 rows sets noMoreLoad, so the
                        // footer reports no more data; a reply of exactly 20 leaves load-more
                        // open, and the next page may then come back empty.
                        if (data.getNearby_service().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }

                        // Rows are added only when both location permissions are granted;
                        // otherwise the list stays cleared and a prompt to grant location in
                        // settings is shown.
                        if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            no_detail_layout.setVisibility(View.GONE);
                            List<SearchService> result = data.getNearby_service();
                            // The remove list collects the rows that are kept, those with
                            // non-empty service text; a reply of 20 rows with 3 blank services
                            // adds 17, while noMoreLoad was already decided on the unfiltered
                            // count of 20.
                            List<SearchService> remove = new ArrayList<>();
                            for (SearchService info : result) {
                                if (!TextUtils.isEmpty(info.getService())) {
                                    remove.add(info);
                                }
                            }
                            searchInfoList.addAll(remove);
                        } else {
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("前往设置中授权位置信息，可以查看附近服务列表");
                        }
                    }
                } else {
                    // A reply marked unsuccessful clears the list on page 1, shows the keyword
                    // message and toasts the server's message.
                    if (mCurrentPage == 1) {
                        searchInfoList.clear();
                        refreshLayout.finishRefresh(true);
                    }
                    no_detail_layout.setVisibility(View.VISIBLE);
                    no_detail_txt.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                    ToastUtils.show(response.getMsg());
                }
                // Runs after every successful reply, whichever branch was taken, so the adapter
                // and footer reflect searchInfoList and noMoreLoad; the footer finishes as
                // successful with no delay.
                nearBySearchAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                // A network failure shows a toast and finishes the refresh as failed.
                ToastUtils.show(msg);
                refreshLayout.finishRefresh(false);
            }
        }, SearchInfo.class);
    }

    /**
     * Sends the page mLoadMore has already advanced to, with the same parameters as searchNearby;
     * unlike searchNearby, it does not reset mCurrentPage.
     */
    public void searchNearbyLoadMore() {
        if (getArguments() == null) {
            return;
        }
        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX);
        keyWord = getArguments().getString(BUNDLE_KEY_KEYWORD);
        BaseRequest request = new BaseRequest();
        if (!TextUtils.isEmpty(keyWord)) {
            request.addData("keywords", keyWord);
        }
        request.addData("type", mIndex);
        request.addData("lng", "" + MyApplication.getInstance().getLongitude());
        request.addData("lat", "" + MyApplication.getInstance().getLatitude());
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);

        NetCore.getInstance().post("Search/index", request, new CallBack<SearchInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SearchInfo> response) {
                if (response.isSuccess()) {
                    SearchInfo data = response.getSimpleData();
                    // An empty page ends paging; the empty-state message shows only when nothing
                    // is listed yet, so rows from earlier pages stay visible.
                    if (data.getNearby_service() == null || data.getNearby_service().isEmpty()) {
                        noMoreLoad = true;
                        if (searchInfoList.isEmpty()) {
                            no_detail_layout.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(keyWord)) {
                                no_detail_txt.setText("您的附近还没有服务");
                            } else {
                                no_detail_txt.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                            }
                        }
                        refreshLayout.finishRefresh(true);
                    } else {
                        // The list is cleared only when mCurrentPage is 1; later pages append to
                        // the rows already shown.
                        if (mCurrentPage == 1) {
                            searchInfoList.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        if (data.getNearby_service().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            no_detail_layout.setVisibility(View.GONE);
                            List<SearchService> result = data.getNearby_service();
                            List<SearchService> remove = new ArrayList<>();
                            for (SearchService info : result) {
                                if (!TextUtils.isEmpty(info.getService())) {
                                    remove.add(info);
                                }
                            }
                            searchInfoList.addAll(remove);
                        } else {
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("前往设置中授权位置信息，可以查看附近服务列表");
                        }
                    }
                } else {
                    if (mCurrentPage == 1) {
                        searchInfoList.clear();
                        refreshLayout.finishRefresh(true);
                    }
                    no_detail_layout.setVisibility(View.VISIBLE);
                    no_detail_txt.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                    ToastUtils.show(response.getMsg());
                }
                nearBySearchAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // Undoes the increment from mLoadMore so the next load-more asks for the same page
                // again; for example, a failed page 3 leaves mCurrentPage at 2.
                mCurrentPage--;
                refreshLayout.finishLoadMore(false);
            }
        }, SearchInfo.class);
    }

    /**
     * Handles only request code 100; the first and second results must both be granted to fetch
     * the location and reload from page 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.e("同意定位权限");
                DeviceUtils.getLocation(getActivity());
                mRefresh();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                no_detail_layout.setVisibility(View.VISIBLE);
                no_detail_txt.setText("前往设置中授权位置信息，可以查看附近服务列表");
            }
        }

    }
}
