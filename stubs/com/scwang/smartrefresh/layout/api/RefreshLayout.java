/* Stand-in for the SmartRefreshLayout library (not served by the registry): the refresh layout API
   handed to the listeners and implemented by SmartRefreshLayout. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull-to-refresh / pull-to-load-more layout. Setters return this layout. */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether pulling down at the top starts a refresh (default true). */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Whether pulling up at the bottom starts a load-more (default: on once a listener is set). */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether the content may be dragged past its edges even when nothing is triggered. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    /** Whether the content may bounce at its edges. */
    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    /** Pure scroll mode: edges may be dragged and bounce back, but refresh/load-more never start. */
    RefreshLayout setEnablePureScrollMode(boolean enabled);

    /** Ends a running refresh and moves the content back. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends a running load-more and moves the content back; the no-more-data flag is kept. */
    RefreshLayout finishLoadMore(boolean success);

    /**
     * Ends a running load-more after {@code delayed} ms and sets the no-more-data flag; while it is
     * set, pulling up no longer starts a load-more (a new refresh clears it).
     */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    /** Starts a refresh as if the user had pulled; returns false if one cannot start now. */
    boolean autoRefresh();
}
