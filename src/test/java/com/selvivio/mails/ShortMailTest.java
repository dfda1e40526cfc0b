/*
 * Robolectric tests of the short-mail features, driven through the real screens against the
 * Backend test helper. Each test first queues canned JSON answers with Backend.respond, then opens
 * screens by taking the Intent a screen started and building that activity from it. It waits for
 * asynchronous results with Backend.await and then checks both the views and the requests Backend
 * recorded. setUp logs user "1" in and clears static state carried over from earlier tests; settle
 * runs after each test. The small helpers find fragments, lay out lists so their rows exist, and
 * read recorded requests.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.dao.MessageDaoHelper;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.ui.activity.CreateSelviVioActivity;
import com.selvivio.mails.ui.activity.LocalImagePagerActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.SelectContactsActivity;
import com.selvivio.mails.ui.activity.SelviVioGroupChatActivity;
import com.selvivio.mails.ui.activity.SplashActivity;
import com.selvivio.mails.ui.fragment.MainFragment;
import com.selvivio.mails.ui.fragment.SelviVioFragment;
import com.selvivio.mails.ui.fragment.SelviVioHistoryFragment;
import com.selvivio.mails.utils.NewIntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short mails: writing one, the inbox on the home tab, a mail's thread and a user's mail history. */
@RunWith(RobolectricTestRunner.class)
public class ShortMailTest {

    /**
     * Start of the backend's success envelope; callers append the data value and the closing brace
     * themselves, as in OK + "[" + GROUP + "]}".
     */
    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":";
    /**
     * One group row of the inbox list, led by "Ann" with last content "hello"; the inbox test
     * swaps its ctime for the current time, and user_mid "m1" is the mail id the history test
     * matches on.
     */
    private static final String GROUP = "{\"groupid\":\"g1\",\"group_name\":\"Weekend\",\"user_mid\":\"m1\",\"is_top\":\"0\","
            + "\"is_leader\":1,\"leader_name\":\"Ann\",\"content\":\"hello\",\"ctime\":\"1600000000\",\"avatar\":[\"a.png\"]}";

    /**
     * Lets Backend finish whatever the test left running before the next test resets it.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    /**
     * The order matters: Backend is reset and logged in before the application's USER_ID property
     * is set to the same id "1", which the DAO lookups below use as their second key.
     */
    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        Backend.reset();
        Backend.logIn("1");
        MyApplication.getInstance().setProperty("USER_ID", "1");
        // the inbox's table helper must use this test's database
        MessageDaoHelper.messageDaoHelper = null;
        // each test has a new clock: the double-tap guard forgets the last test's taps
        Field last = NewIntentUtils.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE lies far in the past, yet a clock reading minus it still fits in
        // a long, where Long.MIN_VALUE itself would overflow; so the very first tap counts as long
        // after the last one.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Finds the home tab's fragment among the main screen's top-level fragments, failing the test
     * with an AssertionError rather than returning null.
     */
    private static MainFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no MainFragment");
    }

    /**
     * Searches only the parent's child fragment manager and returns the first fragment of the
     * requested type, failing the test if there is none.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 480 by 4000 pixels first; the tall height lets several rows exist, and asking for a
     * position that was never laid out gives null and then a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Turns the checked IOException into an AssertionError so that the lookup can be used inside
     * Backend.await lambdas; each String[] is one recorded request, whose element 2 holds the
     * query and element 4 the body in the checks below.
     */
    private static List<String[]> sent(String path) {
        try {
            return Backend.requests(path);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void inboxShowsTheShortMailsAndOpensTheThread() throws IOException {
        // a mail written just now counts as one unread message
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        // The ctime made from the current time in seconds is what makes the mail count as one
        // unread message in the checks after the row is tapped.
        Backend.respond("Group/getUserGroupList", OK + "[" + GROUP.replace("1600000000", now) + "]}");
        MainActivity main = Backend.startMain();
        MainFragment home = home(main);
        // Switches the home tab to its short-mail page, which hosts SelviVioFragment as a child
        // fragment.
        home.getView().findViewById(R.id.rl_select_short_main).performClick();
        SelviVioFragment inbox = child(home, SelviVioFragment.class);
        RecyclerView list = inbox.getView().findViewById(R.id.rlv_short_mail);
        // The list is filled from the backend's answer, so the test waits for both an adapter and
        // exactly one row.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("type=1", sent("Group/getUserGroupList").get(0)[2]);
        // The row's content shows the leader name and the last message joined by a colon, here
        // "Ann" and "hello".
        assertEquals("Ann:hello", ((TextView) row(list, 0).findViewById(R.id.tv_short_mail_content)).getText().toString());

        row(list, 0).findViewById(R.id.short_mail_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SelviVioGroupChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("g1", open.getStringExtra("targetId"));
        assertEquals("m1", open.getStringExtra("mid"));
        // Tapping the row has stored the group under key ("g1", user "1") with one unread message,
        // and the home tab's red dot shows it; opening the thread then brings the count to 0.
        TGroupMsgDao rows = new TGroupMsgDao(main);
        assertEquals(1, rows.findById("g1", "1").getUnReadMessageCount());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.view_red_dot).getVisibility());
        SelviVioGroupChatActivity thread = Robolectric.buildActivity(SelviVioGroupChatActivity.class, open).setup().get();
        assertEquals(1, thread.getSupportFragmentManager().getFragments().size());
        assertEquals(0, rows.findById("g1", "1").getUnReadMessageCount());
    }

    @Test
    public void aMessageInAGroupNotStoredYetBringsTheGroupIn() throws IOException {
        // The first list read is empty, so "g1" is not stored when the main screen starts.
        Backend.respond("Group/getUserGroupList", OK + "[]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main screen is built from the Intent the splash screen started, as on a real launch,
        // and its controller is kept so that it can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        Backend.await(() -> !sent("Group/getUserGroupList").isEmpty());
        // the first message of a group made after the list was read
        Backend.respond("Group/getUserGroupList", OK + "[" + GROUP + "]}");
        RongIMClient.getInstance().sendMessage(Message.obtain("g1", Conversation.ConversationType.GROUP,
                TextMessage.obtain("hi")), null, null, null);
        // Pausing and resuming the main screen lets it deal with the message; the test then waits
        // until a row for ("g1", "1") exists.
        controller.pause().resume();
        Backend.await(() -> new TGroupMsgDao(controller.get()).findById("g1", "1") != null);
    }

    @Test
    public void writingAShortMailToPickedContactsSendsItAndMakesItsGroup() throws IOException {
        // One mutual follow, Bob with uid "7"; the temporary upload keys come next, and Mail/add
        // answers with id "m9", which the group request has to reuse as its mid.
        Backend.respond("User/eachfollow_new", OK + "[{\"uid\":\"7\",\"name\":\"Bob\",\"avatar\":\"b.png\"}]}");
        Backend.respond("Files/getTemKeys", OK + "{\"startTime\":\"1\",\"expiredTime\":\"4000000000\","
                + "\"credentials\":{\"sessionToken\":\"t\",\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\"}}}");
        Backend.respond("Mail/add", OK + "{\"id\":\"m9\"}}");
        Backend.respond("Group/createGroup", OK + "{\"id\":\"m9\"}}");
        MainActivity main = Backend.startMain();
        MainFragment home = home(main);
        home.getView().findViewById(R.id.rl_select_short_main).performClick();
        // With the short-mail page shown, the home tab's right title button opens the writing
        // screen.
        home.onRightClick(null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateSelviVioActivity.class.getName(), open.getComponent().getClassName());
        CreateSelviVioActivity create = Robolectric.buildActivity(CreateSelviVioActivity.class, open).setup().get();

        // pick Bob from the contacts
        create.onSelect();
        Intent pick = shadowOf(create).getNextStartedActivity();
        SelectContactsActivity contacts = Robolectric.buildActivity(SelectContactsActivity.class, pick).setup().get();
        RecyclerView groups = contacts.findViewById(R.id.rlv_contacts);
        Backend.await(() -> groups.getAdapter().getItemCount() == 1);
        // The contacts list nests a list of users inside each group row, so Bob is row 0 of row
        // 0's inner list.
        RecyclerView users = row(groups, 0).findViewById(R.id.rlv_contact);
        row(users, 0).findViewById(R.id.ll_add_follow).performClick();
        contacts.onRightClick(null);
        assertTrue(contacts.isFinishing());
        // The contacts screen's result Intent is handed back to the writing screen by hand, since
        // Robolectric does not deliver results between activities that were built separately.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());

        // and a picture from the gallery, which can be looked at before sending
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        // A real 30 by 20 PNG is written to the cache directory so that the picked picture can be
        // shown in the preview and uploaded as "beach.png".
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        create.findViewById(R.id.ibtn_picture).performClick();
        Intent gallery = shadowOf(create).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setAndroidQToPath(image.getPath());
        media.setMimeType("image/png");
        // PictureSelector.putIntentResult wraps the media list in the Intent form the selector
        // returns, and the writing screen reads it back in onActivityResult.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        row(create.findViewById(R.id.rlv_receipt_pics), 0).findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(create).getNextStartedActivity();
        assertEquals(LocalImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        Robolectric.buildActivity(LocalImagePagerActivity.class, preview).setup();

        ((EditText) create.findViewById(R.id.et_share_content)).setText("see you");
        create.onRightClick(null);
        // Sending uploads the picture and then makes two requests, so the test waits until the
        // screen finishes before it reads them.
        Backend.await(create::isFinishing);
        String mail = sent("Mail/add").get(0)[4];
        // The mail body carries Bob's uid "7", type "2" and the uploaded picture's name.
        assertTrue(mail, mail.contains("\"uid\": \"7\"") && mail.contains("\"type\": \"2\"") && mail.contains("beach.png"));
        String group = sent("Group/createGroup").get(0)[4];
        // The group request reuses mid "m9" from the Mail/add answer and adds the same receiver.
        assertTrue(group, group.contains("\"mid\": \"m9\"") && group.contains("\"uid\": \"7\""));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void aDraftIsKeptWhenLeavingAndRestoredOnReturn() {
        MainActivity main = Backend.startMain();
        MainFragment home = home(main);
        home.getView().findViewById(R.id.rl_select_short_main).performClick();
        home.onRightClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        CreateSelviVioActivity create = Robolectric.buildActivity(CreateSelviVioActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.et_share_content)).setText("half written");
        // The back key on a screen with unsent text opens a dialog rather than leaving at once.
        create.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog's right button keeps the draft and closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        assertTrue(create.isFinishing());

        // A fresh writing screen built from the same Intent shows the text that was kept.
        CreateSelviVioActivity again = Robolectric.buildActivity(CreateSelviVioActivity.class, intent).setup().get();
        assertEquals("half written", ((EditText) again.findViewById(R.id.et_share_content)).getText().toString());

        ((EditText) again.findViewById(R.id.et_share_content)).setText("");
        again.onRightClick(null);
        // An empty text is refused with a toast and no Mail/add request is made.
        assertEquals("不能发送文字为空的短邮", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("Mail/add").isEmpty());
    }

    @Test
    public void aUsersMailHistoryListsTheMailsKeptLocally() throws IOException {
        Backend.respond("Group/getUserGroupList", OK + "[" + GROUP + "]}");
        // mailIndex answers with mail "m1", which matches the group row's user_mid, so the history
        // can show the group "g1" from the stored inbox rows.
        Backend.respond("Mail/mailIndex", OK + "{\"shortmails\":[{\"mid\":\"m1\"}]}}");
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[{\"id\":\"11\",\"sid\":\"11\",\"uid\":\"2\","
                + "\"nickname\":\"Bob\",\"title\":\"hi\",\"reponds\":[]}]}}");
        Backend.respond("Share/publicShare", OK + "{\"uid\":\"2\",\"nickname\":\"Bob\",\"fstatus\":\"0\"}}");
        MainActivity main = Backend.startMain();
        // Waiting for the first group-list request makes sure the inbox rows are stored before the
        // history is opened.
        Backend.await(() -> !sent("Group/getUserGroupList").isEmpty());

        // Bob's profile, opened from his share on the home tab, and its mail history tab
        RecyclerView feed = home(main).getView().findViewById(R.id.rlv_share_list);
        // The test expects two feed items for the single share row, and Bob's avatar is on item 1.
        Backend.await(() -> feed.getAdapter().getItemCount() == 2);
        row(feed, 1).findViewById(R.id.iv_head_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        OtherPersonalActivity other = Robolectric.buildActivity(OtherPersonalActivity.class, intent).setup().get();
        TabLayout tabs = other.findViewById(R.id.tab);
        // The profile's tabs are added once the profile answer arrives; the test expects four and
        // selects the one at index 3.
        Backend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        // Runs the tab change queued on the main looper so that the history fragment is attached
        // before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        SelviVioHistoryFragment history = null;
        // If several fragments match, the last one found is kept.
        for (Fragment f : other.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelviVioHistoryFragment) {
                history = (SelviVioHistoryFragment) f;
            }
        }
        RecyclerView list = history.getView().findViewById(R.id.rlv_follow);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The mail list is asked for with the profile owner's uid "2".
        assertTrue(sent("Mail/mailIndex").get(0)[2].contains("uid=2"));

        row(list, 0).findViewById(R.id.short_mail_view).performClick();
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(SelviVioGroupChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("g1", open.getStringExtra("targetId"));
    }
}
