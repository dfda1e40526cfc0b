/* Stand-in for the XXPermissions library (com.hjq.permissions, not served by the registry): asks the
 * platform for runtime permissions and reports its answer. */
package com.hjq.permissions;

import android.Manifest;

/** Permission names, the platform's own strings. */
public final class Permission {

    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    private Permission() {
    }
}
