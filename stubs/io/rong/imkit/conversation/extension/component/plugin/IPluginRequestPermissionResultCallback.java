/* Stand-in for the RongCloud IM SDK (not served by the registry): receives the answer to a
   permission request made with RongExtension.requestPermissionForPluginResult. */
package io.rong.imkit.conversation.extension.component.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

public interface IPluginRequestPermissionResultCallback {
    /** Returns true when handled. */
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                      String[] permissions, int[] grantResults);
}
