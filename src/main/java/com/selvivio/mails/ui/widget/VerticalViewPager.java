/*
 * A ViewPager that pages vertically: each touch event is copied, its x and y are swapped and
 * rescaled to the view's size, and the copy is passed to the normal ViewPager handling.
 */
package com.selvivio.mails.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖向滑动的ViewPager
 *
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写以下两个方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapTouchEvent(MotionEvent.obtain(ev)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(swapTouchEvent(MotionEvent.obtain(ev)));
    }

    /**
     * 让touch事件的xy对换
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // For example, in a 1080x1920 view a touch at (0, 480) becomes (270, 0), so a downward
        // drag reads as a horizontal one.
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
        return event;
    }
}
