/*
 * Builds the five tab fragments once in initView and switches between them only through selectTab,
 * which also recolours the tab labels. The fragments list is shared state that other methods reach
 * by fixed index and cast. updateChatLists casts items 0 and 1, and selectTab casts item 2, so the
 * order used in initView must match the order in tabs(). initData connects chat and starts the
 * background services. Every onResume then writes each conversation's latest message into the chat
 * and home tabs and broadcasts RONG_SEND_MESSAGE so listeners redraw.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bugrui.buslib.LiveDataBus;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.model.entity.VideoUploadBean;
import com.selvivio.mails.ui.fragment.LikeFragment;
import com.selvivio.mails.ui.fragment.MainFragment;
import com.selvivio.mails.ui.fragment.MineFragment;
import com.selvivio.mails.ui.fragment.NewFriendsFragment;
import com.selvivio.mails.ui.fragment.discover.DiscoverFragment;
import com.selvivio.mails.ui.widget.ScanScrollViewPager;
import com.selvivio.mails.utils.CreateVideoShareHelper;
import com.selvivio.mails.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 首页
 * The tab host: messages (0), home (1), likes (2), discover (3) and me (4), each with a badge the
 * tabs set through setTabMessageAlert, setMainLikeMessageCount and setMainMineMessageCount. It
 * connects the chat client, starts the heartbeat socket, feeds the video-upload queue (event
 * 20008) and opens the profile a scan found.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    ScanScrollViewPager vp_main;
    @BindView(R.id.tv_tab_friends)
    TextView tv_tab_friends;
    @BindView(R.id.tv_tab_main)
    TextView tv_tab_main;
    @BindView(R.id.tv_tab_like)
    TextView tv_tab_like;
    @BindView(R.id.tv_tab_discover)
    TextView tv_tab_discover;
    @BindView(R.id.tv_tab_mine)
    TextView tv_tab_mine;
    @BindView(R.id.tv_friends_count)
    TextView tv_friends_count;
    @BindView(R.id.tv_main_count)
    TextView tv_main_count;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_mine_count)
    TextView tv_mine_count;

    /**
     * The index is the tab index, and the same order is used in tabs(). Reordering these adds
     * breaks the casts in updateChatLists and selectTab.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void initView() {
        fragments.add(new NewFriendsFragment());
        fragments.add(new MainFragment());
        fragments.add(new LikeFragment());
        fragments.add(new DiscoverFragment());
        fragments.add(new MineFragment());
        vp_main.setScanScroll(false);
        // A limit equal to the tab count keeps all five pages instantiated once created. Switching
        // tabs then never destroys a fragment, which is what lets updateChatLists find them added.
        vp_main.setOffscreenPageLimit(fragments.size());
        // This adapter still calls setUserVisibleHint, which the tabs' lazy loading waits for.
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The screen opens on home (index 1), not on the first tab.
        selectTab(1);
    }

    @Override
    protected void initData() {
        connectChat();
        MyApplication.getInstance().startJWebSClientService();
        MyApplication.getInstance().bindWebSocketService();
        // The observer is tied to this activity's lifecycle. Each value posted on
        // VIDEO_UPLOAD_DATA is cast to VideoUploadBean, so only that type may be sent on this key.
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.VIDEO_UPLOAD_DATA).observe(this, value ->
                CreateVideoShareHelper.getInstance().setVideoUpLoadList((VideoUploadBean) value));
    }

    private void connectChat() {
        String ryToken = MyApplication.getInstance().getRYToken();
        // An empty or missing token skips the connect entirely, and nothing in this class retries
        // it.
        if (TextUtils.isEmpty(ryToken)) {
            return;
        }
        // Both outcomes are only logged; a failed connection leaves the tabs running without a
        // live chat client.
        RongIM.connect(ryToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.e("RongIM connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
                LogUtils.e("RongIM connect failed: " + code);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

            }
        });
    }

    /** Back from a chat: the chat lists take in what was sent there. */
    @Override
    protected void onResume() {
        super.onResume();
        updateChatLists();
    }

    /**
     * Copies the latest message of each conversation into the local chat lists (the chat tab and
     * the home tab's short-mail list) and has them refreshed.
     */
    private void updateChatLists() {
        final String userId = MyApplication.getInstance().getProperty("USER_ID");
        // With no stored user id there is nothing to match conversations against, so no query is
        // made.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                NewFriendsFragment friends = (NewFriendsFragment) fragments.get(0);
                MainFragment home = (MainFragment) fragments.get(1);
                for (Conversation conversation : conversations) {
                    // The isAdded checks skip a tab whose fragment is not attached yet, for
                    // example on a first resume before the pager has created it.
                    if (friends.isAdded()) {
                        friends.updateDB(conversation, userId);
                    }
                    if (home.isAdded()) {
                        home.updateDB(conversation, userId);
                    }
                }
                // This is sent once after the loop, even for an empty conversation list, so
                // listeners refresh once per resume.
                LiveDataBus.INSTANCE.send(LiveDataBusEvent.RONG_SEND_MESSAGE, "");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @OnClick({R.id.tv_tab_friends, R.id.tv_tab_main, R.id.tv_tab_like, R.id.tv_tab_discover, R.id.tv_tab_mine})
    void onClickTab(View view) {
        selectTab(indexOfTab(view));
    }

    private TextView[] tabs() {
        return new TextView[]{tv_tab_friends, tv_tab_main, tv_tab_like, tv_tab_discover, tv_tab_mine};
    }

    private int indexOfTab(View view) {
        TextView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                return i;
            }
        }
        // A view that is not one of the five tabs falls back to tab 0.
        return 0;
    }

    private void selectTab(int index) {
        // Passing false switches pages without the scroll animation.
        vp_main.setCurrentItem(index, false);
        // The likes status is fetched again on every selection of tab 2, including a repeat tap on
        // the tab already shown.
        if (index == 2) {
            ((LikeFragment) fragments.get(2)).getLikeStatus();
        }
        TextView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.c_ff6b00 : R.color.color_text_999));
        }
    }

    /**
     * A count of 0 hides the badge of tab 0 (messages) or 1 (home).
     */
    public void setTabMessageAlert(int index, int count) {
        // Any index other than 0 goes to the home badge; index 1 and index 3 both update
        // tv_main_count.
        showCount(index == 0 ? tv_friends_count : tv_main_count, count);
    }

    public void setMainLikeMessageCount(int count) {
        showCount(tv_like_count, count);
    }

    public void setMainMineMessageCount(int count) {
        showCount(tv_mine_count, count);
    }

    private void showCount(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        // Zero or a negative count hides the badge; the text is still set, so it is current when
        // the badge reappears.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A scan started from the title's more-popup comes back here with the scanned user's sign.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null when the request code is not the scanner's, so those
        // results fall through to the super call.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // A cancelled scan has no contents and does nothing.
            if (!TextUtils.isEmpty(result.getContents())) {
                OtherPersonalActivity.LaunchFromQRScanerNew(this, result.getContents(), "1");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
