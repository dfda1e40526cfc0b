/*
 * Lets the user pick one picture, write text and publish it as an entry of a work, or edit an
 * entry passed in the intent. Picking reads the picture's size without decoding its pixels.
 * Publishing first uploads any newly picked local file through TXCosUploadFileUtils and strips the
 * scheme from the returned address, then posts the entry. A non-empty localPath always takes
 * precedence over mediaUrl and is cleared once its upload succeeds. Every result path closes the
 * loading dialog opened on publish.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.R;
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
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

/**
 * Adds a picture entry to a picture work, or edits one (with worksArticleData): one picture and
 * its text. A newly picked picture is uploaded to COS first, then the entry is sent to
 * User/addArticle or User/editArticle with the picture's size. Started for request code 10003,
 * on which the works list reloads.
 */
public class CreateMyWorksPicActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Request code given to the picker; onActivityResult acts only on a result carrying this code.
     */
    private static final int CHOOSE_PICTURE = 188;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.et_pic_content)
    EditText et_pic_content;
    @BindView(R.id.riv_works_pic)
    RoundImageView riv_works_pic;
    @BindView(R.id.iv_delete)
    View iv_delete;

    private String workId;
    /**
     * Set only when editing; its presence selects User/editArticle over User/addArticle and
     * chooses the success toast text.
     */
    private String articleId;
    /** Picked local picture still to upload; empty when none. */
    private String localPath = "";
    /** Address of the uploaded (or, when editing, existing) picture, without scheme. */
    private String mediaUrl = "";
    /**
     * Picture size in pixels, sent as width and height; 0 when the edited entry's stored value is
     * empty or not a whole number.
     */
    private int picWidth;
    private int picHeight;

    /**
     * data may be null for a new entry; initView then shows the add title instead of the edit one.
     */
    public static void Launch(Activity activity, WorksArticleData data, String workId) {
        Intent intent = new Intent(activity, CreateMyWorksPicActivity.class);
        intent.putExtra("worksArticleData", data);
        intent.putExtra("workId", workId);
        activity.startActivityForResult(intent, 10003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_my_works_pic;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setBtnRight("发布");
        workId = getIntent().getStringExtra("workId");
        WorksArticleData data = (WorksArticleData) getIntent().getSerializableExtra("worksArticleData");
        if (data != null) {
            headerView.setTitle("编辑");
            articleId = data.getId();
            et_pic_content.setText(data.getContent());
            // A null stored address becomes empty, so the empty checks in showPicture and
            // onRightClick treat it as no picture.
            mediaUrl = data.getMedia_url() == null ? "" : data.getMedia_url();
            picWidth = parseInt(data.getWidth());
            picHeight = parseInt(data.getHeight());
        } else {
            headerView.setTitle("添加图片");
        }
        // For a new entry mediaUrl is empty here, which hides both the picture and the delete
        // button.
        showPicture(mediaUrl);
    }

    @Override
    protected void initData() {

    }

    /**
     * Turns a stored size string into an int: null or "" gives 0, "1080" gives 1080, and "12.5" or
     * "abc" throw NumberFormatException and also give 0.
     */
    private static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The picture view and the delete button always share one visibility; path may be a local file
     * or a scheme-less address.
     */
    private void showPicture(String path) {
        boolean has = !TextUtils.isEmpty(path);
        riv_works_pic.setVisibility(has ? View.VISIBLE : View.GONE);
        iv_delete.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            GlideUtils.loadRoundImg(this, path, riv_works_pic);
        }
    }

    @OnClick(R.id.ibtn_picture)
    void onPictureClick() {
        DeviceUtils.hideKeyBoard(this);
        // The picker is limited to one image, offers a camera entry, and returns its result under
        // CHOOSE_PICTURE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(CHOOSE_PICTURE);
    }

    @OnClick(R.id.iv_delete)
    void onDeleteClick() {
        // Clearing both fields makes onRightClick refuse to publish until another picture is
        // picked.
        localPath = "";
        mediaUrl = "";
        showPicture("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous picture and its size untouched.
        if (requestCode == CHOOSE_PICTURE && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            LocalMedia media = selectList.get(0);
            // From Android Q on, the picker's copied path is used instead of the plain path.
            String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getAndroidQToPath() : media.getPath();
            if (TextUtils.isEmpty(path)) {
                ToastUtils.show("文件错误，请重新选择");
                return;
            }
            localPath = path;
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
            // allocating a bitmap, so a 4000x3000 photo gives picWidth 4000 and picHeight 3000 at
            // little memory cost.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            picWidth = options.outWidth;
            picHeight = options.outHeight;
            showPicture(localPath);
        }
    }

    @Override
    public void onLeftClick(View leftView) {
        DeviceUtils.hideKeyBoard(this);
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        DeviceUtils.hideKeyBoard(this);
        // Either a pending local file or an existing address is enough to publish.
        if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(mediaUrl)) {
            ToastUtils.show("请选择图片");
            return;
        }
        showLoading("发布中...");
        // A pending local file always goes through the upload first, even when an old address
        // exists, so the new picture replaces the old one.
        if (!TextUtils.isEmpty(localPath)) {
            uploadPicture();
        } else {
            addAndEditArticle();
        }
    }

    private void uploadPicture() {
        TXCosUploadFileUtils.transferUploadFile(this, localPath, new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                String url = response.getSimpleData().getSuccessUrl();
                if (url.startsWith("https://")) {
                    url = url.substring("https://".length());
                } else if (url.startsWith("http://")) {
                    url = url.substring("http://".length());
                }
                mediaUrl = url;
                // Clearing localPath marks the upload as done, so a retry after a failed post
                // resends the same address without uploading again.
                localPath = "";
                addAndEditArticle();
            }

            @Override
            public void onFailure(String msg) {
                // The upload reports from its own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No post follows a failed upload, so the loading dialog opened in
                        // onRightClick is closed here.
                        hideLoading();
                        ToastUtils.show("图片上传失败");
                    }
                });
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    private void addAndEditArticle() {
        BaseRequest request = new BaseRequest();
        String url;
        // Only an edit sends the entry id; work_id and the other fields are sent in both cases.
        if (!TextUtils.isEmpty(articleId)) {
            request.addData("id", articleId);
            url = "User/editArticle";
        } else {
            url = "User/addArticle";
        }
        request.addData("work_id", workId);
        // Every picture entry gets this same fixed name.
        request.addData("name", "图片");
        request.addData("content", et_pic_content.getText().toString());
        // The thumbnail address is the same address with a fixed 500 by 500 query appended, for
        // example "host/a.jpg" becomes "host/a.jpg?imageView2/1/w/500/h/500".
        request.addData("min_media_url", mediaUrl + "?imageView2/1/w/500/h/500");
        request.addData("media_url", mediaUrl);
        request.addData("width", picWidth);
        request.addData("height", picHeight);
        NetCore.getInstance().post(url, request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                // Success returns RESULT_OK to the screen that started this one for 10003. A
                // refusal keeps this screen open and shows the server's message.
                if (response.isSuccess()) {
                    ToastUtils.show(TextUtils.isEmpty(articleId) ? "发布成功" : "修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // The entry is not saved, but mediaUrl keeps the uploaded address, so publishing
                // again reposts without uploading.
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }
}
