package com.selvivio.mails.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * App logging over android.util.Log. Output is on only in debuggable builds once
 * {@link #setDebugMode(Context)} has run; before that it is on.
 */
public class LogUtils {

    private static final String TAG = "SelviVio";
    private static final String TAG_HTTP = "SelviVio-http";
    /** Log.* cuts a message near 4000 chars, so long texts are written in pieces of this size. */
    private static final int CHUNK = 3000;

    /**
     * Stays true until setDebugMode runs, so logs written before that appear even in release
     * builds.
     */
    private static boolean debug = true;

    private LogUtils() {
    }

    /** Turns logging on for debuggable builds and off for release builds. */
    public static void setDebugMode(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A null ApplicationInfo turns logging off.
        debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String msg) {
        if (debug) {
            // String.valueOf logs a null message as "null" instead of failing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /** Error-level log under the app tag (used for quick debug traces). */
    public static void ase(String msg) {
        e(msg);
    }

    /** Error-level log that keeps texts longer than the Log limit whole, in pieces. */
    public static void eLong(String msg) {
        if (debug) {
            logLong(TAG, String.valueOf(msg));
        }
    }

    /** HTTP trace (short). */
    public static void http(String msg) {
        if (debug) {
            Log.d(TAG_HTTP, String.valueOf(msg));
        }
    }

    /** HTTP trace that keeps long request/response texts whole, in pieces. */
    public static void eHttpLong(String msg) {
        if (debug) {
            logLong(TAG_HTTP, String.valueOf(msg));
        }
    }

    private static void logLong(String tag, String msg) {
        // Example: 7000 chars are written as 0-3000, 3000-6000 and 6000-7000.
        for (int i = 0; i < msg.length(); i += CHUNK) {
            Log.e(tag, msg.substring(i, Math.min(msg.length(), i + CHUNK)));
        }
        // The loop writes nothing for an empty text, so one empty line is written instead.
        if (msg.isEmpty()) {
            Log.e(tag, msg);
        }
    }
}
