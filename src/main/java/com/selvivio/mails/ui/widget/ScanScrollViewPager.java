/*
 * A ViewPager whose swiping can be switched off at runtime through setScanScroll. While the flag
 * is false, both touch hooks return false, so drags are neither intercepted nor allowed to turn
 * pages.
 */
package com.selvivio.mails.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的ViewPager
 *
 */
public class ScanScrollViewPager extends ViewPager {

	private boolean isCanScroll = true;  //左右滑标志  true YES  false NO

	public ScanScrollViewPager(Context context) {
		super(context);
	}

	public ScanScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * 滑动控制
	 */
	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The order of the && matters: when disabled, super is never called, so ViewPager builds
		// up no drag state.
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isCanScroll && super.onTouchEvent(event);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

}
