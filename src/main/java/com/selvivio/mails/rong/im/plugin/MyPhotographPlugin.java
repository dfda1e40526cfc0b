/*
 * Adds a capture button to the chat input panel that opens a camera for taking photos or recording
 * video. onClick records the conversation and a weak reference to the extension. It then builds
 * its permission list from the video-call permission set and either opens the camera at once or
 * requests those permissions. A granted request reopens the flow through
 * onRequestPermissionResult. Capture is launched through PictureSelector on the fragment's
 * activity with its custom camera, so the result goes to that activity's onActivityResult, and
 * this plugin's own onActivityResult stays empty.
 */
package com.selvivio.mails.rong.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.selvivio.mails.R;
import com.selvivio.mails.utils.GlideEngine;

import io.rong.callkit.util.RongCallPermissionUtil;
import io.rong.callkit.util.permission.PermissionType;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;

public class MyPhotographPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    /**
     * Held weakly so the plugin does not keep the extension alive after its screen is destroyed.
     */
    WeakReference<RongExtension> mExtension;
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_sight_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍摄";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        mExtension = new WeakReference<>(extension);
        // Reuses the video-call permission set for capture; each PermissionType is converted to a
        // name string because the check and request APIs take strings.
        PermissionType[] callPermissions = RongCallPermissionUtil.getVideoCallPermissions(currentFragment.getActivity());
        String[] requestPermissions = new String[callPermissions.length];
        for (int i = 0; i < callPermissions.length; i++) {
            requestPermissions[i] = callPermissions[i].getPermissionName();
        }
        //权限检查
        if (RongCallPermissionUtil.checkPermissions(currentFragment.getActivity(), requestPermissions)) {
            openPictureSelector(currentFragment);
        } else {
            // Request code 255; onRequestPermissionResult ignores the code and re-checks the
            // permissions.
            extension.requestPermissionForPluginResult(requestPermissions, 255, this);
        }
    }

    // 权限响应处理
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        Context mContext = fragment.getContext();
        // The decision is based on the permissions' current state rather than on the grantResults
        // array.
        if (RongCallPermissionUtil.checkPermissions(fragment.getActivity(), permissions)) {
            openPictureSelector(fragment);
        } else {
            // The alert needs a live activity, so it is skipped once the fragment has detached.
            if (fragment.getActivity() != null) {
                RongCallPermissionUtil.showRequestPermissionFailedAlter(mContext, permissions, grantResults);
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void openPictureSelector(Fragment fragment) {
        // Without a context the fragment is detached, so no camera is opened.
        if (fragment == null || fragment.getContext()==null) return;
        // 打开相机拍摄
        PictureSelector.create(fragment.getActivity())
                .openCamera(PictureMimeType.ofAll()) // 全部类型：拍照/录像
                .maxSelectNum(9)// 最大图片选择数量
                .maxVideoSelectNum(1)// 最大视频可选数量
                .isGif(false)// 是否显示gif图片 true or false
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .previewVideo(true)// 是否可预览视频 true or false
                .recordVideoSecond(15)// 录制视频秒数
                .videoMaxSecond(120)// 显示多少秒以内的视频
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .videoMinSecond(1)// 视频最小秒数
                .compress(true) // 是否压缩 true or false
                .isUseCustomCamera(true)// 是否使用自定义相机
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
