package com.selvivio.mails.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.NoReadInfo;
import com.selvivio.mails.ui.activity.CreateSelviVioActivity;
import com.selvivio.mails.ui.activity.CreateShareActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.view.CustomViewPager;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.LogUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面的Fragment
 */
@Deprecated
public class MainFragment extends BaseFragmentLazyLoad implements IBtnTvIBtnHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    //ViewPager
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.rl_main_rank)
    RelativeLayout rl_main_rank;
    @BindView(R.id.tv_main_rank)
    TextView tv_main_rank;
    @BindView(R.id.rl_select_short_list)
    RelativeLayout rl_select_short_list;
    @BindView(R.id.select_share_list)
    TextView select_share_list;
    @BindView(R.id.view_share_red_dot)
    View view_share_red_dot;
    @BindView(R.id.rl_select_short_main)
    RelativeLayout rl_select_short_main;
    @BindView(R.id.select_short_main)
    TextView select_short_main;
    @BindView(R.id.view_red_dot)
    View view_red_dot;
    //ViewPager数据源
    private List<BaseFragment> baseFragments;
    //分页标题
    private String[] titles = {"分享", "短邮"};

    private ShareListFragment shareListFragment;

    private LikeListCount likeListCount;

    /**
     * This runs setup on the first lazy load, and the order matters. The pager adapter reads
     * baseFragments, so initFragments must run first. likeListCount gets a non-null value before
     * the request, so clickBang has counts to pass even if the request fails or has not returned.
     */
    @Override
    protected void lazyLoad() {
        headerView.setHeaderListener(this);
        initFragments();
        initViewPager();
        likeListCount = new LikeListCount();
        getLikeListCount();
    }

    //初始化Fragments
    private void initFragments() {
        baseFragments = new ArrayList<>();
        shareListFragment = new ShareListFragment(false);
        baseFragments.add(shareListFragment);
        baseFragments.add(new SelviVioFragment());
    }

    //初始化ViewPager
    private void initViewPager() {

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return baseFragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from titles (two entries), not from the size of
                // baseFragments. getItem indexes the list by the same positions.
                return titles.length;
            }
        });

        mViewPager.setScanScroll(true);
        // A limit of 2 keeps the neighbouring page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 styles the share tab as selected; any other position selects the
                // short mail tab. This is the same styling the two click handlers apply, so
                // swiping and tapping leave the tabs looking the same.
                if(position==0){
                    select_share_list.setTextColor(Color.parseColor("#FFFFFF"));
                    rl_select_short_list.setBackgroundResource(R.drawable.bg_tab_share_list_selected);
                    select_short_main.setTextColor(Color.parseColor("#000000"));
                    rl_select_short_main.setBackgroundResource(R.drawable.bg_tab_short_main_normal);
                }else{
                    select_share_list.setTextColor(Color.parseColor("#000000"));
                    rl_select_short_list.setBackgroundResource(R.drawable.bg_tab_share_list_normal);
                    select_short_main.setTextColor(Color.parseColor("#FFFFFF"));
                    rl_select_short_main.setBackgroundResource(R.drawable.bg_tab_short_main_selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    private void getUserInfoAvatar() {
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("Login/index", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                response.isSuccess();
            }

            @Override
            public void onFailure(String m) {

            }

            @Override
            public void onProgress(float v) {

            }

            @Override
            public void onStart() {

            }
        }, BaseResult.class);

    }

    @Override
    protected int setLayout() {
        return R.layout.fmt_main;
    }


    @Override
    public void onLeftClick(View v) {
    }

    /** The write button opens the editor of the page shown; onActivityResult refreshes that page. */
    @Override
    public void onRightClick(View v) {
        if (mViewPager.getCurrentItem() == 0) {
            CreateShareActivity.Launch(this);
        } else {
            CreateSelviVioActivity.Launch(this);
        }
    }

    //分享页选中
    @OnClick(R.id.rl_select_short_list)
    void setShareListClick(){
        select_share_list.setTextColor(Color.parseColor("#FFFFFF"));
        rl_select_short_list.setBackgroundResource(R.drawable.bg_tab_share_list_selected);
        select_short_main.setTextColor(Color.parseColor("#000000"));
        rl_select_short_main.setBackgroundResource(R.drawable.bg_tab_short_main_normal);
        mViewPager.setCurrentItem(0);
    }

    //短邮页选中
    @OnClick(R.id.rl_select_short_main)
    void setShortMainClick(){
        select_share_list.setTextColor(Color.parseColor("#000000"));
        rl_select_short_list.setBackgroundResource(R.drawable.bg_tab_share_list_normal);
        select_short_main.setTextColor(Color.parseColor("#FFFFFF"));
        rl_select_short_main.setBackgroundResource(R.drawable.bg_tab_short_main_selected);
        mViewPager.setCurrentItem(1);
    }

    public void getLikeListCount() {
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("Like/top_count", request, new CallBack<LikeListCount>() {
            @Override
            public void onSuccess(BaseResponse<LikeListCount> response) {
                if (response.isSuccess()) {
                    likeListCount = response.getSimpleData();
                    // The counts arrive as strings. Integer.parseInt throws NumberFormatException
                    // on null, empty or non-numeric text, and the exception is not caught in
                    // onSuccess.
                    int pic_count=Integer.parseInt(likeListCount.getPic_count());
                    int video_count=Integer.parseInt(likeListCount.getVideo_count());
                    int emo_num=Integer.parseInt(likeListCount.getEmo_num());
                    int server_num=Integer.parseInt(likeListCount.getServer_num());
                    int store_num=Integer.parseInt(likeListCount.getStore_num());
                    int work_num=Integer.parseInt(likeListCount.getWork_num());
                    // The rank badge shows the sum of the six counts. For example, 3 + 2 + 0 + 1 +
                    // 4 + 5 shows "15".
                    tv_main_rank.setText((pic_count+video_count+emo_num+server_num+store_num+work_num)+"");
                }
            }

            @Override
            public void onFailure(String m) {

            }

            @Override
            public void onProgress(float v) {

            }

            @Override
            public void onStart() {

            }
        }, LikeListCount.class);

    }

    @OnClick(R.id.rl_main_rank)
    void clickBang() {
        // This passes the latest counts. Before any successful response it is the empty
        // LikeListCount created in lazyLoad.
        RankingActivity.Launch(getActivity(), 0, likeListCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.ase("MainFragmetn requestCode:" + requestCode + "resultCode:" + resultCode);

        // A resultCode of -1 is Activity.RESULT_OK. Request 2 refreshes the share list and request
        // 3 refreshes the short mail list.
        if (requestCode == 2) {
            if (resultCode == -1) {
                Refresh();
            }
        }
        if (requestCode == 3) {
            if (resultCode == -1) {
                RefreshMail();
            }
        }
        // parseActivityResult returns null for results that are not from a scan, and only those go
        // on to the superclass. For a scan result, the contents are read and nothing else is done.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            result.getContents();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void Refresh() {
        isListNull();
        ((ShareListFragment) baseFragments.get(0)).mRefresh();
    }

    public void autoRefresh() {
        isListNull();
        ((ShareListFragment) baseFragments.get(0)).autoRefresh();
    }

    public void RefreshMail() {
        isListNull();
        ((SelviVioFragment) baseFragments.get(1)).mRefresh();
    }

    public void updateUnReadCount() {
        isListNull();
        selviVioUnRead(((SelviVioFragment) baseFragments.get(1)).getUnnReadCount());
    }

    /**
     * This replaces a null list with an empty one. Callers then index the list directly.
     */
    private void isListNull() {
        if (baseFragments == null || baseFragments.isEmpty()) {
            baseFragments = new ArrayList<>();
        }
    }

    @Override
    public void onResume() {
        // Resetting isUpdate lets the next unread notice in setHeartMailMessage raise the alert
        // again. The like counts are also fetched again on every resume.
        isUpdate = false;
        getLikeListCount();
        super.onResume();
    }

    boolean isUpdate = false;
    boolean isUnRead = false;

    /**
     * The red dot is shown only for a positive count; zero or a negative count hides it. The null
     * check skips the update when the view is not bound.
     */
    public void selviVioUnRead(int size) {
        if (view_red_dot != null) {

            if (size > 0) {
                view_red_dot.setVisibility(View.VISIBLE);
            } else {
                view_red_dot.setVisibility(View.GONE);
            }

        }
    }

    public void showShareListUnRead(boolean isRead) {
        if (view_share_red_dot != null) {
            if (isRead) {
                view_share_red_dot.setVisibility(View.VISIBLE);
            } else {
                view_share_red_dot.setVisibility(View.GONE);
            }

        }
    }

    /**
     * This returns without doing anything while the list is null or empty.
     */
    public void updateDB(Conversation conversation, String senderID) {
        if (baseFragments == null || baseFragments.isEmpty()) {
            return;
        }
        ((SelviVioFragment) baseFragments.get(1)).updateDB(conversation, senderID);

    }

    public void receiveMessageUpdateDB(Conversation conversation, String ID) {
        if (baseFragments == null || baseFragments.isEmpty()) {
            return;
        }
        ((SelviVioFragment) baseFragments.get(1)).receiveMessageUpdateDB(conversation, ID);
    }

    public void updateFragmentAdapter() {
        if (baseFragments == null || baseFragments.isEmpty()) {
            return;
        }
        ((SelviVioFragment) baseFragments.get(1)).updateList();
    }

    /**
     * When is_read equals "1", the alert fires once for each new count. A count that differs from
     * the one stored under MAIL_UNREAD_COUNT clears isUpdate and is saved. isUpdate then blocks
     * repeats until the count changes again or onResume runs. The other branch runs only once,
     * because isUnRead is never cleared in this class.
     */
    private void setHeartMailMessage(NoReadInfo data) {

        MainActivity activity = (MainActivity) getActivity();
        if (data == null) {
            return;
        }
        // getIs_read() and getCount() must not be null here, because equals is called on them.
        if (data.getIs_read().equals("1")) {

            String UNREAD_COUNT = MyApplication.getInstance().getProperty("MAIL_UNREAD_COUNT");
            if (TextUtils.isEmpty(UNREAD_COUNT) || !data.getCount().equals(UNREAD_COUNT)) {
                isUpdate = false;
                MyApplication.getInstance().setProperty("MAIL_UNREAD_COUNT", data.getCount());
            }
            if (!isUpdate) {
                if (activity != null) {
                    activity.setTabMessageAlert(1, 1);
                }
                view_red_dot.setVisibility(View.VISIBLE);
                RefreshMail();
                isUpdate = true;
            }
        } else {
            if (!isUnRead) {
                if (activity != null) {
                    activity.setTabMessageAlert(1, 0);
                }
                updateUnReadCount();
                isUpdate = false;
                isUnRead = true;
            }
        }
    }
}
