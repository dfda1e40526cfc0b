/* Stand-in for the RongCloud IM SDK (not served by the registry): the input bar's plugin list; an
   app changes it by subclassing. */
package io.rong.imkit.conversation.extension;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionConfig {

    /** A new, modifiable list of the kit's plugins: picture, short video, file, voice and video call. */
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new SightPlugin());
        plugins.add(new FilePlugin());
        plugins.add(new AudioPlugin());
        plugins.add(new VideoPlugin());
        return plugins;
    }
}
