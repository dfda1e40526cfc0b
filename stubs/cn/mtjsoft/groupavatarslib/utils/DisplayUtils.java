/* Stand-in for the GroupAvatarsLib library (not served by the registry): screen size helper. */
package cn.mtjsoft.groupavatarslib.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Width of the display in pixels. */
    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
