/*
 * Runs the search screen: each non-empty edit of the search box posts one live query to
 * "Search/index" with the keyword, the app's stored longitude and latitude, and the first 20 rows,
 * and fills three inline lists (nearby services, overall services, users) in the ll_search_result
 * panel. The IME search action or the right icon hides that panel and hands the keyword to the
 * three pager fragments, which run their own searches. At start, location permissions are checked,
 * then the GPS provider; both the dialog buttons and the return from system settings end in
 * getNearbyService, which starts the first fragment's search. searchSeq ties each live reply to
 * its request, so a reply to an older request is dropped.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.SearchInfo;
import com.selvivio.mails.model.entity.SearchService;
import com.selvivio.mails.model.entity.SearchUserInfo;
import com.selvivio.mails.ui.adapter.NearBySearchAdapter;
import com.selvivio.mails.ui.adapter.OverAllSearchAdapter;
import com.selvivio.mails.ui.adapter.UserSearchAdapter;
import com.selvivio.mails.ui.fragment.search.NearbyServiceFragment;
import com.selvivio.mails.ui.fragment.search.OverAllServiceFragment;
import com.selvivio.mails.ui.fragment.search.UserSearchFragment;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts both the live-search lists and the tabbed fragment pager, and opens a user's profile when
 * a row of the user list is tapped.
 */
public class SearchActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rlv_overall_service)
    RecyclerView rlv_overall_service;
    @BindView(R.id.rlv_nearby_service)
    RecyclerView rlv_nearby_service;
    @BindView(R.id.rlv_user_info)
    RecyclerView rlv_user_info;
    /**
     * The three adapters wrap the three list fields below directly, so clearing or adding to a
     * list and then calling notifyDataSetChanged is how the on-screen rows change.
     */
    private NearBySearchAdapter nearBySearchAdapter;
    private OverAllSearchAdapter overAllSearchAdapter;
    private UserSearchAdapter userSearchAdapter;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.ibtn_clear)
    ImageView ibtn_clear;
    @BindView(R.id.ibtn_right)
    ImageView ibtn_right;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab)
    TabLayout tablayout;

    @BindView(R.id.ll_search_result)
    LinearLayout ll_search_result;
    @BindView(R.id.rl_nearby_service)
    RelativeLayout rl_nearby_service;
    @BindView(R.id.rl_overall_service)
    RelativeLayout rl_overall_service;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;

    /**
     * Tab titles, read by position in getPageTitle; the three entries line up one to one with the
     * three fragments added in initFragments.
     */
    private String[] titles = {"附近服务", "全局服务", "用户"};
    private List<SearchService> searchNearbyServiceList = new ArrayList<>();
    private List<SearchService> searchAllServiceList = new ArrayList<>();
    private List<SearchUserInfo> searchUserInfos = new ArrayList<>();


    /**
     * Fixed order: index 0 is NearbyServiceFragment, 1 is OverAllServiceFragment, 2 is
     * UserSearchFragment; the casts in getNearbyService and setEdit_search rely on it.
     */
    private List<BaseFragment> fragmentLazyLoads = new ArrayList<>();

    /**
     * Last searched text; it stays null until the user types or submits, so the first nearby
     * search at startup passes null.
     */
    private String keyword;
    /**
     * Incremented by each live search; a reply only counts when its captured number still equals
     * this field.
     */
    private int searchSeq;
    /**
     * Identifies the return from the system location settings screen in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 10011;


    /**
     * 启动这个Activity的Intent
     *
     * @param context
     */
    public static void Launch(Activity context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        edit_search.addTextChangedListener(textWatcher);
        // Returning true for IME_ACTION_SEARCH consumes the key so the keyboard takes no default
        // action; every other action returns false and keeps default handling.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    DeviceUtils.hideKeyBoard(SearchActivity.this);
                    setEdit_search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Order matters: the lists and adapters must exist before any search fills them, and
        // fragmentLazyLoads must be filled before the pager reads its size and before
        // getNearbyService indexes it.
        initAdapters();
        initFragments();
        initViewPager();

        boolean granted = XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);
        boolean granted1 = XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse location must already be granted to skip the request dialog.
        if (granted && granted1) {
            getGps();
        } else {
            showPermissions();
        }
    }

    private void showPermissions() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only when every requested permission is granted does the flow go on to
                        // the GPS check; partial or denied grants stop here, with no nearby
                        // search.
                        if (all) {
                            getGps();
                        }
                    }

                });
    }

    private void getGps() {
        // When the GPS provider is off, the dialog runs instead; its buttons and the settings
        // return both lead back to getNearbyService.
        if (!getGpsStatus(this)) {
            LogUtils.ase("没有开启位置服务");
            showGetGPSDialog();
        } else {
            getNearbyService();
        }
    }


    private void getNearbyService() {
        // Called before the fragment search starts.
        DeviceUtils.getLocation(this);
        NearbyServiceFragment fragmentLazyLoad = (NearbyServiceFragment) fragmentLazyLoads.get(0);
        fragmentLazyLoad.setBundleKeyWord(1, keyword);
        fragmentLazyLoad.searchNearby();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.ibtn_clear)
    void onClear() {
        // Setting the text to empty also fires the watcher's empty branch, which repeats these
        // visibility changes; the lists keep their rows until the next non-empty edit clears them.
        ibtn_clear.setVisibility(View.GONE);
        ibtn_right.setVisibility(View.VISIBLE);
        edit_search.setText("");
        ll_search_result.setVisibility(View.GONE);

    }

    private void initAdapters() {
        //附近服务
        nearBySearchAdapter = new NearBySearchAdapter(R.layout.item_nearby_service, searchNearbyServiceList);
        rlv_nearby_service.setLayoutManager(new LinearLayoutManager(this));
        rlv_nearby_service.setAdapter(nearBySearchAdapter);
        // Nested scrolling is off and focus is refused, so the list scrolls with its parent and
        // does not take focus from the search box.
        rlv_nearby_service.setNestedScrollingEnabled(false);
        rlv_nearby_service.setHasFixedSize(true);
        rlv_nearby_service.setFocusable(false);

        overAllSearchAdapter = new OverAllSearchAdapter(R.layout.item_nearby_service, searchAllServiceList);
        rlv_overall_service.setLayoutManager(new LinearLayoutManager(this));
        rlv_overall_service.setAdapter(overAllSearchAdapter);
        rlv_overall_service.setNestedScrollingEnabled(false);
        rlv_overall_service.setHasFixedSize(true);
        rlv_overall_service.setFocusable(false);
        //用户
        userSearchAdapter = new UserSearchAdapter(R.layout.item_nearby_service, searchUserInfos);
        rlv_user_info.setLayoutManager(new LinearLayoutManager(this));
        rlv_user_info.setAdapter(userSearchAdapter);
        // Only the user list gets a click listener; service rows have no tap action here.
        userSearchAdapter.setOnItemClickListener(this);
        rlv_user_info.setNestedScrollingEnabled(false);
        rlv_user_info.setHasFixedSize(true);
        rlv_user_info.setFocusable(false);

    }


    private void initFragments() {
        // Each slot takes a fragment the FragmentManager has already restored, when one exists, or
        // else the fresh instance.
        fragmentLazyLoads.add(restoredOr(new NearbyServiceFragment()));
        fragmentLazyLoads.add(restoredOr(new OverAllServiceFragment()));
        fragmentLazyLoads.add(restoredOr(new UserSearchFragment()));
    }

    /**
     * FragmentPagerAdapter reuses fragments it finds already in the FragmentManager instead of
     * calling getItem, so after recreation the pager shows the restored instances. Returning them
     * here keeps fragmentLazyLoads pointing at the fragments actually on screen, so later
     * setBundleKeyWord and search calls reach them. The class must match exactly, and the first
     * match wins.
     */
    private BaseFragment restoredOr(BaseFragment fresh) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == fresh.getClass()) {
                return (BaseFragment) f;
            }
        }
        return fresh;
    }

    private void initViewPager() {

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentLazyLoads.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragmentLazyLoads.size();
            }
        };
        viewpager.setAdapter(fragmentPagerAdapter);
        // A limit of 3 with only three pages keeps every fragment alive, so setEdit_search can
        // drive all three even when their tabs are not visible.
        viewpager.setOffscreenPageLimit(3);
        // The tab labels come from getPageTitle.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @OnClick(R.id.ibtn_right)
    void setSearchClick() {
        setEdit_search();

    }

    /**
     * Hides the live panel and sends the current text to the three fragments, passing 1, 2 and 3
     * with the keyword in fragment order; an empty box is sent as an empty string.
     */
    private void setEdit_search() {
        ll_search_result.setVisibility(View.GONE);
        keyword = edit_search.getText().toString();
        NearbyServiceFragment fragmentLazyLoad = (NearbyServiceFragment) fragmentLazyLoads.get(0);
        fragmentLazyLoad.setBundleKeyWord(1, keyword);
        fragmentLazyLoad.searchNearby();

        OverAllServiceFragment fragmentLazyLoad1 = (OverAllServiceFragment) fragmentLazyLoads.get(1);
        fragmentLazyLoad1.setBundleKeyWord(2, keyword);
        fragmentLazyLoad1.searchOverAll();

        UserSearchFragment fragmentLazyLoad2 = (UserSearchFragment) fragmentLazyLoads.get(2);
        fragmentLazyLoad2.setBundleKeyWord(3, keyword);
        fragmentLazyLoad2.searchUsers();
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Every non-empty edit clears all three lists before starting a new request. Because
            // responses append, only the reply to the latest request adds its rows.
            if (!TextUtils.isEmpty(charSequence.toString())) {
                ibtn_right.setVisibility(View.GONE);
                ibtn_clear.setVisibility(View.VISIBLE);
                ll_search_result.setVisibility(View.VISIBLE);
                searchNearbyServiceList.clear();
                searchAllServiceList.clear();
                searchUserInfos.clear();
                nearBySearchAdapter.notifyDataSetChanged();
                overAllSearchAdapter.notifyDataSetChanged();
                userSearchAdapter.notifyDataSetChanged();
                keyword = charSequence.toString();
                searchNearby();

            } else {
                ibtn_clear.setVisibility(View.GONE);
                ibtn_right.setVisibility(View.VISIBLE);
                ll_search_result.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Posts page 1 with up to 20 rows; the keyword is left out when null or empty, while longitude
     * and latitude are always sent as strings. Example: typing "a" makes seq 1, then "ab" makes
     * seq 2; if the reply for seq 1 lands after that, 1 != 2 and it is ignored.
     */
    public void searchNearby() {
        final int seq = ++searchSeq;
        BaseRequest baseRequest = new BaseRequest();
        if (!TextUtils.isEmpty(keyword))
            baseRequest.addData("keywords", keyword);
        baseRequest.addData("lng", "" + MyApplication.getInstance().getLongitude());
        baseRequest.addData("lat", "" + MyApplication.getInstance().getLatitude());
        baseRequest.addData("page", 1);
        baseRequest.addData("num", 20);
        NetCore.getInstance().post("Search/index", baseRequest, new CallBack<SearchInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float v) {

            }

            @Override
            public void onSuccess(BaseResponse<SearchInfo> response) {
                // This guard is what keeps a slow older reply from adding rows to lists already
                // cleared for newer text.
                if (seq != searchSeq) {
                    return;
                }
                if (response.isSuccess()) {
                    SearchInfo simpleData = response.getSimpleData();
                    // Each section is shown only when its list is non-null and non-empty;
                    // otherwise its whole block is hidden.
                    if (simpleData.getNearby_service() != null && !simpleData.getNearby_service().isEmpty()) {
                        rl_nearby_service.setVisibility(View.VISIBLE);
                        List<SearchService> nearby_service = simpleData.getNearby_service();
                        List<SearchService> new_nearby_service = new ArrayList<>();
                        for (SearchService item_SearchService : nearby_service) {
                            // Service rows with an empty service value are dropped, so a section
                            // can stay visible with no rows if every entry is filtered out.
                            if (!TextUtils.isEmpty(item_SearchService.getService())) {
                                new_nearby_service.add(item_SearchService);
                            }
                        }
                        searchNearbyServiceList.addAll(new_nearby_service);
                        nearBySearchAdapter.notifyDataSetChanged();
                    } else {
                        rl_nearby_service.setVisibility(View.GONE);
                    }

                    if (simpleData.getOverall_service() != null && !simpleData.getOverall_service().isEmpty()) {
                        rl_overall_service.setVisibility(View.VISIBLE);
                        List<SearchService> overall_service = simpleData.getOverall_service();
                        List<SearchService> new_overall_service = new ArrayList<>();
                        for (SearchService item_SearchService : overall_service) {
                            if (!TextUtils.isEmpty(item_SearchService.getService())) {
                                new_overall_service.add(item_SearchService);
                            }
                        }
                        searchAllServiceList.addAll(new_overall_service);
                        overAllSearchAdapter.notifyDataSetChanged();
                    } else {
                        rl_overall_service.setVisibility(View.GONE);
                    }


                    if (simpleData.getUser_obj() != null && !simpleData.getUser_obj().isEmpty()) {
                        rl_user_info.setVisibility(View.VISIBLE);
                        // User rows are added unfiltered.
                        searchUserInfos.addAll(simpleData.getUser_obj());
                        userSearchAdapter.notifyDataSetChanged();
                    } else {
                        rl_user_info.setVisibility(View.GONE);
                    }
                } else {
                    // When the server reports failure, all three sections are hidden and its
                    // message is shown as a toast.
                    rl_nearby_service.setVisibility(View.GONE);
                    rl_overall_service.setVisibility(View.GONE);
                    rl_user_info.setVisibility(View.GONE);
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String f) {

                ToastUtils.show(f);
            }
        }, SearchInfo.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes searchUserInfos, the same list the user adapter displays, so the tapped
        // row and the looked-up user match.
        OtherPersonalActivity.Launch(this,
                searchUserInfos.get(position).getId());
    }

    private void showGetGPSDialog() {
        NewSysDialog newSysDialog = new NewSysDialog(this, "开启位置服务", "需要开启位置服务获取位置信息", "取消",
                "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
                getNearbyService();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                // Opens the system location settings; the search starts again in onActivityResult.
                goToOpenGps(SearchActivity.this);
            }
        });
        newSysDialog.show();
    }

    /**
     * Checks only the GPS provider; a device with network location on but GPS off counts as off.
     */
    public boolean getGpsStatus(Context context) {
        //通过LocationManager获取服务
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps提供者
        boolean isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isEnable) {
            return true;
        }else {
            return false;
        }
    }

    public void goToOpenGps(Context context) {
        //打开手机设置界面
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            getNearbyService();
        }

    }
}
