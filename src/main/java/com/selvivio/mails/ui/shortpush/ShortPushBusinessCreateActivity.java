/*
 * Lets the user compose a short post from text, picked images or a video, an optional link and an
 * optional location, then uploads the media and sends the post to the server. Picker results fill
 * localPicUrlList, which drives the banner, and localMedia, which holds only images; a picked
 * video is kept apart in localVideoPath. Submitting runs a chain of callbacks: with a video, the
 * cover is uploaded, then the video (shrunk first if 10 MiB or larger), then any images; without a
 * video, only the images are uploaded. Each step stores its URL in a field that addAndEditArticle
 * reads when the chain reaches it. The loading state shown at submit is hidden on a failed step or
 * when the server answers.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hw.videoprocessor.VideoProcessor;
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
import com.selvivio.mails.model.entity.ShortPushBusinessData;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.ui.widget.imageBanner.BannerHolder;
import com.selvivio.mails.ui.widget.imageBanner.ImageBannerView;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 短推 - 感兴趣/商家(文字 文字图片 文字视频)
 */
public class ShortPushBusinessCreateActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.et_short_push_content)
    EditText et_short_push_content;
    @BindView(R.id.view_banner_image)
    ImageBannerView view_banner_image;
    @BindView(R.id.tv_short_push_image_add)
    TextView tv_short_push_image_add;
    @BindView(R.id.rl_short_push)
    RelativeLayout rl_short_push;
    @BindView(R.id.rl_short_push_link)
    RelativeLayout rl_short_push_link;
    @BindView(R.id.rl_short_push_location)
    RelativeLayout rl_short_push_location;
    @BindView(R.id.tv_short_push_link)
    TextView tv_short_push_link;
    @BindView(R.id.tv_short_push_location)
    TextView tv_short_push_location;

    /**
     * Caps the banner entries, images and video together, at 9; it is used both for the picker
     * limit and for hiding the add button.
     */
    private final int maxSelectCount = 9;
    private ShortPushBusinessData worksArticleData;

    /**
     * Holds only image picks, in pick order; uploadPicsToTxCos walks this list by index and counts
     * completion against its size.
     */
    private ArrayList<LocalMedia> localMedia = new ArrayList<>();//本地选择的原始图片路径
    /**
     * Mixes image and video entries for the banner; its size, not localMedia's, limits further
     * picks and decides whether submitting is allowed.
     */
    private ArrayList<BannerBean> localPicUrlList = new ArrayList<>();//图片视频集合
    private int fileConunt = 0;//当前上传图片的个数
    /**
     * Uploaded image URLs with the scheme stripped, in the same order as localMedia, because
     * uploads run one at a time.
     */
    private List<String> uploadFiles = new ArrayList<>();
    /**
     * Same as uploadFiles, with the fixed size suffix appended to each; only the first entry is
     * sent.
     */
    private List<String> uploadFilesMins = new ArrayList<>();//图片集合

    private String uploadImageListUrl = "";//上传完毕的图片链接
    private String uploadImageMiniListUrl = "";//上传完毕的图片盐缩率链接
    private String localVideoPath = "";//本地视频链接
    private String localVideoCoverPath = "";//本地视频封面链接
    private String videoUrl = "";//上传完毕的视频链接
    private String videoCoverUrl = "";//上传完毕的视频封面链接
    private String videoCoverMiniUrl = "";//上传完毕的视频封面盐缩率链接
    private String serviceContent;//内容
    private String imgUrl = "";//首页图片地址
    private String shortPushId = "";//商家ID
    private int picWidth = 0;//图片宽度
    private int picHeight = 0;//图片高度

    public final String WORKS_PIC_CONTENT = "WORKS_PIC_CONTENT";
    public final String WORKS_PIC_IMAGE = "WORKS_PIC_IMAGE";

    /**
     * Passed as the time to VideoUtils.getVideoThumbnailForTime when the video cover is cut.
     */
    private long currentTime = 0L;//视频封面截取时间

    /**
     * Starts this screen with request code 10003 and passes the id that addAndEditArticle later
     * sends as store_id.
     */
    public static void Launch(Activity activity, String shortPushId) {
        Intent intent = new Intent(activity, ShortPushBusinessCreateActivity.class);
        intent.putExtra("shortPushId", shortPushId);
        activity.startActivityForResult(intent, 10003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_create;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        // The extra may be absent, in which case shortPushId becomes null and store_id is sent as
        // null.
        shortPushId = getIntent().getStringExtra("shortPushId");

        worksArticleData = new ShortPushBusinessData();

        //选择图片
        tv_short_push_image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbum();
                DeviceUtils.hideKeyBoard(ShortPushBusinessCreateActivity.this);
            }
        });

    }

    @OnClick(R.id.rl_short_push)
    void onContentClick() {
        // Focusability is set again before requestFocus so that tapping anywhere on the row gives
        // the edit text focus.
        et_short_push_content.setFocusable(true);
        et_short_push_content.setFocusableInTouchMode(true);
        et_short_push_content.requestFocus();
    }

    @OnClick(R.id.rl_short_push_link)
    void onLinkClick() {
        // Type 1 marks a link edit; the edit screen's result comes back in onActivityResult under
        // 10013 with the same type.
        ShortPushBusinessLinkActivity.Launch(this, tv_short_push_link.getText().toString(), 1);
    }

    @OnClick(R.id.rl_short_push_location)
    void onLocationClick() {
        ShortPushBusinessLinkActivity.Launch(this, tv_short_push_location.getText().toString(), 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN and returning true stops the default back handling, so the screen
        // closes only through the dialog's right button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) { // 按下的如果是BACK
            showEditBackConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        DeviceUtils.hideKeyBoard(this);
        showEditBackConfirmDialog();
    }

    /**
     * 编辑状态后退提示
     */
    private void showEditBackConfirmDialog() {
        // The left button only dismisses the dialog; the right button dismisses it and then
        // finishes the activity without sending anything.
        new NewSysDialog(this,
                "提示", "暂未提交审核", "取消", "继续退出", new NewSysDialog.DialogClickListener() {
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

    @Override
    public void onRightClick(View v) {
        // Description text is required first, then at least one banner entry; only when both are
        // present does the upload chain start under a loading state.
        if (TextUtils.isEmpty(et_short_push_content.getText().toString())) {
            ToastUtils.show("请输入描述");
            return;
        }

        serviceContent = et_short_push_content.getText().toString();

        //图片不能为空
        if (!localPicUrlList.isEmpty()) {
            showLoading("发布中...");
            submitShortPush();
        } else {
            ToastUtils.show("请上传图片");
        }
    }

    /**
     * 提交短推
     */
    private void submitShortPush() {
        // With a video, the chain starts at the cover upload, which goes on to the video and then
        // the images; the else branch skips straight to the images.
        if (!TextUtils.isEmpty(localVideoPath)) {
            String bitmapPath = VideoUtils.getVideoThumbnailForTime(localVideoPath, currentTime);
            uploadVideoCoverFile(FileUtils.getFileFromAbsolutePath(bitmapPath));

            //获取宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the header: it returns null but
            // fills outWidth and outHeight, so no pixel memory is used.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bitmapPath, options); // 返回为空
            // For example, a 720x1280 cover frame gives picWidth 720 and picHeight 1280, which
            // addAndEditArticle sends as width and height.
            picWidth = options.outWidth;
            picHeight = options.outHeight;
        } else {
            //上传图片，再拿链接
            uploadImage();

            // Without a video path, every remaining banner entry is an image, so entry 0 is the
            // first picked image and its size stands for the post.
            if (!localPicUrlList.isEmpty()) {
                String localPicUrl = localPicUrlList.get(0).getImageUrl();

                //获取宽高
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localPicUrl, options); // 返回为空
                picWidth = options.outWidth;
                picHeight = options.outHeight;
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // When localMedia is empty nothing is uploaded and no request is sent from here.
        if (!localMedia.isEmpty()) {
            File imageFile;
            // From Android Q on, the picker's getAndroidQToPath is used in place of getPath; the
            // same choice is made wherever a LocalMedia path is read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageFile = FileUtils.getFileFromAbsolutePath(localMedia.get(0).getAndroidQToPath());
            } else {
                imageFile = FileUtils.getFileFromAbsolutePath(localMedia.get(0).getPath());
            }
            // Resetting the counter and both lists before position 0 keeps the completion check in
            // uploadPicsToTxCos from counting a previous chain's results.
            fileConunt = 0;
            uploadFiles.clear();
            uploadFilesMins.clear();
            uploadPicsToTxCos(imageFile, 0);//上传图片到腾讯云
        }
    }

    private void executeScaleVideo(final Context context, Uri uri, String outPath) {
        File tempMovie = getTempMovieDir(context);
        // Builds a unique name in the cache movie folder: "<millis>.mp4", and if that exists
        // "<millis>1.mp4", "<millis>2.mp4" and so on.
        String fileName = "" + System.currentTimeMillis();
        int n = 0;
        File f = new File(tempMovie, fileName + ".mp4");
        while (f.exists()) {
            f = new File(tempMovie, fileName + (++n) + ".mp4");
        }
        final String outputPath = f.getAbsolutePath();
        final Uri finalUri = uri;
        // Transcoding blocks, so it runs on a new thread; errors and the following upload are
        // started from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean succeed = false;
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(context, finalUri);

                    // parseInt throws on missing metadata. The catch then reports the error
                    // through postError, which also hides the loading state.
                    int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

                    // Halves each side and caps the bitrate: a 1920x1080 video at 8,000,000 bps
                    // comes out as 960x540 at 1,200,000 bps, while one at 900,000 bps keeps its
                    // bitrate.
                    width = width / 2;
                    height = height / 2;
                    int maxBitrete = 1200000;
                    if (bitrate > maxBitrete) {
                        bitrate = maxBitrete;
                    }
                    VideoProcessor.processor(getApplicationContext())
                            .input(finalUri)
                            .output(outputPath)
                            .outWidth(width)
                            .outHeight(height)
                            .bitrate(bitrate)
                            .process();
                    succeed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    postError();
                }
                // The upload starts only after process() returns normally; on an exception
                // postError has already run and the chain stops here.
                if (succeed) {
                    File videoFile = FileUtils.getFileFromAbsolutePath(outputPath);
                    uploadVideoFile(videoFile);
                }
            }
        }).start();
    }

    private File getTempMovieDir(Context context) {
        // mkdirs returns false when the folder already exists, so its result is not checked here.
        File file = new File(getCacheDir(), "movie");
        file.mkdirs();
        return file;
    }

    private void postError() {
        // Called from the transcoding thread, so the toast and hideLoading are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "process error!", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
    }

    /**
     * 提交短推
     */
    private void addAndEditArticle() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("store_id", shortPushId);
        baseRequest.addData("name", "商推");
        baseRequest.addData("content", serviceContent);

        // With a video, the cover's small URL serves as the preview; otherwise the first image's
        // small URL does.
        if (!TextUtils.isEmpty(videoCoverMiniUrl)) {
            baseRequest.addData("min_media_url", videoCoverMiniUrl);
        } else {
            baseRequest.addData("min_media_url", uploadImageMiniListUrl);
        }

        // pic_urls is the comma-joined image list built in uploadPicsToTxCos; with no images it
        // keeps its start value, the empty string.
        baseRequest.addData("pic_urls", uploadImageListUrl);
        baseRequest.addData("video_cover_pic", videoCoverMiniUrl);
        baseRequest.addData("video_url", videoUrl);

        baseRequest.addData("width", picWidth);
        baseRequest.addData("height", picHeight);

        baseRequest.addData("link", tv_short_push_link.getText().toString());
        baseRequest.addData("position", tv_short_push_location.getText().toString());

        NetCore.getInstance().post(
                "User/addGoods",
                baseRequest,
                new CallBack<BaseResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> info) {
                        // The loading state is hidden on every path of the response: success,
                        // server error message, or transport failure; only success finishes the
                        // screen.
                        if (info.isSuccess()) {
                            ToastUtils.show("发布成功");
                            hideLoading();
                            finish();
                        } else {
                            ToastUtils.show(info.getMsg());
                            hideLoading();
                        }
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        ToastUtils.show(errorMessage);
                        hideLoading();
                    }
                },
                BaseResult.class);
    }

    @OnClick(R.id.rl_short_push_image_video)
    void onPictureClick() {
        showAlbum();
        DeviceUtils.hideKeyBoard(this);
    }

    /**
     * 展示相册
     */
    private void showAlbum() {
        PictureSelector.create(ShortPushBusinessCreateActivity.this)
                .openGallery(TextUtils.isEmpty(localVideoPath) ? PictureMimeType.ofAll() : PictureMimeType.ofImage())//已选视频时只选图片
                .maxSelectNum(maxSelectCount - localPicUrlList.size())//最大图片数量
                .maxVideoSelectNum(1) //视频最大数量
                .isGif(false)//不显示GIF
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewVideo(true)
                .recordVideoSecond(15)
                .videoMinSecond(1)
                .compress(true)
                .forResult(188);
    }

    /**
     * The delete listener is installed only through this first setData call; after a delete the
     * banner is refreshed with the two-argument setData.
     */
    private void updateUi() {
        if (!localPicUrlList.isEmpty()) {
            view_banner_image.setVisibility(View.VISIBLE);
            view_banner_image.setData(localPicUrlList, false, new BannerHolder.OnDeleteImageListener() {
                @Override
                public void onDeleteImage(int position) {
                    // Deleting the video clears localVideoPath, so the next submit goes down the
                    // image-only branch and the picker offers videos again.
                    if (localPicUrlList.get(position).isVideo()) {
                        localVideoPath = "";//本地视频链接
                    } else {
                        // The banner entry is matched back to localMedia by path, and only the
                        // first matching image is removed, keeping the two lists in step.
                        String deletePath = localPicUrlList.get(position).getImageUrl();
                        for (int i = 0; i < localMedia.size(); i++) {
                            if (localMedia.get(i).getMimeType().contains("image/")) {
                                String imagePath;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    imagePath = localMedia.get(i).getAndroidQToPath();
                                } else {
                                    imagePath = localMedia.get(i).getPath();
                                }
                                if (deletePath.equals(imagePath)) {
                                    localMedia.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    localPicUrlList.remove(position);
                    view_banner_image.setData(localPicUrlList, false);
                    showAddImageButton();
                }
            });
        }
        showAddImageButton();
    }

    /**
     * 显示图片添加按钮
     */
    private void showAddImageButton() {
        // The add button shows only for 1 to 8 entries; it is hidden when the banner is empty or
        // full at 9.
        if (localPicUrlList.size() > 0 && localPicUrlList.size() < maxSelectCount) {
            tv_short_push_image_add.setVisibility(View.VISIBLE);
        } else {
            tv_short_push_image_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188://图片选择结果回调
                if (resultCode == RESULT_OK) {
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Images are added to both lists; a video only sets localVideoPath and adds a
                    // banner entry, so if several videos arrived, the last one would be the one
                    // uploaded.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType().contains("image/")) {
                            String path = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                path = localMedia.getAndroidQToPath();
                            } else {
                                path = localMedia.getPath();
                            }
                            localPicUrlList.add(new BannerBean(path, false, true));
                            this.localMedia.add(localMedia);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                localVideoPath = localMedia.getAndroidQToPath();
                            } else {
                                localVideoPath = localMedia.getPath();
                            }
                            // The boolean arguments mark the entry as a video and, as for images,
                            // pass true as the third flag.
                            localPicUrlList.add(new BannerBean(localVideoPath, true, true));
                        }
                    }
                    updateUi();
                }
                break;
            case 10013://链接、位置编辑结果回调
                if (resultCode == RESULT_OK && data != null) {
                    // Type 1 is the link row and type 2 the location row; the returned text is
                    // shown in the highlight colour, and it is what addAndEditArticle sends.
                    int type = data.getIntExtra("type", 0);

                    if (type == 1) {
                        tv_short_push_link.setText(data.getStringExtra("str"));
                        tv_short_push_link.setTextColor(getResources().getColor(R.color.c_259CD9));
                    } else if (type == 2) {
                        tv_short_push_location.setText(data.getStringExtra("str"));
                        tv_short_push_location.setTextColor(getResources().getColor(R.color.c_259CD9));
                    }

                    initData();
                }

                break;
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideoFile(File file) {
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> result) {
                String videoPath = result.getSimpleData().getSuccessUrl();
                if (videoPath.startsWith("https://")) {
                    videoPath = videoPath.replace("https://", "");
                } else if (videoPath.startsWith("http://")) {
                    videoPath = videoPath.replace("http://", "");
                }
                videoUrl = videoPath;
                // With no images left to upload the post is sent now; otherwise the image chain
                // sends it after the last image.
                if (localMedia.isEmpty()) {
                    addAndEditArticle();
                } else {
                    //上传图片，再拿链接
                    uploadImage();
                }
            }

            // This failure handler only hides the loading state, without a message or key refresh.
            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
            }
        });
    }

    /**
     * 上传视频封面
     */
    private void uploadVideoCoverFile(File file) {
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> result) {
                String videoCoverPath = result.getSimpleData().getSuccessUrl();
                if (videoCoverPath.startsWith("https://")) {
                    videoCoverPath = videoCoverPath.replace("https://", "");
                } else if (videoCoverPath.startsWith("http://")) {
                    videoCoverPath = videoCoverPath.replace("http://", "");
                }
                videoCoverUrl = videoCoverPath;
                // The small URL is the cover URL with a fixed size query appended; it is sent both
                // as the preview and as the video cover.
                videoCoverMiniUrl = videoCoverUrl + "?imageView2/1/w/500/h/500";

                //上传视频
                File videoFile = FileUtils.getFileFromAbsolutePath(localVideoPath);
                if (videoFile != null) {
                    // The limit is 10 * 1024 * 1024 = 10,485,760 bytes: smaller files are uploaded
                    // as they are, larger ones are transcoded first.
                    if (videoFile.length() < 10 * 1024 * 1024) {//小于10M
                        uploadVideoFile(videoFile);
                    } else {
                        String targetDir = getApplicationContext().getExternalFilesDir(null)
                                + File.separator + Environment.DIRECTORY_MOVIES;
                        File file = new File(targetDir);
                        // Transcoding starts only if the Movies folder exists or was just created;
                        // if not, the chain stops with the loading state still shown.
                        if (file.mkdirs() || file.isDirectory()) {
                            executeScaleVideo(getApplicationContext(), Uri.parse(videoFile.getPath()), file.getPath());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the error is shown on the UI thread, loading is hidden and
                // getTxCosKeys is called before the user tries again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("上传失败：" + errorMessage);
                        hideLoading();
                        TXCosUploadFileUtils.getTxCosKeys(ShortPushBusinessCreateActivity.this, "", null);
                    }
                });
            }
        });
    }

    /**
     * 逐张上传图片到腾讯云
     */
    private void uploadPicsToTxCos(File file, int position) {
        // Uploads one image, then calls itself from the success callback for position + 1, so
        // images go up strictly one after another and keep their order.
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> result) {
                String imagePath = result.getSimpleData().getSuccessUrl();
                if (imagePath.startsWith("https://")) {
                    imagePath = imagePath.replace("https://", "");
                } else if (imagePath.startsWith("http://")) {
                    imagePath = imagePath.replace("http://", "");
                }
                uploadFiles.add(imagePath);
                uploadFilesMins.add(imagePath + "?imageView2/1/w/500/h/500");
                fileConunt++;

                // Completion is counted, not tracked by position: fileConunt and the upload lists
                // are reset in uploadImage at the start of each upload chain. The upload chain runs
                // only while fileConunt climbs to exactly localMedia.size().
                if (fileConunt == localMedia.size()) {//如果上传完毕，则执行提交文章
                    // List.toString gives "[a, b]"; dropping spaces and brackets turns it into
                    // "a,b", the comma-joined form sent as pic_urls.
                    uploadImageListUrl = uploadFiles.toString().replaceAll(" ", "").replace("[", "").replace("]", "");
                    // Only the first image's small URL is kept; it becomes min_media_url when no
                    // video cover was uploaded.
                    uploadImageMiniListUrl = uploadFilesMins.get(0);

                    addAndEditArticle();
                } else {//递归上传
                    // The next index comes from position, not from fileConunt; both are equal
                    // within one chain because each step adds one to each.
                    int newFileConunt = position + 1;

                    File nextFile;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        nextFile = FileUtils.getFileFromAbsolutePath(localMedia.get(newFileConunt).getAndroidQToPath());
                    } else {
                        nextFile = FileUtils.getFileFromAbsolutePath(localMedia.get(newFileConunt).getPath());
                    }

                    uploadPicsToTxCos(nextFile, newFileConunt);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failed image stops the chain: no later image is uploaded and no post is sent,
                // and the user has to submit again, which restarts from the first image.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("上传失败：" + errorMessage);
                        hideLoading();
                        TXCosUploadFileUtils.getTxCosKeys(ShortPushBusinessCreateActivity.this, "", null);
                    }
                });
            }
        });
    }
}
