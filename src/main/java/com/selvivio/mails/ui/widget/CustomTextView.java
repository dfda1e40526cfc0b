package com.selvivio.mails.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    private long mLastActionDownTime = -1;//上一次action down的时间

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Press time is measured from the last ACTION_DOWN; before any down it starts at
                // -1, so the difference is huge and no click fires.
                long pressTime = System.currentTimeMillis() - mLastActionDownTime;
                // An up within the long-press timeout counts as a click and is consumed here, so
                // the superclass never sees that up event: the press and its pending long press
                // are ended here instead.
                if (pressTime <= ViewConfiguration.getLongPressTimeout()){
                    setPressed(false);
                    cancelLongPress();
                    performClick();
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_DOWN:
                mLastActionDownTime = System.currentTimeMillis();
                break;
        }
        return super.onTouchEvent(event);
    }

}
