/*
 * Lets the user write a new article for a work, or edit an existing one, with a title, body text
 * and one cover image. initView picks the mode from the Intent: passed WorksArticleData fills the
 * form for editing, and without it a draft saved in application properties is restored. Picking or
 * shooting a cover sets imgUrl in onActivityResult. The header's right button validates the input,
 * then uploads a local cover through uploadFile, whose success stores the returned URL in
 * servicePics and calls addAndEditArticle. Back navigation either asks before leaving an edit or
 * offers to save or discard the new-article draft.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.SelectPictureUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.io.File;
import java.util.List;

/**
 * Implements the header listener so that onLeftClick acts as back and onRightClick acts as
 * publish.
 */
public class CreateMyWorksArticleActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.et_service_title)
    EditText et_service_title;
    @BindView(R.id.et_service_content)
    EditText et_service_content;
    @BindView(R.id.ibtn_picture)
    RelativeLayout ibtn_picture;
    @BindView(R.id.ibtn_take_photo)
    RelativeLayout ibtn_take_photo;
    @BindView(R.id.ibtn_bold)
    RelativeLayout ibtn_bold;
    @BindView(R.id.riv_service_cover)
    RoundImageView riv_service_cover;
    @BindView(R.id.rl_service_cover)
    RelativeLayout rl_service_cover;

    /**
     * Local path of a newly chosen cover or of a restored draft image. Empty means there is no new
     * image, and a non-empty value makes publishing upload the file before the article request is
     * sent.
     */
    private String imgUrl = "";
    /**
     * Work the article belongs to, read from the Intent and sent as work_id on every add or edit
     * request.
     */
    private String workId = "";

    /**
     * Property keys under which the new-article draft is stored in the application. Writing empty
     * strings to them is how the draft is cleared.
     */
    public final String WORKS_ARTICLE_TITLE = "WORKS_ARTICLE_TITLE";
    public final String WORKS_ARTICLE_CONTENT = "WORKS_ARTICLE_CONTENT";
    public final String WORKS_ARTICLE_IMAGE = "WORKS_ARTICLE_IMAGE";
    /**
     * Non-null only in edit mode. Its presence switches back handling to the leave-confirm dialog
     * and sets the header title in initView.
     */
    private WorksArticleData worksArticleData;

    /**
     * These are the values sent to the server. Title and content are copied from the fields at
     * publish time, servicePics holds the remote cover URL from the edited article or a finished
     * upload, and a non-empty articleId selects edit over add.
     */
    private String serviceTitle;
    private String serviceContent;
    private String servicePics;
    private String articleId;

    /**
     * Starts the screen for a result with request code 10003. Pass null data to create a new
     * article instead of editing one.
     */
    public static void Launch(Activity activity, WorksArticleData data, String workId) {
        Intent intent = new Intent(activity, CreateMyWorksArticleActivity.class);
        intent.putExtra("worksArticleData", data);
        intent.putExtra("workId", workId);
        activity.startActivityForResult(intent, 10003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_my_service;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        workId = getIntent().getStringExtra("workId");
        worksArticleData = (WorksArticleData) getIntent().getSerializableExtra("worksArticleData");
        // Sliding from the left edge until it opens hides the keyboard and finishes directly,
        // skipping the draft and leave dialogs that the back key shows.
        SmartSwipe.wrap(this).addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(.5f)
                .enableLeft()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        DeviceUtils.hideKeyBoard(CreateMyWorksArticleActivity.this);
                        finish();
                    }
                });

        if (worksArticleData != null) {
            headerView.setTitle("编辑");
            articleId = worksArticleData.getId();
            serviceContent = worksArticleData.getContent();
            // Stored content and title go through AppUtils.decode only for display. serviceContent
            // and serviceTitle keep the raw values until publish overwrites them with the field
            // text.
            et_service_content.setText(AppUtils.decode(serviceContent));
            serviceTitle = worksArticleData.getName();
            et_service_title.setText(AppUtils.decode(serviceTitle));
            // The existing remote cover stays in servicePics, so an edit without a new image can
            // be published without an upload.
            servicePics = worksArticleData.getMedia_url();
            if (!TextUtils.isEmpty(servicePics)) {
                GlideUtils.loadRoundImg(this, servicePics, riv_service_cover);
                rl_service_cover.setVisibility(View.VISIBLE);
            } else {
                rl_service_cover.setVisibility(View.GONE);
            }
        } else {
            getDraft();
        }
    }

    @Override
    protected void initData() {

    }

    private void getDraft() {
        // Each draft field is restored on its own, so a draft holding only a title leaves the
        // content field and the cover untouched.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty(WORKS_ARTICLE_TITLE))) {
            et_service_title.setText(MyApplication.getInstance().getProperty(WORKS_ARTICLE_TITLE));
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty(WORKS_ARTICLE_CONTENT))) {
            et_service_content.setText(MyApplication.getInstance().getProperty(WORKS_ARTICLE_CONTENT));
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty(WORKS_ARTICLE_IMAGE))) {
            // The restored image is put in imgUrl rather than servicePics, so publishing a draft
            // uploads it again from this path.
            imgUrl = MyApplication.getInstance().getProperty(WORKS_ARTICLE_IMAGE);
            rl_service_cover.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImg(this, imgUrl, riv_service_cover);
        }

    }

    @OnClick(R.id.et_service_content)
    void onContentClick() {
        et_service_content.setFocusable(true);
        et_service_content.setFocusableInTouchMode(true);
        et_service_content.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that the same dialogs as the header's left button run instead
        // of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (worksArticleData != null) {
                showEditBackConfirmDialog();
            } else {
                saveOrFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        if (worksArticleData != null) {
            showEditBackConfirmDialog();
        } else {
            saveOrFinish();
        }
    }

    private void showEditBackConfirmDialog() {
        new NewSysDialog(this, "提示",
                "暂未提交审核", "取消", "继续退出", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * Finishes at once when title, content and imgUrl are all empty, as on a fresh screen with no
     * draft. Anything typed or chosen brings up the save-draft dialog instead.
     */
    private void saveOrFinish() {
        if (TextUtils.isEmpty(et_service_title.getText().toString()) && TextUtils.isEmpty(et_service_content.getText().toString()) && TextUtils.isEmpty(imgUrl)) {
            finish();
        } else {
            onBackClick();
        }
    }

    private void onBackClick() {
        DeviceUtils.hideKeyBoard(this);
        showBackConfirmDialog();
    }

    /**
     * The left button discards the draft by writing empty strings to all three keys, and the right
     * button saves the current field text and imgUrl. Both buttons finish the activity.
     */
    private void showBackConfirmDialog() {
        new NewSysDialog(this, "提示",
                "是否保存草稿", "取消", "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                MyApplication.getInstance().setProperty(WORKS_ARTICLE_TITLE, "");
                MyApplication.getInstance().setProperty(WORKS_ARTICLE_CONTENT, "");
                MyApplication.getInstance().setProperty(WORKS_ARTICLE_IMAGE, "");
                dialog.dismiss();
                finish();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                MyApplication.getInstance().setProperty(WORKS_ARTICLE_TITLE, et_service_title.getText().toString());
                MyApplication.getInstance().setProperty(WORKS_ARTICLE_CONTENT, et_service_content.getText().toString());
                MyApplication.getInstance().setProperty(WORKS_ARTICLE_IMAGE, imgUrl);
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * Checks run in order: title, then content, then cover. With a local image the upload runs
     * first and the article request follows from its callback. Without one, only an edit that
     * still has its remote cover can publish.
     */
    @Override
    public void onRightClick(View view) {
        if (TextUtils.isEmpty(et_service_title.getText().toString())) {
            ToastUtils.show("请输入标题");
            return;
        } else {
            serviceTitle = et_service_title.getText().toString();
        }
        if (TextUtils.isEmpty(et_service_content.getText().toString())) {
            ToastUtils.show("请输入内容");
            return;
        } else {
            serviceContent = et_service_content.getText().toString();
        }
        //首先上传图片
        if (!TextUtils.isEmpty(imgUrl)) {
            showLoading("发布中...");
            uploadFile(FileUtils.getFileFromAbsolutePath(imgUrl), "1");
        } else {
            if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(servicePics)) {
                showLoading();
                addAndEditArticle();
            } else {
                ToastUtils.show("请上传文章封面");
            }

        }

    }

    /**
     * A non-empty articleId makes this an edit, sent to User/editArticle with the id; otherwise
     * the request goes to User/addArticle. Callers must set serviceTitle, serviceContent and
     * servicePics first.
     */
    private void addAndEditArticle() {
        String url;
        BaseRequest baseRequest = new BaseRequest();
        if (!TextUtils.isEmpty(articleId)) {
            baseRequest.addData("id", articleId);
            url = "User/editArticle";
        } else {
            url = "User/addArticle";
        }
        baseRequest.addData("work_id", workId);
        baseRequest.addData("name", serviceTitle);
        baseRequest.addData("content", serviceContent);
        // min_media_url is servicePics with a resize query appended. For example, servicePics
        // "host/a.jpg" is sent as "host/a.jpg?imageView2/1/w/500/h/500".
        baseRequest.addData("min_media_url", servicePics + "?imageView2/1/w/500/h/500");
        baseRequest.addData("media_url", servicePics);
        NetCore.getInstance().post(url, baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // Success finishes the screen, and a new article also clears the saved draft
                // keys. Any error keeps the form open so the user can retry.
                if (response.isSuccess()) {
                    if(TextUtils.isEmpty(articleId)){
                        MyApplication.getInstance().setProperty(WORKS_ARTICLE_TITLE, "");
                        MyApplication.getInstance().setProperty(WORKS_ARTICLE_CONTENT, "");
                        MyApplication.getInstance().setProperty(WORKS_ARTICLE_IMAGE, "");
                        ToastUtils.show("发布成功");
                    }else{
                        ToastUtils.show("修改成功");
                    }
                    hideLoading();
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                    hideLoading();
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
                hideLoading();
            }
        }, BaseResult.class);
    }


    @OnClick(R.id.ibtn_picture)
    void onPictureClick() {
        showAlbum();
        DeviceUtils.hideKeyBoard(this);
    }

    /**
     * Request code 188 routes the picked image back to the first branch of onActivityResult.
     */
    private void showAlbum() {
        //选择器：仅图片，不可拍照，最多选一张，Glide加载
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }

    @OnClick(R.id.ibtn_take_photo)
    void onVideoClick() {
        SelectPictureUtils.selectCamera(this, false);
    }

    /**
     * Clears both the remote URL and the local path. Publishing then needs a new cover, even in
     * edit mode.
     */
    @OnClick(R.id.iv_delete)
    void onPicDelete() {
        rl_service_cover.setVisibility(View.GONE);
        servicePics = "";
        imgUrl = "";
    }

    /**
     * Both branches only set imgUrl and show the preview; the upload waits until publish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads just the first selected item, which matches maxSelectNum(1) in showAlbum.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (Build.VERSION.SDK_INT >= 29) {
                imgUrl = selectList.get(0).getAndroidQToPath();
            } else {
                imgUrl = selectList.get(0).getPath();
            }
            LogUtils.eLong("文件路径：" + imgUrl);
            rl_service_cover.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideUtils.loadRoundImg(this, imgUrl, riv_service_cover);
            } else {
                ToastUtils.show("文件错误，请重新选择");
            }
        }
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            String resultType = data.getStringExtra("RESULT_TYPE");
            // Only a RESULT_TYPE of 1 is taken; any other value leaves the cover as it was.
            if (Integer.parseInt(resultType) == 1) {
                rl_service_cover.setVisibility(View.VISIBLE);
                imgUrl = data.getStringExtra("RESULT_PATH");
                LogUtils.eLong("文件路径：" + imgUrl);
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtils.loadRoundImg(this, imgUrl, riv_service_cover);
                } else {
                    ToastUtils.show("文件错误，请重新拍照");
                }
            }
        }
    }

    /**
     * Uploads the local file. On success, the returned URL becomes servicePics with any http or
     * https scheme removed, and the article request is sent. On failure the loading indicator is
     * hidden and the form stays open for another try.
     */
    private void uploadFile(File file, String transType) {
        //开始上传
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                TxCosUploadResult result = response.getSimpleData();
                String accessUrl = result.getSuccessUrl();
                if (accessUrl.startsWith("https://")) {
                    accessUrl = accessUrl.replace("https://", "");
                } else if (accessUrl.startsWith("http://")) {
                    accessUrl = accessUrl.replace("http://", "");
                }
                servicePics = accessUrl;
                addAndEditArticle();
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
            }
        });
    }
}
