package com.selvivio.mails.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers. Creating a {@code new FileUtils(dir)} makes the folder and sets it as the current
 * folder; {@link #isExists(String)} and {@link #getFile(String)} resolve bare file names in it.
 */
public class FileUtils {

    /** The folder set by the last constructor call; bare names are looked up here. */
    private static String currentDir = "";

    /** Makes the folder (and its parents) if missing and sets it as the current folder. */
    public FileUtils(String dirPath) {
        // The folder is static. Constructing any FileUtils changes where every later bare-name
        // lookup resolves.
        currentDir = dirPath == null ? "" : dirPath;
        if (!TextUtils.isEmpty(currentDir)) {
            File dir = new File(currentDir);
            // A failed mkdirs is only logged; the folder is still set as current.
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtils.e("FileUtils: cannot create " + currentDir);
            }
        }
    }

    /** An absolute path as is; a bare name inside the current folder. */
    public static File getFile(String path) {
        if (path == null) {
            path = "";
        }
        // Example: with current folder "/cache", "a.png" gives "/cache/a.png" and "/x/a.png" stays
        // as it is. With no folder set, every path is used as given.
        if (path.startsWith(File.separator) || TextUtils.isEmpty(currentDir)) {
            return new File(path);
        }
        return new File(currentDir, path);
    }

    /** True when the file (absolute path, or bare name in the current folder) exists. */
    public static boolean isExists(String name) {
        // A null or empty name gives false, so the folder itself is never reported as the file.
        return !TextUtils.isEmpty(name) && getFile(name).exists();
    }

    /** A File for the path (the file itself may not exist yet). */
    public static File getFileFromAbsolutePath(String path) {
        return new File(path == null ? "" : path);
    }

    /**
     * Writes the bitmap into dir/fileName (PNG when the name ends in .png, else JPEG at quality
     * 100) and returns the written path, or "" when writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            // The mkdirs result is not checked. A missing folder surfaces as the IOException from
            // opening the stream.
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        // Lower-cased first, so ".PNG" also gives PNG. Any other suffix, such as .webp, is written
        // as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("saveBitmap: " + e);
            return "";
        } finally {
            // Closed in finally so the file handle is released on success and failure; close
            // errors are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The last path segment of a URL without query or fragment, e.g. ".../a/b.gif?x=1" gives "b.gif". */
    public static String getFileNameFromURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String s = url;
        // The query is cut, then the fragment. A URL with no '/' is returned whole after the cuts.
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** The file name with its suffix from a path, e.g. "/a/b/c.jpg" gives "c.jpg". */
    public static String getFileNameWithSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // No '/' gives the whole path back; a trailing '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Deletes a file; true when it no longer exists afterwards. */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        // A file that is already gone counts as deleted.
        return !file.exists() || file.delete();
    }

    /** Deletes the folder (or file) at the path with everything in it. */
    public static boolean deleteDirectory(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles can return null; that is treated as having no children.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Child results are ignored. The final delete then fails if any child remains,
                // since a non-empty folder cannot be deleted.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * A cache folder named uniqueName: in the external cache dir when storage is mounted, else
     * in the internal cache dir. The folder is created if missing.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        // getExternalCacheDir can still return null while mounted, hence the internal fallback
        // below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
