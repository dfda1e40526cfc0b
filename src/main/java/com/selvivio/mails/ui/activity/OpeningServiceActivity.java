/*
 * Edits a user's exclusive service: title, introduction, cover picture and open/closed status.
 * initData loads the current values from Service/getService into the views and into the fields
 * serviceTitle, serviceContent, servicePics and isOpen. The switch, the gallery picker and the
 * delete button change only that local state. The header's right button validates the text and, if
 * a new local picture was picked, uploads it first. Either way it then posts everything to
 * Service/saveinfo. A loading indicator shown at the start of each request chain is hidden on
 * every success or failure path. The activity finishes only after a successful save.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.selvivio.mails.model.entity.OpeningServiceInfo;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.io.File;
import java.util.List;

public class OpeningServiceActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.btn_add_pic)
    ImageView btn_add_pic;
    @BindView(R.id.riv_service_cover)
    RoundImageView riv_service_cover;
    @BindView(R.id.rl_service_cover)
    RelativeLayout rl_service_cover;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_introducion)
    EditText et_introducion;
    @BindView(R.id.tv_opening_service)
    TextView tv_opening_service;
    @BindView(R.id.iv_open_service)
    ImageView iv_open_service;
    /**
     * isOpen is "1" for open and "0" for closed. It defaults to "1" until the server value
     * replaces it, and it is sent as the save request's status.
     */
    private String serviceTitle, serviceContent, servicePrice = "1.00", isOpen = "1";
    /**
     * servicePics is the remote cover address sent as service_pic. imgUrl is a locally picked file
     * that has not been uploaded yet; it is non-empty only between a pick and a delete.
     */
    private String servicePics, imgUrl; // 专栏封面

    PopupWindow pwSelectPicture;

    /**
     * Starts the screen with no extras; all data comes from the server in initData.
     */
    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, OpeningServiceActivity.class));
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }

    @Override
    protected void initData() {
        getService();
    }

    /**
     * Sends an empty request. On success it copies each server value into both its view and its
     * field, so an untouched save resends what was loaded.
     */
    private void getService() {
        showLoading();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().post("Service/getService", request, new CallBack<OpeningServiceInfo>() {
            @Override
            public void onSuccess(BaseResponse<OpeningServiceInfo> response) {
                if (response.isSuccess()) {
                    OpeningServiceInfo openingServiceInfo = response.getSimpleData();
                    // 简介
                    serviceContent = openingServiceInfo.getServicebrief();
                    et_introducion.setText(serviceContent);
                    // 标题
                    serviceTitle = openingServiceInfo.getServicename();
                    et_title.setText(serviceTitle);
                    // 封面
                    servicePics = openingServiceInfo.getService_pic();
                    // The add button is replaced by the cover preview only when a cover exists.
                    // Otherwise the layout's default visibility is left as it is.
                    if (!TextUtils.isEmpty(servicePics)) {
                        btn_add_pic.setVisibility(View.GONE);
                        rl_service_cover.setVisibility(View.VISIBLE);
                        GlideUtils.load(OpeningServiceActivity.this, openingServiceInfo.getService_pic(), riv_service_cover);
                    }
                    // 状态
                    if (openingServiceInfo.getIsservice().equals("1")) {
                        iv_open_service.setImageResource(R.mipmap.icon_switch_on);
                    } else {
                        iv_open_service.setImageResource(R.mipmap.icon_switch);
                    }
                    // The stored status feeds the switch toggle and the save request. For example,
                    // a server value of "0" shows the off icon, and the first tap then turns it to
                    // "1".
                    isOpen = openingServiceInfo.getIsservice();

                    hideLoading();
                } else {
                    ToastUtils.show(response.getMsg());
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String Message) {
                ToastUtils.show(Message);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, OpeningServiceInfo.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_opening_service;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // Title is checked before content and each failure stops the save with its own message.
        // TextUtils.isEmpty only rejects zero length, so whitespace-only text passes.
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            ToastUtils.show("请输入标题");
            return;
        }
        serviceTitle = et_title.getText().toString();
        if (TextUtils.isEmpty(et_introducion.getText().toString())) {
            ToastUtils.show("请输入内容");
            return;
        }
        serviceContent = et_introducion.getText().toString();
        // Loading stays visible across the optional upload and the save. It is hidden in their
        // callbacks, not here.
        showLoading();
        // A non-empty imgUrl means a new picture is waiting to be uploaded. Without one, the
        // existing servicePics value, or "" after a delete, is saved as is.
        if (!TextUtils.isEmpty(imgUrl)) { // 需要上传图片
            uploadFile(FileUtils.getFileFromAbsolutePath(imgUrl), "1");
        } else {
            addAndEditService(isOpen);
        }
    }

    private void uploadFile(File imgFile, final String openStatus) {
        TXCosUploadFileUtils.transferUploadFile(OpeningServiceActivity.this, imgFile.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                String imgUrl = response.getSimpleData().getSuccessUrl();
                if (imgUrl.startsWith("https://")) {
                    imgUrl = imgUrl.replace("https://", "");
                } else if (imgUrl.startsWith("http://")) {
                    imgUrl = imgUrl.replace("http://", "");
                }
                servicePics = imgUrl;
                // The save is sent only after the upload succeeds, so service_pic always carries
                // the new address.
                addAndEditService(isOpen);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Posts all current fields. On success it shows an opened or closed message based on status
     * and then closes the screen. On any failure it shows the message and stays open so the user
     * can edit and retry.
     */
    private void addAndEditService(final String status) {
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("servicename", serviceTitle);
        request.addData("servicebrief", serviceContent);
        request.addData("service_pic", servicePics);
        NetCore.getInstance().post("Service/saveinfo", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    if (status.equals("1")) {
                        ToastUtils.show("专属服务开通成功");
                    } else {
                        ToastUtils.show("专属服务已关闭");
                    }
                    hideLoading();
                    finish();

                } else {
                    ToastUtils.show(response.getMsg());
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String Message) {
                ToastUtils.show(Message);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, BaseResult.class);
    }

    /**
     * Only flips the local status and its icon. Nothing is sent until the header's save button is
     * pressed. Any value other than "1" becomes "1".
     */
    @OnClick(R.id.iv_open_service)
    void onServiceOpenClick() {
        if (isOpen.equals("1")) {
            isOpen = "0";
            iv_open_service.setImageResource(R.mipmap.icon_switch);
        } else {
            isOpen = "1";
            iv_open_service.setImageResource(R.mipmap.icon_switch_on);
        }
    }

    @OnClick(R.id.btn_add_pic)
    void onAddPicClick() {
        showAlbum();
        DeviceUtils.hideKeyBoard(OpeningServiceActivity.this);
    }

    /**
     * The request code onActivityResult matches to recognise the gallery's result.
     */
    private static final int REQUEST_CODE_IMAGE = 188;

    private void showAlbum() {
        // maxSelectNum(1) limits the picker to one image, which is why onActivityResult reads only
        // index 0.
        PictureSelector.create(OpeningServiceActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_CODE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored, so the previous cover
        // state is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    // The preview area is shown before the path is checked. An empty path still
                    // swaps the add button for the cover area, and only the toast is shown.
                    btn_add_pic.setVisibility(View.GONE);
                    rl_service_cover.setVisibility(View.VISIBLE);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (Build.VERSION.SDK_INT >= 29) { // 如果是 AndroidQ 及以上, 获取沙盒路径
                        imgUrl = selectList.get(0).getAndroidQToPath();
                    } else {
                        imgUrl = selectList.get(0).getPath();
                    }
                    LogUtils.eLong("文件路径：" + imgUrl);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        GlideUtils.loadRoundImg(this, imgUrl, riv_service_cover);
                    } else {
                        ToastUtils.show("文件错误，请重新选择");
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.iv_delete)
    void onPicDelete() {
        // Clears both the picked local file and the remote cover, so nothing is uploaded and an
        // empty cover is sent on save.
        imgUrl = null;
        servicePics = "";
        btn_add_pic.setVisibility(View.VISIBLE);
        rl_service_cover.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_opening_service)
    void onServiceOpClick() {
        // Opens MWebViewActivity with a page title and a page key. No state of this screen
        // changes.
        MWebViewActivity.Launch(this, "专栏运营规范", "tiaokuan-zhuanlan");
    }
}
