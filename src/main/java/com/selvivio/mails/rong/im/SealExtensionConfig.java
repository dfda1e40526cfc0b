/*
 * Customizes the plugin list for the chat extension panel. It starts from the default list for the
 * conversation and strips every FilePlugin, ImagePlugin, SightPlugin, AudioPlugin and VideoPlugin
 * instance. It then appends the app's own image, photograph, audio, video and contact card plugins
 * plus a new FilePlugin. The replacements are added the same way whatever the conversation type or
 * target id.
 */
package com.selvivio.mails.rong.im;

import com.selvivio.mails.rong.im.plugin.MyAudioPlugin;
import com.selvivio.mails.rong.im.plugin.MyContactCardPlugin;
import com.selvivio.mails.rong.im.plugin.MyImagePlugin;
import com.selvivio.mails.rong.im.plugin.MyPhotographPlugin;
import com.selvivio.mails.rong.im.plugin.MyVideoPlugin;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.Iterator;
import java.util.List;

public class SealExtensionConfig extends DefaultExtensionConfig {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> pluginModuleList = super.getPluginModules(conversationType, targetId);
        // Removal goes through the iterator, so the list can shrink mid-loop without a
        // ConcurrentModificationException. Because the test uses instanceof, subclasses of the
        // removed type are removed too.
        Iterator<IPluginModule> iterator = pluginModuleList.iterator();
        while (iterator.hasNext()){
            IPluginModule iPluginModule = iterator.next();
            if (iPluginModule instanceof FilePlugin){
                iterator.remove();
            }
        }
        // Each type gets a fresh iterator, because the previous pass has already run its iterator
        // to the end.
        Iterator<IPluginModule> iteratorImage = pluginModuleList.iterator();
        while (iteratorImage.hasNext()){
            IPluginModule iPluginModule = iteratorImage.next();
            if (iPluginModule instanceof ImagePlugin){
                iteratorImage.remove();
            }
        }
        Iterator<IPluginModule> iteratorSight = pluginModuleList.iterator();
        while (iteratorSight.hasNext()){
            IPluginModule iPluginModule = iteratorSight.next();
            if (iPluginModule instanceof SightPlugin){
                iteratorSight.remove();
            }
        }
        Iterator<IPluginModule> iteratorAudio = pluginModuleList.iterator();
        while (iteratorAudio.hasNext()){
            IPluginModule iPluginModule = iteratorAudio.next();
            if (iPluginModule instanceof AudioPlugin){
                iteratorAudio.remove();
            }
        }
        Iterator<IPluginModule> iteratorVideo = pluginModuleList.iterator();
        while (iteratorVideo.hasNext()){
            IPluginModule iPluginModule = iteratorVideo.next();
            if (iPluginModule instanceof VideoPlugin){
                iteratorVideo.remove();
            }
        }
        // These are appended after whatever defaults survive, in this order. FilePlugin is
        // re-created here, so it now sits after MyPhotographPlugin and no longer keeps its default
        // position.
        pluginModuleList.add(new MyImagePlugin());
        pluginModuleList.add(new MyPhotographPlugin());
        pluginModuleList.add(new FilePlugin());
        pluginModuleList.add(new MyAudioPlugin());
        pluginModuleList.add(new MyVideoPlugin());
        pluginModuleList.add(new MyContactCardPlugin());
        return pluginModuleList;
    }

}
