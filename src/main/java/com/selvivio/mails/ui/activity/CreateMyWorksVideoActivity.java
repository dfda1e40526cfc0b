/*
 * Lets the user pick one video, optionally choose a cover frame, write text and publish it as an
 * entry of a work, or edit an entry passed in. A newly picked video is not uploaded here.
 * Publishing packs its path, cover time, text and ids into a VideoUploadBean, sends it on
 * LiveDataBus under VIDEO_UPLOAD_DATA and finishes at once. Only an edit that keeps the stored
 * video posts from this screen, resending the stored media fields with the new text. videoPath and
 * worksArticleData choose the publish path, and delete clears both.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bugrui.buslib.LiveDataBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.VideoUploadBean;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

/**
 * Adds a video entry to a video work, or edits one (with worksArticleData): a video, its cover
 * frame and its text. A newly picked video goes to the background upload queue (LiveDataBus
 * 20008, type "work"), which compresses and uploads it and then adds or edits the entry; an edit
 * that keeps the old video is sent to User/editArticle here. Started for request code 10003.
 */
public class CreateMyWorksVideoActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Picker request code; SELECT_VIDEO_COVER is the one used for the cover screen.
     */
    private static final int CHOOSE_VIDEO = 188;
    private static final int SELECT_VIDEO_COVER = 11111;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.et_video_content)
    EditText et_video_content;
    @BindView(R.id.riv_video_cover)
    RoundImageView riv_video_cover;
    @BindView(R.id.iv_delete)
    View iv_delete;
    @BindView(R.id.tv_select_video_cover)
    View tv_select_video_cover;

    private String workId;
    private String articleId;
    /**
     * The entry being edited, kept so its stored media fields can be resent; delete sets it to
     * null, so publishing then needs a new video.
     */
    private WorksArticleData worksArticleData;
    /** Picked local video still to upload; empty when none. */
    private String videoPath = "";
    /** Position in ms of the frame chosen as cover; 0 lets the uploader take the first frame. */
    private long currentTime = 0;

    /**
     * data may be null for a new entry; both extras are read back in initView.
     */
    public static void Launch(Activity activity, WorksArticleData data, String workId) {
        Intent intent = new Intent(activity, CreateMyWorksVideoActivity.class);
        intent.putExtra("worksArticleData", data);
        intent.putExtra("workId", workId);
        activity.startActivityForResult(intent, 10003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_my_works_video;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setBtnRight("发布");
        workId = getIntent().getStringExtra("workId");
        worksArticleData = (WorksArticleData) getIntent().getSerializableExtra("worksArticleData");
        if (worksArticleData != null) {
            headerView.setTitle("编辑");
            articleId = worksArticleData.getId();
            et_video_content.setText(worksArticleData.getContent());
            // When editing, the stored cover stands in for the video. The select-cover button
            // stays hidden because videoPath is still empty.
            showCover(worksArticleData.getVideo_cover_pic());
        } else {
            headerView.setTitle("添加视频");
            showCover("");
        }
    }

    @Override
    protected void initData() {

    }

    /** The cover stands for the video: no cover, no video. Only a local video can get a new cover. */
    private void showCover(String path) {
        boolean has = !TextUtils.isEmpty(path);
        riv_video_cover.setVisibility(has ? View.VISIBLE : View.GONE);
        iv_delete.setVisibility(has ? View.VISIBLE : View.GONE);
        // Cover selection depends only on a local video being picked, not on the path passed in.
        tv_select_video_cover.setVisibility(!TextUtils.isEmpty(videoPath) ? View.VISIBLE : View.GONE);
        if (has) {
            GlideUtils.loadRoundImg(this, path, riv_video_cover);
        }
    }

    @OnClick(R.id.ibtn_video)
    void onVideoClick() {
        DeviceUtils.hideKeyBoard(this);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(CHOOSE_VIDEO);
    }

    @OnClick(R.id.tv_select_video_cover)
    void onSelectCoverClick() {
        // Without a local video there is no file to take frames from, so the click does nothing.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(this, SelectVideoCoverActivity.class);
            // The cover screen gets the local file under "MP4_PATH", and its result is read as
            // "currentTime" and "videoCoverPath".
            intent.putExtra("MP4_PATH", videoPath);
            startActivityForResult(intent, SELECT_VIDEO_COVER);
        }
    }

    @OnClick(R.id.iv_delete)
    void onDeleteClick() {
        videoPath = "";
        currentTime = 0;
        // Dropping the edited entry means publishing without a new pick shows the choose-video
        // toast instead of resending the old media.
        worksArticleData = null;
        showCover("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or cover choice, or a result without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CHOOSE_VIDEO) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            LocalMedia media = selectList.get(0);
            String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getAndroidQToPath() : media.getPath();
            if (TextUtils.isEmpty(path)) {
                ToastUtils.show("文件错误，请重新选择");
                return;
            }
            videoPath = path;
            // A new video resets the cover time to 0, so a frame chosen for the previous video
            // does not carry over.
            currentTime = 0;
            showCover(videoPath);
        } else if (requestCode == SELECT_VIDEO_COVER) {
            // The time defaults to 0 when absent; the shown cover changes only if a cover path
            // came back.
            currentTime = data.getLongExtra("currentTime", 0);
            String coverPath = data.getStringExtra("videoCoverPath");
            if (!TextUtils.isEmpty(coverPath)) {
                GlideUtils.loadRoundImg(this, coverPath, riv_video_cover);
            }
        }
    }

    @Override
    public void onLeftClick(View leftView) {
        DeviceUtils.hideKeyBoard(this);
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        DeviceUtils.hideKeyBoard(this);
        String content = et_video_content.getText().toString();
        // A pending local video takes precedence over the edited entry. Picking a new video during
        // an edit hands the whole job, including articleId, to the upload queue.
        if (!TextUtils.isEmpty(videoPath)) {
            VideoUploadBean bean = new VideoUploadBean();
            bean.setUploadType("work");
            bean.setVideoFilePath(videoPath);
            bean.setCurrentTime(currentTime);
            bean.setShareContent(content);
            bean.setArticleId(articleId);
            bean.setWorkId(workId);
            // The screen finishes with RESULT_OK right after sending, before the upload is done;
            // the toast says the work goes on in the background.
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_DATA, bean);
            ToastUtils.show("视频后台上传中");
            setResult(RESULT_OK);
            finish();
        } else if (worksArticleData != null) {
            // The loading dialog is closed by whichever callback editArticle's post reaches.
            showLoading();
            editArticle(content);
        } else {
            ToastUtils.show("请选择视频");
        }
    }

    /** Keeps the old video and cover, changing only the text. */
    private void editArticle(String content) {
        BaseRequest request = new BaseRequest();
        request.addData("id", articleId);
        request.addData("work_id", workId);
        request.addData("name", "视频");
        request.addData("content", content);
        // Each media field is copied from the stored entry, so only the text can differ from what
        // the server already has.
        request.addData("min_media_url", worksArticleData.getMin_media_url());
        request.addData("video_cover_pic", worksArticleData.getVideo_cover_pic());
        request.addData("media_url", worksArticleData.getMedia_url());
        request.addData("width", worksArticleData.getWidth());
        request.addData("height", worksArticleData.getHeight());
        NetCore.getInstance().post("User/editArticle", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                // Success returns RESULT_OK to the starter. A refusal keeps the screen open with
                // the server's message.
                if (response.isSuccess()) {
                    ToastUtils.show("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }
}
