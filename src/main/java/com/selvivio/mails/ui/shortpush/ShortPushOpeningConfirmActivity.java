/*
 * Lets the user edit one field of an OpeningWorksInfo, picked by the "setType" extra: 0 is the
 * type, 1 the cover image, 2 the name and 3 the introduction. initView reads the extras, hides all
 * four panels, shows the chosen one and fills it from the object. The header's right button checks
 * that field, writes it into the object, returns the whole object as the RESULT_OK extra
 * "openingWorksInfo" and finishes. A cover is handled in two steps: the gallery result is kept in
 * coverFile, and the object is only returned from the upload's success callback. The index field
 * is set once in initView and steers both the setup and onRightClick.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.io.File;
import java.util.List;

public class ShortPushOpeningConfirmActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rl_set_short_push_introduction)
    RelativeLayout rl_set_short_push_introduction;
    @BindView(R.id.et_set_short_push_introduction)
    EditText et_set_short_push_introduction;
    @BindView(R.id.ll_set_short_push_name)
    LinearLayout ll_set_short_push_name;
    @BindView(R.id.et_set_short_push_name)
    EditText et_set_short_push_name;
    @BindView(R.id.rl_set_short_push_cover)
    RelativeLayout rl_set_short_push_cover;
    @BindView(R.id.iv_short_push_cover)
    RoundImageView iv_short_push_cover;
    @BindView(R.id.ll_set_short_push_type)
    LinearLayout ll_set_short_push_type;
    @BindView(R.id.ll_short_push_type_new)
    LinearLayout ll_short_push_type_new;
    @BindView(R.id.iv_short_push_type_new)
    ImageView iv_short_push_type_new;
    @BindView(R.id.ll_short_push_type_second)
    LinearLayout ll_short_push_type_second;
    @BindView(R.id.iv_short_push_type_second)
    ImageView iv_short_push_type_second;
    @BindView(R.id.ll_short_push_type_ad)
    LinearLayout ll_short_push_type_ad;
    @BindView(R.id.iv_short_push_type_ad)
    ImageView iv_short_push_type_ad;

    /**
     * Mode copied from the "setType" extra; 0 to 3 each select a panel, and any other value shows
     * no panel and makes the right button do nothing.
     */
    private int index = 0;
    /**
     * The object being edited and returned; initView makes sure it is never null after it runs.
     */
    OpeningWorksInfo openingWorksInfo;
    /**
     * Image chosen in the gallery; it stays null until a picker result arrives, and the cover mode
     * refuses to confirm while it is null.
     */
    private File coverFile;


    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_opening_confirm;
    }

    /**
     * Starts the editor for a result with request code 10008, so the caller's onActivityResult
     * must check that code and read the returned "openingWorksInfo" extra.
     */
    public static void Launch(Activity activity, int setType, OpeningWorksInfo openingWorksInfo) {
        Intent intent = new Intent(activity, ShortPushOpeningConfirmActivity.class);
        intent.putExtra("setType", setType);
        intent.putExtra("openingWorksInfo", openingWorksInfo);
        activity.startActivityForResult(intent, 10008);
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        // Falls back to 0, the type panel, when the extra is absent.
        index = getIntent().getIntExtra("setType", 0);
        openingWorksInfo = (OpeningWorksInfo) getIntent().getSerializableExtra("openingWorksInfo");
        // A missing extra yields an empty object, so each handler below can call its setters
        // without a null check.
        if(openingWorksInfo==null){
            openingWorksInfo = new OpeningWorksInfo();
        }

        // Each case hides every panel first, so only the panel for the current mode is visible.
        switch (index) {
            case 0:
                headerView.setTitle("选择类型");
                setGoneView();
                ll_set_short_push_type.setVisibility(View.VISIBLE);
                initTypeView();
                setTypeView();
                break;
            case 1:
                headerView.setTitle("设置封面");
                setGoneView();
                rl_set_short_push_cover.setVisibility(View.VISIBLE);
                initCoverView();
                setWorksCover();
                break;
            case 2:
                headerView.setTitle("设置商推名");
                setGoneView();
                ll_set_short_push_name.setVisibility(View.VISIBLE);
                setWorksNameView();
                break;
            case 3:
                headerView.setTitle("设置简介");
                setGoneView();
                rl_set_short_push_introduction.setVisibility(View.VISIBLE);
                setWorksIntroductionView();
                break;
        }
    }

    /**
     * Hides all four edit panels; a case in initView then shows the single one it needs.
     */
    private void setGoneView() {
        ll_set_short_push_type.setVisibility(View.GONE);
        rl_set_short_push_cover.setVisibility(View.GONE);
        ll_set_short_push_name.setVisibility(View.GONE);
        rl_set_short_push_introduction.setVisibility(View.GONE);
    }

    /**
     * Each row writes its code ("1", "2" or "3") into the object and redraws the marks right away,
     * so the latest tap wins and tapping a row twice changes nothing.
     */
    private void initTypeView() {
        ll_short_push_type_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingWorksInfo.setType("1");
                setTypeView();
            }
        });
        ll_short_push_type_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingWorksInfo.setType("2");
                setTypeView();
            }
        });
        ll_short_push_type_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingWorksInfo.setType("3");
                setTypeView();
            }
        });
    }

    /**
     * Resets all three marks to the unselected icon, then marks the row whose code matches
     * getType(); a null, empty or unknown type leaves all three unselected.
     */
    private void setTypeView() {
        iv_short_push_type_new.setImageResource(R.mipmap.icon_choose);
        iv_short_push_type_second.setImageResource(R.mipmap.icon_choose);
        iv_short_push_type_ad.setImageResource(R.mipmap.icon_choose);
        if (openingWorksInfo != null && !TextUtils.isEmpty(openingWorksInfo.getType())) {
            switch (openingWorksInfo.getType()) {
                case "1":
                    iv_short_push_type_new.setImageResource(R.mipmap.icon_choose_in);
                    break;
                case "2":
                    iv_short_push_type_second.setImageResource(R.mipmap.icon_choose_in);
                    break;
                case "3":
                    iv_short_push_type_ad.setImageResource(R.mipmap.icon_choose_in);
                    break;
            }
        }
    }

    private void setWorksNameView() {
        if (openingWorksInfo != null && !TextUtils.isEmpty(openingWorksInfo.getName())) {
            // The stored name goes through AppUtils.decode before display, while onRightClick
            // stores the trimmed text as typed.
            et_set_short_push_name.setText(AppUtils.decode(openingWorksInfo.getName()));
        }
    }

    private void setWorksIntroductionView() {
        if (openingWorksInfo != null && !TextUtils.isEmpty(openingWorksInfo.getIntroduce())) {
            et_set_short_push_introduction.setText(AppUtils.decode(openingWorksInfo.getIntroduce()));
        }
    }

    /**
     * Shows the existing thumbnail URL (min_cover_pic) if there is one, and otherwise hides the
     * image view until a new picture is chosen.
     */
    private void setWorksCover() {
        if (openingWorksInfo != null && !TextUtils.isEmpty(openingWorksInfo.getMin_cover_pic())) {
            iv_short_push_cover.setVisibility(View.VISIBLE);
            GlideUtils.load(this, openingWorksInfo.getMin_cover_pic(), iv_short_push_cover);
        } else {
            iv_short_push_cover.setVisibility(View.GONE);
        }
    }

    /**
     * The whole cover panel opens the gallery, so tapping it again replaces the earlier choice.
     */
    private void initCoverView() {
        rl_set_short_push_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbum();
            }
        });
    }

    private void showAlbum() {
        // Opens a single-image, non-GIF, compressed gallery picker whose result comes back to
        // onActivityResult with request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isGif(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .forResult(188);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under code 188 is used; a cancelled picker leaves coverFile and
        // the preview unchanged.
        if (resultCode == RESULT_OK && requestCode == 188) {
            iv_short_push_cover.setVisibility(View.VISIBLE);
            List<LocalMedia> mPics = PictureSelector.obtainMultipleResult(data);
            String path;
            // On Android 10 (Q) and later the picker's getAndroidQToPath value is used instead of
            // getPath; both branches read only the first item, which matches maxSelectNum(1).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = mPics.get(0).getAndroidQToPath();
            } else {
                path = mPics.get(0).getPath();
            }
            // Only the local file is kept here; nothing is uploaded until the right button is
            // pressed.
            coverFile = FileUtils.getFileFromAbsolutePath(path);
            Glide.with(this)
                    .load(path)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(iv_short_push_cover);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the chosen cover and, on success, stores its URL without the scheme as cover_pic and
     * with a resize query as min_cover_pic, then returns the object and closes; the loading dialog
     * opened by onRightClick is hidden in both outcomes.
     */
    private void uploadFile(File file) {
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                hideLoading();
                // The success URL is assumed non-null, because startsWith is called on it
                // directly.
                String imgUrl = response.getSimpleData().getSuccessUrl();
                if (imgUrl.startsWith("https://")) {
                    imgUrl = imgUrl.replace("https://", "");
                } else if (imgUrl.startsWith("http://")) {
                    imgUrl = imgUrl.replace("http://", "");
                }

                // With imgUrl "bucket/a.jpg", cover_pic becomes "bucket/a.jpg" and min_cover_pic
                // becomes "bucket/a.jpg?imageView2/1/w/500/h/500".
                openingWorksInfo.setCover_pic(imgUrl);
                // thumbnail variant: 500x500 crop
                openingWorksInfo.setMin_cover_pic(imgUrl + "?imageView2/1/w/500/h/500");

                Intent intent = new Intent();
                intent.putExtra("openingWorksInfo", openingWorksInfo);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                // The failure toast is posted to the main thread so it can be shown even if the
                // callback runs on another thread.
                ShortPushOpeningConfirmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * The left button finishes without calling setResult, so the caller gets RESULT_CANCELED and
     * none of the edits made here.
     */
    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Confirms the field for the current mode; each branch either returns the updated object or
     * shows a toast and stays open.
     */
    @Override
    public void onRightClick(View view) {
        switch (index) {
            case 0:
                // Type mode returns only after a row has been tapped or a type came in with the
                // extra.
                if (openingWorksInfo != null && !TextUtils.isEmpty(openingWorksInfo.getType())) {
                    Intent intent = new Intent();
                    intent.putExtra("openingWorksInfo", openingWorksInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show("请先选择商推类型");
                }
                break;
            case 1:
                // Cover mode does not finish here; uploadFile finishes the screen once the upload
                // succeeds.
                if (coverFile != null) {
                    showLoading("上传中...");
                    uploadFile(coverFile);
                } else {
                    ToastUtils.show("请先选择图片");
                }
                break;
            case 2:
                // Text that is blank after trimming is rejected; otherwise the trimmed text
                // replaces the stored name.
                if (!TextUtils.isEmpty(et_set_short_push_name.getText().toString().trim())) {
                    openingWorksInfo.setName(et_set_short_push_name.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.putExtra("openingWorksInfo", openingWorksInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show("请填写商推名");
                }
                break;
            case 3:
                // Same rule as the name: the trimmed text must be non-empty, and it replaces the
                // stored introduction before the object is returned.
                if (!TextUtils.isEmpty(et_set_short_push_introduction.getText().toString().trim())) {
                    openingWorksInfo.setIntroduce(et_set_short_push_introduction.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.putExtra("openingWorksInfo", openingWorksInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show("请填写商推介绍");
                }
                break;
        }
    }
}
