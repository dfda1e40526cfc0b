/*
 * Robolectric tests of short-push stores and their goods: the owner's store list and goods,
 * editing and deleting them, a visitor liking a store, goods detail and comments, store info,
 * comment messages, liked stores, another user's store tab, creating goods, and refused saves.
 * Most helpers come from WorksTest: respond registers the data part of a reply, body and sent read
 * the recorded requests, count and text read the views, and clickItem, clickDialog and tap drive
 * the screens. myGoods builds on myStores, so each test registers its own extra replies before it
 * calls these builders, because every screen requests its data as soon as it opens. The refusals
 * use Backend.respond with a complete envelope carrying code 500 instead.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessCommentActivity;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessCreateActivity;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessDetailsActivity;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessEditActivity;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessLinkActivity;
import com.selvivio.mails.ui.shortpush.ShortPushCommentListActivity;
import com.selvivio.mails.ui.shortpush.ShortPushInfoActivity;
import com.selvivio.mails.ui.shortpush.ShortPushLikeActivity;
import com.selvivio.mails.ui.shortpush.ShortPushListFragment;
import com.selvivio.mails.ui.shortpush.ShortPushOpeningActivity;
import com.selvivio.mails.ui.shortpush.ShortPushOpeningEditActivity;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.selvivio.mails.WorksTest.body;
import static com.selvivio.mails.WorksTest.clickDialog;
import static com.selvivio.mails.WorksTest.clickItem;
import static com.selvivio.mails.WorksTest.count;
import static com.selvivio.mails.WorksTest.idle;
import static com.selvivio.mails.WorksTest.mineTab;
import static com.selvivio.mails.WorksTest.next;
import static com.selvivio.mails.WorksTest.nextLaidOut;
import static com.selvivio.mails.WorksTest.respond;
import static com.selvivio.mails.WorksTest.sent;
import static com.selvivio.mails.WorksTest.tap;
import static com.selvivio.mails.WorksTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of short-push stores and goods (CODE-MAP §2, 57-63) from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ShortPushTest {

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        Backend.reset();
        Backend.logIn("1");
        // The tap guards are static and carry over between tests, so they are reset before each
        // test can tap.
        WorksTest.freshTaps();
    }

    /** My stores from the me tab. */
    private static ShortPushOpeningActivity myStores() throws IOException {
        // The single store has id "4", and later replies and assertions use that id when the row
        // is opened, edited or deleted.
        respond("User/storeList", "{\"rows\":[{\"id\":\"4\",\"name\":\"Shop\",\"type\":\"1\",\"cover_pic\":\"c.jpg\"}]}");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_shop).performClick();
        ShortPushOpeningActivity stores = next(main, ShortPushOpeningActivity.class);
        Backend.await(() -> count(stores, R.id.rv_opening_works) == 1);
        return stores;
    }

    /** The goods of my store "4", opened from my stores. */
    private static ShotPushBusinessListActivity myGoods() throws IOException {
        // The goods row has id "40", which the delete, edit and detail tests expect to find in
        // their request bodies.
        respond("User/goodsList", "{\"rows\":[{\"id\":\"40\",\"content\":\"Red bike\",\"min_media_url\":\"b.jpg\"}]}");
        ShortPushOpeningActivity stores = myStores();
        clickItem(stores, R.id.rv_opening_works, 0, 0);
        ShotPushBusinessListActivity goods = next(stores, ShotPushBusinessListActivity.class);
        Backend.await(() -> count(goods, R.id.rlv_shot_push) == 1);
        return goods;
    }

    /** Someone's store "4" as a visitor sees it. */
    private static ShotPushBusinessListActivity visitStore(boolean liked) throws IOException {
        // An empty goods list and a liked flag set from the argument, so callers decide whether
        // the like toggle starts on or off.
        respond("User/goodsList", "{\"rows\":[]}");
        respond("User/storeDetail", "{\"id\":\"4\",\"name\":\"Bikes\",\"like_status\":\"" + (liked ? 1 : 0) + "\"}");
        // The intent is built by hand with only workId and workName, the way another user's store
        // would be opened.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShotPushBusinessListActivity.class)
                .putExtra("workId", "4").putExtra("workName", "Bikes");
        ShotPushBusinessListActivity store = Robolectric.buildActivity(ShotPushBusinessListActivity.class, intent).setup().get();
        // Waits for both the title and exactly one goods request, so later counts of goods
        // requests start from 1.
        Backend.await(() -> text(store, R.id.o_tv_title).equals("Bikes") && sent("User/goodsList") == 1);
        return store;
    }

    @Test
    public void myStoresListEditAndDelete() throws IOException {
        respond("User/storeDetail", "{\"id\":\"4\",\"name\":\"Shop\",\"type\":\"2\",\"tag\":\"bikes\",\"cover_pic\":\"c.jpg\","
                + "\"min_cover_pic\":\"m.jpg\",\"introduce\":\"intro\"}");
        respond("User/editStore", "\"\"");
        respond("User/delStore", "\"\"");
        ShortPushOpeningActivity stores = myStores();

        // Opens the bottom menu for row 0, and the top button of that menu leads to editing.
        stores.onMoreClick(0);
        clickDialog(R.id.tv_bottom_dialog_positive);
        ShortPushOpeningEditActivity edit = next(stores, ShortPushOpeningEditActivity.class);
        Backend.await(() -> text(edit, R.id.et_short_push_name).equals("Shop"));
        // The store's type "2" is expected to show as this label in the type field.
        assertEquals("二手闲杂", text(edit, R.id.et_type));
        tap(edit.findViewById(R.id.tv_submit));
        Backend.await(edit::isFinishing);
        String body = body("User/editStore", 0);
        // The recorded body has a space after each colon, so the substrings keep that space.
        assertTrue(body, body.contains("\"id\": \"4\"") && body.contains("\"tag\": \"bikes\""));

        stores.onMoreClick(0);
        // The third button of the same menu deletes the store.
        clickDialog(R.id.tv_bottom_dialog_positive_three);
        // Waits for the third store-list request, which the test takes as the reload after the
        // delete.
        Backend.await(() -> sent("User/storeList") == 3);
        assertTrue(body("User/delStore", 0).contains("\"id\": \"4\""));
    }

    @Test
    public void storeGoodsListedAndDeleted() throws IOException {
        respond("User/delGoods", "\"\"");
        ShotPushBusinessListActivity goods = myGoods();
        // The goods list is asked for with the id of the store row that was clicked.
        assertTrue(Backend.requests("User/goodsList").get(0)[2].contains("store_id=4"));

        goods.onMoreClick(0);
        // The reply is replaced before the delete, so the reload that follows returns no goods and
        // the list shrinks to 0.
        respond("User/goodsList", "{\"rows\":[]}");
        clickDialog(R.id.tv_bottom_dialog_positive_two);
        Backend.await(() -> count(goods, R.id.rlv_shot_push) == 0 && sent("User/goodsList") == 2);
        assertTrue(body("User/delGoods", 0).contains("\"id\": \"40\""));
    }

    @Test
    public void storeLikedByVisitor() throws IOException {
        respond("User/likeStoreStatus", "\"\"");
        ShotPushBusinessListActivity store = visitStore(false);
        // With like_status "0", the like button sends status "1" for this store's id.
        store.onRightClick(null);
        Backend.await(() -> sent("User/likeStoreStatus") == 1);
        String body = body("User/likeStoreStatus", 0);
        assertTrue(body, body.contains("\"id\": \"4\"") && body.contains("\"status\": \"1\""));
    }

    @Test
    public void goodsEditedWithLink() throws IOException {
        respond("User/getGoodsInfo", "{\"id\":\"40\",\"content\":\"Red bike\",\"pic_urls\":\"x/a.jpg,x/b.jpg\",\"position\":\"Town\","
                + "\"link\":\"\",\"comments\":[]}");
        respond("User/editGoods", "\"\"");
        ShotPushBusinessListActivity goods = myGoods();
        goods.onMoreClick(0);
        clickDialog(R.id.tv_bottom_dialog_positive);
        ShortPushBusinessEditActivity edit = next(goods, ShortPushBusinessEditActivity.class);
        Backend.await(() -> text(edit, R.id.tv_short_push_location).equals("Town") && sent("User/getGoodsInfo") == 1);

        edit.findViewById(R.id.rl_short_push_link).performClick();
        Intent toLink = shadowOf(edit).getNextStartedActivity();
        // The link screen is built from the intent that was actually started, so it gets the same
        // extras the edit screen passed to it.
        ShortPushBusinessLinkActivity link = Robolectric.buildActivity(ShortPushBusinessLinkActivity.class, toLink).setup().get();
        ((EditText) link.findViewById(R.id.et_nickname)).setText("shop.example.com");
        link.onRightClick(null);
        assertTrue(link.isFinishing());
        // Robolectric does not pass results between activities, so the link screen's result is
        // handed back to the edit screen by hand.
        shadowOf(edit).receiveResult(toLink, Activity.RESULT_OK, shadowOf(link).getResultIntent());
        assertEquals("shop.example.com", text(edit, R.id.tv_short_push_link));

        edit.onRightClick(null);
        Backend.await(edit::isFinishing);
        String body = body("User/editGoods", 0);
        // The loaded picture list is sent back unchanged, together with the goods id, the store id
        // from the list, and the new link.
        assertTrue(body, body.contains("\"id\": \"40\"") && body.contains("\"store_id\": \"4\"")
                && body.contains("\"pic_urls\": \"x/a.jpg,x/b.jpg\"") && body.contains("\"link\": \"shop.example.com\""));
    }

    @Test
    public void goodsDetailWithComments() throws IOException {
        respond("User/getGoodsInfo", "{\"id\":\"40\",\"content\":\"Red bike\",\"pic_urls\":\"x/a.jpg\",\"position\":\"Town\","
                + "\"link\":\"shop.example.com\",\"comments\":[{\"id\":\"9\",\"uid\":\"2\",\"u_name\":\"Ann\",\"content\":\"Price?\"}]}");
        respond("User/addGoodsComment", "\"\"");
        ShotPushBusinessListActivity goods = myGoods();
        clickItem(goods, R.id.rlv_shot_push, 0, R.id.rl_works_pic_item);
        ShortPushBusinessDetailsActivity detail = next(goods, ShortPushBusinessDetailsActivity.class);
        // The detail waits until the one comment from getGoodsInfo is listed.
        Backend.await(() -> count(detail, R.id.rlv_short_push_comment_list) == 1);
        assertEquals("Red bike", text(detail, R.id.tv_short_push_introduce));
        assertEquals("Town", text(detail, R.id.tv_short_push_location));
        assertEquals("shop.example.com", text(detail, R.id.tv_short_push_link));

        detail.findViewById(R.id.rl_comment).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ShortPushBusinessCommentActivity comment = Robolectric.buildActivity(ShortPushBusinessCommentActivity.class, intent).setup().get();
        ((EditText) comment.findViewById(R.id.edit_comment)).setText("How much?");
        tap(comment.findViewById(R.id.btn_send_comment));
        Backend.await(comment::isFinishing);
        assertTrue(body("User/addGoodsComment", 0).contains("\"id\": \"40\""));
        // Handing back a successful comment result makes the detail load the goods again, which
        // gives the second getGoodsInfo request.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> sent("User/getGoodsInfo") == 2);
    }

    @Test
    public void storeInfoWithLikers() throws IOException {
        respond("User/getStoreInfo", "{\"name\":\"Bikes\",\"introduce\":\"About\",\"tag\":\"a,b\",\"max_count\":\"5\","
                + "\"article_count\":\"1\",\"like_user_list\":[{\"id\":\"2\",\"name\":\"Ann\"},{\"id\":\"3\",\"name\":\"Bo\"}]}");
        ShotPushBusinessListActivity store = visitStore(true);
        // The second title button opens the store info screen, and nextLaidOut lays it out so the
        // likers list has rows to count.
        store.onRightTwoClick(null);
        ShortPushInfoActivity info = nextLaidOut(store, ShortPushInfoActivity.class);
        Backend.await(() -> text(info, R.id.tv_works_info_name).equals("Bikes"));
        assertEquals("About", text(info, R.id.tv_works_info_message));
        // Each entry in like_user_list becomes one row, so there are 2 rows here.
        assertEquals(2, count(info, R.id.rlv_works_info_likes));
        assertTrue(Backend.requests("User/getStoreInfo").get(0)[2].contains("id=4"));
    }

    @Test
    public void commentsOnMyGoods() throws IOException {
        respond("User/goodsCommentMessageList", "[{\"type\":\"1\",\"goods_id\":\"40\",\"store_id\":\"4\",\"u_name\":\"Ann\",\"content\":\"Price?\"}]");
        respond("User/setAllStoreMessageRead", "\"\"");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_mine_short_push_comment).performClick();
        ShortPushCommentListActivity comments = next(main, ShortPushCommentListActivity.class);
        // Opening the list also marks every store message as read, so the wait covers both
        // requests.
        Backend.await(() -> count(comments, R.id.rlv_comment) == 1 && sent("User/setAllStoreMessageRead") == 1);
        assertTrue(Backend.requests("User/goodsCommentMessageList").get(0)[2].contains("type=1"));

        clickItem(comments, R.id.rlv_comment, 0, 0);
        Intent intent = shadowOf(comments).getNextStartedActivity();
        assertEquals(ShortPushBusinessDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The detail intent takes the goods id and the store id from the message's goods_id and
        // store_id.
        assertEquals("40", intent.getStringExtra("businessId"));
        assertEquals("4", intent.getStringExtra("shortId"));
    }

    @Test
    public void likedStoresOpen() throws IOException {
        respond("User/likeStoreList", "{\"rows\":[{\"id\":\"4\",\"name\":\"Bikes\",\"author_id\":\"2\"}]}");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_like).performClick();
        // Runs the work posted by the tab switch, so the liked-shop row is ready to be clicked.
        idle();
        main.findViewById(R.id.rl_like_shop).performClick();
        ShortPushLikeActivity liked = next(main, ShortPushLikeActivity.class);
        Backend.await(() -> count(liked, R.id.rlv_exclusive_services) == 1);

        clickItem(liked, R.id.rlv_exclusive_services, 0, 0);
        Intent intent = shadowOf(liked).getNextStartedActivity();
        assertEquals(ShotPushBusinessListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("workId"));
        // A store opened from the liked list carries isLike as true.
        assertTrue(intent.getBooleanExtra("isLike", false));
    }

    @Test
    public void aUsersStoresTab() throws IOException {
        respond("User/storeList", "{\"rows\":[{\"id\":\"4\",\"name\":\"Bikes\",\"is_like\":\"0\"}]}");
        // Opens another user's profile on its tab at index 1, and that user's uid 2 shows up in
        // the store-list query below.
        OtherPersonalActivity profile = WorksTest.profileTab(1);
        View tab = WorksTest.page(profile, ShortPushListFragment.class);
        Backend.await(() -> count(tab, R.id.rv_works) == 1);
        assertTrue(Backend.requests("User/storeList").get(0)[2].contains("uid=2"));

        clickItem(tab, R.id.rv_works, 0, 0);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(ShotPushBusinessListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("workId"));
        // The default is true, so this passes only if the intent explicitly says isEdit is false
        // for a visitor.
        assertFalse(intent.getBooleanExtra("isEdit", true));
    }

    @Test
    public void goodsCreatedWithPictureAndPlace() throws IOException {
        respond("User/addGoods", "\"\"");
        ShotPushBusinessListActivity goods = myGoods();
        goods.onRightClick(null);
        Intent toCreate = shadowOf(goods).getNextStartedActivity();
        ShortPushBusinessCreateActivity create = Robolectric.buildActivity(ShortPushBusinessCreateActivity.class, toCreate).setup().get();
        ((EditText) create.findViewById(R.id.et_short_push_content)).setText("Blue bike");
        create.onRightClick(null);
        // Goods without a picture are rejected with a toast, and the picture is added next.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.tv_short_push_image_add).performClick();
        Intent toPicker = shadowOf(create).getNextStartedActivity();
        // The picker result is delivered by hand with a picture file named "bike.jpg".
        shadowOf(create).receiveResult(toPicker, Activity.RESULT_OK, WorksTest.pickedPicture(create, "bike.jpg"));
        create.findViewById(R.id.rl_short_push_location).performClick();
        Intent toPlace = shadowOf(create).getNextStartedActivity();
        // A place result of type 2 carries its text in "str", which becomes the goods position.
        shadowOf(create).receiveResult(toPlace, Activity.RESULT_OK, new Intent().putExtra("type", 2).putExtra("str", "Harbour"));
        create.onRightClick(null);
        Backend.await(create::isFinishing);
        String body = body("User/addGoods", 0);
        // The picture is expected under a path that ends in "bike.jpg", and (?s) lets .* cross
        // line breaks in the body.
        assertTrue(body, body.contains("\"store_id\": \"4\"") && body.contains("\"content\": \"Blue bike\"")
                && body.contains("\"position\": \"Harbour\"") && body.matches("(?s).*\"pic_urls\": \"[^\"]*bike\\.jpg\".*"));
    }

    @Test
    public void refusalsKeepTheScreens() throws IOException {
        // Refusals need code 500, so they are registered with a complete envelope through
        // Backend.respond rather than with respond.
        Backend.respond("User/delGoods", "{\"code\":500,\"msg\":\"goods in an open order\",\"data\":\"\"}");
        Backend.respond("User/editGoods", "{\"code\":500,\"msg\":\"link refused\",\"data\":\"\"}");
        respond("User/getGoodsInfo", "{\"id\":\"40\",\"content\":\"Red bike\",\"pic_urls\":\"x/a.jpg\",\"comments\":[]}");
        ShotPushBusinessListActivity goods = myGoods();
        goods.onMoreClick(0);
        clickDialog(R.id.tv_bottom_dialog_positive_two);
        Backend.await(() -> "goods in an open order".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused delete the list is not reloaded and still shows its one row.
        assertEquals(1, sent("User/goodsList"));
        assertEquals(1, count(goods, R.id.rlv_shot_push));

        goods.onMoreClick(0);
        clickDialog(R.id.tv_bottom_dialog_positive);
        ShortPushBusinessEditActivity edit = next(goods, ShortPushBusinessEditActivity.class);
        Backend.await(() -> text(edit, R.id.et_short_push_content).equals("Red bike"));
        ((EditText) edit.findViewById(R.id.et_short_push_content)).setText("");
        edit.onRightClick(null);
        // An empty description is rejected on the device before any request is sent.
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_short_push_content)).setText("Red bike, new bell");
        edit.onRightClick(null);
        Backend.await(() -> "link refused".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused save the edit screen stays open, and the server's msg is shown as the
        // toast.
        assertFalse(edit.isFinishing());
    }
}
