/*
 * Hashes a file's bytes with MD5, streaming them through an 8 KB buffer so a large file is never
 * held in memory whole. The digest is hex-encoded by MD5Utils.toHex. Read and algorithm errors are
 * logged and give null.
 */
package com.selvivio.mails.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of file contents (sticker identity).
 */
public class MD5FileUtils {

    private MD5FileUtils() {
    }

    /** Lower-case hex MD5 of the file's bytes, or null when the file cannot be read. */
    public static String calculateMD5(File file) {
        // Directories and missing paths give null before any stream opens.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 at end of file, which ends the loop; only the bytes just read go into
            // the digest.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return MD5Utils.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtils.e("calculateMD5: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
