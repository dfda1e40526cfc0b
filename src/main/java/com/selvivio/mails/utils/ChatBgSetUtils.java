/*
 * Keeps one background choice per chat, stored as JSON in MyApplication's property store under a
 * key built from nickname, id and "_bg". A choice is either a drawable resource id (type 0) or a
 * saved image file path (type 1), both carried by ChatBgBean. setChatBgByResource and saveChatPic
 * write the record, while getChatBgByResource and setChatBg read it back. saveChatPic writes only
 * after Glide delivers the bitmap, so readers see the old record until then.
 */
package com.selvivio.mails.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.config.AppConfig;

import java.util.UUID;

public class ChatBgSetUtils {

    public static void setChatBgByResource(String id,String nickname,int chatBgResource){
        // Every method builds this key the same way, nickname first, so "amy" and "42" give
        // "amy42_bg"; changing the pattern in one place orphans records written by the others.
        String keybg = nickname + id + "_bg";
        ChatBgBean wbg = new ChatBgBean();
        wbg.setType(0);
        wbg.setResourceId(chatBgResource);
        Gson gson = new Gson();
        String bgValue = gson.toJson(wbg);
        Log.e("ASnow", "bgValue:" + bgValue);
        MyApplication.getInstance().setProperty(keybg, bgValue);
    }


    /**
     * Returns 0 when there is no record, when the record is a type-1 image, or when parsing gives
     * null, so callers cannot tell these cases apart.
     */
    public static int  getChatBgByResource(String id,String nickname){
        String keybg = nickname + id + "_bg";
        String bigg = MyApplication.getInstance().getProperty(keybg);
        if (!TextUtils.isEmpty(bigg)) {
            Gson gson = new Gson();
            ChatBgBean wbg = gson.fromJson(bigg, ChatBgBean.class);
            if(wbg!=null&&wbg.getType()==0){
                return  wbg.getResourceId();
            }
        }
        return 0;
    }

    public static void saveChatPic(Context context,String url, String jid, String nickname) {
        String keybg = nickname + jid + "_bg";
        // The trailing slash matters because FileUtils receives this as a directory; the delete
        // below uses the same folder without it.
        final String savePath = AppConfig.BASE_PATH + "chatBg/" + nickname + "/" + jid + "/";
        // The chat's old image folder is removed before the download starts, so a previous picture
        // is gone even if this load fails.
        FileUtils.deleteDirectory(AppConfig.BASE_PATH + "chatBg/" + nickname + "/" + jid);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE).dontAnimate())
                .into(new SimpleTarget<Bitmap>() {
                    // Runs later, on Glide's callback; a null bitmap leaves the stored record
                    // unchanged.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            FileUtils fileUtils = new FileUtils(savePath);
                            // A random UUID name avoids reusing a file name, and the record stores
                            // whatever path saveBitmap returns.
                            String tempUrl = fileUtils.saveBitmap(resource, savePath, UUID.randomUUID() + ".jpg");
                            ChatBgBean wbg = new ChatBgBean();
                            wbg.setType(1);
                            wbg.setResourcePath(tempUrl);
                            Gson gson = new Gson();
                            String bgValue = gson.toJson(wbg);
                            MyApplication.getInstance().setProperty(keybg, bgValue);
                        }
                    }
                });
    }


    /**
     * A type-0 record is applied at once; any other type is treated as a file path and set later,
     * center-cropped, when Glide finishes loading. With no record, the view keeps its current
     * background.
     */
    public static void setChatBg(String id,String nickname,View view){
        String keybg = nickname + id + "_bg";
        String bigg = MyApplication.getInstance().getProperty(keybg);
        if (!TextUtils.isEmpty(bigg)) {
            Gson gson = new Gson();
            ChatBgBean wbg = gson.fromJson(bigg, ChatBgBean.class);
            if(wbg!=null){
                if(wbg.getType()==0){
                    view.setBackgroundResource(wbg.getResourceId());
                }else{
                    Glide.with(view.getContext()).load(wbg.getResourcePath())
                            .centerCrop()
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    view.setBackground(resource);
                                }
                            });
                }
            }
        }
    }

    /**
     * Gson fills the private fields directly by name, so renaming a field breaks records already
     * saved.
     */
    public static class ChatBgBean {
        private int resourceId;
        private String resourcePath;
        private int type; //0 资源id  1 本地图片路径

        public ChatBgBean() {
            super();
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourcePath() {
            return resourcePath;
        }

        public void setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
        }
    }
}
