/*
 * Static helpers back image long-press actions: opening the forward dialog, saving an image to the
 * public DCIM folder and registering it with MediaStore, and copying an image into editPic before
 * opening IMGEditActivity on it. Each image action loads the source with Glide as a bitmap and
 * does its work in onResourceReady. A failed load therefore never reaches that code, and nothing
 * is saved or opened.
 */
package com.selvivio.mails.ui.forwardchat.ForwardImage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.PermissionsUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.imaging.IMGEditActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageViewAdapterLongClickHelper {


    /**
     * The dialog receives the raw url and normalizes it itself in onCreate.
     */
    public static void showImageLongClickDialog(Context context, String url) {
        ForwardImageBottomDialog forwardImageBottomDialog = new ForwardImageBottomDialog(context, url);
        forwardImageBottomDialog.show();
    }


    /**
     * The url is loaded as given, with no path rewriting here; the forward dialog passes in its
     * already rewritten path.
     */
    public static void saveImageToAlbum(final Context context, String url) {
        Glide.with(context).asBitmap()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable
                            Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // If external storage is not mounted, the method returns without a
                            // toast, so the user gets no feedback.
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                return;
                            }
                            // The file goes straight into the public DCIM directory, which is
                            // created if it does not exist yet; the name is the current time in
                            // milliseconds.
                            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
                            if (!appDir.exists()) {
                                appDir.mkdir();
                            }
                            String fileName = System.currentTimeMillis() + ".png";
                            File file = new File(appDir, fileName);
                            // A failed write logs the error and returns before the gallery insert
                            // and the success toast.
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            // 其次把文件插入到系统图库
                            try {
                                // insertImage adds the written file to the system gallery with
                                // fileName as its title. A failure here is only logged, and the
                                // success toast below still shows.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        file.getAbsolutePath(), fileName, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // 最后通知图库更新
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://")));
                            ToastUtils.show("保存成功");
                        }
                    }
                });
    }


    public static void editImageUtils(Context context, String url) {
        String mImagePath = url.replaceAll("imageView2/1/w/500/h/500", "");
        if (mImagePath.startsWith("file://")) {
            url = mImagePath.replace("file://", "");
        } else {
            if (!TextUtils.isEmpty(mImagePath) && !mImagePath.startsWith("http") && !mImagePath.startsWith("/")) {
                url = "https://" + mImagePath;
            } else {
                url = mImagePath;
            }
        }

        // When PermissionsUtils says a check is needed, the load, copy and launch sequence runs
        // from its callback; otherwise the same sequence runs at once in the else branch.
        if (PermissionsUtils.isNeedCheckPermission(context)) {
            // A separate final copy is needed because url is reassigned above, and the anonymous
            // callback may only capture effectively final locals.
            String finalUrl = url;
            PermissionsUtils.checkReadWritePermission(new PermissionsUtils.PermissionCallBack() {
                @Override
                public void permissionCallback(boolean isSuc) {
                    Glide.with(context).asBitmap()
                            .load(finalUrl)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable
                                        Transition<? super Bitmap> transition) {
                                    if (resource != null) {
                                        new FileUtils(AppConfig.BASE_PATH + "editPic");
                                        // The editor never works on the source itself; it gets a
                                        // file Uri for a fresh "<millis>.jpg" copy under editPic,
                                        // passed in the "IMAGE_URI" extra.
                                        String editImagePath = FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "editPic", System.currentTimeMillis() + ".jpg");
                                        Intent intent = new Intent(context, IMGEditActivity.class);
                                        try {
                                            intent.putExtra("IMAGE_URI", Uri.fromFile(new File(editImagePath)));
                                            context.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            });

        } else {
            // Same load, copy and launch as the permission branch, run directly with the rewritten
            // url.
            Glide.with(context).asBitmap()
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable
                                Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                new FileUtils(AppConfig.BASE_PATH + "editPic");
                                String editImagePath = FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "editPic", System.currentTimeMillis() + ".jpg");
                                Intent intent = new Intent(context, IMGEditActivity.class);
                                try {
                                    intent.putExtra("IMAGE_URI", Uri.fromFile(new File(editImagePath)));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }


}
