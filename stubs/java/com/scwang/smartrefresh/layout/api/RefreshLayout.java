// Stand-in for SmartRefreshLayout 1.0.x: the layout type handed to the refresh and load-more
// listeners.
package com.scwang.smartrefresh.layout.api;

/** Implemented by SmartRefreshLayout; the listeners get the layout that reports to them. */
public interface RefreshLayout {
}
