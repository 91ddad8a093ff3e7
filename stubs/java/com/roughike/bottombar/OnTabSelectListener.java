// Stand-in for the BottomBar library: the callback BottomBar reports a selected tab to.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    /** Called with the id the tab XML gave the selected tab. */
    void onTabSelected(@IdRes int tabId);
}
