/* Stand-in for the RongCloud IM SDK (not served by the registry): a module that adds plugins and
   emoticon tabs to the input bar. */
package io.rong.imkit.conversation.extension;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public interface IExtensionModule {
    void onInit(Context context, String appKey);

    /** Called when an input bar is set up for a conversation, before its plugins and tabs are read. */
    void onAttachedToExtension(Fragment fragment, RongExtension extension);

    void onDetachedFromExtension();

    /** A message arrived; there is no server here, so this is not called. */
    void onReceivedMessage(Message message);

    /** Extra plugins, or null. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    /** Emoticon tabs, or null. */
    List<IEmoticonTab> getEmoticonTabs();

    void onDisconnect();
}
