package com.selvivio.mails;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.ui.activity.LikeServiceActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shops and services: the services liked near me, liking a service, the service screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest {

    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":";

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

    private static boolean requested(String path) {
        try {
            return !Backend.requests(path).isEmpty();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void servicesLikedNearMeOpenTheOwnerWhoseServiceIsLiked() throws IOException {
        Backend.respond("Like/like_server_list", OK + "[{\"id\":\"9\",\"service\":\"Fix\",\"like_count\":\"3\",\"distance\":\"0.3\"},"
                + "{\"id\":\"10\",\"service\":\"\",\"like_count\":\"1\",\"distance\":\"2\"}]}");
        Backend.respond("Share/publicShare", OK + "{\"uid\":\"9\",\"service\":\"Fix\",\"server_status\":\"0\",\"fstatus\":\"0\"}}");
        Backend.respond("Like/like_server", OK + "{}}");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_like_service).performClick();
        LikeServiceActivity liked = next(main, LikeServiceActivity.class);
        RecyclerView list = liked.findViewById(R.id.rlv_like_service);
        Backend.await(() -> requested("Like/like_server_list") && list.getAdapter().getItemCount() == 1);
        laidOut(liked, R.id.rlv_like_service);
        assertEquals("共3人喜欢", ((TextView) list.getChildAt(0).findViewById(R.id.tv_appreciate_count)).getText().toString());
        assertEquals("1km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        list.getChildAt(0).performClick();
        OtherPersonalActivity owner = next(liked, OtherPersonalActivity.class);
        Backend.await(() -> requested("Share/publicShare"));
        shadowOf(Looper.getMainLooper()).idle();
        owner.findViewById(R.id.ll_service_like_container).performClick();
        Backend.await(() -> requested("Like/like_server"));
        String query = Backend.requests("Like/like_server").get(0)[2];
        assertTrue(query, query.contains("sid=9") && query.contains("status=1"));
        Backend.await(() -> "已添加到我的喜欢服务".equals(ShadowToast.getTextOfLatestToast()));
    }
}
