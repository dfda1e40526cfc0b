/*
 * Three matrices form the displayed transform. mBaseMatrix fits the drawable into the padded view,
 * mSuppMatrix holds the user's zoom and pan, and mDrawMatrix is their product, set on the
 * ImageView. Each gesture edits mSuppMatrix and then calls checkAndDisplayMatrix, which maps the
 * drawable bounds, pulls the image back on screen, records the reached horizontal edge in
 * mScrollEdge, and applies the result. Touch events go to both the ScaleDragDetector, which calls
 * back onDrag, onScale and onFling, and a GestureDetector for taps, double taps and long presses.
 * update must run after any change of drawable or view size, and it drops the zoom.
 */
package com.selvivio.mails.third.widget.zoonview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.selvivio.mails.listener.OnGestureListener;

/**
 * Makes an ImageView zoomable: the drawable is fitted to the view (scale 1), then pinch, double
 * tap (1 -> 1.75 -> 3 -> 1), drag and fling move it through the view's image matrix. Taps and
 * drags are reported to the listeners; while the image is at an edge a horizontal drag is left to
 * the parent (e.g. a ViewPager).
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener, OnGestureListener {

    /**
     * Scales are relative to the fitted image; a pinch may go down to half of MIN_SCALE and is
     * snapped back to it when the finger lifts.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Which horizontal image edges line up with the view. EDGE_BOTH means the image is no wider
     * than the view, and EDGE_NONE that neither edge is reached.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /** A tap on the image; x and y are the tap position within the drawable, from 0 to 1. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** A drag on the view: the offset since the finger went down, then the end of the drag. */
    public interface OnViewDragListener {
        void onViewDrag(float dx, float dy);

        void onDragFinish();
    }

    private final ImageView mImageView;
    private final ScaleDragDetector mScaleDragDetector;
    private final GestureDetector mGestureDetector;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch array reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] mMatrixValues = new float[9];
    /**
     * Starts as EDGE_BOTH, so a parent can take a horizontal drag before the first matrix check.
     */
    private int mScrollEdge = EDGE_BOTH;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewDragListener mViewDragListener;
    /**
     * Sums of the drag deltas since ACTION_DOWN, passed to the drag listener as a running offset.
     */
    private float mDragTotalX;
    private float mDragTotalY;
    private boolean mDragged;
    private FlingRunnable mFling;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // MATRIX scale type is required for setImageMatrix to change what the ImageView draws.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        mScaleDragDetector = new ScaleDragDetector(imageView.getContext());
        mScaleDragDetector.setOnGestureListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Tap position normalised to the shown image, e.g. a tap at x=150 on a rect with
                // left 100 and width 200 reports 0.25.
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (mPhotoTapListener != null) {
                        mPhotoTapListener.onPhotoTap(mImageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else {
                    // A tap outside the image becomes a plain click on the view.
                    mImageView.performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps to the next level above the current scale, e.g. 1 goes to 1.75, 2 goes to
                // 3, and 3 or more goes back to 1; the zoom centres on the tap.
                float target = getScale() < MID_SCALE ? MID_SCALE
                        : getScale() < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mImageView.performLongClick();
            }
        });
        // Before layout the view size is 0, so the base matrix stays identity until onLayoutChange
        // calls update again.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        mViewDragListener = listener;
    }

    /** The zoom relative to the fitted image: 1 when not zoomed. */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        float scaleX = mMatrixValues[Matrix.MSCALE_X];
        float skewY = mMatrixValues[Matrix.MSKEW_Y];
        // Length of the first matrix column, which is the zoom factor; with only scale and
        // translate applied it equals scaleX, e.g. 2 after postScale(2).
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /** Refits the drawable to the view and drops any zoom (after a new drawable or size). */
    public void update() {
        updateBaseMatrix(mImageView.getDrawable());
        // Resetting drops both the zoom and the pan, so every refit starts at scale 1.
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Refits only when the bounds actually changed, not on every layout pass.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable the event is not consumed and the view handles it normally.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Claims the gesture from the parent at the start; onDrag gives it back once
                    // the image is at an edge.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops any running fling and starts a fresh drag total.
                cancelFling();
                mDragTotalX = 0;
                mDragTotalY = 0;
                mDragged = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pinch that ended below the fitted size, anywhere down to 0.5, is returned to
                // scale 1 about the view centre.
                if (getScale() < MIN_SCALE) {
                    setScale(MIN_SCALE, v.getWidth() / 2f, v.getHeight() / 2f);
                }
                if (mDragged && mViewDragListener != null) {
                    mViewDragListener.onDragFinish();
                }
                mDragged = false;
                break;
            default:
                break;
        }
        // Every event goes to both detectors, and returning true keeps the whole touch stream
        // coming to this listener.
        mScaleDragDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drag deltas are ignored during a pinch so the pan does not fight the zoom.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        mDragged = true;
        // Running totals, e.g. deltas of 5 and then 3 report an offset of 8.
        mDragTotalX += dx;
        mDragTotalY += dy;
        if (mViewDragListener != null) {
            mViewDragListener.onViewDrag(mDragTotalX, mDragTotalY);
        }
        // The image moves first and is then clamped, so a drag past an edge is undone by
        // checkAndDisplayMatrix.
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        // At an edge, a further horizontal drag belongs to the parent (next/previous page).
        ViewParent parent = mImageView.getParent();
        // Only a mostly horizontal move can go to the parent. At EDGE_LEFT a rightward drag of at
        // least 1px does, at EDGE_RIGHT a leftward one, and at EDGE_BOTH either.
        if (parent != null && Math.abs(dx) > Math.abs(dy)) {
            if (mScrollEdge == EDGE_BOTH
                    || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                    || (mScrollEdge == EDGE_RIGHT && dx <= -1f)) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Zooming in is allowed only below MAX_SCALE and zooming out only above 0.5. The check
        // runs before scaling, e.g. at 2.9 a factor of 1.1 still applies and gives 3.19, but at
        // 3.19 further zoom-in is refused.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Each fling gets a new runnable; ACTION_DOWN cancels whichever is stored in mFling.
        mFling = new FlingRunnable();
        mFling.fling((int) velocityX, (int) velocityY);
        // Posted so the first step runs on the UI thread after this callback returns.
        mImageView.post(mFling);
    }

    private void setScale(float scale, float focusX, float focusY) {
        // The factor is taken relative to the current scale, e.g. going from 1.75 to 3 applies
        // about 1.714.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private void cancelFling() {
        if (mFling != null) {
            mFling.cancel();
            mFling = null;
        }
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The fit is applied first, then the user's zoom and pan, matching what the view draws.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        // The drawable's intrinsic bounds, mapped to view coordinates.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Usable size inside the padding, used both for fitting and for clamping.
     */
    private int viewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int viewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /** Keeps the image on screen: centred along a side smaller than the view, else edge to edge. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float height = rect.height();
            float width = rect.width();
            float deltaX = 0;
            float deltaY = 0;
            int vh = viewHeight();
            int vw = viewWidth();
            // Along each axis an image that fits is centred; a larger one has any gap at the
            // leading or trailing side closed. E.g. view height 1000, image height 800, top 50:
            // deltaY = 100 - 50 = 50, so the image sits at 100.
            if (height <= vh) {
                deltaY = (vh - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < vh) {
                deltaY = vh - rect.bottom;
            }
            if (width <= vw) {
                deltaX = (vw - width) / 2 - rect.left;
                mScrollEdge = EDGE_BOTH;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
                mScrollEdge = EDGE_LEFT;
            } else if (rect.right < vw) {
                deltaX = vw - rect.right;
                mScrollEdge = EDGE_RIGHT;
            } else {
                // An image that exactly touches one side records that edge; if it overhangs both
                // sides the parent never gets the drag.
                mScrollEdge = rect.left == 0 ? EDGE_LEFT : rect.right == vw ? EDGE_RIGHT : EDGE_NONE;
            }
            mSuppMatrix.postTranslate(deltaX, deltaY);
            // Recomputes mDrawMatrix with the corrected pan before it is applied.
            getDisplayRect();
        } else {
            // Without a drawable there is nothing to clamp, but the matrices are still combined
            // and applied.
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /** Fits the drawable inside the view, centred (like ScaleType.FIT_CENTER). */
    private void updateBaseMatrix(Drawable d) {
        mBaseMatrix.reset();
        int vw = viewWidth();
        int vh = viewHeight();
        // Before layout, or for a drawable without an intrinsic size, the base matrix stays
        // identity.
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        // CENTER scales uniformly to fit and centres the leftover space, e.g. a 2000x1000 drawable
        // in a 1000x1000 view scales by 0.5 and is offset 250 from the top.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    /** Moves the image on after a fling until the scroller stops or reaches the image edges. */
    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller = new OverScroller(mImageView.getContext());
        private int mCurrentX;
        private int mCurrentY;

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int vw = viewWidth();
            int vh = viewHeight();
            // Scroller positions are how far the view has moved into the image, from 0 at the left
            // or top edge to the overhang. E.g. image width 2000 in a 1000 view with left -300
            // starts at 300 within 0..1000.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX = 0;
            int maxX = Math.max(0, Math.round(rect.width() - vw));
            int minY = 0;
            int maxY = Math.max(0, Math.round(rect.height() - vh));
            mCurrentX = startX;
            mCurrentY = startY;
            // No fling is started when the image is already at the far limit on both axes.
            if (startX != maxX || startY != maxY) {
                // Zero overscroll: the fling stops exactly at the image edges.
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        void cancel() {
            mScroller.forceFinished(true);
        }

        @Override
        public void run() {
            // Stops rescheduling once the scroller is finished or has no new offset.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                return;
            }
            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            // The scroller position grows as the image moves left or up, so the pan is the
            // negative of its change.
            mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
            checkAndDisplayMatrix();
            mCurrentX = newX;
            mCurrentY = newY;
            // Schedules the next step for the next animation frame.
            mImageView.postOnAnimation(this);
        }
    }
}
