/*
 * Tests the bestseller ranking, both as the main screen's second tab and as a screen opened from a
 * menu entry. Server setup and app steps come from the Screens helpers. Each category is a
 * ViewPager page whose AutoListView is reached through rankList(), counted with rows() and read
 * row by row with rank(), which scrolls the row into view first.
 */
package com.valvavio.itaoke.ui;

import static com.valvavio.itaoke.ui.Screens.*;
import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.ui.fragment.GoodsRankFragment;
import com.valvavio.itaoke.utils.ActivityGoto;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import org.junit.Test;

import java.util.Arrays;

public class GoodsRankTest extends ServerTest {

    private static int rows(ListView list) {
        // Counts only the wrapped adapter's goods, leaving out the header and footer; gives 0
        // while no adapter has been set.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Rank and title of the ranked goods at the index, as the row on screen shows them. */
    private static String rank(ListView list, int index) {
        // Position 0 is the header, so goods index i sits at list position i + 1; getChildAt needs
        // that position minus the first visible one, e.g. index 12 with first visible 5 is child
        // 8.
        list.setSelection(index + 1);
        idle();
        android.view.View row = list.getChildAt(index + 1 - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.tv_item_ranking)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_item_rank_title)).getText();
    }

    private static AutoListView rankList(ViewPager pages, int position) {
        // Switching pages and idling lets the page's fragment build its view before it is read.
        pages.setCurrentItem(position);
        idle();
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView().findViewById(R.id.lv_my_order);
    }

    @Test
    public void rankTabListsEachCategorysBestSellersPageAfterPageAndOpensThem() throws Exception {
        secondTab(server, "22", "热销榜");
        // Two seeded goods in this category plus 11 added make 13 ranked rows: a first page of 10
        // and a second of 3, with the first added one ranking 13th.
        addGoods(server, "0", "1", 11);
        MainActivity main = openApp();
        selectTab(main, 1);
        GoodsRankFragment rank = fragment(main, GoodsRankFragment.class);
        final ViewPager pages = rank.getView().findViewById(R.id.vp_goods_rank);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(Arrays.asList("女装", "美食", "数码"), tabNames((TabLayout) rank.getView().findViewById(R.id.tl_goods_rank)));

        final AutoListView list = rankList(pages, 0);
        waitFor(() -> rows(list) == 10);
        assertEquals("1 纯棉宽松短袖T恤女", rank(list, 0));
        assertEquals("2 夏季新款碎花连衣裙女", rank(list, 1));
        list.setSelection(list.getCount() - 2);
        idle();
        assertNotNull(withText(list, "上拉加载更多"));
        // No scroll event fires under test, so the idle state that asks for the next page is sent
        // by hand.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 13);
        assertEquals("13 加购商品0", rank(list, 12));
        list.setSelection(list.getCount() - 2);
        idle();
        assertNotNull(withText(list, "已加载全部"));

        // Position 1 is the first ranked row, whose item is 6001002, shown as rank 1.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("6001002", ((GoodsInfo) open(main, DetailActivity.class).getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());

        final AutoListView food = rankList(pages, 1);
        waitFor(() -> rows(food) == 2);
        assertEquals("1 手撕面包整箱早餐", rank(food, 0));
    }

    @Test
    public void rankActivityFromAMenuShowsTheRankUnderItsTitle() throws Exception {
        MainActivity main = openApp();
        ActivityGoto.getInstance().openMenu(main, ad("22", "热销榜"));
        GoodsRankActivity activity = open(main, GoodsRankActivity.class);
        assertEquals("热销榜", ((TextView) activity.findViewById(R.id.center_text)).getText().toString());
        final ViewPager pages = activity.findViewById(R.id.vp_goods_rank);
        waitFor(() -> pages.getAdapter() != null);
        final AutoListView digital = rankList(pages, 2);
        waitFor(() -> rows(digital) == 1);
        assertEquals("1 蓝牙耳机无线降噪", rank(digital, 0));
        // A single row fits in one page, so the footer already says everything is loaded.
        assertNotNull(withText(digital, "已加载全部"));
        digital.performItemClick(digital.getChildAt(1), 1, 0);
        assertEquals("6003001", ((GoodsInfo) open(activity, DetailActivity.class).getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());
        activity.findViewById(R.id.left_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
