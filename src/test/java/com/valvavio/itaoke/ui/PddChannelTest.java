/*
 * Drives the 拼多多 channel end to end against the stub API server, both as the main screen's second
 * bottom tab and as PddActivity opened from a menu entry. Each test seeds the server's JSON data
 * first, then opens the app through Screens.openApp and waits for asynchronous loads with waitFor.
 * Rows are read back through title and goodsList. The tests cover category tabs, banner ads,
 * sorting, paging, the grid-to-list switch, opening details, the buy path, and goods answers that
 * arrive after the screen has been left.
 */
package com.valvavio.itaoke.ui;

import static com.valvavio.itaoke.ui.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavio.itaoke.MainTabsTest;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.ui.fragment.ItemHomeAdFragment;
import com.valvavio.itaoke.ui.fragment.PddFragment;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.utils.ActivityGoto;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.List;

public class PddChannelTest extends ServerTest {

    /**
     * Scrolls the row into view through Screens.row and returns its store title trimmed, so
     * surrounding whitespace in the layout text never affects a comparison.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_item_store_title)).getText().toString().trim();
    }

    /**
     * Switches the goods pager to the page and idles the main looper so the page's fragment is
     * attached and laid out before its view is read; the result is that page's RecyclerView.
     */
    static RecyclerView goodsList(ViewPager pages, int position) throws Exception {
        pages.setCurrentItem(position);
        idle();
        final View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
        return page.findViewById(R.id.recyclerView);
    }

    @Test
    public void pddTabShowsCategoriesBannerAndGoodsPageAfterPageInEachSortGridOrList() throws Exception {
        // Seeds the stub before the app starts: the second bottom tab becomes type 23, and 11
        // goods of shop type 2, category 1 are added, with num_iid "9"+"2"+"1"+"000" = 921000 up
        // to 921010.
        secondTab(server, "23", "拼多多");
        addGoods(server, "2", "1", 11);
        MainActivity main = openApp();
        selectTab(main, 1);
        PddFragment pdd = fragment(main, PddFragment.class);
        final ViewPager pages = pdd.getView().findViewById(R.id.vp_goods);
        final ViewPager ads = pdd.getView().findViewById(R.id.vp_ad);
        // Categories and banner ads load asynchronously, so both pager adapters must exist before
        // tab names or slide counts are read.
        waitFor(() -> pages.getAdapter() != null && ads.getAdapter() != null);
        assertEquals(Arrays.asList("女装", "美食", "数码"), tabNames((TabLayout) pdd.getView().findViewById(R.id.tl)));
        assertEquals(2, ads.getAdapter().getCount());

        final RecyclerView list = goodsList(pages, 0);
        // The first page shows 10 rows although the category holds more; the rest come only with
        // the load-more further down.
        waitFor(() -> count(list) == 10);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("冰丝阔腿裤女夏", title(list, 0));
        View fragmentView = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();

        fragmentView.findViewById(R.id.tv_store_recommend).performClick();
        // Picks 最新 from the sort popup; 加购商品10 has the highest index i, so it sorts first as the
        // newest.
        popupChoice(R.id.tv_sort_zx).performClick();
        waitFor(() -> "加购商品10".equals(title(list, 0)));
        assertEquals("最新", ((TextView) fragmentView.findViewById(R.id.tv_store_recommend)).getText().toString());
        // Each tap on the after-price header flips the order: first the seed good 冰丝阔腿裤女夏 heads
        // the list, then 加购商品0, whose after_price 10 is the lowest of the added goods.
        fragmentView.findViewById(R.id.ll_store_after).performClick();
        waitFor(() -> "冰丝阔腿裤女夏".equals(title(list, 0)));
        fragmentView.findViewById(R.id.ll_store_after).performClick();
        waitFor(() -> "加购商品0".equals(title(list, 0)));

        // Scrolls everything to its end and drags up, which loads the next page; 10 + 2 rows gives
        // 12, with the seed good last in this order.
        dragUpAtEnd((SmartRefreshLayout) fragmentView.findViewById(R.id.smartRefreshLayout));
        waitFor(() -> count(list) == 12);
        assertEquals("冰丝阔腿裤女夏", title(list, 11));

        // Switches from the grid to a plain linear layout; the same 12 rows in the same order must
        // survive the switch.
        fragmentView.findViewById(R.id.ll_other_desc).performClick();
        idle();
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager && !(list.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(12, count(list));
        assertEquals("加购商品0", title(list, 0));
        row(list, 0).findViewById(R.id.ll_item_goods_details).performClick();
        DetailActivity detail = open(main, DetailActivity.class);
        // The tapped row is 加购商品0, i = 0, so its num_iid is 921000; DetailActivity carries it in
        // the serializable shopItemInfo extra.
        assertEquals("921000", ((GoodsInfo) detail.getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());

        // Page 1 is the 美食 category, which holds a single good in the stub.
        final RecyclerView food = goodsList(pages, 1);
        waitFor(() -> count(food) == 1);
        assertEquals("新鲜水果百香果5斤", title(food, 0));

        for (ItemHomeAdFragment slide : fragments(pdd, ItemHomeAdFragment.class)) {
            // Only slides whose view has been created can be tapped; the one whose slideBean
            // argument is named 拼多多百亿补贴 opens a web page.
            if (slide.getView() != null && "拼多多百亿补贴".equals(((PddGoodsBean.AdBean) slide.getArguments().getSerializable("slideBean")).getName())) {
                slide.getView().findViewById(R.id.headRIV).performClick();
            }
        }
        // opened skips permission requests, so the first real start must be HttpActivity showing
        // the host's pdd_day page.
        Intent page = opened(main);
        assertEquals(HttpActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.host() + "/page/pdd_day.html", page.getStringExtra("url"));
    }

    @Test
    public void pddActivityFromAMenuShowsTheChannelAndItsJdAdOpensTheJdChannel() throws Exception {
        // Appends a third banner ad of type 24, named 京东折扣, to the stub's pdd_ads before the app
        // starts, so the banner holds 3 slides instead of 2.
        JSONObject jdAd = new JSONObject();
        jdAd.put("img_url", "{host}/img/jd_channel.png");
        jdAd.put("type", "24");
        jdAd.put("catid", "0");
        jdAd.put("url_type", "1");
        jdAd.put("url", "");
        jdAd.put("name", "京东折扣");
        server.data.getJSONArray("pdd_ads").add(jdAd);
        MainActivity main = openApp();
        // Opens the channel the way a menu entry of type 23 does, through ActivityGoto.openMenu,
        // instead of through a bottom tab.
        ActivityGoto.getInstance().openMenu(main, ad("23", "拼多多"));
        PddActivity pdd = open(main, PddActivity.class);
        final ViewPager pages = pdd.findViewById(R.id.vp_goods);
        final ViewPager ads = pdd.findViewById(R.id.vp_ad);
        waitFor(() -> pages.getAdapter() != null && ads.getAdapter() != null);
        assertEquals(Arrays.asList("女装", "美食", "数码"), tabNames((TabLayout) pdd.findViewById(R.id.tl)));
        assertEquals(3, ads.getAdapter().getCount());

        final RecyclerView list = goodsList(pages, 0);
        // Without the goods added by the first test, this category holds one good, num_iid
        // 7001002.
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.ll_item_goods_details).performClick();
        assertEquals("7001002", ((GoodsInfo) open(pdd, DetailActivity.class).getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());

        // Moves the banner to slide index 2, the appended ad, and taps the view tagged 2; the
        // result must reopen PddActivity in jd mode, with the same category tabs passed in the
        // tabs extra.
        ads.setCurrentItem(2);
        idle();
        ads.findViewWithTag(2).performClick();
        Intent jd = opened(pdd);
        assertEquals(PddActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("jd", jd.getStringExtra("type"));
        assertEquals("美食", ((List<GoodsTypeBean>) jd.getSerializableExtra("tabs")).get(1).getName());
    }

    @Test
    public void pddGoodsOpenInThePddAppWhenItIsInstalledElseAsAPage() throws Exception {
        // Signs in first, because the buy link carries this user's pid, mm_100_200_101.
        signIn("13800000001", "123456");
        MainActivity main = openApp();
        ActivityGoto.getInstance().openMenu(main, ad("23", "拼多多"));
        PddActivity pdd = open(main, PddActivity.class);
        final ViewPager pages = pdd.findViewById(R.id.vp_goods);
        waitFor(() -> pages.getAdapter() != null);
        final RecyclerView list = goodsList(pages, 0);
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.ll_item_goods_details).performClick();
        DetailActivity detail = open(pdd, DetailActivity.class);

        // Calls the page's onShop bridge the way its script would; with no 拼多多 app installed, the
        // converted link opens in HttpActivity titled 拼多多.
        shop(detail);
        Intent opened = opened(detail);
        assertEquals(HttpActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("拼多多", opened.getStringExtra("title"));
        assertEquals(server.host() + "/item/7001002.html?pid=mm_100_200_101", opened.getStringExtra("url"));

        installApp("com.xunmeng.pinduoduo");
        shop(detail);
        opened = opened(detail);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("pinduoduo://")
                && opened.getDataString().contains("goods_id=7001002&pid=mm_100_200_101"));
        // Each buy asks the server to convert the link, so two buys make exactly two
        // itaoke.app.item.tranfrom requests.
        assertEquals(2, java.util.Collections.frequency(server.requests, "itaoke.app.item.tranfrom"));
    }

    @Test
    public void goodsThatComeAfterThePddOrJdTabIsLeftAreDropped() throws Exception {
        // Runs once per channel: type 23 with its pdd goods request, then type 24 with its jd
        // goods request.
        for (String[] channel : new String[][]{{"23", "itaoke.app.pdd.get"}, {"24", "itaoke.app.jd.get"}}) {
            MainTabsTest.tabs(server, "16", channel[0]);
            // Holds the channel's goods request, so its answer has not arrived when the screen is
            // torn down.
            Callable<Void> goods = hold(channel[1]);
            ActivityController<MainActivity> main = MainTabsTest.startController();
            selectTab(main.get(), 1);
            // Waits until the request reaches the server, so the tab has really asked for goods
            // before it is destroyed.
            waitFor(() -> server.requests.contains(channel[1]));
            main.pause().stop().destroy();
            // Calls the hold's Callable only after destroy, so anything it completes lands on a
            // destroyed screen; the test has no assertion and passes if this throws nothing.
            goods.call();
        }
    }
}
