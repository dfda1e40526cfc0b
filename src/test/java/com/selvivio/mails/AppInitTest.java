/*
 * Starts the app as a logged-in user and checks three things: the chat client connects under that
 * user's id, plain text messages use the app's own item provider, and the app's forward-share
 * message keeps its fields through a send and a history read. Before each test, Backend.reset
 * clears the stored answers and rebinds the singletons to the new application. Callback results
 * land in one-element arrays, and Backend.await runs the main looper until they fill.
 */
package com.selvivio.mails;

import com.selvivio.mails.rong.im.message.MyForwardShareMessage;
import com.selvivio.mails.rong.im.provider.MyTextMessageItemProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start sets up the chat client with the app's message types, providers and
 * extensions, and connects it as the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        Backend.reset();
    }

    @Test
    public void startSetsUpAndConnectsChat() {
        // logIn makes the chat token the id itself, so the connection that startMain opens must
        // report "42" as the current user.
        Backend.logIn("42");
        Backend.startMain();
        // the chat token stands for the user it was issued to
        Backend.await(() -> "42".equals(RongIMClient.getInstance().getCurrentUserId()));

        // The conversation config picks a provider from the message content. Getting the app's
        // class back for a text message shows the start registered it.
        assertTrue(RongConfigCenter.conversationConfig().getProvider(TextMessage.obtain("hi"))
                instanceof MyTextMessageItemProvider);

        MyForwardShareMessage content = new MyForwardShareMessage();
        content.setFromUserName("Ann");
        content.setExtra("share-1");
        // Locals used by the anonymous callback and the await lambda must be effectively final, so
        // the flag lives in an array slot.
        final boolean[] sent = {false};
        // Push content and push data are both passed as null. The message goes to target "7" in a
        // private conversation, the same one the history is read from.
        IMCenter.getInstance().sendMessage(Message.obtain("7", Conversation.ConversationType.PRIVATE, content),
                null, null, new IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message message) {
                    }

                    public void onSuccess(Message message) {
                        sent[0] = true;
                    }

                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        Backend.await(() -> sent[0]);
        // Java forbids creating a generic array, so a raw List array is made; this is unchecked.
        final List<Message>[] history = new List[1];
        // An oldest-message id of -1 reads from the newest end, up to 10 messages. Index 0 is
        // taken below as the message just sent.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "7", -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    public void onSuccess(List<Message> messages) {
                        history[0] = messages;
                    }

                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        Backend.await(() -> history[0] != null);
        // Reading both fields back after the round trip checks that the custom content encodes and
        // decodes the user name and the extra unchanged.
        MyForwardShareMessage back = (MyForwardShareMessage) history[0].get(0).getContent();
        assertEquals("Ann", back.getFromUserName());
        assertEquals("share-1", back.getExtra());
    }
}
