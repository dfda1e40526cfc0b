package com.selvivio.mails.helper;

import android.content.Context;

/**
 * Size conversion for layout code.
 */
public class Utils {

    private Utils() {
    }

    /** dp to px, rounded. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds: 3dp at density 1.5 gives 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
