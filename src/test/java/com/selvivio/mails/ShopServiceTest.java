/*
 * Robolectric tests that drive the shop and exclusive-service screens against the scripted
 * Backend. Each test registers a canned JSON reply per request path, opens or follows activities
 * by clicking, and then checks the shown text, the latest toast and the requests Backend recorded.
 * Setup resets Backend, signs in user "1" and reopens the tap guards. Those guards are static, so
 * they carry over between tests and also close after a first click within a test, which is why
 * rearmTapGuard is called again before a second click on the same button. next follows the
 * activity that the previous screen started, laidOut makes list rows exist, and requested turns
 * the recorded requests into a condition that Backend.await can poll.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.selvivio.mails.ui.activity.AllLikeExclusiveServicesActivity;
import com.selvivio.mails.ui.activity.CreateMyShopActivity;
import com.selvivio.mails.ui.activity.LikeServiceActivity;
import com.selvivio.mails.ui.activity.LittleShopActivity;
import com.selvivio.mails.ui.activity.MWebViewActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.MineShopActivity;
import com.selvivio.mails.ui.activity.OpeningSalesActivity;
import com.selvivio.mails.ui.activity.OpeningServiceActivity;
import com.selvivio.mails.ui.activity.ServiceDetailActivity;
import com.selvivio.mails.ui.activity.ServicesListActivity;
import com.selvivio.mails.ui.activity.ShopListActivity;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shops and services: the services liked near me, liking a service, the service screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest {

    /**
     * Opening of a success envelope that ends right after "data":, so every reply must add its
     * data plus one more closing brace for the envelope: for example, OK + "{}}" closes the empty
     * data object and then the whole reply.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":";

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        // Backend is reset before the login, so each test starts from the same state with only
        // user "1" signed in and no replies left from the previous test.
        Backend.reset();
        Backend.logIn("1");
        // Without this, a tap early in the test could be swallowed because of the tap time and
        // gate left over from the previous test.
        rearmTapGuard();
    }

    /**
     * The double-tap guards outlive a test: the last tap time (each test's clock starts anew) and
     * ButterKnife's click gate, whose re-enabling message a test's end may drop.
     */
    static void rearmTapGuard() {
        try {
            // The field is static, so it is read and written with a null target, and setting it to
            // true reopens ButterKnife's click gate for every bound view.
            Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
            Field last = NewIntentUtils.class.getDeclaredField("lastTime");
            last.setAccessible(true);
            // Puts the last recorded tap 800 before a fresh clock's zero, so the first tap of a
            // test is at least 800 past it.
            last.setLong(null, -800);
        } catch (ReflectiveOperationException e) {
            // If either field is renamed, every test fails here with the reflection error instead
            // of silently losing taps.
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest intent not yet read from the starting activity, so each call consumes
        // that intent and a later call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class names are compared before building, so opening the wrong screen fails with a
        // clear mismatch instead of an unrelated crash later on.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Turns the IOException into an unchecked one, so the await conditions can call it without
     * declaring a checked exception.
     */
    private static boolean requested(String path) {
        try {
            return !Backend.requests(path).isEmpty();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Robolectric does not lay views out on its own, so getChildAt would find no rows until
        // this measure and layout pass has run at a 1080 by 1920 size.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void servicesLikedNearMeOpenTheOwnerWhoseServiceIsLiked() throws IOException {
        // Two rows, but the second one has an empty service, and the await below expects only one
        // row in the adapter.
        Backend.respond("Like/like_server_list", OK + "[{\"id\":\"9\",\"service\":\"Fix\",\"like_count\":\"3\",\"distance\":\"0.3\"},"
                + "{\"id\":\"10\",\"service\":\"\",\"like_count\":\"1\",\"distance\":\"2\"}]}");
        Backend.respond("Share/publicShare", OK + "{\"uid\":\"9\",\"service\":\"Fix\",\"server_status\":\"0\",\"fstatus\":\"0\"}}");
        Backend.respond("Like/like_server", OK + "{}}");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_like).performClick();
        // Runs the work the tab switch posted, so the like page's row exists and can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_like_service).performClick();
        LikeServiceActivity liked = next(main, LikeServiceActivity.class);
        RecyclerView list = liked.findViewById(R.id.rlv_like_service);
        // Waits for both the request and the adapter, because the reply arrives off the main
        // thread and the rows appear only after it has been applied.
        Backend.await(() -> requested("Like/like_server_list") && list.getAdapter().getItemCount() == 1);
        laidOut(liked, R.id.rlv_like_service);
        // The remaining row is the "Fix" one, so its like_count of 3 shows in the count text and
        // its distance of "0.3" is expected to show as "1km".
        assertEquals("共3人喜欢", ((TextView) list.getChildAt(0).findViewById(R.id.tv_appreciate_count)).getText().toString());
        assertEquals("1km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        list.getChildAt(0).performClick();
        OtherPersonalActivity owner = next(liked, OtherPersonalActivity.class);
        Backend.await(() -> requested("Share/publicShare"));
        // Lets the publicShare reply reach the profile's views before the like container is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        owner.findViewById(R.id.ll_service_like_container).performClick();
        Backend.await(() -> requested("Like/like_server"));
        String query = Backend.requests("Like/like_server").get(0)[2];
        // The like request names the service owner's uid 9 as sid and sends status=1 for adding,
        // because the loaded fstatus was "0".
        assertTrue(query, query.contains("sid=9") && query.contains("status=1"));
        Backend.await(() -> "已添加到我的喜欢服务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shopFormLoadsTheShopSavesItAndOpensItsTerms() throws IOException {
        Backend.respond("Shop/getShop", OK + "{\"shop_name\":\"Tea\",\"shopbrief\":\"Green tea\",\"shop_pic\":\"x/c.jpg\"}}");
        Backend.respond("Shop/saveinfo", OK + "{}}");
        OpeningSalesActivity form = Robolectric.buildActivity(OpeningSalesActivity.class).setup().get();
        EditText title = form.findViewById(R.id.et_title);
        // The form fills itself from Shop/getShop when it opens, so the title text is the signal
        // that the reply has been applied.
        Backend.await(() -> "Tea".equals(title.getText().toString()));
        assertEquals("Green tea", ((EditText) form.findViewById(R.id.et_introducion)).getText().toString());
        title.setText("");
        form.findViewById(R.id.btn_right).performClick();
        // An empty title is rejected on the device with a toast, and the assertion below shows
        // that nothing was sent for the save.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("Shop/saveinfo").isEmpty());
        title.setText("Tea house");
        // The rejected click has closed the debounce gate, so it must be reopened for the second
        // click to count.
        rearmTapGuard();
        form.findViewById(R.id.btn_right).performClick();
        Backend.await(form::isFinishing);
        String saved = LikesTest.body("Shop/saveinfo");
        // Spaces are expected to be missing from both text fields in the body ("Tea house" is sent
        // as "Teahouse"), and the picture path loaded from getShop is sent back unchanged.
        assertTrue(saved, saved.contains("\"shop_name\":\"Teahouse\"") && saved.contains("\"shopbrief\":\"Greentea\"") && saved.contains("\"shop_pic\":\"x/c.jpg\""));
        assertEquals("小店开通成功", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_opening_shop).performClick();
        // The terms link only starts a web screen, so the intent's extra is checked without
        // building the activity.
        Intent terms = shadowOf(form).getNextStartedActivity();
        assertEquals(MWebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://www.postapp.example/tiaokuan-xiaodian.html", terms.getStringExtra("WEB_URL"));
    }

    @Test
    public void aUsersServicesAndAServiceDetail() throws IOException {
        Backend.respond("Service/index", OK + "{\"servicename\":\"Fixes\",\"servicelist\":[{\"id\":\"4\",\"title\":\"Bikes\","
                + "\"content\":\"All kinds\",\"name\":\"Ann\",\"fb_uid\":\"9\",\"cover\":\"x/d.jpg\"}]}}");
        // A plain Activity stands in as the screen that launches the list, so next can read the
        // intent started by ServicesListActivity.Launch.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesListActivity.Launch(profile, "9");
        ServicesListActivity services = next(profile, ServicesListActivity.class);
        RecyclerView list = services.findViewById(R.id.rlv_services);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // Element 2 of a recorded request is checked as its query, which carries the uid passed to
        // Launch.
        assertTrue(Backend.requests("Service/index").get(0)[2].contains("uid=9"));
        laidOut(services, R.id.rlv_services).getChildAt(0).performClick();
        ServiceDetailActivity detail = next(services, ServiceDetailActivity.class);
        assertEquals("Bikes", ((TextView) detail.findViewById(R.id.tv_service_title)).getText().toString());
        assertEquals("All kinds", ((TextView) detail.findViewById(R.id.tv_service_content)).getText().toString());
        detail.findViewById(R.id.rl_author).performClick();
        // Tapping the author opens a screen whose UID extra is the row's fb_uid.
        assertEquals("9", shadowOf(detail).getNextStartedActivity().getStringExtra("UID"));

        // the liked services: a row opens that row's detail
        Backend.respond("Like/service_all", OK + "[{\"id\":\"4\",\"title\":\"Bikes\"},{\"id\":\"5\",\"title\":\"Boats\",\"content\":\"Sails\"}]}");
        AllLikeExclusiveServicesActivity.Launch(profile);
        AllLikeExclusiveServicesActivity liked = next(profile, AllLikeExclusiveServicesActivity.class);
        RecyclerView likedList = liked.findViewById(R.id.rlv_exclusive_services);
        Backend.await(() -> likedList.getAdapter().getItemCount() == 2);
        laidOut(liked, R.id.rlv_exclusive_services).getChildAt(1).performClick();
        ServiceDetailActivity boats = next(liked, ServiceDetailActivity.class);
        assertEquals("Sails", ((TextView) boats.findViewById(R.id.tv_service_content)).getText().toString());
    }

    @Test
    public void likedShopsOpenTheGoodsILikedInThatShop() throws IOException {
        Backend.respond("Like/like_shop", OK + "[{\"uid\":\"9\",\"name\":\"Ann\",\"title\":\"Tea\"}]}");
        Backend.respond("Shop/index", OK + "{\"shop_name\":\"Tea shop\",\"nickname\":\"Ann\",\"shoplist\":[{\"id\":\"1\",\"content\":\"Old\"}]}}");
        Backend.respond("Like/shop_detail", OK + "[{\"id\":\"2\",\"content\":\"Liked\"}]}");
        LittleShopActivity shops = Robolectric.buildActivity(LittleShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.rlv_like_shop);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        laidOut(shops, R.id.rlv_like_shop).getChildAt(0).performClick();
        ShopListActivity shop = next(shops, ShopListActivity.class);
        RecyclerView goods = shop.findViewById(R.id.rlv_like_shop);
        // The shop screen makes two requests, and the goods it shows must come from
        // Like/shop_detail, so the wait covers both of them.
        Backend.await(() -> requested("Shop/index") && requested("Like/shop_detail") && goods.getAdapter().getItemCount() == 1);
        // After everything has run, the count is checked again, so a later Shop/index reply cannot
        // have added its "Old" item.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, goods.getAdapter().getItemCount());
        // Both bodies carry the liked row's uid, under shop_uid for the liked goods and under uid
        // for the shop.
        assertEquals("{\"shop_uid\":\"9\"}", LikesTest.body("Like/shop_detail"));
        assertEquals("{\"uid\":\"9\"}", LikesTest.body("Shop/index"));
        assertEquals("Liked", ((TextView) laidOut(shop, R.id.rlv_like_shop).getChildAt(0).findViewById(R.id.tv_item_content)).getText().toString());
    }

    @Test
    public void myShopPostKeepsItsDraft() throws IOException {
        Backend.respond("Shop/myshop", OK + "{\"shop_name\":\"Tea shop\",\"shoplist\":[]}}");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // Launch writes an intent on start, and next opens MineShopActivity from it.
        MineShopActivity.Launch(start, "12");
        MineShopActivity mine = next(start, MineShopActivity.class);
        Backend.await(() -> requested("Shop/myshop"));
        mine.findViewById(R.id.o_ibtn_right).performClick();
        CreateMyShopActivity post = next(mine, CreateMyShopActivity.class);
        ((EditText) post.findViewById(R.id.et_share_content)).setText("New green tea");
        rearmTapGuard();
        post.findViewById(R.id.btn_right).performClick();
        // A post without a picture is stopped on the device, and no Shop/add request is sent.
        assertEquals("请选择至少1张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("Shop/add").isEmpty());
        // The back key is sent straight to onKeyDown, so the activity's confirm dialog opens, and
        // its right button confirms leaving.
        post.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        assertTrue(post.isFinishing());
        // A new activity built from the same intent shows the typed text again, which shows that
        // the draft outlived the finished screen.
        CreateMyShopActivity again = Robolectric.buildActivity(CreateMyShopActivity.class, post.getIntent()).setup().get();
        assertEquals("New green tea", ((EditText) again.findViewById(R.id.et_share_content)).getText().toString());
    }

    @Test
    public void serviceFormSwitchedOnIsSavedAsOpened() throws IOException {
        // The reply has isservice "0", so the saved status below can only be "1" because of the
        // toggle click.
        Backend.respond("Service/getService", OK + "{\"servicename\":\"Fixes\",\"servicebrief\":\"Bikes\",\"service_pic\":\"\",\"isservice\":\"0\"}}");
        Backend.respond("Service/saveinfo", OK + "{}}");
        OpeningServiceActivity form = Robolectric.buildActivity(OpeningServiceActivity.class).setup().get();
        Backend.await(() -> "Fixes".equals(((EditText) form.findViewById(R.id.et_title)).getText().toString()));
        // Flips the service switch from off to on before saving, and the save body must then carry
        // status "1".
        form.findViewById(R.id.iv_open_service).performClick();
        form.findViewById(R.id.btn_right).performClick();
        Backend.await(form::isFinishing);
        String saved = LikesTest.body("Service/saveinfo");
        assertTrue(saved, saved.contains("\"status\":\"1\"") && saved.contains("\"servicename\":\"Fixes\"") && saved.contains("\"servicebrief\":\"Bikes\""));
        assertEquals("专属服务开通成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSavesKeepTheFormsOpen() throws IOException {
        Backend.respond("Shop/getShop", OK + "{\"shop_name\":\"Tea\",\"shopbrief\":\"Green tea\",\"shop_pic\":\"\"}}");
        // A refusal uses code 500, and its msg is expected to appear as the toast while the form
        // stays open.
        Backend.respond("Shop/saveinfo", "{\"code\":500,\"msg\":\"name taken\",\"data\":\"\"}");
        OpeningSalesActivity shop = Robolectric.buildActivity(OpeningSalesActivity.class).setup().get();
        Backend.await(() -> "Tea".equals(((EditText) shop.findViewById(R.id.et_title)).getText().toString()));
        ((EditText) shop.findViewById(R.id.et_introducion)).setText("");
        shop.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) shop.findViewById(R.id.et_introducion)).setText("Green tea");
        // The local rejection closed the debounce gate, so it is reopened before the real save.
        rearmTapGuard();
        shop.findViewById(R.id.btn_right).performClick();
        Backend.await(() -> "name taken".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shop.isFinishing());

        // Replies are registered again for the second form, which opens with the service already
        // switched on and gets a refusal when it saves.
        Backend.respond("Service/getService", OK + "{\"servicename\":\"Fixes\",\"servicebrief\":\"Bikes\",\"service_pic\":\"\",\"isservice\":\"1\"}}");
        Backend.respond("Service/saveinfo", "{\"code\":500,\"msg\":\"closed by admin\",\"data\":\"\"}");
        OpeningServiceActivity service = Robolectric.buildActivity(OpeningServiceActivity.class).setup().get();
        Backend.await(() -> "Fixes".equals(((EditText) service.findViewById(R.id.et_title)).getText().toString()));
        rearmTapGuard();
        service.findViewById(R.id.btn_right).performClick();
        Backend.await(() -> "closed by admin".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!service.isFinishing());
    }
}
