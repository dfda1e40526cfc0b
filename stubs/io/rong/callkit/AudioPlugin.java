/* Stand-in for the RongCloud CallKit (not served by the registry): the voice call plugin, a plain
   board entry (calls need the call server). */
package io.rong.callkit;

import io.rong.imkit.conversation.extension.component.plugin.PlainPluginModule;

public class AudioPlugin extends PlainPluginModule {
    public AudioPlugin() {
        super("语音通话", android.R.drawable.ic_menu_call);
    }
}
