package com.selvivio.mails.utils.photos;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.selvivio.mails.model.ImgOptionEntity;

/**
 * Where a picture is drawn on screen, so the image viewer can open from and close to it.
 */
public class JMatrixUtil {

    private JMatrixUtil() {
    }

    /**
     * The on-screen bounds (px) of the picture inside the view: for an ImageView with a drawable,
     * the drawable's area after the image matrix (so the letterbox of fitCenter is left out);
     * otherwise the whole view.
     */
    public static ImgOptionEntity getDrawableBoundsInView(View view) {
        ImgOptionEntity option = new ImgOptionEntity();
        if (view == null) {
            // With a null view the option keeps its default fields.
            return option;
        }
        int[] loc = new int[2];
        // The result is in screen pixels.
        view.getLocationOnScreen(loc);
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable d = iv.getDrawable();
            // Drawables without an intrinsic size (-1, e.g. a plain colour) fall back to the whole
            // view.
            if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                RectF drawn = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                // The image matrix maps drawable pixels into the content area, which starts after
                // the padding; hence the offset.
                Matrix matrix = iv.getImageMatrix();
                if (matrix != null) {
                    matrix.mapRect(drawn);
                }
                drawn.offset(iv.getPaddingLeft(), iv.getPaddingTop());
                // A centre-cropped picture overflows the view: keep only the visible part.
                if (drawn.intersect(bounds)) {
                    bounds = drawn;
                }
            }
        }
        option.setLeft(loc[0] + Math.round(bounds.left));
        option.setTop(loc[1] + Math.round(bounds.top));
        option.setWidth(Math.round(bounds.width()));
        option.setHeight(Math.round(bounds.height()));
        return option;
    }
}
