/*
 * Checks SearchItemDao from DBManager against a table emptied first. Two searches are inserted
 * with null ids. Ordering by id descending must put the later one first, a raw where clause must
 * find one row by its text, and deleteAll must leave no rows.
 */
package com.valvavio.itaoke;

import static org.junit.Assert.assertEquals;

import com.itaoke.ekgw.gen.SearchItemDao;
import com.valvavio.itaoke.db.DBManager;
import com.valvavio.itaoke.db.bean.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    @Test
    public void storesSearchesAndReadsThemNewestFirstAndByText() {
        SearchItemDao dao = DBManager.getManager().getSearchItemDao();
        dao.deleteAll();
        dao.insert(new SearchItem(null, "连衣裙"));
        dao.insert(new SearchItem(null, "耳机"));

        List<SearchItem> newestFirst = dao.queryBuilder().orderDesc(SearchItemDao.Properties.Id).list();
        assertEquals("耳机", newestFirst.get(0).getItem());
        assertEquals("连衣裙", newestFirst.get(1).getItem());
        assertEquals(1, dao.queryRaw("where item=?", "连衣裙").size());

        dao.deleteAll();
        assertEquals(0, dao.loadAll().size());
    }
}
