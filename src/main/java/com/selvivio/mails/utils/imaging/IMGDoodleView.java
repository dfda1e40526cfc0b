package com.selvivio.mails.utils.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an image fitted into the view and lets the finger draw strokes on it. The strokes are kept
 * in the image's own pixel coordinates, so getEditedBitmap draws them at full size.
 */
public class IMGDoodleView extends View {
    private static final float STROKE_DP = 4f;

    private final List<Path> strokes = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Image to view coordinates, and back. */
    private final Matrix imageToView = new Matrix();
    /**
     * Maps touch points into image pixels. Kept in step with imageToView by updateMatrix.
     */
    private final Matrix viewToImage = new Matrix();
    private final float[] point = new float[2];
    private Bitmap bitmap;
    private Path current;

    public IMGDoodleView(Context context) {
        this(context, null);
    }

    public IMGDoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Shows the image and drops the strokes of an earlier one. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        strokes.clear();
        current = null;
        // The view may already be laid out, so the fit is recomputed now instead of waiting for a
        // size change.
        updateMatrix();
        invalidate();
    }

    /** A new full-size copy of the image with the strokes drawn on it, or null without an image. */
    public Bitmap getEditedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // A mutable copy the caller owns and may recycle. The shown image is left untouched.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // A copy of the paint, so changing its width doesn't touch the one onDraw uses.
        Paint paint = new Paint(strokePaint);
        paint.setStrokeWidth(imageStrokeWidth());
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the image into the view, centred, and keeps the inverse for touches. */
    private void updateMatrix() {
        imageToView.reset();
        // Without an image or a size, the matrix stays identity, so the inverse below is identity
        // too.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // CENTER keeps the aspect ratio; the image is scaled to fit and centred.
            imageToView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // Strokes are stored in image pixels, so a resize only changes this matrix and the strokes
        // stay aligned.
        imageToView.invert(viewToImage);
    }

    /** The on-screen stroke width expressed in image pixels. */
    private float imageStrokeWidth() {
        float width = STROKE_DP * getResources().getDisplayMetrics().density;
        // Image pixels per view pixel. Example: a 4000-pixel-wide image fitted into 1000 view
        // pixels at density 2.75 gives 11 * 4 = 44 image pixels.
        float scale = viewToImage.mapRadius(1f);
        return width * (scale > 0 ? scale : 1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(imageToView);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // Set on each draw because the scale changes with the view size. Under imageToView the 44
        // image pixels appear as 11 on screen again.
        strokePaint.setStrokeWidth(imageStrokeWidth());
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, strokePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image touches are not consumed and go to the views behind.
        if (bitmap == null) {
            return false;
        }
        point[0] = event.getX();
        point[1] = event.getY();
        // Touches outside the image map outside the bitmap. Those parts are cut off in
        // getEditedBitmap.
        viewToImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(point[0], point[1]);
                // A tap leaves a dot: the path gets a tiny segment so the round cap is drawn.
                current.lineTo(point[0] + 0.1f, point[1]);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE after CANCEL or without a DOWN has no stroke to extend.
                if (current != null) {
                    current.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
