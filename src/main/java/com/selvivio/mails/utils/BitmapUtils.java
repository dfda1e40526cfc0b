package com.selvivio.mails.utils;

import android.graphics.Bitmap;

/**
 * Bitmap facts.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /** Bytes the bitmap's pixels take in memory; 0 for null. */
    public static int getBitmapSize(Bitmap bitmap) {
        // Allocation size, which can exceed the pixel data for a reused bitmap.
        return bitmap == null ? 0 : bitmap.getAllocationByteCount();
    }
}
