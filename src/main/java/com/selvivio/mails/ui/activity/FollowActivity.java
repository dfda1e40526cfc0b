/*
 * Shows three FollowFragment pages in a ViewPager with their titles in a TabLayout, and gives each
 * page an index from 1 to 3. Selecting a tab asks that tab's fragment to fetch data, passing the
 * position plus one, which matches the index that page was given in initFragments. titles and
 * fragmentLazyLoads must stay the same length, because getPageTitle indexes titles by the
 * positions that getCount derives from fragmentLazyLoads.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.fragment.FollowFragment;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class FollowActivity extends BaseActivity implements ImgTvImgHeaderView
        .HeaderListener {

    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, FollowActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tab)
    TabLayout tablayout;

    private String[] titles = {"粉丝", "我关注的", "互关"};
    /**
     * The fragments are built once here, and getItem returns them as they are rather than creating
     * new ones on demand.
     */
    private FollowFragment[] fragmentLazyLoads = new FollowFragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.act_follow;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        initFragments();
        initViewPager();

    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化子页面
     */
    private void initFragments() {
        fragmentLazyLoads[0] = new FollowFragment();
        fragmentLazyLoads[1] = new FollowFragment();
        fragmentLazyLoads[2] = new FollowFragment();
        // Indexes start at 1: page 0 gets 1, page 1 gets 2, page 2 gets 3.
        fragmentLazyLoads[0].setBundleIndex(1);
        fragmentLazyLoads[1].setBundleIndex(2);
        fragmentLazyLoads[2].setBundleIndex(3);
    }

    private void initViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentLazyLoads[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragmentLazyLoads.length;
            }
        });

        // A limit of 3 covers every neighbour of any page, so all three fragments stay alive once
        // created.
        viewpager.setOffscreenPageLimit(3);
        tablayout.setupWithViewPager(viewpager);
        // The listener is added after setupWithViewPager, so the tab already selected at that
        // point does not trigger it; reselecting a tab does nothing.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentLazyLoads[tab.getPosition()].getData(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }


}
