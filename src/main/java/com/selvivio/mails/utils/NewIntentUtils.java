package com.selvivio.mails.utils;

import android.os.SystemClock;

/**
 * Double-tap guard for opening screens.
 */
public class NewIntentUtils {

    /** Calls closer together than this are treated as a double tap. */
    private static final long MIN_INTERVAL_MS = 800;
    /**
     * Starts one interval in the past, so the first call is allowed even right after boot.
     */
    private static long lastTime = -MIN_INTERVAL_MS;

    private NewIntentUtils() {
    }

    /** True unless the previous allowed call was less than {@link #MIN_INTERVAL_MS} ago. */
    public static synchronized boolean canNewIntent() {
        long now = SystemClock.elapsedRealtime();
        // Denied calls leave lastTime alone, so the window runs from the last allowed call.
        if (now - lastTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
