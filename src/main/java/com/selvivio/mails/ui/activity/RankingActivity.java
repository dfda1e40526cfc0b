/*
 * Shows a screen of six liked-content pages (video, picture, emoji, service, short push, works) in
 * a non-swipeable pager, with a custom title strip above it. initView reads the start page and a
 * LikeListCount from the launching Intent and builds the title lists, and initData creates the
 * fragments, wires the indicator and pager, and opens the requested page. Three seconds after each
 * title view is built, title taps, swiping and the list-style button are enabled. mIndex tracks
 * the visible page so changeList can switch the layout of the video, picture and emoji fragments
 * together.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.ui.fragment.AllLikeEmojiFragment;
import com.selvivio.mails.ui.fragment.AllLikePictureFragment;
import com.selvivio.mails.ui.fragment.AllLikeServiceFragment;
import com.selvivio.mails.ui.fragment.AllLikeShortPushFragment;
import com.selvivio.mails.ui.fragment.AllLikeVideoNewFragment;
import com.selvivio.mails.ui.fragment.AllLikeWorksFragment;
import com.selvivio.mails.ui.widget.ScanScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.viewpager.BaseViewPagerAdapter;
import net.lucode.hackware.magicindicator.viewpager.ViewPagerFragmentInfo;

public class RankingActivity extends BaseActivity {

    /**
     * 启动当前Activity
     *
     * @param context  上下文
     * @param position 列表位置
     * @param list     LikeListCount
     */
    public static void Launch(Activity context, int position, LikeListCount list) {
        // The LikeListCount must be Serializable, because initView reads it back with
        // getSerializableExtra and casts it; "index" picks the page shown first.
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("likeListCount", list);
        context.startActivity(intent);
    }

    ImageView ivBack;
    /**
     * Stays disabled until the delayed runnable in initMagicIndicator enables it.
     */
    ImageView ivChangeList;

    /**
     * The value handed to each fragment on the next changeList call; it flips after every call
     * made on the first three pages.
     */
    private boolean isDetails = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_like_picture_video;
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black,false,true);
        if (immersionBar!=null){
            immersionBar.init();
        }
        ivBack = findViewById(R.id.iv_back);
        ivChangeList = findViewById(R.id.iv_change_list);
        ivBack.setOnClickListener(view -> finish());
        ivChangeList.setEnabled(false);
        ivChangeList.setOnClickListener(view -> changeList());
        // Defaults to page 0 when no index extra was passed.
        mIndex = getIntent().getIntExtra("index", 0);
        // likeListCount must be present: its getters are called right below with no null check.
        likeListCount = (LikeListCount) getIntent().getSerializableExtra("likeListCount");
        mMagicIndicator = findViewById(R.id.magic_indicator);
        vpNewRecommend = findViewById(R.id.viewpager);

        vpTitle = new ArrayList<>();
        vpTitleCount = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // A count of "0" shows nothing, and any other value goes through get99Number, so "150"
        // becomes "99" and "42" stays "42".
        String picCount = "0".equals(likeListCount.getPic_count())?"":get99Number(likeListCount.getPic_count());
        String videoCount = "0".equals(likeListCount.getVideo_count())?"":get99Number(likeListCount.getVideo_count());
        String serviceCount = "0".equals(likeListCount.getServer_num())?"":get99Number(likeListCount.getServer_num());
        String emojiCount = "0".equals(likeListCount.getEmo_num())?"":get99Number(likeListCount.getEmo_num());
        vpTitle.add("视频");
        vpTitle.add("图片");
        vpTitle.add("表情");
        vpTitle.add("服务");
        vpTitle.add("商推");
        vpTitle.add("作品");
        // Count entries line up with vpTitle by position.
        vpTitleCount.add(videoCount);
        vpTitleCount.add(picCount);
        vpTitleCount.add(emojiCount);
        vpTitleCount.add(serviceCount);
        vpTitleCount.add(emojiCount);
        vpTitleCount.add(emojiCount);
    }

    /**
     * Caps a numeric string at "99"; null or empty input comes back unchanged, and a non-numeric
     * string makes parseInt throw NumberFormatException.
     */
    private String get99Number(String num){
        if (!TextUtils.isEmpty(num)){
            if (Integer.parseInt(num) > 99 ){
                num = "99";
            }
        }
        return num;
    }

    AllLikeVideoNewFragment allLikeVideoFragment;
    AllLikePictureFragment allLikePictureFragment;
    AllLikeEmojiFragment allLikeEmojiFragment;
    @Override
    protected void initData() {
        // These three are kept in fields because changeList calls changeListStyle on them; the
        // other fragments are created inline.
        allLikeVideoFragment = new AllLikeVideoNewFragment();
        allLikePictureFragment = new AllLikePictureFragment();
        allLikeEmojiFragment = new AllLikeEmojiFragment();
        // The order of mFragmentList sets the pager page order: video, picture, emoji, service,
        // short push, works, so pages 0 to 2 are the ones changeList handles.
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(0), allLikeVideoFragment));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(1), allLikePictureFragment));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(3), allLikeEmojiFragment));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(2), new AllLikeServiceFragment()));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(4), new AllLikeShortPushFragment()));
        mFragmentList.add(new ViewPagerFragmentInfo(vpTitle.get(5), new AllLikeWorksFragment()));

        initMagicIndicator();
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // Keeps two pages on each side of the current one alive, so switching between nearby pages
        // does not rebuild their fragments.
        vpNewRecommend.setOffscreenPageLimit(2);
        vpNewRecommend.setAdapter(adapter);
        // Opens the page whose position came from Launch.
        vpNewRecommend.setCurrentItem(mIndex);
        //内容禁止滑动
        vpNewRecommend.setScanScroll(false);
    }

    private MagicIndicator mMagicIndicator;
    private ScanScrollViewPager vpNewRecommend;
    private List<ViewPagerFragmentInfo> mFragmentList;
    List<String> vpTitle, vpTitleCount;
    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        // Title strip for the pager: one custom title view per vpTitle entry, with no indicator
        // drawn.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // When the strip scrolls, the selected title is kept at 65% of the strip's width.
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setFollowTouch(true);//指示器正常跟随挥动
        commonNavigator.setAdjustMode(true);//自动平分
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return vpTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title uses layout_like_all_vp_title; its count text is hidden, and its
                // underline view stands in for a pager indicator.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(RankingActivity.this);
                commonPagerTitleView.setContentView(R.layout.layout_like_all_vp_title);//自定义的标题栏布局
                RelativeLayout relativeLayout = commonPagerTitleView.findViewById(R.id.rl_vp_title);
                TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                TextView tvTitleCount = commonPagerTitleView.findViewById(R.id.tv_title_count);
                View vTitleLine = commonPagerTitleView.findViewById(R.id.v_title_line);
                tvTitleCount.setVisibility(View.GONE);
                titleText.setText(vpTitle.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.c_white));
                        vTitleLine.setVisibility(View.VISIBLE);
                        // Selection events reach this listener through ViewPagerHelper.bind, so
                        // mIndex follows the pager both on taps and on programmatic
                        // setCurrentItem.
                        mIndex = index;
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.c_cacaca));
                        vTitleLine.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // Posted once for each title view that is built, on the thread that called
                // getTitleView. After 3000 ms it lets that title switch pages on tap, turns pager
                // swiping on and enables the list-style button. Until then, titles ignore taps and
                // the pager cannot be swiped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vpNewRecommend.setCurrentItem(index);
                                mIndex = index;
                            }
                        });
                        vpNewRecommend.setScanScroll(true);
                        ivChangeList.setEnabled(true);
                    }
                }, 3000);

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Returning null means no indicator is drawn; the selected title is marked by its
                // own underline view instead.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links pager scroll and selection to the strip, so the title listeners fire when pages
        // change.
        ViewPagerHelper.bind(mMagicIndicator, vpNewRecommend);
    }

    int mIndex;
    LikeListCount likeListCount;
    // 切换列表样式
    private void changeList() {
        if (mIndex == 0 || mIndex == 1 ||mIndex == 2){
            allLikeVideoFragment.changeListStyle(isDetails);
            allLikePictureFragment.changeListStyle(isDetails);
            allLikeEmojiFragment.changeListStyle(isDetails);
            isDetails = !isDetails;
        }
    }

    public boolean getIsDetails(){
        return isDetails;
    }

    /**
     * Changes only the flag: the fragments keep their current style until changeList runs again.
     */
    public void setIsDetails(boolean isDetails){
        this.isDetails = isDetails;
    }
}
