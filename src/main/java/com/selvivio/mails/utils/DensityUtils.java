/*
 * Reads screen width, height and density from the context's display metrics on each call; nothing
 * is cached.
 */
package com.selvivio.mails.utils;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to px, rounded. */
    public static int Dp2Px(Context context, float dp) {
        // The added 0.5 makes the cast round: 10 dp at density 2.75 is 27.5, and 27.5 + 0.5 casts
        // to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
