/*
 * Drives the app's forwarding flows under Robolectric: the share sheet opened from a share's
 * detail page, forwarding a chat message, and an image's long-press sheet with its edit path.
 * Tests log in as user "1" through Backend, seed chat or group rows through the DAOs and stub
 * server replies with Backend.respond, then tap through dialogs and picker activities by hand,
 * building each next activity from the intent the previous one recorded. Outcomes are read from
 * the chat client's stored history, the requests Backend recorded and the latest toast. setUp
 * clears the chat store and the double-tap clock so neither carries over between tests.
 */
package com.selvivio.mails;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.model.entity.FriendInfo;
import com.selvivio.mails.rong.im.message.MyForwardShareMessage;
import com.selvivio.mails.ui.activity.FriendPrivateletterActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.forwardchat.ForwardChatDialog;
import com.selvivio.mails.ui.forwardchat.ForwardImage.ForwardImageBottomDialog;
import com.selvivio.mails.ui.forwardchat.ForwardImage.ImageViewAdapterLongClickHelper;
import com.selvivio.mails.ui.forwardchat.ForwardSelectFriendActivity;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.fragment.Conversation.forwordmessage.ForwardMessageBottomDialog;
import com.selvivio.mails.ui.fragment.Conversation.forwordmessage.ForwardMessageSelectFriendActivity;
import com.selvivio.mails.utils.imaging.ForwardImageToChatBottomDialog;
import com.selvivio.mails.utils.imaging.ForwardImageToChatSelectFriendActivity;
import com.selvivio.mails.utils.imaging.IMGEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet, forwarding chat messages and an image's long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        Backend.reset();
        // Both storage permissions are granted for the whole test; the image test writes a PNG
        // into the cache directory and the editor receives a copy of it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the chat client keeps its message store across tests: each test gets an empty one
        try {
            java.lang.reflect.Field store = RongIMClient.class.getDeclaredField("store");
            store.setAccessible(true);
            // Nulling the private field on the singleton drops the previous test's store; init
            // below must follow, since it runs against the cleared field.
            store.set(RongIMClient.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RongIMClient.init(RuntimeEnvironment.getApplication(), "");
        // the double-tap guard keeps the last tap's clock time, and each test's clock starts anew
        try {
            java.lang.reflect.Field last = com.selvivio.mails.utils.NewIntentUtils.class.getDeclaredField("lastTime");
            last.setAccessible(true);
            // Long.MIN_VALUE / 2 puts the last tap far in the past while leaving room for the
            // current time minus it to fit in a long (now + 2^62 does not overflow), so the first
            // tap in a test is seen as long after the last.
            last.set(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A chat row of the logged-in user "1", as the chat list stores it. */
    private static void addChat(String json) {
        // Parsing JSON lets a test give only the fields it needs; the tests use qtype 1 with a fid
        // for a person, and qtype 2 with groupid and group fields for a group.
        FriendInfo friend = new Gson().fromJson(json, FriendInfo.class);
        // Rows are stored for owner "1" with the current time and an empty last message, matching
        // the user the tests pass to Backend.logIn.
        new TFriendInfoDao(RuntimeEnvironment.getApplication()).Insert(friend, "1", System.currentTimeMillis(), "");
    }

    /** Lets the double-tap guard and the debounced clicks accept the next tap. */
    private static void later() {
        // Advances the main looper by one second of simulated time, running any posted work that
        // falls due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Dialog> T latestDialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The check is for the exact class, not a subclass, so a wrong dialog fails here before
        // the cast.
        assertEquals(type, dialog.getClass());
        return type.cast(dialog);
    }

    private static void clickRow(RecyclerView list, int position) {
        // A forced measure and layout at 1080x1920 binds the visible rows;
        // findViewHolderForAdapterPosition returns null for a row that was never laid out, and the
        // click on the next lines would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
    }

    private static List<Message> history(Conversation.ConversationType type, String target) {
        // A one-element array lets the anonymous callback hand the list back, since a captured
        // local must stay effectively final.
        final List<Message>[] out = new List[1];
        RongIMClient.getInstance().getHistoryMessages(type, target, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            public void onSuccess(List<Message> messages) {
                out[0] = messages;
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // onError leaves the slot null, so a failed read only shows as this wait never being
        // satisfied.
        Backend.await(() -> out[0] != null);
        return out[0];
    }

    private static Message send(String target, MessageContent content) {
        final Message[] sent = new Message[1];
        // Sends a private message to target through IMCenter with null push content and push data;
        // only onSuccess fills the slot the wait below checks.
        IMCenter.getInstance().sendMessage(Message.obtain(target, Conversation.ConversationType.PRIVATE, content), null, null,
                new io.rong.imlib.IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message message) {
                    }

                    public void onSuccess(Message message) {
                        sent[0] = message;
                    }

                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        Backend.await(() -> sent[0] != null);
        return sent[0];
    }

    private static List<String[]> requests(String path) {
        try {
            // The checked IOException is turned into an AssertionError so this helper can be
            // called inside the await lambdas.
            return Backend.requests(path);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40x30 bitmap filled with one opaque colour and saved as PNG gives the image flows a
        // real file to load; the quality argument of 100 has no effect for PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A share's detail screen, as the feed opens it: its forward button opens the share sheet. */
    private static ShareForwardBottomDialog openShareSheet() throws IOException {
        // The stubbed detail names uid "3" as author, sid "50", nickname "Ann" and title "Hello";
        // later asserts expect these in the forwarded message and in the relay body.
        Backend.respond("Share/detail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"50\",\"sid\":\"50\",\"uid\":\"3\","
                + "\"nickname\":\"Ann\",\"avatar\":\"a.png\",\"title\":\"Hello\",\"ispinglun\":\"1\",\"iszhuan\":\"1\","
                + "\"ctime\":\"1700000000\",\"type\":\"1\"}}");
        MainActivity main = Backend.startMain();
        // Launch only records a start on main; the detail activity is then built from that
        // recorded intent.
        ShareDetailActivity.Launch(main, "50");
        ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits first for the detail request to be recorded, then for its reply to fill the list.
        Backend.await(() -> !requests("Share/detail").isEmpty());
        RecyclerView row = detail.findViewById(R.id.rlv_share);
        Backend.await(() -> row.getAdapter().getItemCount() > 0);
        // A 4000px-tall layout so the first row, with its buttons, is laid out and can take a
        // click.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 4000);
        later();
        // Clicking rl_comment in the first row is expected to show the share sheet, which
        // latestDialog checks by exact class.
        row.getChildAt(0).findViewById(R.id.rl_comment).performClick();
        return latestDialog(ShareForwardBottomDialog.class);
    }

    @Test
    public void shareSheetForwardsShareThroughFriendPicker() throws IOException {
        Backend.logIn("1");
        addChat("{\"fid\":\"7\",\"name\":\"Bob\",\"qtype\":1}");
        ShareForwardBottomDialog sheet = openShareSheet();

        later();
        sheet.findViewById(R.id.ll_forward_to_friend).performClick();
        // The picker start is read from the application's shadow, not the detail activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForwardSelectFriendActivity.class.getName(), intent.getComponent().getClassName());
        ForwardSelectFriendActivity picker = Robolectric.buildActivity(ForwardSelectFriendActivity.class, intent).setup().get();

        later();
        // Row 0 is Bob, the only chat stored for user "1".
        clickRow(picker.findViewById(R.id.rv_forward_select_friend), 0);
        ForwardChatDialog confirm = latestDialog(ForwardChatDialog.class);
        assertEquals("Bob", ((TextView) confirm.findViewById(R.id.tv_forward_friend_name)).getText().toString());
        later();
        confirm.findViewById(R.id.tv_forward).performClick();
        // The forward completes asynchronously; the picker finishing is the sign it is done.
        Backend.await(picker::isFinishing);

        // The newest message to "7" must carry the share id, author nickname and title from the
        // stubbed detail.
        MyForwardShareMessage sent = (MyForwardShareMessage) history(Conversation.ConversationType.PRIVATE, "7").get(0).getContent();
        assertEquals("50", sent.getShareId());
        assertEquals("Ann", sent.getFromUserName());
        assertEquals("Hello", sent.getShareContent());
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSheetRelaysToShareFeedAndOffersRecentChats() throws IOException {
        Backend.logIn("1");
        addChat("{\"fid\":\"7\",\"name\":\"Bob\",\"qtype\":1}");
        // With two chats seeded, the tap on row 0 below is expected to land in group g9.
        addChat("{\"fid\":\"g9\",\"groupid\":\"g9\",\"group_name\":\"Club\",\"qtype\":2,\"avatar_list\":[\"x.png\"]}");
        Backend.respond("Share/relay", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        ShareForwardBottomDialog sheet = openShareSheet();

        // the recent chats: a tap on the group forwards into the group
        later();
        clickRow(sheet.findViewById(R.id.rv_forward_friend), 0);
        ForwardChatDialog confirm = latestDialog(ForwardChatDialog.class);
        later();
        confirm.findViewById(R.id.tv_forward).performClick();
        // Success is judged only by a message appearing in the GROUP conversation g9.
        Backend.await(() -> !history(Conversation.ConversationType.GROUP, "g9").isEmpty());

        // The sheet is expected to have closed once the group forward went through.
        assertTrue(!sheet.isShowing());

        // to the share feed: the share is relayed from its author
        ShareForwardBottomDialog again = openShareSheet();
        later();
        again.findViewById(R.id.ll_forward_to_share).performClick();
        Backend.await(() -> !requests("Share/relay").isEmpty());
        Backend.await(() -> !again.isShowing());
        // Element 4 of a recorded request is read as its body; the match is on the spaced JSON
        // form, so "from":"3" without the space would fail it.
        String body = requests("Share/relay").get(0)[4];
        // from must be the author "3" from the stub, not the logged-in user "1".
        assertTrue(body, body.contains("\"from\": \"3\"") && body.contains("\"sid\": \"50\""));
    }

    @Test
    public void groupPickerListsOnlyGroupsTheServerStillHas() throws IOException {
        Backend.logIn("1");
        com.selvivio.mails.dao.TGroupMsgDao groups = new com.selvivio.mails.dao.TGroupMsgDao(RuntimeEnvironment.getApplication());
        for (String g : new String[]{"{\"groupid\":\"g1\",\"group_name\":\"Club\",\"avatar\":[\"c.png\"]}", "{\"groupid\":\"g3\",\"group_name\":\"Left\",\"avatar\":[\"l.png\"]}"}) {
            // Two local groups, g1 and g3, both stored for user "1".
            groups.Insert(new Gson().fromJson(g, com.selvivio.mails.model.entity.GroupInfo.class), "1", System.currentTimeMillis(), "", false);
        }
        ShareForwardBottomDialog sheet = openShareSheet();
        // The server reports g1 and g2: g3 exists only locally and g2 only on the server, so the
        // picker should list g1 alone.
        Backend.respond("Group/getUserGroupList", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"groupid\":\"g1\"},{\"groupid\":\"g2\"}]}");

        later();
        sheet.findViewById(R.id.ll_forward_to_short).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForwardSelectFriendActivity picker = Robolectric.buildActivity(ForwardSelectFriendActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_forward_select_friend);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // Exactly one row, the group both the local table and the server reply hold.
        assertEquals(1, list.getAdapter().getItemCount());

        later();
        clickRow(list, 0);
        later();
        latestDialog(ForwardChatDialog.class).findViewById(R.id.tv_forward).performClick();
        Backend.await(() -> !history(Conversation.ConversationType.GROUP, "g1").isEmpty());
    }

    @Test
    public void chatMessageForwardedToPickedFriend() throws IOException {
        Backend.logIn("1");
        addChat("{\"fid\":\"8\",\"name\":\"Cid\",\"qtype\":1}");
        MainActivity main = Backend.startMain();
        // Waits until the chat client's current user is "1" before sending.
        Backend.await(() -> "1".equals(RongIMClient.getInstance().getCurrentUserId()));
        // Seeds the conversation with "7" by sending it a text, which the chat screen then shows.
        send("7", TextMessage.obtain("see this"));
        FriendPrivateletterActivity.Launch(main, "7", "Bob");
        FriendPrivateletterActivity chat = Robolectric.buildActivity(FriendPrivateletterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.await(() -> chat.findViewById(R.id.tv_chat_message_text) != null);

        chat.findViewById(R.id.tv_chat_message_text).performLongClick();
        // The long-press menu is a PopupWindow, read back as the latest one the application shadow
        // saw.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_message_related).performClick();
        ForwardMessageBottomDialog sheet = latestDialog(ForwardMessageBottomDialog.class);
        later();
        sheet.findViewById(R.id.ll_forward_to_friend).performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        // The chat may have started other activities for result first, so the queue is drained up
        // to the picker's intent; if it never appears, started becomes null and the loop throws.
        while (!started.intent.getComponent().getClassName().equals(ForwardMessageSelectFriendActivity.class.getName())) {
            started = shadowOf(chat).getNextStartedActivityForResult();
        }
        assertEquals(ForwardMessageSelectFriendActivity.class.getName(), started.intent.getComponent().getClassName());
        ForwardMessageSelectFriendActivity picker = Robolectric.buildActivity(ForwardMessageSelectFriendActivity.class,
                started.intent).setup().get();
        later();
        clickRow(picker.findViewById(R.id.rv_forward_select_friend), 0);
        // Tapping Cid finishes the picker at once with a result, with no confirm dialog.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are delivered to the chat by hand, which is what
        // sends the forward to "8".
        shadowOf(chat).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Backend.await(() -> !history(Conversation.ConversationType.PRIVATE, "8").isEmpty());
        // The message forwarded to Cid keeps the original text "see this".
        assertEquals("see this", ((TextMessage) history(Conversation.ConversationType.PRIVATE, "8").get(0).getContent()).getContent());
    }

    @Test
    public void imageLongPressForwardsSavesAndEdits() throws IOException {
        Backend.logIn("1");
        addChat("{\"fid\":\"7\",\"name\":\"Bob\",\"qtype\":1}");
        MainActivity main = Backend.startMain();
        Backend.await(() -> "1".equals(RongIMClient.getInstance().getCurrentUserId()));
        String image = "file://" + picture("photo.png").getAbsolutePath();

        // forward to a recent chat
        ImageViewAdapterLongClickHelper.showImageLongClickDialog(main, image);
        ForwardImageBottomDialog sheet = latestDialog(ForwardImageBottomDialog.class);
        later();
        // Tapping a recent chat in this sheet sends at once; no confirm dialog is waited for.
        clickRow(sheet.findViewById(R.id.rv_forward_friend), 0);
        Backend.await(() -> !history(Conversation.ConversationType.PRIVATE, "7").isEmpty());
        assertTrue(history(Conversation.ConversationType.PRIVATE, "7").get(0).getContent() instanceof ImageMessage);

        // edit: the editor gets a copy, and its result goes on to the forward picker
        ImageViewAdapterLongClickHelper.showImageLongClickDialog(main, image);
        ForwardImageBottomDialog again = latestDialog(ForwardImageBottomDialog.class);
        later();
        again.findViewById(R.id.ll_forward_edit).performClick();
        Intent[] edit = new Intent[1];
        // The assignment inside the lambda keeps the intent the wait found, since
        // getNextStartedActivity removes it from the queue.
        Backend.await(() -> (edit[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(IMGEditActivity.class.getName(), edit[0].getComponent().getClassName());
        Uri copy = edit[0].getParcelableExtra("IMAGE_URI");
        // The editor must get a copy under AppConfig.BASE_PATH plus "editPic", not the original
        // cache file.
        assertTrue(copy.getPath().startsWith(AppConfig.BASE_PATH + "editPic"));
        IMGEditActivity editor = Robolectric.buildActivity(IMGEditActivity.class, edit[0]).setup().get();
        later();
        // btn_right in the editor's header is expected to show the forward-to-chat sheet.
        editor.findViewById(R.id.header_view).findViewById(R.id.btn_right).performClick();
        ForwardImageToChatBottomDialog next = latestDialog(ForwardImageToChatBottomDialog.class);
        later();
        next.findViewById(R.id.ll_forward_to_friend).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(ForwardImageToChatSelectFriendActivity.class.getName(), pick.getComponent().getClassName());
        // The picker receives the edited image as a path string that must point to an existing
        // file.
        assertTrue(new File(pick.getStringExtra("imagePath")).isFile());
        // The editor finishes once it has handed the image on.
        assertTrue(editor.isFinishing());
    }
}
