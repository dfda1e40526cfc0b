/*
 * Robolectric tests of the works features: my works list, edit and delete, the entries of a work
 * (articles, pictures, video), comments, likes and another user's works tab. Every test queues
 * backend answers through respond, which wraps the data in the success envelope OK. It then walks
 * the screens by building each activity from the Intent the previous one started (next,
 * nextController, nextLaidOut) and tapping through clickItem, tap and clickDialog, which idle the
 * main looper. Checks read views and the requests Backend recorded, whose element 2 is compared
 * with query parameters and element 4 with the JSON body. setUp resets Backend, logs in user "1"
 * and resets the tap guards through freshTaps before each test.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.view.View;

import com.selvivio.mails.ui.activity.CommentArticleActivity;
import com.selvivio.mails.ui.fragment.WorksListFragment;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.selvivio.mails.ui.activity.CommentWorksListActivity;
import com.selvivio.mails.ui.activity.CreateMyWorksArticleActivity;
import com.selvivio.mails.ui.activity.CreateMyWorksPicActivity;
import com.selvivio.mails.ui.activity.CreateMyWorksVideoActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.activity.LikeWorksActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.WorksArticleDetailActivity;
import com.selvivio.mails.ui.activity.WorksInfoActivity;
import com.selvivio.mails.ui.activity.WorksPicDetailActivity;
import com.selvivio.mails.ui.activity.OpeningWorksActivity;
import com.selvivio.mails.ui.activity.OpeningWorksConfirmActivity;
import com.selvivio.mails.ui.activity.OpeningWorksEditActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of works (CODE-MAP §2, 50-56) from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /**
     * A String.format template, so respond's data is put in as the whole value of "data".
     */
    static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":%s}";

    /**
     * Lets Backend finish work left over from the test before the next test resets it.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        // freshTaps must follow reset and login so that the first tap of the test passes the
        // guards.
        Backend.reset();
        Backend.logIn("1");
        freshTaps();
    }

    /**
     * Robolectric's clock and main looper start afresh in each test, the double-tap guards'
     * statics do not (ButterKnife's re-enabling post may have been dropped with the old queue).
     */
    static void freshTaps() {
        // Both guards are statics, so they keep their state from one test to the next inside the
        // same JVM.
        try {
            Field last = NewIntentUtils.class.getDeclaredField("lastTime");
            last.setAccessible(true);
            // With the clock starting afresh near zero, a tap at any time from 0 onward is at
            // least 800 ms after a last tap at -800.
            last.set(null, -800L);
            // ButterKnife's listener disables clicks until a posted runnable turns them back on;
            // setting enabled to true restores that state even when the runnable was never run.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void respond(String path, String data) throws IOException {
        Backend.respond(path, String.format(OK, data));
    }

    /**
     * Same as nextController, when only the activity is needed.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** The screen that from started, set up, with its lifecycle at hand. */
    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        // Fails with an assertion when the started screen is of another class, and with a
        // NullPointerException when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Starts a screen that loads into pager pages, laying it out before the backend's answers
     * reach the main looper (on a device the first layout comes well before any answer): the
     * answers are held back by the HTTP client's main-thread handler meanwhile.
     */
    static <T extends Activity> T nextLaidOut(Activity from, Class<T> type) {
        // Checks the started screen's class before swapping any handler, so a wrong screen leaves
        // the HTTP client untouched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        try {
            // OkHttpUtils delivers answers through this private handler; replacing it for the
            // duration of setup keeps answers that have already arrived from running before the
            // first layout.
            Field field = OkHttpUtils.class.getDeclaredField("mainHandler");
            field.setAccessible(true);
            Handler main = (Handler) field.get(OkHttpUtils.getInstance());
            HeldHandler held = new HeldHandler();
            field.set(OkHttpUtils.getInstance(), held);
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            // The whole window is measured at 480 by 800 and laid out, so the pager's pages have
            // sizes before any data is bound to them.
            View decor = controller.get().getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            // The real handler goes back before release, so later answers take the normal path and
            // the held ones are posted behind the layout in arrival order.
            field.set(OkHttpUtils.getInstance(), main);
            held.release(main);
            return controller.get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the callbacks posted to it until released to the real main-thread handler. */
    static final class HeldHandler extends Handler {
        private final List<Runnable> held = new ArrayList<>();

        HeldHandler() {
            // Tied to the main looper because a Handler needs a looper to be constructed, even
            // though this one never dispatches anything itself.
            super(Looper.getMainLooper());
        }

        @Override
        public synchronized boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Only the Runnable of the message is kept.
            held.add(msg.getCallback());
            return true;
        }

        /**
         * Posts the held callbacks to the given handler in the order they arrived; they run once
         * the main looper idles, and the list is not cleared.
         */
        synchronized void release(Handler to) {
            for (Runnable r : held) {
                to.post(r);
            }
        }
    }

    /** Taps a view guarded by NewIntentUtils' double-tap check, a while after any earlier tap. */
    static void tap(View view) {
        // Advancing the clock by one second first puts the tap well after any earlier tap, so
        // NewIntentUtils' guard lets it through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts through the window's root view so that lists inside fragments are found as well.
     */
    static int count(Activity activity, int recyclerId) {
        return count(activity.getWindow().getDecorView(), recyclerId);
    }

    static int count(View root, int recyclerId) {
        // Fails with a NullPointerException when the list has no adapter yet, so callers poll it
        // only after the data is expected.
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a button of the most recently shown dialog, then runs what the tap posted.
     */
    static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Turns the checked IOException into an AssertionError so that counts can be polled inside
     * Backend.await lambdas.
     */
    static int sent(String path) {
        try {
            return Backend.requests(path).size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String body(String path, int index) throws IOException {
        return Backend.requests(path).get(index)[4];
    }

    /** Lays a screen's list out and taps a row (or its view viewId, 0 for the row), as a finger does. */
    static void clickItem(Activity activity, int recyclerId, int position, int viewId) {
        clickItem(activity.getWindow().getDecorView(), recyclerId, position, viewId);
    }

    /**
     * RecyclerView makes rows only while laid out, so the list is measured and laid out at 480 by
     * 4000 before the view holder is looked up; idling afterwards runs what the click posted, such
     * as starting the next screen.
     */
    static void clickItem(View root, int recyclerId, int position, int viewId) {
        RecyclerView list = root.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /** The "me" tab's row opens a screen; returns the main screen with the tab shown. */
    static MainActivity mineTab() {
        // The tab is idled after the click so that its fragment is in place before the caller
        // looks for its rows.
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        return main;
    }

    @Test
    public void myWorksListEditAndDelete() throws IOException {
        // One work with type "3", the type that the edit screen below shows as its picture label.
        respond("User/workList", "{\"rows\":[{\"id\":\"7\",\"name\":\"Trip\",\"type\":\"3\",\"cover_pic\":\"c.jpg\"}]}");
        respond("User/workDetail", "{\"id\":\"7\",\"name\":\"Trip\",\"type\":\"3\",\"tag\":\"sea\",\"cover_pic\":\"c.jpg\","
                + "\"min_cover_pic\":\"m.jpg\",\"introduce\":\"intro\",\"max_count\":\"9\"}");
        respond("User/editWork", "\"\"");
        respond("User/delWork", "\"\"");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_works).performClick();
        OpeningWorksActivity works = next(main, OpeningWorksActivity.class);
        Backend.await(() -> count(works, R.id.rv_opening_works) == 1);

        // Row 0's more button opens a bottom dialog whose first button starts the edit screen.
        works.onMoreClick(0);
        clickDialog(R.id.tv_bottom_dialog_positive);
        OpeningWorksEditActivity edit = next(works, OpeningWorksEditActivity.class);
        Backend.await(() -> text(edit, R.id.et_works_name).equals("Trip"));
        assertEquals("照片", text(edit, R.id.et_type));
        // Submitting sends User/editWork with the loaded detail, keeping id "7" and min_cover_pic
        // "m.jpg", and closes the screen.
        tap(edit.findViewById(R.id.tv_submit));
        Backend.await(edit::isFinishing);
        String body = Backend.requests("User/editWork").get(0)[4];
        assertTrue(body, body.contains("\"id\": \"7\"") && body.contains("\"min_cover_pic\": \"m.jpg\""));

        works.onMoreClick(0);
        // The dialog's third button deletes the work; the wait for three User/workList requests
        // includes the list's earlier loads.
        clickDialog(R.id.tv_bottom_dialog_positive_three);
        Backend.await(() -> sent("User/workList") == 3);
        assertTrue(Backend.requests("User/delWork").get(0)[4].contains("\"id\": \"7\""));
    }

    /** My works list opened on the article work "7": its entries from the backend. */
    private static MyWorksArticleActivity myArticles() throws IOException {
        // Type "1" makes a tap on the work open the article screen, whose list asks for the
        // entries of work "7".
        respond("User/workList", "{\"rows\":[{\"id\":\"7\",\"name\":\"Notes\",\"type\":\"1\"}]}");
        respond("User/articleList", "{\"rows\":[{\"id\":\"70\",\"name\":\"First\",\"content\":\"Hello\","
                + "\"media_url\":\"p.jpg\",\"worksId\":\"7\"}]}");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_works).performClick();
        OpeningWorksActivity works = next(main, OpeningWorksActivity.class);
        Backend.await(() -> count(works, R.id.rv_opening_works) == 1);
        clickItem(works, R.id.rv_opening_works, 0, 0);
        MyWorksArticleActivity articles = next(works, MyWorksArticleActivity.class);
        // Returned only after the single entry is listed, so callers may act on row 0 right away.
        Backend.await(() -> count(articles, R.id.rlv_exclusive_services) == 1);
        return articles;
    }

    @Test
    public void workEntriesListedAndDeleted() throws IOException {
        respond("User/delArticle", "\"\"");
        MyWorksArticleActivity articles = myArticles();
        // The entries are asked for by work id in the query.
        assertTrue(body("User/articleList", 0), Backend.requests("User/articleList").get(0)[2].contains("work_id=7"));

        articles.onMoreClick(0);
        // The answer is replaced before the delete is confirmed, so the reload that follows it
        // shows no rows and the empty-state text.
        respond("User/articleList", "{\"rows\":[]}");
        clickDialog(R.id.tv_bottom_dialog_positive_two);
        Backend.await(() -> count(articles, R.id.rlv_exclusive_services) == 0);
        assertTrue(body("User/delArticle", 0).contains("\"id\": \"70\""));
        assertEquals(View.VISIBLE, articles.findViewById(R.id.no_detail_txt).getVisibility());
    }

    @Test
    public void workEntryEdited() throws IOException {
        respond("User/editArticle", "\"\"");
        MyWorksArticleActivity articles = myArticles();
        articles.onMoreClick(0);
        clickDialog(R.id.tv_bottom_dialog_positive);
        CreateMyWorksArticleActivity create = next(articles, CreateMyWorksArticleActivity.class);
        assertEquals("First", text(create, R.id.et_service_title));
        ((EditText) create.findViewById(R.id.et_service_title)).setText("Second");
        create.onRightClick(null);
        Backend.await(create::isFinishing);
        // Editing keeps the entry's id, work id and media and changes only the name.
        String body = body("User/editArticle", 0);
        assertTrue(body, body.contains("\"id\": \"70\"") && body.contains("\"work_id\": \"7\"")
                && body.contains("\"name\": \"Second\"") && body.contains("\"media_url\": \"p.jpg\""));
    }

    @Test
    public void workEntryDetailWithComments() throws IOException {
        // The article detail carries one comment by Ann with id "5".
        respond("User/getArticleInfo", "{\"id\":\"70\",\"name\":\"First\",\"content\":\"Hello\",\"comments\":"
                + "[{\"id\":\"5\",\"uid\":\"2\",\"u_name\":\"Ann\",\"content\":\"Nice\"}]}");
        respond("User/addArticleComment", "\"\"");
        MyWorksArticleActivity articles = myArticles();
        clickItem(articles, R.id.rlv_exclusive_services, 0, R.id.ll_my_service_layout);
        WorksArticleDetailActivity detail = next(articles, WorksArticleDetailActivity.class);
        Backend.await(() -> count(detail, R.id.rlv_article_comment_list) == 1);
        assertEquals("First", text(detail, R.id.tv_service_title));
        assertEquals("Hello", text(detail, R.id.tv_service_content));

        // Replying to comment 0 opens the comment screen with a hint that names Ann.
        detail.onPinglunClick(0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CommentArticleActivity comment = Robolectric.buildActivity(CommentArticleActivity.class, intent).setup().get();
        assertEquals("回复:@Ann", ((EditText) comment.findViewById(R.id.edit_comment)).getHint().toString());
        ((EditText) comment.findViewById(R.id.edit_comment)).setText("Thanks");
        tap(comment.findViewById(R.id.btn_send_comment));
        Backend.await(comment::isFinishing);
        String body = body("User/addArticleComment", 0);
        // The reply is sent for article "70" with parent_comment_id "5", the id of the comment
        // replied to.
        assertTrue(body, body.contains("\"id\": \"70\"") && body.contains("\"parent_comment_id\": \"5\""));
        // Handing back a RESULT_OK makes the detail screen load the article again, so
        // getArticleInfo is requested a second time.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> sent("User/getArticleInfo") == 2);
    }

    @Test
    public void workInfoWithLikers() throws IOException {
        respond("User/workDetail", "{\"id\":\"7\",\"name\":\"Notes\",\"like_status\":\"0\"}");
        respond("User/getWorkInfo", "{\"name\":\"Notes\",\"introduce\":\"About\",\"tag\":\"a,b\",\"max_count\":\"9\","
                + "\"article_count\":\"2\",\"like_user_list\":[{\"id\":\"2\",\"name\":\"Ann\"}]}");
        // The article screen is built straight from its extras instead of through the works list.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyWorksArticleActivity.class)
                .putExtra("workId", "7").putExtra("workName", "Notes");
        MyWorksArticleActivity articles = Robolectric.buildActivity(MyWorksArticleActivity.class, start).setup().get();
        articles.onRightTwoClick(null);
        // The info screen shows its data in pager pages, so it is laid out before the answers
        // land.
        WorksInfoActivity info = nextLaidOut(articles, WorksInfoActivity.class);
        Backend.await(() -> text(info, R.id.tv_works_info_name).equals("Notes"));
        // max_count "9" and article_count "2" are shown as "共9/2".
        assertEquals("共9/2", text(info, R.id.tv_works_info_count));
        // The comma-separated tags "a,b" are shown with a tab between them.
        assertEquals("a\tb", text(info, R.id.tv_works_info_tag_1));
        assertEquals("About", text(info, R.id.tv_works_info_message));
        assertEquals(1, count(info, R.id.rlv_works_info_likes));
        assertTrue(Backend.requests("User/getWorkInfo").get(0)[2].contains("id=7"));
    }

    @Test
    public void commentsOnMyWorks() throws IOException {
        // A single comment message of type "1" about article "70" of work "7", whose own type is
        // "1".
        respond("User/commentMessageList", "[{\"type\":\"1\",\"article_id\":\"70\",\"work_id\":\"7\",\"work_type\":\"1\","
                + "\"u_name\":\"Ann\",\"content\":\"Nice\"}]");
        respond("User/setAllMessageRead", "\"\"");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_works_comment).performClick();
        CommentWorksListActivity comments = next(main, CommentWorksListActivity.class);
        // Opening the list both loads the messages and marks them all read, each request with
        // type=1.
        Backend.await(() -> count(comments, R.id.rlv_comment) == 1 && sent("User/setAllMessageRead") == 1);
        assertTrue(Backend.requests("User/commentMessageList").get(0)[2].contains("type=1"));
        assertTrue(Backend.requests("User/setAllMessageRead").get(0)[2].contains("type=1"));

        // Tapping the message opens the article detail with the ids taken from the message.
        clickItem(comments, R.id.rlv_comment, 0, 0);
        Intent intent = shadowOf(comments).getNextStartedActivity();
        assertEquals(WorksArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("70", intent.getStringExtra("worksArticleId"));
        assertEquals("7", intent.getStringExtra("worksId"));
    }

    @Test
    public void likedWorksOpenAndUnlike() throws IOException {
        // A liked work of type "3" by user "2", which opens the picture screen.
        respond("User/likeWorkList", "{\"rows\":[{\"id\":\"8\",\"name\":\"Sea\",\"type\":\"3\",\"author_id\":\"2\"}]}");
        respond("User/workDetail", "{\"id\":\"8\",\"name\":\"Sea pictures\",\"like_status\":\"1\"}");
        respond("User/articleList", "{\"rows\":[]}");
        respond("User/likeWorkStatus", "\"\"");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_like).performClick();
        idle();
        main.findViewById(R.id.rl_like_exclusive_services).performClick();
        LikeWorksActivity liked = next(main, LikeWorksActivity.class);
        Backend.await(() -> count(liked, R.id.rlv_exclusive_services) == 1);

        clickItem(liked, R.id.rlv_exclusive_services, 0, 0);
        MyWorksPicActivity pics = next(liked, MyWorksPicActivity.class);
        // The title comes from the work-detail answer rather than from the list row, which is why
        // it reads "Sea pictures" and not "Sea".
        Backend.await(() -> ((TextView) pics.findViewById(R.id.o_tv_title)).getText().toString().equals("Sea pictures"));
        // like_status "1" makes the right button send status "0" for work "8".
        pics.onRightClick(null);
        Backend.await(() -> sent("User/likeWorkStatus") == 1);
        String body = body("User/likeWorkStatus", 0);
        assertTrue(body, body.contains("\"id\": \"8\"") && body.contains("\"status\": \"0\""));
    }

    /** The view of the profile's page of the given type. */
    static View page(OtherPersonalActivity profile, Class<?> type) {
        // Returns the view of the first fragment of the type found, so the page must already be
        // attached.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** User "2"'s profile, as their avatar opens it, turned to the tab at page. */
    static OtherPersonalActivity profileTab(int page) throws IOException {
        // The profile needs this answer before its pager gets an adapter.
        respond("Share/publicShare", "{\"uid\":\"2\",\"nickname\":\"Ann\",\"fstatus\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonalActivity.class).putExtra("UID", "2");
        OtherPersonalActivity profile = Robolectric.buildActivity(OtherPersonalActivity.class, intent).setup().get();
        ViewPager pager = profile.findViewById(R.id.viewpager);
        Backend.await(() -> pager.getAdapter() != null);
        // Turning the pager and idling attaches the page, and its fragment then loads its data.
        pager.setCurrentItem(page);
        idle();
        return profile;
    }

    @Test
    public void aUsersWorksTab() throws IOException {
        respond("User/workList", "{\"rows\":[{\"id\":\"8\",\"name\":\"Sea\",\"type\":\"1\",\"is_like\":\"1\"}]}");
        // Page 2 of the profile is the works list.
        OtherPersonalActivity profile = profileTab(2);
        View tab = page(profile, WorksListFragment.class);
        Backend.await(() -> count(tab, R.id.rv_works) == 1);
        // The list is asked for with the profile owner's uid.
        assertTrue(Backend.requests("User/workList").get(0)[2].contains("uid=2"));

        clickItem(tab, R.id.rv_works, 0, 0);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyWorksArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("workId"));
        // is_like "1" on the row becomes the isLike extra, and the screen opens with isEdit false
        // because the work is another user's.
        assertTrue(intent.getBooleanExtra("isLike", false));
        assertFalse(intent.getBooleanExtra("isEdit", true));
    }

    /** A picture picked in the app's picture selector, as a file on the device. */
    static Intent pickedPicture(Activity picker, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Three bytes are enough for a file the picker can point at and the upload can read.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        // The Q path is set to the same file, so whichever path the screen reads leads to it.
        media.setMimeType("image/jpeg");
        // the upload's temporary keys are fetched afresh for this test's application
        TXCosUploadFileUtils.cosXmlService = null;
        respond("Files/getTemKeys", "{\"credentials\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\"},"
                + "\"startTime\":\"1\",\"expiredTime\":\"4000000000\"}");
        // The media list is wrapped in the Intent form the picture selector returns.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void pictureEntryAdded() throws IOException {
        respond("User/workList", "{\"rows\":[{\"id\":\"7\",\"name\":\"Trip\",\"type\":\"3\"}]}");
        respond("User/articleList", "{\"rows\":[]}");
        respond("User/addArticle", "\"\"");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_works).performClick();
        OpeningWorksActivity works = next(main, OpeningWorksActivity.class);
        Backend.await(() -> count(works, R.id.rv_opening_works) == 1);
        clickItem(works, R.id.rv_opening_works, 0, 0);
        MyWorksPicActivity pics = next(works, MyWorksPicActivity.class);
        // The pictures screen loads its entries on start, and the test waits for that request
        // before tapping.
        Backend.await(() -> sent("User/articleList") == 1);

        pics.onRightClick(null);
        Intent toCreate = shadowOf(pics).getNextStartedActivity();
        CreateMyWorksPicActivity create = Robolectric.buildActivity(CreateMyWorksPicActivity.class, toCreate).setup().get();
        create.onRightClick(null);
        // Sending with no picture chosen is refused with a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.ibtn_picture).performClick();
        Intent toPicker = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(toPicker, Activity.RESULT_OK, pickedPicture(create, "sea.jpg"));
        ((EditText) create.findViewById(R.id.et_pic_content)).setText("Waves");
        create.onRightClick(null);
        Backend.await(create::isFinishing);
        String body = body("User/addArticle", 0);
        // The media URL must end in the uploaded file's name, whatever path comes before it.
        assertTrue(body, body.contains("\"work_id\": \"7\"") && body.contains("\"content\": \"Waves\"")
                && body.matches("(?s).*\"media_url\": \"[^\"]*sea\\.jpg\".*"));

        // Returning RESULT_OK from the create screen makes the pictures list load again.
        shadowOf(pics).receiveResult(toCreate, Activity.RESULT_OK, null);
        Backend.await(() -> sent("User/articleList") == 2);
    }

    @Test
    public void workFormsRefuseMissingFields() throws IOException {
        // With no works, the list shows its empty-state text.
        respond("User/workList", "{\"rows\":[]}");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_works).performClick();
        OpeningWorksActivity works = next(main, OpeningWorksActivity.class);
        // The test waits for the second User/workList request before checking the empty state.
        Backend.await(() -> sent("User/workList") == 2);
        assertEquals(View.VISIBLE, works.findViewById(R.id.no_detail_txt).getVisibility());

        works.onRightClick(null);
        OpeningWorksEditActivity edit = next(works, OpeningWorksEditActivity.class);
        tap(edit.findViewById(R.id.tv_submit));
        // Each missing field is refused with its own toast in order: content, then name, then
        // tags.
        assertEquals("请设置作品内容", ShadowToast.getTextOfLatestToast());

        tap(edit.findViewById(R.id.rl_edit_works_name));
        Intent toName = shadowOf(edit).getNextStartedActivity();
        OpeningWorksConfirmActivity name = Robolectric.buildActivity(OpeningWorksConfirmActivity.class, toName).setup().get();
        name.onRightClick(null);
        assertEquals("请填写作品名", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_set_works_name)).setText("Trip");
        name.onRightClick(null);
        // The name screen's result is handed back by hand, since the screens are built separately.
        shadowOf(edit).receiveResult(toName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("Trip", text(edit, R.id.et_works_name));
        tap(edit.findViewById(R.id.tv_submit));
        assertEquals("请设置作品标签", ShadowToast.getTextOfLatestToast());

        tap(edit.findViewById(R.id.rl_edit_content_num));
        Intent toCount = shadowOf(edit).getNextStartedActivity();
        OpeningWorksConfirmActivity number = Robolectric.buildActivity(OpeningWorksConfirmActivity.class, toCount).setup().get();
        ((EditText) number.findViewById(R.id.et_set_works_num)).setText("400");
        assertEquals("内容数量最多设置365个", ShadowToast.getTextOfLatestToast());
        number.onRightClick(null);
        assertEquals("请填写正确的内容数量", ShadowToast.getTextOfLatestToast());
        // None of the refusals ever reaches the backend.
        assertTrue(Backend.requests("User/addWork").isEmpty());
    }

    @Test
    public void videoEntryUploadedInTheBackground() throws IOException {
        respond("User/addArticle", "\"\"");
        respond("User/articleList", "{\"rows\":[]}");
        MainActivity main = Backend.startMain();
        Intent start = new Intent(main, MyWorksVideoActivity.class).putExtra("workId", "9").putExtra("workName", "Clips")
                .putExtra("isEdit", true);
        MyWorksVideoActivity videos = Robolectric.buildActivity(MyWorksVideoActivity.class, start).setup().get();
        videos.onRightClick(null);
        Intent toCreate = shadowOf(videos).getNextStartedActivity();
        CreateMyWorksVideoActivity create = Robolectric.buildActivity(CreateMyWorksVideoActivity.class, toCreate).setup().get();
        create.findViewById(R.id.ibtn_video).performClick();
        Intent toPicker = shadowOf(create).getNextStartedActivity();
        Intent picked = pickedPicture(create, "clip.mp4");
        // The path the selector result carries is read back, so that the shadow retriever is
        // primed for exactly that path.
        String path = PictureSelector.obtainMultipleResult(picked).get(0).getPath();
        ShadowMediaMetadataRetriever.addFrame(path, 0L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The frame and a duration of 3000 ms give the screen a thumbnail and a length for the
        // picked clip.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        shadowOf(create).receiveResult(toPicker, Activity.RESULT_OK, picked);
        ((EditText) create.findViewById(R.id.et_video_content)).setText("Surf");
        create.onRightClick(null);
        // The screen finishes as soon as send is pressed, while the upload and the User/addArticle
        // request follow later.
        assertTrue(create.isFinishing());

        Backend.await(() -> sent("User/addArticle") == 1);
        String body = body("User/addArticle", 0);
        assertTrue(body, body.contains("\"work_id\": \"9\"") && body.contains("\"content\": \"Surf\"")
                && body.matches("(?s).*\"media_url\": \"[^\"]*clip\\.mp4\".*"));
    }

    @Test
    public void pictureEntryDetailWithComments() throws IOException {
        respond("User/workList", "{\"rows\":[{\"id\":\"7\",\"name\":\"Trip\",\"type\":\"3\"}]}");
        // The entry's width and height are 400 and 300 in the list answer.
        respond("User/articleList", "{\"rows\":[{\"id\":\"71\",\"content\":\"Sunset\",\"media_url\":\"x/s.jpg\","
                + "\"min_media_url\":\"x/s.jpg\",\"width\":\"400\",\"height\":\"300\"}]}");
        respond("User/getArticleInfo", "{\"id\":\"71\",\"content\":\"Sunset\",\"author_name\":\"Me\",\"comments\":"
                + "[{\"id\":\"5\",\"uid\":\"2\",\"u_name\":\"Ann\",\"content\":\"Wow\"}]}");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_works).performClick();
        OpeningWorksActivity works = next(main, OpeningWorksActivity.class);
        Backend.await(() -> count(works, R.id.rv_opening_works) == 1);
        clickItem(works, R.id.rv_opening_works, 0, 0);
        MyWorksPicActivity pics = next(works, MyWorksPicActivity.class);
        Backend.await(() -> count(pics, R.id.rlv_exclusive_services) == 1);

        clickItem(pics, R.id.rlv_exclusive_services, 0, R.id.rl_works_pic_item);
        ActivityController<WorksPicDetailActivity> controller = nextController(pics, WorksPicDetailActivity.class);
        WorksPicDetailActivity detail = controller.get();
        assertEquals("Sunset", text(detail, R.id.tv_works_pic_content));
        // the answer that comes while the screen is in the background opens nothing
        detail.findViewById(R.id.rl_works_pic_detail_comment).performClick();
        controller.pause().stop();
        Backend.await(() -> sent("User/getArticleInfo") == 1);
        // The answer that arrived while the screen was stopped did not add the "Comment" sheet.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("Comment"));
        controller.start().resume();
        detail.findViewById(R.id.rl_works_pic_detail_comment).performClick();
        // After resuming, a second tap opens the sheet, tagged "Comment", which holds the single
        // comment.
        Backend.await(() -> detail.getSupportFragmentManager().findFragmentByTag("Comment") != null);
        View sheet = detail.getSupportFragmentManager().findFragmentByTag("Comment").getView();
        assertEquals(1, count(sheet, R.id.rv_pic_detail_comment));
        assertTrue(Backend.requests("User/getArticleInfo").get(0)[2].contains("id=71"));
    }
}
