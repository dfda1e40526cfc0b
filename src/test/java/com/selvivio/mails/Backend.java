package com.selvivio.mails;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import backend.BackendStandIn;

import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.LoginUserDaoHelper;
import com.selvivio.mails.dao.MessageDaoHelper;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.helper.DatabaseHelper;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.model.entity.LoginInfo;
import com.selvivio.mails.service.JWebSocketClientNewService;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.SplashActivity;
import com.selvivio.mails.utils.CreateVideoShareHelper;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.bugrui.buslib.LiveDataBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.luck.picture.lib.tools.DoubleUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in of the test JVM: started once, before the app reads the selvivio.backend
 * setting; each test stores the envelopes it needs and reads back the requests the app sent.
 */
public final class Backend {

    /**
     * Set once per JVM. Every test and every sandbox reads from and writes to this folder.
     */
    public static final File DIR;

    static {
        // Robolectric loads this class once per sandbox (one per test configuration): the first
        // starts the stand-in, the others use the same one, which the app's setting names.
        String dir = System.getProperty("selvivio.backend.dir");
        try {
            if (dir == null) {
                DIR = Files.createTempDirectory("backend").toFile();
                System.setProperty("selvivio.backend", BackendStandIn.start(DIR).getAddress());
                System.setProperty("selvivio.backend.dir", DIR.getPath());
            } else {
                DIR = new File(dir);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Backend() {
    }

    /** Forgets the stored envelopes and the request log, and gives the app a fresh start. */
    public static void reset() throws IOException {
        // Settles first, so an answer still on its way is cancelled before the folder is cleared.
        settle();
        // Only the folder's contents are deleted. The folder's path stays published in the system
        // property that later sandboxes read.
        deleteUnder(DIR);
        freshApp();
    }

    /** Run after each test: requests still in flight are cancelled, so no answer reaches the next. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        // One 5 s budget covers both waits. Past it, the next test starts anyway.
        long end = System.currentTimeMillis() + 5_000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            idleAWhile();
        }
        // Glide's loads outlive the test too: a late answer would write to the next test's tables
        while (glideBusy() && System.currentTimeMillis() < end) {
            idleAWhile();
        }
        // Delivers the callbacks that the cancelled calls posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean glideBusy() {
        try {
            // Reaches through Glide's private fields to its thread pools. If any of these names
            // changes, settle throws IllegalStateException.
            Field engine = Glide.class.getDeclaredField("engine");
            engine.setAccessible(true);
            Object e = engine.get(Glide.get(RuntimeEnvironment.getApplication()));
            Field jobs = e.getClass().getDeclaredField("engineJobFactory");
            jobs.setAccessible(true);
            Object factory = jobs.get(e);
            Field delegate = GlideExecutor.class.getDeclaredField("delegate");
            delegate.setAccessible(true);
            for (String name : new String[] {"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
                Field f = factory.getClass().getDeclaredField(name);
                f.setAccessible(true);
                ThreadPoolExecutor pool = (ThreadPoolExecutor) delegate.get(f.get(factory));
                // A pool counts as busy if a worker is running or a task is still queued.
                if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric gives each test a new application and data folder but keeps the classes'
     * statics: the process-wide singletons are pointed at the new application here.
     */
    public static void freshApp() {
        try {
            Field db = DatabaseHelper.class.getDeclaredField("instance");
            db.setAccessible(true);
            // Cleared first, so getInstance below builds a new helper for this test's application.
            db.set(null, null);
            // made now for the new application, so a late thread of the last test can't bind it to the old one
            DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
            Field config = AppConfig.class.getDeclaredField("instance");
            config.setAccessible(true);
            config.set(null, null);
            LoginUserDaoHelper.loginUserDaoHelper = null;
            MessageDaoHelper.messageDaoHelper = null;
            // These singletons are dropped, so they are rebuilt on first use against the new
            // application.
            CreateVideoShareHelper.mInstance = null;
            // the bus is process-wide: observers of the last tests' activities, never destroyed,
            // would still answer this test's events
            Field channels = LiveDataBus.class.getDeclaredField("channels");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(LiveDataBus.INSTANCE)).clear();
            Field lastTime = NewIntentUtils.class.getDeclaredField("lastTime");
            lastTime.setAccessible(true);
            // The click and navigation timestamps and the click-enabled flag are statics too. They
            // are reset so the last test's clicks don't carry into this one.
            lastTime.set(null, -10_000L);
            Field picker = DoubleUtils.class.getDeclaredField("lastClickTime");
            picker.setAccessible(true);
            picker.set(null, 0L);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field context = NetCore.class.getDeclaredField("mContext");
            context.setAccessible(true);
            // Network calls take their context from here, so it must be this test's application.
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Empty tokens mean no user is logged in until logIn sets them.
        MyApplication.getInstance().setProperty("user_token_key", "");
        MyApplication.getInstance().setProperty("ry_token_key", "");
        ToastUtils.register(RuntimeEnvironment.getApplication());
        // the app's crash handler would end the whole test run on an error in a background thread
        Thread.setDefaultUncaughtExceptionHandler(null);
        // the host hands a bound service's binder on only when told which one it is
        Application app = RuntimeEnvironment.getApplication();
        // A service instance is built here, so the binder belongs to this test's application.
        IBinder binder = Robolectric.buildService(JWebSocketClientNewService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientNewService.class), binder);
    }

    private static void deleteUnder(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or is not a directory.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are deleted first, because Files.delete fails on a directory that isn't
                // empty.
                deleteUnder(f);
            }
            Files.delete(f.toPath());
        }
    }

    /** A user logged in as the login screen leaves one: tokens kept and the login row stored. */
    public static void logIn(String id) {
        MyApplication app = MyApplication.getInstance();
        LoginInfo info = new LoginInfo();
        info.setId(id);
        info.setName("User " + id);
        info.setToken("token-" + id);
        // The chat token is the id itself, so the chat client reports the same id as its current
        // user.
        info.setRytoken(id);
        app.setProperty("user_token_key", info.getToken());
        app.setProperty("ry_token_key", info.getRytoken());
        new TLoginDao(app).Insert(info, "13800000000");
    }

    /** The program's start with a stored token: splash, then the main screen it opens. */
    public static MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash only forwards to the main screen, and its intent is reused so MainActivity
        // gets the extras the splash set.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Stores the envelope the backend answers for an API path such as "Login/login". */
    public static void respond(String path, String envelope) throws IOException {
        // An API path maps to a file under DIR. For example, "Login/login" is stored as
        // DIR/Login/login.json.
        File file = new File(DIR, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), envelope.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests received, each as method, path, query, token, body. */
    public static List<String[]> requests() throws IOException {
        File log = new File(DIR, "requests.log");
        if (!log.isFile()) {
            // With no log file, no request has arrived yet.
            return Collections.emptyList();
        }
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
            // A limit of -1 keeps trailing empty fields. So a line with no body still splits into
            // five fields, with "" last.
            out.add(line.split("\t", -1));
        }
        return out;
    }

    /** The requests received for one API path. */
    public static List<String[]> requests(String path) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String[] r : requests()) {
            // The logged path carries the "/Api/" prefix. For example, "User/profile" matches
            // "/Api/User/profile".
            if (r[1].equals("/Api/" + path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (network callbacks arrive on it). */
    public static void await(BooleanSupplier condition) {
        // One 10 s budget covers both loops. Only the first loop fails the test when it runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idleAWhile();
        }
        // a request the condition saw arrive gets its answer delivered as well
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            idleAWhile();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleAWhile() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The sleep lets the socket and OkHttp threads make progress between runs of the main
            // looper.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
