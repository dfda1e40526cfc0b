/* Stand-in for the TwinklingRefreshLayout library (not served by the registry): only its pure
   scroll mode is used, in which the content can be dragged past its top and bottom edges and
   bounces back when released; no refresh or load-more is started. */
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

/** A FrameLayout around one content view (its first child). */
public class TwinklingRefreshLayout extends FrameLayout {

    /** Share of the finger movement that the content follows. */
    private static final float DRAG_RATE = 0.5f;
    private static final long BOUNCE_MS = 250;

    private final int mTouchSlop;
    private boolean mPureScrollMode;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    /** 0 = not dragging, 1 = dragging down at the top, -1 = dragging up at the bottom. */
    private int mDragDirection;
    private ValueAnimator mAnimator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Turns on pure scroll mode: edge over-scroll with bounce back, no refresh or load-more. */
    public void setPureScrollModeOn() {
        mPureScrollMode = true;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The first scrolling view inside {@code v} (depth first), or null if there is none. */
    private static View findScrollingView(View v) {
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean tryStartDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        View content = getContentView();
        if (!mPureScrollMode || content == null || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View target = findScrollingView(content);
        if (target == null) {
            target = content;
        }
        if (dy > 0 && !target.canScrollVertically(-1)) {
            mDragDirection = 1;
        } else if (dy < 0 && !target.canScrollVertically(1)) {
            mDragDirection = -1;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDragStartY = ev.getY() - content.getTranslationY() / DRAG_RATE;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    tryStartDrag(ev);
                }
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // Outside pure scroll mode this stub starts no drag at all, so a pull shows no header and
        // starts no refresh or load-more, unlike the library, whose default mode refreshes on a
        // pull down.
        if (!mPureScrollMode || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !tryStartDrag(ev)) {
                    return true;
                }
                float offset = (ev.getY() - mDragStartY) * DRAG_RATE;
                content.setTranslationY(mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    bounceBack(content);
                }
                return true;
            default:
                return true;
        }
    }

    private void bounceBack(final View content) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(content.getTranslationY(), 0f);
        mAnimator.setDuration(BOUNCE_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                content.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
