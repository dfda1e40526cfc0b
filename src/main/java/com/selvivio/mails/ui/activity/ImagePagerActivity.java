/*
 * Full-screen image pager, opened through Launch with a start index, the image URLs and per-image
 * position info used for the enter and exit scale animations. initView reads the extras and builds
 * a PhotoPreviewAdapter, and initData attaches it to the pager. Each selected page updates imageId
 * and imageurls and asks "Like/picsdetail" for the poster and like state. The like button flips
 * isLiked at once and posts the new status to "Like/imagestatus". Dragging the photo down shrinks
 * and fades it, and tapping the photo, releasing a drag, the back button or the back key all go
 * through startExitAnim.
 */
package com.selvivio.mails.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.model.entity.JPhotosInfos;
import com.selvivio.mails.model.entity.PicDetail;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.third.beans.PhotoInfo;
import com.selvivio.mails.third.widget.GFViewPager;
import com.selvivio.mails.third.widget.PhotoPreviewAdapter;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JAnimationUtil;
import com.selvivio.mails.utils.photos.JBitmapUtils;
import com.selvivio.mails.utils.photos.JStringUtils;
import com.selvivio.mails.utils.photos.JWindowUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoPreviewAdapter.PhotoCallback {
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.ibtn_like)
    RelativeLayout ibtn_like;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;
    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;
    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    public final static String EXTRA_IMAGE_URLS = "image_urls";
    public final static String EXTRA_IMAGE_INDEX = "image_index";
    public final static String EXTRA_TYPE = "image_type";
    public final static String PARAMS_IMGS_INFO = "imgs_info";
    @BindView(R.id.pager)
    GFViewPager mViewPager;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    private static final String STATE_POSITION = "STATE_POSITION";
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.tv_tops)
    TextView tv_tops;
    private PhotoPreviewAdapter mAdapter;
    private int mCurrentIndex;
    private Activity mActivity;
    private ArrayList<ShareUrls> mImgs;
    private ArrayList<JPhotosInfos> mInfos;
    /**
     * This makes the enter animation run only on the first onResume, so coming back from another
     * screen does not replay it.
     */
    private boolean bFirstResume = true;
    private String imageId;
    private String imageurls;
    private String status;
    /**
     * Stays null until the first detail request succeeds. Until then the header click does
     * nothing.
     */
    private PicDetail picIsLike;
    private boolean isLiked;

    /**
     * Each ImgOptionEntity is converted to a JPhotosInfos so it can travel in the Intent. Entry i
     * of img_options must describe the image at index i of imgUrls, because the animations use
     * mInfos.get(mCurrentIndex). imgUrls is cast to Serializable, so a List type that is not
     * Serializable fails here with ClassCastException.
     */
    public static void Launch(Activity activity, int imageIndex, List<ShareUrls> imgUrls, int type, List<ImgOptionEntity> img_options) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, (Serializable) imgUrls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, imageIndex);
        // The type is stored as a String extra, for example 3 becomes "3".
        intent.putExtra(ImagePagerActivity.EXTRA_TYPE, type + "");
        ArrayList<JPhotosInfos> infos = new ArrayList<>();
        for (int i = 0; i < img_options.size(); i++) {
            ImgOptionEntity option = img_options.get(i);
            JPhotosInfos jPhotosInfos = new JPhotosInfos().build(option);
            infos.add(jPhotosInfos);
        }

        intent.putExtra(ImagePagerActivity.PARAMS_IMGS_INFO, infos);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_image_detail;
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
        mActivity = this;
        Intent intent = getIntent();
        // Leaving mImgs null makes initData finish as well without touching the pager.
        if (intent == null) {
            finish();
            return;
        }
        mImgs = (ArrayList<ShareUrls>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        mCurrentIndex = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mInfos = (ArrayList<JPhotosInfos>) intent.getSerializableExtra(PARAMS_IMGS_INFO);
        LogUtils.e("图片位置：" + JSONArray.toJSONString(mInfos));
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();

        // Reads the current image only when the URL extra holds an entry at this index.
        if (mImgs != null && mCurrentIndex < mImgs.size()) {
            imageId = mImgs.get(mCurrentIndex).getId();
            imageurls = mImgs.get(mCurrentIndex).getUrl();
        }
        LogUtils.ase("imageurls:" + imageurls);
        // The counters and the share and dislike buttons are hidden, so only the like button and
        // the poster header stay visible.
        tv_tops.setVisibility(View.GONE);
        tv_likes.setVisibility(View.GONE);
        ibtn_share.setVisibility(View.GONE);
        ibtn_dislike.setVisibility(View.GONE);
        // One PhotoInfo is built per URL, in the same order, so a pager position equals an index
        // into mImgs.
        if (mImgs != null) {
            for (int i = 0; i < mImgs.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(mImgs.get(i).getUrl());
                photos.add(photoInfo);
            }
        }

        mAdapter = new PhotoPreviewAdapter(mActivity, photos, this);
    }

    @Override
    protected void initData() {
        // With no images there is nothing to page through, and setPage below would index an empty
        // list.
        if (mImgs == null || mImgs.size() == 0) {
            mActivity.finish();
            return;
        }
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        // Up to two pages on each side of the current one are kept in memory.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // The start page is set before the listener is added, so onPageSelected is not fired for
        // it. setPage is called directly instead to load the first like state.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(this);
        setPage();
        // The indicator is 1-based. For example, index 2 of 5 images passes 3 and 5 to the
        // viewpager_indicator format.
        String desc = getString(R.string.viewpager_indicator, mCurrentIndex + 1, mViewPager.getAdapter().getCount());
        indicator.setText(desc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the guard here lets the header open the profile again after the user returns
        // from it.
        isHeaderClicked = false;
        if (bFirstResume) {
            startImgAnim();
            bFirstResume = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On success this loads the avatar and shows the decoded nickname, or hides the name when it
     * is empty. is_like equal to "1" marks the image as liked. Any other value, including an empty
     * or null one, shows the plain icon.
     */
    private void isPicsLikes() {
        BaseRequest request = new BaseRequest();
        request.addData("pid", imageId);

        NetCore.getInstance().post("Like/picsdetail", request, new CallBack<PicDetail>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PicDetail> response) {
                if (response.isSuccess()) {
                    picIsLike = response.getSimpleData();
                    GlideUtils.loadRoundImg(ImagePagerActivity.this, picIsLike.getAvatar(), iv_header);
                    status = picIsLike.getIs_like();
                    if (!TextUtils.isEmpty(picIsLike.getNickname()))
                    {
                        tv_user_name.setVisibility(View.VISIBLE);
                        tv_user_name.setText(AppUtils.decode(picIsLike.getNickname()));
                    } else {
                        tv_user_name.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(status) && status.equals("1")) {
                        //已经喜欢
                        isLiked = true;
                        iv_like.setImageResource(R.mipmap.icon_heart_red);

                    } else {
                        isLiked = false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                    }
                }
                // hideLoading runs on both success and failure, so a loading state never outlives
                // the request.
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

        }, PicDetail.class);

    }

    /**
     * Blocks a second profile launch from repeated taps until onResume clears it.
     */
    private boolean isHeaderClicked = false;

    @OnClick(R.id.rl_header)
    void onClickRlHeader() {

    }

    @OnClick(2131296809)
    void setheaderClick() {
        // Nothing happens before picIsLike has loaded, because the profile id comes from it.
        if (picIsLike != null && !isHeaderClicked) {
            isHeaderClicked = true;
            OtherPersonalActivity.Launch(this, picIsLike.getFb_uid());
        }
    }

    @OnClick(2131296687)
    void onClickLike() {
        // The icon and isLiked change before the request is sent. The response only decides
        // whether a toast is shown, and the icon keeps its new state either way.
        if (!isLiked) {
            isLiked = true;
            status = "1";
            iv_like.setImageResource(R.mipmap.icon_heart_red);
            AnimationHelper.likeImageViewScaleAnimation(iv_like);
        } else {
            isLiked = false;
            status = "0";
            iv_like.setImageResource(R.mipmap.icon_like);
        }
        likePics(status);
    }

    private void likePics(String status) {
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("pid", imageId);
        if (!TextUtils.isEmpty(imageurls)) {
            if (imageurls.startsWith("https://")) {
                imageurls = imageurls.substring(8);
            } else if (imageurls.startsWith("http://")) {
                imageurls = imageurls.substring(7);
            }
        }
        request.addData("url", imageurls);
        NetCore.getInstance().post("Like/imagestatus", request, new CallBack<CommentInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<CommentInfo> response) {
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

        }, CommentInfo.class);

    }

    /**
     * This indexes mImgs without a bounds check. Callers are initData, after its non-empty check,
     * and onPageSelected with a pager position.
     */
    private void setPage() {
        imageId = mImgs.get(mCurrentIndex).getId();
        imageurls = mImgs.get(mCurrentIndex).getUrl();
        isPicsLikes();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeping the index current makes the like calls and the exit animation target the visible
        // page.
        mCurrentIndex = position;
        setPage();
        String desc = getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount());
        indicator.setText(desc);
    }

    @Override
    public void onPhotoClick() {
        startExitAnim();
    }

    public void onPointerCaptureChanged(boolean b) {
    }

    @Override
    public void onDrag(float tranX, float tranY) {
        startDrag(tranX, tranY);
    }

    @Override
    public void onDragFinish() {
        // Because startDrag sets the scale to 1 minus tranY divided by window height, a release
        // keeps the photo only if the drag was under a tenth of the height. For example, with a
        // 2000 px height, tranY 150 gives 0.925 and snaps back, while tranY 300 gives 0.85 and
        // exits.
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

    @OnClick(R.id.ibtn_back)
    void onClickBack() {
        startExitAnim();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page under STATE_POSITION.
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
    }

    public void startExitAnim() {
        // The header and indicator are hidden first so only the image is seen shrinking back.
        rl_header.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        // Without position info for this page there is no exit animation, and the activity closes
        // at once.
        if (mCurrentIndex >= mInfos.size()) {
            mActivity.finish();
            return;
        }
        // The pager is scaled from full screen toward the image's recorded position. When the
        // animation ends, the activity finishes with overridePendingTransition(0, 0) so no system
        // transition plays over it.
        JAnimationUtil.startExitViewScaleAnim(mViewPager, JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(mCurrentIndex)), mInfos.get(mCurrentIndex), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Plays a scale-in on the pager and an alpha fade on the root. This needs mInfos to hold an
     * entry at mCurrentIndex, because unlike startExitAnim it makes no size check.
     */
    public void startImgAnim() {
        JAnimationUtil.startEnterViewScaleAnim(mViewPager, JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(mCurrentIndex)), mInfos.get(mCurrentIndex), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        JAnimationUtil.startEnterViewAlphaAnim(mRlRoot, JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(mCurrentIndex)));

    }

    /**
     * The pager follows the finger in both axes, but only a downward drag (tranY > 0) shrinks it
     * around the window centre. For example, with a 2000 px height, tranY 500 gives scale 0.25, so
     * the view is drawn at 0.75 and the background alpha is 0.75.
     */
    private void startDrag(float tranX, float tranY) {
        mViewPager.setTranslationX(tranX);
        mViewPager.setTranslationY(tranY);
        if (tranY > 0) {
            mViewPager.setPivotX(JWindowUtil.getWindowWidth(this) / 2);
            mViewPager.setPivotY(JWindowUtil.getWindowHeight(this) / 2);

            float scale = Math.abs(tranY) / JWindowUtil.getWindowHeight(this);

            Log.i("TTTT", "" + scale);

            // The scale is applied only strictly between 0 and 1, so dragging past the full window
            // height leaves the last applied scale in place.
            if (scale < 1.0f && scale > 0) {
                mViewPager.setScaleX(1.0f - scale);
                mViewPager.setScaleY(1.0f - scale);
                mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1.0f - scale)));
            }

        }
        Log.i("TTTT", tranX + "   " + tranY);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the exit animation instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startExitAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
