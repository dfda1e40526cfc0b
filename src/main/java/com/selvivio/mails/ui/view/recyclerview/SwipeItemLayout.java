/*
 * Rows slide by scrolling the whole layout horizontally. The content sits at x 0 and the menu
 * children sit past its right edge, so a scrollX between 0 and the menu width shows that much of
 * the menu. The nested listener turns RecyclerView touch events into dragBy calls while the finger
 * moves. On release, settle animates the row open or closed through the Scroller, and
 * computeScroll steps that animation frame by frame. The listener keeps one settled-open row in
 * mOpened across gestures and closes it when the next gesture starts anywhere off its menu.
 */
package com.selvivio.mails.ui.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row that a left swipe slides open to show menu buttons (e.g. "delete"). The first child is
 * the row content and fills the width; the other children are the menu, laid out to its right.
 * The swiping is done by {@link OnSwipeItemTouchListener}, added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int SETTLE_DURATION = 250;

    /**
     * Runs the open and close animations. Each drag and each new animation first force-finishes
     * it, so two movements never fight over scrollX.
     */
    private final Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        // The content is first measured with the parent's own specs, so its natural size is known.
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // resolveSize takes the parent's size for an exact spec, caps the content's width at the
        // parent's size for an at-most spec, and otherwise keeps the content's width. For example,
        // a 1080px EXACTLY row whose content wraps to 600px gets width 1080, and the content is
        // remeasured to 1080 below.
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        // The row takes the content's height, and the menu buttons are forced to this same height.
        int height = main.getMeasuredHeight();
        if (main.getMeasuredWidth() != width) {
            // The content always spans the whole row.
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A fixed width in the layout params is used as is. MATCH_PARENT and WRAP_CONTENT are
            // negative, so they fall to an unspecified spec and the button measures to its natural
            // width.
            int widthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(widthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side from x 0. With a full-width content child, every menu
        // child starts at or past the row's right edge and stays off-screen until the row scrolls;
        // gone children take no space.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** Width of the menu, i.e. how far the row can slide open. */
    int getMenuWidth() {
        // Sums only the visible menu children: two 200px buttons give 400, and a gone button adds
        // nothing to the slide distance.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        // True for any positive scroll, including a row left partly dragged.
        return getScrollX() > 0;
    }

    /** Moves the row by dx (positive opens), within 0 and the menu width. */
    void dragBy(int dx) {
        // Stops a running settle animation, so its next frame does not overwrite the finger's
        // position.
        mScroller.forceFinished(true);
        // Clamps the result to 0..menu width. For example, scrollX 350 plus dx 100 with a 400px
        // menu gives 400.
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        // Animates from the current scrollX by the remaining distance, so a half-open row only
        // travels the rest of the way.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // On each frame the row moves to the scroller's current x and asks for another frame,
        // until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Item touch listener for a RecyclerView whose rows are SwipeItemLayouts: a horizontal drag
     * slides the touched row, which then settles open or closed; while a row is open, a touch
     * anywhere but on its menu just closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        /**
         * Row under the current gesture's down, or null when that point holds no SwipeItemLayout;
         * reset clears it at the end of each gesture.
         */
        private SwipeItemLayout mTouched;
        /**
         * Last row that settled open. Unlike mTouched it outlives the gesture, so the next down
         * can close it.
         */
        private SwipeItemLayout mOpened;
        private VelocityTracker mVelocityTracker;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;
        /** The gesture only closes an open row; the rest of it is swallowed. */
        private boolean mClosing;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration config = ViewConfiguration.get(context);
            mTouchSlop = config.getScaledTouchSlop();
            mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mClosing = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (mOpened != null && mOpened.isOpen()) {
                        // Event x is in RecyclerView coordinates; subtracting the row's left gives
                        // a position within the row, and the visible menu begins at width minus
                        // scrollX. For example, a 1080px row scrolled 400 counts x ≥ 680 as the
                        // menu, so a tap there passes through to its button.
                        boolean onMenu = mOpened == mTouched
                                && e.getX() - mTouched.getLeft() >= mTouched.getWidth() - mTouched.getScrollX();
                        // Any other down closes the open row and intercepts the whole gesture,
                        // even a down on another row. The tap never reaches the rows, and since
                        // mDragging stays false the rest of the gesture neither drags nor settles.
                        if (!onMenu) {
                            mOpened.close();
                            mOpened = null;
                            mClosing = true;
                            return true;
                        }
                    }
                    // Not intercepting the down lets taps reach the row's children; a later move
                    // can still take the gesture over.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mTouched == null || mDragging) {
                        return mDragging;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // A drag starts only past the touch slop and only when the move is more
                    // sideways than vertical, which leaves vertical moves to the RecyclerView.
                    // Either direction counts; a right drag on a closed row just stays clamped at
                    // 0.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        // Drag steps are measured from this point, so the distance already moved
                        // through the slop does not make the row jump.
                        mLastX = e.getX();
                        // Keeps the RecyclerView's parent from taking the gesture over while the
                        // row is being dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mTouched != null) {
                        // A finger moving left makes lastX - x positive, which opens the row:
                        // lastX 500 to x 470 drags it 30px open.
                        mTouched.dragBy((int) (mLastX - e.getX()));
                        mLastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that only closed an open row ends here without settling anything.
                    if (mDragging && mTouched != null && !mClosing) {
                        settle(mTouched);
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /** Opens on a fast left fling or when more than half open, else closes. */
        private void settle(SwipeItemLayout item) {
            float velocity = 0;
            if (mVelocityTracker != null) {
                // A unit of 1000 gives pixels per second, and a negative x velocity means the
                // finger moved left.
                mVelocityTracker.computeCurrentVelocity(1000);
                velocity = mVelocityTracker.getXVelocity();
            }
            boolean open;
            // Only a fling faster than four times the system minimum counts. With a minimum of 150
            // px/s, -700 opens and +700 closes whatever the position.
            if (velocity < -mMinFlingVelocity * 4) {
                open = true;
            } else if (velocity > mMinFlingVelocity * 4) {
                open = false;
            } else {
                // Otherwise the position decides: with a 400px menu, scrollX 201 opens and 200
                // closes.
                open = item.getScrollX() > item.getMenuWidth() / 2;
            }
            if (open) {
                item.open();
                mOpened = item;
            } else {
                item.close();
                // The row is forgotten only if it was the remembered open one, so a different open
                // row stays tracked.
                if (mOpened == item) {
                    mOpened = null;
                }
            }
        }

        private void trackVelocity(MotionEvent e) {
            // Each new gesture starts with an empty tracker, so the last gesture's movement does
            // not skew its speed. The tracker is obtained lazily because reset recycles it.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(e);
        }

        private void reset() {
            // mOpened is deliberately kept, so the next gesture can still close that row.
            mDragging = false;
            mClosing = false;
            mTouched = null;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }
}
