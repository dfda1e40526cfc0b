/* Stand-in for the RongCloud CallKit (not served by the registry): the permissions of voice and
   video calls. */
package io.rong.callkit.util;

import android.content.Context;

import io.rong.callkit.util.permission.PermissionType;
import io.rong.imkit.utils.PermissionCheckUtil;

public class RongCallPermissionUtil {

    public static PermissionType[] getAudioCallPermissions(Context context) {
        return new PermissionType[]{PermissionType.AudioRecord};
    }

    public static PermissionType[] getVideoCallPermissions(Context context) {
        return new PermissionType[]{PermissionType.Camera, PermissionType.AudioRecord};
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        return PermissionCheckUtil.checkPermissions(context, permissions);
    }

    public static void showRequestPermissionFailedAlter(Context context, String[] permissions, int[] grantResults) {
        PermissionCheckUtil.showRequestPermissionFailedAlter(context, permissions, grantResults);
    }
}
