/*
 * Adds an image button to the chat input panel that opens a gallery picker for photos and videos.
 * onClick records the conversation and a weak reference to the extension, then checks storage read
 * and write permissions. When they are granted it opens the picker at once; otherwise it requests
 * them, and onRequestPermissionResult re-checks and opens the picker. The picker is started
 * through PictureSelector on the fragment's activity rather than through
 * startActivityForPluginResult, so this plugin's own onActivityResult receives nothing from it.
 */
package com.selvivio.mails.rong.im.plugin;

import android.Manifest;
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

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;

public class MyImagePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    /**
     * A weak reference keeps the plugin from holding the extension alive after its conversation
     * screen is gone.
     */
    WeakReference<RongExtension> mExtension;
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        mExtension = new WeakReference<>(extension);
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            openPictureSelector(currentFragment);
        } else {
            // Request code 255 for the storage permission request; the result handler does not
            // check it.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        Context mContext = fragment.getContext();
        // The decision rests on the current permission state, not on grantResults.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            openPictureSelector(fragment);
        } else {
            // The failure alert is shown only while the fragment is still attached to an activity.
            if (fragment.getActivity() != null) {
                PermissionCheckUtil.showRequestPermissionFailedAlter(mContext, permissions, grantResults);
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void openPictureSelector(Fragment fragment) {
        // A detached fragment has no context, so opening the picker is skipped.
        if (fragment == null || fragment.getContext()==null) return;
        // 进入相册
        PictureSelector.create(fragment.getActivity())
                .openGallery(PictureMimeType.ofAll()) // 全部类型：图片/视频/音频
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
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
