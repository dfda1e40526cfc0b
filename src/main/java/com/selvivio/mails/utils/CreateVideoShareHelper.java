/*
 * Queues video upload jobs and runs them one at a time, either as a share post or as a work
 * article. setVideoUpLoadList adds a job and posts START to the handler, which polls the queue and
 * sends the job to sendVideoShare or sendVideoWork. Each of those emits a start event and progress
 * events, compresses files of 10 MB or more before uploading them, and then posts the result to
 * the server through createShare or addAndEditArticle. Their callbacks call uploadVideoViewGone,
 * which emits FINISH, reopens the gate and posts NEXT. The fields typeStr, share_content and
 * uploadVideoHelper hold the state of the job now running and are overwritten by each new job.
 */
package com.selvivio.mails.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bugrui.buslib.LiveDataBus;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.callback.TxUploadProgressListener;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.VideoUploadBean;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 单例
 */
public class CreateVideoShareHelper {

    /**
     * Marked volatile so that, in the double-checked locking in getInstance, other threads see a
     * fully built instance.
     */
    public volatile static CreateVideoShareHelper mInstance;

    /**
     * FIFO of pending jobs: setVideoUpLoadList offers to it, and the START case polls one job at a
     * time.
     */
    ConcurrentLinkedQueue<VideoUploadBean> oneQueue = new ConcurrentLinkedQueue<>();
    /**
     * Helper for the job now running, kept so cancelUpload can reach it; uploadVideoViewGone sets
     * it to null when the job ends.
     */
    UpLoadVideoHelper uploadVideoHelper;
    /**
     * Gate that allows only one upload at a time. The handler clears it before starting a job, and
     * uploadVideoViewGone sets it again when the job ends (the handler also reopens it when the
     * queue turns out empty). A failure path that skips that call leaves the queue stalled.
     */
    private boolean oneUploadIsEnd = true;
    /**
     * Share visibility sent as "type": "1" when the job is friends-only, otherwise "2".
     */
    private String typeStr;
    String share_content;


    /**
     * Lazily creates the single instance with double-checked locking; only the first caller pays
     * for the lock.
     */
    public static CreateVideoShareHelper getInstance() {
        if (mInstance == null) {
            synchronized (CreateVideoShareHelper.class) {
                if (mInstance == null) {
                    mInstance = new CreateVideoShareHelper();
                }
            }
        }
        return mInstance;
    }


    /**
     * 开始上传
     */
    public final int START_UPLOAD_VIDEO = 1;
    /**
     * START tries to begin the next queued job, and NEXT only relays to START when the gate is
     * open.
     */
    public final int NEXT_UPLOAD_VIDEO = 2;

    /**
     * If a job is already running, the START posted here is ignored by the gate; the new job is
     * picked up later through the NEXT that uploadVideoViewGone posts.
     */
    public void setVideoUpLoadList(VideoUploadBean entity) {
        oneQueue.offer(entity);
        if (handler!= null){
          handler.sendEmptyMessage(START_UPLOAD_VIDEO);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * all queue dispatch runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_UPLOAD_VIDEO:
                    // An upload type other than "share" or "work" leaves the gate closed. After
                    // that, nothing in this class reopens it, and later START messages are ignored.
                    if (oneUploadIsEnd) {
                        oneUploadIsEnd = false;
                        //循环上传
                        VideoUploadBean poll = oneQueue.poll();
                        if (poll != null) {
                            if ("share".equals(poll.getUploadType())){
                                sendVideoShare(poll);
                            }else if ("work".equals(poll.getUploadType())){
                                // Work jobs also pass a position in time, the article and work ids
                                // and the text used for the article.
                                sendVideoWork(poll.getVideoFilePath(),poll.getCurrentTime(),poll.getArticleId(),poll.getWorkId(),poll.getShareContent());
                            }

                        }else{
                            // The queue is empty, so the gate is reopened and pending START and
                            // NEXT messages are dropped so they do not spin on an empty queue.
                            oneUploadIsEnd = true;
                            handler.removeMessages(START_UPLOAD_VIDEO);
                            handler.removeMessages(NEXT_UPLOAD_VIDEO);
                        }
                    }
                    break;
                // Relays to START only when the gate is open, so a NEXT that arrives after another
                // job has started does nothing.
                case NEXT_UPLOAD_VIDEO:
                    if (oneUploadIsEnd) {
                        //******开启下一个**
                        handler.sendEmptyMessage(START_UPLOAD_VIDEO);
                    }
                    break;
            }
        }
    };








    /**
     * Uploads a share video. Files under 10 MB (10,485,760 bytes) go up directly. Larger files are
     * compressed first and then uploaded. A null path ends the job and reopens the gate.
     */
    public void sendVideoShare(VideoUploadBean videoUploadBean) {
        String videoFilePath = videoUploadBean.getVideoFilePath();
        String shareContent = videoUploadBean.getShareContent();
        // Unboxed in the next check, so the bean must carry a non-null value here.
        Boolean shareOnlyFriends = videoUploadBean.getShareOnlyFriends();
        typeStr = "2";
        if (shareOnlyFriends) {
            typeStr = "1";
        }
        uploadVideoHelper = UpLoadVideoHelper.getInstance();
        if (videoFilePath != null) {
            // Tells observers that a job has begun, with progress 0.
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_START, 0);
            File file = FileUtils.getFileFromAbsolutePath(videoFilePath);
            share_content = shareContent;
            // File.length() is 0 for a file that does not exist, so such a path takes the
            // direct-upload branch.
            long fileLength = file.length();
            if (fileLength < 1024 * 1024 * 10) {
                /**
                 * 进度监听
                 */
                uploadVideoHelper.uploadVideo(MyApplication.getInstance().getApplicationContext(), file, 0, new TxUploadProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        // The upload reports a fraction, scaled here to a percent: 0.42 becomes
                        // 42.
                        LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_PROGRESS, (int) (progress * 100));
                    }

                    @Override
                    public void onFailure(String problem) {
                        uploadVideoViewGone();
                    }

                    @Override
                    public void onSuccess(String url, String coverUrl, int timeSpan, int width, int height) {
                        createShare(shareContent, typeStr, url, coverUrl, timeSpan, videoUploadBean.getTopicId(), videoUploadBean.getTopicName());
                    }
                });
            }else{
                // Target folder "Movies" under the app's external files dir. mkdirs() returns
                // false when the folder already exists, so isDirectory() covers that case.
                String outputPath = MyApplication.getInstance().getExternalFilesDir(null)+File.separator+"Movies";
                File outputDir = new File(outputPath);
                if (outputDir.mkdirs() || outputDir.isDirectory()) {
                    uploadVideoHelper.executeScaleVideo(MyApplication.getInstance().getApplicationContext(), Uri.parse(file.getPath()), new VideoProgressListener() {
                        @Override
                        public void onProgress(float v) {
                            // Compression progress is reported on the full 0–100 scale.
                            LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_PROGRESS, (int) (v * 100));
                        }

                        @Override
                        public void onSuccess(String s) {
                            // s is the path of the compressed video, which is uploaded in place of
                            // the original.
                            File file = FileUtils.getFileFromAbsolutePath(s);
                            // 压缩完成后上传压缩后的视频
                            uploadVideoHelper.uploadVideo(MyApplication.getInstance().getApplicationContext(), file, 0, new TxUploadProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    // Upload after compression is mapped into the 50–100 range:
                                    // progress 0.4 gives (0.2 + 0.5) * 100 = 70.
                                    LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_PROGRESS, (int) ((progress*0.5f+0.5f) * 100));
                                }
                                @Override
                                public void onFailure(String problem) {
                                    uploadVideoViewGone();
                                }

                                @Override
                                public void onSuccess(String url, String covUrl, int timeSpan, int width, int height) {
                                    // The share post uses the uploaded video and cover URLs, and
                                    // its callbacks end the job.
                                    createShare(shareContent, typeStr, url, covUrl, timeSpan, videoUploadBean.getTopicId(), videoUploadBean.getTopicName());
                                }

                            });
                        }
                    });
                }
            }
        } else {
            uploadVideoViewGone();
        }
    }
    /**
     * Ends the current job: it drops the helper, so cancelUpload does nothing until the next job
     * starts, emits FINISH, reopens the gate and posts NEXT when jobs remain.
     */
    private void uploadVideoViewGone() {
        if (uploadVideoHelper != null) {
            uploadVideoHelper = null;
        }
        /**
         * 发送中隐藏
         */
        LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_FINISH, 0);
        // The gate is reopened here, and a NEXT message is posted when jobs are still queued.
        oneUploadIsEnd = true;
        if (!oneQueue.isEmpty()) {
            handler.sendEmptyMessage(NEXT_UPLOAD_VIDEO);
        }
    }

    /**
     * Forwards the cancel only while a job holds the helper.
     */
    public void cancelUpload() {
        if (uploadVideoHelper != null) {
            uploadVideoHelper.cancelCompressAndUpload();
        }
    }



    /**
     * Creates a share post. Video, cover and duration fields are sent only when url is non-empty,
     * and the topic fields only when they are non-empty. A topic name "travel" is sent as
     * "#travel". Both outcomes show a toast and end the job through uploadVideoViewGone.
     */
    public void createShare(String content, String type, String url, String coverUrl, int time, String topic_id, String topic_name) {
        final BaseRequest request = new BaseRequest();
        request.addData("content", AppUtils.gbEncoding(content));
        request.addData("type", type);
        if (!TextUtils.isEmpty(url)) {
            request.addData("video", url);
            request.addData("cover_map", coverUrl);
            request.addData("video_duration", time);
            if (!TextUtils.isEmpty(topic_id)) {
                request.addData("talkId", topic_id);
            }
            if (!TextUtils.isEmpty(topic_name)) {
                request.addData("talkName", "#" + topic_name);
            }
        }
        // The success path shows the server message without checking isSuccess, then asks share
        // lists to refresh.
        NetCore.getInstance().post("Share/add", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                ToastUtils.show(response.getMsg());
                uploadVideoViewGone();
                LiveDataBus.INSTANCE.send(LiveDataBusEvent.SHARE_LIST_REFRESH, 0);
            }

            @Override
            public void onFailure(String problem) {
                ToastUtils.show(problem);
                uploadVideoViewGone();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }


        }, BaseResult.class);
    }







    /**
     * Works like sendVideoShare, but passes currentTime to the direct upload (the compressed
     * upload passes 0) and sends the result to addAndEditArticle instead of creating a share.
     */
    public void sendVideoWork(String videoPath, long currentTime,String articleId,String workId,String shareContent) {
        uploadVideoHelper = UpLoadVideoHelper.getInstance();
        if (videoPath != null) {
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_START, 0);
            File file = FileUtils.getFileFromAbsolutePath(videoPath);
            long fileLength = file.length();
            if (fileLength < 1024 * 1024 * 10) {
                /**
                 * 进度监听
                 */
                uploadVideoHelper.uploadVideo(MyApplication.getInstance().getApplicationContext(), file, currentTime, new TxUploadProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_PROGRESS, (int) (progress * 100));
                    }

                    @Override
                    public void onFailure(String problem) {
                        uploadVideoViewGone();
                    }

                    @Override
                    public void onSuccess(String url, String coverUrl, int timeSpan, int width, int height) {
                        // The video's width and height from the upload go to the article request.
                        addAndEditArticle(articleId,workId,shareContent,coverUrl,url,width,height);
                    }
                });
            }else{
                String outputPath = MyApplication.getInstance().getExternalFilesDir(null)+File.separator+"Movies";
                File outputDir = new File(outputPath);
                if (outputDir.mkdirs() || outputDir.isDirectory()) {
                    uploadVideoHelper.executeScaleVideo(MyApplication.getInstance().getApplicationContext(), Uri.parse(file.getPath()), new VideoProgressListener() {
                        @Override
                        public void onProgress(float v) {
                            LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_PROGRESS, (int) (v * 100));
                        }

                        @Override
                        public void onSuccess(String s) {
                            File file = FileUtils.getFileFromAbsolutePath(s);
                            // 压缩完成后上传压缩后的视频
                            uploadVideoHelper.uploadVideo(MyApplication.getInstance().getApplicationContext(), file, 0, new TxUploadProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_PROGRESS, (int) ((progress*0.5f+0.5f) * 100));
                                }
                                @Override
                                public void onFailure(String problem) {
                                    uploadVideoViewGone();
                                }

                                @Override
                                public void onSuccess(String url, String covUrl, int timeSpan, int width, int height) {
                                    addAndEditArticle(articleId,workId,shareContent,covUrl,url,width,height);
                                }

                            });
                        }
                    });
                }
            }
        } else {
            uploadVideoViewGone();
        }
    }

    /**
     * Saves a video article. A non-empty articleId edits that article through "User/editArticle"
     * with its id; otherwise "User/addArticle" creates one. The cover URL is sent as both
     * min_media_url and video_cover_pic. Both outcomes end the job through uploadVideoViewGone.
     */
    public void addAndEditArticle(String articleId, String workId, String shareContent, String coverUrl, String url, int width, int height) {
        BaseRequest request = new BaseRequest();
        String method;
        if (!TextUtils.isEmpty(articleId)) {
            //编辑文章
            request.addData("id", articleId);
            method = "User/editArticle";
        } else {
            //创建文章
            method = "User/addArticle";
        }
        request.addData("work_id", workId);
        request.addData("name", "视频");
        request.addData("content", shareContent);
        request.addData("min_media_url", coverUrl);
        request.addData("video_cover_pic", coverUrl);
        request.addData("media_url", url);
        request.addData("width", width);
        request.addData("height", height);
        NetCore.getInstance().post(method, request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // The success toast depends on the same articleId test that chose edit or
                    // create.
                    if (TextUtils.isEmpty(articleId)) {
                        ToastUtils.show("发布成功");
                    } else {
                        ToastUtils.show("修改成功");
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                uploadVideoViewGone();
            }

            @Override
            public void onFailure(String problem) {
                ToastUtils.show(problem);
                uploadVideoViewGone();
            }

        }, BaseResult.class);
    }



}
