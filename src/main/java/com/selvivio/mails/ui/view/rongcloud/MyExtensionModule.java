/*
 * Customizes the RongCloud input extension. On attach it records the extension in a static weak
 * reference, configures StickerSendMessageTask with the conversation's target id and type, keeps
 * the input EditText, and registers the sight message type with its item provider. getEmoticonTabs
 * then builds a standard emoji tab wired to that EditText plus a MyEmoticon tab, and
 * getPluginModules supplies a fixed plugin list. Detaching clears the EditText, so emoji callbacks
 * that arrive afterwards do nothing.
 */
package com.selvivio.mails.ui.view.rongcloud;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

import com.selvivio.mails.ui.view.plugin.MyAudioPlugin;
import com.selvivio.mails.ui.view.plugin.MyImagePlugin;
import com.selvivio.mails.ui.view.plugin.MyVideoPlugin;
import com.selvivio.mails.ui.view.plugin.StickerSendMessageTask;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.message.SightMessage;
import io.rong.sight.SightPlugin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 融云的拓展模块，添加自定义表情和自定义插件
 */
public class MyExtensionModule extends DefaultExtensionModule {

    /**
     * This field is static, so every instance shares it and it holds whichever extension attached
     * last. Because it is weak, the extension can still be collected, after which get() yields
     * null.
     */
    private static WeakReference<RongExtension> sRongExtensionWeakReference;

    private EditText mEditText;

    @Override
    public void onAttachedToExtension(RongExtension contextExtension) {
        sRongExtensionWeakReference = new WeakReference<>(contextExtension);
        // This runs again on every attach, so StickerSendMessageTask holds the target id and
        // conversation type of the most recently attached extension.
        StickerSendMessageTask.config(contextExtension.getTargetId(), contextExtension.getConversationType());
        mEditText = contextExtension.getInputEditText();


        //设置视频消息
        RongIM.registerMessageType(SightMessage.class);
        RongIM.registerMessageTemplate(new SightMessageItemProvider());
    }



    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
        // Nulling this is what turns the emoji tab's click callbacks into no-ops after detach.
        mEditText = null;
    }

    /**
     * 添加默认表情面板和自定义表情模块
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Returns null rather than an empty list when no extension has attached yet.
        if (sRongExtensionWeakReference == null)
            return null;
        RongExtension rongExtension = sRongExtensionWeakReference.get();
        MyEmoticon myEmoticon = new MyEmoticon();
        List<IEmoticonTab> list = new ArrayList<>();

        EmojiTab emojiTab = new EmojiTab();
        emojiTab.setOnItemClickListener(new IEmojiItemClickListener() {

            @Override
            public void onEmojiClick(final String emoji) {
                // Both callbacks check for null because onDetachedFromExtension clears the
                // EditText while the listener object remains.
                if (mEditText == null) return;
                // The emoji is inserted at the selection start. If a range is selected, the emoji
                // goes before it and the selected text stays.
                int index = mEditText.getSelectionStart();
                Editable editable = mEditText.getText();
                editable.insert(index, emoji);
            }

            @Override
            public void onDeleteClick() {
                if (mEditText == null) return;
                // Only a key-down DEL event is sent, so the EditText applies its normal backspace
                // handling to the cursor or selection.
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,  KeyEvent.KEYCODE_DEL));
            }
        });
        list.add(emojiTab);
        list.add(myEmoticon);

        return list;
    }

    /**
     * 设置插件区域展示内容
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The conversation type is not consulted, so every conversation gets the same six plugins
        // in this order.
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new MyImagePlugin());//相册（自定义相册）
        pluginModules.add(new SightPlugin()); //视频录制
        pluginModules.add(new CombineLocationPlugin()); //位置信息
        pluginModules.add(new FilePlugin());
        pluginModules.add(new MyAudioPlugin());//语音通话自定义插件
        pluginModules.add(new MyVideoPlugin());//视频通话自定义插件
        return pluginModules;
    }
}
