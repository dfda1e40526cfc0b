/*
 * Turns raw touch events into drag, pinch-scale and fling callbacks on the current listener. Every
 * event goes to the platform ScaleGestureDetector first, and the switch then follows a single
 * active pointer to produce drag deltas. A drag starts only once that pointer has moved the touch
 * slop from where it was last recorded, and drags are dropped while a pinch is in progress. A
 * VelocityTracker is obtained on ACTION_DOWN, fed on every move and read on ACTION_UP to decide on
 * a fling. endGesture releases the tracker on both ACTION_UP and ACTION_CANCEL.
 */
package com.selvivio.mails.third.widget.zoonview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.selvivio.mails.listener.OnGestureListener;
import com.selvivio.mails.ui.view.photoview.MyGestureDetector;

/**
 * The project's {@link MyGestureDetector} for zoomable photos: turns touch events into drag (one
 * finger, past the touch slop), pinch scale and fling calls on an {@link OnGestureListener}.
 */
class ScaleDragDetector implements MyGestureDetector {

    /**
     * Sentinel pointer id; findPointerIndex returns a negative index for it, so moves arriving
     * outside a gesture are skipped.
     */
    private static final int INVALID_POINTER = -1;

    private final ScaleGestureDetector mScaleDetector;
    private final float mTouchSlop;
    private final float mMinFlingVelocity;
    private OnGestureListener mListener;
    private VelocityTracker mVelocityTracker;
    private int mActivePointerId = INVALID_POINTER;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    ScaleDragDetector(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        // Both thresholds come from ViewConfiguration already scaled to screen density, in pixels
        // and pixels per second.
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Returning false tells ScaleGestureDetector the event was not handled, so it
                // keeps accumulating span change instead of passing a bad factor on.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                if (mListener != null) {
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    @Override
    public void setOnGestureListener(OnGestureListener onGestureListener) {
        mListener = onGestureListener;
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event, including the ones the switch ignores, so its pinch
        // state stays in step with the pointers.
        mScaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastX = ev.getX();
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Negative when the tracked pointer is not in this event, as after a cancel; the
                // move is then ignored.
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!mDragging) {
                    // mLastX/mLastY stay at the down point until dragging starts, so the test is
                    // on total movement. With slop 24 and a move of (15, 20) the distance is 25,
                    // dragging starts, and the first onDrag receives the whole (15, 20).
                    mDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mDragging) {
                    // While scaling no drag is reported, but the last position below still
                    // advances, so the image does not jump when the pinch ends.
                    if (mListener != null && !isScaling()) {
                        mListener.onDrag(dx, dy);
                    }
                    mLastX = x;
                    mLastY = y;
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, continue with another one.
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == mActivePointerId) {
                    // ACTION_POINTER_UP implies at least two pointers, so index 1 or 0 always
                    // exists. The last position is reset to the new finger so the next delta does
                    // not jump across the gap between fingers.
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newIndex);
                    mLastX = ev.getX(newIndex);
                    mLastY = ev.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // Units of 1000 give velocities in pixels per second, the same units as
                    // mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float vy = mVelocityTracker.getYVelocity();
                    // A fling needs only one axis at the minimum. With a minimum of 50, vx = -30
                    // and vy = 120 pass because 120 >= 50.
                    if (mListener != null && Math.max(Math.abs(vx), Math.abs(vy)) >= mMinFlingVelocity) {
                        // Velocities are passed negated, together with the last recorded finger
                        // position.
                        mListener.onFling(mLastX, mLastY, -vx, -vy);
                    }
                }
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
            default:
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    /**
     * mDragging is not cleared here; the next ACTION_DOWN resets it.
     */
    private void endGesture() {
        mActivePointerId = INVALID_POINTER;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
