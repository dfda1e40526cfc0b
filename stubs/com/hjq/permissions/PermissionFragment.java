/* Stand-in for the XXPermissions library (com.hjq.permissions, not served by the registry): asks the
 * platform for runtime permissions and reports its answer. */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

/** Headless fragment that asks the platform once and removes itself after the answer. */
public class PermissionFragment extends Fragment {

    static final String TAG = "com.hjq.permissions.PermissionFragment";
    private static final int REQUEST_CODE = 1024;

    private List<String> permissions;
    private List<String> granted;
    private String[] toAsk;
    private OnPermissionCallback callback;
    private boolean asked;

    void setRequest(List<String> permissions, List<String> granted, String[] toAsk,
                    OnPermissionCallback callback) {
        this.permissions = permissions;
        this.granted = granted;
        this.toAsk = toAsk;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system without a pending request.
            remove();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!asked && callback != null) {
            asked = true;
            requestPermissions(toAsk, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        for (int i = 0; i < names.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            }
        }
        Activity activity = getActivity();
        OnPermissionCallback target = callback;
        callback = null;
        remove();
        if (activity != null) {
            XXPermissions.report(activity, permissions, granted, target);
        }
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
