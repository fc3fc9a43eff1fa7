// Stand-in for SmartRefreshLayout's RefreshLayout interface (library not served): the calls the app makes.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a running refresh after the given delay in ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a running load-more after the given delay in ms. */
    RefreshLayout finishLoadMore(int delayed);

    /** Starts a refresh as if pulled down; false when one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as if pulled up; false when busy or load-more is off. */
    boolean autoLoadMore();
}
