/*
 * Sends sticker images into a chat through the Rong IM kit. config stores the target id and
 * conversation type in static fields that both send methods read, so config must run before
 * sending, and all callers share one current conversation. sendMessage wraps a sticker's file path
 * as a GIF or still-image media message with the sticker's metadata as a JSON extra.
 * sendLittleEmojiMessage copies a raw resource into a cache temp file and sends that as a GIF.
 * Send results are only logged and never returned.
 */
package com.selvivio.mails.rong.im.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送表情消息到当前会话。
 */
public class StickerSendMessageTask {
    private static final String FORMAT = "[%s]";

    /**
     * Shared by every send method; null until config is first called.
     */
    private static String sTargetId; //会话id
    private static Conversation.ConversationType sConversationType; //会话类型
    //初始化会话id和会话类型
    public static void config(String targetId, Conversation.ConversationType type) {
        // Each call replaces the previous target, so all later sends go to the newest
        // conversation.
        sTargetId = targetId;
        sConversationType = type;
    }

    /**
     * @param stickerBean 表情信息
     *
     */
    public static void sendMessage(final TStickerInfo stickerBean) {
        String filePath = stickerBean.getStickerPath();
        if (!filePath.startsWith("file://")) {
            filePath = "file://" + filePath;
        }
        LogUtils.e(sTargetId + "filePath" + filePath);
        //判断文件类型
        final Uri uri = Uri.parse(filePath);
        // A sticker with no type is dropped without sending; this check runs after the path is
        // read, so a null path fails earlier, at startsWith.
        if (stickerBean.getStickerType() == null) {
            return;
        }
        // Only the exact, case-sensitive text Gif selects the animated message; any other non-null
        // type, for example gif or Png, is sent as a still image.
        if (stickerBean.getStickerType().equals("Gif")) { //动图的时候
            final GIFMessage message = GIFMessage.obtain(uri);
            message.setLocalPath(uri);
            message.setName(stickerBean.getName());
            // Id, MD5 and remote URL are stored as strings; concatenating with an empty string
            // turns a null value into the text null instead of leaving the key out.
            JSONObject sticker = new JSONObject();
            try {
                sticker.put("e_id", ""+stickerBean.getId());
                sticker.put("ident", ""+stickerBean.getStickerMD5());
                sticker.put("url", ""+stickerBean.getStickerUri());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.ase("发送的消息ID："+stickerBean.getId());
            message.setExtra(sticker.toString());

            final Message rongMessage = Message.obtain(sTargetId, sConversationType, message);
            // Sending is asynchronous and the callbacks only log, so sendMessage returns before
            // the outcome is known and its caller never learns of a failure.
            RongIM.getInstance().sendMediaMessage(rongMessage, "", "", new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onCanceled(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    Log.e("ASnow", "表情发送成功");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode i) {
                    Log.e("ASnow", "表情发送失败" + i);
                }
            });
        } else {   //静态图的时候
            // The same local file URI is passed for both image arguments.
            final ImageMessage message = ImageMessage.obtain(uri, uri);
            message.setLocalUri(uri);
            message.setName(stickerBean.getName());
            JSONObject sticker = new JSONObject();
            try {
                sticker.put("e_id", ""+stickerBean.getId());
                sticker.put("ident", ""+stickerBean.getStickerMD5());
                sticker.put("url", ""+stickerBean.getStickerUri());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setExtra(sticker.toString());
            final Message rongMessage = Message.obtain(sTargetId, sConversationType, message);
            RongIM.getInstance().sendMediaMessage(rongMessage, "", "", new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onCanceled(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    Log.e("ASnow", "表情发送成功");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode i) {
                    Log.e("ASnow", "表情发送失败" + i);
                }
            });
        }
    }

    public static void sendLittleEmojiMessage(Context context,int drawableResId){
        try{
            // getExternalCacheDir can return null when external storage is unavailable;
            // createTempFile then uses the default temporary directory.
            File file = context.getExternalCacheDir();
            // Each call copies to its own file, so an earlier send still reading its copy is not
            // overwritten.
            File tempGif = File.createTempFile("gif_temp", ".gif", file);
            Resources res = context.getResources();
            copyDrawableToCache(res,drawableResId,tempGif);
            Uri uri = Uri.fromFile(tempGif);
            final GIFMessage message = GIFMessage.obtain(uri);
            message.setLocalUri(uri);
            // Fixed display name, since a resource has no sticker name of its own.
            message.setName("[表情]");
            final Message rongMessage = Message.obtain(sTargetId, sConversationType, message);
            RongIM.getInstance().sendMediaMessage(rongMessage, "", "", new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int progress) {

                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    Log.e("ASnow", "表情发送成功");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.e("ASnow", "表情发送失败" + errorCode);
                }
            });
        }catch (Exception e){
            // Any failure while copying the resource or sending is printed and swallowed, so
            // nothing reaches the caller.
            e.printStackTrace();
        }
    }


    /**
     * Copies the raw bytes of a resource into cacheFile, replacing earlier contents, in 1 KB
     * chunks; the resource must be openable as raw data, such as a GIF file.
     */
    private static void copyDrawableToCache(Resources resources,int drawableResId, File cacheFile) throws IOException {
        // 1. 打开原始资源的 InputStream
        InputStream inputStream = resources.openRawResource(drawableResId);
        // 2. 创建输出流写入到临时文件
        OutputStream outputStream = new FileOutputStream(cacheFile);
        // 3. 复制数据
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop, and only the bytes actually read
        // are written, so a final partial chunk of, say, 300 bytes is copied exactly.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        // 4. 关闭流
        outputStream.close();
        inputStream.close();
    }

}
