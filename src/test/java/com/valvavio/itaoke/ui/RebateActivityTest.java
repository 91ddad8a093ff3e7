/*
 * Checks that the 省钱 bottom tab and RebateActivity, opened through the home page's web bridge,
 * both lead to search, and that the page's back icon closes it.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class RebateActivityTest extends GoodsServerTest {

    @Test
    public void theRebateTabAndTheRebatePageLeadToSearch() throws Exception {
        MainActivity main = main();
        WebView home = main.findViewById(R.id.web_view);
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(2);
        ShadowLooper.idleMainLooper();
        View tab = main.getSupportFragmentManager().findFragmentByTag("rebatePage").getView();
        assertEquals("省钱", firstText(tab.findViewById(R.id.center_text)));
        // In the tab the back icon is hidden; on the standalone page the same icon is shown and
        // finishes the page.
        assertEquals(View.GONE, tab.findViewById(R.id.left_img).getVisibility());
        tab.findViewById(R.id.iv_search_btn).performClick();
        next(main, SearchActvity.class);

        // Calls the home WebView's openMenu bridge with a type 11 entry, which must start
        // RebateActivity.
        js(home, "openMenu", "{\"type\":\"11\",\"name\":\"查券\"}");
        RebateActivity page = next(main, RebateActivity.class);
        page.findViewById(R.id.iv_search_btn).performClick();
        next(page, SearchActvity.class);
        page.findViewById(R.id.left_img).performClick();
        assertTrue(page.isFinishing());
    }
}
