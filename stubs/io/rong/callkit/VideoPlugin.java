/* Stand-in for the RongCloud CallKit (not served by the registry): the video call plugin, a plain
   board entry (calls need the call server). */
package io.rong.callkit;

import io.rong.imkit.conversation.extension.component.plugin.PlainPluginModule;

public class VideoPlugin extends PlainPluginModule {
    public VideoPlugin() {
        super("视频通话", android.R.drawable.presence_video_online);
    }
}
