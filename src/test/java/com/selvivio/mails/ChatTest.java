/*
 * Drives the app's chat screens end to end under Robolectric. Each test stubs server answers on
 * Backend, logs user 1 in and opens the chat tab. It then walks from a chat-list row into a
 * private or group conversation, its input-panel plugins, its settings screens and its background
 * picker. Outcomes are checked against the requests Backend recorded, the messages read back from
 * RongIMClient's local history and the rows in the app's DAO tables. Each screen started by a tap
 * is taken off Robolectric's started-activity queue and built by hand, and its result is handed
 * back with receiveResult, so the hops must be consumed in the order they were started.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.Manifest;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.rong.im.message.MyForwardShareMessage;
import com.selvivio.mails.rong.im.message.MyForwardShortPushBusinessMessage;
import com.selvivio.mails.rong.im.message.MyForwardWorksArticleMessage;
import com.selvivio.mails.rong.im.message.MyForwardWorksMessage;
import com.selvivio.mails.ui.activity.ComplaintActivity;
import com.selvivio.mails.ui.friendspace.FriendSpaceActivity;
import com.selvivio.mails.rong.im.message.MyForwardShortPushMessage;
import com.selvivio.mails.ui.activity.ChatDetailActivity;
import com.selvivio.mails.ui.activity.ChatGroupDetailActivity;
import com.selvivio.mails.ui.activity.ChatGroupEditActivity;
import com.selvivio.mails.ui.activity.ChatSetBgActivity;
import com.selvivio.mails.ui.activity.ChatSetBgByResourceActivity;
import com.selvivio.mails.ui.activity.SelectFriendsActivity;
import com.selvivio.mails.ui.activity.SearchMessageRecordActivity;
import com.selvivio.mails.ui.activity.GroupDeleteContactsActivity;
import com.selvivio.mails.ui.activity.SelectContactsActivity;
import com.selvivio.mails.ui.activity.SelectGroupMemberActivity;
import com.selvivio.mails.ui.activity.SelviVioGroupChatActivity;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessDetailsActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.WorksArticleDetailActivity;
import com.selvivio.mails.ui.activity.SplashActivity;
import com.selvivio.mails.ui.fragment.Conversation.ConversationSaFragment;
import com.selvivio.mails.utils.NewIntentUtils;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import io.rong.callkit.CallActivity;
import io.rong.contactcard.activities.ContactDetailActivity;
import io.rong.contactcard.activities.ContactListActivity;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.SightMessage;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.ui.activity.FriendPrivateletterActivity;
import com.selvivio.mails.ui.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screens, their input panel, message cards, settings, background and the
 * local chat list, reached from the main screen's chat tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Two chat-list items: friend 7 named Ann (qtype 1) and group g5 named Team (qtype 2) with an
     * empty fid. The group row carries is_leader 1, and the dissolve tests expect user 1 to be
     * allowed to dissolve it. chatTab waits for exactly these two rows.
     */
    private static final String FRIENDS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"is_new\":\"0\",\"items\":["
            + "{\"fid\":\"7\",\"name\":\"Ann\",\"avatar\":\"a.example/7.png\",\"qtype\":1,\"is_temp\":0},"
            + "{\"fid\":\"\",\"groupid\":\"g5\",\"group_name\":\"Team\",\"avatar_list\":[\"a.example/7.png\"],"
            + "\"user_mid\":\"m5\",\"ctime\":\"1600000000\",\"qtype\":2,\"is_leader\":1}]}}";

    /**
     * Backend.settle runs after every test, whether it passed or failed.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    /**
     * Backend.reset clears the stubbed answers and the recorded requests of the previous test
     * before this one stubs its own.
     */
    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // the double-tap guard's last time is static, and each test starts the clock again
        Field last = NewIntentUtils.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        // A time far in the past, so the first tap of a test is never treated as a repeat of an
        // earlier tap. Halving keeps an elapsed-time subtraction against it from wrapping: 1000
        // minus Long.MIN_VALUE overflows to a negative long, but 1000 minus Long.MIN_VALUE / 2
        // stays positive.
        last.set(null, Long.MIN_VALUE / 2);
        // so is ButterKnife's click debounce, re-enabled on a looper a failed test may not have run
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Setting the static flag directly means the first ButterKnife click in a test is accepted
        // even when the previous test ended before the posted re-enable ran.
        enabled.set(null, true);
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task already queued on the main looper, such as posted UI and DAO work, so
        // the assertions that follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row view at the position. */
    private static View row(RecyclerView list, int position) {
        // An exact 1080 by 5000 pixel layout gives the list room to bind every row the tests
        // reach. findViewHolderForAdapterPosition returns null for a row that was never laid out,
        // which the assertNotNull below reports with the row's position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A tap on a header button, past the double-tap guard of NewIntentUtils. */
    private static void tap(View view) {
        // Moves the shadow clock one second before each tap, so two header taps in the same test
        // are never close enough together to count as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * A depth-first walk that adds the root before its children, so get(0) on the result is the
     * first matching view in layout order. Because of isInstance, the results also include
     * subclasses, such as Buttons and EditTexts when asked for TextViews.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(views(group.getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Returns the first TextView, or subclass, whose text is exactly the given string.
     * contentEquals also matches text held as a spanned CharSequence. A missing label fails the
     * test with an AssertionError, which lets a bare call serve as an assertion that the label is
     * shown.
     */
    private static View withText(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        throw new AssertionError("no view with text " + text);
    }

    /**
     * Takes the next intent off the starting activity's queue, so each call consumes one start. It
     * checks the intent names the expected class, then builds that screen from the same intent
     * with setup(), which runs create through resume.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The logged-in user "1" on the chat tab, the backend listing friend 7 and group g5. */
    private static MainActivity chatTab() throws IOException {
        // The friends list and the new-friend check are stubbed before login, so the tab's first
        // load already gets these answers.
        Backend.respond("Friends/index", FRIENDS);
        Backend.respond("Friends/haveNewFriend", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"haveNewFriend\":\"0\"}}");
        Backend.logIn("1");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_friends).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        // The tab loads asynchronously. Waiting for both rows of FRIENDS keeps open() from
        // scanning a list that is empty or only partly filled.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return main;
    }

    /** Opens the chat-list row whose name is shown as the given text. */
    private static <T extends Activity> T open(MainActivity main, String name, Class<T> type) {
        // Scans the chat list row by row, matching the name label exactly. The click goes to the
        // item_friend_list view inside the row, which holds the row's click handler.
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView title = row.findViewById(R.id.tv_friend_name);
            if (name.contentEquals(title.getText())) {
                row.findViewById(R.id.item_friend_list).performClick();
                return next(main, type);
            }
        }
        throw new AssertionError("no chat row " + name);
    }

    /**
     * The callback stores the list in a one-slot array because an anonymous class can only capture
     * effectively final locals. onError leaves the slot null, so the await keeps waiting. At most
     * 100 messages are fetched, newest first: a test below finds the later-sent video at index 0
     * and the image at index 1.
     */
    private static List<Message> history(Conversation.ConversationType type, String target) {
        final List<Message>[] out = new List[1];
        RongIMClient.getInstance().getHistoryMessages(type, target, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
            public void onSuccess(List<Message> messages) {
                out[0] = messages;
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        Backend.await(() -> out[0] != null);
        return out[0];
    }

    private static void type(Activity chat, String text) {
        // Fills the extension bar's input box, then taps the button whose label is the send text,
        // the same path a user takes.
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        bar.getInputEditText().setText(text);
        withText(bar, "发送").performClick();
    }

    // ---- the conversation screens ----

    @Test
    public void friendChatSendsTextShownAndStored() throws IOException {
        MainActivity main = chatTab();
        FriendPrivateletterActivity chat = open(main, "Ann", FriendPrivateletterActivity.class);
        type(chat, "hello Ann");
        // History is queried fresh on every check, and the send is asynchronous, so the test waits
        // for a stored message before reading it.
        Backend.await(() -> !history(Conversation.ConversationType.PRIVATE, "7").isEmpty());
        Message sent = history(Conversation.ConversationType.PRIVATE, "7").get(0);
        assertEquals("hello Ann", ((TextMessage) sent.getContent()).getContent());
        assertEquals("1", sent.getSenderUserId());
        // The conversation fragment lives in fl_conversation. Its first RecyclerView in layout
        // order is the message list.
        RecyclerView messages = views(chat.findViewById(R.id.fl_conversation), RecyclerView.class).get(0);
        Backend.await(() -> messages.getAdapter().getItemCount() == 1);
        TextView bubble = row(messages, 0).findViewById(R.id.tv_chat_message_text);
        assertEquals("hello Ann", bubble.getText().toString());
    }

    @Test
    public void groupChatSendsPickedImageAndVideoAndMenuDeletes() throws IOException {
        MainActivity main = chatTab();
        SelviVioGroupChatActivity chat = open(main, "Team", SelviVioGroupChatActivity.class);
        // The storage permissions are granted up front, so the image plugin's permission check
        // passes without a system prompt.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        ((View) withText(bar, "图片").getParent()).performClick();
        Intent picker = startedForResult(chat, PictureSelectorWeChatStyleActivity.class);
        File image = new File(chat.getCacheDir(), "p.jpg");
        // Three bytes give a real file at the path. The same file is then offered twice, as a JPEG
        // image and as an MP4 video lasting 3000 ms.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media(image.getPath(), "image/jpeg", 0));
        picked.add(media(image.getPath(), "video/mp4", 3000));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Two picks become two stored messages. Because history is newest first, the image sent
        // first sits at index 1 and the video at index 0.
        Backend.await(() -> history(Conversation.ConversationType.GROUP, "g5").size() == 2);
        List<Message> stored = history(Conversation.ConversationType.GROUP, "g5");
        assertTrue(stored.get(1).getContent() instanceof ImageMessage);
        assertTrue(stored.get(0).getContent() instanceof SightMessage);

        // the long-press menu of a text bubble: delete
        type(chat, "to delete");
        // After the image, the video and this text, the adapter holds three rows, oldest first, so
        // the text bubble is row 2.
        RecyclerView messages = views(chat.findViewById(R.id.fl_conversation), RecyclerView.class).get(0);
        Backend.await(() -> messages.getAdapter().getItemCount() == 3);
        row(messages, 2).findViewById(R.id.tv_chat_message_text).performLongClick();
        // The long-press menu is shown as a PopupWindow, which the shadow application records as
        // the latest one.
        PopupWindow menu = shadowOf(chat.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_message_delete).performClick();
        Backend.await(() -> messages.getAdapter().getItemCount() == 2);
        // Deleting removes the text from both the message list and the stored history, leaving the
        // image and the video.
        assertEquals(2, history(Conversation.ConversationType.GROUP, "g5").size());
    }

    /**
     * Builds a picker result entry. The MIME type and duration tell an image from a video.
     */
    private static LocalMedia media(String path, String mimeType, long duration) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setMimeType(mimeType);
        media.setDuration(duration);
        return media;
    }

    @Test
    public void ownFreshMessageRecalledInChatAndList() throws IOException {
        MainActivity main = chatTab();
        FriendPrivateletterActivity chat = open(main, "Ann", FriendPrivateletterActivity.class);
        type(chat, "oops");
        RecyclerView messages = views(chat.findViewById(R.id.fl_conversation), RecyclerView.class).get(0);
        Backend.await(() -> messages.getAdapter().getItemCount() == 1);
        row(messages, 0).findViewById(R.id.tv_chat_message_text).performLongClick();
        // The recall option must be visible for the user's own message that has just been sent.
        View recall = shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_message_recall);
        assertEquals(View.VISIBLE, recall.getVisibility());
        recall.performClick();
        // A recall replaces the stored message's content with a RecallNotificationMessage, found
        // at index 0 because it is the newest.
        Backend.await(() -> history(Conversation.ConversationType.PRIVATE, "7").get(0).getContent() instanceof RecallNotificationMessage);
        // findById takes the friend id and then the logged-in user id. The chat list's saved last
        // message becomes the recall notice text.
        assertEquals("你撤回了一条消息", new TFriendInfoDao(chat).findById("7", "1").getLastMessage());
    }

    // ---- the input-panel plugins and emoticon tabs ----

    @Test
    public void groupCallPluginPicksMembersAndEmoticonTabsShow() throws IOException {
        // The group has members 1 and 7. The member picker lists only 7, because the logged-in
        // user is not among those offered.
        Backend.respond("Group/getGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"members\":["
                + "{\"id\":\"1\",\"nickname\":\"Me\",\"avatar\":\"a\"},{\"id\":\"7\",\"nickname\":\"Ann\",\"avatar\":\"b\"}]}}");
        MainActivity main = chatTab();
        SelviVioGroupChatActivity chat = open(main, "Team", SelviVioGroupChatActivity.class);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        // withText throws when a label is missing, so this loop asserts that the four plugins are
        // present.
        for (String title : new String[]{"图片", "拍摄", "文件", "名片"}) {
            withText(bar, title);
        }
        ((View) withText(bar, chat.getString(R.string.rc_voip_video)).getParent()).performClick();
        // The video plugin first asks the server for the group. The picker is started only after
        // that answer arrives, which is why there are two waits.
        Backend.await(() -> requested("Group/getGroup"));
        // the member list is opened when the group's answer arrives
        Backend.await(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent pick = startedForResult(chat, SelectGroupMemberActivity.class);
        assertEquals("g5", pick.getStringExtra("targetId"));
        // The members offered exclude the caller: out of members 1 and 7, only 7 is passed on.
        assertEquals(Collections.singletonList("7"), pick.getStringArrayListExtra("invitedMembers"));
        SelectGroupMemberActivity members = Robolectric.buildActivity(SelectGroupMemberActivity.class, pick).setup().get();
        RecyclerView list = members.findViewById(R.id.rlv_group_member);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // A tap on the single row selects Ann, and onRightClick confirms the choice. A null view
        // is enough here, because the handler is called directly.
        row(list, 0).performClick();
        members.onRightClick(null);
        assertEquals(Collections.singletonList("7"), shadowOf(members).getResultIntent().getStringArrayListExtra("invited"));

        // the small-emoji tab comes first; a tap sends the emoji into the chat
        withText(bar, "\u263A").performClick();
        // After the emoji tab is opened, the first RecyclerView in the bar is that tab's emoji
        // grid.
        RecyclerView emoji = views(bar, RecyclerView.class).get(0);
        row(emoji, 0).findViewById(R.id.emoji_item_iv).performClick();
        // A tap on the first emoji stores one group message, with no send tap needed.
        Backend.await(() -> history(Conversation.ConversationType.GROUP, "g5").size() == 1);
    }

    /**
     * Turns Backend's checked IOException into an AssertionError, so the call fits inside an await
     * condition.
     */
    private static boolean requested(String path) {
        try {
            return !Backend.requests(path).isEmpty();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drains the started-for-result queue until an intent names the requested class. Intents
     * passed over are consumed, and so are implicit ones without a component. The test fails if
     * the queue runs out first.
     */
    private static Intent startedForResult(Activity activity, Class<?> type) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null && type.getName().equals(started.intent.getComponent().getClassName())) {
                return started.intent;
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    @Test
    public void callsFromPrivateAndGroupChatOpenTheCallScreen() throws IOException {
        Backend.respond("Group/getGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"members\":["
                + "{\"id\":\"1\",\"nickname\":\"Me\",\"avatar\":\"a\"},{\"id\":\"7\",\"nickname\":\"Ann\",\"avatar\":\"b\"}]}}");
        MainActivity main = chatTab();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FriendPrivateletterActivity chat = open(main, "Ann", FriendPrivateletterActivity.class);
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        ((View) withText(bar, chat.getString(R.string.rc_voip_audio)).getParent()).performClick();
        // The plugin's call intent is recorded on the application, not on the chat activity, so
        // callScreen reads it from there.
        Intent single = callScreen(chat, "io.rong.intent.action.voip.SINGLEAUDIO");
        assertEquals("private", single.getStringExtra("conversationType"));
        assertEquals("7", single.getStringExtra("targetId"));
        assertEquals("ACTION_OUTGOING_CALL", single.getStringExtra("callAction"));

        SelviVioGroupChatActivity group = open(main, "Team", SelviVioGroupChatActivity.class);
        RongExtension groupBar = group.findViewById(R.id.rc_extension);
        ((View) withText(groupBar, group.getString(R.string.rc_voip_video)).getParent()).performClick();
        // As in the call-plugin test, the member picker opens only once the group's answer has
        // come back.
        Backend.await(() -> shadowOf(group).peekNextStartedActivityForResult() != null);
        Intent pick = startedForResult(group, SelectGroupMemberActivity.class);
        SelectGroupMemberActivity members = Robolectric.buildActivity(SelectGroupMemberActivity.class, pick).setup().get();
        RecyclerView list = members.findViewById(R.id.rlv_group_member);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        members.onRightClick(null);
        // The picker's own result intent is handed to the group chat, which then starts the video
        // call.
        shadowOf(group).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        Intent multi = callScreen(group, "io.rong.intent.action.voip.MULTIVIDEO");
        assertEquals("group", multi.getStringExtra("conversationType"));
        assertEquals("g5", multi.getStringExtra("targetId"));
        assertEquals("ACTION_OUTGOING_CALL", multi.getStringExtra("callAction"));
        // The invited list has the picked member 7 first and the caller 1 after it. There are no
        // observers.
        assertEquals(Arrays.asList("7", "1"), multi.getStringArrayListExtra("invitedUsers"));
        assertEquals(Collections.emptyList(), multi.getStringArrayListExtra("observers"));
    }

    /** The call intent the plugin started, checked to open the call kit's screen. */
    private static Intent callScreen(Activity chat, String action) {
        Intent call = shadowOf(chat.getApplication()).getNextStartedActivity();
        assertNotNull("no call started", call);
        assertEquals(action, call.getAction());
        android.content.pm.ResolveInfo screen = chat.getPackageManager().resolveActivity(call, 0);
        assertNotNull("nothing handles " + action, screen);
        assertEquals(CallActivity.class.getName(), screen.activityInfo.name);
        Robolectric.buildActivity(CallActivity.class, call).setup();
        return call;
    }

    @Test
    public void contactCardPluginSendsPickedFriendsCard() throws IOException {
        Backend.respond("User/eachfollow_new", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"uid\":\"8\",\"name\":\"Cy\",\"avatar\":\"c.example/8.png\"}]}");
        MainActivity main = chatTab();
        FriendPrivateletterActivity chat = open(main, "Ann", FriendPrivateletterActivity.class);
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        ((View) withText(bar, chat.getString(R.string.rc_plugins_contact)).getParent()).performClick();
        Intent listIntent = startedForResult(chat, ContactListActivity.class);
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, listIntent).setup().get();
        // The contact list is found as the first ListView in the window, not by id.
        ListView users = views(list.getWindow().getDecorView(), ListView.class).get(0);
        Backend.await(() -> users.getAdapter().getCount() == 1);
        // An item click at position 0 picks the single mutual follower, Cy. The clicked view and
        // the row id are not needed here.
        users.performItemClick(null, 0, 0);
        shadowOf(chat).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Once the chosen contact is handed back, the chat starts the confirm screen through the
        // application.
        Intent confirm = shadowOf(chat.getApplication()).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), confirm.getComponent().getClassName());
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, confirm).setup().get();
        withText(detail.getWindow().getDecorView(), "发送名片").performClick();
        Backend.await(() -> history(Conversation.ConversationType.PRIVATE, "7").size() == 1);
        // The stored card carries the picked user's id and name from the eachfollow_new answer.
        ContactMessage card = (ContactMessage) history(Conversation.ConversationType.PRIVATE, "7").get(0).getContent();
        assertEquals("8", card.getId());
        assertEquals("Cy", card.getName());
    }

    // ---- custom message cards ----

    @Test
    public void forwardedCardsDrawnAndOpenTheirScreens() throws IOException {
        MainActivity main = chatTab();
        // Five custom forward messages are built with the titles and ids that their cards show and
        // that their taps carry on.
        MyForwardShareMessage share = new MyForwardShareMessage();
        share.setFromUserName("Bob");
        share.setShareContent("Sunny day");
        share.setShareId("s9");
        share.setShareType("1");
        share.setForwardType("1");
        MyForwardShortPushMessage store = new MyForwardShortPushMessage();
        store.setFromUserName("Bob");
        store.setShortPushTitle("Corner shop");
        store.setShortPushId("p3");
        store.setForwardType("1");
        MyForwardWorksMessage works = new MyForwardWorksMessage();
        works.setFromUserName("Bob");
        works.setWorksTitle("Summer album");
        works.setWorksType("3");
        works.setWorksId("w4");
        MyForwardShortPushBusinessMessage goods = new MyForwardShortPushBusinessMessage();
        goods.setShortPushTitle("Corner shop");
        goods.setShortPushGoodsTitle("Green tea");
        goods.setShortPushGoodsId("gd2");
        goods.setShortPushId("p3");
        MyForwardWorksArticleMessage article = new MyForwardWorksArticleMessage();
        article.setWorksTitle("Summer album");
        article.setWorksArticleTitle("On the beach");
        article.setWorksArticleId("a6");
        article.setWorksId("w4");
        article.setWorksType("1");
        // Sends are awaited one by one, so the stored order, and the adapter's oldest-first rows 0
        // to 4, follow the order of these calls.
        send(share, "7");
        send(store, "7");
        send(works, "7");
        send(goods, "7");
        send(article, "7");
        FriendPrivateletterActivity chat = open(main, "Ann", FriendPrivateletterActivity.class);
        RecyclerView messages = views(chat.findViewById(R.id.fl_conversation), RecyclerView.class).get(0);
        Backend.await(() -> messages.getAdapter().getItemCount() == 5);
        // Each card's title is checked on its row before the row's tap is checked against the
        // screen it starts.
        withText(row(messages, 0), "Sunny day");
        withText(row(messages, 1), "Corner shop");
        row(messages, 0).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        row(messages, 1).performClick();
        Intent shop = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShotPushBusinessListActivity.class.getName(), shop.getComponent().getClassName());
        withText(row(messages, 2), "Summer album");
        row(messages, 2).performClick();
        // A works forward with type 3 opens the picture works screen.
        assertEquals(MyWorksPicActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        withText(row(messages, 3), "Green tea");
        row(messages, 3).performClick();
        Intent item = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShortPushBusinessDetailsActivity.class.getName(), item.getComponent().getClassName());
        withText(row(messages, 4), "On the beach");
        row(messages, 4).performClick();
        assertEquals(WorksArticleDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends through IMCenter into the private conversation with the target. Only onSuccess sets
     * the flag, so a failed send leaves the await waiting.
     */
    private static void send(MessageContent content, String target) {
        final boolean[] done = {false};
        IMCenter.getInstance().sendMessage(Message.obtain(target, Conversation.ConversationType.PRIVATE, content),
                null, null, new IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message message) {
                    }

                    public void onSuccess(Message message) {
                        done[0] = true;
                    }

                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        Backend.await(() -> done[0]);
    }

    // ---- private chat settings ----

    @Test
    public void chatDetailMutesClearsAndStartsGroupMail() throws IOException {
        // The mutual followers are Ann (7) and Cy (8). Mail/add answers with id m77, which the
        // group creation later has to carry.
        Backend.respond("User/eachfollow_new", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"uid\":\"7\",\"name\":\"Ann\",\"initials\":\"A\",\"avatar\":\"a\"},"
                + "{\"uid\":\"8\",\"name\":\"Cy\",\"initials\":\"C\",\"avatar\":\"c\"}]}");
        Backend.respond("Mail/add", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"m77\"}}");
        Backend.respond("Group/createGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"g77\"}}");
        MainActivity main = chatTab();
        FriendPrivateletterActivity chat = open(main, "Ann", FriendPrivateletterActivity.class);
        // One stored message gives the clear-history step below something to remove.
        type(chat, "old words");
        Backend.await(() -> history(Conversation.ConversationType.PRIVATE, "7").size() == 1);
        tap(chat.findViewById(R.id.btn_right));
        ChatDetailActivity detail = next(chat, ChatDetailActivity.class);

        // The first tap mutes. idle() lets the posted DAO write finish before the flag is read.
        detail.findViewById(R.id.rl_chat_mute).performClick();
        idle();
        // The app's own table stores the mute as 1 for user 1 and friend 7. The same tap must also
        // set Rong's notification status, checked next.
        assertEquals(1, new TFriendInfoDao(detail).getChatDisturbStatusByFid("1", "7"));
        final Conversation.ConversationNotificationStatus[] status = {null};
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, "7",
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status[0] = s;
                    }

                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        Backend.await(() -> status[0] != null);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status[0]);
        // A second tap unmutes, bringing the stored flag back to 0.
        detail.findViewById(R.id.rl_chat_mute).performClick();
        idle();
        assertEquals(0, new TFriendInfoDao(detail).getChatDisturbStatusByFid("1", "7"));

        detail.findViewById(R.id.rl_chat_report).performClick();
        assertEquals(ComplaintActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.rl_chat_friend_space).performClick();
        assertEquals(FriendSpaceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        idle();

        detail.findViewById(R.id.rl_clean_chat_record).performClick();
        // Clearing history needs a confirm. The dialog's right-hand button accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        Backend.await(() -> history(Conversation.ConversationType.PRIVATE, "7").isEmpty());

        // start a group short mail with a picked friend
        RecyclerView contacts = detail.findViewById(R.id.rlv_contact_list);
        // The last contact row is the add button, which opens the friend picker.
        row(contacts, contacts.getAdapter().getItemCount() - 1).findViewById(R.id.btn_add_contacts).performClick();
        SelectFriendsActivity select = next(detail, SelectFriendsActivity.class);
        Backend.await(() -> friends(select).size() == 2);
        // Item 1 of the two friends is Cy (8). Together with this chat's partner Ann (7), the mail
        // goes to 7,8.
        select.onItemClick(null, 1, friends(select).get(1));
        select.onRightClick(null);
        shadowOf(detail).receiveResult(new Intent(detail, SelectFriendsActivity.class), Activity.RESULT_OK,
                shadowOf(select).getResultIntent());
        // Once the mail and the group are created, the private chat closes, and so does the detail
        // screen.
        Backend.await(chat::isFinishing);
        assertTrue(Backend.requests("Mail/add").get(0)[4].contains("7,8"));
        // The group creation request must contain the mail id m77 from the Mail/add answer, so the
        // mail is added before the group is created.
        String group = Backend.requests("Group/createGroup").get(0)[4];
        assertTrue(group, group.contains("m77") && group.contains("7,8"));
        assertTrue(detail.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static List<FollowUser> friends(SelectFriendsActivity select) {
        try {
            Field f = SelectFriendsActivity.class.getDeclaredField("friends");
            f.setAccessible(true);
            return (List<FollowUser>) f.get(select);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- group chat settings ----

    @Test
    public void groupDetailShowsMembersRenamesAndQuits() throws IOException {
        Backend.respond("Group/getGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"members\":["
                + "{\"id\":\"1\",\"nickname\":\"Me\",\"avatar\":\"a\"},{\"id\":\"7\",\"nickname\":\"Ann\",\"avatar\":\"b\"}]}}");
        Backend.respond("Group/editGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        Backend.respond("Group/dismissGroup2", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        MainActivity main = chatTab();
        SelviVioGroupChatActivity chat = open(main, "Team", SelviVioGroupChatActivity.class);
        tap(chat.findViewById(R.id.btn_right));
        ChatGroupDetailActivity detail = next(chat, ChatGroupDetailActivity.class);
        RecyclerView members = detail.findViewById(R.id.rlv_contact_list);
        // Row 0 is expected to be the user's own entry, with Ann at row 1.
        Backend.await(() -> members.getAdapter().getItemCount() >= 2);
        withText(row(members, 1), "Ann");

        detail.findViewById(R.id.rl_edit_group_name).performClick();
        ChatGroupEditActivity edit = next(detail, ChatGroupEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("Crew");
        edit.findViewById(R.id.tv_confirm).performClick();
        Backend.await(edit::isFinishing);
        // The edit screen's result is handed back by hand. The detail then shows the new name, and
        // the local group table stores it too.
        shadowOf(detail).receiveResult(new Intent(detail, ChatGroupEditActivity.class), Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        assertEquals("Crew", ((TextView) detail.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("Crew", new TGroupMsgDao(detail).findById("g5", "1").getName());

        // the owner dissolves the group
        detail.findViewById(R.id.btn_quit_group).performClick();
        // User 1 leads the group, so confirming dissolves it. Afterwards both the detail screen
        // and the chat close.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        Backend.await(detail::isFinishing);
        assertTrue(chat.isFinishing());
        assertTrue(Backend.requests("Group/dismissGroup2").get(0)[4].contains("g5"));
    }

    @Test
    public void groupMembersInvitedRemovedAndHistorySearched() throws IOException {
        Backend.respond("Group/getGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"members\":["
                + "{\"id\":\"1\",\"nickname\":\"Me\",\"avatar\":\"a\"},{\"id\":\"7\",\"nickname\":\"Ann\",\"avatar\":\"b\"}]}}");
        Backend.respond("User/eachfollow_new", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"uid\":\"7\",\"name\":\"Ann\",\"avatar\":\"a\"},{\"uid\":\"8\",\"name\":\"Cy\",\"avatar\":\"c\"}]}");
        Backend.respond("Group/joinGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        Backend.respond("Group/removeGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        MainActivity main = chatTab();
        SelviVioGroupChatActivity chat = open(main, "Team", SelviVioGroupChatActivity.class);
        type(chat, "lunch at noon");
        type(chat, "see you");
        tap(chat.findViewById(R.id.btn_right));
        ChatGroupDetailActivity detail = next(chat, ChatGroupDetailActivity.class);
        RecyclerView members = detail.findViewById(R.id.rlv_contact_list);
        // Four rows: the two members, followed by the add and delete buttons at rows 2 and 3.
        Backend.await(() -> members.getAdapter().getItemCount() == 4);

        // invite Cy: only the new pick goes to the server
        row(members, 2).findViewById(R.id.btn_add_contacts).performClick();
        SelectContactsActivity pick = next(detail, SelectContactsActivity.class);
        RecyclerView letters = pick.findViewById(R.id.rlv_contacts);
        // The contacts screen groups followers into two sections. The second section's inner list
        // holds Cy as its first row.
        Backend.await(() -> letters.getAdapter().getItemCount() == 2);
        RecyclerView c = row(letters, 1).findViewById(R.id.rlv_contact);
        row(c, 0).findViewById(R.id.ll_add_follow).performClick();
        pick.onRightClick(null);
        shadowOf(detail).receiveResult(new Intent(detail, SelectContactsActivity.class), Activity.RESULT_OK,
                shadowOf(pick).getResultIntent());
        // After the join, the group is loaded again, for two getGroup requests in all.
        Backend.await(() -> requestCount("Group/getGroup") == 2);
        // Spaces are removed so the match does not depend on how the request JSON is spaced.
        String join = Backend.requests("Group/joinGroup").get(0)[4].replace(" ", "");
        assertTrue(join, join.contains("\"user_id\":\"8\"") && join.contains("g5"));

        // remove Ann
        row(members, 3).findViewById(R.id.btn_delete_contacts).performClick();
        GroupDeleteContactsActivity remove = next(detail, GroupDeleteContactsActivity.class);
        RecyclerView all = remove.findViewById(R.id.rlv_group_members);
        // The removal list offers only Ann, one row, because the user is not offered for removal.
        Backend.await(() -> all.getAdapter().getItemCount() == 1);
        row(all, 0).performClick();
        // The header button is tapped through tap(), so the double-tap guard lets it through.
        tap(remove.findViewById(R.id.btn_right));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        Backend.await(remove::isFinishing);
        assertTrue(Backend.requests("Group/removeGroup").get(0)[4].replace(" ", "").contains("\"user_id\":\"7\""));

        // search the history
        detail.findViewById(R.id.rl_find_chat_record).performClick();
        SearchMessageRecordActivity search = next(detail, SearchMessageRecordActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("lunch");
        RecyclerView found = search.findViewById(R.id.rlv_search_record);
        // Of the two sent texts, only the one containing the search word is found.
        Backend.await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("lunch at noon", ((TextView) row(found, 0).findViewById(R.id.tv_msg_content)).getText().toString());
    }

    /**
     * Like requested, but returns how many requests have been made to the path.
     */
    private static int requestCount(String path) {
        try {
            return Backend.requests(path).size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void groupSettingsKeepTheGroupWhenRefused() throws IOException {
        // No members are listed, and any dissolve is refused with code 400 and a message.
        Backend.respond("Group/getGroup", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"members\":[]}}");
        Backend.respond("Group/dismissGroup2", "{\"code\":400,\"msg\":\"not allowed\",\"data\":\"\"}");
        MainActivity main = chatTab();
        SelviVioGroupChatActivity chat = open(main, "Team", SelviVioGroupChatActivity.class);
        tap(chat.findViewById(R.id.btn_right));
        ChatGroupDetailActivity detail = next(chat, ChatGroupDetailActivity.class);

        // a blank name is not sent
        detail.findViewById(R.id.rl_edit_group_name).performClick();
        ChatGroupEditActivity edit = next(detail, ChatGroupEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("   ");
        // A name made only of spaces is turned away with a toast, and the edit screen stays open.
        edit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // a refused dissolve leaves the chat and its row
        detail.findViewById(R.id.btn_quit_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        // The server's refusal message must reach a toast before the checks below run.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("not allowed"));
        assertFalse(detail.isFinishing());
        assertFalse(chat.isFinishing());
        assertNotNull(new TGroupMsgDao(detail).findById("g5", "1"));
        // The blank name never produced an editGroup request.
        assertFalse(requested("Group/editGroup"));
    }

    // ---- the chat background ----

    @Test
    public void backgroundPickedFromResourcesShowsInChat() throws IOException {
        MainActivity main = chatTab();
        // The chat is built through a controller, so it can be paused and resumed later. It
        // resumes after the background is chosen.
        ActivityController<FriendPrivateletterActivity> controller = Robolectric.buildActivity(FriendPrivateletterActivity.class,
                openIntent(main, "Ann")).setup();
        FriendPrivateletterActivity chat = controller.get();
        tap(chat.findViewById(R.id.btn_right));
        ChatDetailActivity detail = next(chat, ChatDetailActivity.class);
        detail.findViewById(R.id.rl_chat_set_bg).performClick();
        ChatSetBgActivity menu = next(detail, ChatSetBgActivity.class);
        menu.findViewById(R.id.rl_set_bg_resource).performClick();
        ChatSetBgByResourceActivity grid = next(menu, ChatSetBgByResourceActivity.class);
        RecyclerView images = grid.findViewById(R.id.rv_choose_chat_bg);
        // The image at grid position 2 is the one expected to appear as chatbackground2.
        row(images, 2).findViewById(R.id.iv_image).performClick();
        assertTrue(grid.isFinishing());
        // Each level closes when it gets an OK result. The results are handed up by hand: grid,
        // then menu, then detail.
        shadowOf(menu).receiveResult(new Intent(menu, ChatSetBgByResourceActivity.class), Activity.RESULT_OK, null);
        assertTrue(menu.isFinishing());
        shadowOf(detail).receiveResult(new Intent(detail, ChatSetBgActivity.class), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // A pause and resume makes the chat read the saved background again.
        controller.pause().resume();
        View list = ((ConversationSaFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl_conversation)).getView();
        assertEquals(R.drawable.chatbackground2, shadowOf(list.getBackground()).getCreatedFromResId());
    }

    /**
     * Same as open(), but returns the raw intent instead of building the screen, so the caller can
     * keep its own ActivityController.
     */
    private static Intent openIntent(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView title = row.findViewById(R.id.tv_friend_name);
            if (name.contentEquals(title.getText())) {
                row.findViewById(R.id.item_friend_list).performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no chat row " + name);
    }

    // ---- messages kept in the local chat list ----

    @Test
    public void sentMessageShownInChatList() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        Backend.respond("Friends/haveNewFriend", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"haveNewFriend\":\"0\"}}");
        Backend.logIn("1");
        // Main is started from the splash screen's intent, so its controller can later be stopped
        // and restarted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tv_tab_friends).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Main is stopped while the chat is in front, and restarted once the chat is destroyed, as
        // when the user returns to it.
        mainController.pause().stop();
        ActivityController<FriendPrivateletterActivity> chat = Robolectric.buildActivity(FriendPrivateletterActivity.class,
                openIntent(main, "Ann")).setup();
        type(chat.get(), "see you");
        Backend.await(() -> history(Conversation.ConversationType.PRIVATE, "7").size() == 1);
        chat.pause().stop().destroy();
        mainController.restart().start().resume();
        // The last message is first written to the friend table, and only then shown in row 0 of
        // the list.
        Backend.await(() -> "see you".equals(new TFriendInfoDao(main).findById("7", "1").getLastMessage()));
        Backend.await(() -> {
            View row = row(list, 0);
            return "see you".contentEquals(((TextView) row.findViewById(R.id.tv_last_msg)).getText());
        });
    }

    @Test
    public void receivedMessageListedUnreadForItsAccount() throws IOException {
        MainActivity main = chatTab();
        FriendPrivateletterActivity chat = open(main, "Ann", FriendPrivateletterActivity.class);
        type(chat, "hi seven");
        Backend.await(() -> history(Conversation.ConversationType.PRIVATE, "7").size() == 1);
        chat.finish();

        // Ann (user 7) signs in on this device
        new TLoginDao(main).deleteLogin();
        // For user 7, the friends list holds only user 1, named One.
        Backend.respond("Friends/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"is_new\":\"0\",\"items\":["
                + "{\"fid\":\"1\",\"name\":\"One\",\"avatar\":\"a.example/1.png\",\"qtype\":1,\"is_temp\":0}]}}");
        Backend.logIn("7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity annMain = controller.get();
        annMain.findViewById(R.id.tv_tab_friends).performClick();
        RecyclerView list = annMain.findViewById(R.id.rlv_friend_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A pause and resume refreshes the list, which then shows the message from user 1 with an
        // unread count of 1.
        controller.pause().resume();
        Backend.await(() -> "hi seven".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_last_msg)).getText()));
        TextView badge = row(list, 0).findViewById(R.id.new_mssage_view);
        assertEquals("1", badge.getText().toString());
        // Seen from user 7, the same stored message is a received one in the private conversation
        // with target 1.
        Message received = history(Conversation.ConversationType.PRIVATE, "1").get(0);
        assertEquals(Message.MessageDirection.RECEIVE, received.getMessageDirection());
    }
}
