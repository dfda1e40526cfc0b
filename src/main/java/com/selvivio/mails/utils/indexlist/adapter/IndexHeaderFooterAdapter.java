package com.selvivio.mails.utils.indexlist.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.utils.indexlist.entity.BaseEntity;

/**
 * Draws one extra row above (header) or below (footer) the indexed rows of an
 * {@link IndexStickyViewAdapter}.
 */
public abstract class IndexHeaderFooterAdapter {

    /**
     * Called once per header/footer; each adapter has its own view type, so holders are never
     * shared between adapters.
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** @param entity always null: header and footer rows carry no item */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseEntity entity);
}
