/*
 * Lets the user write text and pick up to three images for a shop entry, then uploads the images
 * one at a time and posts the text with their URLs to the Shop/add endpoint. The text and picked
 * media are kept as a draft in the application-wide properties SHOP_CONTENT and SHOP_IMAGES. The
 * draft is restored in initView and cleared after a successful post or when the user declines to
 * save it. The picker, the grid adapter and the upload chain all share the localMedia list, while
 * uploadFiles and fileConunt collect upload results until their count matches that list's size.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.JumpUtils;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.ui.adapter.CreateShareImageAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the header callbacks: the left button leaves the screen, asking about a draft when
 * there is input, and the right button submits.
 */
public class CreateMyShopActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_receipt_pics)
    RecyclerView rlv_receipt_pics;
    @BindView(R.id.et_share_content)
    EditText et_share_content;

    private CreateShareImageAdapter mGridAdapter;
    /**
     * Picked media shown in the grid. getDraft can replace this list with a new one, so the
     * adapter must be built after getDraft runs to see the restored items.
     */
    private ArrayList<LocalMedia> localMedia = new ArrayList<>();
    //上传成功之后 ,图片路径交给server.
    private List<String> uploadFiles = new ArrayList<>();
    /**
     * Upper bound on picked media; the picker is only asked for the slots that are still free.
     */
    private int maxSelectCount = 3;
    private int fileType = 1;//1图片
    /**
     * Count of finished uploads in the current submit, compared with localMedia.size() to detect
     * the last one.
     */
    private int fileConunt = 0;
    /**
     * The text is captured at submit time, so the asynchronous upload callbacks post that text
     * even if the field is edited meanwhile.
     */
    private String share_content;
    /**
     * Optional id from the launching intent, sent to the server only when it is non-empty.
     */
    private String shop_id;



    /**
     * Starts the screen for a result with request code 2; the caller receives RESULT_OK only after
     * a successful post.
     */
    public static void Launch(Activity activity, String shop_id) {
        Intent intent = new Intent(activity, CreateMyShopActivity.class);
        intent.putExtra("SHOP_ID", shop_id);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        // Swiping back from the left edge saves the text and media as a draft without asking,
        // whereas the back key and the header button show a dialog first.
        SmartSwipe.wrap(this)
                .addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5f)
                .enableLeft()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        MyApplication.getInstance().setProperty("SHOP_CONTENT", et_share_content.getText().toString());
                        // The media list is serialized to JSON with fastjson so that getDraft can
                        // parse it back into LocalMedia objects.
                        MyApplication.getInstance().setProperty("SHOP_IMAGES", JSONArray.toJSONString(localMedia));
                        DeviceUtils.hideKeyBoard(CreateMyShopActivity.this);
                        CreateMyShopActivity.this.finish();
                    }
                });

        // Must run before the adapter is created below, because it may reassign localMedia and the
        // adapter keeps the list instance it is given.
        getDraft();//草稿
        shop_id = getIntent().getStringExtra("SHOP_ID");

        mGridAdapter = new CreateShareImageAdapter(this, R.layout.item_create_share_images, localMedia);
        // Gives the adapter the same limit that showAlbum uses.
        mGridAdapter.setSelectMax(maxSelectCount);
        rlv_receipt_pics.setLayoutManager(new GridLayoutManager(this, 3));
        // Adds bottom spacing under each grid cell.
        rlv_receipt_pics.addItemDecoration(new MyPaddingDecoration(this));
        rlv_receipt_pics.setAdapter(mGridAdapter);
        mGridAdapter.setOnPickerListener(new CreateShareImageAdapter.OnPickerListener() {
            @Override
            public void onPicker(int position) {
                // A position equal to the list size is treated as the add cell: with two items,
                // position 2 opens the album, while positions 0 and 1 preview an item.
                if (localMedia.size() != position) {
                    //预览图片
                    String[] urls = new String[localMedia.size()];
                    if (localMedia.get(position).getMimeType().contains("video/")) {
                        Bundle bundle = new Bundle();
                        // API 29 is Android 10, where getAndroidQToPath is read instead of
                        // getPath; the same choice is repeated wherever an item's file path is
                        // needed.
                        if (Build.VERSION.SDK_INT >= 29) {
                            bundle.putString("videoPath", localMedia.get(position).getAndroidQToPath());
                        } else {
                            bundle.putString("videoPath", localMedia.get(position).getPath());
                        }
                        bundle.putParcelable("mediaKey", localMedia.get(position));
                        JumpUtils.startPictureVideoPlayActivity(CreateMyShopActivity.this, bundle, 0);
                    } else {
                        for (int i = 0; i < localMedia.size(); i++) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                urls[i] = localMedia.get(i).getAndroidQToPath();
                            } else {
                                urls[i] = localMedia.get(i).getPath();
                            }
                        }
                        // Collects the on-screen bounds of each thumbnail view for the pager,
                        // indexed in the same order as urls.
                        List<ImgOptionEntity> listBounds = new ArrayList<>();
                        for (int i = 0; i < mGridAdapter.getImageViews().size(); i++) {
                            ImgOptionEntity optionBean = JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(i));
                            listBounds.add(optionBean);
                        }
                        imageBrower(position, urls, listBounds);
                    }
                } else {
                    // Once the first item is a video, nothing more may be added.
                    if (localMedia.size() > 0) {
                        if (localMedia.get(0).getMimeType().contains("video/")) {
                            ToastUtils.show("只能选择一条视频!");
                            return;
                        }
                    }
                    showAlbum();
                }
            }
        });

        mGridAdapter.setOnDeleteListener(new CreateShareImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removes the item by position and redraws the whole grid, so later items shift
                // down one position.
                localMedia.remove(position);
                mGridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Restores each part only when its property is non-empty; a cleared draft is stored as empty
     * strings and is therefore skipped.
     */
    private void getDraft() {
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHOP_IMAGES"))) {
            localMedia = (ArrayList<LocalMedia>) JSONArray.parseArray(MyApplication.getInstance().getProperty("SHOP_IMAGES"), LocalMedia.class);
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHOP_CONTENT"))) {
            et_share_content.setText(MyApplication.getInstance().getProperty("SHOP_CONTENT"));
        }
    }

    /**
     * Opens LocalImagePagerActivity at the tapped index, passing every item's path and thumbnail
     * bounds.
     */
    private void imageBrower(int position, String[] urls, List<ImgOptionEntity> listBounds) {
        LogUtils.eLong("urls" + urls);
        LocalImagePagerActivity.Launch(CreateMyShopActivity.this, position, urls, 1, listBounds);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With nothing entered, back leaves directly; otherwise the draft dialog is shown.
        // Returning true stops the default back handling in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(et_share_content.getText().toString()) && (localMedia.isEmpty())) {
                finish();
            } else {
                onBackClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLeftClick(View view) {
        if (TextUtils.isEmpty(et_share_content.getText().toString()) && (localMedia.isEmpty())) {
            finish();
        } else {
            onBackClick();
        }
    }

    /**
     * Hides the keyboard before the dialog appears.
     */
    private void onBackClick() {
        DeviceUtils.hideKeyBoard(CreateMyShopActivity.this);
        showBackConfirmDialog();
    }

    private void showBackConfirmDialog() {
        // Cancel discards the draft by storing empty strings, and confirm saves the current text
        // and media JSON; both then finish the activity.
        NewSysDialog sysDialog = new NewSysDialog(CreateMyShopActivity.this, "提示", "是否保存草稿", "取消", "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                MyApplication.getInstance().setProperty("SHOP_CONTENT", "");
                MyApplication.getInstance().setProperty("SHOP_IMAGES", "");
                dialog.dismiss();
                CreateMyShopActivity.this.finish();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                MyApplication.getInstance().setProperty("SHOP_CONTENT", et_share_content.getText().toString());
                MyApplication.getInstance().setProperty("SHOP_IMAGES", JSONArray.toJSONString(localMedia));
                dialog.dismiss();
                CreateMyShopActivity.this.finish();
            }
        });
        sysDialog.show();
    }

    @Override
    public void onRightClick(View view) {
        createShare();
    }

    /**
     * Checks for non-empty text and at least one item, resets the upload state, then uploads index
     * 0. Each later upload is started from the previous upload's success callback.
     */
    private void createShare() {
        share_content = et_share_content.getText().toString();
        if (TextUtils.isEmpty(share_content)) {
            ToastUtils.show("内容不能为空");
            return;
        }
        if (!localMedia.isEmpty()) {
            File file = null;
            if (Build.VERSION.SDK_INT >= 29) {
                file = FileUtils.getFileFromAbsolutePath(localMedia.get(0).getAndroidQToPath());
            } else {
                file = FileUtils.getFileFromAbsolutePath(localMedia.get(0).getPath());
            }
            // 重新提交时清空上次的上传结果
            uploadFiles.clear();
            fileConunt = 0;
            // The loading indicator stays visible until createShop's callback or an upload failure
            // hides it.
            showLoading("上传中");
            uploadPics(file, 0);
        } else {
            ToastUtils.show("请选择至少1张图片");
        }
    }

    /**
     * Posts the text, the optional shop_id and the comma-joined URL list; the text is passed
     * through AppUtils.gbEncoding before it is sent.
     */
    private void createShop(String share_content, String pics) {
        BaseRequest request = new BaseRequest();
        request.addData("content", AppUtils.gbEncoding(share_content));
        if (!TextUtils.isEmpty(shop_id)) {
            request.addData("shop_id", shop_id);
        }
        if (!TextUtils.isEmpty(pics)) {
            request.addData("pics", pics);
        }
        NetCore.getInstance().post("Shop/add", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // The server message is shown and the loading is hidden before success is checked,
                // so a rejected post leaves the user on the screen with their input intact.
                ToastUtils.show(response.getMsg());
                hideLoading();
                if (response.isSuccess()) {
                    response.getSimpleData();
                    // A successful post clears the draft, sets RESULT_OK for the caller from
                    // Launch and closes the screen.
                    MyApplication.getInstance().setProperty("SHOP_CONTENT", "");
                    MyApplication.getInstance().setProperty("SHOP_IMAGES", "");
                    setResult(Activity.RESULT_OK);
                    CreateMyShopActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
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
     * Offers images only and allows just the free slots: with one item already chosen,
     * maxSelectNum is 3 - 1 = 2. The picked items return to onActivityResult under request code
     * 188.
     */
    private void showAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectCount - localMedia.size())// 最大图片选择数量
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled pick leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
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

                        if (media.getMimeType().contains("image/")) {
                            fileType = 1;
                        }
                    }
                    // Appends the new picks after the existing ones and redraws the grid; the
                    // picker's limit keeps the total within maxSelectCount.
                    localMedia.addAll(selectList);
                    mGridAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }


    /**
     * Uploads one file and, on success, either posts the entry once every item is done or starts
     * the upload at the next index. Uploads run strictly one after another, with index 0 leading
     * to 1 and 1 leading to 2.
     */
    private void uploadPics(File file, int position) {
        TXCosUploadFileUtils.transferUploadFile(CreateMyShopActivity.this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                TxCosUploadResult result = response.getSimpleData();
                String url = result.getSuccessUrl();
                if (url.startsWith("https://")) {
                    url = url.replace("https://", "");
                } else if (url.startsWith("http://")) {
                    url = url.replace("http://", "");
                }
                uploadFiles.add(url);
                fileConunt += 1;
                // With three items, the third success brings fileConunt to 3 and triggers the
                // post.
                if (fileConunt == localMedia.size()) {
                    //全部上传完毕
                    String arrayToJson = uploadFiles.toString().replaceAll(" ", "").replace("[", "").replace("]", "");
                    createShop(share_content, arrayToJson);
                } else {
                    if (position == 0 && localMedia.size() > 1) {
                        File file1 = null;
                        if (Build.VERSION.SDK_INT >= 29) {
                            file1 = FileUtils.getFileFromAbsolutePath(localMedia.get(1).getAndroidQToPath());
                        } else {
                            file1 = FileUtils.getFileFromAbsolutePath(localMedia.get(1).getPath());
                        }
                        uploadPics(file1, 1);
                    } else if (position == 1 && localMedia.size() > 2) {
                        File file2 = null;
                        if (Build.VERSION.SDK_INT >= 29) {
                            file2 = FileUtils.getFileFromAbsolutePath(localMedia.get(2).getAndroidQToPath());
                        } else {
                            file2 = FileUtils.getFileFromAbsolutePath(localMedia.get(2).getPath());
                        }
                        uploadPics(file2, 2);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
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

    @Override
    protected int getLayoutId() {
        return R.layout.act_myshop_create;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives every grid item a bottom offset equal to R.dimen.divider in pixels; no side offsets
     * are added.
     */
    public class MyPaddingDecoration extends RecyclerView.ItemDecoration {
        private int divider;

        public MyPaddingDecoration(Context context) {
            // The divider size is resolved once, when the decoration is created.
            divider = context.getResources().getDimensionPixelSize(R.dimen.divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //添加divider的高度
            outRect.bottom = divider;
        }
    }
}
