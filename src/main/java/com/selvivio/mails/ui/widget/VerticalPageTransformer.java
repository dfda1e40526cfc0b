/*
 * Makes ViewPager pages slide vertically: within one page of the centre, translationX cancels the
 * horizontal slide and translationY shifts the page by position times its height.
 */
package com.selvivio.mails.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if (position >= -1 && position <= 1) { // [-1,1]
            //修改默认的水平动画为垂直动画
            view.setTranslationX(view.getWidth() * -position);
            float yPosition = position * view.getHeight();
            view.setTranslationY(yPosition);
        }
    }
}
