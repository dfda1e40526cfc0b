package com.selvivio.mails.ui.widget.bannerview.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll for a fixed time, whatever duration ViewPager asks for; put into
 * a ViewPager by {@link ViewPagerSrollerHelper}.
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 1000;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /** Duration of each page scroll, in milliseconds. */
    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The short form is also pinned to mDuration, so no scroll uses Scroller's own default
        // length.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is ignored, so every scroll, including ViewPager's own page
        // changes, takes mDuration ms.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
