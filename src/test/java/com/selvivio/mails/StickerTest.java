package com.selvivio.mails;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.TStickerDao;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.ui.activity.EmojiPagerActivity;
import com.selvivio.mails.ui.activity.FriendPrivateletterActivity;
import com.selvivio.mails.ui.activity.LikeEmojiActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.RankEmojiPagerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat input's sticker and small emoji tabs, adding stickers, and the sticker
 * ranking with its likes.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private MainActivity main;

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        Backend.reset();
        // Storage permissions are granted up front so no prompt interrupts the flows that save
        // sticker files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the chat client keeps its message store across tests: each test gets an empty one
        try {
            java.lang.reflect.Field store = RongIMClient.class.getDeclaredField("store");
            store.setAccessible(true);
            store.set(RongIMClient.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RongIMClient.init(RuntimeEnvironment.getApplication(), "");
        // the double-tap guard keeps the last tap's clock time, and each test's clock starts anew
        try {
            java.lang.reflect.Field last = com.selvivio.mails.utils.NewIntentUtils.class.getDeclaredField("lastTime");
            last.setAccessible(true);
            // Half of Long.MIN_VALUE lies far enough back that any first tap counts as new. A
            // subtraction now - lastTime still fits in a long: about 1.7e12 + 4.6e18 stays below
            // 9.2e18. Long.MIN_VALUE itself would overflow that sum.
            last.set(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void later() {
        // Advances the main looper clock by one second, running tasks posted with a delay up to
        // that. It is used before each like tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String[]> requests(String path) {
        try {
            return Backend.requests(path);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static List<TStickerInfo> stickers() {
        // Only user "1"'s stickers are read, so every test logs in as "1".
        return new TStickerDao(RuntimeEnvironment.getApplication()).findUserAllSticker("1");
    }

    /** A picture file standing for an image the server hands out. */
    private static File picture(String name) throws IOException {
        // A 32x32 solid PNG in the cache folder. Its absolute path is given as the sticker url,
        // and the stored copy keeps that file's name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3300);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static List<Message> history(String target) {
        final List<Message>[] out = new List[1];
        // Results arrive through a callback, so the list is handed out through a one-slot array
        // and waited for.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, target, -1, 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    public void onSuccess(List<Message> messages) {
                        out[0] = messages;
                    }

                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        Backend.await(() -> out[0] != null);
        return out[0];
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, the match is cast to Button, so text must be null unless type is
        // Button or a subclass. The search is depth first and returns the first match in child
        // order.
        if (type.isInstance(root) && (text == null || text.equals(((Button) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Measures and lays out at a fixed 1080x1920, so view holders exist for the visible
        // positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View cell(RecyclerView grid, int position, int id) {
        layout(grid);
        // findViewHolderForAdapterPosition returns null for a position not laid out, which fails
        // here as a NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The chat with user 7, opened the way the chat list opens it. */
    private FriendPrivateletterActivity openChat() {
        main = Backend.startMain();
        // The chat opens only once the chat client reports user 1 as its current user.
        Backend.await(() -> "1".equals(RongIMClient.getInstance().getCurrentUserId()));
        FriendPrivateletterActivity.Launch(main, "7", "Bob");
        return Robolectric.buildActivity(FriendPrivateletterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Opens the input bar's emoticon board on the given tab and returns the tab's grid. */
    private static RecyclerView openTab(FriendPrivateletterActivity chat, int tab) {
        View root = chat.getWindow().getDecorView();
        find(root, Button.class, "\u263A").performClick();
        ViewGroup bar = (ViewGroup) find(root, HorizontalScrollView.class, null).getChildAt(0);
        bar.getChildAt(tab).performClick();
        return chat.findViewById(R.id.recycler_view);
    }

    @Test
    public void stickerTabSyncsSendsAndDeletesMyStickers() throws Exception {
        Backend.logIn("1");
        File server = picture("cat.png");
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"id\":\"11\",\"ident\":\"m11\","
                + "\"url\":\"" + server.getAbsolutePath() + "\",\"stickertype\":\"Img\",\"ctime\":\"1700000000\"}]}}");
        Backend.respond("User/delEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        FriendPrivateletterActivity chat = openChat();

        RecyclerView grid = openTab(chat, 1);
        // Sticker 11's file name is kept, so the stored copy is BASE_PATH/stickers/cat.png.
        Backend.await(() -> stickers().size() == 1);
        TStickerInfo stored = stickers().get(0);
        assertEquals(11, stored.getId());
        assertEquals(AppConfig.BASE_PATH + "stickers/cat.png", stored.getStickerPath());
        assertTrue(new File(stored.getStickerPath()).isFile());
        // Three cells: the add tile at 0, the ranking tile at 1 and the one sticker at 2.
        Backend.await(() -> grid.getAdapter().getItemCount() == 3);

        // a tap sends the sticker into the chat, with its id and address for the receiver
        cell(grid, 2, R.id.emoji_item_iv).performClick();
        Backend.await(() -> !history("7").isEmpty());
        ImageMessage sent = (ImageMessage) history("7").get(0).getContent();
        JSONObject extra = new JSONObject(sent.getExtra());
        assertEquals("11", extra.getString("e_id"));
        assertEquals(server.getAbsolutePath(), extra.getString("url"));

        // a long press offers delete: the row goes and the server is told
        cell(grid, 2, R.id.emoji_item_iv).performLongClick();
        // positive_two is the delete choice of the bottom dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_positive_two).performClick();
        Backend.await(() -> !requests("User/delEmotion").isEmpty());
        // Element 2 of a recorded request holds its query string.
        assertEquals("id=11", requests("User/delEmotion").get(0)[2]);
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void stickerSyncDropsStickersGoneFromServerAndMovesOneToFront() throws IOException {
        Backend.logIn("1");
        TStickerInfo old = new TStickerInfo();
        old.setId(99);
        old.setUid("1");
        old.setStickerType("Img");
        old.setSaveData(1600000000L);
        new TStickerDao(RuntimeEnvironment.getApplication()).Insert(old);
        String a = picture("a.png").getAbsolutePath();
        String b = picture("b.png").getAbsolutePath();
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"11\",\"ident\":\"m11\",\"url\":\"" + a + "\",\"stickertype\":\"Img\",\"ctime\":\"1700000000\"},"
                + "{\"id\":\"12\",\"ident\":\"m12\",\"url\":\"" + b + "\",\"stickertype\":\"Img\",\"ctime\":\"1700000100\"}]}}");
        Backend.respond("User/setEmotionTop", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        FriendPrivateletterActivity chat = openChat();

        RecyclerView grid = openTab(chat, 1);
        // The count first reaches 3, being the local-only sticker 99 plus both server rows. It
        // drops to 2 only after main looper time passes.
        Backend.await(() -> stickers().size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.await(() -> stickers().size() == 2);
        // Sticker 12 sorts first, before the older 11.
        assertEquals(12, stickers().get(0).getId());

        // the older one moved to the front, locally and on the server
        Backend.await(() -> grid.getAdapter().getItemCount() == 4);
        // Four cells: two tiles, then 12 at 2 and 11 at 3.
        cell(grid, 3, R.id.emoji_item_iv).performLongClick();
        // The positive choice moves the sticker to the front.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_positive).performClick();
        Backend.await(() -> !requests("User/setEmotionTop").isEmpty());
        String query = requests("User/setEmotionTop").get(0)[2];
        assertTrue(query, query.contains("id=11") && query.contains("top=1"));
        assertEquals(11, stickers().get(0).getId());
    }

    @Test
    public void addStickerTileOpensTheAlbumAndACancelledPickCloses() throws IOException {
        Backend.logIn("1");
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[]}}");
        FriendPrivateletterActivity chat = openChat();
        RecyclerView tab = openTab(chat, 1);
        // With no stickers, only the add tile and the ranking tile remain.
        Backend.await(() -> tab.getAdapter().getItemCount() == 2);

        cell(tab, 0, R.id.emoji_item_iv).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.selvivio.mails.ui.activity.AddEmoticonActivity.class.getName(), intent.getComponent().getClassName());
        com.selvivio.mails.ui.activity.AddEmoticonActivity add = Robolectric.buildActivity(
                com.selvivio.mails.ui.activity.AddEmoticonActivity.class, intent).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(188, album.requestCode);
        // A cancelled pick finishes the add screen without sending addEmotion.
        shadowOf(add).receiveResult(album.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(add.isFinishing());
        assertTrue(requests("User/addEmotion").isEmpty());
    }

    /** A picture from the album is uploaded, registered, stored and shown in the tab. */
    @Test
    public void stickerFromTheAlbumIsUploadedStoredAndShown() throws IOException {
        Backend.logIn("1");
        // Clearing the shared upload service makes it be rebuilt from the keys answered below.
        com.selvivio.mails.utils.TXCosUploadFileUtils.cosXmlService = null;
        long now = System.currentTimeMillis() / 1000;
        // The keys are valid from now for 600 seconds; now is in seconds, since it is divided by
        // 1000.
        Backend.respond("Files/getTemKeys", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"credentials\":{\"tmpSecretId\":\"i\","
                + "\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\"},\"startTime\":\"" + now + "\",\"expiredTime\":\"" + (now + 600) + "\"}}");
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[]}}");
        Backend.respond("User/addEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"51\"}}");
        FriendPrivateletterActivity chat = openChat();
        RecyclerView tab = openTab(chat, 1);
        Backend.await(() -> tab.getAdapter().getItemCount() == 2);

        cell(tab, 0, R.id.emoji_item_iv).performClick();
        com.selvivio.mails.ui.activity.AddEmoticonActivity add = Robolectric.buildActivity(
                com.selvivio.mails.ui.activity.AddEmoticonActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        String pick = picture("smile.png").getAbsolutePath();
        media.setPath(pick);
        // Marked compressed with the compress path pointing at the picked file, so the picked file
        // itself is uploaded.
        media.setCompressed(true);
        media.setCompressPath(pick);
        media.setMimeType("image/png");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));

        Backend.await(() -> add.isFinishing() && stickers().size() == 1);
        String body = requests("User/addEmotion").get(0)[4];
        assertTrue(body, body.contains("smile.png") && body.contains("\"type\": \"Img\""));
        TStickerInfo stored = stickers().get(0);
        // The id comes from the addEmotion reply, 51, not from the picked file.
        assertEquals(51, stored.getId());
        assertEquals(AppConfig.BASE_PATH + "stickers/smile.png", stored.getStickerPath());
        assertTrue(new File(stored.getStickerPath()).isFile());
        assertEquals("表情保存成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> tab.getAdapter().getItemCount() == 3);
    }

    @Test
    public void littleEmojiTabSendsTheBuiltInEmoji() {
        Backend.logIn("1");
        FriendPrivateletterActivity chat = openChat();

        RecyclerView grid = openTab(chat, 0);
        // The small emoji tab shows exactly one cell per entry of custom_emoji_res.
        int count = RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.custom_emoji_res).length();
        assertEquals(count, grid.getAdapter().getItemCount());
        cell(grid, 0, R.id.emoji_item_iv).performClick();

        Backend.await(() -> !history("7").isEmpty());
        GIFMessage sent = (GIFMessage) history("7").get(0).getContent();
        File copy = new File(sent.getLocalUri().getPath());
        // The sent GIF is a temporary copy named gif_temp followed by digits, and it must not be
        // empty.
        assertTrue(copy.getName(), copy.getName().matches("gif_temp\\d+\\.gif"));
        assertTrue(copy.length() > 0);
    }

    @Test
    public void chatImageAddedAsMySticker() throws IOException {
        Backend.logIn("1");
        File server = picture("dog.png");
        Backend.respond("User/addEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"21\"}}");
        FriendPrivateletterActivity chat = openChat();
        TStickerInfo theirs = new TStickerInfo();
        theirs.setId(21);
        theirs.setStickerMD5("m21");
        theirs.setStickerUri(server.getAbsolutePath());
        theirs.setStickerPath(server.getAbsolutePath());
        theirs.setStickerType("Img");
        theirs.setName("dog.png");
        // Puts the other user's sticker into the chat as its first message.
        com.selvivio.mails.rong.im.plugin.StickerSendMessageTask.sendMessage(theirs);
        RecyclerView list = find(chat.getWindow().getDecorView(), RecyclerView.class, null);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);

        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Menu item 0 adds the image to my stickers.
        shadowOf(menu).clickOnItem(0);

        Backend.await(() -> !requests("User/addEmotion").isEmpty());
        String body = requests("User/addEmotion").get(0)[4];
        assertTrue(body, body.contains("\"id\": \"21\"") && body.contains("\"ident\": \"m21\"") && body.contains("\"type\": \"Img\""));
        assertEquals(AppConfig.BASE_PATH + "stickers/dog.png", stickers().get(0).getStickerPath());
        Backend.await(() -> "表情保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the same sticker again is refused
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Adding it again is refused with a toast, and the stored count stays at 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("表情已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stickers().size());
    }

    @Test
    public void stickerRankingLikeAddsToMyStickers() throws IOException {
        Backend.logIn("1");
        File server = picture("fox.png");
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[]}}");
        Backend.respond("Like/emotion_top", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"id\":\"31\",\"ident\":\"m31\","
                + "\"url\":\"" + server.getAbsolutePath() + "\",\"stickertype\":\"Img\",\"type\":\"Img\",\"ctime\":\"1700000000\","
                + "\"is_like\":\"0\",\"like_count\":\"4\",\"likestatus\":\"4\",\"top\":\"1\",\"name\":\"fox.png\"}]}}");
        Backend.respond("Like/emotionStatus", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        FriendPrivateletterActivity chat = openChat();

        // the sticker tab's ranking tile opens the ranking pager
        RecyclerView tab = openTab(chat, 1);
        Backend.await(() -> tab.getAdapter().getItemCount() == 2);
        // Position 1 is the ranking tile, which opens the ranking pager.
        cell(tab, 1, R.id.emoji_item_iv).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(EmojiPagerActivity.class.getName(), intent.getComponent().getClassName());
        EmojiPagerActivity pager = Robolectric.buildActivity(EmojiPagerActivity.class, intent).setup().get();
        RecyclerView grid = pager.findViewById(R.id.recycler_view);
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);

        later();
        // The first tap likes the sticker: it sends status=1 and stores a copy under
        // BASE_PATH/stickers.
        cell(grid, 0, R.id.ll_like_emoji_btn).performClick();
        Backend.await(() -> stickers().size() == 1);
        String query = requests("Like/emotionStatus").get(0)[2];
        assertTrue(query, query.contains("id=31") && query.contains("status=1"));
        assertEquals(AppConfig.BASE_PATH + "stickers/fox.png", stickers().get(0).getStickerPath());

        // liking it off again removes it from my stickers
        later();
        // The second tap likes it off, which removes it from my stickers.
        cell(grid, 0, R.id.ll_like_emoji_btn).performClick();
        Backend.await(() -> stickers().isEmpty());
    }

    @Test
    public void likedStickersOpenTheStickerPager() throws IOException {
        Backend.logIn("1");
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"id\":\"41\",\"ident\":\"m41\","
                + "\"url\":\"x/41.png\",\"stickertype\":\"Img\",\"ctime\":\"1700000000\",\"is_like\":\"1\",\"like_count\":\"2\"}]}}");
        Backend.respond("Like/indexStatus", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        main = Backend.startMain();
        main.findViewById(R.id.tv_tab_like).performClick();
        // Lets the like tab finish showing before its sticker entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_like_emoji).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LikeEmojiActivity.class.getName(), intent.getComponent().getClassName());
        LikeEmojiActivity liked = Robolectric.buildActivity(LikeEmojiActivity.class, intent).setup().get();
        RecyclerView grid = liked.findViewById(R.id.recycler_view);
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);

        cell(grid, 0, R.id.emoji_item_iv).performClick();
        Intent next = shadowOf(liked).getNextStartedActivity();
        assertEquals(RankEmojiPagerActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(RankEmojiPagerActivity.class, next).setup().get());
    }
}
