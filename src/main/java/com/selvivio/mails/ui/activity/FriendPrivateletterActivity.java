package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bugrui.buslib.LiveDataBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.ui.fragment.Conversation.ConversationSaFragment;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ChatBgSetUtils;

import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat (私信): a title header whose right button opens ChatDetailActivity, above the
 * ConversationSaFragment for the friend. The fragment reads the friend id from this intent's
 * "targetId" extra and the type PRIVATE from its own arguments.
 */
public class FriendPrivateletterActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Extra keys shared by both Launch methods and initView. The fragment also reads "targetId"
     * from this intent.
     */
    private static final String TARGET_ID = "targetId";
    private static final String TITLE = "title";
    private static final String IF_TEMP_CHAT = "ifTempChat";
    /** Request code ChatDetailActivity is opened with; its result carries "isClearAllMessage". */
    private static final int REQUEST_CHAT_DETAIL = 10022;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    private ConversationSaFragment conversationFragment;
    private String targetId;
    private String title;
    private String userId;
    private TFriendInfoDao tFriendInfoDao;

    /** Opens the chat with a friend from the chat list. */
    public static void Launch(Activity activity, String targetId, String title) {
        Intent intent = new Intent(activity, FriendPrivateletterActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Opens the chat from a profile. ifTempChat is the profile's temporary-chat flag (0 for a
     * friend); it is stored on the local chat-list row, which is shown again if it was removed.
     */
    public static void Launch(Activity activity, String targetId, String title, int ifTempChat) {
        Intent intent = new Intent(activity, FriendPrivateletterActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(TITLE, title);
        intent.putExtra(IF_TEMP_CHAT, ifTempChat);
        activity.startActivity(intent);
    }

    /**
     * Starts without the saved state: ConversationSaFragment has no empty constructor, so the
     * system cannot re-create it; initView adds a new one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_friend_privateletter;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        targetId = getIntent().getStringExtra(TARGET_ID);
        title = getIntent().getStringExtra(TITLE);
        headerView.setTitle(title == null ? "" : title);

        // A new fragment is made on every creation. replace leaves only one in the container.
        conversationFragment = new ConversationSaFragment(Conversation.ConversationType.PRIVATE.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_conversation, conversationFragment)
                .commit();
    }

    @Override
    protected void initData() {
        TLoginUser loginUser = new TLoginDao(this).find();
        // Without a stored login row, the id comes from the USER_ID property.
        userId = loginUser != null ? loginUser.getId() : MyApplication.getInstance().getProperty("USER_ID");
        tFriendInfoDao = new TFriendInfoDao(this);
        // hasExtra tells the profile launch, which may pass 0, apart from the chat-list launch,
        // which passes no flag.
        if (getIntent().hasExtra(IF_TEMP_CHAT)) {
            tFriendInfoDao.NotdeleteByFid(targetId, userId, title, getIntent().getIntExtra(IF_TEMP_CHAT, 0));
        }
        // Unread is reset on opening the chat and again on every pause, so messages read while the
        // chat was open do not count.
        clearUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this friend's chat as the open one, with "" when there is no id.
        MyApplication.ChattingTargetId = targetId == null ? "" : targetId;
        // The fragment's view exists once the transaction has run; the background chosen in the
        // chat settings replaces the list's default colour.
        if (conversationFragment != null && conversationFragment.getView() != null) {
            ChatBgSetUtils.setChatBg(targetId, MyApplication.getInstance().getProperty("USER_ID"), conversationFragment.getView());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only if it still names this chat, so a chat opened on top is not unmarked.
        if (TextUtils.equals(MyApplication.ChattingTargetId, targetId)) {
            MyApplication.ChattingTargetId = "";
        }
        clearUnread();
    }

    /** Resets the friend's unread count in the local chat list and asks the list to refresh. */
    private void clearUnread() {
        // Does nothing before initData has made the dao or without a friend id.
        if (tFriendInfoDao != null && !TextUtils.isEmpty(targetId)) {
            tFriendInfoDao.removeUnReadByFid(userId, targetId);
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.RONG_SEND_MESSAGE, "");
        }
    }

    @Override
    public void onLeftClick(View leftView) {
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        String avatar = "";
        // The avatar stays empty when the friend has no row in the local list.
        TFriendInfo friend = tFriendInfoDao == null ? null : tFriendInfoDao.findById(targetId, userId);
        if (friend != null && friend.getAvatar() != null) {
            avatar = friend.getAvatar();
        }
        ChatDetailActivity.Launch(this, targetId, title, avatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Picker results are passed on to the fragment as the chat kit's media.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The album and camera plugins open the picker from this activity.
            conversationFragment.onImageResult(toMediaList(PictureSelector.obtainMultipleResult(data)));
        } else if (requestCode == REQUEST_CHAT_DETAIL && data.getBooleanExtra("isClearAllMessage", false)) {
            // The history was cleared in the settings: the list row lost its preview.
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.RONG_SEND_MESSAGE, "");
        }
    }

    /**
     * The picker's files as the chat kit's media: the compressed copy when there is one, else the
     * readable file path.
     */
    static List<LocalMedia> toMediaList(List<com.luck.picture.lib.entity.LocalMedia> picked) {
        List<LocalMedia> list = new ArrayList<>();
        if (picked == null) {
            return list;
        }
        for (com.luck.picture.lib.entity.LocalMedia media : picked) {
            String path;
            // Preference order is compressed copy, then Android 10 copy, then real path, then raw
            // path. For example, an uncompressed pick with a real path sends that real path.
            if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                path = media.getCompressPath();
            } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                path = media.getAndroidQToPath();
            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                path = media.getRealPath();
            } else {
                path = media.getPath();
            }
            // A missing MIME type is sent as image/jpeg.
            String mimeType = media.getMimeType() == null ? "image/jpeg" : media.getMimeType();
            list.add(new LocalMedia(path, mimeType, media.getDuration(), media.isOriginal()));
        }
        return list;
    }
}
