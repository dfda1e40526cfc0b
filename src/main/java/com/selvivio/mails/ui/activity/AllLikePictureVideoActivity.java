/*
 * Hosts four tabs of liked content: pictures, videos, services and emoji. A MagicIndicator title
 * strip sits above a ViewPager. initView reads the starting tab and a LikeListCount from the
 * intent and builds two parallel lists, tab titles and count badges, in the same index order as
 * the fragments that initData adds. initData then wires the title strip, sets the pager adapter
 * and jumps to the requested tab. Each title view recolours itself when selected or deselected,
 * and tapping it moves the pager to that tab.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.ui.fragment.AllLikeEmojiFragment;
import com.selvivio.mails.ui.fragment.AllLikePictureFragment;
import com.selvivio.mails.ui.fragment.AllLikeServiceFragment;
import com.selvivio.mails.ui.fragment.AllLikeVideoFragment;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.viewpager.BaseViewPagerAdapter;
import net.lucode.hackware.magicindicator.viewpager.ViewPagerFragmentInfo;

public class AllLikePictureVideoActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    ImgTvImgHeaderView headerView;
    private MagicIndicator mMagicIndicator;
    private ViewPager vpNewRecommend;
    private List<ViewPagerFragmentInfo> mFragmentList;
    List<String> vpTitle;
    List<String> vpTitleCount;
    LikeListCount likeListCount;
    int mIndex;


    /**
     * index picks the starting tab, 0 to 3 in tab order. likeListCount must be non-null, since
     * initView calls its getters without a check.
     */
    public static void Launch(Activity activity,int index, LikeListCount likeListCount) {
        Intent intent = new Intent(activity, AllLikePictureVideoActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("likeListCount", likeListCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_like_picture_video;
    }

    @Override
    protected void initView() {

        headerView = findViewById(R.id.header_view);

        headerView.setHeaderListener(this);

        // A missing index extra opens the first tab.
        mIndex=getIntent().getIntExtra("index", 0);
        likeListCount= (LikeListCount) getIntent().getSerializableExtra("likeListCount");

        mMagicIndicator =  findViewById(R.id.magic_indicator);
        vpNewRecommend = (ViewPager)  findViewById(R.id.viewpager);
        vpTitle = new ArrayList<>();
        vpTitleCount = new ArrayList<>();
        mFragmentList = new ArrayList<>();

        // A count of exactly "0" gets an empty badge, and any other count is capped at 99: "0"
        // shows nothing, "42" shows 42 and "150" shows 99.
        String pic_count = "0".equals(likeListCount.getPic_count()) ? "" : get99Number(likeListCount.getPic_count());
        String video_count = "0".equals(likeListCount.getVideo_count()) ? "" : get99Number(likeListCount.getVideo_count());
        String service_count = "0".equals(likeListCount.getServer_num()) ? "" : get99Number(likeListCount.getServer_num());
        String biaoqing_count = "0".equals(likeListCount.getEmo_num()) ? "" : get99Number(likeListCount.getEmo_num());

        vpTitle.add("图片");
        vpTitle.add("视频");
        vpTitle.add("服务");
        vpTitle.add("表情");

        // Badge order must match vpTitle, because getTitleView reads both lists with the same
        // index.
        vpTitleCount.add(pic_count);
        vpTitleCount.add(video_count);
        vpTitleCount.add(service_count);
        vpTitleCount.add(biaoqing_count);

    }

    //超过99的数以上数字代替
    private String get99Number(String msg) {

        // Null or empty text is returned as it is; any other text must parse as an int, or
        // parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(msg) && Integer.parseInt(msg) > 99) {
            msg = "99";
        }

        return msg;

    }

    @Override

    protected void initData() {

        // Fragments are added in vpTitle order, so page i shows the content named by title i. This
        // needs vpTitle to have been filled by initView already.
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(0), new AllLikePictureFragment()));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(1), new AllLikeVideoFragment()));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(2), new AllLikeServiceFragment()));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(3), new AllLikeEmojiFragment()));

        initMagicIndicator();

        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentList);

        // Keeps one page on each side of the current one alive; pages further away may be torn
        // down and recreated when revisited.
        vpNewRecommend.setOffscreenPageLimit(1);
        vpNewRecommend.setAdapter(viewPagerAdapter);


        // Must come after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter pages.
        vpNewRecommend.setCurrentItem(mIndex);

    }



    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);

        // Places the selected title at 65% of the strip's width when the strip scrolls.
        // followTouch makes the strip scroll along with a pager drag.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setFollowTouch(true);

        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return vpTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Inflates a new title view for each tab, whose text and badge come from the
                // parallel lists at this index.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(AllLikePictureVideoActivity.this);

                commonPagerTitleView.setContentView(R.layout.layout_like_all_vp_title);
                RelativeLayout rlTitle = commonPagerTitleView.findViewById(R.id.rl_vp_title);
                TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                TextView titleCount = commonPagerTitleView.findViewById(R.id.tv_title_count);

                titleText.setText(vpTitle.get(index));
                titleCount.setText(vpTitleCount.get(index));

                // The first tab gets 15dp of left padding and every later tab 8dp; no other side
                // is padded.
                commonPagerTitleView.setPadding((index == 0) ? UIUtil.dip2px(context, 15) : UIUtil.dip2px(context, 8), 0, 0, 0);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // When selected, the text and badge turn c_white on bg_c_000000_5;
                        // onDeselected restores c_black on bg_c_ffffff_12.
                        titleText.setTextColor(getResources().getColor(R.color.c_white));
                        titleCount.setTextColor(getResources().getColor(R.color.c_white));
                        rlTitle.setBackground(getResources().getDrawable(R.drawable.bg_c_000000_5));

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.c_black));
                        titleCount.setTextColor(getResources().getColor(R.color.c_black));
                        rlTitle.setBackground(getResources().getDrawable(R.drawable.bg_c_ffffff_12));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the outer index captured by this listener, so each title opens its
                        // own page.
                        vpNewRecommend.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles, so the colour and
                // background changes above are the only sign of selection.
                return null;
            }

        };
        commonNavigator.setAdapter(commonNavigatorAdapter);

        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, which in turn calls
        // onSelected and onDeselected on the title views.
        ViewPagerHelper.bind(mMagicIndicator, vpNewRecommend);
    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }
}
