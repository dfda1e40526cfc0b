/*
 * Drives the app's chat, friend, follow, contact and blacklist screens end to end under
 * Robolectric. Each test scripts JSON answers per request path through Backend.respond, logs a
 * user in, starts MainActivity and clicks through tabs, rows and dialogs. It then waits with
 * Backend.await until a request count or adapter state appears, and asserts on views, stored
 * TFriendInfo rows and the last request's query or body. State crosses tests in two places:
 * Backend, reset in setUp and settled after each test, and the static lastTime of NewIntentUtils,
 * rewritten by reflection before each test.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.ui.activity.AddFollowActivity;
import com.selvivio.mails.ui.activity.AddFriendActivity;
import com.selvivio.mails.ui.activity.BlackListActivity;
import com.selvivio.mails.ui.activity.ContactsActivity;
import com.selvivio.mails.ui.activity.FollowEachActivity;
import com.selvivio.mails.ui.activity.FriendPrivateletterActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.NewFollowActivity;
import com.selvivio.mails.ui.activity.RecentContactsActivity;
import com.selvivio.mails.ui.activity.SettingActivity;
import com.selvivio.mails.utils.indexlist.IndexStickyView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat and friend list tab, adding friends, follows, contacts, the blacklist and
 * the admin block, each from the program's start on data given through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Friends/index answer with one private friend (qtype 1, fid 7) and one group (qtype 2,
     * groupid g1) that user 1 leads (is_leader 1). Its two items match the count openFriendsTab(2)
     * waits for. The tests expect the new-friends bar visible with is_new "1" here and hidden when
     * another answer sends "0".
     */
    private static final String FRIENDS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"allfriends\":\"2\",\"is_new\":\"1\",\"items\":["
            + "{\"fid\":\"7\",\"name\":\"Ann\",\"avatar\":\"a.png\",\"qtype\":1,\"is_temp\":0},"
            + "{\"fid\":\"9\",\"groupid\":\"g1\",\"group_name\":\"Team\",\"avatar_list\":[\"x.png\"],\"qtype\":2,\"is_leader\":1,\"ctime\":\"1600000000\"}]}}";

    /**
     * JUnit runs this after every test, failing ones included, so Backend.settle always runs
     * before the next setUp resets the backend.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // the taps' repeat guard keeps its last time across tests, while each test's clock restarts
        java.lang.reflect.Field last = com.selvivio.mails.utils.NewIntentUtils.class.getDeclaredField("lastTime");
        // set(null, ...) works only because lastTime is static; setAccessible lets the write
        // through whatever its access modifier is.
        last.setAccessible(true);
        // A negative value puts the last recorded tap before the restarted clock's zero, so the
        // first tap of each test is not taken as a repeat.
        last.set(null, -800L);
    }

    /**
     * Wraps a data fragment in the success envelope; for example ok("{}") gives
     * {"code":200,"msg":"ok","data":{}}. The fragment must already be valid JSON, so string
     * payloads are passed quoted.
     */
    private static String ok(String data) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static void idle() {
        // Runs only the main-looper tasks already due, without moving the clock, unlike pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the taps' repeat guard (NewIntentUtils) and the debounced clicks pass again. */
    private static void pass() {
        // Advances the paused main looper's clock by two seconds and runs every task that falls
        // due in that span, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lays the list out and returns the row view at a position. */
    private static View row(RecyclerView list, int position) {
        // Without an explicit measure and layout the list attaches no children in a test, and
        // findViewByPosition returns null. The 4000-pixel height leaves room for every row these
        // tests look up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Null for any position not laid out, which rowNamed tolerates.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The row showing a name in its tv_friend_name, or null. */
    private static View rowNamed(RecyclerView list, String name) {
        // Lays the list out again for every index, so it sees the adapter's current contents after
        // earlier clicks and reloads. Rows lacking tv_friend_name are skipped rather than failing.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            TextView t = r == null ? null : r.findViewById(R.id.tv_friend_name);
            if (t != null && name.equals(t.getText().toString())) {
                return r;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        // A missing id makes findViewById return null and fails the test here with a
        // NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next started Intent off the source activity's queue, so each start can be
        // opened only once. It is null, and the next line throws, when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target from that same Intent so its extras arrive, and setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Dialog dialog() {
        // Null when no dialog was created in this test; otherUsersCannotBlock relies on that.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the main screen's chat tab as the logged-in user 1 and waits for the list. */
    private static MainActivity openFriendsTab(int rows) {
        // Login comes before startMain so the screen starts as user 1.
        Backend.logIn("1");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_friends).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        // the resume and the first load each fetch the list; both answers are let in
        Backend.await(() -> sent("Friends/index") == 2);
        // After both requests are sent, half a second of wall time passes so both answers can be
        // applied. A row count alone could match on the first answer while the second is still
        // pending.
        long end = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > end);
        // Callers pass the number of items in their scripted Friends/index answer.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return main;
    }

    private static androidx.fragment.app.Fragment friendsTab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Picks the tab's fragment out of everything attached to the activity; the
            // AssertionError below fires if the friends tab was never created.
            if (f instanceof com.selvivio.mails.ui.fragment.NewFriendsFragment) {
                return f;
            }
        }
        throw new AssertionError("no friends tab");
    }

    /** The main screen of user 1 on its "me" tab. */
    private static MainActivity openMineTab() {
        Backend.logIn("1");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_mine).performClick();
        // idle applies the tab switch, and pass then clears the tap guard so the tab's first entry
        // click starts its activity.
        idle();
        pass();
        return main;
    }

    /** How many requests the backend got for a path. */
    private static int sent(String path) {
        // Wraps IOException in an unchecked exception so the count can be used inside await
        // conditions.
        try {
            return Backend.requests(path).size();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String query(String path) throws IOException {
        List<String[]> requests = Backend.requests(path);
        // Element 2 of the last recorded request is matched against query pairs such as uid=5.
        // With no recorded request this throws, so callers await the request first.
        return requests.get(requests.size() - 1)[2];
    }

    private static String body(String path) throws IOException {
        List<String[]> requests = Backend.requests(path);
        // Element 4 of the last request is matched against JSON body text such as "fid": "7".
        return requests.get(requests.size() - 1)[4];
    }

    /** The tab lists friends and groups from the server and opens a chat. */
    @Test
    public void friendsTabListsChatsAndOpensThem() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        MainActivity main = openFriendsTab(2);
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);

        // Both items of the answer are stored under user 1's id, the group as well as the friend.
        List<TFriendInfo> stored = new TFriendInfoDao(main).findNotDeletedByID("1");
        assertEquals(2, stored.size());
        // Visible because the answer's is_new is "1".
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_has_new_friends).getVisibility());

        View team = rowNamed(list, "Team");
        // The swipe button's label differs between a group row and a private friend row.
        assertEquals("删除并退出", text(team, R.id.delete));
        View ann = rowNamed(list, "Ann");
        assertEquals("删除好友", text(ann, R.id.delete));

        // Tapping a private friend's row starts the chat screen with the friend's fid, "7", as
        // targetId.
        ann.findViewById(R.id.item_friend_list).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendPrivateletterActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("targetId"));
    }

    /** Unread counts show on the row and the tab badge; a muted chat adds to neither. */
    @Test
    public void unreadCountsShowOnRowsAndTab() throws IOException {
        Backend.respond("Friends/index", ok("{\"allfriends\":\"2\",\"is_new\":\"0\",\"items\":["
                + "{\"fid\":\"7\",\"name\":\"Ann\",\"avatar\":\"a.png\",\"qtype\":1},"
                + "{\"fid\":\"8\",\"name\":\"Bob\",\"avatar\":\"b.png\",\"qtype\":1}]}"));
        MainActivity main = openFriendsTab(2);
        TFriendInfoDao dao = new TFriendInfoDao(main);
        // what the chat screens store for a conversation, then tell the tab on bus key 20001
        dao.updateByFid("1", "7", 1000L, "hello", 3);
        dao.updateByFid("1", "8", 2000L, "quiet", 5);
        // Mutes fid 8 with disturb status 1, so its 5 unread count neither on the tab nor in the
        // total.
        dao.updateChatDisturbStatusByFid("1", "8", 1);
        com.bugrui.buslib.LiveDataBus.INSTANCE.send(20001, "");
        idle();

        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        View ann = rowNamed(list, "Ann");
        assertEquals("3", text(ann, R.id.new_mssage_view));
        assertEquals("hello", text(ann, R.id.tv_last_msg));
        // Badge 3 is fid 7's 3 unread plus nothing from the muted fid 8, not 3 + 5 = 8.
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.tv_friends_count));
        // Hidden because this answer's is_new is "0".
        assertEquals(View.GONE, main.findViewById(R.id.ll_has_new_friends).getVisibility());
    }

    /** The swiped row's button deletes a friend or dissolves a group the user leads. */
    @Test
    public void deleteFriendAndDissolveGroup() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        MainActivity main = openFriendsTab(2);
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        // Both delete answers are scripted before any click, so each confirmation gets its reply
        // at once.
        Backend.respond("User/removefriends", ok("\"\""));
        Backend.respond("Group/dismissGroup2", ok("\"\""));

        // A friend row's delete asks in a bottom dialog. Confirming sends uid=7 in the query and
        // removes the stored row, so findById returns null.
        rowNamed(list, "Ann").findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Backend.await(() -> sent("User/removefriends") == 1);
        assertTrue(query("User/removefriends").contains("uid=7"));
        assertNull(new TFriendInfoDao(main).findById("7", "1"));

        // The group is led by user 1 (is_leader 1), so its delete offers dissolving. The request
        // body carries groupid g1.
        rowNamed(list, "Team").findViewById(R.id.delete).performClick();
        Dialog quit = dialog();
        assertEquals("确定要解散群组吗？", text(quit.getWindow().getDecorView(), R.id.tv_result_msg));
        quit.findViewById(R.id.tv_dialog_right_button).performClick();
        Backend.await(() -> sent("Group/dismissGroup2") == 1);
        assertTrue(body("Group/dismissGroup2").contains("\"groupid\": \"g1\""));
    }

    /**
     * Two mutual follows: fid 7 has friends "0" and an empty ismy, and fid 8 has friends "4" and
     * ismy "2". The tests expect a tap on fid 7 to send addFriend and a tap on fid 8 to send
     * agreeFriend. Initials A and B place them in separate index groups.
     */
    private static final String FOLLOWS_EACH = ok("["
            + "{\"fid\":\"7\",\"uid\":\"7\",\"name\":\"Ann\",\"friends\":\"0\",\"ismy\":\"\",\"initials\":\"A\"},"
            + "{\"fid\":\"8\",\"uid\":\"8\",\"name\":\"Bob\",\"friends\":\"4\",\"ismy\":\"2\",\"initials\":\"B\"}]");

    /** From the new-friends bar: send a request to one user, accept another's. */
    @Test
    public void addFriendSendsAndAcceptsRequests() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        Backend.respond("User/followseach", FOLLOWS_EACH);
        Backend.respond("Friends/addFriend", ok("{}"));
        Backend.respond("Friends/agreeFriend", ok("{}"));
        MainActivity main = openFriendsTab(2);
        main.findViewById(R.id.ll_has_new_friends).performClick();
        AddFriendActivity add = open(main, AddFriendActivity.class);
        // The index view wraps the RecyclerView that holds the rows.
        RecyclerView list = ((IndexStickyView) add.findViewById(R.id.rlv_add_frirend_list)).getRecyclerView();
        // Waiting for the second row means the whole answer has been applied.
        Backend.await(() -> list.getAdapter() != null && rowNamed(list, "Bob") != null);

        rowNamed(list, "Ann").findViewById(R.id.ll_add_follow).performClick();
        dialog().findViewById(R.id.rl_add_induction).performClick();
        Backend.await(() -> sent("Friends/addFriend") == 1);
        assertTrue(body("Friends/addFriend").contains("\"fid\": \"7\""));
        // After the request, fid 7's row switches to the mutual-follow mark.
        assertEquals(View.VISIBLE, rowNamed(list, "Ann").findViewById(R.id.iv_follow_each_other).getVisibility());

        rowNamed(list, "Bob").findViewById(R.id.ll_add_follow).performClick();
        dialog().findViewById(R.id.rl_add_induction).performClick();
        Backend.await(() -> sent("Friends/agreeFriend") == 1);
        assertTrue(body("Friends/agreeFriend").contains("\"fid\": \"8\""));
        // Accepting fid 8 shows the friend icon on its row.
        assertEquals(View.VISIBLE, rowNamed(list, "Bob").findViewById(R.id.iv_friend_icon).getVisibility());
        // the accepted friend gets the opening chat message
        final List<Message>[] history = new List[1];
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "8", -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    public void onSuccess(List<Message> messages) {
                        history[0] = messages;
                    }

                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        // onError leaves the slot null, so a failed query shows as this await never completing.
        Backend.await(() -> history[0] != null);
        assertTrue(((TextMessage) history[0].get(0).getContent()).getContent().startsWith("我通过了你的好友感应"));

        // the list's head opens the recent contacts
        Backend.respond("User/latelyContacts", ok("[{\"uid\":\"3\",\"nickname\":\"Eve\"}]"));
        // Row 0 carries the recent-contacts entry. Its answer is scripted just before the click so
        // the first load gets it.
        row(list, 0).findViewById(R.id.rl_lately_contacts).performClick();
        RecentContactsActivity recent = open(add, RecentContactsActivity.class);
        RecyclerView recentList = recent.findViewById(R.id.rlv_recent_contacts);
        Backend.await(() -> recentList.getAdapter().getItemCount() == 1);
        assertEquals("Eve", text(row(recentList, 0), R.id.tv_select_friend_name));
    }

    /** Coming back to the tab asks again whether friend requests wait. */
    @Test
    public void returningToTabUpdatesNewFriendAlert() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        MainActivity main = openFriendsTab(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_has_new_friends).getVisibility());
        // Scripted after the first load, so only the check made on returning to the tab sees "0".
        Backend.respond("Friends/haveNewFriend", ok("{\"haveNewFriend\":\"0\"}"));
        // Leaving for the main tab and coming back is what triggers the new check.
        main.findViewById(R.id.tv_tab_main).performClick();
        idle();
        main.findViewById(R.id.tv_tab_friends).performClick();
        Backend.await(() -> main.findViewById(R.id.ll_has_new_friends).getVisibility() == View.GONE);
    }

    /** The header's more-popup opens the recommendations; search, then follow one. */
    @Test
    public void addFollowSearchesAndFollows() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        Backend.respond("Search/recommendUser", ok("{\"rows\":[{\"id\":\"5\",\"name\":\"Cat\",\"content\":\"hi\"}]}"));
        Backend.respond("User/followaction", ok("{}"));
        Backend.respond("User/setUserinfo", ok("\"\""));
        MainActivity main = openFriendsTab(2);
        // Clears the tap guard left by the tab click so the header button is not ignored.
        pass();
        friendsTab(main).getView().findViewById(R.id.o_ibtn_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_add_follow).performClick();
        AddFollowActivity follow = open(main, AddFollowActivity.class);
        RecyclerView list = follow.findViewById(R.id.rlv_add_follow);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // Recommendation rows show the follow button before any search.
        assertEquals(View.VISIBLE, rowNamed(list, "Cat").findViewById(R.id.ll_add_follow).getVisibility());

        ((android.widget.EditText) follow.findViewById(R.id.edit_search)).setText("Ca");
        Backend.await(() -> sent("Search/recommendUser") == 2);
        assertTrue(query("Search/recommendUser").contains("keyword=Ca"));
        // search results hide the follow button
        assertEquals(View.GONE, rowNamed(list, "Cat").findViewById(R.id.ll_add_follow).getVisibility());
        follow.findViewById(R.id.ibtn_clear).performClick();
        // Clearing the field makes two more requests, reaching four, and the rows show their
        // follow buttons again.
        Backend.await(() -> sent("Search/recommendUser") == 4);
        assertEquals(View.VISIBLE, rowNamed(list, "Cat").findViewById(R.id.ll_add_follow).getVisibility());

        // Clears the guard before the follow tap.
        pass();
        rowNamed(list, "Cat").findViewById(R.id.ll_add_follow).performClick();
        dialog().findViewById(R.id.tv_to_follow).performClick();
        // Once user 5 is followed it drops out of the recommendations and the list empties. Both
        // followaction, with status=1, and setUserinfo carry uid=5.
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(query("User/followaction").contains("uid=5"));
        assertTrue(query("User/followaction").contains("status=1"));
        assertTrue(query("User/setUserinfo").contains("uid=5"));
    }

    /** The mutual follows from the "me" tab; a request sent from there. */
    @Test
    public void mutualFollowsSendFriendRequest() throws IOException {
        Backend.respond("User/followseach", FOLLOWS_EACH);
        Backend.respond("Friends/addFriend", ok("{}"));
        // The "me" tab entry ll_contract opens the mutual-follow list.
        MainActivity main = openMineTab();
        main.findViewById(R.id.ll_contract).performClick();
        FollowEachActivity each = open(main, FollowEachActivity.class);
        RecyclerView list = ((IndexStickyView) each.findViewById(R.id.rlv_add_frirend_list)).getRecyclerView();
        Backend.await(() -> list.getAdapter() != null && rowNamed(list, "Ann") != null);

        rowNamed(list, "Ann").findViewById(R.id.ll_add_follow).performClick();
        dialog().findViewById(R.id.rl_add_induction).performClick();
        Backend.await(() -> sent("Friends/addFriend") == 1);
        assertTrue(body("Friends/addFriend").contains("\"fid\": \"7\""));
        assertEquals(View.VISIBLE, rowNamed(list, "Ann").findViewById(R.id.iv_follow_each_other).getVisibility());

        // opened again: the cached list shows first, then the live answer is empty and hides it
        Backend.respond("User/followseach", ok("[]"));
        // Clears the guard so the second open is not treated as a repeat tap.
        pass();
        main.findViewById(R.id.ll_contract).performClick();
        FollowEachActivity again = open(main, FollowEachActivity.class);
        Backend.await(() -> again.findViewById(R.id.no_detail_layout).getVisibility() == View.VISIBLE);
        // The empty answer hides the refreshable list and shows the empty-state layout.
        assertEquals(View.GONE, again.findViewById(R.id.refresh_layout).getVisibility());
    }

    /** Contacts grouped under their initials; the letter bar scrolls to a letter. */
    @Test
    public void contactsGroupByLetterAndJump() throws IOException {
        Backend.logIn("1");
        StringBuilder users = new StringBuilder("[");
        // Two A names, one each for B to H, one Z and one starting with a digit, so nine letter
        // groups and one "#" group.
        String[] names = {"Zed", "Amy", "Anna", "Bob", "Cid", "Dan", "Eve", "Fay", "Gus", "Hal", "7up"};
        for (int i = 0; i < names.length; i++) {
            // uid is the loop index, and a comma precedes every entry but the first, keeping the
            // array valid JSON.
            users.append(i == 0 ? "" : ",").append("{\"uid\":\"").append(i).append("\",\"nickname\":\"").append(names[i]).append("\"}");
        }
        Backend.respond("User/eachfollow_new", ok(users + "]"));
        // A bare Activity is enough to start from, since ContactsActivity.Launch takes any
        // activity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsActivity.Launch(from);
        ContactsActivity contacts = open(from, ContactsActivity.class);
        RecyclerView list = contacts.findViewById(R.id.rlv_follow);
        // ten letter groups, "#" and the footer
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("A", text(row(list, 0), R.id.tv_initials));
        // The A group's inner list holds both A names.
        assertEquals(2, ((RecyclerView) row(list, 0).findViewById(R.id.rlv_contact)).getAdapter().getItemCount());
        // Letters sort A to H, then Z, at positions 0 to 8, so the "#" group lands at 9, after
        // every letter, and the footer at 10.
        assertEquals("#", text(row(list, 9), R.id.tv_initials));

        View bar = contacts.findViewById(R.id.letter_bar);
        // A 2700-pixel bar gives 27 cells of 100 pixels each.
        bar.layout(0, 0, 40, 2700);
        long t = android.os.SystemClock.uptimeMillis();
        // "Z" is the 26th of the bar's 27 cells
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 2550, 0));
        // The large letter overlay shows the touched letter.
        assertEquals("Z", text(contacts.getWindow().getDecorView(), R.id.tv_first_letter));
        // A 20-pixel-tall layout shows only one row, so the first visible row tells which group
        // the bar scrolled to.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20);
        androidx.recyclerview.widget.LinearLayoutManager lm = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
        assertEquals("Z", text(lm.findViewByPosition(lm.findFirstVisibleItemPosition()), R.id.tv_initials));
    }

    /** Fans from the "me" tab are followed back; followed users are unfollowed. */
    @Test
    public void fansFollowedBackAndFollowingUnfollowed() throws IOException {
        // Fans answer with one user, 5, with empty remarks; the following answer below has one
        // user, 6.
        Backend.respond("User/myfollows_new", ok("{\"rows\":[{\"uid\":\"5\",\"name\":\"Cat\",\"remarks\":\"\"}]}"));
        Backend.respond("User/follows_new", ok("{\"rows\":[{\"uid\":\"6\",\"name\":\"Dog\"}]}"));
        Backend.respond("User/followaction", ok("{}"));
        Backend.respond("User/setUserinfo", ok("\"\""));
        MainActivity main = openMineTab();

        main.findViewById(R.id.ll_fans).performClick();
        NewFollowActivity fans = open(main, NewFollowActivity.class);
        RecyclerView list = fans.findViewById(R.id.rlv_follow);
        Backend.await(() -> rowNamed(list, "Cat") != null);
        pass();
        // Following a fan back asks for confirmation first.
        rowNamed(list, "Cat").findViewById(R.id.ll_add_follow).performClick();
        dialog().findViewById(R.id.tv_to_follow).performClick();
        Backend.await(() -> sent("User/followaction") == 1);
        assertTrue(query("User/followaction").contains("uid=5"));
        // status=1 marks a follow.
        assertTrue(query("User/followaction").contains("status=1"));
        // the fans list is reloaded after the action
        Backend.await(() -> sent("User/myfollows_new") == 2);

        pass();
        main.findViewById(R.id.ll_follow).performClick();
        NewFollowActivity following = open(main, NewFollowActivity.class);
        RecyclerView list2 = following.findViewById(R.id.rlv_follow);
        Backend.await(() -> rowNamed(list2, "Dog") != null);
        // A followed user's row shows the followed label.
        assertEquals("已关注", text(rowNamed(list2, "Dog"), R.id.tv_is_follow));
        pass();
        // Unfollowing sends at once, with no dialog, and status=0 marks it.
        rowNamed(list2, "Dog").findViewById(R.id.ll_add_follow).performClick();
        Backend.await(() -> sent("User/followaction") == 2);
        assertTrue(query("User/followaction").contains("uid=6"));
        assertTrue(query("User/followaction").contains("status=0"));
    }

    /** The blacklist from the settings screen; removing a user reloads the list. */
    @Test
    public void blacklistFromSettingsRemovesUser() throws IOException {
        Backend.respond("User/blackList", ok("[{\"uid\":\"5\",\"nickname\":\"Cat\"},{\"uid\":\"6\",\"nickname\":\"Dog\"}]"));
        Backend.respond("User/delectblack", ok("\"\""));
        MainActivity main = openMineTab();
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = open(main, SettingActivity.class);
        // The first settings row opens the blacklist.
        row(setting.findViewById(R.id.rlv_setting), 0).performClick();
        BlackListActivity black = open(setting, BlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.rlv_black_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);

        // Scripted before the remove click so the reload after removing gets only user 6.
        Backend.respond("User/blackList", ok("[{\"uid\":\"6\",\"nickname\":\"Dog\"}]"));
        rowNamed(list, "Cat").findViewById(R.id.ll_del_black_list).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // The remove request's body carries the removed uid 5, and the reloaded list holds only
        // user 6.
        assertTrue(body("User/delectblack").contains("\"uid\": \"5\""));
        assertEquals("Dog", text(row(list, 0), R.id.tv_friend_name));
    }

    /** In the discover tab's user list, a long press lets only user 6 block someone. */
    @Test
    public void adminBlocksFromUserSearch() throws IOException {
        Backend.respond("Search/recommendUser", ok("{\"rows\":[{\"id\":\"5\",\"name\":\"Cat\"}]}"));
        Backend.respond("User/addSysBlacklist", ok("\"\""));
        RecyclerView list = openUserSearch("6");
        // A long press as user 6 opens the block confirmation.
        rowNamed(list, "Cat").performLongClick();
        dialog().findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Backend.await(() -> sent("User/addSysBlacklist") == 1);
        // The system blacklist request's body carries the pressed row's uid, 5.
        assertTrue(body("User/addSysBlacklist").contains("\"uid\": \"5\""));
    }

    /**
     * Robolectric resets the latest-dialog record between tests, so a null dialog here means none
     * was made in this test.
     */
    @Test
    public void otherUsersCannotBlock() throws IOException {
        Backend.respond("Search/recommendUser", ok("{\"rows\":[{\"id\":\"5\",\"name\":\"Cat\"}]}"));
        RecyclerView list = openUserSearch("1");
        // As user 1 the long press goes unhandled: performLongClick returns false.
        assertTrue(!rowNamed(list, "Cat").performLongClick());
        assertNull(dialog());
    }

    private static RecyclerView openUserSearch(String userId) {
        // Logs in the given user, so the same path serves both the blocking and the non-blocking
        // case.
        Backend.logIn(userId);
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_discover).performClick();
        // Runs the tab switch so the discover screen's TabLayout exists before its fourth tab,
        // index 3, is selected.
        idle();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(3).select();
        RecyclerView list = main.findViewById(R.id.rlv_user_search);
        // Both callers script exactly one recommended user, so one row means the list has loaded.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return list;
    }
}
