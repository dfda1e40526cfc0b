package com.selvivio.mails.third.widget.zoonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoomable photo: an ImageView driven by a {@link PhotoViewAttacher} (pinch, double tap, drag,
 * fling); every new drawable is fitted to the view again.
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attacher sets this view's touch listener and MATRIX scale type. Setting either again
        // from outside turns zooming off.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        // The attacher keeps one listener of each kind: a new one replaces the old, and null
        // removes it.
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewDragListener(PhotoViewAttacher.OnViewDragListener listener) {
        mAttacher.setOnViewDragListener(listener);
    }

    /** 1 when the photo is fitted to the view, larger when zoomed in. */
    public float getScale() {
        return mAttacher.getScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the ImageView constructor too, before the attacher exists.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A new resource or URI is also fitted again, and any zoom is dropped, as for a drawable.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
