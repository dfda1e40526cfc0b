/*
 * Keeps three index-aligned lists (slides, sources and local flags) as the editable media state.
 * showGoods fills them from the server item, the picker result and the delete callback change
 * them, and each change ends in updateUi, which redraws the banner. Saving runs as a chain of
 * callbacks: onRightClick validates, uploads a new video's cover frame and then the video,
 * uploadNextImage uploads each new image in slide order, and once none is left submit builds the
 * request from the lists, the uploaded map and the text views. An upload failure stops the chain,
 * hides the loading dialog and shows the error. Leaving by the back key or the header button goes
 * through a confirmation dialog.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.selvivio.mails.model.entity.ShortPushBusinessDetailData;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.ui.widget.imageBanner.BannerHolder;
import com.selvivio.mails.ui.widget.imageBanner.ImageBannerView;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.VideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短推 - 编辑商推内容. Edits one item of a short-push store (User/editGoods): its text, images or
 * one video, link and location. The stored item is loaded with User/getGoodsInfo; images and a
 * video that are kept are sent back as they are, new ones are uploaded to COS first. The result
 * goes back under request code 10003.
 */
public class ShortPushBusinessEditActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rl_short_push)
    RelativeLayout rl_short_push;
    @BindView(R.id.view_banner_image)
    ImageBannerView view_banner_image;
    @BindView(R.id.tv_short_push_image_add)
    TextView tv_short_push_image_add;
    @BindView(R.id.et_short_push_content)
    EditText et_short_push_content;
    @BindView(R.id.rl_short_push_link)
    RelativeLayout rl_short_push_link;
    @BindView(R.id.tv_short_push_link)
    TextView tv_short_push_link;
    @BindView(R.id.rl_short_push_location)
    RelativeLayout rl_short_push_location;
    @BindView(R.id.tv_short_push_location)
    TextView tv_short_push_location;

    /**
     * Cap on slides, video included; the picker is asked only for the remaining room, so 3 slides
     * already shown allow up to 6 more to be chosen.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Suffix appended to kept image slides, to a new video's cover URL and to min_media_url built
     * from the first image; the URLs sent in pic_urls do not carry it.
     */
    private static final String MINI = "?imageView2/1/w/500/h/500";

    /**
     * Item passed in by Launch; when it is null nothing is loaded, and submit sends an empty id.
     */
    private ShortPushBusinessData goods;
    /**
     * Sent unchanged as store_id.
     */
    private String shortPushId;

    /** Shown slides; a video, when there is one, is the first slide. */
    private final ArrayList<BannerBean> banners = new ArrayList<>();
    /** Per slide: the server URL of a kept image, or the local path of a new one. */
    private final List<String> sources = new ArrayList<>();
    /** Which sources are local files still to upload. */
    private final List<Boolean> local = new ArrayList<>();

    /**
     * An empty value means the item has no video, which submit uses to choose the cover and
     * min_media_url.
     */
    private String videoUrl = "";//保留的视频链接
    private String videoCoverUrl = "";//保留的视频封面链接
    /**
     * Non-empty only from picking a video until its upload succeeds; onRightClick uses it to
     * decide whether a video must be uploaded first.
     */
    private String localVideoPath = "";//新选的本地视频

    /**
     * Entries survive a failed save, so a retry skips images already uploaded; kept server images
     * never enter this map.
     */
    private final Map<String, String> uploaded = new HashMap<>();//本地路径 -> 上传后的链接
    /**
     * Sent as width and height: taken from the item on load, then replaced by a new video's cover
     * frame, or, with no video, by the first image slide when that image is a new local file.
     */
    private int picWidth;
    private int picHeight;

    /**
     * The caller gets RESULT_OK under 10003 only after the server accepts the edit.
     */
    public static void Launch(Activity activity, ShortPushBusinessData data, String shortPushId) {
        Intent intent = new Intent(activity, ShortPushBusinessEditActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("shortPushId", shortPushId);
        activity.startActivityForResult(intent, 10003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_edit;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("编辑");
        headerView.setBtnRight("完成");
        // Text and position show at once from the passed item; the link and the media appear only
        // after getGoodsInfo answers.
        goods = (ShortPushBusinessData) getIntent().getSerializableExtra("data");
        shortPushId = getIntent().getStringExtra("shortPushId");
        if (goods != null) {
            et_short_push_content.setText(goods.getContent());
            tv_short_push_location.setText(goods.getPosition());
        }
        tv_short_push_image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPictureClick();
            }
        });
    }

    @Override
    protected void initData() {
        if (goods != null) {
            getGoodsInfo();
        }
    }

    /** Loads the stored item so its images, video and link can be shown for editing. */
    private void getGoodsInfo() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("id", goods.getId());
        NetCore.getInstance().get("User/getGoodsInfo", request, new CallBack<ShortPushBusinessDetailData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(BaseResponse<ShortPushBusinessDetailData> response) {
                hideLoading();
                // A successful reply without data changes nothing, and only a failed reply shows
                // its message.
                if (response.isSuccess() && response.getSimpleData() != null) {
                    showGoods(response.getSimpleData());
                } else if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String e) {
                hideLoading();
                ToastUtils.show(e);
            }
        }, ShortPushBusinessDetailData.class);
    }

    private void showGoods(ShortPushBusinessDetailData detail) {
        et_short_push_content.setText(detail.getContent());
        tv_short_push_link.setText(detail.getLink());
        tv_short_push_location.setText(detail.getPosition());
        // The three lists are always cleared together so they stay the same length.
        banners.clear();
        sources.clear();
        local.clear();
        if (!TextUtils.isEmpty(detail.getVideo_url())) {
            videoUrl = detail.getVideo_url();
            videoCoverUrl = detail.getVideo_cover_pic() == null ? "" : detail.getVideo_cover_pic();
            BannerBean video = new BannerBean(withScheme(videoCoverUrl), true, true);
            video.setVideoUrl(withScheme(videoUrl));
            // The stored URL, possibly without a scheme, is kept as the source, while the slide
            // gets the withScheme form for display and playback.
            add(video, videoUrl, false);
        }
        if (!TextUtils.isEmpty(detail.getPic_urls())) {
            // Full-width commas become ASCII ones before splitting, so "a，b,c" gives three URLs;
            // empty pieces from doubled commas are skipped.
            for (String url : detail.getPic_urls().replaceAll("，", ",").split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    add(new BannerBean(withScheme(url) + MINI, false, true), url, false);
                }
            }
        }
        // Size comes from the passed item, not the detail reply; a missing or non-numeric value
        // becomes 0.
        if (goods != null) {
            picWidth = parse(goods.getWidth());
            picHeight = parse(goods.getHeight());
        }
        updateUi();
    }

    /**
     * Every append goes through here, and the paired inserts and removes elsewhere touch all three
     * lists, keeping banners, sources and local index-aligned as uploadNextImage and submit
     * require.
     */
    private void add(BannerBean bean, String source, boolean isLocal) {
        banners.add(bean);
        sources.add(source);
        local.add(isLocal);
    }

    void onPictureClick() {
        DeviceUtils.hideKeyBoard(this);
        if (banners.size() >= MAX_COUNT) {
            ToastUtils.show("最多选择" + MAX_COUNT + "个");
            return;
        }
        // A video can only sit at index 0, so checking the first slide is enough; when one is
        // present the gallery offers images only.
        boolean hasVideo = !banners.isEmpty() && banners.get(0).isVideo();
        PictureSelector.create(this)
                .openGallery(hasVideo ? PictureMimeType.ofImage() : PictureMimeType.ofAll())//已有视频时只选图片
                .maxSelectNum(MAX_COUNT - banners.size())
                .maxVideoSelectNum(1)
                .isGif(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewVideo(true)
                .videoMinSecond(1)
                .compress(true)
                .forResult(188);
    }

    void onContentClick() {
        et_short_push_content.setFocusable(true);
        et_short_push_content.setFocusableInTouchMode(true);
        et_short_push_content.requestFocus();
    }

    void onLinkClick() {
        ShortPushBusinessLinkActivity.Launch(this, tv_short_push_link.getText().toString(), 1);
    }

    void onLocationClick() {
        ShortPushBusinessLinkActivity.Launch(this, tv_short_push_location.getText().toString(), 2);
    }

    private void updateUi() {
        view_banner_image.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        // The delete callback is rebuilt on every redraw and removes the same index from all three
        // lists.
        view_banner_image.setData(banners, false, new BannerHolder.OnDeleteImageListener() {
            @Override
            public void onDeleteImage(int position) {
                if (position < 0 || position >= banners.size()) {
                    return;
                }
                // Removing the video slide clears both kept and new video state, so submit then
                // sends an empty video_url and cover.
                if (banners.get(position).isVideo()) {
                    videoUrl = "";
                    videoCoverUrl = "";
                    localVideoPath = "";
                }
                banners.remove(position);
                sources.remove(position);
                local.remove(position);
                updateUi();
            }
        });
        tv_short_push_image_add.setVisibility(!banners.isEmpty() && banners.size() < MAX_COUNT ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 188) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // From Android 10 on the path from getAndroidQToPath is used instead of getPath;
                // the chosen string serves as both the slide image and the upload source.
                String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getAndroidQToPath() : media.getPath();
                // Images are appended after the existing slides; a video is taken only when no
                // video slide exists, and any further video in the same result is dropped.
                if (media.getMimeType().contains("image/")) {
                    add(new BannerBean(path, false, true), path, true);
                } else if (banners.isEmpty() || !banners.get(0).isVideo()) {
                    // The video goes first, replacing nothing: only one video per item.
                    localVideoPath = path;
                    banners.add(0, new BannerBean(path, true, true));
                    sources.add(0, path);
                    local.add(0, true);
                }
            }
            updateUi();
        } else if (requestCode == 10013) {//链接、位置编辑结果回调
            // Type 1 updates the link and 2 the location, matching the type given to
            // ShortPushBusinessLinkActivity.Launch; any other type is ignored.
            int type = data.getIntExtra("type", 0);
            if (type == 1) {
                tv_short_push_link.setText(data.getStringExtra("str"));
            } else if (type == 2) {
                tv_short_push_location.setText(data.getStringExtra("str"));
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        DeviceUtils.hideKeyBoard(this);
        showEditBackConfirmDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN so the screen closes only through the dialog's
        // continue button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showEditBackConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showEditBackConfirmDialog() {
        new NewSysDialog(this, "提示", "修改尚未提交", "取消", "继续退出", new NewSysDialog.DialogClickListener() {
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
        // Text is checked before media; a lone video slide counts as media.
        if (TextUtils.isEmpty(et_short_push_content.getText().toString())) {
            ToastUtils.show("请输入描述");
            return;
        }
        if (banners.isEmpty()) {
            ToastUtils.show("请上传图片");
            return;
        }
        DeviceUtils.hideKeyBoard(this);
        showLoading("提交中...");
        if (!TextUtils.isEmpty(localVideoPath)) {
            // New video: its first frame becomes the cover.
            final String coverPath = VideoUtils.getVideoThumbnailForTime(localVideoPath, 0);
            // The cover frame's bounds become the sent width and height.
            readSize(coverPath);
            // Cover, video and images upload strictly one after another, each step starting from
            // the previous success callback.
            upload(coverPath, new Runnable() {
                @Override
                public void run() {
                    videoCoverUrl = uploaded.get(coverPath) + MINI;
                    upload(localVideoPath, new Runnable() {
                        @Override
                        public void run() {
                            videoUrl = uploaded.get(localVideoPath);
                            // Clearing the path after success keeps a retry after a later image
                            // failure from uploading the video again.
                            localVideoPath = "";
                            uploadNextImage();
                        }
                    });
                }
            });
        } else {
            uploadNextImage();
        }
    }

    /** Uploads the new images one after another, then submits. */
    private void uploadNextImage() {
        // Each call rescans from index 0, uploads only the first local image not yet in uploaded,
        // then returns; its success callback calls this again, so new images at indexes 2 and 4
        // take three calls before submit runs.
        for (int i = 0; i < sources.size(); i++) {
            final String path = sources.get(i);
            if (local.get(i) && !banners.get(i).isVideo() && !uploaded.containsKey(path)) {
                // For a new video videoUrl is already set here, so an image sets the size only
                // when there is no video and it is the first image slide.
                if (videoUrl.isEmpty() && firstImageIndex() == i) {
                    readSize(path);
                }
                upload(path, new Runnable() {
                    @Override
                    public void run() {
                        uploadNextImage();
                    }
                });
                return;
            }
        }
        submit();
    }

    /**
     * Returns -1 when there are no slides or every slide is a video.
     */
    private int firstImageIndex() {
        for (int i = 0; i < banners.size(); i++) {
            if (!banners.get(i).isVideo()) {
                return i;
            }
        }
        return -1;
    }

    private void readSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the dimensions without decoding pixels; if decoding fails
        // BitmapFactory sets outWidth and outHeight to -1, and those values are then sent.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        picWidth = options.outWidth;
        picHeight = options.outHeight;
    }

    /** Uploads one local file to COS and remembers its URL (without scheme) under the path. */
    private void upload(final String path, final Runnable next) {
        TXCosUploadFileUtils.transferUploadFile(this, path, new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> result) {
                uploaded.put(path, result.getSimpleData().getSuccessUrl().replaceFirst("^https?://", ""));
                runOnUiThread(next);
            }

            @Override
            public void onFailure(final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("上传失败：" + errorMessage);
                        hideLoading();
                        TXCosUploadFileUtils.getTxCosKeys(ShortPushBusinessEditActivity.this, "", null);
                    }
                });
            }
        });
    }

    private void submit() {
        // Images keep slide order: a local image is sent as its uploaded URL, a kept one as it
        // came from the server.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            if (!banners.get(i).isVideo()) {
                images.add(local.get(i) ? uploaded.get(sources.get(i)) : sources.get(i));
            }
        }
        // With a video, min_media_url is its cover; without one and images [a, b] it is a plus
        // MINI; with neither it is empty.
        String minMedia = !TextUtils.isEmpty(videoUrl) ? videoCoverUrl : (images.isEmpty() ? "" : images.get(0) + MINI);

        BaseRequest request = new BaseRequest();
        request.addData("id", goods != null ? goods.getId() : "");
        request.addData("store_id", shortPushId);
        request.addData("name", "商推");
        request.addData("content", et_short_push_content.getText().toString());
        request.addData("min_media_url", minMedia);
        request.addData("pic_urls", TextUtils.join(",", images));
        // The cover is sent only while a video remains, so deleting the video clears both fields.
        request.addData("video_cover_pic", TextUtils.isEmpty(videoUrl) ? "" : videoCoverUrl);
        request.addData("video_url", videoUrl);
        request.addData("width", picWidth);
        request.addData("height", picHeight);
        request.addData("link", tv_short_push_link.getText().toString());
        request.addData("position", tv_short_push_location.getText().toString());
        NetCore.getInstance().post("User/editGoods", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> info) {
                hideLoading();
                // A refused edit leaves the form and the uploaded map as they are for another
                // attempt.
                if (info.isSuccess()) {
                    ToastUtils.show("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(info.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
                ToastUtils.show(errorMessage);
            }
        }, BaseResult.class);
    }

    private static String withScheme(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("/")) {
            return url == null ? "" : url;
        }
        return "https://" + url;
    }

    /**
     * Null, empty and non-numeric text such as 12px all give 0, while 640 gives 640.
     */
    private static int parse(String number) {
        try {
            return TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
