/*
 * Drives the JD goods channel end to end against the test server held by ServerTest. The first
 * test seeds server data and opens the JD tab in the main screen. It checks the category tabs and
 * ad pager, re-sorts and pages the goods list, and follows one item through DetailActivity to the
 * intent that opens it. The second test reaches JD goods through PddActivity opened from a menu
 * entry and checks what happens when the JD app is absent. Both tests poll with waitFor because
 * the pagers and lists fill in only after the server answers.
 */
package com.valvavio.itaoke.ui;

import static com.valvavio.itaoke.ui.PddChannelTest.goodsList;
import static com.valvavio.itaoke.ui.PddChannelTest.title;
import static com.valvavio.itaoke.ui.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.ui.fragment.JdFragment;
import com.valvavio.itaoke.utils.ActivityGoto;

import org.junit.Test;

import java.util.Arrays;

public class JdChannelTest extends ServerTest {

    @Test
    public void jdTabShowsGoodsPageAfterPageInTheChosenSortAndOpensThemThroughKepler() throws Exception {
        signIn("13800000001", "123456");
        secondTab(server, "24", "京东");
        addGoods(server, "3", "1", 11);
        MainActivity main = openApp();
        selectTab(main, 1);
        JdFragment jd = fragment(main, JdFragment.class);
        final ViewPager pages = jd.getView().findViewById(R.id.vp_goods);
        final ViewPager ads = jd.getView().findViewById(R.id.vp_ad);
        // Both adapters are set only after the server answers, so the test polls here; calling
        // getCount on a still-null adapter would throw.
        waitFor(() -> pages.getAdapter() != null && ads.getAdapter() != null);
        assertEquals(Arrays.asList("女装", "美食", "数码"), tabNames((TabLayout) jd.getView().findViewById(R.id.tl)));
        assertEquals(2, ads.getAdapter().getCount());

        final RecyclerView list = goodsList(pages, 0);
        // The first page stops at ten rows; the remaining seeded row arrives only after the
        // pull-up further down.
        waitFor(() -> count(list) == 10);
        assertEquals("加购商品0", title(list, 0));
        View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        page.findViewById(R.id.tv_store_recommend).performClick();
        // Picking a sort option from the popup reloads the list. The new first title shows that
        // the server applied the order, while the header label checked next still reads 推荐.
        popupChoice(R.id.tv_sort_mr).performClick();
        waitFor(() -> "加购商品5".equals(title(list, 0)));
        assertEquals("推荐", ((TextView) page.findViewById(R.id.tv_store_recommend)).getText().toString());
        page.findViewById(R.id.tv_store_recommend).performClick();
        popupChoice(R.id.tv_sort_zx).performClick();
        waitFor(() -> "加购商品10".equals(title(list, 0)));

        // Dragging up at the end loads the next page, which appends one row. Under the
        // newest-first sort, 加购商品0 therefore lands last, at position 10.
        dragUpAtEnd((SmartRefreshLayout) page.findViewById(R.id.smartRefreshLayout));
        waitFor(() -> count(list) == 11);
        assertEquals("加购商品0", title(list, 10));
        // This switches the list from a grid to linear rows without reloading, so the first title
        // stays 加购商品10.
        page.findViewById(R.id.ll_other_desc).performClick();
        idle();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("加购商品10", title(list, 0));

        row(list, 0).findViewById(R.id.ll_item_goods_details).performClick();
        DetailActivity detail = open(main, DetailActivity.class);
        assertEquals("931010", ((GoodsInfo) detail.getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());
        // With the JD app package installed, shopping hands off a VIEW intent carrying the item
        // URL and pid; the second test shows the in-app page used without the app.
        installApp("com.jingdong.app.mall");
        shop(detail);
        Intent opened = opened(detail);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.host() + "/item/931010.html?pid=mm_100_200_101", opened.getDataString());
    }

    @Test
    public void jdModeOfThePddActivityListsJdGoodsAndWithoutTheJdAppOpensThemAsAPage() throws Exception {
        signIn("13800000002", "abcdef");
        MainActivity main = openApp();
        // Opening the menu entry instead of the tab reuses PddActivity to list JD goods.
        ActivityGoto.getInstance().openMenu(main, ad("24", "京东"));
        PddActivity jd = open(main, PddActivity.class);
        final ViewPager pages = jd.findViewById(R.id.vp_goods);
        final ViewPager ads = jd.findViewById(R.id.vp_ad);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, ads.getAdapter().getCount());
        final RecyclerView food = goodsList(pages, 1);
        waitFor(() -> count(food) == 1);
        assertEquals("进口纯牛奶整箱24盒", title(food, 0));

        row(food, 0).findViewById(R.id.ll_item_goods_details).performClick();
        DetailActivity detail = open(jd, DetailActivity.class);
        shop(detail);
        Intent opened = opened(detail);
        // No JD app is installed in this test, so the item opens in HttpActivity, with the page
        // passed in the title and url extras.
        assertEquals(HttpActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("京东", opened.getStringExtra("title"));
        assertEquals(server.host() + "/item/8002001.html?pid=mm_100_200_102", opened.getStringExtra("url"));
    }
}
