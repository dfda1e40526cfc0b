package com.selvivio.mails;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.ui.activity.AllLikeImagePagerActivity;
import com.selvivio.mails.ui.activity.LikePictureActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.RankingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Likes and rankings: the likes tab, the screens it opens and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class LikesTest {

    private static final String COUNTS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pic_count\":\"3\",\"video_count\":\"2\",\"emo_num\":\"0\",\"server_num\":\"5\"}}";

    @Before
    public void setUp() throws IOException {
        Backend.reset();
        Backend.logIn("1");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity likesTab() {
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void likesTabShowsTheRankingTotalAndOpensTheRanking() throws IOException {
        Backend.respond("Like/top_count", COUNTS);
        MainActivity main = likesTab();
        TextView bang = main.findViewById(R.id.tv_bang);
        Backend.await(() -> "10".equals(bang.getText().toString()));
        main.findViewById(R.id.rl_bang).performClick();
        RankingActivity ranking = next(main, RankingActivity.class);
    }

    @Test
    public void likedPicturesListAndPager() throws IOException {
        Backend.respond("Like/top_count", COUNTS);
        Backend.respond("Like/pics", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"7\",\"pid\":\"7\",\"path\":\"http://x/a.jpg\",\"like_count\":\"4\"},{\"id\":\"8\",\"pid\":\"8\",\"path\":\"http://x/b.jpg\",\"like_count\":\"1\"}]}");
        MainActivity main = likesTab();
        Backend.await(() -> "10".equals(((TextView) main.findViewById(R.id.tv_bang)).getText().toString()));
        main.findViewById(R.id.rl_like_picture).performClick();
        LikePictureActivity pics = next(main, LikePictureActivity.class);
        RecyclerView list = pics.findViewById(R.id.rlv_like_picture);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.iv_image).performClick();
        AllLikeImagePagerActivity pager = next(pics, AllLikeImagePagerActivity.class);
    }
}
