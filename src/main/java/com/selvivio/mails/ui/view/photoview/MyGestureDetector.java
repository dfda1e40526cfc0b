/*
 * A touch detector contract that reports whether scaling is in progress and forwards gestures to a
 * listener.
 */
package com.selvivio.mails.ui.view.photoview;

import android.view.MotionEvent;

import com.selvivio.mails.listener.OnGestureListener;

public interface MyGestureDetector {

	boolean onTouchEvent(MotionEvent event);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener onGestureListener);

}
