/*
 * Lets a ViewPager reuse page views the way RecyclerView reuses rows. instantiateItem takes a
 * holder from the pool or asks the subclass for a new one, binds it to the position and attaches
 * its itemView. The holder itself is the key object the pager hands back. destroyItem detaches the
 * view and returns the holder to the pool for the next page.
 */
package com.selvivio.mails.third.widget.zoonview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter with RecyclerView-style view holders: pages are made by onCreateViewHolder,
 * filled by onBindViewHolder, and the holders of pages the pager drops are reused for new pages.
 */
public abstract class ViewHolderRecyclingPagerAdapter<VH extends ViewHolderRecyclingPagerAdapter.RCViewHolder, T>
        extends PagerAdapter {

    private final Context mContext;
    private final List<T> mDatas;
    private final LayoutInflater mInflater;
    /**
     * Holders whose views have been removed from the container; the pool has no cap and grows with
     * each destroyed page.
     */
    private final List<VH> mRecycled = new ArrayList<>();

    public ViewHolderRecyclingPagerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public abstract VH onCreateViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // viewType is always 0, so every page must use the same kind of holder. The holder added
        // most recently is reused first.
        VH holder = mRecycled.isEmpty() ? onCreateViewHolder(container, 0) : mRecycled.remove(mRecycled.size() - 1);
        // Binding happens before the view is attached, so the page is added already filled.
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Assumes the object is a holder returned by instantiateItem.
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        mRecycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof RCViewHolder && ((RCViewHolder) object).itemView == view;
    }

    /** Rebinds every page on notifyDataSetChanged. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy each page and instantiate it again, so every page
        // passes through the pool and onBindViewHolder.
        return POSITION_NONE;
    }

    /** Holds one page's root view (and, in subclasses, its child views). */
    public static class RCViewHolder {
        public final View itemView;

        public RCViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
