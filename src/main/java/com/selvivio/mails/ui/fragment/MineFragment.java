/*
 * Shows the signed-in user's profile page (avatar, nickname, gender, fan, follow and contact
 * counts, new-comment markers) and opens the related screens on tap. On every resume it reads the
 * stored login row, then loads the profile through NetCore's notNetwork call and, whether that
 * succeeds or fails, through a normal get. Each result goes through initUserInfo, which fills the
 * views, syncs the local login table and publishes the user to the RongIM chat SDK. A heartbeat
 * broadcast receiver, registered in onCreate and removed in onDestroy, acts only when a pushed
 * flag differs from the last one seen. Three 0-or-1 slots are summed into MainActivity's bottom
 * badge.
 */
package com.selvivio.mails.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.dao.LoginUserDaoHelper;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.model.entity.WebSocketHeartInfo;
import com.selvivio.mails.ui.activity.CommentWorksListActivity;
import com.selvivio.mails.ui.activity.EditProfileActivity;
import com.selvivio.mails.ui.activity.FollowEachActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.MineQrCodeActivity;
import com.selvivio.mails.ui.activity.MyShareActivity;
import com.selvivio.mails.ui.activity.NewFollowActivity;
import com.selvivio.mails.ui.activity.OpeningWorksActivity;
import com.selvivio.mails.ui.activity.SettingActivity;
import com.selvivio.mails.ui.activity.UserAvatarImageActivity;
import com.selvivio.mails.ui.shortpush.ShortPushCommentListActivity;
import com.selvivio.mails.ui.shortpush.ShortPushOpeningActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;

public class MineFragment extends BaseFragmentLazyLoad {
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_edit_mine_profile)
    RelativeLayout rl_edit_mine_profile;
    @BindView(R.id.iv_head_image)
    RoundImageView iv_head_image;
    @BindView(R.id.iv_qrcode_mine)
    ImageView iv_qrcode_mine;
    @BindView(R.id.rl_mine_share)
    RelativeLayout rl_mine_share;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_companyname)
    TextView tv_companyname;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.tv_count_fans)
    TextView tv_count_fans;
    @BindView(R.id.tv_count_i_follow)
    TextView tv_count_i_follow;
    @BindView(R.id.tv_count_contract)
    TextView tv_count_contract;
    @BindView(R.id.rl_mine_shop)
    RelativeLayout rl_mine_shop;
    @BindView(R.id.rl_mine_works)
    RelativeLayout rl_mine_works;
    @BindView(R.id.tv_works_comment)
    TextView tv_works_comment;
    @BindView(R.id.tv_short_push_comment)
    TextView tv_short_push_comment;
    @BindView(R.id.v_works_new_count)
    View v_works_new_count;
    @BindView(R.id.v_short_push_new_count)
    View v_short_push_new_count;
    @BindView(R.id.tv_picture_new_count)
    TextView tv_picture_new_count;
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    /**
     * Latest profile, replaced by each successful fetch or by the edit screen's result; null until
     * the first one arrives, which is why the avatar click checks it.
     */
    private UserInfo userInfo;

    /**
     * Login row read in onResume; null means no row is stored yet, which makes initUserInfo create
     * one from the profile.
     */
    private TLoginUser tLoginUser;
    private TLoginDao tLoginDao;
    /**
     * Each of these three is 0 or 1, not a real message count; setMainBottomMessageCount adds
     * them, so the badge ranges 0 to 3, e.g. new fans plus a new works comment gives 1 + 1 + 0 =
     * 2.
     */
    private int mineNewFollowMessageCount = 0;
    private int mineUserWorksCommentMessageCount = 0;
    private int mineUserShortPushCommentMsgCount = 0;
    /**
     * Last heartbeat values seen, kept as strings; starting at "0" means a first heartbeat
     * carrying "0" changes nothing, while "1" or a positive count triggers a refresh or marker.
     */
    private String newFans = "0";
    private String newContact = "0";
    private String newWorkMessage = "0";
    private String newShortPushMessage = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here keeps the receiver for the fragment's whole lifetime, paired with the
        // unregister in onDestroy, so heartbeats are handled even while the page is not resumed.
        receiveHeartBroadcast();
    }

    @Override
    protected int setLayout() {
        return R.layout.fmt_mine;
    }

    @Override
    public void onResume() {
        // The login row is re-read on each resume so initUserInfo chooses between insert and
        // update using the table's current state.
        tLoginDao = LoginUserDaoHelper.getInstance(getActivity()).getTLoginDao();
        tLoginUser = tLoginDao.find();
        getMineUserInfoCache();

        super.onResume();
    }

    /**
     * 获取 我的详情 缓存
     */
    public void getMineUserInfoCache() {
        BaseRequest request = new BaseRequest();
        // Both callbacks end by calling getMineUserInfo, so the get request always follows this
        // one; a success here just lets the views fill before that request returns.
        NetCore.getInstance().notNetwork("User/profile", request, new CallBack<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final BaseResponse<UserInfo> response) {
                if (response.isSuccess()) {
                    userInfo = response.getSimpleData();
                    initUserInfo();
                }
                // Called outside the isSuccess check, so even a non-success response still leads
                // to the live request.
                getMineUserInfo();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String message) {
                // Failure on this path is silent; only the live request reports errors as a toast.
                getMineUserInfo();
            }
        }, UserInfo.class, true);
    }

    /**
     * 获取 我的详情
     */
    public void getMineUserInfo() {
        BaseRequest request = new BaseRequest();
        // Success repaints through initUserInfo; a non-success response or a failure shows the
        // message as a toast and leaves the current views as they are. The heartbeat receiver also
        // calls this when the fans or contact flag turns to "1".
        NetCore.getInstance().get("User/profile", request, new CallBack<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final BaseResponse<UserInfo> response) {
                if (response.isSuccess()) {
                    userInfo = response.getSimpleData();
                    initUserInfo();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        }, UserInfo.class, true);
    }

    /**
     * Does nothing while userInfo is null, so views keep whatever they showed before.
     */
    private void initUserInfo() {
        if (userInfo != null) {
            GlideUtils.loadRoundImg(getActivity(), userInfo.getAvatar(), iv_head_image);

            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                // The nickname is shown through AppUtils.decode and set only when the decoded text
                // is non-empty, so an empty result keeps the previous text.
                if (!TextUtils.isEmpty(AppUtils.decode("" + userInfo.getNickname()))) {
                    tv_nickname.setText(AppUtils.decode("" + userInfo.getNickname()));
                }
            }

            if (!TextUtils.isEmpty(userInfo.getSex())) {
                // "1" shows the male icon and any other non-empty value the female icon; an empty
                // sex leaves the icon unchanged.
                if (userInfo.getSex().equals("1")) {
                    iv_gender.setImageResource(R.mipmap.icon_male);
                } else {
                    iv_gender.setImageResource(R.mipmap.icon_female);
                }
            }
            //userInfo.getIs_new_follow()  新的粉丝 0=无 1=有
            //userInfo.getIs_new_contact()  新的联系 0=无 1=有

            if (userInfo.getIs_new_follow().equals("1")) { //新的粉丝(点赞关注)
                // Each count turns to the highlight color when its flag is "1" and back to the
                // default otherwise, so a refetch after the flag clears also removes the
                // highlight.
                tv_count_fans.setTextColor(Color.parseColor("#FF7708"));
            } else {
                tv_count_fans.setTextColor(Color.parseColor("#2A2A30"));
            }

            if (userInfo.getIs_new_contact().equals("1")) { //新的联系(联系人)
                tv_count_contract.setTextColor(Color.parseColor("#FF7708"));
            } else {
                tv_count_contract.setTextColor(Color.parseColor("#2A2A30"));
            }

            // Either flag gives 1 for the follow slot, so new fans and a new contact together
            // still add only 1 to the badge.
            if (userInfo.getIs_new_follow().equals("1") || userInfo.getIs_new_contact().equals("1")) {
                mineNewFollowMessageCount = 1;
                setMainBottomMessageCount();
            } else {
                mineNewFollowMessageCount = 0;
                setMainBottomMessageCount();
            }

            tv_count_fans.setText("" + userInfo.getMyfans());
            tv_count_i_follow.setText("" + userInfo.getMyfollow());
            tv_count_contract.setText("" + userInfo.getContacts());
            // The service text is shown decoded, while the raw value goes into the USER_SERVICE
            // application property, or an empty string when there is none, so the property always
            // reflects the latest profile.
            tv_companyname.setText(AppUtils.decode(userInfo.getService()));

            if (!TextUtils.isEmpty(userInfo.getService())) {
                MyApplication.getInstance().setProperty("USER_SERVICE", userInfo.getService());
            } else {
                MyApplication.getInstance().setProperty("USER_SERVICE", "");
            }


            tv_picture_new_count.setText(userInfo.getSharecount());

            // The works and shop rows are made visible once a profile has loaded.
            rl_mine_works.setVisibility(View.VISIBLE);
            rl_mine_shop.setVisibility(View.VISIBLE);

            // With no stored row, one is created from the profile and re-read so later resumes
            // take the update branch, and RongIM gets the USER_ID application property as the id;
            // otherwise the row's nickname and avatar are updated and RongIM gets the row's own
            // id, name and avatar.
            if (tLoginUser == null) {
                LoginUserDaoHelper.getInstance(getActivity()).initLoginUser(userInfo);
                String userId = MyApplication.getInstance().getProperty("USER_ID");
                tLoginUser = tLoginDao.find();
                RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userId,
                        userInfo.getNickname(), Uri.parse("https://" + userInfo.getAvatar())));
                saveUserInfoToRong(userId, userInfo.getNickname(), userInfo.getAvatar());
            } else {
                tLoginDao.updateLoginUnif(tLoginUser.getId(), userInfo.getNickname(), userInfo.getAvatar());
                RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(tLoginUser.getId(),
                        tLoginUser.getName(), Uri.parse("https://" + tLoginUser.getAvatar())));
                saveUserInfoToRong(tLoginUser.getId(), tLoginUser.getName(), tLoginUser.getAvatar());
            }
        }

    }

    private void setMainBottomMessageCount() {
        // The host is cast to MainActivity; the null check covers a callback or broadcast arriving
        // while the fragment is detached.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.setMainMineMessageCount(mineNewFollowMessageCount + mineUserWorksCommentMessageCount + mineUserShortPushCommentMsgCount);
        }
    }

    @OnClick(R.id.rl_edit_mine_profile)
    void onClickEditProfile() {
        Intent intent = new Intent(getContext(), EditProfileActivity.class);
        intent.putExtra("userInfo", userInfo);
        // Request code 1001 is the one onActivityResult checks; the current userInfo, possibly
        // null, is handed to the editor.
        startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.ll_follow)
    void onClickAppreciate() {
        // The follow row launches NewFollowActivity with 1 and the contact row with 2.
        NewFollowActivity.Launch(getActivity(), 1);
    }

    @OnClick(R.id.ll_as_a_follower)
    void onClickAppreciateMe() {
        FollowEachActivity.Launch(getActivity());
    }

    @OnClick(R.id.rl_contract)
    void onClickFollow() {
        NewFollowActivity.Launch(getActivity(), 2);
    }

    @OnClick(R.id.iv_qrcode_mine)
    void onClickQrCode() {
        MineQrCodeActivity.Launch(getActivity());
    }

    @OnClick(R.id.rl_mine_works)
    void onClickMineWorks() {
        OpeningWorksActivity.Launch(getActivity());
    }

    @OnClick(R.id.rl_mine_works_comment)
    void onClickMineWorksComment() {
        CommentWorksListActivity.Launch(getActivity(), 1);
        // Opening the list hides the marker and clears the works slot at once; newWorkMessage is
        // left as it was, so the same heartbeat value arriving again does not bring the marker
        // back, only a changed value does.
        v_works_new_count.setVisibility(View.GONE);
        tv_works_comment.setVisibility(View.GONE);

        mineUserWorksCommentMessageCount = 0;
        setMainBottomMessageCount();
    }

    @OnClick(R.id.rl_mine_shop)
    void onClickMineShop() {
        ShortPushOpeningActivity.Launch(getActivity());
    }

    @OnClick(R.id.rl_mine_short_push_comment)
    void onClickMineShortPushComment() {
        // Same handling as the works comment row, for the short-push slot and newShortPushMessage.
        ShortPushCommentListActivity.Launch(getActivity(), 1);
        v_short_push_new_count.setVisibility(View.GONE);
        tv_short_push_comment.setVisibility(View.GONE);

        mineUserShortPushCommentMsgCount = 0;
        setMainBottomMessageCount();
    }

    @OnClick(R.id.rl_setting)
    void onClickSetting() {
        SettingActivity.Launch(getActivity());
    }

    @OnClick(R.id.iv_head_image)
    void onClickHeadImage() {
        // The viewer opens only once a profile is loaded and has a non-empty avatar.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            UserAvatarImageActivity.Launch(getActivity(), userInfo.getAvatar());
        }
    }

    @OnClick(R.id.rl_mine_share)
    void onClickMyShare() {
        MyShareActivity.Launch(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from request 1001 replaces userInfo, and the edited profile
        // is repainted without a network call.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            userInfo = (UserInfo) data.getSerializableExtra("userInfo");
            initUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the heartbeat broadcast; each of the four fields is compared with its stored value
     * and acted on only when it changed.
     */
    BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getStringExtra("message");
            // The "message" extra is JSON parsed into WebSocketHeartInfo; anything but code 200 is
            // ignored.
            WebSocketHeartInfo webSocketHeartInfo = new Gson().fromJson(json, WebSocketHeartInfo.class);

            if (webSocketHeartInfo.getCode() == 200) {
                // Example for the fans flag: "0" to "1" stores it and refetches the profile, "1"
                // to "1" does nothing, "1" to "0" only stores it. The contact flag below follows
                // the same rule.
                if (!newFans.equals(webSocketHeartInfo.getData().getNewFlow())) {
                    newFans = webSocketHeartInfo.getData().getNewFlow();
                    if ("1".equals(webSocketHeartInfo.getData().getNewFlow())) {
                        getMineUserInfo();
                    }
                }
                if (!newContact.equals(webSocketHeartInfo.getData().getNewContact())) {
                    newContact = webSocketHeartInfo.getData().getNewContact();
                    if ("1".equals(webSocketHeartInfo.getData().getNewContact())) {
                        getMineUserInfo();
                    }
                }
                //用户个人微闪消息
                if (!newWorkMessage.equals(webSocketHeartInfo.getData().getUserWorkMessage())) {
                    newWorkMessage = webSocketHeartInfo.getData().getUserWorkMessage();
                    LogUtils.ase("mineMessageCount变化" + newWorkMessage);
                    // Any positive integer shows the marker and sets the slot to 1, e.g. "3" still
                    // gives 1; an empty value or "0" hides it and sets 0.
                    if (!TextUtils.isEmpty(newWorkMessage) && Integer.parseInt(newWorkMessage) > 0) {
                        v_works_new_count.setVisibility(View.VISIBLE);
                        tv_works_comment.setVisibility(View.VISIBLE);

                        mineUserWorksCommentMessageCount = 1;
                        setMainBottomMessageCount();
                    } else {
                        v_works_new_count.setVisibility(View.GONE);
                        tv_works_comment.setVisibility(View.GONE);

                        mineUserWorksCommentMessageCount = 0;
                        setMainBottomMessageCount();
                    }
                }

                if (!newShortPushMessage.equals(webSocketHeartInfo.getData().getUserStoreMessage())) {
                    newShortPushMessage = webSocketHeartInfo.getData().getUserStoreMessage();
                    LogUtils.ase("newShortPushMessage变化" + newShortPushMessage);
                    // Same rule as the works message, applied to the store message, the short-push
                    // marker and its slot.
                    if (!TextUtils.isEmpty(newShortPushMessage) && Integer.parseInt(newShortPushMessage) > 0) {
                        v_short_push_new_count.setVisibility(View.VISIBLE);
                        tv_short_push_comment.setVisibility(View.VISIBLE);

                        mineUserShortPushCommentMsgCount = 1;
                        setMainBottomMessageCount();
                    } else {
                        v_short_push_new_count.setVisibility(View.GONE);
                        tv_short_push_comment.setVisibility(View.GONE);

                        mineUserShortPushCommentMsgCount = 0;
                        setMainBottomMessageCount();
                    }
                }

            }
        }
    };


    /**
     * 注册webSocket 心跳 广播接收
     */
    private void receiveHeartBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvivio.mails.broadcast.heart");
        // From TIRAMISU on the receiver is registered as not exported, so only broadcasts from
        // this app reach it; older versions have no such flag and use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(myBroadcastReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the host activity that onCreate registered with, after the superclass
        // teardown.
        getActivity().unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Left empty; all loading happens in onResume.
     */
    @Override
    protected void lazyLoad() {

    }


    private void saveUserInfoToRong(final String Id, final String nickname, final String avatar) {
        final io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(Id, AppUtils.decode(nickname), Uri.parse("https://" + avatar));
        // The provider ignores the requested id and returns this same user for every lookup.
        UserDataProvider.UserInfoProvider userInfoProvider = new UserDataProvider.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                return userInfo;
            }
        };
        RongUserInfoManager.getInstance().setUserInfoProvider(userInfoProvider, true);
        // Pushes the new user object into RongIM's cache so already displayed entries can pick up
        // the current name and avatar.
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

}
