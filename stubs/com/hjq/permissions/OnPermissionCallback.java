/* Stand-in for the XXPermissions library (com.hjq.permissions, not served by the registry): asks the
 * platform for runtime permissions and reports its answer. */
package com.hjq.permissions;

import java.util.List;

/** The platform's answer to a permission request. */
public interface OnPermissionCallback {

    /** The permissions granted; all is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions denied; never is true when one of them was denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
