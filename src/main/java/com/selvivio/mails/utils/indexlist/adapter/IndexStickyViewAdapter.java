/*
 * Flattens the caller's items into the rows a RecyclerView shows: header rows first, then for each
 * section letter a title row followed by that section's items sorted by full pinyin, then footer
 * rows. rebuild derives the rows from the items and from the header and footer adapter lists. The
 * constructor, reset and the add methods all call rebuild before notifying, so positions refer to
 * the current rows. View types encode the kind of row and, for header and footer rows, which
 * adapter draws it.
 */
package com.selvivio.mails.utils.indexlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.StrUtils;
import com.selvivio.mails.utils.indexlist.entity.BaseEntity;
import com.selvivio.mails.utils.indexlist.entity.IndexStickyEntity;
import com.selvivio.mails.utils.indexlist.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of a letter-indexed list: the items are sorted by the first pinyin letter of their
 * {@link BaseEntity#getIndexField()} ("#" for anything else, last), and each letter section
 * starts with an index row. Header adapters add rows above, footer adapters rows below.
 * Subclasses create and bind the index and content rows.
 */
public abstract class IndexStickyViewAdapter<T extends BaseEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section for items whose pinyin does not start with A-Z; it sorts after every letter.
     */
    public static final String OTHER_INDEX = "#";

    private static final int VIEW_INDEX = 0;
    private static final int VIEW_CONTENT = 1;
    /**
     * The i-th header gets view type 1000 + i and the i-th footer 2000 + i, so onCreateViewHolder
     * can recover i. This holds while there are fewer than 1000 headers.
     */
    private static final int VIEW_HEADER_BASE = 1000;
    private static final int VIEW_FOOTER_BASE = 2000;

    private final List<IndexHeaderFooterAdapter> headerAdapters = new ArrayList<>();
    private final List<IndexHeaderFooterAdapter> footerAdapters = new ArrayList<>();
    private final List<IndexStickyEntity<T>> rows = new ArrayList<>();
    /**
     * A copy of the caller's list, so later changes to that list only reach the rows through
     * reset.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public IndexStickyViewAdapter(List<T> list) {
        if (list != null) {
            items = new ArrayList<>(list);
        }
        rebuild();
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    /** Binds a section title row; indexName is the section letter. */
    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    /** Replaces all items and redraws the list. */
    public void reset(List<T> list) {
        items = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        rebuild();
        notifyDataSetChanged();
    }

    /** Adds a row above the indexed rows. */
    public void addIndexHeaderAdapter(IndexHeaderFooterAdapter adapter) {
        headerAdapters.add(adapter);
        // Rebuilding gives each header row its index; the second header gets extraIndex 1 and view
        // type 1001.
        rebuild();
        notifyDataSetChanged();
    }

    /** Adds a row below the indexed rows. */
    public void addIndexFooterAdapter(IndexHeaderFooterAdapter adapter) {
        footerAdapters.add(adapter);
        rebuild();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * All rows as shown, in order: headers, then per section an index row followed by its
     * content rows, then footers. Only content rows have original data.
     */
    public List<IndexStickyEntity<T>> getData() {
        // This is the same list that rebuild clears and refills, so its contents change after
        // every reset or add.
        return rows;
    }

    /** The section letters in display order. */
    public List<String> getIndexValues() {
        List<String> letters = new ArrayList<>();
        for (IndexStickyEntity<T> row : rows) {
            if (row.getItemType() == IndexStickyEntity.TYPE_INDEX) {
                letters.add(row.getIndexValue());
            }
        }
        return letters;
    }

    /** Position of the index row of the section, or -1. */
    public int getIndexPosition(String indexValue) {
        for (int i = 0; i < rows.size(); i++) {
            IndexStickyEntity<T> row = rows.get(i);
            if (row.getItemType() == IndexStickyEntity.TYPE_INDEX && row.getIndexValue().equals(indexValue)) {
                return i;
            }
        }
        return -1;
    }

    /** The section letter the row at the position belongs to, or null for header/footer rows. */
    public String getSectionOf(int position) {
        // NO_POSITION (-1) from the layout manager also lands here and yields null.
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        // Null for header and footer rows, since they are built without a letter.
        return rows.get(position).getIndexValue();
    }

    /** True when the row at the position is a section title row. */
    public boolean isIndexRow(int position) {
        return position >= 0 && position < rows.size()
                && rows.get(position).getItemType() == IndexStickyEntity.TYPE_INDEX;
    }

    private void rebuild() {
        rows.clear();
        for (int i = 0; i < headerAdapters.size(); i++) {
            IndexStickyEntity<T> row = new IndexStickyEntity<>(IndexStickyEntity.TYPE_HEADER, null, null);
            row.setExtraIndex(i);
            rows.add(row);
        }
        List<IndexStickyEntity<T>> content = new ArrayList<>();
        for (T item : items) {
            // Null items are skipped, so they get no row and no section.
            if (item == null) {
                continue;
            }
            // Upper-casing with Locale.US keeps the A-Z test independent of the device's locale. A
            // pinyin starting with "ZH" puts the item under "Z"; an empty pinyin, or one starting
            // with a digit or symbol, puts it under "#".
            String pinyin = StrUtils.getPinYin(AppUtils.decode(item.getIndexField())).trim().toUpperCase(Locale.US);
            String letter = pinyin.isEmpty() ? OTHER_INDEX : pinyin.substring(0, 1);
            if (!letter.matches("[A-Z]")) {
                letter = OTHER_INDEX;
            }
            IndexStickyEntity<T> row = new IndexStickyEntity<>(IndexStickyEntity.TYPE_CONTENT, letter, item);
            row.setPinyin(pinyin);
            content.add(row);
        }
        // Sorts "#" rows last, then by letter, then by full pinyin. Collections.sort is stable, so
        // items with equal pinyin keep their input order.
        Collections.sort(content, new Comparator<IndexStickyEntity<T>>() {
            @Override
            public int compare(IndexStickyEntity<T> a, IndexStickyEntity<T> b) {
                boolean aOther = OTHER_INDEX.equals(a.getIndexValue());
                boolean bOther = OTHER_INDEX.equals(b.getIndexValue());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                int c = a.getIndexValue().compareTo(b.getIndexValue());
                return c != 0 ? c : a.getPinyin().compareTo(b.getPinyin());
            }
        });
        // The sort puts each letter in one run, and a title row goes before the first row of each
        // run; pinyins LI, LIU, WANG give [L], LI, LIU, [W], WANG.
        String current = null;
        for (IndexStickyEntity<T> row : content) {
            if (!row.getIndexValue().equals(current)) {
                current = row.getIndexValue();
                rows.add(new IndexStickyEntity<T>(IndexStickyEntity.TYPE_INDEX, current, null));
            }
            rows.add(row);
        }
        for (int i = 0; i < footerAdapters.size(); i++) {
            IndexStickyEntity<T> row = new IndexStickyEntity<>(IndexStickyEntity.TYPE_FOOTER, null, null);
            row.setExtraIndex(i);
            rows.add(row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        IndexStickyEntity<T> row = rows.get(position);
        switch (row.getItemType()) {
            case IndexStickyEntity.TYPE_HEADER:
                // Header and footer rows map back to their adapter through extraIndex; title and
                // content rows share the single types 0 and 1.
                return VIEW_HEADER_BASE + row.getExtraIndex();
            case IndexStickyEntity.TYPE_FOOTER:
                return VIEW_FOOTER_BASE + row.getExtraIndex();
            case IndexStickyEntity.TYPE_INDEX:
                return VIEW_INDEX;
            default:
                return VIEW_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footers are checked first, because footer types (2000 and up) would also pass the header
        // test (1000 and up).
        if (viewType >= VIEW_FOOTER_BASE) {
            return footerAdapters.get(viewType - VIEW_FOOTER_BASE).onCreateViewHolder(parent);
        }
        if (viewType >= VIEW_HEADER_BASE) {
            return headerAdapters.get(viewType - VIEW_HEADER_BASE).onCreateViewHolder(parent);
        }
        // Only 0 and 1 remain at this point: title rows and content rows.
        return viewType == VIEW_INDEX ? onCreateIndexViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final IndexStickyEntity<T> row = rows.get(position);
        switch (row.getItemType()) {
            case IndexStickyEntity.TYPE_HEADER:
                // Header and footer rows have no item, so null is passed as the entity.
                headerAdapters.get(row.getExtraIndex()).onBindViewHolder(holder, position, null);
                break;
            case IndexStickyEntity.TYPE_FOOTER:
                footerAdapters.get(row.getExtraIndex()).onBindViewHolder(holder, position, null);
                break;
            case IndexStickyEntity.TYPE_INDEX:
                onBindIndexViewHolder(holder, position, row.getIndexValue());
                break;
            default:
                onBindContentViewHolder(holder, position, row.getOriginalData());
                if (onItemClickListener != null) {
                    // The click handler is set only when a listener exists at bind time; each
                    // rebind replaces the previous handler.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, because rows may have
                            // shifted since binding; NO_POSITION (a row being removed or awaiting
                            // layout) is ignored.
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                                onItemClickListener.onItemClick(v, pos, rows.get(pos).getOriginalData());
                            }
                        }
                    });
                }
                break;
        }
    }
}
