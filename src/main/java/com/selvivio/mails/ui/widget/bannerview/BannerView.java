/*
 * The banner keeps its data in mData and gives the pager a fresh adapter on each setPages. When
 * looping, the adapter reports LOOP_FACTOR copies of the items, and every page number maps back to
 * an item through a remainder by the item count. The indicator points follow onPageSelected. Auto
 * play is a self-reposting runnable gated by mTurning. Touches, detach and attach only remove and
 * repost it; only stop clears the flag.
 */
package com.selvivio.mails.ui.widget.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvivio.mails.ui.widget.bannerview.holder.BannerHolderCreator;
import com.selvivio.mails.ui.widget.bannerview.holder.Holder;
import com.selvivio.mails.ui.widget.bannerview.listener.OnItemClickListener;
import com.selvivio.mails.ui.widget.bannerview.util.ViewPagerSrollerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager of pages made by {@link Holder}s, with a row of indicator points at the
 * bottom. It can loop (endless swiping) and play by itself every given interval; a touch pauses
 * the auto play until the finger is lifted.
 */
public class BannerView<T> extends RelativeLayout {

    /** Pages per data item when looping; the pager starts in the middle of this range. */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointLayout;
    private final List<ImageView> mPoints = new ArrayList<>();
    private final List<T> mData = new ArrayList<>();
    private BannerHolderCreator<? extends Holder<T>> mCreator;
    private OnItemClickListener mOnItemClickListener;
    private boolean mCanLoop;
    private int mPointSelectedRes;
    private int mPointNormalRes;
    private long mInterval;
    private boolean mTurning;

    /**
     * Moves one page on and reposts itself. Once mTurning is cleared or fewer than two items
     * remain, it ends without reposting, and only start or a touch release or reattach while
     * mTurning is set posts it again.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(this, mInterval);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // A generated id lets the framework save and restore the pager's state, which it does only
        // for views with an id.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPointLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mPointLayout, lp);

        // Keeps the points in step with every page change, whether it comes from a swipe, auto
        // play or setCurrentItem.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
    }

    /** Takes effect with the next {@link #setPages}; looping needs at least two items. */
    public void setCanLoop(boolean canLoop) {
        this.mCanLoop = canLoop;
    }

    /** Shows data, one page per item, each made by a holder from creator; starts on item 0. */
    public void setPages(BannerHolderCreator<? extends Holder<T>> creator, List<T> data) {
        this.mCreator = creator;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // A new adapter each time fixes the page count and the loop choice for this data.
        mViewPager.setAdapter(new BannerAdapter());
        if (isLooping()) {
            // For example, 3 items give 3000 pages, and the pager opens at page 1500; 1500 % 3 =
            // 0, so item 0 shows first.
            mViewPager.setCurrentItem(getRealCount() * (LOOP_FACTOR / 2), false);
        }
        // Built after the adapter and start page are set, so updatePoints lights the point for the
        // page actually shown.
        buildPoints();
    }

    /** Drawables of the selected and the other indicator points. */
    public void setPoint(int selectedRes, int normalRes) {
        this.mPointSelectedRes = selectedRes;
        this.mPointNormalRes = normalRes;
        // Rebuilding the points applies the new drawables at once.
        buildPoints();
    }

    /** Starts auto play: the next page every interval milliseconds. */
    public void start(long interval) {
        this.mInterval = interval;
        // Removing first keeps a repeated start from queueing two runnables, which would turn
        // pages twice per interval.
        removeCallbacks(mTurnTask);
        mTurning = true;
        postDelayed(mTurnTask, interval);
    }

    public void stop() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    /** How long one page scroll takes, in milliseconds. */
    public void setSpeedScrollerDuration(int duration) {
        ViewPagerSrollerHelper.setScroller(getContext(), mViewPager, duration);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTurning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn. Lifting or cancelling restarts the full
                // interval, so a page never turns right after the user lets go.
                removeCallbacks(mTurnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurnTask);
                postDelayed(mTurnTask, mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted turn while detached. mTurning stays set, so onAttachedToWindow can
        // resume the auto play.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mInterval);
        }
    }

    private int getRealCount() {
        return mData.size();
    }

    private boolean isLooping() {
        return mCanLoop && getRealCount() > 1;
    }

    private void buildPoints() {
        mPointLayout.removeAllViews();
        mPoints.clear();
        // No points are shown for zero or one item, or before setPoint has given a normal
        // drawable.
        if (getRealCount() <= 1 || mPointNormalRes == 0) {
            mPointLayout.setVisibility(GONE);
            return;
        }
        mPointLayout.setVisibility(VISIBLE);
        for (int i = 0; i < getRealCount(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mPointLayout.addView(point, lp);
            mPoints.add(point);
        }
        updatePoints();
    }

    private void updatePoints() {
        if (mPoints.isEmpty()) {
            return;
        }
        // The page number modulo the item count gives the item in both modes; for example, page
        // 1501 of 3 items lights point 1.
        int current = mViewPager.getCurrentItem() % getRealCount();
        for (int i = 0; i < mPoints.size(); i++) {
            mPoints.get(i).setImageResource(i == current ? mPointSelectedRes : mPointNormalRes);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Pages for the data; when looping the item list repeats LOOP_FACTOR times. */
    private class BannerAdapter extends PagerAdapter {

        /**
         * Captured once, so the page count stays constant for this adapter even if setCanLoop
         * changes later.
         */
        private final boolean mLooping = isLooping();

        @Override
        public int getCount() {
            // Zero items give zero pages, so instantiateItem never takes a remainder by zero.
            return mLooping ? getRealCount() * LOOP_FACTOR : getRealCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = position % getRealCount();
            // Every page gets a fresh holder and view; nothing is reused between pages.
            Holder<T> holder = mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.convert(getContext(), realPosition, mData.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The listener receives the item index, not the page number.
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as removed on a data-set change and
            // recreate it.
            return POSITION_NONE;
        }
    }
}
