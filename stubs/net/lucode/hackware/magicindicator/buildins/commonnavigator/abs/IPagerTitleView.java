/* Stand-in for the MagicIndicator library (not served by the registry): one tab title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title (normally a View) told about page changes by the CommonNavigator. During a swipe
 * from page {@code i} to {@code i + 1}, page {@code i} gets onLeave and page {@code i + 1} gets onEnter
 * with the scroll fraction; leftToRight is true when the pager moves toward lower page indexes.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
