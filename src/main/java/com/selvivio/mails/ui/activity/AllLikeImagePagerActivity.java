/*
 * Shows a full-screen, swipeable viewer for a list of liked pictures, with the owner's avatar,
 * name and like count, a like toggle, sharing, and animated entry and exit. A launcher puts the
 * start index and each image's start position and size in an intent. initView reads the pictures
 * from MyApplication.likePicsListData and builds the adapter, and initData attaches it to the
 * pager. Whenever the current page changes, setPage loads that picture's details from the server,
 * which set picIsLike and the like state used by the header, like and share buttons. User closes
 * (back button, back key, photo tap, drag) go through startExitAnim, whose animation ends in
 * Finish.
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
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.model.entity.JPhotosInfos;
import com.selvivio.mails.model.entity.PicDetail;
import com.selvivio.mails.third.beans.PhotoInfo;
import com.selvivio.mails.third.widget.GFViewPager;
import com.selvivio.mails.third.widget.PhotoPreviewAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;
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

/**
 * 排行榜图片浏览页面
 */
public class AllLikeImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,PhotoPreviewAdapter.PhotoCallback {

    /**
     * Intent parameter names.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    /**
     * Holds an ArrayList of JPhotosInfos, one per image, giving each image's start position and
     * size for the enter and exit animations.
     */
    public static final String PARAMS_IMGS_INFO = "imgs_info";
    /**
     * Read with a default of true, so only the launcher that passes false can hide the share
     * button.
     */
    public static final String IS_SHOW_SHARE = "is_show_share";
    /**
     * Key under which onSaveInstanceState stores the pager position.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.pager)
    GFViewPager mViewPager;

    private Activity mActivity;
    private PhotoPreviewAdapter mAdapter;

    /**
     * Same list object as MyApplication.likePicsListData, so clearing that list in onDestroy also
     * empties this one.
     */
    private ArrayList<AllLikePics> mImgs;


    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    @BindView(R.id.tv_tops)
    TextView tv_tops;

    /**
     * imageId and imageurls describe the picture on the current page; setPage and onClickLike
     * refresh them from mImgs, and likePics may strip the scheme from imageurls in place.
     */
    private String imageId;
    private String imageurls;
    /**
     * Detail reply for the current picture; null until the first reply arrives, then replaced by
     * each later reply.
     */
    private PicDetail picIsLike;
    /**
     * "1" means liked and "0" not liked; sent as the status of the like request and overwritten by
     * is_like from each detail reply.
     */
    private String status = "1";
    private boolean isLiked;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_image_title)
    TextView tv_image_title;
    @BindView(R.id.ibtn_like)
    RelativeLayout ibtn_like;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.ibtn_share)
    RelativeLayout ibtn_share;
    @BindView(R.id.ibtn_dislike)
    RelativeLayout ibtn_dislike;

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;

    /**
     * Index into mImgs, mTitleList and mInfos for the visible page; set from the intent, then by
     * onPageSelected.
     */
    private int mCurrentIndex = 0;


    /**
     * Start geometry per image, indexed like mImgs; it may hold fewer entries than mImgs, which
     * startExitAnim checks before indexing.
     */
    private ArrayList<JPhotosInfos> mInfos;
    private ImageView[] imageViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_image_detail;
    }

    /**
     * 打开浏览页面
     *
     * @param activity
     * @param imageIndex  当前浏览图片的索引
     * @param imageUrls   需要显示的图片链接
     * @param imgOptions 图片的启动启动位置，大小等信息
     */
    public static void Launch(Activity activity, String imageIndex, List<AllLikePics> imageUrls, List<ImgOptionEntity> imgOptions){
        // Opens the viewer without expecting a result; the index travels as a string and is parsed
        // in initView.
        Intent intent = new Intent(activity, AllLikeImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) imageUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, imageIndex);
        ArrayList<JPhotosInfos> photosInfos = new ArrayList<>();
        for (int i=0;i<imgOptions.size();i++){
            photosInfos.add(new JPhotosInfos().build(imgOptions.get(i)));
        }
        intent.putExtra(PARAMS_IMGS_INFO, photosInfos);
        activity.startActivity(intent);
    }

    /**
     * 打开浏览页面,带回调处理，需要重写Activity回调监听
     *
     * @param activity
     * @param imageIndex  当前浏览图片的索引
     * @param imageUrls   需要显示的图片链接
     * @param imgOptions 图片的启动启动位置，大小等信息
     */
    public static void LaunchForResult(Activity activity, String imageIndex, List<AllLikePics> imageUrls, List<ImgOptionEntity> imgOptions){
        Intent intent = new Intent(activity, AllLikeImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) imageUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, imageIndex);
        ArrayList<JPhotosInfos> photosInfos = new ArrayList<>();
        for (int i=0;i<imgOptions.size();i++){
            photosInfos.add(new JPhotosInfos().build(imgOptions.get(i)));
        }
        intent.putExtra(PARAMS_IMGS_INFO, photosInfos);
        // Request code 1; the viewer sets RESULT_OK on close only after a like tap, so the caller
        // can tell whether anything changed.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 打开浏览页面,带回调处理，需要重写Activity回调监听
     *
     * @param activity
     * @param imageIndex  当前浏览图片的索引
     * @param imageUrls   需要显示的图片链接
     * @param imgOptions 图片的启动启动位置，大小等信息
     */
    public static void LaunchForResult(Activity activity, String imageIndex, List<AllLikePics> imageUrls, List<ImgOptionEntity> imgOptions,boolean isShowShare){
        Intent intent = new Intent(activity, AllLikeImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) imageUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, imageIndex);
        intent.putExtra(IS_SHOW_SHARE, isShowShare);
        ArrayList<JPhotosInfos> photosInfos = new ArrayList<>();
        for (int i=0;i<imgOptions.size();i++){
            photosInfos.add(new JPhotosInfos().build(imgOptions.get(i)));
        }
        intent.putExtra(PARAMS_IMGS_INFO, photosInfos);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initView() {
        // Black status bar; init is skipped when getStatusBar returns null.
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
        mActivity = this;

        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }

        // The image list comes from the shared MyApplication.likePicsListData, not from the
        // EXTRA_IMAGE_URLS extra the launchers put in the intent; onDestroy clears that shared
        // list when the page closes, so callers must fill it again before each launch.
        mImgs = (ArrayList<AllLikePics>) MyApplication.likePicsListData;

        // An absent or empty index falls back to the first picture, e.g. null becomes "0" and
        // mCurrentIndex becomes 0.
        String str=intent.getStringExtra(EXTRA_IMAGE_INDEX);
        if(TextUtils.isEmpty(str)) str="0";
        mCurrentIndex=Integer.parseInt(str);
        mInfos = (ArrayList<JPhotosInfos>) intent.getSerializableExtra(PARAMS_IMGS_INFO);

        ArrayList<PhotoInfo> data = new ArrayList<>();
        // A null or empty shared list skips these lookups, and initData then closes the page.
        if (mImgs != null && !mImgs.isEmpty()) {
            imageId = mImgs.get(mCurrentIndex).getPid();
            imageurls = mImgs.get(mCurrentIndex).getOriginalurl();
        }
        // The ranking badge and dislike button are hidden whatever the intent holds.
        tv_tops.setVisibility(View.GONE);
        ibtn_dislike.setVisibility(View.GONE);
        boolean isShowShare = intent.getBooleanExtra(IS_SHOW_SHARE, true);
        if(!isShowShare){
            ibtn_share.setVisibility(View.GONE);
        }
        // Builds one PhotoInfo per picture from its path, and a title list in the same order, so
        // titles and pages share indexes.
        if (mImgs != null) {
            for (int i = 0; i < mImgs.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(mImgs.get(i).getPath());
                data.add(photoInfo);
                mTitleList.add(mImgs.get(i).getTitle());
            }
        }

        // mAdapter is only created here; initData attaches it to the pager.
        mAdapter = new PhotoPreviewAdapter(mActivity, data, this);
    }

    @Override
    protected void initData() {
        if (mImgs == null || mImgs.size() == 0) {
            mActivity.finish();
            return;
        }

        // Keeps two pages loaded on each side of the current one, so nearby images are ready when
        // swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // The listener is added after setCurrentItem, so the initial selection never reaches
        // onPageSelected; setPage is therefore called directly to load details for the first page.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(this);
        setPage();
        // Shows a one-based position, e.g. index 2 of 5 images passes 3 and 5 to the indicator
        // string.
        String string = getString(R.string.viewpager_indicator, mCurrentIndex + 1, mViewPager.getAdapter().getCount());
        indicator.setText(string);
        // The size check keeps a missing title from indexing past mTitleList; an empty title hides
        // the view, and a present one is decoded before display.
        if(mCurrentIndex < mTitleList.size() && !TextUtils.isEmpty(mTitleList.get(mCurrentIndex))){
            tv_image_title.setVisibility(View.VISIBLE);
            tv_image_title.setText(AppUtils.decode(mTitleList.get(mCurrentIndex)));
        }else{
            tv_image_title.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the enter animation play only on the first onResume, not again when returning from
     * another screen.
     */
    private boolean bFirstResume = true;
    /**
     * Set by any like tap, even one later undone; Finish then returns RESULT_OK.
     */
    private boolean isClickLikeBtn=false;
    /**
     * Stops quick repeated taps from opening the profile twice; onResume clears it so the avatar
     * works again after returning.
     */
    private boolean isHeaderClicked=false;

    @Override
    protected void onResume() {
        super.onResume();
        isHeaderClicked=false;
        if(bFirstResume){
            startImgAnim();
            bFirstResume =false;
        }
    }

    /**
     * Posts the current imageId to Like/picsdetail and, on a successful reply, fills the header
     * from it: the avatar, the decoded nickname, a like-count line hidden when the count is empty
     * or "0", and the heart icon from is_like. hideLoading runs after both success and failure.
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

                    // Glide is skipped once the activity is destroyed, since the reply can arrive
                    // after the page has closed.
                    if(!isDestroyed()) {
                        GlideUtils.loadRoundImg(AllLikeImagePagerActivity.this, picIsLike.getAvatar(), iv_header);
                    }


                    if(!TextUtils.isEmpty(picIsLike.getNickname())) {
                        tv_user_name.setVisibility(View.VISIBLE);
                        tv_user_name.setText(AppUtils.decode(picIsLike.getNickname()));
                    }else{
                        tv_user_name.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(picIsLike.getCount()) && !"0".equals(picIsLike.getCount())) {
                        tv_likes.setVisibility(View.VISIBLE);
                        // E.g. a count of "12" shows 共12人喜欢.
                        tv_likes.setText("共" + picIsLike.getCount() + "人喜欢");
                    }else{
                        tv_likes.setVisibility(View.GONE);
                    }
                    // Any is_like other than "1", including null, shows the unliked icon.
                    status = picIsLike.getIs_like();
                    if (!TextUtils.isEmpty(status) && status.equals("1")) {
                        isLiked = true;
                        iv_like.setImageResource(R.mipmap.icon_heart_red);
                    } else {
                        isLiked = false;
                        iv_like.setImageResource(R.mipmap.icon_like);
                    }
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

        }, PicDetail.class);

    }

    @OnClick({R.id.rl_header})
    void onClickRlHeader(){

    }

    @OnClick({R.id.iv_header})
    void setheaderClick(){
        // The owner's id comes from the detail reply, so taps before it arrives are ignored.
        if(picIsLike != null && !isHeaderClicked) {
            isHeaderClicked = true;
            OtherPersonalActivity.Launch(this, picIsLike.getFb_uid());
        }
    }

    @OnClick({R.id.tv_likes})
    void onShowLikeUser(){
        new LikeUserBottomDialog(this,picIsLike.getUserlist()).show();
    }

    /**
     * Flips the like state and icon at once, before the server answers, then sends the new status
     * for the current picture. Only liking plays the scale animation; unliking just swaps the
     * icon.
     */
    @OnClick({R.id.ibtn_like})
    void onClickLike() {
        isClickLikeBtn=true;
        if (!isLiked) {
            isLiked = true;
            status = "1";
            iv_like.setImageResource(R.mipmap.icon_heart_red);
            AnimationHelper.likeImageViewScaleAnimation(iv_like);
        } else {
            isLiked= false;
            status = "0";
            iv_like.setImageResource(R.mipmap.icon_like);
        }

        // The url sent to the server is the picture's path, not its original url.
        imageId = mImgs.get(mCurrentIndex).getPid();
        imageurls = mImgs.get(mCurrentIndex).getPath();
        likePics(status);

    }

    /**
     * Sends status, pid and the picture url without its scheme to Like/imagestatus. Only failures
     * are shown, as a toast with the server message or the error text.
     */
    private void likePics(String status) {
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("pid", imageId);
        // 去掉链接的协议头
        if(!TextUtils.isEmpty(imageurls)){
            if(imageurls.startsWith("https://")){
                imageurls = imageurls.substring("https://".length());
            }else if(imageurls.startsWith("http://")){
                imageurls = imageurls.substring("http://".length());
            }
        }
        request.addData("url", imageurls);
        NetCore.getInstance().post("Like/imagestatus", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);

    }

    @OnClick({R.id.ibtn_share})
    void onShare(){
        //分享
        // picIsLike stays null until the first detail reply arrives, so taps before then do
        // nothing.
        if (picIsLike == null) {
            return;
        }
        // filePath gets the imageView2 suffix added unless imageurls already has it, e.g. a.jpg
        // becomes a.jpg?imageView2/1/w/500/h/500.
        String filePath = imageurls;
        if(!imageurls.contains("?imageView2/1/w/500/h/500")){
            filePath += "?imageView2/1/w/500/h/500";
        }

        ForwardBean forwardBean = new ForwardBean();
        forwardBean.setForwardType("5");
        forwardBean.setFromUserId("");//转发来自谁
        forwardBean.setTopType("1");
        // The share text is set only when the current picture has a title.
        if(!TextUtils.isEmpty(mImgs.get(mCurrentIndex).getTitle())) {
            forwardBean.setShareContent(mImgs.get(mCurrentIndex).getTitle());
        }
        forwardBean.setPid(imageId);
        forwardBean.setImageUrl(imageurls);
        // The sender's avatar and name come from the stored login record.
        TLoginDao loginDao = new TLoginDao(this);
        forwardBean.setFromUserAvatar(loginDao.find().getAvatar());
        forwardBean.setFromUserName(loginDao.find().getName());
        forwardBean.setCtime(mImgs.get(mCurrentIndex).getCtime());
        forwardBean.setImageWidth(mImgs.get(mCurrentIndex).getWidth());
        forwardBean.setImageHeight(mImgs.get(mCurrentIndex).getHeight());

        forwardBean.setLikeType("1");
        // The early return above makes sure the detail request has finished.
        forwardBean.setLikeUid(picIsLike.getFb_uid());
        // likePics gets the url with the suffix removed and likePicsMin gets the suffixed form,
        // whichever form imageurls held.
        forwardBean.setLikePics(imageurls.contains("?imageView2/1/w/500/h/500")?imageurls.replace("?imageView2/1/w/500/h/500",""):imageurls);
        forwardBean.setLikePicsMin(filePath);

        ShareForwardBottomDialog dialog = new ShareForwardBottomDialog(this, forwardBean);
        dialog.show();
    }

    /**
     * Closes through the exit animation, the same as the back key.
     */
    @OnClick({R.id.ibtn_back})
    void onClickBack() {
        startExitAnim();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves mCurrentIndex to the new page, reloads its details through setPage, and redraws the
     * indicator and title the same way initData does.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtils.e("onPageSelected:mCurrentIndex:" + mCurrentIndex + "  position:" + position);
        mCurrentIndex = position;
        setPage();
        String string = getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount());
        indicator.setText(string);
        if(mCurrentIndex < mTitleList.size() && !TextUtils.isEmpty(mTitleList.get(mCurrentIndex))){
            tv_image_title.setVisibility(View.VISIBLE);
            tv_image_title.setText(AppUtils.decode(mTitleList.get(mCurrentIndex)));
        }else{
            tv_image_title.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Points imageId and imageurls at the picture at mCurrentIndex and starts its detail request,
     * whose reply updates picIsLike and the header.
     */
    private void setPage() {
        imageId = mImgs.get(mCurrentIndex).getPid();
        imageurls = mImgs.get(mCurrentIndex).getPath();
        isPicsLikes();
    }

    /**
     * Titles in mImgs order, filled once in initView.
     */
    List<String> mTitleList=new ArrayList<>();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept while the page is only rebuilt, e.g. on rotation, which reads it again.
        if (isFinishing()) {
            MyApplication.likePicsListData.clear();
        }
    }


    @Override
    public void onPhotoClick() {
        startExitAnim();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Snaps back if the drag left the pager above 90% scale, and closes otherwise. E.g. scaleX
     * 0.95 resets translation, scale and an opaque background, while 0.8 starts the exit
     * animation.
     */
    @Override
    public void onDragFinish() {
        if(mViewPager.getScaleX() > 0.9f){
            mViewPager.setTranslationX(0);
            mViewPager.setTranslationY(0);
            mViewPager.setScaleX(1.0f);
            mViewPager.setScaleY(1.0f);
            mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1.0f)));
        }else{
            startExitAnim();
        }
    }

    @Override
    public void onDrag(float dx, float dy){

    }

    /**
     * Hides the header, indicator and title first, so they are gone while the pager animates out,
     * then calls Finish with no window transition when the animation ends.
     */
    public void startExitAnim(){

        rl_header.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        tv_image_title.setVisibility(View.GONE);

        // With no geometry for this index, e.g. index 5 when mInfos has five entries, the pager
        // just fades out instead of scaling back to the image's start position.
        if(mCurrentIndex >= mInfos.size()){
            JAnimationUtil.endExitViewAlphaAnim(mViewPager, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Finish();
                    mActivity.overridePendingTransition(0,0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            return;
        }

        // Scales the pager back using the start scale JBitmapUtils derives from this index's
        // mInfos entry, then finishes when the animation ends.
        JAnimationUtil.startExitViewScaleAnim(mViewPager, JBitmapUtils.getCurrentPicOriginalScale(mActivity,mInfos.get(mCurrentIndex)), mInfos.get(mCurrentIndex), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Finish();
                mActivity.overridePendingTransition(0,0);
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
     * Scales the pager in from the current picture's start geometry and fades in the root
     * background; both animations take the same scale value from JBitmapUtils.
     */
    public void startImgAnim(){
        JAnimationUtil.startEnterViewScaleAnim(mViewPager, JBitmapUtils.getCurrentPicOriginalScale(mActivity,mInfos.get(mCurrentIndex)), mInfos.get(mCurrentIndex), new Animator.AnimatorListener() {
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

        JAnimationUtil.startEnterViewAlphaAnim(mRlRoot,JBitmapUtils.getCurrentPicOriginalScale(mActivity,mInfos.get(mCurrentIndex)));

    }

    private void startDrag(float dx, float dy) {
        mViewPager.setTranslationX(dx);
        mViewPager.setTranslationY(dy);

        if(dy > 0) {
            mViewPager.setPivotX(JWindowUtil.getWindowWidth(this) / 2);
            mViewPager.setPivotY(JWindowUtil.getWindowHeight(this) / 2);

            float scale = Math.abs(dy) / JWindowUtil.getWindowHeight(this);
            Log.i("TTTT",""+scale);
            if (scale < 1 && scale > 0) {
                mViewPager.setScaleX(1 - scale);
                mViewPager.setScaleY(1 - scale);

                mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1-scale)));
            }
        }
        Log.i("TTTT",""+dx+"   "+dy);
    }

    /**
     * The back key press is consumed, so the viewer closes through startExitAnim instead of
     * finishing at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startExitAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets RESULT_OK only when the like button was used and otherwise leaves the default result,
     * then finishes.
     */
    private void Finish(){
        if(isClickLikeBtn) {
            mActivity.setResult(RESULT_OK);
        }
        mActivity.finish();
    }

}
