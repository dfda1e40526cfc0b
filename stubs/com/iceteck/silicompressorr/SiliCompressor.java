/* Stand-in for the SiliCompressor library (not served by the registry): writes a video into a new
   MP4 in the destination folder through the VideoProcessor stand-in (sample copy, or the input
   copied through where the platform cannot do it) and returns the new file's path. */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.net.URISyntaxException;

public final class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Compresses the video file into destinationDir; width/height 0 keep the source size.
     *
     * @return the path of the new file
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth,
                                int outHeight, int bitrate) throws URISyntaxException {
        if (TextUtils.isEmpty(videoFilePath)) {
            throw new URISyntaxException(String.valueOf(videoFilePath), "empty video path");
        }
        return compress(Uri.fromFile(new File(videoFilePath)), destinationDir, outWidth, outHeight, bitrate);
    }

    /** Compresses the video at the (content or file) URI into destinationDir. */
    public String compressVideo(Uri videoContentUri, String destinationDir) throws URISyntaxException {
        if (videoContentUri == null || TextUtils.isEmpty(videoContentUri.toString())) {
            throw new URISyntaxException(String.valueOf(videoContentUri), "empty video uri");
        }
        return compress(videoContentUri, destinationDir, 0, 0, 0);
    }

    private String compress(Uri source, String destinationDir, int outWidth, int outHeight, int bitrate) {
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try {
            // The output keeps the source's size and bitrate whatever is passed, unlike the
            // library, which re-encodes the video to them.
            VideoProcessor.processor(context)
                    .input(source)
                    .output(out.getAbsolutePath())
                    .outWidth(outWidth)
                    .outHeight(outHeight)
                    .bitrate(bitrate)
                    .process();
        } catch (Exception e) {
            throw new IllegalStateException("video compression failed: " + source, e);
        }
        return out.getAbsolutePath();
    }
}
