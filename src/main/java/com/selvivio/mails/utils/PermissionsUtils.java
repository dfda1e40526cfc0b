package com.selvivio.mails.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selvivio.mails.application.MyApplication;

/**
 * Storage permission checks on the platform permission APIs. Storage permissions are asked for
 * only on Android 6-9: from Android 10 the app writes only into its own folders, which needs no
 * permission.
 */
public class PermissionsUtils {

    private static final String[] READ_WRITE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String FRAGMENT_TAG = "PermissionsUtils.request";

    private PermissionsUtils() {
    }

    /** Result of a permission request. */
    public interface PermissionCallBack {
        void permissionCallback(boolean permissionOk);
    }

    /** True when runtime storage permissions apply on this Android version. */
    public static boolean showCheckPermissions() {
        // Range 23 to 28: runtime permissions start at 23, and from 29 storage is not asked for.
        return Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29;
    }

    /** True when storage permissions apply here and are not both granted yet. */
    public static boolean isNeedCheckPermission(Context context) {
        return showCheckPermissions() && !isPermissionsGeted(context, READ_WRITE);
    }

    /** True when every given permission is granted. */
    public static boolean isPermissionsGeted(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        // Below 23 permissions are granted at install. A null list counts as granted.
        if (Build.VERSION.SDK_INT < 23 || permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes sure read/write storage is allowed, asking the user from the current activity when
     * needed, and reports the outcome. Reports false when there is no activity to ask from.
     */
    public static void checkReadWritePermission(PermissionCallBack callBack) {
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            // With no application instance, the request is reported as denied.
            callBack.permissionCallback(false);
            return;
        }
        if (!isNeedCheckPermission(app)) {
            callBack.permissionCallback(true);
            return;
        }
        Activity activity = app.getCurrentActivity();
        // A live FragmentActivity is needed to host the request fragment; anything else reports
        // false straight away.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            callBack.permissionCallback(false);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // Set before the commit so that onCreate finds it.
        fragment.callBack = callBack;
        // commitAllowingStateLoss lets the request be added even after the activity saved its
        // state. The fragment asks from onCreate.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Invisible fragment that asks for the permissions and removes itself when answered. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e1;
        /**
         * Not saved in the bundle, so it is null after the system recreates the fragment.
         */
        PermissionCallBack callBack;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                // Recreated by the system without a receiver for the answer.
                remove();
                return;
            }
            requestPermissions(READ_WRITE, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result, as when the request is interrupted, counts as denied.
            boolean ok = grantResults.length > 0;
            for (int r : grantResults) {
                ok &= r == PackageManager.PERMISSION_GRANTED;
            }
            PermissionCallBack cb = callBack;
            // Cleared before removal and the call, so the answer is delivered once.
            callBack = null;
            remove();
            if (cb != null) {
                cb.permissionCallback(ok);
            }
        }

        private void remove() {
            // Only when attached, since a detached fragment has no parent manager.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
