/*
 * Stands in for JD Kepler's open-page listener. Here: KeplerApiManager reports
 * STATUS_OPENED_IN_PAGE after handing the URL to a browser/page, or STATUS_FAILED when no app
 * could take it.
 */
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** The URL was opened as a web page (never in the JD app: it is not present here). */
    int STATUS_OPENED_IN_PAGE = 1;
    /** The URL could not be opened. */
    int STATUS_FAILED = -1;

    void onStatus(int status, String url);
}
