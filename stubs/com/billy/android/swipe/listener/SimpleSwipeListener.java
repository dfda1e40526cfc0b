/* Stand-in for the SmartSwipe library (not served by the registry): swipe callbacks with empty
   defaults. */
package com.billy.android.swipe.listener;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public class SimpleSwipeListener {

    /** A drag from an enabled edge has started. */
    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }

    /** The drag was released past the threshold (the swipe fully opened). */
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }

    /** The drag was released short of the threshold and the content went back. */
    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }
}
