package com.selvivio.mails.utils.photos;

import android.content.Context;

/**
 * Window size for the image viewer.
 */
public class JWindowUtil {

    private JWindowUtil() {
    }

    /** Window width in pixels. */
    public static int getWindowWidth(Context context) {
        // Read from the context's resource display metrics; no window or view is measured here.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Window height in pixels. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
