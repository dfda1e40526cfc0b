/*
 * Robolectric tests that drive searching from the discover tab of MainActivity and from
 * SearchActivity, with Backend answering each request path. Each test registers canned JSON with
 * Backend.respond, starts a screen, types a keyword and waits with Backend.await until requests
 * are recorded or lists are filled. The requests are then checked through sent, has and anyHas,
 * and the started activities through Robolectric's shadows. Every test starts logged in as user
 * "1" with ButterKnife's click guard enabled, and Backend.settle runs after each test.
 */
package com.selvivio.mails;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.SearchActivity;
import com.selvivio.mails.ui.fragment.discover.DiscoverFragment;
import com.selvivio.mails.ui.fragment.discover.DiscoverLabelFragment;
import com.selvivio.mails.ui.fragment.search.NearbyServiceFragment;
import com.selvivio.mails.ui.fragment.search.OverAllServiceFragment;
import com.selvivio.mails.ui.fragment.search.UserSearchFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of discover and search, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @After
    public void settle() {
        // Runs after every test, whether it passed or failed.
        Backend.settle();
    }

    @Before
    public void setUp() throws Exception {
        // A Backend reset comes first, then a login as user "1".
        Backend.reset();
        Backend.logIn("1");
        // ButterKnife's click guard is re-armed by a post that a test's end may leave unrun
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        // The field is static, so set takes a null receiver; setting it to true lets a test's
        // first click through.
        armed.set(null, true);
    }

    /**
     * Wraps data in a success envelope; e.g. ok("[]") gives {"code":200,"msg":"ok","data":[]}.
     */
    private static String ok(String data) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * Fails if the path was never requested; otherwise it joins elements 2 and 4 of the latest
     * request with a newline, so has can search both the key=value form and the JSON form.
     */
    private static String sent(String path) throws IOException {
        List<String[]> r = Backend.requests(path);
        assertFalse(path + " not requested", r.isEmpty());
        String[] last = r.get(r.size() - 1);
        return last[2] + "\n" + last[4];
    }

    /**
     * Turns the checked IOException into an AssertionError, failing the test.
     */
    private static boolean requested(String path) {
        try {
            return !Backend.requests(path).isEmpty();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Matches either "key": "value" (one space after the colon) or key=value; e.g. key "lat" with
     * value "31.5" matches "lat": "31.5" or lat=31.5.
     */
    private static boolean has(String sent, String key, String value) {
        return sent.contains("\"" + key + "\": \"" + value + "\"") || sent.contains(key + "=" + value);
    }

    /**
     * Checks every recorded request for the path, not just the latest, because typing can send
     * several searches.
     */
    private static boolean anyHas(String path, String key, String value) {
        try {
            for (String[] r : Backend.requests(path)) {
                if (has(r[2] + "\n" + r[4], key, value)) {
                    return true;
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return false;
    }

    /**
     * The search screen on a phone with location allowed but GPS off: the screen asks to turn GPS
     * on, and "cancel" searches nearby with the network's fix. Its pages are drawn first, as the
     * first frame comes before any answer on a phone.
     */
    private static SearchActivity openSearch(boolean allowed) {
        // GPS off, network provider on, and a network fix at 31.5, 121.25 stamped with the current
        // time.
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(31.5);
        l.setLongitude(121.25);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        // Permission is granted only when allowed is true; without it, no dialog is clicked below.
        if (allowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // setup takes the activity through create, start and resume.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs main-looper work that falls due within 100 ms, so the GPS dialog is showing before
        // its button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (allowed) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left_button).performClick();
        }
        return search;
    }

    /**
     * Exact 1080 by 1920 specs make the RecyclerView create and bind its rows, which
     * findViewHolderForAdapterPosition needs.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Searches only the activity's own fragment manager, not child managers, and returns the first
     * instance of the type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Location granted and known, GPS on, as a phone that has a fix. */
    private static void locationAt(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Unlike openSearch, the GPS provider is on and the fix comes from GPS.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    @Test
    public void discoverTabSearchesEachKind() throws IOException {
        locationAt(31.5, 121.25);
        // the place an earlier fix left in the application's properties
        MyApplication.getInstance().setProperty("LOCATION_LATITUDE", "31.5");
        MyApplication.getInstance().setProperty("LOCATION_LONGITUDE", "121.25");
        Backend.respond("Search/talkList", ok("{\"rows\":[{\"id\":\"7\",\"name\":\"cats\"}],\"topTalk\":[]}"));
        Backend.respond("Search/serverList", ok("{\"rows\":[{\"id\":\"8\",\"service\":\"Cuts\"}]}"));
        Backend.respond("Search/recommendUser", ok("{\"rows\":[{\"id\":\"5\",\"name\":\"Eve\"}]}"));
        Backend.respond("Search/workList", ok("{\"rows\":[]}"));
        Backend.respond("Search/storeList", ok("{\"rows\":[]}"));
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_discover).performClick();
        Backend.await(() -> true);
        View discover = fragment(main, DiscoverFragment.class).getView();
        ((EditText) discover.findViewById(R.id.edit_search)).setText("cat");
        // Waits until some talkList request carried keywords=cat and the topic list holds the one
        // canned row.
        Backend.await(() -> anyHas("Search/talkList", "keywords", "cat")
                && ((RecyclerView) discover.findViewById(R.id.rlv_topic)).getAdapter().getItemCount() == 1);

        TabLayout tabs = discover.findViewById(R.id.tab);
        // Entry i-1 belongs to tab i; tab 2 has no path and is skipped without a check.
        String[] paths = {"Search/serverList", null, "Search/recommendUser", "Search/workList", "Search/storeList"};
        for (int i = 1; i <= 5; i++) {
            if (paths[i - 1] == null) {
                continue;
            }
            tabs.getTabAt(i).select();
            String path = paths[i - 1];
            // Tab 3 searches users and sends "keyword" in the singular; e.g. i=3 checks
            // Search/recommendUser for keyword=cat.
            String key = i == 3 ? "keyword" : "keywords";
            Backend.await(() -> anyHas(path, key, "cat"));
        }
        // The service search carries the latitude of the simulated fix.
        assertTrue(has(sent("Search/serverList"), "lat", "31.5"));

        // a found user opens that user's profile
        RecyclerView users = discover.findViewById(R.id.rlv_user_search);
        // The list is laid out again on every check until row 0 is bound.
        Backend.await(() -> laidOut(users).findViewHolderForAdapterPosition(0) != null);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherPersonalActivity.class.getName(), next.getComponent().getClassName());
        // UID "5" is the id of the canned recommended user.
        assertEquals("5", next.getStringExtra("UID"));

        // a recommendation that comes after the label page was taken down touches none of its views
        Backend.respond("Search/getCommonLabelUser", ok("[{\"uid\":\"6\",\"labels\":[]}]"));
        FragmentManager pages = fragment(main, DiscoverFragment.class).getChildFragmentManager();
        for (Fragment f : pages.getFragments()) {
            if (f instanceof DiscoverLabelFragment) {
                ((DiscoverLabelFragment) f).searchForKeyWord("dog");
                // commitNow removes the page at once, before the request can be answered.
                pages.beginTransaction().remove(f).commitNow();
            }
        }
        // Passes once the request went out with keyword=dog and nothing failed while its answer
        // was handled.
        Backend.await(() -> anyHas("Search/getCommonLabelUser", "keyword", "dog"));
    }

    @Test
    public void searchScreenFillsItsListsFromOneRequest() throws IOException {
        // Two nearby rows, the second with an empty service name; the wait below expects one row
        // in the list.
        Backend.respond("Search/index", ok("{\"nearby_service\":[{\"id\":\"8\",\"service\":\"Cuts\"},{\"id\":\"9\",\"service\":\"\"}],"
                + "\"overall_service\":[],\"user_obj\":[{\"id\":\"5\",\"nickname\":\"Eve\"}]}"));
        SearchActivity search = openSearch(true);
        ((EditText) search.findViewById(R.id.edit_search)).setText("cu");
        RecyclerView nearby = search.findViewById(R.id.rlv_nearby_service);
        Backend.await(() -> nearby.getAdapter().getItemCount() == 1);
        // the inline search, at the place the nearby search stored
        String q = sent("Search/index");
        assertTrue(q, has(q, "lat", "31.5"));
        assertTrue(q, has(q, "lng", "121.25"));
        assertTrue(anyHas("Search/index", "keywords", "cu"));
        // overall_service is empty, so its whole section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rl_overall_service).getVisibility());
        RecyclerView users = laidOut(search.findViewById(R.id.rlv_user_info));
        // Row 0 is the canned user Eve.
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(OtherPersonalActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * One row in each of the three result lists.
     */
    private static final String FOUND = ok("{\"nearby_service\":[{\"id\":\"8\",\"service\":\"Cuts\"}],"
            + "\"overall_service\":[{\"id\":\"9\",\"service\":\"Shop\"}],\"user_obj\":[{\"id\":\"5\",\"nickname\":\"Eve\"}]}");

    /**
     * Item count of the RecyclerView with the given id inside the fragment's view.
     */
    private static int rows(Fragment f, int list) {
        return ((RecyclerView) f.getView().findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void searchScreenTabsSearchEachKind() throws IOException {
        Backend.respond("Search/index", FOUND);
        SearchActivity search = openSearch(true);
        ((EditText) search.findViewById(R.id.edit_search)).setText("cu");
        Backend.await(() -> true);
        // After the right header button is clicked, the three result fragments are looked up in
        // the activity.
        search.findViewById(R.id.ibtn_right).performClick();
        NearbyServiceFragment nearby = fragment(search, NearbyServiceFragment.class);
        OverAllServiceFragment overall = fragment(search, OverAllServiceFragment.class);
        UserSearchFragment users = fragment(search, UserSearchFragment.class);
        // The overall fragment also uses the rlv_nearby_service id for its list.
        Backend.await(() -> rows(nearby, R.id.rlv_nearby_service) == 1 && rows(overall, R.id.rlv_nearby_service) == 1
                && rows(users, R.id.rlv_user_search) == 1);
        StringBuilder all = new StringBuilder();
        // Element 4 of every Search/index request is concatenated, so each type from 1 to 3 must
        // appear in at least one body.
        for (String[] r : Backend.requests("Search/index")) {
            all.append(r[4]);
        }
        for (int type = 1; type <= 3; type++) {
            assertTrue(all.toString(), all.toString().contains("\"type\": " + type));
        }
    }

    @Test
    public void nearbyServicesNeedTheLocationPermission() throws IOException {
        Backend.respond("Search/index", FOUND);
        // Location is not allowed, so no GPS dialog is shown or clicked.
        SearchActivity search = openSearch(false);
        ((EditText) search.findViewById(R.id.edit_search)).setText("cu");
        Backend.await(() -> true);
        search.findViewById(R.id.ibtn_right).performClick();
        NearbyServiceFragment nearby = fragment(search, NearbyServiceFragment.class);
        OverAllServiceFragment overall = fragment(search, OverAllServiceFragment.class);
        // The overall list still loads, while the nearby page shows the permission prompt and no
        // rows.
        Backend.await(() -> rows(overall, R.id.rlv_nearby_service) == 1);
        Backend.await(() -> "前往设置中授权位置信息，可以查看附近服务列表".equals(
                ((TextView) nearby.getView().findViewById(R.id.no_detail_txt)).getText().toString()));
        assertEquals(0, rows(nearby, R.id.rlv_nearby_service));
    }

    @Test
    public void discoverTopicErrorsSayWhatWasSearched() throws IOException {
        // A server refusal with msg "busy" and an empty string as data.
        Backend.respond("Search/talkList", "{\"code\":500,\"msg\":\"busy\",\"data\":\"\"}");
        MainActivity main = Backend.startMain();
        main.findViewById(R.id.tv_tab_discover).performClick();
        Backend.await(() -> true);
        View discover = fragment(main, DiscoverFragment.class).getView();
        ((EditText) discover.findViewById(R.id.edit_search)).setText("cat");
        TextView empty = discover.findViewById(R.id.no_detail_txt);
        // The empty view must quote the typed keyword once the refused request has gone out.
        Backend.await(() -> anyHas("Search/talkList", "keywords", "cat")
                && "没有搜索到\"cat\"相关的内容".equals(empty.getText().toString()));
        // The server's msg is shown as a toast.
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }
}
