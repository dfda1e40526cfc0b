/*
 * Lets the user edit one attribute of an OpeningWorksInfo (its type, cover, name, introduction or
 * content count) on a single screen, then hands the edited object back to the caller as an
 * activity result. Launch passes the attribute index and the current object as extras. initView
 * reads them, hides all five panels, then shows and fills only the one for that index. Edits are
 * held in openingWorksInfo, and for the cover and count also in coverFile and worksMaxCount, until
 * the header's right button runs onRightClick, which checks the input for the same index and
 * finishes with RESULT_OK. The cover differs: the picked image is uploaded first, and the result
 * is set only in the upload's success callback.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.luck.picture.lib.config.PictureConfig;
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
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.io.File;
import java.util.List;

/**
 * Implements the header's listener, so its left button closes the screen and its right button
 * confirms the panel that is showing.
 */
public class OpeningWorksConfirmActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener{
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    // 选择作品类型0，作品封面1，作品名称2，作品介绍3，内容数量4
    private int index = 0;
    // 作品介绍
    @BindView(R.id.rl_set_works_introduction)
    RelativeLayout rl_set_works_introduction;
    @BindView(R.id.et_set_works_introduction)
    EditText et_set_works_introduction;
    // 内容数量
    @BindView(R.id.ll_set_works_num)
    LinearLayout ll_set_works_num;
    @BindView(R.id.et_set_works_num)
    EditText et_set_works_num;
    //名称
    @BindView(R.id.ll_set_works_name)
    LinearLayout ll_set_works_name;
    @BindView(R.id.et_set_works_name)
    EditText et_set_works_name;
    //封面
    @BindView(R.id.rl_set_works_cover)
    RelativeLayout rl_set_works_cover;
    @BindView(R.id.iv_works_cover)
    RoundImageView iv_works_cover;

    //类型
    @BindView(R.id.ll_set_works_type)
    LinearLayout ll_set_works_type;
    @BindView(R.id.ll_works_type_word)
    LinearLayout ll_works_type_word;
    @BindView(R.id.iv_works_type_word)
    ImageView iv_works_type_word;
    @BindView(R.id.ll_works_type_video)
    LinearLayout ll_works_type_video;
    @BindView(R.id.iv_works_type_video)
    ImageView iv_works_type_video;
    @BindView(R.id.ll_works_type_pic)
    LinearLayout ll_works_type_pic;
    @BindView(R.id.iv_works_type_pic)
    ImageView iv_works_type_pic;
    @BindView(R.id.ll_works_type_audio)
    LinearLayout ll_works_type_audio;
    @BindView(R.id.iv_works_type_audio)
    ImageView iv_works_type_audio;

    /**
     * Local file of the picked cover image. It is null until the picker returns, and the cover
     * panel refuses to confirm while it is null.
     */
    private File coverFile;
    /**
     * Last accepted content count. It stays 0 when nothing valid was prefilled or typed, and the
     * count panel treats 0 as invalid.
     */
    private int worksMaxCount = 0;
    /**
     * Object being edited. It is taken from the launch intent or created empty, changed by the
     * panels, and returned under the "openingWorksInfo" extra.
     */
    OpeningWorksInfo openingWorksInfo;

    /**
     * Starts this screen for a result with request code 10008; the caller reads the edited object
     * from the "openingWorksInfo" extra of the result intent.
     */
    public static void Launch(Activity context, int index, OpeningWorksInfo openingWorksInfo) {
        Intent intent = new Intent(context, OpeningWorksConfirmActivity.class);
        intent.putExtra("setType",index);
        intent.putExtra("openingWorksInfo",openingWorksInfo);
        context.startActivityForResult(intent,10008);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_opening_works_confirm;
    }


    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        // A missing "setType" extra defaults to 0, so the screen opens on the type panel.
        index = getIntent().getIntExtra("setType",0);
        // A missing object is replaced by an empty one, so the panels and onRightClick can call
        // its setters without checking for null.
        openingWorksInfo = (OpeningWorksInfo) getIntent().getSerializableExtra("openingWorksInfo");
        if (openingWorksInfo == null)
            openingWorksInfo = new OpeningWorksInfo();

        // Each case hides every panel first so only one is visible. An index outside 0 to 4
        // matches no case, which leaves the layout's default visibility and the header's default
        // title.
        switch (index){
            case 0:
                headerView.setTitle("选择类型");
                setGoneView();
                ll_set_works_type.setVisibility(View.VISIBLE);
                initTypeView();
                setTypeView();
                break;
            case 1:
                headerView.setTitle("设置封面");
                setGoneView();
                rl_set_works_cover.setVisibility(View.VISIBLE);
                initCoverView();
                setWorksCover();
                break;
            case 2:
                headerView.setTitle("设置作品名");
                setGoneView();
                ll_set_works_name.setVisibility(View.VISIBLE);
                setWorksNameView();
                break;
            case 3:
                headerView.setTitle("设置简介");
                setGoneView();
                rl_set_works_introduction.setVisibility(View.VISIBLE);
                setWorksIntroductionView();
                break;
            case 4:
                headerView.setTitle("设置内容数量");
                setGoneView();
                ll_set_works_num.setVisibility(View.VISIBLE);
                setWorksNumber();
                break;
        }
    }

    private void setGoneView(){
        ll_set_works_type.setVisibility(View.GONE);
        rl_set_works_cover.setVisibility(View.GONE);
        ll_set_works_name.setVisibility(View.GONE);
        rl_set_works_introduction.setVisibility(View.GONE);
        ll_set_works_num.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }


    /**
     * Each option writes its own type code, "1" to "4", into openingWorksInfo and redraws the
     * marks at once, so the choice is kept on the object before it is confirmed.
     */
    private void initTypeView(){
        ll_works_type_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingWorksInfo.setType("1");
                setTypeView();
            }
        });
        ll_works_type_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingWorksInfo.setType("2");
                setTypeView();
            }
        });
        ll_works_type_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingWorksInfo.setType("3");
                setTypeView();
            }
        });
        ll_works_type_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingWorksInfo.setType("4");
                setTypeView();
            }
        });
    }

    /**
     * Resets all four marks to the unselected icon, then marks only the one matching the stored
     * type; an empty or unknown type leaves none marked. Example: type "3" marks only the picture
     * option.
     */
    private void setTypeView(){
        iv_works_type_word.setImageResource(R.mipmap.icon_choose);
        iv_works_type_video.setImageResource(R.mipmap.icon_choose);
        iv_works_type_pic.setImageResource(R.mipmap.icon_choose);
        iv_works_type_audio.setImageResource(R.mipmap.icon_choose);
        if (openingWorksInfo == null || TextUtils.isEmpty(openingWorksInfo.getType()))
            return;
        switch (openingWorksInfo.getType()){
            case "1" :
                iv_works_type_word.setImageResource(R.mipmap.icon_choose_in);
                break;
            case "2" :
                iv_works_type_video.setImageResource(R.mipmap.icon_choose_in);
                break;
            case "3" :
                iv_works_type_pic.setImageResource(R.mipmap.icon_choose_in);
                break;
            case "4" :
                iv_works_type_audio.setImageResource(R.mipmap.icon_choose_in);
                break;
        }
    }

    /**
     * The stored name is passed through AppUtils.decode before it is shown, while onRightClick
     * saves the trimmed text of the field as typed.
     */
    private void setWorksNameView(){
        if (openingWorksInfo == null || TextUtils.isEmpty(openingWorksInfo.getName()))
            return;
        et_set_works_name.setText(AppUtils.decode(openingWorksInfo.getName()));
    }

    private void setWorksIntroductionView(){
        if (openingWorksInfo == null || TextUtils.isEmpty(openingWorksInfo.getIntroduce()))
            return;
        et_set_works_introduction.setText(AppUtils.decode(openingWorksInfo.getIntroduce()));
    }
    private void setWorksNumber(){
        // The prefilled count is also kept as the accepted value when it is a number within the
        // limit, so an untouched prefilled value passes the check in onRightClick.
        if (openingWorksInfo != null && !TextUtils.isEmpty(openingWorksInfo.getMax_count())) {
            et_set_works_num.setText(openingWorksInfo.getMax_count());
            // The prefilled value is accepted only when it is numeric and at most 365. Otherwise
            // the field still shows the text, but worksMaxCount stays 0 and confirming is refused
            // until a valid value is typed.
            if (AppUtils.isNumber(openingWorksInfo.getMax_count())
                    && Integer.parseInt(openingWorksInfo.getMax_count()) <= 365)
                worksMaxCount = Integer.parseInt(openingWorksInfo.getMax_count());
        }
        et_set_works_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.ase("onTextChanged:" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.ase("after:" + s);
                // Empty or non-numeric text changes nothing, so worksMaxCount keeps its last
                // accepted value while the field is cleared or half edited.
                if (!TextUtils.isEmpty(s) && AppUtils.isNumber(s.toString())){
                    if (Integer.parseInt(s.toString()) <= 365){
                        worksMaxCount = Integer.parseInt(s.toString());
                    }else{
                        // Over the limit, the field is rewritten with the last accepted value,
                        // which fires this watcher again with a value that passes. Example: with
                        // 30 accepted, typing 400 resets the field to "30" and shows the toast.
                        et_set_works_num.setText(worksMaxCount + "");
                        ToastUtils.show("内容数量最多设置365个");
                    }
                }
            }
        });
    }

    /**
     * Shows the existing small cover when there is one. With no cover URL the image view is hidden
     * until a picture is picked in onActivityResult.
     */
    private void setWorksCover(){
        if (openingWorksInfo == null || TextUtils.isEmpty(openingWorksInfo.getMin_cover_pic())){
            iv_works_cover.setVisibility(View.GONE);
            return;
        }
        iv_works_cover.setVisibility(View.VISIBLE);
        GlideUtils.load(this,openingWorksInfo.getMin_cover_pic(),iv_works_cover);
    }

    private void initCoverView(){
        rl_set_works_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbum();
            }
        });
    }

    /**
     * Opens the image picker for one non-GIF image with compression on. The pick comes back in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void showAlbum(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isGif(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick keeps the previous coverFile
        // and preview.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    iv_works_cover.setVisibility(View.VISIBLE);
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = "";
                    // From Android Q on, the path from getAndroidQToPath is used, otherwise the
                    // plain path. Only the first item is read because the picker allows a single
                    // selection.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ) {
                        path = selectList.get(0).getAndroidQToPath();
                    }else {
                        path = selectList.get(0).getPath();
                    }
                    // The picked file is only kept here; it is uploaded when the user confirms
                    // with the right button.
                    coverFile = FileUtils.getFileFromAbsolutePath(path);
                    Glide.with(this).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv_works_cover);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传封面图片，成功后返回作品信息
     */
    private void uploadFile(File file) {
        // The upload runs asynchronously. The loading dialog shown by onRightClick is dismissed in
        // both the success and the failure callback, and the screen finishes only on success.
        TXCosUploadFileUtils.transferUploadFile(this,file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                hideLoading();
                String successUrl = response.getSimpleData().getSuccessUrl();
                if (successUrl.startsWith("https://")) {
                    successUrl = successUrl.replace("https://","");
                } else if (successUrl.startsWith("http://")) {
                    successUrl = successUrl.replace("http://","");
                }
                openingWorksInfo.setCover_pic(successUrl);
                openingWorksInfo.setMin_cover_pic(successUrl + "?imageView2/1/w/500/h/500");

                // The result carries the whole object, so fields set on other screens travel back
                // along with the new cover.
                Intent intent = new Intent();
                intent.putExtra("openingWorksInfo",openingWorksInfo);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onFailure(String reason) {
                hideLoading();
                // The toast is posted through runOnUiThread, so it is shown on the main thread
                // whichever thread calls the callback.
                OpeningWorksConfirmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("图片上传失败");
                    }
                });
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        // No result is set before finishing, so the caller receives RESULT_CANCELED and no edited
        // object.
        finish();
    }

    @Override
    public void onRightClick(View v) {
        // Each case checks only the input for the current index and returns the whole
        // openingWorksInfo, so other fields pass through unchanged.
        switch (index){
            case 0:
                // The type panel has no text field: the type must already be set, either by a tap
                // or by the object passed in.
                if (openingWorksInfo == null || TextUtils.isEmpty(openingWorksInfo.getType())){
                    ToastUtils.show("请先选择作品类型");
                    return;
                }
                Intent intent1 = new Intent();
                intent1.putExtra("openingWorksInfo",openingWorksInfo);
                setResult(RESULT_OK,intent1);
                finish();
                break;
            case 1:
                // Confirming the cover starts the upload instead of returning at once; the result
                // is set in uploadFile's success callback.
                if (coverFile != null){
                    showLoading("上传中...");
                    uploadFile(coverFile);
                } else {
                    ToastUtils.show("请先选择图片");
                }
                break;
            case 2:
                // Whitespace-only input counts as empty, and the saved name is the trimmed text.
                if (!TextUtils.isEmpty(et_set_works_name.getText().toString().trim())){
                    openingWorksInfo.setName(et_set_works_name.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.putExtra("openingWorksInfo",openingWorksInfo);
                    setResult(RESULT_OK,intent);
                    finish();
                }else
                    ToastUtils.show("请填写作品名");
                break;
            case 3:
                // Same rule as the name: trimmed text that is not empty is required, and the
                // trimmed text is saved.
                if (!TextUtils.isEmpty(et_set_works_introduction.getText().toString().trim())){
                    openingWorksInfo.setIntroduce(et_set_works_introduction.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.putExtra("openingWorksInfo",openingWorksInfo);
                    setResult(RESULT_OK,intent);
                    finish();
                }else
                    ToastUtils.show("请填写作品介绍");
                break;
            case 4:
                // worksMaxCount is seeded from the prefilled count and then changes only through
                // the text watcher, so the value saved is the last accepted value from 1 to 365,
                // not a fresh parse of the field.
                if (TextUtils.isEmpty(et_set_works_num.getText().toString().trim())
                        || !AppUtils.isNumber(et_set_works_num.getText().toString().trim())
                        || worksMaxCount <= 0){
                    ToastUtils.show("请填写正确的内容数量");
                    return;
                }
                // The count is saved as a decimal string, the same string form that setWorksNumber
                // reads back when this panel opens again.
                openingWorksInfo.setMax_count(worksMaxCount + "");
                Intent intent2 = new Intent();
                intent2.putExtra("openingWorksInfo",openingWorksInfo);
                setResult(RESULT_OK,intent2);
                finish();
                break;
        }
    }
}
