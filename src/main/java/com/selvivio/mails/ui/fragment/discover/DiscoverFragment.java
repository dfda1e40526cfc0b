/*
 * Hosts a search box above six tabbed child fragments and sends the typed keyword to whichever tab
 * is showing. Setup runs from lazyLoad through initView: first the search box listeners, then the
 * user id, then the six fragments, then the pager and tabs, so fragmentLazyLoads is filled before
 * the adapter reads it. selectedIndex is the shared state: the page listener writes it and
 * setEdit_search switches on it to pick the fragment that gets the keyword. Tab 1 first walks a
 * location chain (permission check or request, then the GPS check, then an optional settings
 * screen), and the paths past the permission step end in a search of that tab.
 */
package com.selvivio.mails.ui.fragment.discover;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.dao.LoginUserDaoHelper;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragmentLazyLoad {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.ibtn_right)
    ImageView ibtn_right;
    @BindView(R.id.ibtn_clear)
    ImageView ibtn_clear;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab)
    TabLayout tablayout;
    /**
     * Titles by position; their order must match the add order in initFragments and the cases in
     * setEdit_search, since all three use the same index.
     */
    private String[] titles = {"#话题", "服务名", "标签", "用户", "作品", "商推"};
    /**
     * Filled once by initFragments; the pager adapter reads pages from it by position, and its
     * size sets the page count.
     */
    private List<BaseFragment> fragmentLazyLoads = new ArrayList<>();
    private DiscoverTopicFragment discoverTopicFragment;            //话题
    private DiscoverServiceFragment discoverServiceFragment;        //服务名
    private DiscoverLabelFragment discoverLabelFragment;            //标签
    private DiscoverUserFragment discoverUserFragment;              //用户
    private DiscoverWorksFragment discoverWorksFragment;            //作品
    private DiscoverShortPushFragment discoverShortPushFragment;    //商推
    /**
     * Position of the page last selected; it starts at 0, so a search before any page change goes
     * to the first fragment.
     */
    private int selectedIndex = 0;

    /**
     * Request code that lets onActivityResult recognise the return from the location settings
     * screen.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 10011;

    /**
     * Last text read from the search box; getNearbyService reuses it, so a search after the
     * settings screen uses what was typed before leaving.
     */
    private String keyword;
    TLoginUser tLoginUser;
    String userId;

    /**
     * Entry point for setup: hides the header's left item, then wires the search box, pager and
     * tabs through initView.
     */
    @Override
    protected void lazyLoad() {
        headerView.setLeftVisible(View.GONE);
        initView();
    }

    private void initView() {
        edit_search.addTextChangedListener(textWatcher);
        // Only the keyboard's search action is handled: it hides the keyboard, searches, and
        // returns true to consume the action. Any other action returns false, so default handling
        // goes on.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DeviceUtils.hideKeyBoard(getActivity());
                    setEdit_search();
                    return true;
                }
                return false;
            }
        });
        // With focus, the clear icon shows whatever the text. Without focus, it depends on the
        // text: losing focus with "abc" keeps the clear icon, and losing it with empty text brings
        // back the search icon.
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String s = edit_search.getText().toString();
                if (b) {
                    ibtn_right.setVisibility(View.GONE);
                    ibtn_clear.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(s.toString())) {
                        ibtn_right.setVisibility(View.GONE);
                        ibtn_clear.setVisibility(View.VISIBLE);
                    } else {
                        ibtn_clear.setVisibility(View.GONE);
                        ibtn_right.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Prefers the id on the stored login record; when none is found, it falls back to the
        // USER_ID property held by the application.
        tLoginUser = new TLoginDao(getActivity()).find();
        if (tLoginUser != null) {
            userId = tLoginUser.getId();
        } else {
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }
        // The fragments must exist before initViewPager, because the adapter and the page listener
        // call into them.
        initFragments();
        initViewPager();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_discover;
    }

    /**
     * Reruns the current tab's search with the box's current text.
     */
    @Override
    protected void lazyLoadInTabchangedReload() {
        setEdit_search();
    }

    /**
     * setText("") fires the TextWatcher with empty text, which only swaps icons; the explicit
     * setEdit_search then sends the empty keyword to the current tab.
     */
    @OnClick({R.id.ibtn_clear})
    void onClear() {
        ibtn_clear.setVisibility(View.GONE);
        ibtn_right.setVisibility(View.VISIBLE);
        edit_search.setText("");
        edit_search.clearFocus();
        setEdit_search();
        //软键盘取消
        DeviceUtils.hideKeyBoard(getActivity());
    }

    /**
     * Keeps a typed reference to each child so setEdit_search and the location flow can call them
     * directly; the add order fixes tab positions 0 to 5.
     */
    private void initFragments() {
        discoverTopicFragment = new DiscoverTopicFragment();
        discoverServiceFragment = new DiscoverServiceFragment();
        discoverLabelFragment = new DiscoverLabelFragment();
        discoverUserFragment = new DiscoverUserFragment();
        discoverWorksFragment = new DiscoverWorksFragment();
        discoverShortPushFragment = new DiscoverShortPushFragment();
        fragmentLazyLoads.add(discoverTopicFragment);
        fragmentLazyLoads.add(discoverServiceFragment);
        fragmentLazyLoads.add(discoverLabelFragment);
        fragmentLazyLoads.add(discoverUserFragment);
        fragmentLazyLoads.add(discoverWorksFragment);
        fragmentLazyLoads.add(discoverShortPushFragment);
    }

    private void initViewPager() {
        // Pages are nested under this fragment through the child fragment manager; getItem hands
        // back the prebuilt instance instead of creating one.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentLazyLoads.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragmentLazyLoads.size();
            }
        });
        // Keeps up to three pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(3);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are added by hand from titles, not from the adapter, so the two listeners below
        // keep tabs and pages in step.
        for (String title : titles) {
            tablayout.addTab(tablayout.newTab().setText(title));
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guards against the field having been cleared by unbind before the callback runs.
                if (tablayout != null) {
                    // Selecting the tab fires onTabSelected, which does not move the pager because
                    // its current item already equals i, so the two listeners do not loop.
                    tablayout.getTabAt(i).select();
                }

                selectedIndex = i;
                // 需要权限
                if (selectedIndex == 1) {
                    if (XXPermissions.isGranted(getActivity(), Permission.ACCESS_FINE_LOCATION)
                            && XXPermissions.isGranted(getActivity(), Permission.ACCESS_COARSE_LOCATION)) {
                        getGps();
                    } else {
                        showPermissions();
                    }
                } else if (selectedIndex == 2) {
                    // Tab 2 runs no keyword search here. It only asks the label fragment to load
                    // the user's info when there is no stored login user or that user's tips are
                    // empty.
                    LoginUserDaoHelper loginUserDaoHelper = LoginUserDaoHelper.getInstance(getActivity());
                    if (loginUserDaoHelper.getLoginUser() == null) {
                        discoverLabelFragment.getMineUserInfo();
                    } else {
                        if (TextUtils.isEmpty(loginUserDaoHelper.getLoginUser().getTips())) {
                            discoverLabelFragment.getMineUserInfo();
                        }
                    }
                } else {
                    // Tabs 0, 3, 4 and 5 rerun the search with the current text as soon as they
                    // are shown.
                    setEdit_search();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                // The comparison skips moving the pager when the tab change came from the pager
                // itself.
                if (viewpager.getCurrentItem() != i) {
                    viewpager.setCurrentItem(i, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.ibtn_right)
    void setSearchClick() {
        setEdit_search();
    }

    /**
     * Reads the box into keyword and sends it to the fragment at selectedIndex; for example, index
     * 3 with "cat" calls discoverUserFragment.searchForKeyWord("cat"). An index outside 0 to 5
     * matches no case, and nothing is sent.
     */
    private void setEdit_search() {
        keyword = edit_search.getText().toString();
        switch (selectedIndex) {
            case 0:
                discoverTopicFragment.searchForKeyWord(keyword);
                break;
            case 1:
                discoverServiceFragment.searchForKeyWord(keyword);
                break;
            case 2:
                discoverLabelFragment.searchForKeyWord(keyword);
                break;
            case 3:
                discoverUserFragment.searchForKeyWord(keyword);
                break;
            case 4:
                discoverWorksFragment.searchForKeyWord(keyword);
                break;
            case 5:
                discoverShortPushFragment.searchForKeyWord(keyword);
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Each change that leaves text runs a search, so typing "abc" sends "a", "ab", then "abc".
        // Empty text only swaps the icons back.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(charSequence.toString())) {
                ibtn_right.setVisibility(View.GONE);
                ibtn_clear.setVisibility(View.VISIBLE);
                setEdit_search();
            } else {
                ibtn_clear.setVisibility(View.GONE);
                ibtn_right.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Asks for both location permissions. getGps runs only when onGranted reports all of them
     * granted, so a partial grant or a denial leads to no search from here.
     */
    private void showPermissions() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            getGps();
                        }
                    }
                });
    }

    /**
     * When the GPS provider is off, the user is asked to turn it on; otherwise the nearby search
     * runs at once.
     */
    private void getGps() {
        if (!getGpsStatus(getActivity())) {
            LogUtils.ase("没有开启位置服务");
            showGetGPSDialog();
        } else {
            getNearbyService();
        }
    }

    private void showGetGPSDialog() {
        // Cancel marks location as unavailable and searches anyway. Confirm marks it available and
        // opens system settings, leaving the search to onActivityResult.
        new NewSysDialog(getActivity(), "开启位置服务", "需要开启位置服务获取位置信息", "取消", "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
                discoverServiceFragment.setLocationPermissions(false);
                getNearbyService();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                // 设置权限有了
                discoverServiceFragment.setLocationPermissions(true);
                goToOpenGps(getActivity());
            }
        }).show();
    }

    private void getNearbyService() {
        discoverServiceFragment.searchForKeyWord(keyword);
    }

    /**
     * Returns true only when the GPS provider is enabled; other location providers are not
     * consulted.
     */
    public boolean getGpsStatus(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * Started for a result so that onActivityResult can resume the search when the user comes
     * back.
     */
    public void goToOpenGps(Context context) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                REQUEST_CODE_LOCATION_SETTINGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with this code searches, whatever the resultCode, so the tab refreshes even
        // if GPS was left off.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            getNearbyService();
        }
    }
}
