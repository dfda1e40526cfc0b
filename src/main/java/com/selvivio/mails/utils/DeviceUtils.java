package com.selvivio.mails.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selvivio.mails.application.MyApplication;

/**
 * Keyboard, screen, clipboard and location helpers.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Hides the soft keyboard from the activity's focused view (or its window). */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's token is used; it belongs to the same window.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the edit text and shows the soft keyboard for it. */
    public static void openKeyBoard(Context context, final EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Focus is taken first, because the keyboard is shown for the view that holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Posted so it also works while the window is still being laid out.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Puts the text on the clipboard and says so. */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // A null text is stored as an empty clip.
        cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        ToastUtils.show("已复制到粘贴板");
    }

    /**
     * Stores the newest last-known location (GPS or network) as the properties
     * LOCATION_LATITUDE / LOCATION_LONGITUDE that MyApplication reads. Does nothing without a
     * location permission or when no location is known.
     */
    @SuppressWarnings("MissingPermission")
    public static void getLocation(Context context) {
        if (context == null) {
            return;
        }
        // Either fine or coarse permission is enough. Below API 23 both are granted at install.
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The application context is used for the service, not the caller's.
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location best = null;
        // Only enabled providers are asked. Of their fixes, the one with the newest timestamp
        // wins.
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                LogUtils.e("getLocation: " + e);
            }
        }
        // Stored as decimal strings. When no provider had a fix, the old values stay.
        if (best != null && MyApplication.getInstance() != null) {
            MyApplication.getInstance().setProperty("LOCATION_LATITUDE", String.valueOf(best.getLatitude()));
            MyApplication.getInstance().setProperty("LOCATION_LONGITUDE", String.valueOf(best.getLongitude()));
        }
    }
}
