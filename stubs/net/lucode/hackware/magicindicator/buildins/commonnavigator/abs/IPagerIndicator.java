/* Stand-in for the MagicIndicator library (not served by the registry): the moving tab marker. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * A marker (normally a View, drawn over the titles) that follows the pager. The navigator passes
 * it the title bounds after each layout, then the pager events.
 */
public interface IPagerIndicator {

    /** Bounds of every title, in the coordinates of the indicator's parent, by index. */
    void onTitleBoundsChanged(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
