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
 * Jobs 18-24: the chat and friend list tab, adding friends, follows, contacts, the blacklist and
 * the admin block, each from the program's start on data given through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private static final String FRIENDS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"allfriends\":\"2\",\"is_new\":\"1\",\"items\":["
            + "{\"fid\":\"7\",\"name\":\"Ann\",\"avatar\":\"a.png\",\"qtype\":1,\"is_temp\":0},"
            + "{\"fid\":\"9\",\"groupid\":\"g1\",\"group_name\":\"Team\",\"avatar_list\":[\"x.png\"],\"qtype\":2,\"is_leader\":1,\"ctime\":\"1600000000\"}]}}";

    @Before
    public void setUp() throws IOException {
        Backend.reset();
    }

    private static String ok(String data) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the taps' repeat guard (NewIntentUtils) and the debounced clicks pass again. */
    private static void pass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lays the list out and returns the row view at a position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The row showing a name in its tv_friend_name, or null. */
    private static View rowNamed(RecyclerView list, String name) {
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
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the main screen's chat tab as the logged-in user 1 and waits for the list. */
    private static MainActivity openFriendsTab(int rows) {
        Backend.logIn("1");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_friends).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return main;
    }

    /** The main screen of user 1 on its "me" tab. */
    private static MainActivity openMineTab() {
        Backend.logIn("1");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        pass();
        return main;
    }

    /** How many requests the backend got for a path. */
    private static int sent(String path) {
        try {
            return Backend.requests(path).size();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String query(String path) throws IOException {
        List<String[]> requests = Backend.requests(path);
        return requests.get(requests.size() - 1)[2];
    }

    private static String body(String path) throws IOException {
        List<String[]> requests = Backend.requests(path);
        return requests.get(requests.size() - 1)[4];
    }

    /** Job 18: the tab lists friends and groups from the server and opens a chat. */
    @Test
    public void friendsTabListsChatsAndOpensThem() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        MainActivity main = openFriendsTab(2);
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);

        List<TFriendInfo> stored = new TFriendInfoDao(main).findNotDeletedByID("1");
        assertEquals(2, stored.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_has_new_friends).getVisibility());

        View team = rowNamed(list, "Team");
        assertEquals("删除并退出", text(team, R.id.delete));
        View ann = rowNamed(list, "Ann");
        assertEquals("删除好友", text(ann, R.id.delete));

        ann.findViewById(R.id.item_friend_list).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendPrivateletterActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("targetId"));
    }

    /** Job 18: unread counts show on the row and the tab badge; a muted chat adds to neither. */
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
        dao.updateChatDisturbStatusByFid("1", "8", 1);
        com.bugrui.buslib.LiveDataBus.INSTANCE.send(20001, "");
        idle();

        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        View ann = rowNamed(list, "Ann");
        assertEquals("3", text(ann, R.id.new_mssage_view));
        assertEquals("hello", text(ann, R.id.tv_last_msg));
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.tv_friends_count));
        assertEquals(View.GONE, main.findViewById(R.id.ll_has_new_friends).getVisibility());
    }

    /** Job 18: the swiped row's button deletes a friend or dissolves a group the user leads. */
    @Test
    public void deleteFriendAndDissolveGroup() throws IOException {
        Backend.respond("Friends/index", FRIENDS);
        MainActivity main = openFriendsTab(2);
        RecyclerView list = main.findViewById(R.id.rlv_friend_list);
        Backend.respond("User/removefriends", ok("\"\""));
        Backend.respond("Group/dismissGroup2", ok("\"\""));

        rowNamed(list, "Ann").findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Backend.await(() -> sent("User/removefriends") == 1);
        assertTrue(query("User/removefriends").contains("uid=7"));
        assertNull(new TFriendInfoDao(main).findById("7", "1"));

        rowNamed(list, "Team").findViewById(R.id.delete).performClick();
        Dialog quit = dialog();
        assertEquals("确定要解散群组吗？", text(quit.getWindow().getDecorView(), R.id.tv_result_msg));
        quit.findViewById(R.id.tv_dialog_right_button).performClick();
        Backend.await(() -> sent("Group/dismissGroup2") == 1);
        assertTrue(body("Group/dismissGroup2").contains("\"groupid\": \"g1\""));
    }
}
