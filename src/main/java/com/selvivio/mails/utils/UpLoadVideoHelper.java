/*
 * Compresses a chosen video on a worker thread, then uploads the video and a frame taken from it
 * as a cover through TXCosUploadFileUtils. executeScaleVideo reports compression progress in the
 * range 0–0.5. uploadVideo reports the video upload in 0–0.5 and the cover upload in 0.5–1. State
 * lives on the one shared instance: the cancel flag, the current upload task, and the video URL,
 * duration and cover size that the cover step reads when it finishes.
 */
package com.selvivio.mails.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.callback.TxUploadProgressListener;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import java.io.File;

public class UpLoadVideoHelper {
    /**
     * Lazily created singleton; volatile together with the second null check inside the lock keeps
     * two threads from each building an instance.
     */
    public static volatile UpLoadVideoHelper mInstance;

    public static UpLoadVideoHelper getInstance() {
        if (mInstance == null) {
            synchronized (UpLoadVideoHelper.class) {
                if (mInstance == null) {
                    mInstance = new UpLoadVideoHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Set by cancelCompressAndUpload. It is reset when a new compression starts, so a cancel
     * only skips onSuccess for the compression already running.
     */
    public boolean isCompressCancel = false;

    /**
     * TODO 压缩视频
     *
     * @param context
     * @param uri
     * @param listener
     */
    public void executeScaleVideo(Context context, Uri uri, final VideoProgressListener listener) {
        // Cleared here so a cancel from an earlier run does not suppress this run's onSuccess.
        isCompressCancel = false;
        File outputDir = getTempMovieDir(context);
        File outputFile = null;
        String outputName = "" + System.currentTimeMillis();
        int index = 0;

        outputFile = new File(outputDir, outputName + ".mp4");

        // Names the file by the current millisecond, and appends a counter if the name is taken,
        // e.g. if T.mp4 exists, T1.mp4 and then T2.mp4 are tried, where T is the timestamp.
        while (outputFile.exists()) {
            outputFile = new File(outputDir, outputName + (++index) + ".mp4");
        }
        final String outputFilePath = outputFile.getAbsolutePath();

        // Compression runs on its own thread because process() blocks until the output file is
        // written, so every listener callback arrives on this worker thread.
        Thread mCompressVideo = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;

                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                    retriever.setDataSource(context, uri);
                    // A missing metadata value makes parseInt throw, which lands in the catch
                    // below and shows the failure toast.
                    int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

                    // Halves each side and caps the bitrate at 1,200,000, e.g. 1920x1080 at
                    // 8,000,000 becomes 960x540 at 1,200,000, while a 900,000 source keeps
                    // 900,000.
                    int outputWidth = width / 2;
                    int outputHeight = height / 2;
                    int outputBitRate = bitrate > 1200000 ? 1200000 : bitrate;
                    LogUtils.ase("开始压缩：");
                    VideoProcessor.processor(context.getApplicationContext())
                            .input(uri)
                            .output(outputFilePath)
                            .outWidth(outputWidth)
                            .outHeight(outputHeight)
                            .bitrate(outputBitRate)
                            .progressListener(new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    // Compression fills only the first half of the caller's
                                    // progress range, so 1.0 here is reported as 0.5.
                                    listener.onProgress(progress * 0.5f);
                                }

                                // Left empty; completion is reported after process() returns,
                                // where the cancel flag is checked.
                                @Override
                                public void onSuccess(String outputPath) {

                                }
                            })
                            .process();
                    // Reached only when process() returned without throwing.
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the listener gets no callback at all; only the toast is shown.
                    postError();
                }

                if (success && !isCompressCancel) {
                    listener.onSuccess(outputFilePath);
                }
            }
        });
        mCompressVideo.start();

    }


    /**
     * Returns the cache/movie directory whether or not mkdirs had to create it.
     */
    private File getTempMovieDir(Context context) {
        File movie = new File(context.getCacheDir(), "movie");
        movie.mkdirs();
        return movie;
    }

    private void postError() {
        ToastUtils.show("视频压缩失败!");
    }

    /**
     * Set when the video upload succeeds and read by the cover upload's onSuccess, stored with the
     * URL scheme stripped.
     */
    private String videoUploadUrl;       // COS服务器上视频url
    private String cover_map;        // COS服务器上视频封面图url
    private int videoDuration;  // 视频长度（秒）
    /**
     * Frame position in milliseconds for the cover, kept on the instance because the success
     * callback reads it later.
     */
    private long currentTime = 0; // 视频封面取帧

    /**
     * Cover image size, measured from the extracted frame and passed to the final onSuccess in
     * place of the zeros the cover step reports.
     */
    private int picWidth = 0;
    private int picHeight = 0;

    /**
     * TODO 上传视频和封面
     *
     * @param file
     * @param listener
     */
    public void uploadVideo(Context context, File file, long currentTime, final TxUploadProgressListener listener) {
        this.currentTime = currentTime;
        // 获取视频时长
        videoDuration = VideoUtils.getVideoDuration(file.getAbsolutePath());

        uploadFile(context,file, new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {
                LogUtils.ase("上传进度：" + progress);
                // The video upload fills 0–0.5 of the caller's progress, and the cover upload
                // below fills 0.5–1.
                listener.onProgress(progress * 0.5f);
            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> success) {
                LogUtils.ase("上传地址：" + success.getSimpleData());
                String url = success.getSimpleData().getSuccessUrl();
                String cutUrl = "";
                if (url.startsWith("https://")) {
                    cutUrl = url.replace("https://", "");
                } else if (url.startsWith("http://")) {
                    cutUrl = url.replace("http://", "");
                } else {
                    cutUrl = url;
                }
                videoUploadUrl = cutUrl;
                // 获取视频帧封面
                String videoPaperPath = VideoUtils.getVideoThumbnailForTime(file.getAbsolutePath(), UpLoadVideoHelper.this.currentTime);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the image bounds into outWidth and outHeight, without loading
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(videoPaperPath, options);
                picWidth = options.outWidth;
                picHeight = options.outHeight;
                // 上传视频封面
                uploadVideoCoverMap(context,FileUtils.getFileFromAbsolutePath(videoPaperPath), new TxUploadProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        listener.onProgress(0.5f + progress * 0.5f);
                    }

                    @Override
                    public void onFailure(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(String videoUrl, String cover, int duration, int picWidth, int picHeight) {
                        listener.onSuccess(videoUrl, cover, duration,
                                UpLoadVideoHelper.this.picWidth, UpLoadVideoHelper.this.picHeight);
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                // This exact message marks a cancel made through cancelUpload; it shows a cancel
                // toast and skips the key refresh done for other failures.
                if (msg.equals("canceled by user")){
                    ToastUtils.show("取消发布");
                    listener.onFailure(msg);
                }else {
                    ToastUtils.show("上传失败：" + msg);
                    // 上传失败刷新COS临时密钥
                    TXCosUploadFileUtils.getTxCosKeys(context,"",null);
                    listener.onFailure(msg);
                }
            }
        });
    }

    /**
     * Uploads one file as the cover and reports the video URL and duration that uploadVideo
     * stored; called on its own, it reports whatever those fields last held.
     */
    public void uploadVideoCoverMap(Context context,File file, final TxUploadProgressListener listener) {
        uploadFile(context,file, new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> success) {
                LogUtils.ase("上传地址：" + success.getSimpleData());
                String url = success.getSimpleData().getSuccessUrl();
                String cutUrl = "";
                if (url.startsWith("https://")) {
                    cutUrl = url.replace("https://", "");
                } else if (url.startsWith("http://")) {
                    cutUrl = url.replace("http://", "");
                } else {
                    cutUrl = url;
                }
                cover_map = cutUrl;
                // Width and height are sent as 0, and uploadVideo's wrapper replaces them with the
                // measured cover size.
                listener.onSuccess(videoUploadUrl, cover_map, videoDuration, 0, 0);
            }

            @Override
            public void onFailure(String msg) {
                // Same cancel and failure handling as the video upload.
                if (msg.equals("canceled by user")){
                    ToastUtils.show("取消发布");
                    listener.onFailure(msg);
                }else {
                    ToastUtils.show("上传失败：" + msg);
                    // 上传失败刷新COS临时密钥
                    TXCosUploadFileUtils.getTxCosKeys(context,"",null);
                    listener.onFailure(msg);
                }
            }
        });
    }

    private void uploadFile(Context context, File file, CallBack<TxCosUploadResult> back) {
        // Keeps only the most recent task, so cancelUpload stops the video upload before the cover
        // upload starts and the cover upload after that.
        cosxmlUploadTask = TXCosUploadFileUtils.transferUploadFile(context, file.getPath(),back);
    }

    public COSXMLUploadTask cosxmlUploadTask;

    /**
     * A running compression is not interrupted; it goes on writing its output file.
     */
    public void cancelCompressAndUpload() {
        isCompressCancel = true;
        cancelUpload();
    }

    public void cancelUpload() {
        // Null until the first upload starts, so a cancel before then does nothing.
        if (cosxmlUploadTask != null) {
            cosxmlUploadTask.cancel();
        }
    }

}
