/*
 * Extension module that supplies the chat input's emoticon tabs and captures the extension when
 * attached. On attach it stores the extension in a static weak reference, keeps its input field,
 * and configures StickerSendMessageTask with the conversation's target id and type, so stickers
 * sent from MyEmoticon go to the current chat. getEmoticonTabs returns nothing until an attach has
 * happened.
 */
package com.selvivio.mails.rong.im;

import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.selvivio.mails.rong.im.plugin.StickerSendMessageTask;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情插件
 */

public class MyExtensionModule implements IExtensionModule {
    /**
     * Static, so the most recently attached extension is shared by all instances; the weak
     * reference does not keep it alive.
     */
    private static WeakReference<RongExtension> sRongExtensionWeakReference;
    private EditText mEditText;

    public MyExtensionModule() {
    }

    public void onInit(Context context, String s) {
    }

    public void onAttachedToExtension(Fragment fragment, RongExtension extension) {
        this.sRongExtensionWeakReference = new WeakReference(extension);
        // Must run before any sticker is sent, so the send task knows the current target and
        // conversation type.
        StickerSendMessageTask.config(extension.getTargetId(), extension.getConversationType());
        mEditText=extension.getInputEditText();

    }

    public void onDetachedFromExtension() {
        mEditText=null;
    }

    public void onReceivedMessage(Message message) {
    }

    /**
     * No plugin modules are contributed; it returns null for every conversation type.
     */
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return null;
    }

    /**
     * Each call builds new tab instances, MyLittleEmoticon first and MyEmoticon second, so that is
     * the order the tabs appear in the list.
     */
    public List<IEmoticonTab> getEmoticonTabs() {
        if (this.sRongExtensionWeakReference == null) {
            return null;
        } else {
            RongExtension extension = this.sRongExtensionWeakReference.get();
            IEmoticonTab emoEmoticon = new MyEmoticon();
            IEmoticonTab littleEmoEmoticon = new MyLittleEmoticon();
            List<IEmoticonTab> emoticons = new ArrayList();
            emoticons.add(littleEmoEmoticon);
            emoticons.add(emoEmoticon);
            return emoticons;
        }
    }

    public void onDisconnect() {
    }
}
