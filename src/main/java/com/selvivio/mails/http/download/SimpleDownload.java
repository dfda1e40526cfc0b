package com.selvivio.mails.http.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files (url to a local file) on a background worker with OkHttp. Create it, call
 * {@link #start()}, then queue downloads with {@link #download}; downloads run one after another
 * and every callback arrives on the main thread.
 */
public class SimpleDownload {

    /**
     * One client serves all instances; the first constructor builds it under the class lock.
     */
    private static OkHttpClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    public SimpleDownload(Context context) {
        synchronized (SimpleDownload.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
        }
    }

    /** Starts the worker; downloads queued before this wait for it. */
    public synchronized void start() {
        // A shut-down worker is replaced. The method is synchronized so two calls cannot create
        // two workers.
        if (worker == null || worker.isShutdown()) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Queues a download of url into dir + fileName. {@link DownloadCallback#onBefore()} runs first
     * on the main thread; false skips the download (then onAfter still gets the path when that
     * file already exists). Starts the worker if {@link #start()} was not called.
     */
    public void download(final String url, final String dir, final String fileName, final DownloadCallback callback) {
        // A null callback becomes the no-op base class, so later code needs no null checks.
        final DownloadCallback cb = callback != null ? callback : new DownloadCallback();
        // Everything, including onBefore, starts on the main thread, so download itself returns at
        // once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final File target = new File(dir, fileName);
                if (!cb.onBefore()) {
                    if (target.isFile()) {
                        cb.onAfter(target.getAbsolutePath());
                    }
                    cb.onComplete();
                    return;
                }
                // The worker is started here, so execute never meets a null worker.
                start();
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        fetch(url, target, cb);
                    }
                });
            }
        });
    }

    private void fetch(String url, final File target, final DownloadCallback cb) {
        // Bytes go to a ".tmp" file that is renamed at the end, so target never holds a partial
        // download.
        File tmp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        Response response = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result is not checked; a folder that could not be made shows up when the
                // temp file is opened.
                parent.mkdirs();
            }
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // Non-2xx answers and a missing body take the error path.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // This is -1 when the server sends no length, and then no progress is reported.
            final long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // 5000 of 20000 bytes gives 25. A post is made only when the whole percent
                    // changes, at most 101 times.
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onProgress(percent);
                            }
                        });
                    }
                }
            }
            out.flush();
            // Closed before the rename so every byte is on disk, and nulled so finally does not
            // close it again.
            out.close();
            out = null;
            if (target.exists()) {
                // Whatever is at target, file or folder, is removed first so the rename can take
                // its place.
                deleteDirectory(target);
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onAfter(target.getAbsolutePath());
                    cb.onComplete();
                }
            });
        } catch (final IOException | RuntimeException e) {
            tmp.delete();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(e);
                    cb.onComplete();
                }
            });
        } finally {
            // Runs on both paths; closing the response frees its connection.
            closeQuietly(in);
            closeQuietly(out);
            if (response != null) {
                response.close();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** True when a file (not a folder) exists at the path. */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Deletes the file or the folder with everything in it; true when nothing is left. */
    public static boolean deleteDirectory(File file) {
        // A missing file counts as deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        // A child that fails to delete makes the folder's own delete fail, so false is returned.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return file.delete();
    }

    /** Download events, all on the main thread; override the ones needed. */
    public static class DownloadCallback {

        /** Before the download; return false to skip it. */
        public boolean onBefore() {
            return true;
        }

        /** Progress in percent, when the size is known. */
        public void onProgress(int percent) {
        }

        /** The file is saved; fileRealPath is its full path including the suffix. */
        public void onAfter(String fileRealPath) {
        }

        /** The download failed. */
        public void onError(Exception e) {
        }

        /** Last event of every download, after onAfter or onError (or a skip). */
        public void onComplete() {
        }
    }
}
