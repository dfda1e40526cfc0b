/*
 * Stacks its children vertically, each filling the group's full width and height, and scrolls the
 * content by the finger's vertical drag. Every touch event goes to a GestureDetector whose
 * onScroll handler calls scrollBy with the drag distance.
 */
package com.selvivio.mails.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CustomViewPager extends ViewGroup {
  private static final String TAG = CustomViewPager.class.getSimpleName();
  private float startX = 0f;
  int                    scrollOffset = 30;
  private GestureDetector detector;

  public CustomViewPager(Context context) {
    super(context);
    init(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    detector = new GestureDetector(context,
            new GestureDetector.SimpleOnGestureListener() {
              //移动
              @Override
              public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging the finger up 10 px
                // gives 10 and raises scrollY by 10, moving the content up with the finger.
                scrollBy(0, (int) (distanceY));
                return true;
              }
            }
    );
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measureChildren(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean change, int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Child i spans heights i to i+1 times the group height; with an 800 px group, child 2 sits
      // at 1600–2400, so scrollY 1600 shows it.
      child.layout(0, getHeight() * i, getWidth(), getHeight() * (i + 1));
    }
  }

  //滑动的时候，执行这个方法
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    detector.onTouchEvent(event);
    // Returning true keeps this view receiving the move events of the gesture, whatever the
    // detector returns.
    return true;
  }
}
