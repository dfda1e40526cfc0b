/*
 * Shows the user's avatar full screen and lets the user replace it. initData turns the passed URL
 * into a loadable one and shows it with Glide. The more button opens a bottom dialog whose gallery
 * option starts PictureSelector with a square crop. The cropped file returned in onActivityResult
 * is uploaded through TXCosUploadFileUtils. The URL from that upload has its scheme removed and is
 * posted to "User/edit_avatar", and on success the image is reloaded from that path. One loading
 * indicator covers both the upload and the save request.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FileResult;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.rong.im.plugin.SquareImageView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class UserAvatarImageActivity extends BaseActivity {

    /**
     * Looked up by id in initView rather than bound by annotation.
     */
    SquareImageView mImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_avatar_image;
    }

    public static void Launch(Activity context,String avatarUrl) {
        Intent intent = new Intent(context,UserAvatarImageActivity.class);
        intent.putExtra("avatarUrl", avatarUrl);
        // Started for result with request code 1001, which the calling activity receives.
        context.startActivityForResult(intent, 1001);
    }

    @Override
    protected void initView() {
        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }

        mImageView = (SquareImageView)findViewById(R.id.iv_user_avatar);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_more).setOnClickListener(v -> showBottomDialog());
    }

    @Override
    protected void initData() {

        String activatarPath = getIntent().getStringExtra("avatarUrl");
        if (activatarPath != null && !TextUtils.isEmpty(activatarPath) && !activatarPath.startsWith("http") && !activatarPath.startsWith("/")) {
            activatarPath = "https://" + activatarPath;
        }

        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image in the disk cache,
        // not the original download.
        Glide.with(this).load(activatarPath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(mImageView);

    }


    private void showBottomDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Only the positive button leads anywhere; it closes the dialog before opening the
        // gallery.
        builder.setPositiveButton("从相册选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showAlbum();
            }
        });
        builder.create().show();
    }

    private void showAlbum() {
        // Request code 188 must match the check in onActivityResult. Picking is limited to one
        // image, cropped to a 1:1 frame at 1000 by 1000.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1,1)
                .cropImageWideHigh(1000, 1000)
                .showCropFrame(true)
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(188);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Each selected item's compression, crop and original-path details are logged before
            // upload.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                LogUtils.e("是否压缩:" + media.isCompressed());
                LogUtils.e("压缩:" + media.getCompressPath());
                LogUtils.e("原图:" + media.getPath());
                LogUtils.e("是否裁剪:" + media.isCut());
                LogUtils.e("裁剪:" + media.getCutPath());
                LogUtils.e("是否开启原图:" + media.isOriginal());
                LogUtils.e("原图路径:" + media.getOriginalPath());
                LogUtils.e("文件类型:" + media.getMimeType());
                LogUtils.e("Size: " + media.getSize());
            }
            // Cropping is on and only one image can be picked, so the first item's crop path is
            // the edited image.
            File file = FileUtils.getFileFromAbsolutePath(selectList.get(0).getCutPath());
            // The loading shown here is hidden when the upload fails or the avatar save finishes.
            showLoading();
            uploadFile(file, "1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传文件
     */
    private void uploadFile(File file, String type) {
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath()
                , new CallBack<TxCosUploadResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                        String filepath = response.getSimpleData().getSuccessUrl();
                        if (filepath.startsWith("https://")) {
                            filepath = filepath.replace("https://", "");
                        } else if (filepath.startsWith("http://")) {
                            filepath = filepath.replace("http://", "");
                        }
                        uploadAvatar(filepath);

                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed upload only hides the indicator and shows no message.
                        hideLoading();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String filepath) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("avatar", filepath);
        NetCore.getInstance().post("User/edit_avatar", baseRequest, new CallBack<FileResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FileResult> response) {
                // Hidden before the success check, so the indicator clears for both server
                // outcomes.
                hideLoading();
                if (response.isSuccess()) {
                    //刷新当前界面
                    if (isDestroyed()) return;
                    String activatarPath = filepath;
                    if (activatarPath != null && !TextUtils.isEmpty(activatarPath) && !activatarPath.startsWith("http") && !activatarPath.startsWith("/")) {
                        activatarPath = "https://" + activatarPath;
                    }
                    Glide.with(UserAvatarImageActivity.this).load(activatarPath)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .into(mImageView);
                    ToastUtils.show("头像上传成功");
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FileResult.class);
    }
}
