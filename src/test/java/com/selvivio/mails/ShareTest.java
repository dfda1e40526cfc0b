/*
 * Drives the app's share feed under Robolectric, from the home tab through every screen a tap on
 * the feed opens. Each test hands Backend a canned JSON reply per API path, starts MainActivity
 * and waits with Backend.await until a list or view reaches the expected state. It then clicks
 * views and checks both the UI and the requests Backend recorded for a path. A started screen is
 * not run by itself: the test takes its Intent from shadowOf(...).getNextStartedActivity(), builds
 * the activity with Robolectric and passes any result back by hand with receiveResult. setUp
 * resets Backend, logs user 1 in and clears the tap guard's memory; settle runs after every test.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.ui.activity.CommentListActivity;
import com.selvivio.mails.ui.activity.CommentShareActivity;
import com.selvivio.mails.ui.activity.CreateShareActivity;
import com.selvivio.mails.ui.activity.ImagePagerActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.MessageActivity;
import com.selvivio.mails.ui.activity.MyShareActivity;
import com.selvivio.mails.ui.activity.SelectVideoCoverActivity;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.activity.ShareLikeImagePagerActivity;
import com.selvivio.mails.ui.activity.TopicDetailActivity;
import com.selvivio.mails.ui.activity.VideoPlayerNewActivity;
import com.selvivio.mails.ui.fragment.MainFragment;
import com.selvivio.mails.ui.fragment.MineFragment;
import com.selvivio.mails.ui.fragment.ShareListFragment;
import com.selvivio.mails.utils.NewIntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share feed on the home tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Prefix of a success envelope that stops after "data": so each caller appends the data value
     * and one more closing brace, e.g. OK + "[]}" gives {"code":200,"msg":"ok","data":[]}.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":";

    @After
    public void settle() {
        // Runs after each test whether it passed or failed, because of @After.
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        // Reset comes first so replies and recorded requests from an earlier test cannot leak into
        // this one.
        Backend.reset();
        Backend.logIn("1");
        // Shares built with uid "1" then belong to the logged-in user, which the delete test
        // relies on to find rl_delete on its rows.
        MyApplication.getInstance().setProperty("USER_ID", "1");
        // each test has a new clock: the double-tap guard forgets the last test's taps
        Field last = NewIntentUtils.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE lies far in the past, yet subtracting it from the current time
        // still fits in a long, while subtracting Long.MIN_VALUE itself would overflow.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** The requests for a path (for await conditions). */
    private static List<String[]> sent(String path) {
        // Wraps the checked IOException in an AssertionError so this can be called inside the
        // lambdas given to Backend.await, which cannot throw checked exceptions.
        try {
            return Backend.requests(path);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds one feed row as JSON with id and sid both set to sid, nickname "N" plus uid,
     * ispinglun "1", iszhuan "0" and an empty reponds array; tests change it with String.replace
     * on these exact key texts, e.g. iszhuan to "1" or new keys spliced in before "uid" or
     * "reponds".
     */
    private static String share(String sid, String uid, String title) {
        return "{\"id\":\"" + sid + "\",\"sid\":\"" + sid + "\",\"uid\":\"" + uid + "\",\"nickname\":\"N" + uid
                + "\",\"title\":\"" + title + "\",\"ctime\":\"1700000000\",\"ispinglun\":\"1\",\"iszhuan\":\"0\",\"reponds\":[]}";
    }

    /**
     * Returns the first child fragment of the given class, failing the test when none is attached.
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
     * The feed is the ShareListFragment nested inside MainFragment, so it takes two lookups: the
     * activity's fragments, then MainFragment's children.
     */
    private static ShareListFragment feed(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return child(f, ShareListFragment.class);
            }
        }
        throw new AssertionError("no MainFragment");
    }

    /**
     * RecyclerView only creates view holders for positions it has laid out, so the list is
     * measured and laid out at exactly 480 by 4000 pixels first; a position outside that height
     * gives a null holder and the .itemView call throws. The list is laid out again on every call,
     * which picks up adapter changes made since the last one.
     */
    private static View row(RecyclerView list, int adapterPosition) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    @Test
    public void feedShowsSharesUnreadCountAndDeletesTheTappedShare() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"2\",\"rows\":[" + share("11", "1", "first")
                + "," + share("12", "1", "second") + "]}}");
        Backend.respond("Share/getNoreadnum", OK + "{\"noread\":\"3\"}}");
        Backend.respond("Share/detele_share", OK + "[]}");
        MainActivity main = Backend.startMain();
        ShareListFragment feed = feed(main);
        RecyclerView list = feed.getView().findViewById(R.id.rlv_share_list);
        // Two shares give three items, because position 0 is the header that holds the unread
        // banner; share rows start at position 1.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        TextView unread = row(list, 0).findViewById(R.id.tv_new_message);
        // The header text is set after the separate Share/getNoreadnum reply arrives, so it is
        // awaited rather than read at once.
        Backend.await(() -> "有3条新消息".contentEquals(unread.getText()));
        assertEquals("first", ((TextView) row(list, 1).findViewById(R.id.tv_item_content)).getText().toString());

        // delete the second share (row 2, after the header)
        row(list, 2).findViewById(R.id.rl_delete).performClick();
        // The delete tap asks for confirmation in a dialog; only its positive button sends the
        // request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Field 2 of the first recorded Share/detele_share request holds the sid of the share at
        // row 2, the second share.
        assertTrue(Backend.requests("Share/detele_share").get(0)[2].contains("sid=12"));
        // After the delete, row 1 still shows the first share, so the removed row was the tapped
        // one and not simply the last one.
        assertEquals("first", ((TextView) row(list, 1).findViewById(R.id.tv_item_content)).getText().toString());
    }

    @Test
    public void commentOnAShareAddsItToTheFeedRow() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[" + share("11", "2", "first") + "]}}");
        Backend.respond("Share/respond", OK + "{\"id\":\"99\",\"uid\":\"1\",\"nickname\":\"Me\",\"content\":\"nice\"}}");
        MainActivity main = Backend.startMain();
        RecyclerView list = feed(main).getView().findViewById(R.id.rlv_share_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);

        row(list, 1).findViewById(R.id.rl_comment).performClick();
        // With iszhuan "0", rl_comment opens the comment screen directly and passes the share id
        // in the "SID" extra; compare the relay test, where the same tap opens a dialog.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("11", open.getStringExtra("SID"));
        CommentShareActivity comment = Robolectric.buildActivity(CommentShareActivity.class, open).setup().get();
        ((EditText) comment.findViewById(R.id.edit_comment)).setText("nice");
        comment.findViewById(R.id.btn_send_comment).performClick();
        Backend.await(comment::isFinishing);
        // Field 4 holds the request body as text, formatted with a space after each colon, so
        // matches here and below include it.
        assertTrue(Backend.requests("Share/respond").get(0)[4].contains("\"sid\": \"11\""));

        // The comment screen's result is delivered to MainActivity by hand; idling the main looper
        // then runs the posted work before the row's comment list is read.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView comments = row(list, 1).findViewById(R.id.rlv_comment_list);
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void relayingARelayableShareSendsItToTheFeed() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":["
                + share("11", "2", "first").replace("\"iszhuan\":\"0\"", "\"iszhuan\":\"1\"") + "]}}");
        Backend.respond("Share/relay", OK + "{}}");
        MainActivity main = Backend.startMain();
        RecyclerView list = feed(main).getView().findViewById(R.id.rlv_share_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);

        row(list, 1).findViewById(R.id.rl_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_forward_to_share).performClick();
        Backend.await(() -> !sent("Share/relay").isEmpty());
        String body = Backend.requests("Share/relay").get(0)[4];
        // The relay body carries the share's sid 11 and "from" 2, the uid of the share's author.
        assertTrue(body, body.contains("\"sid\": \"11\"") && body.contains("\"from\": \"2\""));
    }

    /** The share editor as the home tab's write button opens it on the share page. */
    private static CreateShareActivity openEditor(MainActivity main) {
        // The last MainFragment found is used; the write button is pressed through onRightClick
        // with a null view, and the started Intent must name CreateShareActivity before that
        // activity is built from it.
        MainFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        home.onRightClick(null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateShareActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CreateShareActivity.class, open).setup().get();
    }

    /** Picks one file in the gallery the editor's add cell opens. */
    private static void pick(CreateShareActivity create, File file, String mimeType) {
        // Position 0 of the editor's picture grid is the cell with btn_add_pic; its tap starts the
        // gallery, whose Intent is captured so the pick can be answered.
        RecyclerView grid = create.findViewById(R.id.rlv_receipt_pics);
        row(grid, 0).findViewById(R.id.btn_add_pic).performClick();
        Intent gallery = shadowOf(create).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        media.setMimeType(mimeType);
        // Both the path and the Android Q path point at the same file, and the list goes back
        // through PictureSelector.putIntentResult, the shape the editor reads from the gallery's
        // result.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * Reply to Files/getTemKeys with a start time, an expiry time and a credentials object; the
     * tests that upload a file give it before Share/add is sent.
     */
    private static final String KEYS = OK + "{\"startTime\":\"1\",\"expiredTime\":\"4000000000\","
            + "\"credentials\":{\"sessionToken\":\"t\",\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\"}}}";

    @Test
    public void createATextShareWithATopicForFriendsOnly() throws IOException {
        Backend.respond("Share/add", OK + "[]}");
        MainActivity main = Backend.startMain();
        CreateShareActivity create = openEditor(main);
        ((EditText) create.findViewById(R.id.et_share_content)).setText("#Travel off we go");
        // One tap on share_type_layout switches the share so that the body carries type "1"; the
        // tap is what produces that value here.
        create.findViewById(R.id.share_type_layout).performClick();
        create.onRightClick(null);
        Backend.await(create::isFinishing);
        String body = Backend.requests("Share/add").get(0)[4];
        assertTrue(body, body.contains("\"type\": \"1\"") && body.contains("\"talkName\": \"#Travel\""));
        // The editor finishes with RESULT_OK after Share/add succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void createAnImageShareUploadsTheImageFirst() throws IOException {
        Backend.respond("Files/getTemKeys", KEYS);
        Backend.respond("Share/add", OK + "[]}");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 30 by 20 PNG is written to the app's cache so the picked file exists and can
            // be uploaded.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Backend.startMain();
        CreateShareActivity create = openEditor(main);
        pick(create, image, "image/png");
        create.onRightClick(null);
        Backend.await(create::isFinishing);
        String body = Backend.requests("Share/add").get(0)[4];
        // The uploaded image's name, view.png, ends up in the Share/add body together with type
        // "2".
        assertTrue(body, body.contains("view.png") && body.contains("\"type\": \"2\""));
    }

    @Test
    public void createAVideoShareGoesThroughTheUploadQueue() throws IOException {
        Backend.respond("Files/getTemKeys", KEYS);
        Backend.respond("Share/add", OK + "[]}");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Eight bytes that start like an MP4 header; the clip's length and frames come from the
        // shadow registered below, not from the file's contents.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // the device's media stack: the clip's length and its first frame (the cover)
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Frame 0 is the only frame registered, and it is what the cover screen offers and saves.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        MainActivity main = Backend.startMain();
        CreateShareActivity create = openEditor(main);
        pick(create, video, "video/mp4");

        // the cover is picked from the clip's frames
        create.findViewById(R.id.tv_select_video_cover).performClick();
        Intent choose = shadowOf(create).getNextStartedActivity();
        SelectVideoCoverActivity cover = Robolectric.buildActivity(SelectVideoCoverActivity.class, choose).setup().get();
        cover.onRightClick(null);
        Backend.await(cover::isFinishing);
        // The cover screen returns the path of the saved cover in "videoCoverPath", and that file
        // must exist.
        assertTrue(new File(shadowOf(cover).getResultIntent().getStringExtra("videoCoverPath")).isFile());
        shadowOf(create).receiveResult(choose, Activity.RESULT_OK, shadowOf(cover).getResultIntent());

        ((EditText) create.findViewById(R.id.et_share_content)).setText("my clip");
        create.onRightClick(null);
        // The editor finishes right away when sending a video, before Share/add is sent; the
        // request follows later, so it is awaited on the recorded requests and not on the
        // activity.
        assertTrue(create.isFinishing());
        Backend.await(() -> !sent("Share/add").isEmpty());
        String body = Backend.requests("Share/add").get(0)[4];
        assertTrue(body, body.contains("clip.mp4") && body.contains("\"type\": \"2\""));
    }

    @Test
    public void aVideoTakenOutLeavesATextShare() throws IOException {
        // No temp keys reply is given: once the video is removed, nothing should need uploading.
        Backend.respond("Share/add", OK + "[]}");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        CreateShareActivity create = openEditor(Backend.startMain());
        pick(create, video, "video/mp4");
        create.findViewById(R.id.iv_video_delete).performClick();
        ((EditText) create.findViewById(R.id.et_share_content)).setText("just text");
        create.onRightClick(null);
        Backend.await(() -> !sent("Share/add").isEmpty());
        String body = Backend.requests("Share/add").get(0)[4];
        // The body must not name the removed clip, so iv_video_delete dropped the pick and the
        // share goes out as text.
        assertFalse(body, body.contains("clip.mp4"));
    }

    /** The feed on the home tab after it has loaded its rows. */
    private static RecyclerView loadedFeed(MainActivity main, int rows) {
        // Waits for rows plus one items, one extra for the header at position 0.
        RecyclerView list = feed(main).getView().findViewById(R.id.rlv_share_list);
        Backend.await(() -> list.getAdapter().getItemCount() == rows + 1);
        return list;
    }

    @Test
    public void aTopicLinkInAShareOpensTheTopicsLatestRelayedAndMineLists() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":["
                + share("11", "2", "#Travel off we go").replace("\"uid\"", "\"talk_id\":\"5\",\"talk_name\":\"Travel\",\"uid\"") + "]}}");
        Backend.respond("Share/talkDetail", OK + "{\"total\":\"2\",\"rows\":[" + share("21", "3", "#Travel too")
                + "," + share("22", "3", "#Travel three") + "]}}");
        MainActivity main = Backend.startMain();
        RecyclerView list = loadedFeed(main, 1);
        TextView text = row(list, 1).findViewById(R.id.tv_item_content);
        // The first ClickableSpan in the row's text is the topic link; clicking it starts the
        // topic screen with "topicId" 5.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("topicId"));

        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        // The topic screen asks Share/talkDetail three times, once per list, and each body names
        // topic id 5.
        Backend.await(() -> sent("Share/talkDetail").size() == 3);
        String types = "";
        for (String[] r : sent("Share/talkDetail")) {
            assertTrue(r[4], r[4].contains("\"id\": \"5\""));
            // The regex keeps only the digit after the last "type": in each body, so three bodies
            // add up to a string such as "123" in any order, and the check below needs all three
            // digits.
            types += r[4].replaceAll("(?s).*\"type\": \"(\\d)\".*", "$1");
        }
        assertTrue(types, types.contains("1") && types.contains("2") && types.contains("3"));
        RecyclerView latest = topic.findViewById(R.id.rlv_topic);
        // The latest list shows the two shares in the talkDetail reply.
        Backend.await(() -> latest.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSharesDetailShowsItWithAllItsComments() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[" + share("11", "2", "first") + "]}}");
        Backend.respond("Share/detail", OK + share("11", "2", "first").replace("\"reponds\":[]",
                "\"reponds\":[{\"id\":\"c1\",\"uid\":\"3\",\"nickname\":\"Cy\",\"content\":\"wow\"},"
                        + "{\"id\":\"c2\",\"uid\":\"4\",\"nickname\":\"Di\",\"content\":\"yes\"}]") + "}");
        MainActivity main = Backend.startMain();
        RecyclerView list = loadedFeed(main, 1);
        // A tap on a row's content area opens the share's detail screen.
        row(list, 1).findViewById(R.id.ll_content_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), open.getComponent().getClassName());
        ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class, open).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rlv_comment);
        // The detail's comment list is filled from the two reponds entries in the Share/detail
        // reply, and the share itself is shown alone in rlv_share.
        Backend.await(() -> comments.getAdapter().getItemCount() == 2);
        // The detail request passes the share's sid 11 in field 2.
        assertTrue(sent("Share/detail").get(0)[2].contains("sid=11"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rlv_share)).getAdapter().getItemCount());
    }

    @Test
    public void theUnreadBannerOpensTheMessagesAndMarksThemRead() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[" + share("11", "1", "first") + "]}}");
        Backend.respond("Share/getNoreadnum", OK + "{\"noread\":\"1\"}}");
        Backend.respond("Share/unreadMessage", OK + "[{\"tid\":\"11\",\"nickname\":\"Cy\",\"content\":\"wow\",\"type\":\"1\"}]}");
        Backend.respond("Share/readMessage", OK + "[]}");
        MainActivity main = Backend.startMain();
        RecyclerView list = loadedFeed(main, 1);
        View banner = row(list, 0).findViewById(R.id.rl_unread_message);
        // The banner is awaited because it only shows once Share/getNoreadnum has answered with a
        // count of 1.
        Backend.await(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rlv_message);
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        // Opening the messages loads the single unread entry and also sends Share/readMessage.
        Backend.await(() -> !sent("Share/readMessage").isEmpty());
    }

    @Test
    public void myShareListsTheUsersOwnShares() throws IOException {
        Backend.respond("Share/myShares", OK + "{\"total\":\"2\",\"rows\":[" + share("11", "1", "mine")
                + "," + share("12", "1", "mine too") + "]}}");
        MainActivity main = Backend.startMain();
        MineFragment mine = null;
        // The last MineFragment found among MainActivity's fragments is used for the mine tab's
        // share entry.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        mine.getView().findViewById(R.id.rl_mine_share).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), open.getComponent().getClassName());
        MyShareActivity my = Robolectric.buildActivity(MyShareActivity.class, open).setup().get();
        RecyclerView rows = my.findViewById(R.id.rlv_my_share);
        // The check is at least two items, not exactly two, so the list may show more items
        // besides the two shares in the reply.
        Backend.await(() -> rows.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void aSharesImageOpensInThePagerAndCanBeLiked() throws IOException {
        // The first share has two images; the second has like_type "1", zhuanfaname "Cy", one
        // image and an empty title.
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[" + share("11", "2", "look").replace("\"reponds\"",
                "\"images\":[{\"id\":\"p1\",\"url\":\"img.example/a.jpg\"},{\"id\":\"p2\",\"url\":\"img.example/b.jpg\"}],\"reponds\"")
                + "," + share("12", "2", "").replace("\"reponds\"", "\"like_type\":\"1\",\"zhuanfaname\":\"Cy\","
                + "\"images\":[{\"id\":\"p3\",\"url\":\"img.example/c.jpg\"}],\"reponds\"") + "]}}");
        Backend.respond("Like/picsdetail", OK + "{\"nickname\":\"Bob\",\"is_like\":\"0\",\"fb_uid\":\"2\"}}");
        Backend.respond("Like/imagestatus", OK + "[]}");
        MainActivity main = Backend.startMain();
        RecyclerView list = loadedFeed(main, 2);
        RecyclerView pictures = row(list, 1).findViewById(R.id.rlv_pictures);
        // Picture position 1 is the first share's second image, so the pager asks Like/picsdetail
        // about pid p2.
        row(pictures, 1).findViewById(R.id.iv_image).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), open.getComponent().getClassName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
        Backend.await(() -> !sent("Like/picsdetail").isEmpty());
        assertTrue(sent("Like/picsdetail").get(0)[4].contains("\"pid\": \"p2\""));
        TextView name = pager.findViewById(R.id.tv_user_name);
        Backend.await(() -> "Bob".contentEquals(name.getText()));

        // is_like "0" in the reply means the tap sends a like, status "1", for the same picture
        // p2.
        pager.findViewById(R.id.ibtn_like).performClick();
        Backend.await(() -> !sent("Like/imagestatus").isEmpty());
        String body = sent("Like/imagestatus").get(0)[4];
        assertTrue(body, body.contains("\"status\": \"1\"") && body.contains("\"pid\": \"p2\""));

        // a share of someone's liked pictures opens them with its text and where they came from
        RecyclerView liked = row(list, 2).findViewById(R.id.rlv_pictures);
        // A second of main-looper time passes before the next opening tap, so the two taps that
        // open pagers are not close together for the double-tap guard reset in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(liked, 0).findViewById(R.id.iv_image).performClick();
        Intent openLiked = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareLikeImagePagerActivity.class.getName(), openLiked.getComponent().getClassName());
        ShareLikeImagePagerActivity likedPager = Robolectric.buildActivity(ShareLikeImagePagerActivity.class, openLiked).setup().get();
        // A share with like_type "1" opens the other pager, whose title ends with the zhuanfaname
        // Cy.
        assertEquals("转发自Cy", ((TextView) likedPager.findViewById(R.id.tv_image_title)).getText().toString());
    }

    @Test
    public void aSharesVideoPlaysInTheViewerAndCanBeLiked() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[" + share("11", "2", "watch").replace("\"reponds\"",
                "\"video_url\":{\"id\":\"v1\",\"url\":\"video.example/v.mp4\",\"cover_map\":\"video.example/v.jpg\"},\"reponds\"") + "]}}");
        Backend.respond("Like/videodetail", OK + "{\"nickname\":\"Bob\",\"is_like\":\"1\",\"fb_uid\":\"2\"}}");
        Backend.respond("Like/videostatus", OK + "[]}");
        MainActivity main = Backend.startMain();
        RecyclerView list = loadedFeed(main, 1);
        row(list, 1).findViewById(R.id.rl_video_cover).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerNewActivity.class.getName(), open.getComponent().getClassName());
        VideoPlayerNewActivity player = Robolectric.buildActivity(VideoPlayerNewActivity.class, open).setup().get();
        Backend.await(() -> !sent("Like/videodetail").isEmpty());
        assertTrue(sent("Like/videodetail").get(0)[4].contains("\"vid\": \"v1\""));
        TextView name = player.findViewById(R.id.tv_user_name);
        Backend.await(() -> "Bob".contentEquals(name.getText()));

        // liked already: the tap takes the like back
        player.findViewById(R.id.iv_like).performClick();
        Backend.await(() -> !sent("Like/videostatus").isEmpty());
        String body = sent("Like/videostatus").get(0)[4];
        assertTrue(body, body.contains("\"status\": \"0\"") && body.contains("\"vid\": \"v1\""));
    }

    @Test
    public void refusedAndEmptyFeedPagesClearTheRowsAndEmptyEditorsSendNothing() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[" + share("11", "2", "first") + "]}}");
        MainActivity main = Backend.startMain();
        ShareListFragment feed = feed(main);
        RecyclerView list = loadedFeed(main, 1);

        // a refused first page drops the stale rows and shows the server's message
        Backend.respond("Share/index_new", "{\"code\":500,\"msg\":\"busy\",\"data\":[]}");
        feed.mRefresh();
        Backend.await(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        // Only the header remains after the refused page.
        assertEquals(1, list.getAdapter().getItemCount());

        // An accepted page with no rows shows the rl_no_data view instead of rows.
        Backend.respond("Share/index_new", OK + "{\"total\":\"0\",\"rows\":[]}}");
        feed.mRefresh();
        View empty = feed.getView().findViewById(R.id.rl_no_data);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);

        CreateShareActivity create = openEditor(main);
        // An empty editor toasts a message and sends nothing.
        create.onRightClick(null);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        Intent intent = new Intent(main, CommentShareActivity.class).putExtra("SID", "11");
        CommentShareActivity comment = Robolectric.buildActivity(CommentShareActivity.class, intent).setup().get();
        // An empty comment is refused in the same way, with its own toast text.
        comment.findViewById(R.id.btn_send_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The looper is idled first so any request posted by the two taps would be recorded before
        // the emptiness check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent("Share/add").isEmpty() && sent("Share/respond").isEmpty());
    }

    @Test
    public void aCommentUnderSomeoneElsesShareOpensAllItsCommentsToReplyTo() throws IOException {
        String comments = "[{\"id\":\"c1\",\"uid\":\"3\",\"nickname\":\"Cy\",\"content\":\"wow\"},"
                + "{\"id\":\"c2\",\"uid\":\"4\",\"nickname\":\"Di\",\"content\":\"yes\"}]";
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":["
                + share("11", "2", "first").replace("\"reponds\":[]", "\"reponds\":" + comments) + "]}}");
        Backend.respond("Respond/list", OK + comments + "}");
        MainActivity main = Backend.startMain();
        RecyclerView list = loadedFeed(main, 1);
        RecyclerView preview = row(list, 1).findViewById(R.id.rlv_comment_list);
        // A tap on a preview comment under a share by uid 2 opens every comment of that share; the
        // list request passes sid=11 in field 2.
        row(preview, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), open.getComponent().getClassName());
        CommentListActivity all = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
        RecyclerView rows = all.findViewById(R.id.rlv_comment);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(sent("Respond/list").get(0)[2].contains("sid=11"));

        row(rows, 1).findViewById(R.id.rl_comment).performClick();
        Intent reply = shadowOf(all).getNextStartedActivity();
        assertEquals(CommentShareActivity.class.getName(), reply.getComponent().getClassName());
        // Replying to row 1 passes that comment's id c2 as "PARENTID" together with the share's
        // "SID".
        assertEquals("c2", reply.getStringExtra("PARENTID"));
        assertEquals("11", reply.getStringExtra("SID"));
    }

    @Test
    public void theFeedKeepsItsPlaceForTheFirstLoadOnly() throws IOException {
        Backend.respond("Share/index_new", OK + "{\"total\":\"1\",\"rows\":[" + share("11", "2", "first") + "]}}");
        // A stored place of "1" is read by the first load and left as it is.
        MyApplication.getInstance().setProperty("SHARE_SCROLL_ITEM", "1");
        MainActivity main = Backend.startMain();
        loadedFeed(main, 1);
        assertEquals("1", MyApplication.getInstance().getProperty("SHARE_SCROLL_ITEM"));

        // a later refresh goes back to the top and forgets the place
        feed(main).mRefresh();
        // mRefresh sets the stored place back to "0" before it returns, since it is checked with
        // no await.
        assertEquals("0", MyApplication.getInstance().getProperty("SHARE_SCROLL_ITEM"));
    }
}
