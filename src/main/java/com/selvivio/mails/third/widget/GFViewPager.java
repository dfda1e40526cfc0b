/*
 * A ViewPager that catches two exception types its touch dispatch may throw, so a failed dispatch
 * drops the event instead of crashing the app.
 */
package com.selvivio.mails.third.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GFViewPager extends ViewPager {
    public GFViewPager(Context context) {
        super(context);
    }

    public GFViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // swallow touch errors thrown by ViewPager and drop the event
        try{
            return super.dispatchTouchEvent(ev);
        }catch(IllegalArgumentException ex){
        } catch (ArrayIndexOutOfBoundsException e){
        }
        // Returning false reports the event as not handled; if this happens on a down event, the
        // rest of that gesture is not delivered to this view.
        return false;
    }
}
