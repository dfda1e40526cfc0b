/*
 * Shows a works' details: a header with cover, name, count and tags, and a two-tab pager with an
 * introduction fragment and a liked-users fragment. initView reads worksId and builds both
 * fragments and the pager; initData then fetches User/getWorkInfo. The success callback fills the
 * header, hands data to both fragments and appends the like count to the second tab title. The
 * fragments array is shared by the pager adapter and initWorksInfoData, and the adapter keeps it
 * pointing at the instances actually shown.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.WorksInfo;
import com.selvivio.mails.ui.fragment.WorksInfoLikesFragment;
import com.selvivio.mails.ui.fragment.WorksInfoMessageFragment;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.StatusBarUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

/**
 * @Description 作品详情主界面
 */

public class WorksInfoActivity extends BaseActivity {
    @BindView(R.id.o_ibtn_back)
    RelativeLayout o_ibtn_back;
    @BindView(R.id.o_tv_title)
    TextView o_tv_title;
    @BindView(R.id.o_ibtn_right)
    RelativeLayout o_ibtn_right;
    @BindView(R.id.iv_right_like)
    ImageView iv_right_like;
    @BindView(R.id.tab)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_works_info_top)
    ImageView iv_works_info_top;
    @BindView(R.id.tv_works_info_name)
    TextView tv_works_info_name;
    @BindView(R.id.tv_works_info_count)
    TextView tv_works_info_count;
    @BindView(R.id.tv_works_info_tag_1)
    TextView tv_works_info_tag;

    private Fragment[] fragments = new Fragment[2];
    private String[] titles = {"作品简介", "喜欢用户"};
    private String worksId;

    public static void Launch(Activity activity, String worksId) {
        Intent intent = new Intent(activity, WorksInfoActivity.class);
        intent.putExtra("worksId", worksId);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar becomes transparent with dark text; on Android 9 (P) and later the window
        // may also extend into the display cutout along the short edges.
        StatusBarUtils.setTransparent(this);
        //修改状态栏字体颜色
        StatusBarUtils.setTextDark(this, true);
        //Android 9.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_works_info;
    }

    @Override
    protected void initView() {
        // Sets a black immersion bar, initialised only when getStatusBar returns one.
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
        worksId = getIntent().getStringExtra("worksId");

        // initFragments must run first, because the adapter built in initViewPager reads the
        // fragments array.
        initFragments();
        initViewPager();
    }

    @Override
    protected void initData() {
        getWorksInfo(worksId);
    }

    private void initWorksInfoData(WorksInfo worksInfo) {
        GlideUtils.load(this, worksInfo.getMin_cover_pic(), iv_works_info_top);
        tv_works_info_name.setText(AppUtils.decode(worksInfo.getName()));
        // Shows max count over article count; e.g. a max of 12 with 5 articles gives "共12/5".
        tv_works_info_count.setText("共" + worksInfo.getMax_count() + "/" + worksInfo.getArticle_count());
        // Both ASCII and full-width commas become tabs, so decoded tags "a,b，c" show as "a\tb\tc".
        tv_works_info_tag.setText(AppUtils.decode(worksInfo.getTag()).replaceAll(",", "\t").replaceAll("，", "\t"));

        //作品简介
        ((WorksInfoMessageFragment)fragments[0]).setData(worksInfo.getIntroduce());

        //喜欢用户
        ((WorksInfoLikesFragment)fragments[1]).setData(worksInfo);

        // E.g. 7 liked users give the title "喜欢用户7"; notifyDataSetChanged lets the TabLayout
        // linked by setupWithViewPager rebuild its tabs with the new title.
        titles[1] = "喜欢用户" + worksInfo.getLike_user_list().size();
        viewpager.getAdapter().notifyDataSetChanged();
    }

    private void initFragments() {
        fragments[0] = new WorksInfoMessageFragment();
        fragments[1] = new WorksInfoLikesFragment();
    }

    private void initViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            // The fragment manager may return an existing fragment instead of calling getItem,
            // e.g. after the activity is recreated; storing it back keeps setData aimed at the
            // fragment on screen.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // With only two pages, a limit of 1 keeps both fragments created while either is visible.
        viewpager.setOffscreenPageLimit(1);
        tablayout.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.o_ibtn_back)
    public void onLeftClick() {
        finish();
    }

    private void getWorksInfo(String id) {
        BaseRequest request = new BaseRequest();
        request.addData("id", id);
        NetCore.getInstance().get("User/getWorkInfo", request, new CallBack<WorksInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<WorksInfo> response) {
                if (response.isSuccess()) {
                    WorksInfo info = response.getSimpleData();
                    initWorksInfoData(info);
                }  else {
                    ToastUtils.show(response.getMsg());
                }

                // hideLoading runs after both a successful and a rejected response, as well as in
                // onFailure.
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }
        }, WorksInfo.class);
    }

}
