/*
 * Drives the brand screens against the stub API server. It covers the brand tab of the main screen
 * and the brand activity opened from a menu entry, each of which hosts a BrandCatsFragment whose
 * ViewPager holds one brand page per category. Each test first edits the server's data or wraps
 * one of its methods, then starts the app. Answers arrive asynchronously, so lists are read only
 * after waiting for their row counts or texts. brandPage has to run before a page's views are
 * read, since it selects that page and lets the looper lay it out.
 */
package com.valvavio.itaoke.ui.brand;

import static com.valvavio.itaoke.ui.Screens.*;
import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.ui.brand.activity.BannerListActivity;
import com.valvavio.itaoke.ui.brand.activity.BrandActivity;
import com.valvavio.itaoke.ui.brand.fragment.BrandCatsFragment;
import com.valvavio.itaoke.utils.ActivityGoto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ApiServer;

public class BrandTest extends ServerTest {

    /**
     * Reads the goods name of one bound row; the sort checks compare first or last names instead
     * of whole lists.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_goods_name)).getText().toString();
    }

    /** The brand page of the category tab at the position. */
    private static View brandPage(View cats, int position) throws Exception {
        final ViewPager pages = cats.findViewById(R.id.vp_brand);
        // The pager has no adapter until the categories have been handled, and selecting an item
        // before that would have no page to move to.
        waitFor(() -> pages.getAdapter() != null);
        pages.setCurrentItem(position);
        // Idling runs the posted work of the page change, so the selected page's view exists when
        // it is read below.
        idle();
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }

    @Test
    public void brandTabShowsBrandsWithTheirGoodsAndABrandListsItsGoodsPageAfterPageSortedInAGridOrList() throws Exception {
        // Makes the second bottom tab the brand tab (type 25), so selecting tab 1 below lands on
        // BrandCatsFragment.
        secondTab(server, "25", "品牌");
        // Eleven goods are added and their ids appended to the first brand's goods. Together with
        // the brand's own goods that makes the 14 shown both in the brand row and in the full list
        // after the second page.
        addGoods(server, "0", "1", 11);
        JSONArray b1 = server.data.getJSONArray("brands").getJSONObject(0).getJSONArray("goods");
        for (int i = 0; i < 11; i++) {
            // The id is zero-padded to three digits, so i = 1 gives "901001", the id the grid's
            // second row opens at the end.
            b1.add(String.format("901%03d", i));
        }
        MainActivity main = openApp();
        selectTab(main, 1);
        View cats = fragment(main, BrandCatsFragment.class).getView();
        View page = brandPage(cats, 0);
        assertEquals(Arrays.asList("服饰", "食品", "数码"), tabNames((TabLayout) cats.findViewById(R.id.tl_brand)));
        // On the main screen's tab the back image is hidden; the menu test below checks it is
        // shown in BrandActivity.
        assertEquals(View.GONE, cats.findViewById(R.id.left_img).getVisibility());
        final RecyclerView hot = page.findViewById(R.id.rv_hot);
        final RecyclerView brands = page.findViewById(R.id.rv_list);
        waitFor(() -> count(brands) == 1);
        assertEquals(6, count(hot));
        assertEquals(14, count((RecyclerView) row(brands, 0).findViewById(R.id.rv_hot)));

        // The banner opens that brand's goods list, and its title comes from the brand's data.
        row(brands, 0).findViewById(R.id.iv_banner).performClick();
        BannerListActivity list = open(main, BannerListActivity.class);
        assertEquals("夏日衣橱品牌日", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView goods = list.findViewById(R.id.recyclerView);
        waitFor(() -> count(goods) == 10);
        assertEquals("夏季新款碎花连衣裙女", name(goods, 0));
        // Each sort control changes which good is first. Tapping ll_store_after a second time
        // reverses the order, which puts one of the added goods first.
        list.findViewById(R.id.lin_store_volume).performClick();
        waitFor(() -> "冰丝阔腿裤女夏".equals(name(goods, 0)));
        list.findViewById(R.id.ll_store_after).performClick();
        waitFor(() -> "夏季新款碎花连衣裙女".equals(name(goods, 0)));
        list.findViewById(R.id.ll_store_after).performClick();
        waitFor(() -> "加购商品0".equals(name(goods, 0)));

        // Loading at the end adds the second page, 10 + 4 = 14 rows, and shows tv_bottom. The last
        // row is read in the order the last sort left.
        dragUpAtEnd((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout));
        waitFor(() -> count(goods) == 14);
        assertEquals("夏季新款碎花连衣裙女", name(goods, 13));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_bottom).getVisibility());
        // lin_other_desc switches the list to a grid. In the current order the second row is the
        // added good 901001, which is the good passed to the detail screen.
        list.findViewById(R.id.lin_other_desc).performClick();
        idle();
        assertTrue(goods.getLayoutManager() instanceof GridLayoutManager);
        row(goods, 1).findViewById(R.id.lin_item).performClick();
        assertEquals("901001", ((GoodsInfo) open(list, DetailActivity.class).getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());
    }

    @Test
    public void brandActivityFromAMenuShowsEachCategorysBrandsAndOpensHotGoods() throws Exception {
        MainActivity main = openApp();
        // The menu entry of type 25 starts BrandActivity rather than switching a tab.
        ActivityGoto.getInstance().openMenu(main, ad("25", "品牌"));
        BrandActivity brand = open(main, BrandActivity.class);
        View cats = fragment(brand, BrandCatsFragment.class).getView();
        View page = brandPage(cats, 1);
        final RecyclerView hot = page.findViewById(R.id.rv_hot);
        final RecyclerView brands = page.findViewById(R.id.rv_list);
        waitFor(() -> count(brands) == 1);
        assertEquals(4, count(hot));
        assertEquals(4, count((RecyclerView) row(brands, 0).findViewById(R.id.rv_hot)));
        // Tapping a hot good passes its GoodsInfo to DetailActivity under "shopItemInfo".
        row(hot, 0).performClick();
        assertEquals("7001001", ((GoodsInfo) open(brand, DetailActivity.class).getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());

        assertEquals(View.VISIBLE, cats.findViewById(R.id.left_img).getVisibility());
        // In the activity the back image finishes it.
        cats.findViewById(R.id.left_img).performClick();
        assertTrue(brand.isFinishing());
    }

    @Test
    public void aBrandPageKeepsItsCategoryWhenRecreatedAndDropsAnAnswerThatComesAfterItClosed() throws Exception {
        // The server's handler adds to this list on another thread while the test reads it, hence
        // a thread-safe list.
        List<String> asked = new CopyOnWriteArrayList<>();
        ApiServer.Method brands = server.methods.get("itaoke.app.brand.get");
        // The wrapper records each request's catId and then answers as the original method would.
        server.on("itaoke.app.brand.get", r -> {
            asked.add(r.get("catId"));
            return brands.handle(r);
        });
        MainActivity main = openApp();
        ActivityGoto.getInstance().openMenu(main, ad("25", "品牌"));
        // A controller is kept so that the same activity can be recreated and later torn down step
        // by step.
        ActivityController<BrandActivity> brand = Robolectric.buildActivity(BrandActivity.class, started(main, BrandActivity.class)).setup();
        brandPage(fragment(brand.get(), BrandCatsFragment.class).getView(), 1);
        waitFor(() -> asked.size() >= 3);
        // Comparing sets ignores the order and any repeats of the requests.
        Set<String> pages = new HashSet<>(asked);
        asked.clear();
        // After recreation the same category ids must be asked for again, which shows the page
        // kept its category.
        brand.recreate();
        waitFor(() -> asked.size() >= 3);
        assertEquals(pages, new HashSet<>(asked));

        // The answers are held and released only after the activity is destroyed. The app then
        // gets them with no live page, and the test fails if handling them throws.
        Callable<Void> answers = hold("itaoke.app.brand.get");
        brand.recreate();
        brand.pause().stop().destroy();
        answers.call();
    }

    @Test
    public void aRefreshWithoutHotGoodsEmptiesTheHotRow() throws Exception {
        MainActivity main = openApp();
        ActivityGoto.getInstance().openMenu(main, ad("25", "品牌"));
        BrandActivity brand = open(main, BrandActivity.class);
        View page = brandPage(fragment(brand, BrandCatsFragment.class).getView(), 0);
        RecyclerView hot = page.findViewById(R.id.rv_hot);
        // The hot row must first be filled, so that emptying it afterwards means something.
        waitFor(() -> hot.getChildCount() > 0);
        ApiServer.Method brands = server.methods.get("itaoke.app.brand.get");
        // From here on every brand answer lacks "hot".
        server.on("itaoke.app.brand.get", r -> {
            JSONObject answer = (JSONObject) brands.handle(r);
            answer.remove("hot");
            return answer;
        });
        // A pull-down refresh must clear the old hot goods, not keep them.
        pullDown((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout));
        waitFor(() -> hot.getChildCount() == 0);
    }

    @Test
    public void withoutBrandCategoriesTheGoodsCategoriesAreTheTabs() throws Exception {
        secondTab(server, "25", "品牌");
        // With no brand categories on the server, the tabs fall back to the goods categories, and
        // each page still loads its brands.
        server.data.put("brand_cats", new JSONArray());
        MainActivity main = openApp();
        selectTab(main, 1);
        View cats = fragment(main, BrandCatsFragment.class).getView();
        final RecyclerView brands = brandPage(cats, 2).findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("女装", "美食", "数码"), tabNames((TabLayout) cats.findViewById(R.id.tl_brand)));
        waitFor(() -> count(brands) == 1);
    }
}
