package com.valvavio.model.widgets.androidkun.callback;

/**
 * Callbacks of a PullToRefreshRecyclerView: a pull-down (or a call to its onRefresh) asks for the
 * first page again, and scrolling to the last item asks for the next page.
 */
public interface PullToRefreshListener {

    void onRefresh();

    void onLoadMore();
}
