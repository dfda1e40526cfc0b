/*
 * Shows a work's images in a full-screen pager, starting from a chosen image, with a caption and
 * an "n of total" indicator. LaunchForResult packs the images, the start index as a string,
 * per-image geometry and the work id into the intent; initView reads them back and builds the
 * adapter, initData attaches it, and the first onResume plays the enter animation. Paging runs
 * through setPage, which keeps the current id, url and caption in step with mCurrentIndex. The
 * back button, back key, a photo tap or a large enough drag all end in startExitAnim, then Finish.
 * The comment and forward buttons fetch server data for the current page before opening their
 * dialogs.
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
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.JPhotosInfos;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.model.entity.PicDetail;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.model.entity.WorksArticleDetailData;
import com.selvivio.mails.third.beans.PhotoInfo;
import com.selvivio.mails.third.widget.GFViewPager;
import com.selvivio.mails.third.widget.PhotoPreviewAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.widget.WorksPicDetailCommentBottomDialog;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JAnimationUtil;
import com.selvivio.mails.utils.photos.JBitmapUtils;
import com.selvivio.mails.utils.photos.JStringUtils;
import com.selvivio.mails.utils.photos.JWindowUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorksPicDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoPreviewAdapter.PhotoCallback {

    /**
     * Bundle key under which onSaveInstanceState stores the pager's current item.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String PARAMS_IMGS_INFO = "imgs_info";

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.pager)
    GFViewPager mViewPager;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.rl_works_pic_detail_comment)
    RelativeLayout rl_works_pic_detail_common;
    @BindView(R.id.iv_works_pic_detail_forward)
    ImageView iv_works_pic_detail_forward;
    @BindView(R.id.tv_works_pic_content)
    TextView tv_works_pic_content;
    @BindView(R.id.tv_pic_detail_comment)
    TextView tv_pic_detail_common;
    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;


    private PhotoPreviewAdapter mAdapter;
    private Activity mActivity;
    private ArrayList<WorksArticleData> mImgs;
    /**
     * Last comment dialog shown, kept so that onActivityResult and updateWorksPicDetail can
     * refresh it in place.
     */
    WorksPicDetailCommentBottomDialog fragment;
    private String worksId;
    /**
     * Id of the image on the current page; it is sent with the article-info requests and passed to
     * the comment screen.
     */
    private String workPicId;
    private String imageurls;

    /**
     * Per-image geometry used by the enter and exit animations; it is built from a separate list,
     * so startExitAnim checks the index against its size.
     */
    private ArrayList<JPhotosInfos> mInfos;

    /**
     * Index of the page on screen; setPage, the indicator, the animations and the forward payload
     * all read it.
     */
    private int mCurrentIndex = 0;
    private String status = "1";

    /**
     * Lets onResume play the enter animation only on the first resume, not on returns from
     * CommentArticleActivity.
     */
    private boolean bFirstResume = true;

    /**
     * When true, Finish reports RESULT_OK to the launching activity.
     */
    private boolean isClickLikeBtn = false;
    private PicDetail picIsLike;

    private boolean isHeaderClicked = false;

    private ImageView[] imageViews;


    /**
     * The start position is passed as a string and parsed in initView; for example "2" opens the
     * third image. Each ImgOptionEntity becomes a JPhotosInfos in the same order, and the screen
     * starts with request code 1.
     */
    public static void LaunchForResult(Activity activity, String currentPosition, List<WorksArticleData> images, List<ImgOptionEntity> imgs, String worksId) {
        Intent intent = new Intent(activity, WorksPicDetailActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) images);
        intent.putExtra(EXTRA_IMAGE_INDEX, currentPosition);
        intent.putExtra("worksId", worksId);
        ArrayList<JPhotosInfos> mInfos = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            JPhotosInfos jInfo = new JPhotosInfos().build(imgs.get(i));
            mInfos.add(jInfo);
        }
        intent.putExtra(PARAMS_IMGS_INFO, mInfos);
        activity.startActivityForResult(intent, 1);
    }
    @Override
    protected void initView() {
        // Status bar colour and style come from BaseActivity's getStatusBar; init runs only when
        // it returned a bar.
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
        mActivity = this;
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mImgs = (ArrayList<WorksArticleData>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        worksId = intent.getStringExtra("worksId");
        String imageIndex = intent.getStringExtra(EXTRA_IMAGE_INDEX);
        // A null or empty index falls back to "0"; a non-numeric string makes Integer.parseInt
        // throw NumberFormatException.
        mCurrentIndex = Integer.parseInt(TextUtils.isEmpty(imageIndex) ? "0" : imageIndex);
        mInfos = (ArrayList<JPhotosInfos>) intent.getSerializableExtra(PARAMS_IMGS_INFO);
        ArrayList<PhotoInfo> imgsInfo = new ArrayList<>();
        workPicId = mImgs.get(mCurrentIndex).getId();
        imageurls = mImgs.get(mCurrentIndex).getMedia_url();
        tv_works_pic_content.setText(mImgs.get(mCurrentIndex).getContent());
        if (mImgs != null) {
            // One PhotoInfo per image in list order, so pager positions match mImgs indices.
            for (int i = 0; i < mImgs.size(); i++) {
               PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(mImgs.get(i).getMedia_url());
                imgsInfo.add(info);
            }
        }
        mAdapter = new PhotoPreviewAdapter(mActivity, imgsInfo, this);
    }

    @Override
    protected void initData() {
        // An empty image list closes the screen before any pager setup.
        if (mImgs == null || mImgs.size() == 0) {
            mActivity.finish();
            return;
        }

        // Keeps two pages built on each side of the current one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // The listener is added after the initial page is set, so that setPage is called directly
        // below rather than through onPageSelected.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(this);

        setPage();


        // The indicator uses a 1-based position; for example index 2 of 5 images is formatted with
        // the arguments 3 and 5.
        final String txt = getString(R.string.viewpager_indicator, mCurrentIndex + 1, mViewPager.getAdapter().getCount());
        indicator.setText(txt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHeaderClicked = false;
        if (bFirstResume) {
            startImgAnim();
            bFirstResume = false;
        }
    }

    @OnClick({R.id.ibtn_back})
    void onClickBack() {
        startExitAnim();
    }

    @OnClick({R.id.rl_works_pic_detail_comment})

    void onCommonDetail() {

        getWorksPicDetail();

    }
    /**
     * Sends a GET to User/getArticleInfo with the current image's id. A successful reply opens a
     * new comment dialog tagged "Comment" and stores it in fragment. A server-side failure or a
     * transport error shows its message as a toast.
     */
    private void getWorksPicDetail() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workPicId);
        NetCore.getInstance().get("User/getArticleInfo", baseRequest, new CallBack<WorksArticleDetailData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<WorksArticleDetailData> response) {
                if (response.isSuccess()) {
                    // A reply after the screen was left or sent to the background is dropped: the
                    // dialog can't be added once the state is saved.
                    if (getSupportFragmentManager().isStateSaved()) {
                        return;
                    }
                    WorksArticleDetailData data = response.getSimpleData();
                    fragment = WorksPicDetailCommentBottomDialog.newInstance(data);
                    fragment.show(getSupportFragmentManager(), "Comment");
                } else {
                    ToastUtils.show(response.getMsg());

                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);

            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksArticleDetailData.class);

    }
    /**
     * Opens the comment editor for the current image under request code 10001, which
     * onActivityResult matches, and slides it up from the bottom.
     */
    @OnClick({R.id.tv_pic_detail_comment})
    void onClickComment() {
        Intent intent = new Intent(this, CommentArticleActivity.class);
        intent.putExtra("SID", workPicId);
        startActivityForResult(intent, 10001);
        this.overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
    }

    /**
     * Called from initData and on every page change. It refreshes workPicId, imageurls and the
     * caption so that later requests and the forward payload refer to the page on screen.
     */
    private void setPage() {
            workPicId = mImgs.get(mCurrentIndex).getId();
            imageurls = mImgs.get(mCurrentIndex).getMedia_url();
            tv_works_pic_content.setText(mImgs.get(mCurrentIndex).getContent());

    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index must be updated before setPage, which reads it.
        mCurrentIndex = position;

        setPage();


        final String txt = getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount());
        indicator.setText(txt);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoClick() {
        startExitAnim();
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
    }

    @Override
    public void onDragFinish() {
        // Snap back if only slightly shrunk, otherwise close
        if (mViewPager.getScaleX() > 0.90f){
            mViewPager.setTranslationX(0);
            mViewPager.setTranslationY(0);
            mViewPager.setScaleX(1f);
            mViewPager.setScaleY(1f);
            mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1f)));
        }else {
            startExitAnim();
        }

    }


    /**
     * Hides the header, indicator and caption, then plays one of two exits. When there is no
     * geometry entry for the current page (for example index 4 with only 3 entries), the pager
     * fades out. Otherwise it scales back toward that image's original on-screen size. Both paths
     * end in Finish.
     */
    public void startExitAnim(){
        rl_header.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        tv_works_pic_content.setVisibility(View.GONE);
        if (mCurrentIndex >= mInfos.size()){
            JAnimationUtil.endExitViewAlphaAnim(mViewPager, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    Finish();
                    // Turning off the window transition leaves the view animation as the last
                    // thing shown.
                    mActivity.overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
        }else {
            JAnimationUtil.startExitViewScaleAnim(mViewPager, JBitmapUtils.getCurrentPicOriginalScale(mActivity,mInfos.get(mCurrentIndex)), mInfos.get(mCurrentIndex),new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    Finish();
                    mActivity.overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
        }
    }




    /**
     * Scales the pager in from the current image's original size and fades in the root background
     * from the same scale. Both animations read the geometry entry at mCurrentIndex.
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
    /**
     * Moves the pager by the drag offsets. Only a downward drag shrinks it, around the screen
     * centre, to 1 minus the ratio of drag to window height. For example, 200 px on a 2000 px
     * screen gives 0.9, which is the value onDragFinish compares against.
     */
    private void startDrag(float deltaX, float deltaY){
        mViewPager.setTranslationX(deltaX);
        mViewPager.setTranslationY(deltaY);
        if (deltaY > 0){
            mViewPager.setPivotX(JWindowUtil.getWindowWidth(this) / 2);
            mViewPager.setPivotY(JWindowUtil.getWindowHeight(this) / 2);
            float dragBili = Math.abs(deltaY) / JWindowUtil.getWindowHeight(this);
            Log.i("TTTT","" + dragBili);
            // The bounds keep the scale and the background alpha strictly between 0 and 1; a drag
            // of the full height or more leaves the previous values in place.
            if (dragBili < 1 && dragBili > 0){
                mViewPager.setScaleX(1f - dragBili);
                mViewPager.setScaleY(1f - dragBili);
                mRlRoot.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(1f - dragBili)));
            }
        }
        Log.i("TTTT",deltaX + "   " + deltaY);

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed and turned into the exit animation; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                startExitAnim();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * All exits go through here so that the result code is set before the activity finishes.
     */
    private void Finish(){
        if (isClickLikeBtn){
            mActivity.setResult(RESULT_OK);
        }
        mActivity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the comment editor refreshes the dialog only while it exists
        // and is visible; otherwise nothing is fetched.
        if(resultCode == RESULT_OK && requestCode == 10001){
            if (fragment != null){
                if (fragment.isVisible()){
                    updateWorksPicDetail();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the same request as getWorksPicDetail, but pushes the reply into the dialog that is
     * already open instead of creating a new one, and only while that dialog is visible.
     */
    private void updateWorksPicDetail() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workPicId);
        NetCore.getInstance().get("User/getArticleInfo", baseRequest, new CallBack<WorksArticleDetailData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<WorksArticleDetailData> response) {
                if (response.isSuccess()){
                    WorksArticleDetailData data = response.getSimpleData();
                    if (fragment != null) {
                        if (fragment.isVisible())
                            fragment.setData(data);
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksArticleDetailData.class);

    }

    /**
     * POSTs to User/workDetail with the work id and builds a type "6" ForwardBean from the work's
     * author and cover data. The current page's caption and small image are added, and the
     * creation time is the current millis as a string.
     */
    @OnClick({R.id.iv_works_pic_detail_forward})
    void worksPicDetailForward() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", worksId);
        NetCore.getInstance().post("User/workDetail", baseRequest, new CallBack<OpeningWorksInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                        if (response.isSuccess()){
                            OpeningWorksInfo info = response.getSimpleData();
                            // A successful reply with no data does nothing.
                            if (info != null){

                                ForwardBean forwardBean = new ForwardBean();
                                forwardBean.setForwardType("6");
                                forwardBean.setFromUserId(info.getUid());
                                forwardBean.setPid(worksId);
                                forwardBean.setImageUrl(info.getMin_cover_pic());
                                forwardBean.setFromUserAvatar(info.getAuthor_avatar());
                                forwardBean.setFromUserName(info.getAuthor_name());
                                forwardBean.setCtime(System.currentTimeMillis() + "");
                                forwardBean.setWorksType(info.getType());
                                forwardBean.setWorksTitle(info.getName());
                                forwardBean.setShareId(worksId);
                                forwardBean.setWorksArticleId(workPicId);
                                forwardBean.setWorksArticleTitle(mImgs.get(mCurrentIndex).getContent());
                                forwardBean.setWorksArticlePicsMin(mImgs.get(mCurrentIndex).getMin_media_url());
                                // A reply after the screen was closed has no window to show
                                // the dialog in.
                                if (isFinishing()) {
                                    return;
                                }
                                ShareForwardBottomDialog dialog = new ShareForwardBottomDialog(WorksPicDetailActivity.this, forwardBean);
                                dialog.show();
                            }
                        }else {
                            ToastUtils.show(response.getMsg());
                        }

                    }


                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(error);

                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                }, OpeningWorksInfo.class);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_pic_detail;
    }

    @OnClick(R.id.rl_header)
    void onClickRlHeader(){


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
