/*
 * Builds one composite bitmap from several source images described by a Builder. load() calls
 * onStart, then takes one of two paths. URL sources are fetched asynchronously through GlideUtils
 * into a ProgressHandler, which hands back an array of bitmaps. Resource ids or supplied bitmaps
 * are compressed synchronously. Either path ends in setBitmap, where the builder's layoutManager
 * lays out the pieces, and the result goes to the progress listener and the ImageView if they are
 * set. One shared instance is created through a holder class.
 */
package com.selvivio.mails.helper;

import android.graphics.Bitmap;

import com.selvivio.mails.listener.OnHandlerListener;
import com.selvivio.mails.utils.glide.GlideUtils;

public class CombineHelper {

    private CombineHelper() {
    }

    /**
     * The holder class is initialized on first access, so the instance is built lazily, and JVM
     * class initialization makes sure only one is built.
     */
    public static CombineHelper init() {
        return CombineHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final CombineHelper instance = new CombineHelper();
    }

    private void loadByUrls(final Builder builder) {
        final int size = builder.subSize;
        Bitmap placeholder = null; // 默认图片
        // A placeholder id of 0 means no placeholder. Otherwise the resource is compressed to a
        // subSize square and handed to the ProgressHandler.
        if (builder.placeholder != 0) {
            placeholder = CompressHelper.getInstance().compressResource(builder.context.getResources(), builder.placeholder, size, size);
        }

        ProgressHandler handler = new ProgressHandler(placeholder, builder.count, new OnHandlerListener() {
            @Override
            public void onComplete(Bitmap[] bitmaps) {
                setBitmap(builder, bitmaps);
            }
        });

        // Each load carries its index i along with the shared handler, so the urls array needs at
        // least count entries.
        for (int i = 0; i < builder.count; i++) {
            GlideUtils.asyncLoad(builder.context, i, builder.urls[i], size, size, handler);
        }
    }

    private void loadByResBitmaps(Builder builder) {
        final int size = builder.subSize;
        Bitmap[] bitmaps = new Bitmap[builder.count];
        for (int i = 0; i < builder.count; i++) {
            // Resource ids win over bitmaps when both are set. If neither is set, every slot stays
            // null. The chosen array is read up to count.
            if (builder.resourceIds != null) { //ids
                bitmaps[i] = CompressHelper.getInstance().compressResource(builder.context.getResources(), builder.resourceIds[i], size, size);
            } else if (builder.bitmaps != null) { //bitmaps
                bitmaps[i] = CompressHelper.getInstance().compressResource(builder.bitmaps[i], size, size);
            }
        }
        setBitmap(builder, bitmaps);
    }

    /**
     * 加载拼接好的图片
     */
    public void load(final Builder builder) {
        if (builder.progressListener != null) {
            builder.progressListener.onStart();
        }
        if (builder.urls != null) {
            loadByUrls(builder);
        } else {
            loadByResBitmaps(builder);
        }
    }

    /**
     * The gap and gapColor settings and the layout all come from the builder's layoutManager. The
     * bitmap is only reported and set here, after combining.
     */
    private void setBitmap(Builder builder, Bitmap[] bitmaps) {
        Bitmap bitmap = builder.layoutManager.combineBitmap(builder.size, builder.subSize, builder.gap, builder.gapColor, bitmaps);
        if (builder.progressListener != null) {
            builder.progressListener.onComplete(bitmap);
        }
        if (builder.imageView != null) {
            builder.imageView.setImageBitmap(bitmap);
        }
    }
}
