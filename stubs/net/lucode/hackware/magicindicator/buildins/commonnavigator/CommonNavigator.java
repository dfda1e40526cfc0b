/* Stand-in for the MagicIndicator library (not served by the registry): a row of tab titles (and an
   optional indicator) built by a CommonNavigatorAdapter and driven by the pager's page events. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * In adjust mode the titles share the width equally; otherwise each title takes its own width and
 * the row scrolls horizontally, keeping the current title at {@code scrollPivotX} of the width.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private float mScrollPivotX = 0.5f;
    private boolean mFollowTouch = true;
    private boolean mAdjustMode;

    private HorizontalScrollView mScrollView;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private int mCurrentIndex;
    private float mLastScrollPosition;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Where the current title sits when the row scrolls: 0 = left edge, 1 = right edge. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /** Whether the row scrolls along with a swipe (true) or only when a page gets selected. */
    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    /** Whether the titles share the width equally instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode != adjustMode) {
            mAdjustMode = adjustMode;
            if (mAdapter != null) {
                rebuild();
            }
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    /** Recreates the titles and the indicator from the adapter and re-applies the selection. */
    private void rebuild() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        mScrollView = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout layer = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                row.addView((View) title, lp);
            }
        }
        layer.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            layer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(layer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        mLastScrollPosition = mCurrentIndex;
        for (int i = 0; i < count; i++) {
            if (i == mCurrentIndex) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
        if (mIndicator != null && count > 0) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (IPagerTitleView title : mTitles) {
                View v = title instanceof View ? (View) title : null;
                bounds.add(v == null ? new Rect() : new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
            }
            // The MagicIndicator library hands an indicator its title positions as PositionData
            // objects through onPositionDataProvide; this stub instead passes plain Rects of each
            // title view's left, top, right and bottom. A title that is not a View gets an empty
            // Rect, so the list's indexes still match the tab indexes.
            mIndicator.onTitleBoundsChanged(bounds);
        }
        if (changed) {
            scrollToPosition(mCurrentIndex, 0f, false);
        }
    }

    /** Centre x of a title inside the scrolling row, or -1 if it is not a laid-out view. */
    private float titleCenter(int index) {
        if (index < 0 || index >= mTitles.size() || !(mTitles.get(index) instanceof View)) {
            return -1;
        }
        View v = (View) mTitles.get(index);
        return (v.getLeft() + v.getRight()) / 2f;
    }

    /** Scrolls the row so the point between titles {@code index} and {@code index + 1} sits at the pivot. */
    private void scrollToPosition(int index, float offset, boolean smooth) {
        if (mScrollView == null) {
            return;
        }
        float from = titleCenter(index);
        if (from < 0) {
            return;
        }
        float to = titleCenter(index + 1);
        float center = to < 0 ? from : from + (to - from) * offset;
        int x = (int) (center - mScrollView.getWidth() * mScrollPivotX);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    // ---- page events, forwarded by MagicIndicator ----

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        float scrollPosition = position + positionOffset;
        boolean leftToRight = scrollPosition < mLastScrollPosition;
        mLastScrollPosition = scrollPosition;
        mTitles.get(position).onLeave(position, count, positionOffset, leftToRight);
        if (position + 1 < count) {
            mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
        if (mFollowTouch) {
            scrollToPosition(position, positionOffset, false);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (position < 0 || position >= count) {
            return;
        }
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        if (previous != position && previous < count) {
            mTitles.get(previous).onDeselected(previous, count);
        }
        mTitles.get(position).onSelected(position, count);
        if (!mFollowTouch) {
            scrollToPosition(position, 0f, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
