/*
 * Adds a contact-card button to the chat input panel and also supplies the contact list and
 * card-click handling to the contact-card library. The constructor registers this instance as the
 * card info provider and registers the card message template with this instance as its click
 * listener, so creating the plugin has global effects. onClick stores the conversation in fields
 * and opens the contact list for a result; onActivityResult then opens the detail screen for the
 * picked contact. Contacts come from getContactAllInfoProvider, which first calls notNetwork and
 * then a GET on the same endpoint, so the callback can be invoked twice.
 */
package com.selvivio.mails.rong.im.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvivio.mails.R;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.contactcard.ContactCardContext;
import io.rong.contactcard.IContactCardClickListener;
import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.contactcard.activities.ContactDetailActivity;
import io.rong.contactcard.activities.ContactListActivity;
import io.rong.contactcard.message.ContactMessage;
import io.rong.contactcard.message.ContactMessageItemProvider;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyContactCardPlugin implements IPluginModule, IContactCardInfoProvider, IContactCardClickListener {
    /**
     * Extra key telling ContactListActivity that it was opened to pick a card.
     */
    public static final String IS_FROM_CARD = "isFromCard";

    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_CONTACT = 55;

    public MyContactCardPlugin() {
        // Registration happens in the constructor, so the provider is set as soon as the plugin
        // exists rather than on first click.
        ContactCardContext.getInstance().setContactCardInfoProvider(this);
        // 在融云SDK中注册名片消息模板，接口中需要传入IContactCardClickListener
        RongConfigCenter.conversationConfig().addMessageProvider(new ContactMessageItemProvider(this));
    }


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_contact_plugin_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_contact);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // These fields keep the conversation for onActivityResult, which receives only the result
        // intent.
        context = currentFragment.getActivity().getApplicationContext();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Context context = currentFragment.getActivity().getApplicationContext();
        Conversation.ConversationType conversationType = extension.getConversationType();
        String targetId = extension.getTargetId();
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra(IS_FROM_CARD, true);
        intent.putExtra("targetId", targetId);
        // The conversation type is put as the enum itself, which travels as a Serializable extra.
        intent.putExtra("conversationType", conversationType);
        extension.startActivityForPluginResult(intent, REQUEST_CONTACT, this);
        // Collapses the input panel so the contact list is not covered when the user returns.
        extension.collapseExtension();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CONTACT is handled; anything else is ignored.
        if (REQUEST_CONTACT == requestCode && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(context, ContactDetailActivity.class);
            // The picked contact arrives as a UserInfo parcelable and is forwarded unchanged,
            // together with the stored conversation.
            intent.putExtra("contact", (UserInfo) data.getParcelableExtra("contact"));
            intent.putExtra("conversationType", conversationType);
            intent.putExtra("targetId", targetId);
            // NEW_TASK is needed because the stored context is the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void getContactAllInfoProvider(IContactCardInfoCallback callback) {
        //通讯录获取

        getContactListCache(callback);
    }

    // 先读缓存，再从网络刷新
    public void getContactListCache(IContactCardInfoCallback contactInfoCallback) {
        // Both the success and the failure of this first request continue into getContactList, so
        // the card library may receive a list twice, first from this call and then from the GET.
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().notNetwork("User/eachfollow_new", baseRequest, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    List<FollowUser> list = response.getData();
                    List<UserInfo> userInfos = new ArrayList<>();
                    // Each follower becomes a UserInfo. The name prefers the decoded name, falls
                    // back to the decoded nickname, and is left as "" when both are empty.
                    for (FollowUser user : list){
                        String name = "";
                        if (!TextUtils.isEmpty(user.getName())) {
                            name = AppUtils.decode(user.getName());
                        } else if (!TextUtils.isEmpty(user.getNickname())) {
                            name = AppUtils.decode(user.getNickname());
                        }
                        String url = user.getAvatar();
                        if (url != null&& !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")){
                            url = "https://" + url;
                        }
                        userInfos.add(new UserInfo(user.getUid(), name, url == null ? null : Uri.parse(url)));
                    }
                    contactInfoCallback.getContactCardInfoCallback(userInfos);
                } else {
                    ToastUtils.show(response.getMsg());
                }
                // Runs after both the success and the non-success branch, so the GET request is
                // always attempted.
                getContactList(contactInfoCallback);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String errorMsg) {
                getContactList(contactInfoCallback);
            }


        },FollowUser.class,true);
    }

    /**
     * Repeats the same follower-to-UserInfo conversion through a GET request. Unlike the first
     * call, a failure here only shows a toast and chains nothing further.
     */
    public void getContactList(IContactCardInfoCallback contactInfoCallback) {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("User/eachfollow_new", baseRequest, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    List<FollowUser> list = response.getData();
                    List<UserInfo> userInfos = new ArrayList<>();
                    for (FollowUser user : list){
                        String name = "";
                        if (!TextUtils.isEmpty(user.getName())) {
                            name = AppUtils.decode(user.getName());
                        } else if (!TextUtils.isEmpty(user.getNickname())) {
                            name = AppUtils.decode(user.getNickname());
                        }
                        String url = user.getAvatar();
                        if (url != null&& !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")){
                            url = "https://" + url;
                        }
                        userInfos.add(new UserInfo(user.getUid(), name, url == null ? null : Uri.parse(url)));
                    }
                    contactInfoCallback.getContactCardInfoCallback(userInfos);
                } else {
                    ToastUtils.show(response.getMsg());
                }


            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }


        },FollowUser.class,true);
    }

    @Override
    public void getContactAppointedInfoProvider(String userId, String groupId, String name, IContactCardInfoCallback callback) {

    }

    @Override
    public void onContactCardClick(View view, ContactMessage message) {
        // Opens the profile of the user whose id the tapped card carries, treating the card view's
        // context as an Activity.
        OtherPersonalActivity.Launch((Activity) view.getContext(),message.getId());
    }
}
