/* Stand-in for the SmartSwipe library (not served by the registry): the layout that wraps the
   swipeable content and passes its touch events to the added consumers. */
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<SwipeConsumer>();
    /** The consumer that currently handles the gesture, if any. */
    private SwipeConsumer active;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    /** Attaches the consumer to this wrapper and returns it for further setup. */
    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumer.attach(this);
        consumers.add(consumer);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = null;
        }
        for (SwipeConsumer consumer : consumers) {
            if (consumer.onInterceptTouchEvent(ev)) {
                active = consumer;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (active != null) {
            return active.onTouchEvent(ev);
        }
        // A down on the edge that no child took arrives here first.
        for (SwipeConsumer consumer : consumers) {
            if (consumer.onTouchEvent(ev)) {
                active = consumer;
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
