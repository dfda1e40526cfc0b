/*
 * Robolectric tests that drive the profile, other-user profile, settings and friend-space screens
 * end to end. Each test starts logged in as user 1, scripts server replies with Backend.respond,
 * taps real views, then waits for and checks both the screen and the requests the app sent. A
 * screen reached by a tap is followed with next, which reads the intent the previous screen
 * started and builds the new activity from that same intent. Static click guards are reset before
 * each test, and header-button taps advance the fake clock so they are not swallowed. Requests are
 * inspected through sent and has, which accept a key either in a JSON body or in a query string.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.ui.activity.CancelAccountActivity;
import com.selvivio.mails.ui.activity.ComplaintActivity;
import com.selvivio.mails.ui.activity.CreateSelviVioActivity;
import com.selvivio.mails.ui.activity.EditProfileActivity;
import com.selvivio.mails.ui.activity.EditProfileConfirmActivity;
import com.selvivio.mails.ui.activity.EditUserBirthdayActivity;
import com.selvivio.mails.ui.activity.FeedBackActivity;
import com.selvivio.mails.ui.activity.FriendPrivateletterActivity;
import com.selvivio.mails.ui.activity.LoginActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.MineQrCodeActivity;
import com.selvivio.mails.ui.activity.MWebViewActivity;
import com.selvivio.mails.ui.activity.MyLabelActivity;
import com.selvivio.mails.ui.activity.MyShareActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.RemarkActivity;
import com.selvivio.mails.ui.activity.SettingActivity;
import com.selvivio.mails.ui.activity.UserAvatarImageActivity;
import com.selvivio.mails.ui.activity.ScanActivity;
import com.selvivio.mails.ui.friendspace.FriendLikeEmojiActivity;
import com.selvivio.mails.ui.friendspace.FriendLikePictureActivity;
import com.selvivio.mails.ui.friendspace.FriendLikeServiceActivity;
import com.selvivio.mails.ui.friendspace.FriendLikeShortPushActivity;
import com.selvivio.mails.ui.friendspace.FriendLikeVideoActivity;
import com.selvivio.mails.ui.friendspace.FriendLikeWorksActivity;
import com.selvivio.mails.ui.friendspace.FriendSpaceActivity;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.ui.fragment.LabelFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of my profile, other users' profiles and settings, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Profile reply whose values map one-to-one to the mine tab's views: myfans 3 to the fans
     * count, myfollow 4 to following, contacts 5 to contacts, sharecount 6 to the share badge, and
     * service to the company line. The is_new_follow flag of 1 is what gives the mine badge its
     * starting value of 1.
     */
    private static final String PROFILE = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"nickname\":\"Ann\","
            + "\"sex\":\"2\",\"avatar\":\"a.png\",\"service\":\"Shop\",\"myfans\":3,\"myfollow\":4,"
            + "\"contacts\":5,\"sharecount\":\"6\",\"is_new_follow\":\"1\",\"is_new_contact\":\"0\",\"tips\":\"Art\"}}";

    /**
     * JUnit runs this after each test whether it passed or failed, so Backend.settle is reached
     * even when an assertion throws midway.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes first so the login made next is not wiped. Every test then runs as user 1,
        // which changeMyProfileBackground relies on to open its own profile.
        Backend.reset();
        Backend.logIn("1");
        // ButterKnife's click guard is re-armed by a post that a test's end may leave unrun
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        // The field is static, so it is set with a null target; true lets the first click of the
        // new test through.
        armed.set(null, true);
        // the double-tap guard keeps its last time across tests, while the clock starts anew
        Field last = NewIntentUtils.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        // -800 places the last tap 800 ms before clock zero, so a tap at the start of a test is
        // already a full guard interval past it.
        last.set(null, -800L);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Takes the next intent the previous screen started and fails unless it targets type. It then
     * builds that activity from the same intent through setup, so the new screen sees the extras
     * the old one put in. Each call consumes one intent from the shadow's queue.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The view must exist and be a TextView, or the cast or the call fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The profile reply is scripted before MainActivity starts. The wait for the nickname ensures
     * the reply is bound before the counters are read.
     */
    @Test
    public void mineTabShowsProfileAndCounters() throws IOException {
        Backend.respond("User/profile", PROFILE);
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_mine).performClick();
        Backend.await(() -> "Ann".equals(text(main, R.id.tv_nickname)));
        assertEquals("3", text(main, R.id.tv_count_fans));
        assertEquals("4", text(main, R.id.tv_count_i_follow));
        assertEquals("5", text(main, R.id.tv_count_contract));
        assertEquals("Shop", text(main, R.id.tv_companyname));
        assertEquals("6", text(main, R.id.tv_picture_new_count));
        assertEquals("1", text(main, R.id.tv_mine_count));
    }

    /**
     * Success reply for calls whose data the screens ignore. Code 200 is what counts as success,
     * as feedbackFromSettings shows by contrast with code 500.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":\"\"}";

    /** What a request carried: its query and body. */
    private static String sent(String path) throws IOException {
        // Only the latest request to the path counts, so after a retry the second attempt is
        // checked. Indexes 2 and 4 of the entry hold the query and the body.
        List<String[]> r = Backend.requests(path);
        assertFalse(path + " not requested", r.isEmpty());
        String[] last = r.get(r.size() - 1);
        return last[2] + "\n" + last[4];
    }

    /**
     * Boolean form of Backend.requests for use inside await lambdas, which cannot throw the
     * checked IOException; the exception is rethrown as a test failure.
     */
    static boolean requested(String path) {
        try {
            return !Backend.requests(path).isEmpty();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Matches a pair either as JSON with one space after the colon, as in "uid": "5", or as a
     * query pair uid=5. A body written without that space would not match.
     */
    private static boolean has(String sent, String key, String value) {
        return sent.contains("\"" + key + "\": \"" + value + "\"") || sent.contains(key + "=" + value);
    }

    /**
     * RecyclerView creates item views only during layout, so the list is measured and laid out at
     * a fixed 1080 by 1920 before the holder is looked up. A position that does not fit that area
     * has no holder, and the call fails.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Same steps as mineTabShowsProfileAndCounters. It returns once the nickname Ann shows, so
     * callers start from a bound mine tab.
     */
    private static MainActivity mineTab() throws IOException {
        Backend.respond("User/profile", PROFILE);
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_mine).performClick();
        Backend.await(() -> "Ann".equals(text(main, R.id.tv_nickname)));
        return main;
    }

    /** The header buttons ignore a tap that comes within 800 ms of the one before. */
    private static void rightButton(Activity a) {
        // One second is past the 800 ms window, so calls made back to back, as in
        // cancelAccountConfirmsTwice, each register.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.btn_right).performClick();
    }

    /**
     * The flow is mine tab, then profile editor, then a single-field confirm screen that opens
     * prefilled with the current nickname.
     */
    @Test
    public void editNicknameFromMineTab() throws IOException {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_nick_name).performClick();
        EditProfileActivity edit = next(main, EditProfileActivity.class);
        edit.findViewById(R.id.et_nickname).performClick();
        EditProfileConfirmActivity confirm = next(edit, EditProfileConfirmActivity.class);
        assertEquals("Ann", text(confirm, R.id.et_nickname));
        ((EditText) confirm.findViewById(R.id.et_nickname)).setText("Bob");
        Backend.respond("User/editinfo", OK);
        // The save button is behind the tap guard, hence rightButton rather than a plain
        // performClick.
        rightButton(confirm);
        Backend.await(confirm::isFinishing);
        assertTrue(sent("User/editinfo").contains("nickname"));
        // The edited value returns to the editor in the result intent under userInfo.
        Intent result = shadowOf(confirm).getResultIntent();
        assertEquals("Bob", ((UserInfo) result.getSerializableExtra("userInfo")).getNickname());
    }

    @Test
    public void editRefusesEmptyText() throws IOException {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_nick_name).performClick();
        EditProfileActivity edit = next(main, EditProfileActivity.class);
        // Opened from the service-name field, yet the same confirm screen and et_nickname input
        // appear, so the empty-text check is shared across fields.
        edit.findViewById(R.id.et_service_name).performClick();
        EditProfileConfirmActivity confirm = next(edit, EditProfileConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.et_nickname)).setText("");
        rightButton(confirm);
        // An empty value stops at a toast, and no request is made.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("User/editinfo").isEmpty());
    }

    @Test
    public void myQrCodeShowsTheSign() throws IOException {
        MainActivity main = mineTab();
        Backend.respond("User/qrcode", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"user_sign\":\"sign-1\"}}");
        main.findViewById(R.id.rl_qrcode).performClick();
        MineQrCodeActivity qr = next(main, MineQrCodeActivity.class);
        // The wait passes once the image view holds any drawable after the qrcode reply.
        Backend.await(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
    }

    @Test
    public void scannedSignOpensThatProfile() throws IOException {
        MainActivity main = Backend.startMain();
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", "sign-5");
        Backend.respond("Share/publicShare", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"uid\":\"5\",\"nickname\":\"Eve\",\"fstatus\":\"0\"}}");
        // the scan as the title's more-popup starts it
        IntentIntegrator integrator = new IntentIntegrator(main);
        integrator.setCaptureActivity(ScanActivity.class);
        integrator.initiateScan();
        // The scan was started for a result, so it is read from the for-result queue. Its data is
        // delivered back to MainActivity through receiveResult, as a finished scan would deliver
        // it.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, data);
        // Handling the scan result opens the scanned user's profile, which requests publicShare
        // with the sign.
        OtherPersonalActivity other = next(main, OtherPersonalActivity.class);
        Backend.await(() -> "Eve".equals(text(other, R.id.tv_nickname)));
        // The query of the first publicShare call must carry the scanned sign and is_saoma set to
        // 1.
        String q = Backend.requests("Share/publicShare").get(0)[2];
        assertTrue(q, has(q, "user_sign", "sign-5"));
        assertTrue(q, has(q, "is_saoma", "1"));
    }

    @Test
    public void myShares() throws IOException {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_share).performClick();
        next(main, MyShareActivity.class);
        // Only the request is checked, not the list content.
        Backend.await(() -> requested("Share/myShares"));
    }

    /**
     * Opens user 5's profile with the given fstatus in the reply; the tests use "0", "1" and "2"
     * to reach the follow button's states. Each call builds a fresh activity, so one test can hold
     * two profiles, as followButtonFollowsTheRelation does.
     */
    private static OtherPersonalActivity profileOf(String fstatus) throws IOException {
        Backend.respond("Share/publicShare", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"uid\":\"5\","
                + "\"nickname\":\"Eve\",\"fstatus\":\"" + fstatus + "\",\"service\":\"Cuts\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonalActivity.class);
        intent.putExtra("UID", "5");
        OtherPersonalActivity other = Robolectric.buildActivity(OtherPersonalActivity.class, intent).setup().get();
        Backend.await(() -> "Eve".equals(text(other, R.id.tv_nickname)));
        return other;
    }

    @Test
    public void followLikeAndChatOnAProfile() throws IOException {
        OtherPersonalActivity other = profileOf("0");
        assertEquals("关注", text(other, R.id.btn_follow));
        // From fstatus 0, following goes through a confirm dialog. The reply's fstatus of 2 is
        // what changes the button text, and the request carries uid 5 with status 1.
        Backend.respond("User/followaction", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"fstatus\":\"2\"}}");
        other.findViewById(R.id.btn_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_follow).performClick();
        Backend.await(() -> "发送短邮".equals(text(other, R.id.btn_follow)));
        String q = sent("User/followaction");
        assertTrue(q, has(q, "uid", "5"));
        assertTrue(q, has(q, "status", "1"));

        Backend.respond("Like/like_server", OK);
        // The clock moves one second so the like tap lands outside the 800 ms window of the
        // earlier tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        other.findViewById(R.id.ll_service_like_container).performClick();
        Backend.await(() -> requested("Like/like_server"));
        assertTrue(has(sent("Like/like_server"), "status", "1"));

        // Only which screen is started gets checked; that screen is not built.
        other.findViewById(R.id.tv_chat).performClick();
        assertEquals(FriendPrivateletterActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remarkNameForAFriend() throws IOException {
        // On a profile with fstatus 2, the header's right icon opens the remark editor. Saving
        // sends User/edit for uid 5, shows a toast and closes the screen.
        OtherPersonalActivity other = profileOf("2");
        other.findViewById(R.id.o_ibtn_right).performClick();
        RemarkActivity remark = next(other, RemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Evie");
        Backend.respond("User/edit", OK);
        rightButton(remark);
        Backend.await(remark::isFinishing);
        assertTrue(has(sent("User/edit"), "uid", "5"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    private static SettingActivity settings() throws IOException {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void logOutFromSettings() throws IOException {
        SettingActivity setting = settings();
        Backend.respond("User/logout", OK);
        // Position 3 of the settings list is log out, which asks for confirmation in a dialog
        // whose right button confirms.
        click(setting.findViewById(R.id.rlv_setting), 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        Backend.await(setting::isFinishing);
        assertEquals(1, Backend.requests("User/logout").size());
        // Logging out empties the app token and the stored login row, then starts the login
        // screen.
        assertEquals("", MyApplication.getInstance().getToken());
        assertEquals(null, new TLoginDao(setting).find());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelAccountConfirmsTwice() throws IOException {
        SettingActivity setting = settings();
        // Position 2 opens account cancellation.
        click(setting.findViewById(R.id.rlv_setting), 2);
        CancelAccountActivity cancel = next(setting, CancelAccountActivity.class);
        // The first press only reveals the confirm title and keeps the screen open; the second
        // closes it with a toast. No request is scripted or checked for this.
        rightButton(cancel);
        assertFalse(cancel.isFinishing());
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.tv_cancel_account_confirm_tiitle).getVisibility());
        rightButton(cancel);
        assertTrue(cancel.isFinishing());
        assertEquals("已提交注销", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackFromSettings() throws IOException {
        SettingActivity setting = settings();
        // Position 1 opens feedback.
        click(setting.findViewById(R.id.rlv_setting), 1);
        FeedBackActivity feedback = next(setting, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("too slow");
        // A code other than 200 shows the server's msg as a toast and keeps the screen open for
        // another try.
        Backend.respond("User/feedback", "{\"code\":500,\"msg\":\"busy\",\"data\":\"\"}");
        rightButton(feedback);
        Backend.await(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        Backend.respond("User/feedback", OK);
        rightButton(feedback);
        Backend.await(feedback::isFinishing);
        assertTrue(has(sent("User/feedback"), "feedback", "too slow"));
    }

    @Test
    public void reportAUser() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class);
        intent.putExtra("UID", "5");
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        // Position 0 picks the first reason before sending. The user id from the UID extra is sent
        // as tid.
        click(complaint.findViewById(R.id.rcy_complaint), 0);
        Backend.respond("User/addReport", OK);
        rightButton(complaint);
        Backend.await(complaint::isFinishing);
        String q = sent("User/addReport");
        assertTrue(q, has(q, "tid", "5"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void friendSpaceShowsTheFriend() throws IOException {
        // The title check below is made under this reply's sex value of 1. Opening the screen also
        // requests commonFriend and friendShare.
        Backend.respond("user_space/userInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"nickname\":\"Eve\",\"sex\":\"1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class);
        intent.putExtra("friendId", "5");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        Backend.await(() -> "Eve".equals(text(space, R.id.tv_friend_name)));
        assertEquals("他的喜欢", text(space, R.id.tv_friend_like_title));
        assertFalse(Backend.requests("user_space/commonFriend").isEmpty());
        assertFalse(Backend.requests("user_space/friendShare").isEmpty());

        // the six tiles of the friend's likes, each its own list of that friend
        Class<?>[] screens = {FriendLikePictureActivity.class, FriendLikeVideoActivity.class, FriendLikeEmojiActivity.class,
                FriendLikeWorksActivity.class, FriendLikeShortPushActivity.class, FriendLikeServiceActivity.class};
        // paths[i] is the user_space request that the i-th screen makes. The key checked is uId
        // with a capital I, unlike uid elsewhere.
        String[] paths = {"likePics", "likeVideos", "emotionList", "likeWorkList", "likeStoreList", "likeServerList"};
        RecyclerView tiles = space.findViewById(R.id.rv_friend_like);
        for (int i = 0; i < screens.length; i++) {
            click(tiles, i);
            Intent started = shadowOf(space).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The started screen is built from its own intent, so it passes the friend id on to
            // its request.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup();
            String path = "user_space/" + paths[i];
            Backend.await(() -> requested(path));
            assertTrue(path, has(sent(path), "uId", "5"));
        }
    }

    @Test
    public void profileTabsLoadThatUsersContent() throws IOException {
        OtherPersonalActivity other = profileOf("0");
        // There are four tabs. Tab 0 is already showing, so the loop selects tabs 1 to 3 and maps
        // tab i to paths[i - 1]: 1 to storeList, 2 to workList, 3 to mailIndex.
        TabLayout tabs = other.findViewById(R.id.tab);
        assertEquals(4, tabs.getTabCount());
        String[] paths = {"User/storeList", "User/workList", "Mail/mailIndex"};
        for (int i = 1; i <= 3; i++) {
            tabs.getTabAt(i).select();
            String path = paths[i - 1];
            Backend.await(() -> requested(path));
            assertTrue(path, has(sent(path), "uid", "5"));
        }
    }

    @Test
    public void editMyLabels() throws IOException {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_nick_name).performClick();
        EditProfileActivity edit = next(main, EditProfileActivity.class);
        // The editor requests the profile itself, and the test waits for that request before
        // opening labels.
        Backend.await(() -> requested("User/profile"));
        edit.findViewById(R.id.ll_service_label).performClick();
        ActivityController<MyLabelActivity> controller = WorksTest.nextController(edit, MyLabelActivity.class);
        // turning the screen builds it anew
        controller.recreate();
        MyLabelActivity labels = controller.get();
        // the first preset of the recommended page, tapped twice: added once
        RecyclerView presets = fragment(labels, LabelFragment.class).getView().findViewById(R.id.recycler_view);
        click(presets, 0);
        click(presets, 0);
        // a label already chosen is not added again
        labels.addSelectedList("Art");
        // Read from the same resource array the recommended page shows, so the test does not
        // hard-code the preset text.
        String preset = labels.getResources().getStringArray(R.array.label_recommend)[0];
        Backend.respond("User/editinfo", OK);
        rightButton(labels);
        Backend.await(labels::isFinishing);
        String q = sent("User/editinfo");
        // With preset P, the sent tips must be exactly Art,P, with Art (the profile's tips value)
        // first. This shows that neither the double tap nor addSelectedList added a duplicate.
        assertTrue(q, has(q, "tips", "Art," + preset));
    }

    @Test
    public void termsPageLoadsInTheWebScreen() {
        // The title and the address arrive as TITLE and WEB_URL extras. The WebView is found by
        // search because it sits somewhere inside web_container rather than under its own id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MWebViewActivity.class);
        intent.putExtra("TITLE", "Terms");
        intent.putExtra("WEB_URL", "https://example.org/terms.html");
        MWebViewActivity web = Robolectric.buildActivity(MWebViewActivity.class, intent).setup().get();
        assertEquals("Terms", text(web, R.id.tv_title));
        WebView view = findWebView(web.findViewById(R.id.web_container));
        assertEquals("https://example.org/terms.html", shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Depth-first search, checking the view itself first, that returns the first WebView met; it
     * returns null when the tree has none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The album pick coming back with one cropped picture, as PictureSelector returns it. */
    private static void pickPicture(Activity on, Intent started) throws IOException {
        // The cut path points at the same three-byte file, so a .jpg exists at whichever path the
        // screen takes from the result.
        File picture = File.createTempFile("pick", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCut(true);
        media.setCutPath(picture.getPath());
        shadowOf(on).receiveResult(started, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    private static void cloudKeys() throws IOException {
        // Set to null so no service object left from an earlier test carries over.
        TXCosUploadFileUtils.cosXmlService = null;
        // Times are Unix seconds: the start is now and the expiry is 600 later, a ten-minute
        // window around the test.
        long now = System.currentTimeMillis() / 1000;
        Backend.respond("Files/getTemKeys", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"credentials\":{\"tmpSecretId\":\"i\","
                + "\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\"},\"startTime\":\"" + now + "\",\"expiredTime\":\"" + (now + 600) + "\"}}");
    }

    @Test
    public void changeAvatarThroughCloudStorage() throws IOException {
        MainActivity main = mineTab();
        // The key reply is scripted before the avatar flow. After the pick, the test expects a key
        // request and then edit_avatar with an avatar field naming a .jpg.
        cloudKeys();
        main.findViewById(R.id.iv_head_image).performClick();
        UserAvatarImageActivity avatar = next(main, UserAvatarImageActivity.class);
        avatar.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Intent album = shadowOf(avatar).getNextStartedActivityForResult().intent;
        Backend.respond("User/edit_avatar", OK);
        pickPicture(avatar, album);
        Backend.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String q = sent("User/edit_avatar");
        assertTrue(q, q.contains("\"avatar\"") && q.contains(".jpg"));
        assertTrue(requested("Files/getTemKeys"));
    }

    @Test
    public void changeMyProfileBackground() throws IOException {
        // uid 1 matches the user logged in by setUp, so this is one's own profile: the remark icon
        // is hidden, and tapping the background offers a new picture.
        Backend.respond("Share/publicShare", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"uid\":\"1\",\"nickname\":\"Ann\",\"fstatus\":\"0\"}}");
        cloudKeys();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonalActivity.class);
        intent.putExtra("UID", "1");
        OtherPersonalActivity mine = Robolectric.buildActivity(OtherPersonalActivity.class, intent).setup().get();
        Backend.await(() -> "Ann".equals(text(mine, R.id.tv_nickname)));
        assertEquals(View.GONE, mine.findViewById(R.id.o_ibtn_right).getVisibility());
        mine.findViewById(R.id.iv_other_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Intent album = shadowOf(mine).getNextStartedActivityForResult().intent;
        Backend.respond("User/setBackgroundPic", OK);
        pickPicture(mine, album);
        Backend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        String q = sent("User/setBackgroundPic");
        assertTrue(q, q.contains("\"pic\"") && q.contains(".jpg"));
    }

    @Test
    public void heartbeatRaisesTheMineBadges() throws IOException {
        MainActivity main = mineTab();
        // the profile's new-fans flag gives 1
        assertEquals("1", text(main, R.id.tv_mine_count));
        // Broadcast action for heartbeat messages; the message extra carries the reply JSON as a
        // string.
        Intent beat = new Intent("com.selvivio.mails.broadcast.heart");
        beat.putExtra("message", "{\"code\":200,\"data\":{\"newFlow\":\"0\",\"newContact\":\"0\","
                + "\"userWorkMessage\":\"5\",\"userStoreMessage\":\"0\"}}");
        main.sendBroadcast(beat);
        // Broadcast receivers run on the main looper, so it is idled before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // five new work comments add only 1
        assertEquals("2", text(main, R.id.tv_mine_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_works_new_count).getVisibility());
        // a beat with another code changes nothing
        beat.putExtra("message", "{\"code\":500,\"data\":{\"userWorkMessage\":\"0\"}}");
        main.sendBroadcast(beat);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(main, R.id.tv_mine_count));
        // opening the comments clears the marker at once
        main.findViewById(R.id.rl_mine_works_comment).performClick();
        assertEquals("1", text(main, R.id.tv_mine_count));
        assertEquals(View.GONE, main.findViewById(R.id.v_works_new_count).getVisibility());
    }

    @Test
    public void followButtonFollowsTheRelation() throws IOException {
        // followed: one tap unfollows, without the dialog
        OtherPersonalActivity followed = profileOf("1");
        assertEquals("已关注", text(followed, R.id.btn_follow));
        Backend.respond("User/followaction", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"fstatus\":\"0\"}}");
        followed.findViewById(R.id.btn_follow).performClick();
        Backend.await(() -> "关注".equals(text(followed, R.id.btn_follow)));
        String q = sent("User/followaction");
        assertTrue(q, has(q, "status", "0"));
        // mutual: the button writes a short mail instead
        OtherPersonalActivity mutual = profileOf("2");
        // Idled so work still queued from the first profile's reply is done before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        mutual.findViewById(R.id.btn_follow).performClick();
        assertEquals(CreateSelviVioActivity.class.getName(),
                shadowOf(mutual).getNextStartedActivity().getComponent().getClassName());
        // There is still one followaction request, so the tap on a mutual profile's button sent
        // none.
        assertEquals(1, Backend.requests("User/followaction").size());
        // mutual: the sheet's unfollow sends the unfollow status
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier reply with fstatus 0 is reused, so unfollowing from the sheet returns the
        // button to its plain follow label.
        mutual.findViewById(R.id.iv_follow_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Backend.await(() -> "关注".equals(text(mutual, R.id.btn_follow)));
        q = sent("User/followaction");
        assertTrue(q, has(q, "status", "0"));
    }

    @Test
    public void setMyBirthday() throws IOException {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_nick_name).performClick();
        EditProfileActivity edit = next(main, EditProfileActivity.class);
        Backend.await(() -> requested("User/profile"));
        edit.findViewById(R.id.ll_user_birthday).performClick();
        EditUserBirthdayActivity birthday = next(edit, EditUserBirthdayActivity.class);
        // The date dialog is already showing when the birthday screen opens, so it is grabbed
        // before anything else opens a dialog.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // no birthday picked or stored yet: nothing is sent
        rightButton(birthday);
        assertEquals("请设置生日", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("User/editinfo").isEmpty());

        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        // DatePicker months count from 0, so the arguments 1990, 4, 6 mean May and are sent as
        // 1990-05-06.
        date.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.respond("User/editinfo", OK);
        rightButton(birthday);
        Backend.await(birthday::isFinishing);
        String q = sent("User/editinfo");
        assertTrue(q, has(q, "birthday", "1990-05-06"));
        assertTrue(q, has(q, "birthday_type", "2"));
    }

    /**
     * Same depth-first search as findWebView. It returns the first DatePicker under the dialog's
     * decor view, or null when there is none.
     */
    private static DatePicker findDatePicker(View v) {
        if (v instanceof DatePicker) {
            return (DatePicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker d = findDatePicker(((ViewGroup) v).getChildAt(i));
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }
}
