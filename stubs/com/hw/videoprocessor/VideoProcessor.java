/* Stand-in for the VideoProcessor library (not served by the registry): rewrites a video into an
   MP4 by copying its audio/video samples with the platform MediaExtractor + MediaMuxer, reporting
   progress. Where the platform cannot do that (e.g. no media stack under Robolectric, or a track
   MP4 cannot hold), the input is copied through unchanged. The samples keep their encoding:
   re-encoding to outWidth/outHeight/bitrate would need a MediaCodec decode + encode pipeline,
   which is not done here. */
package com.hw.videoprocessor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class VideoProcessor {

    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static final class Processor {
        private final Context context;
        private Uri input;
        private String output;
        private VideoProgressListener listener;

        Processor(Context context) {
            this.context = context;
        }

        /** A content/file URI, or a URI that is just a file path. */
        public Processor input(Uri input) {
            this.input = input;
            return this;
        }

        public Processor output(String outputPath) {
            this.output = outputPath;
            return this;
        }

        /** Accepted for the caller; the sample copy keeps the source width (see the class comment). */
        public Processor outWidth(int width) {
            return this;
        }

        /** Accepted for the caller; the sample copy keeps the source height (see the class comment). */
        public Processor outHeight(int height) {
            return this;
        }

        /** Accepted for the caller; the sample copy keeps the source bitrate (see the class comment). */
        public Processor bitrate(int bitrate) {
            return this;
        }

        /** Gets progress 0..1 and, at the end, onSuccess with the output path. */
        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Writes the output file; blocks, so call it off the main thread. */
        public void process() throws Exception {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output must be set");
            }
            File outFile = new File(output);
            if (outFile.getParentFile() != null) {
                outFile.getParentFile().mkdirs();
            }
            // A remux failure is not rethrown but falls back to a byte copy, while the library's
            // process() throws on failure. An error in that copy still escapes.
            try {
                remux();
            } catch (Exception | LinkageError e) {
                outFile.delete();
                copyThrough(outFile);
            }
            if (listener != null) {
                listener.onProgress(1f);
                listener.onSuccess(output);
            }
        }

        private boolean isFile() {
            return input.getScheme() == null || "file".equals(input.getScheme());
        }

        private void remux() throws IOException {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            boolean started = false;
            try {
                if (isFile()) {
                    extractor.setDataSource(input.getPath());
                } else {
                    extractor.setDataSource(context, input, null);
                }
                muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int[] trackMap = new int[extractor.getTrackCount()];
                long durationUs = 0;
                int bufferSize = 1024 * 1024;
                int tracks = 0;
                for (int i = 0; i < trackMap.length; i++) {
                    trackMap[i] = -1;
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        continue;
                    }
                    if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    tracks++;
                }
                if (tracks == 0) {
                    throw new IOException("no audio or video track");
                }
                muxer.start();
                started = true;
                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int lastPercent = -1;
                while (true) {
                    int track = extractor.getSampleTrackIndex();
                    if (track < 0) {
                        break;
                    }
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    long time = extractor.getSampleTime();
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    info.set(0, size, time, flags);
                    muxer.writeSampleData(trackMap[track], buffer, info);
                    if (listener != null && durationUs > 0) {
                        int percent = (int) Math.min(99, time * 100 / durationUs);
                        if (percent > lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent / 100f);
                        }
                    }
                    extractor.advance();
                }
            } finally {
                extractor.release();
                if (muxer != null) {
                    try {
                        if (started) {
                            muxer.stop();
                        }
                    } finally {
                        muxer.release();
                    }
                }
            }
        }

        /** Copies the input bytes to the output file unchanged. */
        private void copyThrough(File outFile) throws IOException {
            InputStream in = isFile()
                    ? new FileInputStream(input.getPath())
                    : context.getContentResolver().openInputStream(input);
            if (in == null) {
                throw new IOException("cannot open " + input);
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(outFile);
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        }
    }
}
