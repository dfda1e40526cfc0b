/* Stand-in for the SmartSwipe library (not served by the registry): swipe-back consumer that
   finishes the activity when the swipe opens. */
package com.billy.android.swipe.consumer;

import android.app.Activity;

import com.billy.android.swipe.SwipeConsumer;

public class ActivitySlidingBackConsumer extends SwipeConsumer {

    private final Activity activity;
    private float relativeMoveFactor = 0.5f;

    public ActivitySlidingBackConsumer(Activity activity) {
        this.activity = activity;
    }

    /**
     * How far the page underneath moves relative to this one (0..1). The page underneath is not
     * drawn by this stand-in, so the value is only kept.
     */
    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        relativeMoveFactor = Math.max(0f, Math.min(1f, factor));
        return this;
    }

    @Override
    protected void onOpened() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
