/*
 * Wraps Glide, plus two group-avatar libraries, in static helpers that put images into ImageView
 * instances or hand back Bitmaps. Most string loaders first normalize the address, then fall back
 * to the stub drawable when it is empty; otherwise they request it with one of the shared static
 * RequestOptions presets. The getBitmap variants block for their result, and asyncLoad forwards
 * that result to a Handler as a message. The two group methods build one tiled avatar from several
 * URLs, and loadCombinBitmap also caches the tile as a file keyed by the group id.
 */
package com.selvivio.mails.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mtjsoft.groupavatarslib.GroupAvatarsLib;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.utils.BitmapUtils;
import com.selvivio.mails.utils.DateUtil;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class GlideUtils {

    /**
     * Default preset used by most loaders: the stub picture serves as both placeholder and error
     * image, only the decoded and transformed resource is cached on disk
     * (DiskCacheStrategy.RESOURCE), and animations are off.
     */
    static RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.bg_stub_picture)
            .error(R.drawable.bg_stub_picture)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate();

    /**
     * Same caching and no-animation rules as options, but with the white heart icon as placeholder
     * and error image; only serviceLoad applies it.
     */
    static RequestOptions optionsNone = new RequestOptions()
            .placeholder(R.mipmap.icon_heart_white)
            .error(R.mipmap.icon_heart_white)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate();

    static RequestOptions circleOptions = new RequestOptions()
            .placeholder(R.drawable.bg_stub_picture)
            .error(R.drawable.bg_stub_picture)
            .dontAnimate();

    /**
     * Sized remote load: the image is requested at width x height, and thumbnail(0.1f) first shows
     * a version at a tenth of that size while the full one loads. A null or empty url shows the
     * stub picture and makes no URL request.
     */
    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        if (null == context)
            return;
        if (url != null && !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            url = "https://" + url;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.bg_stub_picture) // load 错误预设
                    .apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        Glide.with(context).load(url).apply(options) //.placeholder placerror设置
                .thumbnail(0.1f)
                .apply(RequestOptions.overrideOf(width, height))
                .apply(RequestOptions.noAnimation())
                .into(imageView);
    }


    /**
     * Applies no rounding transform; it loads exactly like the sized load overload and then also
     * resizes the view itself.
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView, int width, int height) {
        if (null == context)
            return;
        if (url != null && !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            url = "https://" + url;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.bg_stub_picture) // load 错误预设
                    .apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        Glide.with(context).load(url).apply(options) //.placeholder placerror设置
                .thumbnail(0.1f)
                .apply(RequestOptions.overrideOf(width, height))
                .apply(RequestOptions.noAnimation())
                .into(imageView);
        // New RelativeLayout params replace the view's layout params, so the parent must accept
        // RelativeLayout.LayoutParams. The same numbers set both the decode size and the view
        // size, e.g. 200, 200 gives a 200x200 view showing a 200x200 decode.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(lp);
    }

    /**
     * Unsized variant that keeps the thumbnail pass. An exception thrown while building or
     * starting the request is caught and ignored, so the view keeps what it already showed.
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        if (null == context)
            return;
        if (url != null && !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            url = "https://" + url;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.bg_stub_picture) // load 错误预设
                    .apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        try {
            Glide.with(context).load(url).apply(options).thumbnail(0.1f).apply(RequestOptions.noAnimation()).into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Plain URL load with the default preset: no thumbnail and no size override. There is no
     * explicit null check before the prefix test, but TextUtils.isEmpty(null) is true, so a null
     * url short-circuits past startsWith and reaches the stub branch.
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (null == context)
            return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            url = "https://" + url;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.bg_stub_picture) // load 错误预设
                    .apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Same as the three-argument load, plus a listener that Glide calls when the URL request
     * succeeds or fails. The stub branch for an empty url never passes through the listener.
     */
    public static void load(Context context, String url, ImageView imageView, RequestListener<Drawable> requestListener) {
        if (null == context)
            return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            url = "https://" + url;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.bg_stub_picture) // load 错误预设
                    .apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        Glide.with(context).load(url).apply(options).addListener(requestListener).into(imageView);
    }

    /**
     * Like load(context, url, imageView) but with optionsNone, so the heart icon shows while
     * loading or on error; an empty url still shows the stub picture, not the heart.
     */
    public static void serviceLoad(Context context, String url, ImageView imageView) {
        if (null == context)
            return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            url = "https://" + url;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.bg_stub_picture).apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        Glide.with(context).load(url).apply(optionsNone).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        if (null == context)
            return;
        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    /**
     * The caller's image serves as both placeholder and error image. There is no empty-url branch:
     * a null or empty url goes to Glide unchanged, so the stub picture is never used here.
     */
    public static void load(Context context, String url, ImageView imageView, int errorImage) {
        if (null == context)
            return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            url = "https://" + url;
        }
        Glide.with(context).load(url).apply(RequestOptions.errorOf(errorImage)).apply(RequestOptions.placeholderOf(errorImage)).apply(RequestOptions.noAnimation()).into(imageView);
    }


    /**
     * Takes any model Glide accepts, such as a URL string, File, Uri or resource id, with no
     * placeholder or error preset; only a null model maps to the stub picture. The context is not
     * null-checked in this method.
     */
    public static void loadNotDefaultImg(Context context, Object obj, ImageView imageView) {
        if (null == obj) {
            Glide.with(context).load(R.drawable.bg_stub_picture) // load 错误预设
                    .apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }

        Glide.with(context).load(obj).thumbnail(0.1f).apply(RequestOptions.noAnimation()).into(imageView);
    }

    /**
     * The File, Bitmap, Drawable and Uri overloads pass their model straight to Glide with the
     * default preset. None has its own empty-model branch, so a null model is left to Glide, which
     * can show only the preset's error stub.
     */
    public static void load(Context context, File file, ImageView imageView) {
        if (null == context)
            return;
        Glide.with(context).load(file).apply(options).into(imageView);
    }

    public static void load(Context context, Bitmap bitmap, ImageView imageView) {
        if (null == context)
            return;
        Glide.with(context).load(bitmap).apply(options).into(imageView);
    }

    public static void load(Context context, Drawable drawable, ImageView imageView) {
        if (null == context)
            return;
        Glide.with(context).load(drawable).apply(options).into(imageView);
    }

    public static void load(Context context, Uri uri, ImageView imageView) {
        if (null == context)
            return;
        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * A null uri loads the picture icon as the real model, so the icon itself is cropped by
     * GlideCircleTransform. The placeholder shown during loading is the same icon, untransformed.
     * Each call creates a new transform instance.
     */
    public static void loadCircle(Context context, Uri uri, ImageView imageView) {
        if (null == uri) {
            Glide.with(context).load(R.mipmap.icon_picture).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).placeholder(R.mipmap.icon_picture).dontAnimate()).into(imageView);
            return;
        }
        Glide.with(context).load(uri).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).placeholder(R.mipmap.icon_picture).dontAnimate()).into(imageView);
    }

    public static void loadCircle(Context context, String uri, ImageView imageView) {
        if (TextUtils.isEmpty(uri)) {
            Glide.with(context).load(R.mipmap.icon_picture).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).placeholder(R.mipmap.icon_picture).dontAnimate()).into(imageView);
            return;
        }
        Glide.with(context).load(uri).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).placeholder(R.mipmap.icon_picture).dontAnimate()).into(imageView);
    }

    /**
     * Resource-id version with no fallback branch; the id is loaded through the circle transform
     * directly.
     */
    public static void loadCircle(Context context, int uri, ImageView imageView) {
        Glide.with(context).load(uri).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).placeholder(R.mipmap.icon_picture).dontAnimate()).into(imageView);
    }


    public static void releaseImageView(ImageView imageView) {
        if (null == imageView) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (null != drawable && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();

            if (null != bitmap && !bitmap.isRecycled()) {
            }
        }
        // Whatever drawable the view holds, the method ends by clearing Glide's whole memory
        // cache, not just this view's entry. Glide requires clearMemory to run on the main thread.
        Glide.get(imageView.getContext()).clearMemory();
    }

    /**
     * Uses a fitCenter transform, which scales the whole image to fit inside the view. An empty
     * uri shows the picture icon with no transform, and a failed load shows the same icon through
     * error().
     */
    public static void loadCenterCrop(Context context, String uri, ImageView imageView) {
        if (TextUtils.isEmpty(uri)) {
            Glide.with(context).load(R.mipmap.icon_picture).apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        Glide.with(context).load(uri).apply(RequestOptions.fitCenterTransform().error(R.mipmap.icon_picture).dontAnimate()).into(imageView);

    }

    /**
     * Decodes path as a Bitmap into a SimpleTarget and sets it on iv by hand. No size override is
     * given, so the bitmap keeps its original dimensions, and the request follows the activity's
     * lifecycle.
     */
    public static void loadComPress(Activity activity, String path, final ImageView iv) {
        if (TextUtils.isEmpty(path)) {
            Glide.with(activity).load(R.mipmap.icon_picture).apply(RequestOptions.noAnimation()).into(iv);
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(path)
                .apply(RequestOptions.noAnimation())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // getBitmapSize divided by 1024f logs kilobytes, e.g. 4194304 bytes logs
                        // 4096.0.
                        LogUtils.e("BitmapSize =" + BitmapUtils.getBitmapSize(resource) / 1024f);
                        iv.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Clears Glide's memory cache only on the main thread and then returns true. On any other
     * thread it does nothing and returns false. A failure such as a null context
     * (getApplicationContext throws) is printed and also gives false.
     */
    public static boolean clearCacheMemory(Context context) {
        try {
            if ((Looper.myLooper() == Looper.getMainLooper())) {
                Glide.get(context.getApplicationContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronous fetch: submit() with no size asks for the original dimensions, and get() waits
     * for them. The preset's placeholder and error drawables have no view to appear in here. A
     * null uri fails inside the try and yields null.
     */
    public static Bitmap getBitmap(Context context, String uri) {
        if(null == context)
            return null;
        if (uri != null && !TextUtils.isEmpty(uri) && !uri.startsWith("http") && !uri.startsWith("/")) {
            uri = "https://" + uri;
        }
        // A one-element array holds the result; it stays null when the load fails.
        final Bitmap[] bitmap = new Bitmap[1];
        try {
            bitmap[0] = Glide.with(context).asBitmap().load(uri).apply(options) //.placeholder placerror设置
                    .submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The load blocks until Glide delivers the bitmap, so this must run off the main thread;
        // there, or on failure, null is returned.
        return bitmap[0];
    }


    /**
     * Same as the two-argument getBitmap, but override(width, height) asks Glide for a bitmap
     * sized for width x height instead of the original size.
     */
    public static Bitmap getBitmap(Context context, String uri, int width, int height) {
        if(null == context)
            return null;
        if (uri != null && !TextUtils.isEmpty(uri) && !uri.startsWith("http") && !uri.startsWith("/")) {
            uri = "https://" + uri;
        }
        final Bitmap[] bitmap = new Bitmap[1];
        try {
            bitmap[0] = Glide.with(context).asBitmap().load(uri).apply(options) //.placeholder placerror设置
                    .override(width, height)
                    .submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same timing as the two-argument version: the load blocks until the bitmap is ready, and
        // null is returned on the main thread or on failure.
        return bitmap[0];
    }

    /**
     * Runs getBitmap synchronously on the caller's thread, so it must be called off the main
     * thread. For pos 3, success sends what=1, arg1=3, arg2=-1, obj=bitmap; failure sends what=2,
     * arg1=3, arg2=-1 and no obj.
     */
    public static void asyncLoad(Context context, final int pos, final String uri, int width, int height, final Handler handler) {
        Bitmap bitmap = GlideUtils.getBitmap(context, uri, width, height);
        if (null != bitmap) {
            handler.obtainMessage(1, pos, -1, bitmap).sendToTarget();
        } else {
            handler.obtainMessage(2, pos, -1, null).sendToTarget();
        }
    }


    /**
     * 创建群组拼接单图
     *
     * @param urls
     * @param imageView
     */
    public static void loadCombinBitmap(final Context context, final String gid, String[] urls, final ImageView imageView) {
        if (null == context)
            return;
        if (null == urls || urls.length == 0) {
            //添加默认头像
            Glide.with(context).load(R.drawable.bg_stub_picture).apply(RequestOptions.noAnimation()).into(imageView);
            return;
        }
        File file = FileUtils.getFile(AppConfig.BASE_PATH + "groupavatar" + File.separator + gid + ".jpg");
        FileUtils.deleteFile(file);
        new FileUtils(AppConfig.BASE_PATH + ".groupavatar");
        // The branch depends on FileUtils.isExists for gid + ".jpg". When no file is reported,
        // CombineBitmap builds a size-70 tile in a WeChat-style grid from urls, with a gap of 3
        // between cells and the stub picture in cells that are still loading.
        if (!FileUtils.isExists(gid + ".jpg")) { //群组头像文件不存在时重新生成
            CombineBitmap.init(context)
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(70)
                    .setGap(3)
                    .setGapColor(Color.parseColor("#D8D8D8"))
                    .setPlaceholder(R.drawable.bg_stub_picture)
                    .setUrls(urls)
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onStart() {

                        }

                        // Saves the combined bitmap as gid + ".jpg" under .groupavatar unless a
                        // file is already reported there, and stores the current time under
                        // GroupAvatarFileTime. It then decodes the file back from disk into
                        // imageView instead of using the callback's bitmap.
                        @Override
                        public void onComplete(Bitmap bitmap) {
                            new FileUtils(AppConfig.BASE_PATH + ".groupavatar");
                            String path = "";
                            if (!FileUtils.isExists(gid + ".jpg")) {
                                new FileUtils(AppConfig.BASE_PATH + ".groupavatar");
                                path = FileUtils.saveBitmap(bitmap, AppConfig.BASE_PATH + ".groupavatar", gid + ".jpg");
                            } else {
                                path = AppConfig.BASE_PATH + ".groupavatar" + File.separator + gid + ".jpg";
                            }
                            MyApplication.getInstance().setProperty("GroupAvatarFileTime", DateUtil.getCurSystemDateByLong("yyyy-MM-dd HH:mm:ss") + "");
                            Bitmap bt = BitmapFactory.decodeFile(path);
                            imageView.setImageBitmap(bt);
                        }
                    }).build();
        } else {
            // Cached branch: shows the saved file after clearing Glide's memory cache, which does
            // nothing off the main thread.
            String path = AppConfig.BASE_PATH + ".groupavatar" + File.separator + gid + ".jpg";
            clearCacheMemory(context);
            Bitmap bt = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bt);
            // The stored time and the current time both come from DateUtil with the same pattern.
            // When their difference reaches 30000, it tries to delete gid + ".jpg" and logs on
            // success. A stored value that is not a number makes Long.parseLong throw out of this
            // method. With no stored value, the current time is stored so the next call has
            // something to compare.
            if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("GroupAvatarFileTime"))) {
                long timeDiff = DateUtil.getCurSystemDateByLong("yyyy-MM-dd HH:mm:ss") - Long.parseLong(MyApplication.getInstance().getProperty("GroupAvatarFileTime"));
                if ((int) timeDiff >= 30000) {
                    if (FileUtils.deleteFile(FileUtils.getFile(gid + ".jpg"))) {
                        LogUtils.e("旧头像删除成功");
                    }
                }
            } else {
                MyApplication.getInstance().setProperty("GroupAvatarFileTime", DateUtil.getCurSystemDateByLong("yyyy-MM-dd HH:mm:ss") + "");
            }
        }
    }

    /**
     * Hands the whole tile to GroupAvatarsLib: size 70, a WeChat-style grid, corner rounding 4,
     * gap 4 and the stub placeholder. groupId is set both as the view's tag and through
     * setGroupId. Arrays.asList throws on a null urls, so callers must pass an array, possibly
     * empty; copying it into an ArrayList gives the library a list that can grow.
     */
    public static void setGroupAvatarUtil(Context context, String groupId, String[] urls, ImageView imageView) {
        ArrayList<String> strings = new ArrayList<String>(Arrays.asList(urls));
        imageView.setTag(groupId);
        GroupAvatarsLib.init(context)
                .setSize(70)
                .setLayoutManager(new cn.mtjsoft.groupavatarslib.layout.WechatLayoutManager())
                .setGroupId(groupId)
                .setRound(4)//多张图片样式---正常样式
                .setGap(4)
                .setGapColor(R.color.c_D8D8D8)
                .setPlaceholder(R.drawable.bg_stub_picture)
                .setDatas(strings)
                .setImageView(imageView)
                .build();
    }

}
