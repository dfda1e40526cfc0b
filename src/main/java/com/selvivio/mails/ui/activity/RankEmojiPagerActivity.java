/*
 * Shows a full-screen pager of ranked stickers and lets the user like or dislike the one on
 * screen. Callers start it through Launch or LaunchForResult with a sticker list, a start index
 * passed as a string, and per-image layout info. initView turns the sticker list into the
 * adapter's photo entries, and initData attaches the adapter and loads the first page. Each page
 * change runs setPage, which records the current sticker's id and url and requests its detail; the
 * reply fills in the avatar, the like count and the two toggle icons. Like and dislike clicks flip
 * the shared isLiked, isDisLiked and status fields and send them through updateEmojiStatus. The
 * back button, back key, photo tap, drag end and exit animation all leave through Finish, which
 * returns RESULT_OK once either reaction button has been pressed.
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

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.StickerDaoHelper;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.EmojiDetail;
import com.selvivio.mails.model.entity.JPhotosInfos;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.third.beans.PhotoInfo;
import com.selvivio.mails.third.widget.EmojiPreviewAdapter;
import com.selvivio.mails.third.widget.GFViewPager;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.PermissionsUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JAnimationUtil;
import com.selvivio.mails.utils.photos.JBitmapUtils;
import com.selvivio.mails.utils.photos.JStringUtils;
import com.selvivio.mails.utils.photos.JWindowUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页面 含返回动画及点赞按钮动画
 */
public class RankEmojiPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, EmojiPreviewAdapter.PhotoCallback {

    /**
     * The index extra carries the start position as a String, which initView converts with
     * Integer.parseInt.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String PARAMS_IMGS_INFO = "imgs_info";
    /**
     * onSaveInstanceState stores the pager position under this key, but initView reads the start
     * index only from the Intent.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    @BindView(R.id.pager)
    GFViewPager mViewPager;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    @BindView(R.id.ibtn_like)
    RelativeLayout ibtn_like;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_tops)
    TextView tv_tops;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;
    /**
     * Index into mImgs and mInfos for the page on screen. initView and onPageSelected write it,
     * and every click handler and setPage read it.
     */
    private int mCurrentIndex = 0;
    /**
     * The detail from the last successful detail request. It stays null until a reply arrives, and
     * setheaderClick checks for that.
     */
    private EmojiDetail emojiIsLike;
    private Activity mActivity;
    private ImageView[] imageViews;
    private ArrayList<StickerInfo> mImgs;
    /**
     * The id and url of the sticker on screen. imageId is the id that both network requests send.
     */
    private String imageId,imageurls;
    /**
     * The reaction code sent to the server: "1" liked, "-1" disliked, "0" neither. These are the
     * same values the detail reply's is_like is compared against.
     */
    private String status="1";
    private EmojiPreviewAdapter mAdapter;
    private ArrayList<JPhotosInfos> mInfos;
    private boolean bFirstResume = true;
    /**
     * Either reaction button sets this. Finish then reports RESULT_OK, so a caller that used
     * LaunchForResult can tell that a reaction may have changed.
     */
    private boolean isClickLikeBtn = false;
    /**
     * Stops setheaderClick from opening the profile twice. onResume resets it so the avatar works
     * again after returning.
     */
    private boolean isHeaderClicked=false;
    /**
     * 设置是否已经喜欢
     */
    private boolean isLiked;

    /**
     * 设置是否已经不喜欢
     */
    private boolean isDisLiked;

    /**
     * Each ImgOptionEntity is wrapped in a JPhotosInfos so the list can travel as a Serializable
     * extra. The cast of mImgs throws ClassCastException if the given List is not Serializable.
     */
    public static void Launch(Activity mActivity, String imgIndex, List<StickerInfo> mImgs, List<ImgOptionEntity> imgOptionEntityList) {
        Intent mIntent = new Intent(mActivity, RankEmojiPagerActivity.class);
        mIntent.putExtra(EXTRA_IMAGE_URLS, (Serializable) mImgs);
        mIntent.putExtra(EXTRA_IMAGE_INDEX, imgIndex);
        ArrayList<JPhotosInfos> info = new ArrayList<>();
        for (int i = 0; i < imgOptionEntityList.size(); i++) {
            info.add(new JPhotosInfos().build(imgOptionEntityList.get(i)));
        }
        mIntent.putExtra(PARAMS_IMGS_INFO, info);
        mActivity.startActivity(mIntent);
    }

    /**
     * Sets the same extras as Launch but starts with request code 1. The caller's onActivityResult
     * then sees the RESULT_OK that Finish sets after any like or dislike click.
     */
    public static void LaunchForResult(Activity mActivity, String imgIndex, List<StickerInfo> mImgs, List<ImgOptionEntity> imgOptionEntityList) {
        Intent mIntent = new Intent(mActivity, RankEmojiPagerActivity.class);
        mIntent.putExtra(EXTRA_IMAGE_URLS, (Serializable) mImgs);
        mIntent.putExtra(EXTRA_IMAGE_INDEX, imgIndex);
        ArrayList<JPhotosInfos> info = new ArrayList<>();
        for (int i = 0; i < imgOptionEntityList.size(); i++) {
            info.add(new JPhotosInfos().build(imgOptionEntityList.get(i)));
        }
        mIntent.putExtra(PARAMS_IMGS_INFO, info);
        mActivity.startActivityForResult(mIntent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_emoji_detail;
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, true, true);
        // getStatusBar may return null, in which case the status bar setup is skipped.
        if (immersionBar != null) {
            immersionBar.init();
        }

        mActivity = this;
        Intent mIntent = getIntent();
        if (mIntent == null) {
            finish();
            return;
        }
        // The share button is hidden on this screen.
        ibtn_share.setVisibility(View.GONE);
        mImgs = (ArrayList<StickerInfo>) mIntent.getSerializableExtra(EXTRA_IMAGE_URLS);

        // parseInt throws NumberFormatException if the extra is missing or not a number. For
        // example, "2" opens on the third sticker.
        mCurrentIndex = Integer.parseInt(mIntent.getStringExtra(EXTRA_IMAGE_INDEX));
        mInfos = (ArrayList<JPhotosInfos>) mIntent.getSerializableExtra(PARAMS_IMGS_INFO);
        // The adapter needs only each sticker's url. Each url is copied into a PhotoInfo in the
        // same order, so pager position i maps to mImgs index i.
        ArrayList<PhotoInfo> photoInfoList=new ArrayList<>();
        if (mImgs != null) {
            for (int i = 0; i < mImgs.size(); i++) {
                PhotoInfo info=new PhotoInfo();
                info.setPhotoPath(mImgs.get(i).getUrl());
                photoInfoList.add(info);

            }
        }
        // This activity is passed to the adapter as its PhotoCallback, so taps and drag ends on a
        // photo come back to onPhotoClick and onDragFinish.
        mAdapter = new EmojiPreviewAdapter(mActivity, photoInfoList, this);

    }

    @Override
    protected void initData() {
        // A missing or empty list closes the screen before setPage, which would otherwise index
        // into it.
        if (mImgs == null || mImgs.size() == 0) {
            mActivity.finish();
            return;
        }
        mViewPager.setAdapter(mAdapter);
        // The listener is added after the starting item is selected, so onPageSelected does not
        // fire for it; setPage is therefore called directly here.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(this);
        setPage();
        // 设置当前位置
        String indicatorText = getString(R.string.viewpager_indicator, mCurrentIndex + 1, mViewPager.getAdapter().getCount());
        // Only this first label gets the text prefix; onPageSelected later writes the plain
        // indicator. For example, index 0 with 10 stickers fills the indicator format with 1 and
        // 10, after the prefix.
        indicator.setText(indicatorText="今日表情榜单"+indicatorText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHeaderClicked=false;
        if (bFirstResume) {                 //第一次
            bFirstResume = false;        //不是第一次返回
        }

    }

    /**
     * 获取是否喜欢操作
     */
    private void getEmojiDetail() {
        BaseRequest request = new BaseRequest();
        // setPage must set imageId before this runs, since the request is keyed only by that id.
        request.addData("id", imageId);
        NetCore.getInstance().post("Like/emotion_detail", request,
                new CallBack<EmojiDetail>() {

                    @Override
                    public void onSuccess(BaseResponse<EmojiDetail> response) {
                        if (response.isSuccess()) {
                            emojiIsLike=response.getSimpleData();
                            // Glide cannot start a load into a destroyed activity, so the avatar
                            // is loaded only while the activity is still alive.
                            if (!isDestroyed()) {
                                GlideUtils.loadRoundImg(RankEmojiPagerActivity.this, emojiIsLike.getAvatar(), iv_header);
                            }
                            // The count line is hidden when the count is empty or "0". A count of
                            // "12" shows the line with 12 in it.
                            if (!TextUtils.isEmpty(emojiIsLike.getCount())&&!"0".equals(emojiIsLike.getCount())) {
                                tv_likes.setVisibility(View.VISIBLE);
                                tv_likes.setText("共"+emojiIsLike.getCount()+"人喜欢");
                            } else {
                                tv_likes.setVisibility(View.GONE);
                            }
                            // The server's state replaces any local toggle. "1" lights the heart,
                            // "-1" fills the dislike icon, and anything else, including null,
                            // clears both.
                            status=emojiIsLike.getIs_like();
                            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                                isLiked = true;
                                isDisLiked = false;
                                iv_like.setImageResource(R.mipmap.icon_heart_red);
                                iv_dislike.setImageResource(R.mipmap.icon_cai);
                            }  else if ("-1".equals(status)) {
                                isDisLiked = true;
                                isLiked = false;
                                iv_dislike.setImageResource(R.mipmap.icon_cai_fill);
                                iv_like.setImageResource(R.mipmap.icon_like);
                            } else {
                                isDisLiked = false;
                                isLiked = false;
                                iv_like.setImageResource(R.mipmap.icon_like);
                                iv_dislike.setImageResource(R.mipmap.icon_cai);
                            }
                        }
                        // The loading indicator is hidden on a successful reply, on an
                        // unsuccessful reply and on failure.
                        hideLoading();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        hideLoading();
                    }
                }, EmojiDetail.class);


    }



    @OnClick(R.id.iv_header)
    void setheaderClick(){
           // Opening the uploader's profile needs a loaded detail, because the uid comes from it.
           if (emojiIsLike!=null&&!isHeaderClicked){
               isHeaderClicked=true;
               OtherPersonalActivity.Launch(RankEmojiPagerActivity.this, emojiIsLike.getUid());
           }
    }


    @OnClick(R.id.tv_likes)
    void onShowLikeUser() {
       // Opens a bottom sheet listing the users from the most recently loaded detail.
       new LikeUserBottomDialog(RankEmojiPagerActivity.this,emojiIsLike.getUserlist()).show();
    }

    @OnClick(R.id.ibtn_like)
    void onLikeClick() {
        isClickLikeBtn = true;
        // From off, like turns on, dislike is cleared and status becomes "1". From on, like turns
        // off and status becomes "0". Dislike is already off in that case, because the two cannot
        // both be on after either handler.
        if (!isLiked) {
            isLiked=true;
            isDisLiked = false;
            status = "1";
            iv_like.setImageResource(R.mipmap.icon_heart_red);
            AnimationHelper.likeImageViewScaleAnimation(iv_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        } else  {
            isLiked = false;
            status = "0";
            iv_like.setImageResource(R.mipmap.icon_like);
        }
        // Re-read from the current page so the request targets the sticker on screen.
        imageId=mImgs.get(mCurrentIndex).getId();
        imageurls=mImgs.get(mCurrentIndex).getUrl();
        updateEmojiStatus(status);
    }

    @OnClick(R.id.ibtn_dislike)
    void onDisLikeClick() {
        isClickLikeBtn = true;
        // Mirrors onLikeClick: off to on sends "-1" and clears like, and on to off sends "0".
        if (!isDisLiked) {
            isDisLiked=true;
            isLiked = false;
            status = "-1";
            iv_like.setImageResource(R.mipmap.icon_like);
            iv_dislike.setImageResource(R.mipmap.icon_cai_fill);
        } else  {
            isDisLiked = false;
            status = "0";
            iv_dislike.setImageResource(R.mipmap.icon_cai);

        }

        imageId=mImgs.get(mCurrentIndex).getId();
        imageurls=mImgs.get(mCurrentIndex).getUrl();
        updateEmojiStatus(status);
    }
    /**
     * Sends the new status for imageId. On success, the sticker is mirrored into local storage
     * with the current time in milliseconds as ctime. The sticker's fields come from the pager
     * item shown when the request is sent, the same one whose id is sent.
     */
    private void updateEmojiStatus(String status) {
        BaseRequest request = new BaseRequest();
        request.addData("id", imageId);
        request.addData("status", status);
        // The sticker object is captured here rather than inside the callback, which runs later
        // when mCurrentIndex may point elsewhere.
        final StickerInfo sticker = mImgs.get(mCurrentIndex);
        // This call is a GET, while the detail request is a POST.
        NetCore.getInstance().get("Like/emotionStatus", request,
                new CallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {
                        if (response.isSuccess()) {
                            final StickerInfo stickerInfo=new StickerInfo();
                            stickerInfo.setCtime(System.currentTimeMillis()+"");
                            stickerInfo.setId(sticker.getId());
                            stickerInfo.setIdent(sticker.getIdent());
                            stickerInfo.setName(sticker.getName());
                            stickerInfo.setStickertype(sticker.getType());
                            stickerInfo.setUrl(sticker.getUrl());
                            // Where a runtime permission check is needed, the local write waits
                            // for read/write storage permission and is skipped if it is refused;
                            // otherwise it runs at once. The store receives the status parameter,
                            // not the field.
                            if (PermissionsUtils.isNeedCheckPermission(RankEmojiPagerActivity.this)) {
                                PermissionsUtils.checkReadWritePermission(new PermissionsUtils.PermissionCallBack() {
                                    @Override
                                    public void permissionCallback(boolean permissionOk) {
                                        if (permissionOk) {
                                            StickerDaoHelper.updateStickerDao(RankEmojiPagerActivity.this,stickerInfo,status);
                                        }
                                    }
                                });
                            }else{
                                StickerDaoHelper.updateStickerDao(RankEmojiPagerActivity.this,stickerInfo,status);
                            }
                        } else {
                            // An unsuccessful reply only shows its message. The flags and icons
                            // keep the change the click handler already made.
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A transport failure likewise leaves the toggled flags and icons in
                        // place.
                        ToastUtils.show(msg);
                    }
                }, BaseResult.class);

    }
    @OnClick(R.id.rl_header)
    void onClickRlHeader(){

    }
    @OnClick(R.id.ibtn_back)
    void onClickBack() {
        Finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager position under STATE_POSITION.
        outState.putInt(RankEmojiPagerActivity.STATE_POSITION, mViewPager.getCurrentItem());
    }

    /**
     * 更新当前页的表情信息并获取详情
     */
    private void setPage() {
        // mCurrentIndex must lie within mImgs, or get throws IndexOutOfBoundsException.
        imageId=mImgs.get(mCurrentIndex).getId();
        imageurls=mImgs.get(mCurrentIndex).getUrl();
        // A sticker whose top value is 3 shows "Top 3".
        tv_tops.setText("Top "+mImgs.get(mCurrentIndex).getTop());
        getEmojiDetail();
    }

    @Override
    public void onPageSelected(int position) {
        // The index is updated before setPage, so the detail request uses the newly selected
        // sticker's id.
        this.mCurrentIndex = position;
        setPage();
        // 设置当前位置
        String indicatorText = getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount());
        // After a swipe the indicator loses the prefix that initData added.
        indicator.setText(indicatorText);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoClick() {
        // A tap on the photo closes the screen through Finish, so the result code is kept.
        Finish();
    }

    @Override
    public void onDrag(float dx, float dy) {

    }

    @Override
    public void onDragFinish() {
        // If the pager's scale is still above 0.9, it snaps back to full size and position with a
        // fully opaque background. Any smaller scale closes the screen.
        if (mViewPager.getScaleX() > 0.9f) {
            mViewPager.setTranslationX(0);
            mViewPager.setTranslationY(0);
            mViewPager.setScaleX(1f);
            mViewPager.setScaleY(1f);
            mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1f)));
        } else {
            Finish();
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void startExitAnim() {
        // The header and indicator are hidden so that only the image animates back.
        rl_header.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        // The target scale and geometry come from the JPhotosInfos at the current index, so mInfos
        // needs an entry for every sticker shown.
        JAnimationUtil.startExitViewScaleAnim(mViewPager, JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(mCurrentIndex)), mInfos.get(mCurrentIndex), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Finish();
                // The system window transition is turned off because the scale animation has
                // already played the exit.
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
        // The background fade is driven by the same original scale as the zoom.
        JAnimationUtil.startEnterViewAlphaAnim(mRlRoot, JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos.get(mCurrentIndex)));
    }

    private void startDrag(float dx, float dy) {
        mViewPager.setTranslationX(dx);
        mViewPager.setTranslationY(dy);
        // Only downward drags shrink the view, about the window centre. For example, dy 300 in a
        // 1500 px tall window gives scale 0.2, so the pager is drawn at 0.8 with background alpha
        // 0.8.
        if (dy > 0) {
            mViewPager.setPivotX(JWindowUtil.getWindowWidth(this) / 2);
            mViewPager.setPivotY(JWindowUtil.getWindowHeight(this) / 2);
            float scale = Math.abs(dy) / JWindowUtil.getWindowHeight(this);
            Log.i("TTTT", scale + "");
            // Scaling is applied only while the ratio is strictly between 0 and 1, so the pager
            // never reaches zero or negative size.
            if (scale < 1.0f && scale > 0.0f) {
                mViewPager.setScaleX(1.0f - scale);
                mViewPager.setScaleY(1.0f - scale);
                mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1.0f - scale)));
            }
        }
        Log.i("TTTT", dx + "   " + dy);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through Finish so the result code is set as it is on every other exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void Finish() {
        // Without a reaction click, the default result is left unchanged.
        if (isClickLikeBtn) {
            mActivity.setResult(RESULT_OK);
        }
        mActivity.finish();
    }



}
