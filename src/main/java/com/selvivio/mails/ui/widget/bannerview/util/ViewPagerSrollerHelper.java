/*
 * Replaces a ViewPager's private scroller, through reflection, with a FixedSpeedScroller so page
 * changes animate over a duration the caller picks, on an accelerate-decelerate curve.
 */
package com.selvivio.mails.ui.widget.bannerview.util;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * @Description 主要是为了控制滑动的时长
 */
public class ViewPagerSrollerHelper {

    /**
     * 设置滑动的时长
     */
    public static void setScroller(Context context, ViewPager viewpager, int duration) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context,
                    new AccelerateDecelerateInterpolator());
            scroller.setmDuration(duration);
            // The pager only uses the new scroller once this assignment runs; a reflection failure
            // before this point leaves the pager's own scroller and timing as they were.
            mScroller.set(viewpager, scroller);
        } catch (Exception e) {
            // 反射失败时保持默认滑动时长
        }
    }
}
