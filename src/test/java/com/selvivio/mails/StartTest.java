package com.selvivio.mails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.LoginInfo;
import com.selvivio.mails.ui.activity.LoginActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.SplashActivity;
import com.selvivio.mails.ui.fragment.LikeFragment;
import com.selvivio.mails.ui.fragment.MainFragment;
import com.selvivio.mails.ui.fragment.MineFragment;
import com.selvivio.mails.ui.fragment.NewFriendsFragment;
import com.selvivio.mails.ui.fragment.discover.DiscoverFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: splash, login and the main screen. startToMain is the README's start
 * command: it serves the sample responses under stubs/backend/data and saves each screen it
 * reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        Backend.reset();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reads and consumes the next started intent. The target is then built from that same
        // intent so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity activity, String name) throws IOException {
        View v = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which the decor view has before its first
        // layout. Each side is raised to at least one pixel, so an unlaid screen saves as a 1x1
        // image instead of failing the run.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // mkdirs is a no-op once the folder exists, so every screen of a run lands in the same
        // folder and a rerun overwrites files of the same name.
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void startToMain() throws IOException {
        // listFiles returns null when the folder is missing, so this needs the project root as
        // working directory. Files are copied exactly one level deep, keeping their folder/file
        // layout under Backend.DIR.
        File[] data = new File("stubs/backend/data").listFiles();
        for (File dir : data) {
            for (File f : dir.listFiles()) {
                File to = new File(Backend.DIR, dir.getName() + "/" + f.getName());
                to.getParentFile().mkdirs();
                // REPLACE_EXISTING lets a rerun overwrite copies left by an earlier run.
                Files.copy(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "splash");
        // the first run sets the consent flag and runs the SDK set-up the application skipped
        assertEquals("true", MyApplication.getInstance().getProperty("FIRSTOPEN"));
        assertTrue(splash.isFinishing());

        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.et_login_mobile, "13800000000");
        type(login, R.id.et_login_password, "sample");
        save(login, "login");
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);

        // Element 4 of a recorded request holds the body text that these checks search.
        String[] request = Backend.requests("Login/login").get(0);
        assertTrue(request[4].contains("\"mobile\": \"13800000000\""));
        assertTrue(request[4].contains("\"password\": \"sample\""));
        assertEquals("sample-token", MyApplication.getInstance().getToken());
        assertEquals("1", MyApplication.getInstance().getRYToken());
        assertEquals("1", new TLoginDao(login).find().getId());

        MainActivity main = next(login, MainActivity.class);
        save(main, "main");

        // each tab once its first rows have arrived and are laid out
        View chat = tab(main, NewFriendsFragment.class);
        View home = tab(main, MainFragment.class);
        View likes = tab(main, LikeFragment.class);
        View discover = tab(main, DiscoverFragment.class);
        View mine = tab(main, MineFragment.class);
        // tabs, names and shown are read by the same index, so they must keep one order and one
        // length.
        int[] tabs = {R.id.tv_tab_friends, R.id.tv_tab_main, R.id.tv_tab_like, R.id.tv_tab_discover, R.id.tv_tab_mine};
        String[] names = {"tab_chat", "tab_home", "tab_likes", "tab_discover", "tab_mine"};
        BooleanSupplier[] shown = {
                () -> rows(chat, R.id.rlv_friend_list, 3),
                () -> rows(home, R.id.rlv_share_list, 2) && rows(home, R.id.rlv_short_mail, 1),
                () -> "10".equals(text(likes, R.id.tv_bang)) && shows(likes, R.id.rl_like_shop),
                () -> rows(discover, R.id.rlv_topic, 2),
                () -> "示例用户".equals(text(mine, R.id.tv_nickname)) && shows(mine, R.id.rl_mine_works) && shows(mine, R.id.rl_setting)};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab is clicked only after the previous one was seen filled in, so a saved
            // screen never shows the tab before it.
            main.findViewById(tabs[i]).performClick();
            Backend.await(shown[i]);
            save(main, names[i]);
        }
    }

    /**
     * All five fragments must already be added before any tab is clicked, since their views are
     * fetched up front. A missing one fails the test at once.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** The list has at least n rows laid out with a height. */
    private static boolean rows(View tab, int list, int n) {
        RecyclerView v = tab.findViewById(list);
        int laidOut = 0;
        // Children with zero height exist but are not laid out yet, so only measured rows count.
        for (int i = 0; i < v.getChildCount(); i++) {
            laidOut += v.getChildAt(i).getHeight() > 0 ? 1 : 0;
        }
        // isShown is false while any ancestor is hidden, so rows kept in an unselected tab don't
        // satisfy the wait.
        return v.isShown() && laidOut >= n;
    }

    private static boolean shows(View tab, int id) {
        View v = tab.findViewById(id);
        return v.isShown() && v.getHeight() > 0;
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void startWithStoredTokenOpensMain() {
        // With a token already stored, the splash goes straight to the main screen.
        MyApplication.getInstance().setProperty("user_token_key", "stored");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFields() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_mobile, "13800000000");
        // Runs whatever the text change posted to the main looper before the second tap, so the
        // check sees the typed number.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither refused tap may send any request.
        assertTrue(Backend.requests().isEmpty());
    }

    @Test
    public void code901LogsOut() throws IOException {
        MyApplication app = MyApplication.getInstance();
        LoginInfo info = new LoginInfo();
        info.setId("9");
        // The stored login row and expired token give the 901 reply something to clear.
        new TLoginDao(app).Insert(info, "13900000000");
        app.setProperty("user_token_key", "expired");
        Backend.respond("User/feedback", "{\"code\":901,\"msg\":\"token invalid\",\"data\":\"\"}");
        // Either callback sets the flag, so the wait ends whatever the outcome. The assertions
        // check only the side effects.
        final boolean[] answered = {false};
        NetCore.getInstance().post("User/feedback", new BaseRequest(), new CallBack<BaseResult>() {
            public void onStart() {
            }

            public void onProgress(float progress) {
            }

            public void onSuccess(BaseResponse<BaseResult> response) {
                answered[0] = true;
            }

            public void onFailure(String msg) {
                answered[0] = true;
            }
        }, BaseResult.class);
        Backend.await(() -> answered[0]);

        // Element 3 of the recorded request holds the token it carried.
        assertEquals("expired", Backend.requests("User/feedback").get(0)[3]);
        assertEquals("", app.getToken());
        assertNull(new TLoginDao(app).find());
        // The login screen is started from the application, not from an activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answerWithoutDataIsASuccess() throws IOException {
        // The reply carries no data field at all.
        Backend.respond("User/feedback", "{\"code\":200,\"msg\":\"ok\"}");
        final String[] answer = {null};
        NetCore.getInstance().post("User/feedback", new BaseRequest(), new CallBack<BaseResult>() {
            public void onStart() {
            }

            public void onProgress(float progress) {
            }

            public void onSuccess(BaseResponse<BaseResult> response) {
                answer[0] = response.getMsg();
            }

            public void onFailure(String msg) {
                // The prefix keeps a failure message from ever equalling "ok".
                answer[0] = "failed: " + msg;
            }
        }, BaseResult.class);
        Backend.await(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
    }
}
