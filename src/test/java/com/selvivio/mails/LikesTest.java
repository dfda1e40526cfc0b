/*
 * Robolectric tests of the likes tab in MainActivity and the screens it opens, each answered by
 * canned Backend responses. likesTab starts the main screen on the likes tab, and next follows
 * each started intent into a fully set-up activity, so a test walks the same path a user taps.
 * Checks read the recorded requests, the JSON body through body or the query text at element 2,
 * and the texts and dialogs the screens show. Every test starts logged in as user "1" with
 * ShopServiceTest's tap-guard helper run, and Backend.settle runs after each.
 */
package com.selvivio.mails;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.ui.activity.AllLikeImagePagerActivity;
import com.selvivio.mails.ui.activity.LikeEmojiActivity;
import com.selvivio.mails.ui.activity.LikePictureActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.LikeVideoActivity;
import com.selvivio.mails.ui.activity.RankEmojiPagerActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.activity.VideoSnapPlayActivity;
import com.selvivio.mails.ui.fragment.AllLikePictureFragment;
import com.selvivio.mails.ui.fragment.AllLikeServiceFragment;
import com.selvivio.mails.ui.widget.LikeUserBottomDialog.LikeUserBottomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Likes and rankings: the likes tab, the screens it opens and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class LikesTest {

    /**
     * The four counts add up to 10 (3+2+0+5), the total the tests wait for in tv_bang.
     */
    private static final String COUNTS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pic_count\":\"3\",\"video_count\":\"2\",\"emo_num\":\"0\",\"server_num\":\"5\"}}";

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() throws IOException {
        Backend.reset();
        Backend.logIn("1");
        ShopServiceTest.rearmTapGuard();
    }

    /**
     * Asserts the class of the activity started from `from`, then builds that class with the same
     * intent and runs setup; getNextStartedActivity removes the intent from the queue, so each
     * start can be followed only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity likesTab() {
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_like).performClick();
        // Runs the work the tab click posted before the test looks at the tab.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void likesTabShowsTheRankingTotalAndOpensTheRanking() throws IOException {
        Backend.respond("Like/top_count", COUNTS);
        MainActivity main = likesTab();
        TextView bang = main.findViewById(R.id.tv_bang);
        Backend.await(() -> "10".equals(bang.getText().toString()));
        // showing the tab asks for the status that colours the shop entry
        Backend.await(() -> requested("Like/indexStatus"));
        main.findViewById(R.id.rl_bang).performClick();
        RankingActivity ranking = next(main, RankingActivity.class);
        // The ranking opens on page 0.
        assertEquals(0, ((ViewPager) ranking.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void rankingPictureTabLikesAndShowsItsLikers() throws IOException {
        Backend.respond("Like/top_count", COUNTS);
        Backend.respond("like/likePicTop", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"pid\":\"7\",\"path\":\"https://x/a.jpg\",\"top\":\"1\",\"title\":\"Sea\",\"like_count\":\"4\"}]}}");
        Backend.respond("Like/picsdetail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":\"1\",\"is_like\":\"0\",\"nickname\":\"Ann\",\"fb_uid\":\"5\",\"userlist\":[{\"nickname\":\"Bob\"}]}}");
        MainActivity main = likesTab();
        Backend.await(() -> "10".equals(((TextView) main.findViewById(R.id.tv_bang)).getText().toString()));
        main.findViewById(R.id.rl_bang).performClick();
        RankingActivity ranking = next(main, RankingActivity.class);
        View tab = null;
        // The last AllLikePictureFragment found wins; tab stays null when there is none.
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllLikePictureFragment) {
                tab = f.getView();
            }
        }
        // Copied into a variable that is never reassigned, so the lambdas below can use it.
        View pictures = tab;
        // "Top 1" comes from the row's top "1"; the next wait's "共1人喜欢" comes from picsdetail's
        // count "1".
        Backend.await(() -> "Top 1".contentEquals(((TextView) pictures.findViewById(R.id.tv_tops)).getText()));
        Backend.await(() -> "共1人喜欢".contentEquals(((TextView) pictures.findViewById(R.id.tv_likes)).getText()));
        pictures.findViewById(R.id.ibtn_like).performClick();
        Backend.await(() -> requested("Like/imagestatus"));
        String body = body("Like/imagestatus");
        assertTrue(body, body.contains("\"pid\":\"7\"") && body.contains("\"url\":\"x/a.jpg\"") && body.contains("\"status\":\"1\""));
        // Runs pending main-looper work before the likers count is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        pictures.findViewById(R.id.tv_likes).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LikeUserBottomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likedPicturesListAndPager() throws IOException {
        Backend.respond("Like/top_count", COUNTS);
        Backend.respond("Like/picsdetail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":\"4\",\"is_like\":\"0\",\"nickname\":\"Ann\",\"fb_uid\":\"5\",\"userlist\":[]}}");
        // Two pictures; tapping the second row below opens the pager on pid 8.
        Backend.respond("Like/pics", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"7\",\"pid\":\"7\",\"path\":\"http://x/a.jpg\",\"like_count\":\"4\"},{\"id\":\"8\",\"pid\":\"8\",\"path\":\"http://x/b.jpg\",\"like_count\":\"1\"}]}");
        MainActivity main = likesTab();
        Backend.await(() -> "10".equals(((TextView) main.findViewById(R.id.tv_bang)).getText().toString()));
        main.findViewById(R.id.rl_like_picture).performClick();
        LikePictureActivity pics = next(main, LikePictureActivity.class);
        RecyclerView list = pics.findViewById(R.id.rlv_like_picture);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Unspecified specs, then a full-screen layout, so the rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.iv_image).performClick();
        // The controller is kept so the pager can be recreated below.
        ActivityController<AllLikeImagePagerActivity> controller = WorksTest.nextController(pics, AllLikeImagePagerActivity.class);
        // turning the screen builds it anew on the same pictures
        controller.recreate();
        AllLikeImagePagerActivity pager = controller.get();
        Backend.await(() -> "共4人喜欢".contentEquals(((TextView) pager.findViewById(R.id.tv_likes)).getText()));
        String detail = body("Like/picsdetail");
        // After recreation the detail request still names pid 8, the tapped picture.
        assertTrue(detail, detail.contains("\"pid\":\"8\""));
        pager.findViewById(R.id.ibtn_like).performClick();
        Backend.await(() -> requested("Like/imagestatus"));
        String body = body("Like/imagestatus");
        assertTrue(body, body.contains("\"pid\":\"8\"") && body.contains("\"url\":\"x/b.jpg\"") && body.contains("\"status\":\"1\""));
    }

    /** The JSON body of the first request for the path, without its line breaks and spaces. */
    static String body(String path) throws IOException {
        // Element 4 of the first recorded request, with each backslash-n pair and every space
        // removed; e.g. {"vid": "31"} becomes {"vid":"31"}.
        return Backend.requests(path).get(0)[4].replace("\\n", "").replace(" ", "");
    }

    private static boolean requested(String path) {
        try {
            return !Backend.requests(path).isEmpty();
        } catch (IOException e) {
            // The checked IOException becomes an unchecked exception, failing the test.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void likedVideosOpenThePlayerThatLikesTheVideo() throws IOException {
        // One video with id 31, whose liker count is 2.
        Backend.respond("Like/video", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"31\",\"url\":\"http://x/v.mp4\",\"cover_map\":\"x/v.jpg\",\"count\":\"2\"}]}");
        Backend.respond("Like/videodetail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":\"2\",\"is_like\":\"0\",\"nickname\":\"Ann\",\"fb_uid\":\"5\"}}");
        MainActivity main = likesTab();
        main.findViewById(R.id.rl_like_video).performClick();
        LikeVideoActivity videos = next(main, LikeVideoActivity.class);
        RecyclerView list = videos.findViewById(R.id.rlv_like_video);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The click goes to the row itself, not a child view.
        list.getChildAt(0).performClick();
        VideoSnapPlayActivity player = next(videos, VideoSnapPlayActivity.class);
        Backend.await(() -> "共2人喜欢".contentEquals(((TextView) player.findViewById(R.id.tv_likes)).getText()));
        // The detail request body is exactly the video id.
        assertEquals("{\"vid\":\"31\"}", body("Like/videodetail"));
        player.findViewById(R.id.ibtn_like).performClick();
        Backend.await(() -> requested("Like/videostatus"));
        String like = body("Like/videostatus");
        assertTrue(like, like.contains("\"status\":\"1\"") && like.contains("\"vid\":\"31\""));
    }

    /** A heartbeat as the chat service broadcasts it: code, and the four counts the likes tab reads. */
    private static void heartbeat(MainActivity main, int code, String works, String store, String article, String goods) {
        // A JSON text with the given code and the four counts, all other counts set to "0".
        String message = "{\"code\":" + code + ",\"data\":{\"likeWorkMessage\":\"" + works + "\",\"likeStoreMessage\":\"" + store
                + "\",\"newWorkArticle\":\"" + article + "\",\"newStoreGoods\":\"" + goods
                + "\",\"userWorkMessage\":\"0\",\"userStoreMessage\":\"0\",\"newContact\":\"0\",\"newFlow\":\"0\"}}";
        // Sent with the heartbeat broadcast action; idling the main looper delivers it before the
        // checks.
        main.sendBroadcast(new Intent("com.selvivio.mails.broadcast.heart").putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heartbeatCommentCountsBadgeTheLikesTab() throws IOException {
        Backend.respond("User/unReadWorkAuthorList", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"avatar\":\"x/a.jpg\"}]}");
        MainActivity main = likesTab();
        TextView badge = main.findViewById(R.id.tv_like_count);
        // Works 3 and store 2 give a badge of "2" and show the works-comment marker.
        heartbeat(main, 200, "3", "2", "0", "0");
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_like_works_comment).getVisibility());
        // A heartbeat with code 500 leaves the badge as it was.
        heartbeat(main, 500, "0", "0", "0", "0");
        assertEquals("2", badge.getText().toString());
        // With store "x" and article "1" the badge shows "1" and the works-comment marker is
        // hidden.
        heartbeat(main, 200, "0", "x", "1", "0");
        assertEquals("1", badge.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_like_works_comment).getVisibility());
        // The author avatar comes from the canned unReadWorkAuthorList row.
        Backend.await(() -> main.findViewById(R.id.iv_like_works_author_avatar).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rankingServiceTabTogglesLikeAndDislike() throws IOException {
        Backend.respond("Like/top_count", COUNTS);
        // One service row, already liked (is_like "1").
        Backend.respond("Like/like_server_top", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"9\",\"service\":\"Fix\",\"top\":\"1\",\"like_count\":\"2\",\"total_count\":\"5\",\"distance\":\"3\",\"is_like\":\"1\"}]}");
        Backend.respond("Like/like_server", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        MainActivity main = likesTab();
        Backend.await(() -> "10".equals(((TextView) main.findViewById(R.id.tv_bang)).getText().toString()));
        main.findViewById(R.id.rl_bang).performClick();
        RankingActivity ranking = next(main, RankingActivity.class);
        ((ViewPager) ranking.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllLikeServiceFragment) {
                tab = f.getView();
            }
        }
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Built from top 1, like_count 2 and total_count 5.
        assertEquals("Top1   +2   共5人喜欢", ((TextView) list.getChildAt(0).findViewById(R.id.tv_appreciate_count)).getText().toString());
        // The load count is taken before the tap, so the wait can tell that the list was reloaded.
        int loads = Backend.requests("Like/like_server_top").size();
        list.getChildAt(0).findViewById(R.id.iv_like).performClick();
        Backend.await(() -> requested("Like/like_server") && loadsOf("Like/like_server_top") > loads);
        String query = Backend.requests("Like/like_server").get(0)[2];
        // Tapping like on a row already liked sends sid=9 with status=0.
        assertTrue(query, query.contains("sid=9") && query.contains("status=0"));
        list.getChildAt(0).findViewById(R.id.iv_dislike).performClick();
        Backend.await(() -> loadsOf("Like/like_server") == 2);
        // The dislike tap sends status=-1 in the second request.
        assertTrue(Backend.requests("Like/like_server").get(1)[2].contains("status=-1"));
    }

    @Test
    public void rankingOpensWithStickersAndSwitchesThePictureListStyle() throws IOException {
        Backend.respond("Like/top_count", COUNTS);
        // Two stickers, ranked 1 and 2.
        Backend.respond("Like/emotion_top", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"id\":\"44\",\"url\":\"x/s.gif\",\"is_like\":\"0\",\"likestatus\":\"3\",\"top\":\"1\"},"
                + "{\"id\":\"45\",\"url\":\"x/t.gif\",\"is_like\":\"1\",\"likestatus\":\"1\",\"top\":\"2\"}]}}");
        Backend.respond("like/likePicTop", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"pid\":\"7\",\"path\":\"https://x/a.jpg\",\"width\":\"300\",\"height\":\"200\",\"top\":\"1\",\"like_count\":\"4\",\"is_like\":\"0\"}]}}");
        MainActivity main = likesTab();
        Backend.await(() -> "10".equals(((TextView) main.findViewById(R.id.tv_bang)).getText().toString()));
        main.findViewById(R.id.rl_bang).performClick();
        next(main, RankingActivity.class);
        // The first opening loads both the sticker and the picture rankings.
        Backend.await(() -> requested("Like/emotion_top") && requested("like/likePicTop"));
        // opened again, the sticker tab shows its stored rows, then the fresh ones while still scrolling
        main.findViewById(R.id.rl_bang).performClick();
        RankingActivity ranking = next(main, RankingActivity.class);
        // Opening the ranking again sends the sticker request a second time.
        Backend.await(() -> loadsOf("Like/emotion_top") == 2);
        ((ViewPager) ranking.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // the list-style switch turns on 3 s after the tabs are made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds have passed, more than the three-second delay, so the switch now responds.
        ranking.findViewById(R.id.iv_change_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllLikePictureFragment) {
                tab = f.getView();
            }
        }
        assertEquals(View.VISIBLE, tab.findViewById(R.id.smart_refresh_layout).getVisibility());
        RecyclerView grid = tab.findViewById(R.id.recycler_view);
        // After the switch the list shows the single canned picture, labelled "Top1".
        assertEquals(1, grid.getChildCount());
        assertEquals("Top1", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_top)).getText().toString());
    }

    /**
     * Number of recorded requests for the path.
     */
    private static int loadsOf(String path) {
        try {
            return Backend.requests(path).size();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void likedStickersOpenThePagerThatLikesTheSticker() throws IOException {
        // One sticker with id 44 and a like count of 3.
        Backend.respond("User/myEmotion", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"rows\":[{\"id\":\"44\",\"ident\":\"x/s.gif\",\"like_count\":\"3\"}]}}");
        Backend.respond("Like/emotion_detail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":\"3\",\"is_like\":\"0\",\"nickname\":\"Ann\",\"fb_uid\":\"5\"}}");
        MainActivity main = likesTab();
        main.findViewById(R.id.rl_like_emoji).performClick();
        LikeEmojiActivity stickers = next(main, LikeEmojiActivity.class);
        RecyclerView list = stickers.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.emoji_item_iv).performClick();
        RankEmojiPagerActivity pager = next(stickers, RankEmojiPagerActivity.class);
        Backend.await(() -> "共3人喜欢".contentEquals(((TextView) pager.findViewById(R.id.tv_likes)).getText()));
        // The detail body carries only the sticker id.
        assertEquals("{\"id\":\"44\"}", body("Like/emotion_detail"));
        pager.findViewById(R.id.ibtn_like).performClick();
        Backend.await(() -> requested("Like/emotionStatus"));
        String query = Backend.requests("Like/emotionStatus").get(0)[2];
        // The like goes in the query text as id=44 with status=1.
        assertTrue(query, query.contains("id=44") && query.contains("status=1"));
    }
}
