/*
 * Lets the user pick one image from the gallery and turns it into a saved sticker. Opening the
 * activity goes straight to the picker. The pick is size-checked and uploaded through
 * TXCosUploadFileUtils, then fetched back from the returned URL into the local stickers folder,
 * hashed with MD5, posted to the server and finally inserted into the local sticker table. Still
 * images come back as Glide bitmaps, and GIFs come back through the SimpleDownload that
 * downloadGif creates, so that call must run before savePics. The screen finishes itself on a
 * cancelled or empty pick, an oversized file, a failed upload, or any reply from the add call.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.dao.TStickerDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.download.SimpleDownload;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.model.entity.StickerAddBean;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.MD5FileUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class AddEmoticonActivity extends Activity {

    /**
     * Holds the last path written by the still-image branch of savePics; it is assigned inside the
     * Glide callback.
     */
    String filePath="";
    /**
     * Logged-in user read once in onCreate; savePics takes the sticker's uid from it.
     */
    TLoginUser tLoginUser;
    TStickerDao tStickerDao;
    TLoginDao tLoginDao;
    /**
     * Created by downloadGif when the upload succeeds. It stays null until then, and download()
     * calls into it.
     */
    private SimpleDownload simpleDownload;
    /**
     * Glide options for fetching uploaded still images back: the decoded resource is cached on
     * disk and no transition animation is played.
     */
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();

    /**
     * Starts this screen from another activity without extras.
     */
    public static void Launch(Activity context) {
        Intent intent = new Intent(context, AddEmoticonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selvivio.mails.R.layout.activity_add_emoticon);
        tLoginDao = new TLoginDao(this);
        // Login user and DAO are set up before showAlbum, so the picker opens only after the
        // fields it depends on exist.
        tLoginUser = tLoginDao.find();
        tStickerDao = new TStickerDao(this);
        showAlbum();
    }

    /**
     * 显示相册
     */
    private void showAlbum() {

        // Single-image picker that includes GIFs and compresses the pick, with cropping disabled.
        // Request code 188 is matched in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 仅图片
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .cropImageWideHigh(360, 360)// 裁剪宽高
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .isGif(true)// 是否显示gif图片
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as backing out of the picker, closes the screen; an OK result
        // with another request code does nothing.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Logs every pick, but only the first entry is used below, since maxSelectNum
                    // is 1.
                    for (LocalMedia media : selectList) {
                        LogUtils.e("是否压缩:" + media.isCompressed());
                        LogUtils.e("压缩:" + media.getCompressPath());
                        LogUtils.e("原图:" + media.getPath());
                        LogUtils.e("是否裁剪:" + media.isCut());
                        LogUtils.e("裁剪:" + media.getCutPath());
                        LogUtils.e("是否开启原图:" + media.isOriginal());
                        LogUtils.e("原图路径:" + media.getOriginalPath());
                        LogUtils.e("文件类型:" + media.getMimeType());//image/gif
                        LogUtils.ase("Size: " + media.getSize());
                    }

                    // An empty result or a null first entry closes the screen without uploading.
                    if(selectList.size()<=0||selectList.get(0)==null){
                        finish();
                        return;
                    }
                    LocalMedia localMedia = selectList.get(0);
                    if(localMedia.isCompressed()){
                        File file = new File(localMedia.getCompressPath());
                        LogUtils.ase("压缩之后的Size: " + file.length());
                        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes and is only checked for
                        // compressed picks. A 2.5 MB compressed file is refused, while an
                        // uncompressed pick is not measured.
                        if(file.length() > 2 * 1024 * 1024){
                            ToastUtils.show("选择表情图片过大");
                            finish();
                            return;
                        }
                    }
                    // Picks the compressed copy when present. Otherwise it uses the Android Q copy
                    // path on API 29 and above, and the plain path below that.
                    File file = Build.VERSION.SDK_INT >= 29 ?
                            FileUtils.getFileFromAbsolutePath(localMedia.isCompressed() ? localMedia.getCompressPath() :localMedia.getAndroidQToPath()) :
                            FileUtils.getFileFromAbsolutePath(localMedia.isCompressed() ? localMedia.getCompressPath() :localMedia.getPath());
                    // Whether the sticker is Img or Gif is decided later from the MIME type, in
                    // the upload success callback.
                    uploadFile(file,"1",localMedia.getMimeType());
                    break;

            }
        } else {
            finish();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传文件
     */
    private void uploadFile(File file ,String type,String mineType) {
        LogUtils.e("上传图片");
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                String imgUrl = response.getSimpleData().getSuccessUrl();
                if (imgUrl.startsWith("https://")) {
                    imgUrl = imgUrl.replace("https://", "");
                } else if (imgUrl.startsWith("http://")) {
                    imgUrl = imgUrl.replace("http://", "");
                }
                // Must come before savePics, because the GIF branch calls download(), which uses
                // the simpleDownload created here. Only "image/gif" counts as Gif; every other
                // MIME type takes the bitmap path.
                downloadGif();
                savePics(file.getAbsolutePath(),file.getName(),imgUrl,"image/gif".equals(mineType) ? "Gif" : "Img");
            }

            @Override
            public void onFailure(String error) {
                // Upload failure closes the screen without a toast.
                finish();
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
     * 添加到服务器
     */
    private void addSelf(TStickerInfo tStickerInfo, String filePath, String fileName, String imgUrl,String type) {
        // Sends the file name, the MD5 as the sticker's identifier, the full https URL and the
        // Img/Gif type.
        BaseRequest request = new BaseRequest();
        request.addData("name", fileName);
        request.addData("ident", tStickerInfo.getStickerMD5());//图片唯一标识
        request.addData("url", imgUrl);
        request.addData("type",type);//类型 Img 或 Gif
        NetCore.getInstance().post("User/addEmotion", request, new CallBack<StickerAddBean>() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                finish();
            }

            @Override
            public void onSuccess(BaseResponse<StickerAddBean> response) {
                if (response.isSuccess()) {
                    // The local row is inserted only after the server accepts it, carrying the
                    // server's id. That id string must parse as an int or parseInt throws.
                    // Success, rejection and failure all close the screen.
                    tStickerInfo.setId(Integer.parseInt(response.getSimpleData().getId()));
                    tStickerDao.Insert(tStickerInfo);
                    ToastUtils.show("表情保存成功");
                } else {
                    ToastUtils.show(response.getMsg());
                }
                finish();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }
        }, StickerAddBean.class);
    }

    /**
     * 本地保存
     */
    private void saveEmoticon(String filePath, String fileName, String imgUrl,String type) {
        // Builds and inserts a sticker row straight from its arguments, with no server call and no
        // MD5. It reads its own user and DAO instead of the fields.
        TLoginUser tLoginUser = new TLoginDao(this).find();
        TStickerDao tStickerDao = new TStickerDao(this);
        TStickerInfo tStickerInfo = new TStickerInfo();
        tStickerInfo.setUid(tLoginUser.getId());
        tStickerInfo.setSaveData(System.currentTimeMillis());
        tStickerInfo.setStickerUri("" + imgUrl);
        tStickerInfo.setStickerType(type);
        tStickerInfo.setStickerPath("" + filePath);
        tStickerInfo.setDeleted(false);
        tStickerInfo.setName(fileName);
        tStickerDao.Insert(tStickerInfo);
    }

    /**
     * 保存图片到本地并插入数据
     */
    private void savePics(String localPath,String localName, String imgUrl,String type) {
        // The row keeps the scheme-less URI, while addSelf receives the https form. The file name
        // is the text after the last "/", so "a/b/c.png" gives "c.png".
        TStickerInfo tStickerInfo = new TStickerInfo();
        tStickerInfo.setUid(tLoginUser.getId());
        tStickerInfo.setSaveData(System.currentTimeMillis());
        if (type.equals("Img")) {
            tStickerInfo.setStickerUri("" + imgUrl);
            String path_url = !TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http") && !imgUrl.startsWith("/")
                    ? "https://" + imgUrl : imgUrl;
            String fileName = path_url.substring(path_url.lastIndexOf("/")+1);
            tStickerInfo.setStickerType("Img");
            // Fetches the uploaded copy back as a bitmap and saves it under BASE_PATH + "stickers"
            // with the URL's file name. The MD5 is computed from the file saveBitmap wrote, not
            // from the picked file.
            Glide.with(this).asBitmap().load(path_url).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // With a null bitmap the chain stops here, so addSelf is not reached and the
                    // screen stays open.
                    if (resource != null) {
                        // The helper is constructed with the stickers folder before saveBitmap
                        // writes into that folder.
                        new FileUtils(AppConfig.BASE_PATH + "stickers");
                        filePath = FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "stickers", fileName);
                        LogUtils.e("图片保存路径：" + filePath);
                        tStickerInfo.setStickerPath("" + filePath);
                        tStickerInfo.setDeleted(false);
                        tStickerInfo.setName(fileName);
                        File calculateMD5 = new File(filePath);
                        tStickerInfo.setStickerMD5(MD5FileUtils.calculateMD5(calculateMD5));
                        addSelf(tStickerInfo, filePath, fileName,path_url,type);
                    }
                }
            });
        }else if(type.equals("Gif")){
            LogUtils.ase("已保存该表情00000");
            tStickerInfo.setStickerUri(imgUrl);
            tStickerInfo.setStickerType("Gif");
            String fileName = imgUrl.substring(imgUrl.lastIndexOf("/")+1);
            String path_url = imgUrl;
            // Same scheme rule as the still-image branch; finalPath_url is an effectively final
            // copy so the callback can use it.
            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http") && !imgUrl.startsWith("/")) {
                path_url = "https://" + imgUrl;
            }
            String finalPath_url = path_url;

            // The folder ends with "/" because onBefore joins it to the file name by plain
            // concatenation.
            download(path_url, AppConfig.BASE_PATH + "stickers/",fileName, new SimpleDownload.DownloadCallback() {

                @Override
                public void onAfter(String fileRealPath) {
                    super.onAfter(fileRealPath);
                    // The path reported by the downloader becomes both the sticker path and the
                    // file hashed for the MD5.
                    tStickerInfo.setStickerPath("" + fileRealPath);
                    tStickerInfo.setDeleted(false);
                    tStickerInfo.setName(fileName);
                    File calculateMD5 = new File(fileRealPath);
                    tStickerInfo.setStickerMD5(MD5FileUtils.calculateMD5(calculateMD5));
                    addSelf(tStickerInfo, fileRealPath, fileName,finalPath_url,type);
                }

            });
        }
    }

    private void downloadGif(){
        // Builds the downloader for this activity and calls start() on it before any download()
        // call uses it.
        simpleDownload = new SimpleDownload(this);
        simpleDownload.start();
    }

    /**
     * 下载表情
     * @param url 服务端绝对路径
     * @param filePath 保存文件夹
     * @param fileName 保存到本地的名字
     */
    private void download(String url, String filePath, String fileName ,SimpleDownload.DownloadCallback downloadCallback) {
        // An empty file name returns at once; no callback fires, so addSelf is not reached.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        simpleDownload.download(url, filePath,fileName, new SimpleDownload.DownloadCallback() {

            /**
             * 下载前检测
             * @return true继续下载，false不继续下载
             */
            @Override
            public boolean onBefore() {
                //本地文件已存在则不再下载
                String theRealPath =  filePath + fileName;
                // A file already at folder + name makes onBefore return false and skips the
                // download. Otherwise deleteDirectory is called on that path before returning
                // true.
                if (SimpleDownload.isFileExist(theRealPath)) {
                    return false;
                }
                SimpleDownload.deleteDirectory(new File(theRealPath));
                return true;
            }

            /**
             * @param fileRealPath 携带文件后缀名的全路径
             */
            @Override
            public void onAfter(String fileRealPath) {
                // Hands the final path, with its extension, to the caller's callback, which
                // continues the save.
                downloadCallback.onAfter(fileRealPath);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

}
