/*
 * Shows a letter-indexed list in a RecyclerView with two overlays stacked above it: a pinned copy
 * of the current section title and a letter bar at the right edge. The pinned title is a holder
 * made by the adapter's own index-row factory, and it is rebound only when the section of the
 * first visible row changes. Scrolling, data changes and letter jumps all end in updateSticky.
 * refresh reloads the letters from the adapter and clears the remembered section so that the next
 * update rebinds.
 */
package com.selvivio.mails.utils.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.utils.indexlist.adapter.IndexStickyViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A letter-indexed list: a vertical RecyclerView showing an {@link IndexStickyViewAdapter}, the
 * title of the section at the top kept pinned while scrolling (pushed up by the next title),
 * and a letter bar at the right edge that jumps to a section when touched.
 */
public class IndexStickyView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final FrameLayout stickyContainer;
    private final LetterBar letterBar;
    private IndexStickyViewAdapter<?> adapter;
    /**
     * Created once per adapter by updateSticky and reused after that; setAdapter drops it so that
     * a new adapter builds its own holder.
     */
    private RecyclerView.ViewHolder stickyHolder;
    /**
     * Section letter the pinned holder is currently bound to; null forces a rebind on the next
     * update.
     */
    private String stickyIndex;

    /**
     * Any of these changes can move sections or create new ones, so the letters are reloaded and
     * the pinned title is rebound.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    };

    public IndexStickyView(Context context) {
        this(context, null);
    }

    public IndexStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are added in drawing order: the list at the bottom, then the pinned title over
        // its top edge, then the letter bar on top of both.
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        stickyContainer = new FrameLayout(context);
        // Stays hidden until updateSticky finds a section row at the top of the list.
        stickyContainer.setVisibility(GONE);
        addView(stickyContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        letterBar = new LetterBar(context);
        // 24dp converted to pixels for the width of the bar.
        int barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(letterBar, new LayoutParams(barWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateSticky();
            }
        });
    }

    /** The list inside (for extra configuration by callers). */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Shows the adapter; a previous adapter is detached. */
    public void setAdapter(IndexStickyViewAdapter<?> newAdapter) {
        // Unregistering stops changes in the old adapter from refreshing this view.
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapter = newAdapter;
        // The old pinned holder came from the old adapter's index layout, so it is discarded along
        // with its bound letter.
        stickyContainer.removeAllViews();
        stickyHolder = null;
        stickyIndex = null;
        recyclerView.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(observer);
        }
        // Also runs for a null adapter, which empties and hides the letter bar.
        refresh();
    }

    private void refresh() {
        letterBar.setLetters(adapter == null ? new ArrayList<String>() : adapter.getIndexValues());
        stickyIndex = null;
        // Posted, so the update runs after this call returns, by which time the list has had a
        // chance to lay out the changed rows.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateSticky();
            }
        });
    }

    private void updateSticky() {
        if (adapter == null) {
            stickyContainer.setVisibility(GONE);
            return;
        }
        // getSectionOf returns null both for NO_POSITION (-1) and for header or footer rows, so
        // the pinned title hides while a header is at the top.
        int first = layoutManager.findFirstVisibleItemPosition();
        String index = adapter.getSectionOf(first);
        if (first == RecyclerView.NO_POSITION || index == null) {
            stickyContainer.setVisibility(GONE);
            return;
        }
        if (stickyHolder == null) {
            // The adapter's index layout is reused, so the pinned title looks the same as the
            // title rows in the list.
            stickyHolder = adapter.onCreateIndexViewHolder(stickyContainer);
            stickyContainer.addView(stickyHolder.itemView);
        }
        // Binding happens only on a change of section, for example when scrolling from the last
        // "B" row to the first "C" row; the position passed is that section's title row.
        if (!index.equals(stickyIndex)) {
            adapter.onBindIndexViewHolder(stickyHolder, adapter.getIndexPosition(index), index);
            stickyIndex = index;
        }
        stickyContainer.setVisibility(VISIBLE);
        // The next section title pushes the pinned one up as it reaches it.
        float offset = 0;
        // Worked example: with a pinned height of 60 and the next title row's top at 40, the
        // offset is -20. Once that top reaches 0 the offset is -60, so the pinned title is fully
        // pushed out, and the row then becomes the first one and is rebound.
        int stickyHeight = stickyContainer.getHeight();
        View next = layoutManager.findViewByPosition(first + 1);
        // A height of 0 means the container has not been laid out yet, so no push is applied.
        if (next != null && adapter.isIndexRow(first + 1) && stickyHeight > 0 && next.getTop() < stickyHeight) {
            offset = next.getTop() - stickyHeight;
        }
        stickyContainer.setTranslationY(offset);
    }

    private void scrollToIndex(String letter) {
        if (adapter == null) {
            return;
        }
        // A letter with no section returns -1 and is ignored; otherwise the section's title row is
        // placed at the very top.
        int position = adapter.getIndexPosition(letter);
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
            // The jump takes effect on the next layout, so the pinned title is updated by a posted
            // call afterwards.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    updateSticky();
                }
            });
        }
    }

    /** The vertical letter bar; touching or dragging over a letter jumps to its section. */
    private class LetterBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Height of each letter slot (18dp in pixels); drawing and touch both use it, so a touched
         * y maps onto the drawn letter.
         */
        private final float letterHeight;
        private final List<String> letters = new ArrayList<>();

        LetterBar(Context context) {
            super(context);
            float scaled = getResources().getDisplayMetrics().scaledDensity;
            // 11sp, so the text follows the user's font scale.
            paint.setTextSize(11 * scaled);
            paint.setColor(Color.parseColor("#666666"));
            paint.setTextAlign(Paint.Align.CENTER);
            letterHeight = 18 * getResources().getDisplayMetrics().density;
        }

        void setLetters(List<String> values) {
            letters.clear();
            letters.addAll(values);
            // Hidden when there are no sections, for example when the list is empty or holds only
            // header and footer rows.
            setVisibility(letters.isEmpty() ? GONE : VISIBLE);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // One slot per letter plus padding, so 26 letters need 26 × 18dp; resolveSize caps
            // this at the parent's limit. The width is taken straight from the spec, which here is
            // the 24dp set by the parent.
            int height = (int) (letters.size() * letterHeight) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = getWidth() / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the glyph box in its slot; fm.top is negative. With a slot of 54, top -30
            // and bottom 8, the baseline is (54 - 8 + 30) / 2 = 38, so the glyph spans 8 to 46,
            // with 8 px of space on each side.
            float baselineShift = (letterHeight - fm.bottom - fm.top) / 2f;
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), x, getPaddingTop() + i * letterHeight + baselineShift, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets touches fall through to the list underneath.
            if (letters.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // With 54 px slots and no padding, y = 130 gives 2, the third letter; clamping
                    // maps a drag above or below the bar to the first or last letter.
                    int i = (int) ((event.getY() - getPaddingTop()) / letterHeight);
                    i = Math.max(0, Math.min(letters.size() - 1, i));
                    scrollToIndex(letters.get(i));
                    // Keeps parents from taking over the gesture while the finger moves along the
                    // bar; up and cancel release it again.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                default:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
    }
}
