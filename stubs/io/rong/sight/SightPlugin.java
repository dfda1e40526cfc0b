/* Stand-in for the RongCloud IM SDK (not served by the registry): the short video recorder plugin, a
   plain board entry. */
package io.rong.sight;

import io.rong.imkit.conversation.extension.component.plugin.PlainPluginModule;

public class SightPlugin extends PlainPluginModule {
    public SightPlugin() {
        super("小视频", android.R.drawable.ic_menu_camera);
    }
}
