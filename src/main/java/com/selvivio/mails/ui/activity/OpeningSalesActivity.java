/*
 * Lets the user fill in and save their shop details. initData loads Shop/getShop into the title,
 * the introduction and the cover, and the header's right button validates both texts and saves
 * them through Shop/saveinfo. A cover picked from the gallery is kept as a local path in imgUrl.
 * On save it is first uploaded through TXCosUploadFileUtils, the returned URL without its scheme
 * becomes shopPic, and only then is saveinfo posted. onRightClick shows the loading view once, and
 * whichever callback ends that chain hides it.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.selvivio.mails.model.entity.OpeningShopInfo;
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

/*****************************
 * @功能 : 开通零售
 ******************************/
public class OpeningSalesActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.btn_add_pic)
    ImageView btn_add_pic;

    @BindView(R.id.iv_open_sales)
    ImageView iv_open_sales;

    @BindView(R.id.et_introducion)
    EditText et_introducion;

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.riv_shop_cover)
    RoundImageView riv_shop_cover;

    @BindView(R.id.rl_shop_cover)
    RelativeLayout rl_shop_cover;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.tv_opening_shop)
    TextView tv_opening_shop;

    /**
     * These three fields hold the values sent to Shop/saveinfo. They are first filled from the
     * server and then overwritten by the form, by the upload, or by the cover delete.
     */
    private String shopName;
    private String shopBrief;
    private String shopPic;

    public static void Launch(Activity context) {
        Intent intent = new Intent(context, OpeningSalesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_opening_sales;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }

    @Override
    protected void initData() {
        getShop();
    }

    /**
     * 获取小店
     */
    private void getShop() {
        showLoading();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().post("Shop/getShop", request, new CallBack<OpeningShopInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<OpeningShopInfo> response) {
                if (response.isSuccess()) {
                    // Stops before touching the views of a destroyed activity. That return also
                    // skips the hideLoading call at the end.
                    if (isDestroyed()) {
                        return;
                    }
                    OpeningShopInfo shopInfo = response.getSimpleData();
                    shopBrief = shopInfo.getShopbrief();
                    et_introducion.setText(shopBrief);

                    shopName = shopInfo.getShop_name();
                    et_title.setText(shopName);

                    shopPic = shopInfo.getShop_pic();
                    // The cover area replaces the add button only when the server returned a
                    // non-empty picture URL. Otherwise the add button stays.
                    if (!TextUtils.isEmpty(shopPic)) {
                        btn_add_pic.setVisibility(View.GONE);
                        rl_shop_cover.setVisibility(View.VISIBLE);
                        GlideUtils.load(OpeningSalesActivity.this, shopPic, riv_shop_cover);
                    }

                } else {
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
        },OpeningShopInfo.class);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The title is checked first, then the introduction. The first empty one shows a toast and
        // returns before any loading view or request, and each field is copied into its variable
        // only when it is non-empty.
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            ToastUtils.show("请输入标题");
            return;
        } else {
            shopName = et_title.getText().toString();
        }

        if (TextUtils.isEmpty(et_introducion.getText().toString())) {
            ToastUtils.show("请输入内容");
            return;
        } else {
            shopBrief = et_introducion.getText().toString();
        }

        showLoading();
        // A freshly picked image forces an upload before saving. Without one, the current shopPic
        // is sent as is, which is either the server's URL or "" after a delete.
        if (!TextUtils.isEmpty(imgUrl)) {
            uploadFile(FileUtils.getFileFromAbsolutePath(imgUrl), "1");
        } else {
            addAndEditShop();
        }

    }

    private void uploadFile(File file, final String type) {
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(),
                new CallBack<TxCosUploadResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                        String logoUrl = response.getSimpleData().getSuccessUrl();

                        if (logoUrl.startsWith("https://")) {
                            logoUrl = logoUrl.replace("https://", "");
                        } else if (logoUrl.startsWith("http://")) {
                            logoUrl = logoUrl.replace("http://", "");
                        }
                        shopPic = logoUrl;
                        addAndEditShop();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // An upload failure only hides the loading view. No save request is made,
                        // and shopPic keeps its earlier value.
                        hideLoading();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
    }


    /**
     * 新增  修改 小店信息
     */
    private void addAndEditShop() {
        BaseRequest request = new BaseRequest();
        request.addData("shop_name", shopName);
        request.addData("shopbrief", shopBrief);
        request.addData("shop_pic", shopPic);
        NetCore.getInstance().post("Shop/saveinfo", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // The screen closes only after a successful save. A server error leaves it open
                // with the form intact, so the user can retry.
                if (response.isSuccess()) {
                    ToastUtils.show("小店开通成功");
                    hideLoading();
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    @OnClick(R.id.btn_add_pic)
    void onAddPicClick() {
        // The gallery is opened and then the keyboard is hidden, so an open text field does not
        // cover the picker.
        showAlbum();
        DeviceUtils.hideKeyBoard(this);
    }


    /**
     * Local path of the newly picked cover. It is null when no image has been picked or after a
     * delete, and onRightClick reads it to decide whether to upload.
     */
    private String imgUrl;

    private void showAlbum() {
        // Allows a single image. The pick comes back through onActivityResult under request code
        // 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK with request code 188 is handled. A cancelled pick leaves the form and
        // imgUrl unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择
                    btn_add_pic.setVisibility(View.GONE);
                    rl_shop_cover.setVisibility(View.VISIBLE);

                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);

                    // On API 29 and above the path comes from getAndroidQToPath, and below that
                    // from getPath. Only the first item is read, since the picker allows one
                    // image.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imgUrl = localMediaList.get(0).getAndroidQToPath();
                    } else {
                        imgUrl = localMediaList.get(0).getPath();
                    }
                    LogUtils.eLong("文件路径：" + imgUrl);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        GlideUtils.loadRoundImg(this, imgUrl, riv_shop_cover);
                    } else {
                        ToastUtils.show("文件错误，请重新选择");
                    }
                    break;
            }
        }

    }

    @OnClick(R.id.iv_delete)
    void onPicDelete() {
        btn_add_pic.setVisibility(View.VISIBLE);
        rl_shop_cover.setVisibility(View.GONE);
        imgUrl = null;
        // An empty shopPic means a later save sends no cover unless a new image is picked first.
        shopPic = "";
    }

    @OnClick(R.id.tv_opening_shop)
    void onShopOpClick(){
        // Opens MWebViewActivity with a fixed title and page key to show the shop's operating
        // rules.
        MWebViewActivity.Launch(this, "小店运营规范", "tiaokuan-xiaodian");
    }
}
