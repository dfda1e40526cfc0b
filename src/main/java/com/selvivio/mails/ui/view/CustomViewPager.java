package com.selvivio.mails.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvivio.mails.ui.widget.ScanScrollViewPager;

/**
 * ViewPager whose swiping can be switched off (setScanScroll); the same view as
 * ui.widget.ScanScrollViewPager under the name the home fragment imports.
 */
public class CustomViewPager extends ScanScrollViewPager {

    /**
     * Plain-code construction; no swiping setting is applied here, so it keeps whatever
     * ScanScrollViewPager starts with.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    /**
     * XML inflation uses this two-argument constructor, so the layout cannot create the view
     * without it.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
