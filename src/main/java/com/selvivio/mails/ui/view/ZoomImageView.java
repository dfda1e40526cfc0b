package com.selvivio.mails.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvivio.mails.third.widget.zoonview.PhotoView;

/**
 * Pinch-zoom image view of the image detail page: the zoomable {@link PhotoView} under the name
 * the photoview fragment uses.
 */
public class ZoomImageView extends PhotoView {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructors only pass through; all zoom behaviour comes from PhotoView.
     */
    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
