/*
 * Drives the search screen under Robolectric against the test server, and checks that a typed
 * suggestion, a hot tag and a history entry each start HttpActivity with the chosen text
 * percent-encoded in its search URL, and finish the search screen. Each round reopens the screen
 * with open(), so the history written by earlier rounds is what the later rounds read. The last
 * round clears that history from both the view and the database. An empty search only shows a
 * toast and starts nothing.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.db.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchActvityTest extends GoodsServerTest {

    /**
     * setup() takes the activity through create, start and resume. The hot tags reach the adapter
     * asynchronously, so the screen is returned only once the tag list holds items.
     */
    private static SearchActvity open() throws Exception {
        SearchActvity search = Robolectric.buildActivity(SearchActvity.class).setup().get();
        RecyclerView tags = search.findViewById(R.id.layout_taglist);
        waitFor(() -> tags.getAdapter().getItemCount() > 0);
        return search;
    }

    /**
     * getNextStartedActivity consumes the intent, so this helper can be called once per click. It
     * checks the target class and that the search screen is finishing before it returns the url
     * extra.
     */
    private static String resultPage(SearchActvity search) {
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(HttpActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(search.isFinishing());
        return intent.getStringExtra("url");
    }

    @Test
    public void suggestionsHotTagsAndHistoryOpenTheResultPage() throws Exception {
        SearchActvity search = open();
        assertEquals(7, ((RecyclerView) search.findViewById(R.id.layout_taglist)).getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.edit_search)).setText("耳机");
        ListView suggestions = search.findViewById(R.id.list_search);
        // Suggestions are requested after the text change, so the adapter count is polled instead
        // of being read at once.
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        assertEquals("蓝牙耳机无线降噪", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        assertEquals("search.html?search=%E8%93%9D%E7%89%99%E8%80%B3%E6%9C%BA%E6%97%A0%E7%BA%BF%E9%99%8D%E5%99%AA",
                resultPage(search));

        search = open();
        withText(search.findViewById(R.id.layout_taglist), "坚果").performClick();
        assertEquals("search.html?search=%E5%9D%9A%E6%9E%9C", resultPage(search));

        // Two searches were made so far, the suggestion and then the tag. History therefore shows
        // the newer one, 坚果, at position 0, and position 1 replays the older suggestion.
        search = open();
        ListView history = search.findViewById(R.id.list_search_history);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("坚果", firstText(history.getAdapter().getView(0, null, history)));
        history.performItemClick(null, 1, 1);
        assertEquals("search.html?search=%E8%93%9D%E7%89%99%E8%80%B3%E6%9C%BA%E6%97%A0%E7%BA%BF%E9%99%8D%E5%99%AA",
                resultPage(search));
        // The database still holds 2 rows after replaying an existing search, so a repeated search
        // adds no row.
        assertEquals(2, DBManager.getManager().getSearchItemDao().loadAll().size());

        search = open();
        search.findViewById(R.id.bt_clear).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_history).getVisibility());
        assertEquals(0, DBManager.getManager().getSearchItemDao().loadAll().size());
        // The server's request log must contain the hot-search call.
        assertTrue(server.requests.contains("itaoke.app.hot.search"));
    }

    @Test
    public void anEmptySearchAsksForText() throws Exception {
        SearchActvity search = open();
        search.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }
}
