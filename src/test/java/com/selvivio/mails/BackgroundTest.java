/*
 * Drives the main screen and its background jobs against the test backend, then checks what each
 * job leaves behind: badges, notifications, alarms, stored files, request logs and local tables.
 * Each test logs a user in through Backend, stores the envelopes the backend should answer, starts
 * screens with Robolectric controllers, and waits with Backend.await until the effect shows.
 * Activity and service controllers go into two lists that tearDown closes, after it has idled the
 * main looper so late answers are still delivered. Before each test the backend folder is emptied
 * and the upload utility's storage service is dropped.
 */
package com.selvivio.mails;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugrui.buslib.LiveDataBus;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.TxCosGetKeysBean;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.model.entity.VideoUploadBean;
import com.selvivio.mails.receiver.SelviVioMessageReceiver;
import com.selvivio.mails.service.JWebSocketClientNewService;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.SplashActivity;
import com.selvivio.mails.ui.fragment.ShareListFragment;
import com.selvivio.mails.ui.fragment.LikeFragment;
import com.selvivio.mails.ui.activity.LikeWorksActivity;
import com.selvivio.mails.ui.activity.ChatGroupEditActivity;
import com.selvivio.mails.ui.activity.FriendPrivateletterActivity;
import com.selvivio.mails.rong.im.MyEmoticon;
import com.selvivio.mails.dao.TStickerDao;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.model.entity.FriendInfo;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that run in the background of the main screen: the heartbeat socket and its badges,
 * push notifications, uploads to cloud storage, the video upload queue, the crash restart, the
 * event bus, downloads, the offline cache and group avatars.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BackgroundTest {

    /**
     * Filled by startMain, openLikedWorks and the tests that build chat or group screens. tearDown
     * closes them in the order they were added.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Service controllers built by the heartbeat tests; tearDown destroys each.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        Backend.reset();
        // the storage service set up by an earlier test belongs to that test's application
        TXCosUploadFileUtils.cosXmlService = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        // answers still on their way reach the screens before they close
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 30 ms sleep followed by a main-looper idle give background threads
            // about 300 ms to post their results.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the bus and the upload queue are process-wide: screens of this test stop observing them
        for (ActivityController<?> c : activities) {
            // Going through pause and stop first means each screen's onPause and onStop run before
            // onDestroy.
            c.pause().stop().destroy();
        }
        for (ServiceController<?> c : services) {
            c.destroy();
        }
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Backend.startMain, keeping the controller so the screen is closed after the test. */
    private MainActivity startMain() {
        // The splash screen, set up while a token is stored, records an intent for MainActivity.
        // That intent is used to build the main screen here, as Backend.startMain does, but the
        // controller is kept.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activities.add(c);
        return c.get();
    }

    /**
     * Builds the keys endpoint's envelope: credentials with fixed values, plus a validity window
     * of start and end in epoch seconds, sent as strings. For example, keys(now() - 60, now() +
     * 1800) is valid from a minute ago for half an hour, and keys(now() - 3600, now() - 60)
     * expired a minute ago.
     */
    private static String keys(long start, long end) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"credentials\":{\"tmpSecretId\":\"sid\","
                + "\"tmpSecretKey\":\"skey\",\"sessionToken\":\"stoken\"},\"startTime\":\"" + start
                + "\",\"expiredTime\":\"" + end + "\"}}";
    }

    private static long now() {
        // Seconds rather than milliseconds, the unit that keys() puts into startTime and
        // expiredTime.
        return System.currentTimeMillis() / 1000;
    }

    /** A fragment shown in the activity, at any depth. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches breadth-first: top-level fragments first, each one's child fragments appended
        // to the queue. The match nearest the top is returned, and the search fails the test if
        // nothing matches.
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A view the screen keeps outside its layout (e.g. in a list header). */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField only looks at the owner's own class, not its superclasses, so the
            // field must be declared there.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(String path) {
        try {
            // The number of logged requests for one API path; an IOException becomes a test
            // failure.
            return Backend.requests(path).size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** The service MainActivity starts sends the token every 10 s; replies become badges. */
    @Test
    public void heartbeatSetsLikeAndMineBadges() throws Exception {
        Backend.logIn("1");
        // Counts come as strings. Only likeWorkMessage, likeStoreMessage, newFlow and
        // userWorkMessage are above zero.
        Backend.respond("socket", "{\"code\":200,\"data\":{\"likeWorkMessage\":\"3\",\"likeStoreMessage\":\"1\","
                + "\"newWorkArticle\":\"0\",\"newStoreGoods\":\"0\",\"newFlow\":\"1\",\"newContact\":\"0\","
                + "\"userWorkMessage\":\"2\",\"userStoreMessage\":\"0\"}}");
        MainActivity main = startMain();
        // MainActivity only asks for the service. Robolectric records the intent without running
        // the service, so the test builds it from that intent.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(JWebSocketClientNewService.class.getName(), started.getComponent().getClassName());
        ServiceController<JWebSocketClientNewService> sc =
                Robolectric.buildService(JWebSocketClientNewService.class, started).create().startCommand(0, 1);
        services.add(sc);
        JWebSocketClientNewService service = sc.get();
        // Waits until the service has created its socket client and the connection is open, so the
        // first beat can go out.
        Backend.await(() -> service.client != null && service.client.isOpen());
        TextView like = main.findViewById(R.id.tv_like_count);
        TextView mine = main.findViewById(R.id.tv_mine_count);
        assertFalse(shown(like));
        // Profile requests counted before the beat, so the extra one that the follower news causes
        // can be told apart.
        int profiles = count("User/profile");

        // Moving the main looper's clock ahead by 10 s fires the timed beat without waiting that
        // long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Backend.await(() -> shown(like) && shown(mine));
        // a new follower makes the mine tab fetch the profile again
        Backend.await(() -> count("User/profile") == profiles + 1);

        // two kinds of news on the likes tab, one on the mine tab
        assertEquals("2", like.getText().toString());
        assertEquals("1", mine.getText().toString());
        // The log marks socket traffic with method WS. The last such entry is the latest beat, and
        // field 4 is its body.
        String[] beat = null;
        for (String[] r : Backend.requests()) {
            if ("WS".equals(r[0])) {
                beat = r;
            }
        }
        assertNotNull(beat);
        // The beat's body carries the user token that logIn stored for user "1".
        assertEquals("{\"token\":\"token-1\"}", beat[4]);
    }

    /** A reply without code 200 shows nothing; a dropped socket reconnects. */
    @Test
    public void heartbeatIgnoresErrorsAndReconnects() throws Exception {
        Backend.logIn("1");
        // Code 500 with counts above zero: a badge showing afterwards would mean the code was not
        // checked.
        Backend.respond("socket", "{\"code\":500,\"data\":{\"likeWorkMessage\":\"3\",\"userWorkMessage\":\"2\"}}");
        MainActivity main = startMain();
        ServiceController<JWebSocketClientNewService> sc = Robolectric.buildService(JWebSocketClientNewService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        services.add(sc);
        JWebSocketClientNewService service = sc.get();
        Backend.await(() -> service.client != null && service.client.isOpen());
        // closeBlocking returns only once the socket is closed, so the loop below starts from a
        // dropped connection.
        service.client.closeBlocking();

        // a beat after the drop reconnects, the next one is sent again
        for (int i = 0; i < 3 && !service.client.isOpen(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            long end = System.currentTimeMillis() + 3000;
            while (!service.client.isOpen() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
        assertTrue(service.client.isOpen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Waits for a logged beat and the heart broadcast, so the error reply has had its chance
        // to show badges before they are checked.
        Backend.await(() -> beats() >= 1 && shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.selvivio.mails.broadcast.heart".equals(i.getAction())));

        assertFalse(shown(main.findViewById(R.id.tv_like_count)));
        assertFalse(shown(main.findViewById(R.id.tv_mine_count)));
    }

    private static int beats() {
        // Counts every WS entry in the log, beats sent before and after the reconnect alike.
        int n = 0;
        try {
            for (String[] r : Backend.requests()) {
                if ("WS".equals(r[0])) {
                    n++;
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return n;
    }

    /** An arriving push posts a notification; tapping either opens the launcher screen. */
    @Test
    public void pushShowsNotificationAndOpensSplash() {
        Context context = app();
        SelviVioMessageReceiver receiver = new SelviVioMessageReceiver();
        // Title and body are given as backslash-u escapes. The assertions below expect the
        // notification to show them unescaped.
        PushNotificationMessage message = new PushNotificationMessage("2", "\\u5c0f\\u660e", "title", "\\u4f60\\u597d");

        assertTrue(receiver.onNotificationMessageArrived(context, PushType.RONG, message));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("小明", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("你好", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads back the intent the PendingIntent was made from.
        Intent content = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), content.getComponent().getClassName());

        assertTrue(receiver.onNotificationMessageClicked(context, PushType.RONG, message));
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** After the program's start, an uncaught crash schedules a restart at SplashActivity. */
    @Test
    public void crashSchedulesRestartAtSplash() throws Exception {
        Backend.logIn("1");
        startMain();
        // Allows every permission except exit. When the crash handler ends the process, a
        // SecurityException is thrown instead, and the test JVM keeps running.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            // The thread's uncaught exception goes to the default handler the program's start
            // installed. join waits until that handler has finished before the alarm is read.
            Thread t = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "crashing");
            t.start();
            t.join();
        } finally {
            // Cleared in finally, so the exit block does not outlive this test even if the crash
            // path throws.
            System.setSecurityManager(null);
        }

        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The alarm the crash handler scheduled; its operation is the PendingIntent that restarts
        // the app.
        PendingIntent restart = shadowOf(am).getNextScheduledAlarm().operation;
        Intent intent = shadowOf(restart).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Exactly one report in files/crash, containing the exception message, shows the handler
        // recorded the crash.
        File[] reports = new File(app().getFilesDir(), "crash").listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8).contains("boom"));
    }

    /** Upload callback that records what arrives. */
    private static class Upload implements CallBack<TxCosUploadResult> {
        /**
         * volatile, because the upload code may call back on its own threads while await polls
         * these fields from the test thread.
         */
        volatile String url;
        volatile String failure;
        volatile float progress;

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float p) {
            progress = p;
        }

        @Override
        public void onSuccess(BaseResponse<TxCosUploadResult> response) {
            // The tests read the success URL as a path to the stored file.
            url = response.getSimpleData().getSuccessUrl();
        }

        @Override
        public void onFailure(String error) {
            failure = error;
        }
    }

    private File localFile(String name, int size) throws IOException {
        // A zero-filled file of the given size in the cache folder; only its name and length are
        // checked later.
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** Keys from Files/getTemKeys, the file stored under the day's folder in the bucket. */
    @Test
    public void uploadFetchesKeysAndStoresFile() throws Exception {
        Backend.logIn("1");
        // Valid from a minute ago for 30 minutes, so one fetch serves the whole upload.
        Backend.respond("Files/getTemKeys", keys(now() - 60, now() + 1800));
        File src = localFile("clip.mp4", 200_000);
        Upload cb = new Upload();

        TXCosUploadFileUtils.transferUploadFile(app(), src.getPath(), cb);
        Backend.await(() -> cb.url != null || cb.failure != null);

        assertEquals(1, Backend.requests("Files/getTemKeys").size());
        assertEquals(null, cb.failure);
        // The last progress reported is 1.0, the whole file.
        assertEquals(1.0f, cb.progress, 0f);
        File stored = new File(cb.url);
        assertEquals("clip.mp4", stored.getName());
        // The stored file's folder is named after today's date in yyyy-MM-dd form.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                stored.getParentFile().getName());
        assertEquals(200_000, stored.length());
    }

    /** Expired keys are refused with 403, new ones fetched and the upload redone. */
    @Test
    public void expiredKeysAreRefreshedAndThumbnailKept() throws Exception {
        Backend.logIn("1");
        // Keys that expired a minute ago are installed directly, without the endpoint, so the
        // first upload is refused and the refresh path runs.
        TxCosGetKeysBean expired = new Gson().fromJson(keys(now() - 3600, now() - 60), KeysEnvelope.class).data;
        TXCosUploadFileUtils.initService(app(), expired);
        Backend.respond("Files/getTemKeys", keys(now() - 60, now() + 1800));
        // 800x400 is 2:1, so fitting it into 200x200 gives 200x100, as checked below.
        Bitmap big = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        File src = new File(app().getCacheDir(), "face.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(src)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Upload cb = new Upload();

        TXCosUploadFileUtils.uploadScaleIcon(app(), src.getPath(), cb);
        Backend.await(() -> cb.url != null || cb.failure != null);

        assertEquals(null, cb.failure);
        // One fetch only: the expired keys were installed by hand, and the refreshed ones serve
        // the retry.
        assertEquals(1, Backend.requests("Files/getTemKeys").size());
        assertTrue(new File(cb.url).isFile());

        // with valid keys the thumbnail rule stores a copy that fits 200x200
        Upload again = new Upload();
        TXCosUploadFileUtils.uploadScaleIcon(app(), src.getPath(), again);
        Backend.await(() -> again.url != null || again.failure != null);
        // The thumbnail is stored next to the uploaded file under the name exampleobject.
        File thumb = new File(new File(again.url).getParentFile(), "exampleobject");
        Bitmap t = android.graphics.BitmapFactory.decodeFile(thumb.getPath());
        assertEquals(200, t.getWidth());
        assertEquals(100, t.getHeight());

        // a file that is gone fails on the device side, without asking for new keys
        Upload missing = new Upload();
        // Nothing was written at gone.png, so reading the file fails before any request is made.
        TXCosUploadFileUtils.transferUploadFile(app(), new File(app().getCacheDir(), "gone.png").getPath(), missing);
        Backend.await(() -> missing.url != null || missing.failure != null);
        assertNotNull(missing.failure);
        // Still one keys request: the failure on the device did not lead to a refresh.
        assertEquals(1, Backend.requests("Files/getTemKeys").size());
    }

    /** The keys endpoint's envelope. */
    private static class KeysEnvelope {
        /**
         * Only data is declared. Gson skips the envelope's code and msg because this class has no
         * fields for them.
         */
        TxCosGetKeysBean data;
    }

    /**
     * A video handed to MainActivity's queue (bus 20008, as the share editor sends it) is
     * uploaded with its cover while the share list shows the progress, then the share is created.
     */
    @Test
    public void queuedVideoIsUploadedAndShared() throws Exception {
        Backend.logIn("1");
        Backend.respond("Files/getTemKeys", keys(now() - 60, now() + 1800));
        Backend.respond("Share/add", "{\"code\":200,\"msg\":\"ok\",\"data\":\"\"}");
        MainActivity main = startMain();
        File video = localFile("movie.mp4", 300_000);
        // A duration of 65900 ms. The share request must carry 65, which is whole seconds with the
        // rest dropped.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65900");
        // Gives the retriever a 64x36 frame at time 0 to build the cover from.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // The upload banner is kept as a field of the share list fragment, not found by id in the
        // activity.
        View uploading = (View) field(fragment(main, ShareListFragment.class), "ll_video_upload");
        List<Object> progress = new ArrayList<>();
        // Records every value posted on bus channel 20010, the queue's progress, in order of
        // arrival.
        LiveDataBus.INSTANCE.with(20010).observeForever(main, progress::add);

        VideoUploadBean bean = new VideoUploadBean();
        bean.setVideoFilePath(video.getPath());
        bean.setShareContent("hello");
        bean.setShareOnlyFriends(true);
        bean.setUploadType("share");
        bean.setTopicName("sea");
        bean.setTopicId("7");
        // Waits for the list's first load and keeps its count, so the reload after the share is
        // created can be told apart.
        Backend.await(() -> count("Share/index_new") > 0);
        int listed = count("Share/index_new");
        LiveDataBus.INSTANCE.send(20008, bean);
        // The bus delivers on the main looper. One idle lets MainActivity's observer start the
        // upload and show the banner.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(uploading));

        // The banner hides once the upload and the Share/add call are done.
        Backend.await(() -> count("Share/add") > 0 && !shown(uploading));
        // the created share makes the list reload (bus 20012)
        Backend.await(() -> count("Share/index_new") > listed);
        // Field 4 is the logged body. Literal backslash-n pairs are removed from it before it is
        // parsed as JSON.
        JsonObject sent = JsonParser.parseString(Backend.requests("Share/add").get(0)[4].replace("\\n", ""))
                .getAsJsonObject();
        assertTrue(sent.get("video").getAsString().endsWith("/movie.mp4"));
        assertTrue(new File(sent.get("cover_map").getAsString()).isFile());
        assertEquals(65, sent.get("video_duration").getAsInt());
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("hello", sent.get("content").getAsString());
        assertEquals("#sea", sent.get("talkName").getAsString());
        // the video fills the first half of the bar, its cover the second: it only moves forward
        assertFalse(progress.isEmpty());
        assertEquals(100, progress.get(progress.size() - 1));
        // Each value is compared with the one before it; the whole list is printed if one goes
        // down.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), (Integer) progress.get(i - 1) <= (Integer) progress.get(i));
        }

        // a video queued while another uploads goes up when that one ends
        LiveDataBus.INSTANCE.send(20008, bean);
        // Two more sends. The second one must wait for the first, and Share/add reaching 3 in all
        // shows both were still sent.
        LiveDataBus.INSTANCE.send(20008, bean);
        Backend.await(() -> count("Share/add") == 3);
    }

    /**
     * The sticker tab of the chat input syncs the user's stickers; a GIF sticker is
     * downloaded into the stickers folder and recorded in the local sticker table.
     */
    @Test
    public void stickerTabDownloadsGifSticker() throws Exception {
        Backend.logIn("1");
        // The nanoTime suffix keeps an earlier file of the same name from satisfying the checks.
        String name = "s" + System.nanoTime() + ".gif";
        Backend.respond("stickers/" + name, "GIF89a-sticker");
        // The full URL on the backend's address, taken from the selvivio.backend property, under
        // /Api/stickers.
        String url = "http://" + System.getProperty("selvivio.backend") + "/Api/stickers/" + name;
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"id\":\"5\","
                + "\"url\":\"" + url + "\",\"stickertype\":\"Gif\",\"ident\":\"m5\",\"ctime\":\"1700000000\"}]}}");
        MainActivity main = startMain();

        // Building the sticker tab's pager starts the sync. The new FrameLayout serves only as its
        // parent.
        View pager = new MyEmoticon().obtainTabPager(main, new FrameLayout(main));
        assertNotNull(pager);
        TStickerDao stickers = new TStickerDao(main);
        // Polls the local table for sticker 5 of user "1" until the download has been recorded.
        Backend.await(() -> stickers.findUserByStickerId("1", 5) != null);

        File saved = new File(stickers.findUserByStickerId("1", 5).getStickerPath());
        assertEquals(name, saved.getName());
        assertEquals("GIF89a-sticker", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Two liked works, so a loaded list has exactly two items.
     */
    private static final String LIKED = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":["
            + "{\"id\":\"11\",\"name\":\"Tides\",\"type\":\"1\",\"author_id\":\"3\"},"
            + "{\"id\":\"12\",\"name\":\"Dunes\",\"type\":\"2\",\"author_id\":\"4\"}]}}";

    private LikeWorksActivity openLikedWorks(MainActivity main) {
        // The row on the likes tab opens LikeWorksActivity. Its recorded intent is used to build
        // that screen.
        fragment(main, LikeFragment.class).getView().findViewById(R.id.rl_like_exclusive_services).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<LikeWorksActivity> c = Robolectric.buildActivity(LikeWorksActivity.class, intent).setup();
        activities.add(c);
        return c.get();
    }

    /** The liked works, once loaded, are shown from the response cache when offline. */
    @Test
    public void likedWorksShownFromCacheOffline() throws Exception {
        Backend.logIn("1");
        Backend.respond("User/likeWorkList", LIKED);
        MainActivity main = startMain();
        LikeWorksActivity online = openLikedWorks(main);
        RecyclerView list = online.findViewById(R.id.rlv_exclusive_services);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Requests made so far; the offline visit must add none.
        int asked = count("User/likeWorkList");

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline and reads the response
        // cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        LikeWorksActivity offline = openLikedWorks(main);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView cached = offline.findViewById(R.id.rlv_exclusive_services);
        assertEquals(2, cached.getAdapter().getItemCount());
        assertEquals(asked, count("User/likeWorkList"));
        View empty = offline.findViewById(R.id.rl_no_data);
        // The no-data view stays hidden because the cached rows filled the list.
        assertFalse(shown(empty));
    }

    /** The group edit screen composes the members' pictures into one group avatar. */
    @Test
    public void groupEditShowsComposedAvatar() throws Exception {
        Backend.logIn("1");
        List<String> members = new ArrayList<>();
        // Writes three 40x40 PNG member pictures to the cache folder; their paths are joined with
        // commas for Launch.
        for (int i = 0; i < 3; i++) {
            File f = new File(app().getCacheDir(), "member" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            members.add(f.getPath());
        }
        MainActivity main = startMain();
        ChatGroupEditActivity.Launch(main, String.join(",", members), "g9", "Sea club");
        ActivityController<ChatGroupEditActivity> c = Robolectric.buildActivity(ChatGroupEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        activities.add(c);
        ImageView avatar = c.get().findViewById(R.id.iv_group_avatar);

        // 70 dp in pixels at the test display's density, e.g. 140 at density 2. The composed
        // bitmap's width must match it.
        int side = Math.round(70 * app().getResources().getDisplayMetrics().density);
        Backend.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == side);
        // The tag holds the group id that was passed to Launch.
        assertEquals("g9", avatar.getTag());
    }

    /**
     * Opening a chat clears its unread messages and posts bus event 20001, on which the
     * chats tab rebuilds its list and the main screen's badge.
     */
    @Test
    public void openingChatClearsUnreadBadgeThroughBus() throws Exception {
        Backend.logIn("1");
        TFriendInfoDao friends = new TFriendInfoDao(app());
        FriendInfo amy = new Gson().fromJson("{\"fid\":\"2\",\"name\":\"Amy\",\"qtype\":1}", FriendInfo.class);
        friends.Insert(amy, "1", System.currentTimeMillis(), "hi");
        // The last argument, 3, becomes friend 2's unread count, which the badge is expected to
        // show.
        friends.updateByFid("1", "2", System.currentTimeMillis(), "hi", 3);
        Backend.respond("Friends/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":"
                + "[{\"fid\":\"2\",\"name\":\"Amy\",\"qtype\":1,\"avatar\":\"a.png\"}],\"allfriends\":\"1\",\"is_new\":\"0\"}}");
        MainActivity main = startMain();
        TextView badge = main.findViewById(R.id.tv_friends_count);
        // Opening the chats tab starts its load. The badge appears once the list has been built.
        main.findViewById(R.id.tv_tab_friends).performClick();
        Backend.await(() -> shown(badge));
        assertEquals("3", badge.getText().toString());

        FriendPrivateletterActivity.Launch(main, "2", "Amy");
        ActivityController<FriendPrivateletterActivity> chat = Robolectric.buildActivity(FriendPrivateletterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        activities.add(chat);
        // One idle lets event 20001 reach the chats tab and the main screen before the badge and
        // the table are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shown(badge));
        assertEquals(0, friends.getAllRunredCount("1"));
    }
}
