/* Stand-in for the RongCloud IM SDK (not served by the registry): the SDK's logger, writing to android.util.Log. */
package io.rong.common;

import android.util.Log;

public class RLog {
    private RLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
