/*
 * Shows a full-screen, swipeable preview of banner items that starts at a chosen index. Launch
 * passes the index and a serializable list. initView reads both, builds the adapter over the list,
 * and keeps an indicator with the position and item count in step with the pager. It also tells
 * the adapter when to stop video playback. When a drag reported by the adapter ends, the pager
 * snaps back to full size.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.third.widget.GFViewPager;
import com.selvivio.mails.third.widget.PhotoVideoPreviewAdapter;
import com.selvivio.mails.utils.photos.JStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortPushBusinessVideoImageActivity extends BaseActivity implements PhotoVideoPreviewAdapter.PhotoCallback {
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String PARAMS_IMGS_INFO = "imgs_info";

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.pager)
    GFViewPager mViewPager;
    @BindView(R.id.indicator)
    TextView indicator;

    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;

    private int mCurrentIndex = 0;
    private ArrayList<BannerBean> mInfos;
    private boolean bFirstResume = true;

    private int imageType;

    private PhotoVideoPreviewAdapter mAdapter;
    private ImageView[] imageViews;
    private boolean isLiked;

    public static void Launch(Activity activity, int index, List<BannerBean> imgsInfo) {
        Intent intent = new Intent(activity, ShortPushBusinessVideoImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        // The cast requires the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        intent.putExtra(PARAMS_IMGS_INFO, (ArrayList<? extends Serializable>) imgsInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_business_video_image;
    }

    @Override
    protected void initView() {

        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }

        // Starts at 0 when no index was passed.
        mCurrentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        mInfos = (ArrayList<BannerBean>) getIntent().getSerializableExtra(PARAMS_IMGS_INFO);

        mAdapter = new PhotoVideoPreviewAdapter(this, mInfos, this);

        mViewPager.setAdapter(mAdapter);

        // The position is shown 1-based: the format string receives 1 and the adapter's item
        // count.
        String text = getString(R.string.viewpager_indicator, 1, mViewPager.getAdapter().getCount());

        // With a single item the indicator is left blank instead of showing a position.
        if (mInfos.size() > 1) {

            indicator.setText(text);
        } else {
            indicator.setText("");
        }

        // 页面监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                String text = getString(R.string.viewpager_indicator, mCurrentIndex + 1, mViewPager.getAdapter().getCount());
                indicator.setText(text);
                // Passes true for every page except the first. For example, selecting page 2 sends
                // true and selecting page 0 sends false.
                mAdapter.setVideoPlayStop(position != 0 ? true : false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(mCurrentIndex);
        // Keeps every page alive off screen, so swiping back does not rebuild earlier pages; with
        // 6 items the limit is 6.
        mViewPager.setOffscreenPageLimit(mInfos.size());

        // Runs after setCurrentItem, so the starting state is stopped whatever the starting page
        // is.
        mAdapter.setVideoPlayStop(true);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (bFirstResume) {
            bFirstResume = false;
        }
    }

    @OnClick(R.id.ibtn_back)
    void onClickBack() {
        finish();
    }


    @Override
    public void onPhotoClick() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDragFinish() {
        if (mInfos != null) {
            // A pager still above 90% scale is restored: translation is reset, scale goes back to
            // 1 and the background becomes opaque. A pager at a smaller scale is left as it is.
            if (mViewPager.getScaleX() > 0.90f) {
                mViewPager.setTranslationX(0f);
                mViewPager.setTranslationY(0f);
                mViewPager.setScaleX(1f);
                mViewPager.setScaleY(1f);
                mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1f)));
            }
        } else {
            // With no items there is nothing to show, so the end of a drag closes the screen.
            finish();
        }
    }

    @Override
    public void onDrag(float transX, float transY) {
    }

}
