/*
 * Shows one topic as three swipeable tabs. Launch passes the topic id and name as extras, and
 * initView reads them and sets the header title. It then builds three TopicDetailFragment pages
 * for the same topic, which differ only in their second argument "1", "2" and "3", and attaches
 * them to a ViewPager that drives the TabLayout. The right header button opens the share-creation
 * screen for this topic. A successful result with request code 2 refreshes only the first page.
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
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.ui.fragment.TopicDetailFragment;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 话题
 */
public class TopicDetailActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener{


    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab)
    TabLayout tablayout;

    /**
     * Indexed by page position in getPageTitle, so it must hold at least as many entries as
     * fragmentLazyLoads has pages.
     */
    private String[] titles = {"最新" , "转发" , "我的"};


    /**
     * The first page is also kept here so that onActivityResult can refresh it directly.
     */
    TopicDetailFragment fragmentNew;
    private List<BaseFragment> fragmentLazyLoads = new ArrayList<>();


    private String topicId = "";
    private String topicName = "";

    /**
     * The extra keys must match the ones initView reads back.
     */
    public static void Launch(Activity context, String topicId, String topicName) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_topic_detial;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        headerView.setHeaderListener(this);


        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");

        // All "#" characters are removed before one is added in front, so "#travel#" is shown as
        // "#travel". topicName must not be null here, and getStringExtra returns null when the
        // extra is absent.
        headerView.setTitle("#" + topicName.replace("#", ""));

        // Order matters: the fragments need topicId, which is read above, and the adapter reads
        // the list that initFragments fills.
        initFragments();
        initViewPager();

    }


    private void initFragments() {
        // newInstance is called on a throwaway instance, and the fragment it returns is the one
        // stored.
        fragmentNew = new TopicDetailFragment().newInstance(topicId,"1");


        fragmentLazyLoads.add(fragmentNew);
        fragmentLazyLoads.add(new TopicDetailFragment().newInstance(topicId,"2"));
        fragmentLazyLoads.add(new TopicDetailFragment().newInstance(topicId,"3"));
    }



    private void initViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // With only three pages, a limit of 3 keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(3);
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The topic name is passed before the id.
        CreateShareActivity.LaunchTopic(this,topicName,topicId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 together with RESULT_OK refreshes the first page; every other result
        // is ignored.
        if(resultCode == RESULT_OK && requestCode == 2){
            if(fragmentNew != null)
                fragmentNew.mRefresh();
        }

    }
}
