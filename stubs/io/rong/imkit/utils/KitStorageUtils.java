/* Stand-in for the RongCloud IM SDK (not served by the registry): copies a media file into the
   device's public Pictures folder so the gallery shows it. */
package io.rong.imkit.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import io.rong.common.RLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class KitStorageUtils {
    private static final String TAG = "KitStorageUtils";

    /** type: "image" or "video"; returns whether the copy was made. */
    public static boolean saveMediaToPublicDir(Context context, File file, String type) {
        String folder = "video".equals(type) ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        File dir = new File(Environment.getExternalStoragePublicDirectory(folder), context.getPackageName());
        if (!dir.exists() && !dir.mkdirs()) {
            RLog.e(TAG, "cannot create " + dir);
            return false;
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            RLog.e(TAG, "cannot copy " + file + ": " + e.getMessage());
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        return true;
    }
}
