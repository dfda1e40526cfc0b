/* Stand-in for the CombineBitmap library (not served by the registry): loads the member images
   with Glide and draws them into one square bitmap in the given layout. */
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

public final class CombineBitmap {

    private CombineBitmap() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    /**
     * This stub's builder takes only URLs and hands the result to the listener; the library can
     * also take bitmaps or resource IDs and set the result into an ImageView itself.
     */
    public static final class Builder {
        private final Context context;
        private WechatLayoutManager layoutManager = new WechatLayoutManager();
        private int sizeDp;
        private int gapDp;
        private int gapColor;
        private int placeholder;
        private String[] urls;
        private OnProgressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setLayoutManager(WechatLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Side of the combined square, in dp. */
        public Builder setSize(int sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        /** Space between and around the tiles, in dp. */
        public Builder setGap(int gapDp) {
            this.gapDp = gapDp;
            return this;
        }

        /** Background (gap) color as a color value. */
        public Builder setGapColor(int color) {
            this.gapColor = color;
            return this;
        }

        /** Drawable resource drawn in a tile whose image cannot be loaded. */
        public Builder setPlaceholder(int drawableRes) {
            this.placeholder = drawableRes;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts loading; the listener gets onStart now and onComplete when all tiles are drawn. */
        public void build() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                });
            }
        }

        private void start() {
            float density = context.getResources().getDisplayMetrics().density;
            int size = Math.max(1, Math.round(sizeDp * density));
            int gap = Math.round(gapDp * density);
            int count = urls == null ? 0 : Math.min(urls.length, WechatLayoutManager.MAX_COUNT);
            final Rect[] rects = layoutManager.layout(size, gap, count);
            final Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(result);
            canvas.drawColor(gapColor);
            if (listener != null) {
                listener.onStart();
            }
            if (count == 0) {
                drawPlaceholder(canvas, rects[0]);
                finish(result);
                return;
            }
            final int[] pending = {rects.length};
            for (int i = 0; i < rects.length; i++) {
                final Rect rect = rects[i];
                Glide.with(context).asBitmap().load(urls[i]).centerCrop()
                        .into(new CustomTarget<Bitmap>(Math.max(1, rect.width()), Math.max(1, rect.height())) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                canvas.drawBitmap(resource, null, rect, null);
                                done();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                drawPlaceholder(canvas, rect);
                                done();
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            private void done() {
                                if (--pending[0] == 0) {
                                    finish(result);
                                }
                            }
                        });
            }
        }

        private void drawPlaceholder(Canvas canvas, Rect rect) {
            Drawable drawable = placeholder == 0 ? null : ContextCompat.getDrawable(context, placeholder);
            if (drawable != null) {
                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
        }

        private void finish(Bitmap result) {
            if (listener != null) {
                listener.onComplete(result);
            }
        }
    }
}
