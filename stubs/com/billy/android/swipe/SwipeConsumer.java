/* Stand-in for the SmartSwipe library (not served by the registry): tracks a drag that starts at an
   enabled edge of the wrapper, moves the content with the finger and reports start / opened /
   closed to the listeners on release. */
package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {

    public static final int DIRECTION_LEFT = 1;

    /** Share of the wrapper width the drag must pass for the swipe to open. */
    private static final float OPEN_THRESHOLD = 0.3f;
    /** Width of the touch area along the edge, in dp. */
    private static final int EDGE_SIZE_DP = 24;
    private static final long SETTLE_DURATION_MS = 200;

    protected SmartSwipeWrapper wrapper;
    private final List<SimpleSwipeListener> listeners = new ArrayList<SimpleSwipeListener>();
    private int enabledDirections;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean dragging;

    void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** Lets a drag from the left edge (towards the right) swipe the content. */
    public SwipeConsumer enableLeft() {
        // This stub handles only the left edge, while SmartSwipe consumers can also be enabled for
        // the right, top and bottom edges.
        enabledDirections |= DIRECTION_LEFT;
        return this;
    }

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                return dragging;
            default:
                if (!dragging) {
                    tracking = false;
                }
                return dragging;
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    wrapper.setTranslationX(Math.max(0f, ev.getRawX() - downX));
                }
                return tracking || dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = tracking || dragging;
                if (dragging) {
                    float distance = Math.max(0f, ev.getRawX() - downX);
                    boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && distance >= wrapper.getWidth() * OPEN_THRESHOLD;
                    settle(open);
                }
                tracking = false;
                dragging = false;
                return handled;
            default:
                return tracking || dragging;
        }
    }

    private void onDown(MotionEvent ev) {
        float edge = EDGE_SIZE_DP * wrapper.getResources().getDisplayMetrics().density;
        tracking = (enabledDirections & DIRECTION_LEFT) != 0 && ev.getX() <= edge;
        dragging = false;
        downX = ev.getRawX();
        downY = ev.getRawY();
    }

    private void checkDragStart(MotionEvent ev) {
        if (!tracking || dragging) {
            return;
        }
        float dx = ev.getRawX() - downX;
        float dy = Math.abs(ev.getRawY() - downY);
        int slop = ViewConfiguration.get(wrapper.getContext()).getScaledTouchSlop();
        if (dx > slop && dx > dy) {
            dragging = true;
            if (wrapper.getParent() != null) {
                wrapper.getParent().requestDisallowInterceptTouchEvent(true);
            }
            for (SimpleSwipeListener listener : new ArrayList<SimpleSwipeListener>(listeners)) {
                listener.onSwipeStart(wrapper, this, DIRECTION_LEFT);
            }
        } else if (dy > slop && dy > dx) {
            tracking = false;
        }
    }

    /** Moves the content fully out (open) or back (closed), then tells the listeners. */
    private void settle(final boolean open) {
        wrapper.animate().cancel();
        wrapper.animate()
                .translationX(open ? wrapper.getWidth() : 0f)
                .setDuration(SETTLE_DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        for (SimpleSwipeListener listener : new ArrayList<SimpleSwipeListener>(listeners)) {
                            if (open) {
                                listener.onSwipeOpened(wrapper, SwipeConsumer.this, DIRECTION_LEFT);
                            } else {
                                listener.onSwipeClosed(wrapper, SwipeConsumer.this, DIRECTION_LEFT);
                            }
                        }
                        if (open) {
                            onOpened();
                        }
                    }
                })
                .start();
    }

    /** Called after the listeners once a swipe has fully opened. */
    protected void onOpened() {
    }
}
