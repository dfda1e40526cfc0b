/*
 * Offers three ways to set the chat background for the conversation id passed in: a
 * preset-resource screen, a gallery pick with cropping, or a camera shot with cropping. Each path
 * reports back through onActivityResult. A result from the preset screen is simply passed on,
 * while a picked or shot image's path is saved through ChatBgSetUtils under the target id and the
 * current user id. In every successful case this screen sets RESULT_OK and finishes; cancelled
 * results leave it open.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ChatBgSetUtils;
import com.selvivio.mails.utils.DensityUtils;
import com.selvivio.mails.utils.GlideEngine;

import java.util.List;

public class ChatSetBgActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view) ImgTvImgHeaderView headerView;
    @BindView(R.id.rl_set_bg_resource) RelativeLayout rl_set_bg_resource;
    @BindView(R.id.rl_set_bg_album) RelativeLayout rl_set_bg_album;
    @BindView(R.id.rl_set_bg_camera) RelativeLayout rl_set_bg_camera;

    /**
     * Read in initData and shared by all three background paths.
     */
    private String mtargetId;

    public static void Launch(Activity act,String mtargetId) {
        Intent intent = new Intent(act, ChatSetBgActivity.class);
        intent.putExtra("mtargetId",mtargetId);
        // Uses request code 10000, the same code the preset screen uses when this activity
        // launches it.
        act.startActivityForResult(intent, 10000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_set_bg;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }
    @Override
    protected void initData() {
        mtargetId = getIntent().getStringExtra("mtargetId");

    }

    @OnClick(R.id.rl_set_bg_resource)
    void setBgByResource() {
        // That screen reports success with RESULT_OK under request code 10000, which
        // onActivityResult passes on.
        ChatSetBgByResourceActivity.Launch(this,mtargetId);
    }

    @OnClick(R.id.rl_set_bg_album)
    void setBgByAlbum() {
        // Gallery only, one image, with the crop ratio taken from the screen's width and height.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .enableCrop(true)
                .withAspectRatio(DensityUtils.getScreenWidth(this),DensityUtils.getScreenHeight(this))
                .showCropFrame(true)
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @OnClick(R.id.rl_set_bg_camera)
    void setBgByCamera() {
        // The camera path crops to a fixed 1080:2020 ratio instead of the screen ratio.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .withAspectRatio(1080,2020)
                .showCropFrame(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled pick, is ignored and the screen stays open.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 10000:
                    // The preset screen has already stored its choice, so only the success result
                    // is passed on.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The loading indicator is hidden as soon as saveChatPic returns.
                    showLoading("设置中...");
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // A cropped image uses the crop output; otherwise on API 29 and above the Android Q
                    // copy path is used instead of the raw path; only the first selected item is used.
                    ChatBgSetUtils.saveChatPic(this,result.get(0).isCut()?result.get(0).getCutPath():(Build.VERSION.SDK_INT>=29?result.get(0).getAndroidQToPath():result.get(0).getPath()),mtargetId,MyApplication.getInstance().getProperty("USER_ID"));
                    hideLoading();
                    setResult(RESULT_OK);
                    finish();
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    showLoading("设置中...");
                    // Uses the same path choice as the gallery case: the crop output when cut,
                    // otherwise the Android Q copy path on API 29 and above, and the first item
                    // only.
                    List<LocalMedia> result1 = PictureSelector.obtainMultipleResult(data);
                    ChatBgSetUtils.saveChatPic(this,result1.get(0).isCut()?result1.get(0).getCutPath():(Build.VERSION.SDK_INT>=29?result1.get(0).getAndroidQToPath():result1.get(0).getPath()),mtargetId,MyApplication.getInstance().getProperty("USER_ID"));
                    hideLoading();
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
