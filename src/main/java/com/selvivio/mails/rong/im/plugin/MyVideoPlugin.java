/*
 * Starts an outgoing video call from the chat input panel. onClick records the conversation type
 * and target id in fields, then either requests the video-call permissions or goes straight to
 * startVideoActivity; onRequestPermissionResult re-enters startVideoActivity once they are
 * granted. Private chats launch the single-video call screen at once. Discussions and groups first
 * fetch their members, the discussion from the Rong SDK and the group from the app's
 * Group/getGroup endpoint, and open a picker under request code 110. onActivityResult turns the
 * picker's choice into a multi-video call intent, and startCallScreen launches both kinds of call
 * screen.
 */
package com.selvivio.mails.rong.im.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.GroupMembers;
import com.selvivio.mails.model.entity.GroupResutInfo;
import com.selvivio.mails.ui.activity.SelectGroupMemberActivity;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.callkit.CallSelectMemberActivity;
import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.CallKitUtils;
import io.rong.callkit.util.RongCallPermissionUtil;
import io.rong.callkit.util.permission.PermissionType;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.common.RLog;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.discussion.base.RongDiscussionClient;
import io.rong.imlib.discussion.model.Discussion;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation-panel plugin that starts an outgoing video call: a one-to-one call for private
 * chats, or a member picker first for discussions and groups. It stores the clicked conversation
 * in fields so the later permission and picker callbacks can reuse it. Same flow as MyAudioPlugin,
 * with the video permissions, call actions and media type.
 */
public class MyVideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = "VideoPlugin";
    /**
     * Passed to the extension with the permission request; onRequestPermissionResult re-checks the
     * permissions themselves and does not look at this code.
     */
    private static final int REQUEST_CODE_VIDEO_PERMISSION = 102;

    /**
     * Application context taken in onClick; startVideoActivity returns early while it is still
     * null, so onClick must run before any other entry point.
     */
    private Context context;
    /**
     * Set on each click and read later by the asynchronous callbacks and onActivityResult, so they
     * always refer to the most recently clicked conversation.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Discussion member ids handed to the picker; the list stays in this field after the callback.
     */
    private ArrayList<String> allMembers;


    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.presence_video_online);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_voip_video);
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // The application context is used rather than the activity, so the toasts and
        // startActivity calls work without the fragment; this is why the call intents carry
        // FLAG_ACTIVITY_NEW_TASK.
        context = currentFragment.getActivity().getApplicationContext();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Log.i(TAG, "---- targetId==" + targetId);
        // Converts the kit's PermissionType entries into plain permission names, used for both the
        // check and the request.
        PermissionType[] callPermissions = RongCallPermissionUtil.getVideoCallPermissions(context);
        String[] requestPermissions = new String[callPermissions.length];
        for (int i = 0; i < callPermissions.length; i++) {
            requestPermissions[i] = callPermissions[i].getPermissionName();
        }
        // If any permission is missing the flow pauses here and resumes in
        // onRequestPermissionResult; otherwise the call setup runs at once.
        if (!RongCallPermissionUtil.checkPermissions(currentFragment.getActivity(), requestPermissions)) {
            Log.i(TAG, "---- requestPermissionForPluginResult ----");
            //权限检查
            extension.requestPermissionForPluginResult(requestPermissions, REQUEST_CODE_VIDEO_PERMISSION, this);
        } else {
            Log.i(TAG, "---- startVideoActivity ----");
            startVideoActivity(currentFragment, extension);
        }
    }
    private void startVideoActivity(Fragment currentFragment, RongExtension extension) {
        if (context == null) {
            return;
        }

        // A session whose start time is above zero is a call already in progress, so a new call is
        // refused with a message naming that call's media type, audio or video.
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        if (callSession != null && callSession.getStartTime() > 0) {
            String msg;
            if (callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                msg = currentFragment.getString(R.string.rc_voip_call_audio_start_fail);
            } else {
                msg = currentFragment.getString(R.string.rc_voip_call_video_start_fail);
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // With no network no call screen or picker opens; only a toast is shown.
        if (!CallKitUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, currentFragment.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // Each conversation type takes its own path; for any other type, such as a chat room,
        // nothing happens.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // Implicit voip action; setPackage limits it to activities of this app, and
            // startCallScreen checks that one handles it.
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            // The lower-case type name, e.g. "private", is the form the call screen extras use
            // here.
            intent.putExtra("conversationType",conversationType.getName().toLowerCase());
            Log.i(TAG, "---- conversationType.getName().toLowerCase() =-"+conversationType.getName().toLowerCase());

            intent.putExtra("targetId",targetId);
            intent.putExtra("callAction",RongCallAction.ACTION_OUTGOING_CALL.getName());
            Log.i(TAG, "---- callAction="+RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.i(TAG, "getPackageName==="+context.getPackageName());
            intent.setPackage(context.getPackageName());
            startCallScreen(intent);
        } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            // Asynchronous: the picker opens only in onSuccess; on error nothing is shown to the
            // user, and only a log line is written.
            RongDiscussionClient.getInstance().getDiscussion(targetId, new IRongCoreCallback.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    Intent intent = new Intent(context, CallSelectMemberActivity.class);
                    allMembers = (ArrayList<String>) discussion.getMemberIdList();
                    intent.putStringArrayListExtra("allMembers", allMembers);
                    // The numeric value of the type, unlike the lower-case name the call intents
                    // carry.
                    intent.putExtra("conversationType", conversationType.getValue());
                    String currentUserId = RongIMClient.getInstance().getCurrentUserId();
                    ArrayList<String> invitedMembers = new ArrayList<>();
                    // The invited list given to the picker starts with the current user.
                    invitedMembers.add(currentUserId);
                    intent.putStringArrayListExtra("invitedMembers", invitedMembers);
                    intent.putExtra("mediaType", RongCallCommon.CallMediaType.VIDEO.getValue());
                    // Request code 110 is the one onActivityResult tests for the remote-hangup
                    // flag.
                    extension.startActivityForPluginResult(intent, 110, MyVideoPlugin.this);
                }

                @Override
                public void onError(IRongCoreEnum.CoreErrorCode errorCode) {
                    RLog.d(TAG, "get discussion errorCode = " + errorCode.getValue());
                }
            });
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            // The intent is only prepared here; getGroupInfo fills in the members and launches it
            // once the server answers.
            Intent intent = new Intent(context, SelectGroupMemberActivity.class);
            getGroupInfo(intent, extension);

        }
    }
    //选择通话成员
    private void getGroupInfo (Intent intent, RongExtension mRongExtension) {
        BaseRequest request = new BaseRequest();
        request.addData("groupid", targetId);
        // POSTs the group id and parses the reply as GroupResutInfo; each outcome is handled in
        // one of the callbacks below.
        NetCore.getInstance().post("Group/getGroup", request, new CallBack<GroupResutInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<GroupResutInfo> response) {
                if (response.isSuccess()) {
                    GroupResutInfo simpleData = response.getSimpleData();
                    // 数据构建
                    List<GroupMembers> datas = new ArrayList<>();
                    datas.addAll(simpleData.getMembers());
                    // A group with no members opens no picker and shows no message.
                    if (datas.isEmpty()) return;
                    ArrayList<String> memberIds = new ArrayList<>();
                    for (int i = 0; i < datas.size(); ++i) {
                        // Drops ids that start with a space and the id equal to the USER_ID
                        // property, so only other members are invited. Example: members [u1, u2,
                        // me] with USER_ID "me" give [u1, u2].
                        if (!datas.get(i).getId().startsWith(" ") && !datas.get(i).getId().equals(MyApplication.getInstance().getProperty("USER_ID"))) {
                            memberIds.add(datas.get(i).getId());
                        }

                    }
                    // Unlike the discussion path, this picker gets the group id and the filtered
                    // members but no allMembers or mediaType extras.
                    intent.putExtra("targetId", targetId);
                    intent.putStringArrayListExtra("invitedMembers", memberIds);
                    mRongExtension.startActivityForPluginResult(intent, 110, MyVideoPlugin.this);
                } else {
                    // A reply not marked as a success shows the server's message instead of the
                    // picker.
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


        },GroupResutInfo.class);
    }
    //列表选择回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or call screen ends the flow without a call.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A result flagged remote_hangup means the call already ended, so no new call screen is
        // started.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("remote_hangup", false)) {
            // 远端挂断
            RLog.d(TAG, "Remote exit, end the call.");
        } else {
            Intent intent = new Intent("io.rong.intent.action.voip.MULTIVIDEO");
            // The picker returns the invited and observer id lists; the current user is appended
            // to the invited list so the caller is one of the participants.
            ArrayList<String> invited = data.getStringArrayListExtra("invited");
            ArrayList<String> observers = data.getStringArrayListExtra("observers");
            String currentUserId = RongIMClient.getInstance().getCurrentUserId();
            invited.add(currentUserId);
            // Uses the conversation stored by the last onClick, not one read from the result.
            intent.putExtra("conversationType", conversationType.getName().toLowerCase());
            intent.putExtra("targetId", targetId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.putStringArrayListExtra("invitedUsers", invited);
            intent.putStringArrayListExtra("observers", observers);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            startCallScreen(intent);
        }
    }

    // 权限响应处理
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        Context mContext = fragment.getContext();
        // Re-checks the whole permission list rather than reading grantResults, so every
        // permission must now be granted for the call to proceed.
        if (RongCallPermissionUtil.checkPermissions(mContext, permissions)) {
            startVideoActivity(fragment, extension);
        } else {
            RongCallPermissionUtil.showRequestPermissionFailedAlter(mContext, permissions, grantResults);
        }

        // Returning true reports the result as handled by this plugin.
        return true;
    }

    /**
     * Starts the call screen for the implicit voip action; without a call screen in this build a
     * toast says the call could not be started instead of crashing.
     */
    private void startCallScreen(Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, context.getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Started from the application context, which is why every intent passed here carries
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent);
    }
}
