/*
 * Full-screen pager over the image addresses passed to Launch, with thumbnail bounds for each page
 * to animate from and to. Launch packs the urls, the start index and the bounds into the intent.
 * initView turns the urls into PhotoInfo pages, initData checks the index and attaches the pager,
 * and the first onResume plays the enter animation. A tap, back or a long drag all end in
 * startExitAnim, which uses mCurrentIndex, kept current by onPageSelected, to find the bounds to
 * shrink back to.
 */
package com.selvivio.mails.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.JPhotosInfos;
import com.selvivio.mails.third.beans.PhotoInfo;
import com.selvivio.mails.third.widget.GFViewPager;
import com.selvivio.mails.third.widget.PhotoPreviewAdapter;
import com.selvivio.mails.utils.photos.JAnimationUtil;
import com.selvivio.mails.utils.photos.JBitmapUtils;
import com.selvivio.mails.utils.photos.JStringUtils;
import com.selvivio.mails.utils.photos.JWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer for plain image addresses (local paths of picked pictures or single remote
 * images such as an avatar): no owner, like or share controls, only paging, drag-to-close and the
 * scale animations from and back to the tapped thumbnail.
 */
public class LocalImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoPreviewAdapter.PhotoCallback {

    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String PARAMS_IMGS_INFO = "imgs_info";

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.pager)
    GFViewPager mViewPager;
    @BindView(R.id.indicator)
    TextView indicator;

    /**
     * mUrls and mInfos match by index; mInfos can be shorter or empty, and pages without bounds
     * open and close with no scale animation.
     */
    private String[] mUrls;
    private int mCurrentIndex;
    private ArrayList<JPhotosInfos> mInfos;
    private PhotoPreviewAdapter mAdapter;
    /**
     * Makes the enter animation run on the first resume only, not each time the screen comes back
     * from another app.
     */
    private boolean bFirstResume = true;

    /**
     * @param imageIndex page shown first
     * @param urls       image paths or addresses, one per page
     * @param type       kept for the callers' signature (they all pass 1); paths and addresses
     *                   are loaded alike
     * @param imgOptions on-screen bounds of the thumbnails, by page, for the open/close animation
     */
    public static void Launch(Activity activity, int imageIndex, String[] urls, int type, List<ImgOptionEntity> imgOptions) {
        Intent intent = new Intent(activity, LocalImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, imageIndex);
        ArrayList<JPhotosInfos> infos = new ArrayList<>();
        // A null list sends an empty one, so the viewer still opens, only without animations.
        if (imgOptions != null) {
            for (ImgOptionEntity option : imgOptions) {
                infos.add(new JPhotosInfos().build(option));
            }
        }
        intent.putExtra(PARAMS_IMGS_INFO, infos);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_local_image_pager;
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false, true);
        immersionBar.init();
        mUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        mCurrentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // The cast is unchecked; Launch stores an ArrayList of JPhotosInfos under this key, and a
        // missing extra becomes an empty list so later size checks need no null test.
        mInfos = (ArrayList<JPhotosInfos>) getIntent().getSerializableExtra(PARAMS_IMGS_INFO);
        if (mInfos == null) {
            mInfos = new ArrayList<>();
        }
        List<PhotoInfo> photos = new ArrayList<>();
        if (mUrls != null) {
            for (String url : mUrls) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(url);
                photos.add(photoInfo);
            }
        }
        mAdapter = new PhotoPreviewAdapter(this, photos, this);
    }

    @Override
    protected void initData() {
        if (mUrls == null || mUrls.length == 0) {
            finish();
            return;
        }
        // An index outside the urls falls back to the first page; for example, index 4 with 3 urls
        // opens page 0 and the counter reads 1 of 3.
        if (mCurrentIndex < 0 || mCurrentIndex >= mUrls.length) {
            mCurrentIndex = 0;
        }
        // Two pages on each side of the current one stay built, so nearby swipes show ready pages.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // The adapter must be set before setCurrentItem; the listener is added afterwards, so the
        // first jump does not run onPageSelected.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(this);
        showIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bFirstResume) {
            bFirstResume = false;
            // Runs only when bounds exist for the starting page; otherwise the viewer simply
            // appears.
            if (mCurrentIndex < mInfos.size()) {
                JPhotosInfos info = mInfos.get(mCurrentIndex);
                float scale = JBitmapUtils.getCurrentPicOriginalScale(this, info);
                JAnimationUtil.startEnterViewScaleAnim(mViewPager, scale, info, new AnimatorListenerAdapter() {
                });
                JAnimationUtil.startEnterViewAlphaAnim(mRlRoot, scale);
            }
        }
    }

    /** One page alone shows no "1/1" counter. */
    private void showIndicator() {
        int count = mAdapter.getCount();
        indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // The string gets the 1-based page and the total; for example, index 2 of 5 pages gives 3
        // and 5.
        indicator.setText(getString(R.string.viewpager_indicator, mCurrentIndex + 1, count));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mCurrentIndex current so the exit animation uses the bounds of the page now shown.
        mCurrentIndex = position;
        showIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoClick() {
        // A tap on the photo closes the viewer the same way back does.
        startExitAnim();
    }

    /** Dragging down shrinks the page and fades the black background with it. */
    @Override
    public void onDrag(float tranX, float tranY) {
        mViewPager.setTranslationX(tranX);
        mViewPager.setTranslationY(tranY);
        // Only a downward drag shrinks the page; an upward move just translates it.
        if (tranY > 0) {
            mViewPager.setPivotX(JWindowUtil.getWindowWidth(this) / 2);
            mViewPager.setPivotY(JWindowUtil.getWindowHeight(this) / 2);
            // Scale is the drag as a share of the window height; for example, 400 px down in a
            // 2000 px window gives 0.2, so the page shows at 0.8 and the background at alpha 0.8.
            // At or past the full height the last values stay.
            float scale = Math.abs(tranY) / JWindowUtil.getWindowHeight(this);
            if (scale > 0 && scale < 1.0f) {
                mViewPager.setScaleX(1.0f - scale);
                mViewPager.setScaleY(1.0f - scale);
                mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1.0f - scale)));
            }
        }
    }

    /** A short drag snaps back; a long one closes the viewer. */
    @Override
    public void onDragFinish() {
        // A scale above 0.9 means the last downward drag was under a tenth of the window height,
        // such as under 200 px in a 2000 px window; a drag that only went up never changes the
        // scale, so it snaps back.
        if (mViewPager.getScaleX() > 0.9f) {
            mViewPager.setTranslationX(0);
            mViewPager.setTranslationY(0);
            mViewPager.setScaleX(1.0f);
            mViewPager.setScaleY(1.0f);
            mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1.0f)));
        } else {
            startExitAnim();
        }
    }

    /** Scales back to the thumbnail when its bounds are known, otherwise closes at once. */
    private void startExitAnim() {
        // The counter hides at once so it does not show over the shrinking image.
        indicator.setVisibility(View.GONE);
        if (mCurrentIndex >= mInfos.size()) {
            finish();
            return;
        }
        JPhotosInfos info = mInfos.get(mCurrentIndex);
        JAnimationUtil.startExitViewScaleAnim(mViewPager, JBitmapUtils.getCurrentPicOriginalScale(this, info), info,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                        // Zero transition animations stop the default window transition from
                        // playing after the scale animation.
                        overridePendingTransition(0, 0);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down and replaced by the exit animation; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startExitAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
