/*
 * Reads frames and duration from local video files with MediaMetadataRetriever. The two thumbnail
 * methods each take a frame, save it as a PNG under the video_cover folder of AppConfig.BASE_PATH,
 * and return the saved path. The duration method returns whole seconds.
 */
package com.selvivio.mails.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.selvivio.mails.base.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoUtils {

    /**
     * TODO 获取视频封面
     *
     * @param videoPath
     * @return
     */
    public static String getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);

        // With no time given, the retriever picks a representative frame itself.
        Bitmap bitmap = media.getFrameAtTime();

        /**
         * 保存帧图片
         */
        String fileName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";

        new FileUtils(AppConfig.BASE_PATH + "video_cover");
        String paperPath = FileUtils.saveBitmap(bitmap, AppConfig.BASE_PATH + "video_cover", fileName);
        return paperPath;
    }

    /**
     * TODO 指定毫秒取帧
     *
     * @param videoPath
     * @param milliseconds
     * @return
     */
    public static String getVideoThumbnailForTime(String videoPath, long milliseconds) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);

        // Converts milliseconds to the microseconds getFrameAtTime expects, e.g. 2500 becomes
        // 2,500,000, and OPTION_PREVIOUS_SYNC returns the nearest sync frame at or before that
        // time.
        Bitmap bitmap = media.getFrameAtTime(milliseconds * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);

        /**
         * 保存帧图片
         */
        String fileName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";

        new FileUtils(AppConfig.BASE_PATH + "video_cover");
        String paperPath = FileUtils.saveBitmap(bitmap, AppConfig.BASE_PATH + "video_cover", fileName);
        return paperPath;
    }

    /**
     * TODO 获取视频时长 (秒)
     *
     * @param url
     * @return
     */
    public static int getVideoDuration(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(url);
        long duration = Long.parseLong(media.extractMetadata(media.METADATA_KEY_DURATION));
        // The cast binds before the division, so the long is narrowed and then integer-divided,
        // e.g. 12,345 ms gives 12 seconds with the fraction dropped.
        return (int) duration / 1000;
    }
}
