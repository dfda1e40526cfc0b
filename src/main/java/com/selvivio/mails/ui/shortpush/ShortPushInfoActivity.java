/*
 * Shows the detail screen for one item whose id arrives as the "worksId" extra: a cover, name and
 * tag line above a two-tab pager. initView reads the id and builds the two fragments and the
 * pager, and initData then requests User/getStoreInfo with that id. On a successful reply,
 * initWorksInfoData fills the header, hands data to both fragments and rewrites the second tab
 * title with the liker count. The fragments and titles arrays are shared between that callback and
 * the pager adapter, which reads them by position.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class ShortPushInfoActivity extends BaseActivity {

    @BindView(R.id.o_ibtn_back)
    RelativeLayout o_ibtn_back;

    @BindView(R.id.o_tv_title)
    TextView o_tv_title;

    @BindView(R.id.o_ibtn_right)
    RelativeLayout o_ibtn_right;

    @BindView(R.id.iv_right_like)
    ImageView iv_right_like;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tab)
    TabLayout tablayout;

    @BindView(R.id.iv_works_info_top)
    ImageView iv_works_info_top;

    @BindView(R.id.tv_works_info_name)
    TextView tv_works_info_name;

    @BindView(R.id.tv_works_info_count)
    TextView tv_works_info_count;

    @BindView(R.id.tv_works_info_tag_1)
    TextView tv_works_info_tag;

    /**
     * Tab labels read by getPageTitle by index; entry 1 is overwritten with a count once data
     * loads, so the length must stay equal to fragments.
     */
    private String[] titles = {"商推简介", "喜欢用户"};
    /**
     * initWorksInfoData casts index 0 to the message fragment and index 1 to the likes fragment,
     * so this order must match initFragments.
     */
    private Fragment[] fragments = new Fragment[2];

    private String worksId;

    public static void Launch(Activity activity, String worksId) {
        Intent intent = new Intent(activity, ShortPushInfoActivity.class);
        intent.putExtra("worksId", worksId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        // On API 28 and above the window may draw into the display cutout along short edges,
        // behind the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
        // getStringExtra returns null when the extra is absent, and that null goes unchanged into
        // the request made by initData.
        worksId = getIntent().getStringExtra("worksId");

        // Fragments must exist before initViewPager, because the adapter returns entries of the
        // fragments array directly.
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
        tv_works_info_count.setVisibility(View.GONE);

        // Both ASCII and full-width commas become tabs, so decoded tags "a,b，c" display as
        // "a\tb\tc".
        tv_works_info_tag.setText(AppUtils.decode(worksInfo.getTag()).replaceAll(",", "\t").replaceAll("，", "\t"));

        ((WorksInfoMessageFragment) fragments[0]).setData(worksInfo.getIntroduce());
        ((WorksInfoLikesFragment) fragments[1]).setData(worksInfo);

        // With three liking users the second tab reads "喜欢用户3"; notifying the adapter makes the
        // TabLayout linked by setupWithViewPager rebuild its tabs with the new title.
        titles[1] = "喜欢用户" + worksInfo.getLike_user_list().size();
        viewpager.getAdapter().notifyDataSetChanged();
    }

    private void initFragments() {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so after
        // recreation the manager already holds the old pages under these tags; reusing them means
        // setData reaches the fragments actually displayed rather than unattached new ones.
        Fragment restored0 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewpager.getId() + ":0");
        Fragment restored1 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewpager.getId() + ":1");
        fragments[0] = restored0 instanceof WorksInfoMessageFragment ? restored0 : new WorksInfoMessageFragment();
        fragments[1] = restored1 instanceof WorksInfoLikesFragment ? restored1 : new WorksInfoLikesFragment();
    }

    //初始化viewPager内容
    private void initViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

        });
        // With only two pages, a limit of one keeps both fragments created whichever tab is shown.
        viewpager.setOffscreenPageLimit(1);
        tablayout.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.o_ibtn_back)
    public void onLeftClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_works_info;
    }

    private void getWorksInfo(String id) {
        BaseRequest request = new BaseRequest();
        request.addData("id", id);
        NetCore.getInstance().get("User/getStoreInfo", request, new CallBack<WorksInfo>() {
            @Override
            public void onSuccess(BaseResponse<WorksInfo> response) {
                // A reply that reports failure shows its message; both callbacks hide the loading
                // indicator in every branch.
                if (response.isSuccess()) {
                    WorksInfo data = response.getSimpleData();
                    initWorksInfoData(data);
                } else ToastUtils.show(response.getMsg());
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksInfo.class);
    }
}
