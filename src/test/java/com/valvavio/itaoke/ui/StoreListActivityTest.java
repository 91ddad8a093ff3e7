/*
 * Tests the goods list screen, both as a menu item opens it and as a bottom-bar category tab shows
 * it. The tests cover its title, its first page, the next page loaded on scroll, the volume sort
 * and the after-price sort toggle, and the detail opened by tapping a row. Rows are read by
 * binding view holders straight from the adapter, so any position can be checked without the
 * layout having placed it. The goods data is edited on the stub server before the screen loads.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.utils.ActivityGoto;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class StoreListActivityTest extends GoodsServerTest {

    /** The row at the position, as the list binds it. */
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder by hand yields the row for any position, even one that is
        // not laid out; reading the RecyclerView's children would only reach visible rows.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView list, int position) {
        return firstText(row(list, position).findViewById(R.id.tv_item_store_title)).trim();
    }

    @Test
    public void aMenuItemListsItsCategorySortedPageByPageAndATapOpensTheDetail() throws Exception {
        JSONArray goods = server.data.getJSONArray("goods");
        // Ten copies of the third goods entry give the category twelve items, with volumes 1 to
        // 10. The first page shows ten, and a scroll brings the count to 12.
        for (int i = 1; i <= 10; i++) {
            JSONObject copy = (JSONObject) goods.getJSONObject(2).clone();
            // A distinct num_iid and title per copy, so each row can be told apart.
            copy.put("num_iid", "69000" + i);
            copy.put("title", "吐司" + i);
            copy.put("volume", String.valueOf(i));
            goods.add(copy);
        }
        MainActivity main = main();
        ActivityGoto.getInstance().openMenu(main,
                JSON.parseObject("{\"type\":\"0\",\"catid\":\"2\",\"name\":\"美食\"}", PddGoodsBean.AdBean.class));
        StoreListActivity store = next(main, StoreListActivity.class);
        assertEquals("美食", firstText(store.findViewById(R.id.tv_title)));
        RecyclerView list = store.findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("手撕面包整箱早餐", title(list, 0));
        assertEquals("15元券", firstText(row(list, 0).findViewById(R.id.tv_item_coupon_price)));

        // Scrolling far past the end triggers loading of the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("吐司10", title(list, 11));

        // Sorting by volume reloads from page one, so the count drops back to ten. The nut mix
        // comes second and 吐司10, with volume 10, comes third.
        store.findViewById(R.id.tv_store_volume).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("每日坚果混合果仁30包", title(list, 1));
        assertEquals("吐司10", title(list, 2));
        // The after-price sort toggles its order, and the tap at the end switches back to the
        // bread first.
        store.findViewById(R.id.ll_store_after).performClick();
        waitFor(() -> "每日坚果混合果仁30包".equals(title(list, 0)));

        row(list, 0).findViewById(R.id.ll_item_goods_details).performClick();
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the page URL with the row's num_iid and the row's goods as a
        // Serializable.
        assertEquals("detailPage.html?numiid=6002002", detail.getStringExtra("url"));
        assertEquals("69.00", ((GoodsInfo) detail.getSerializableExtra("shopItemInfo")).getAfter_price());

        store.findViewById(R.id.ll_store_after).performClick();
        waitFor(() -> "手撕面包整箱早餐".equals(title(list, 0)));
    }

    @Test
    public void aCategoryTabListsItsGoods() throws Exception {
        // Edited before main() builds the screen, so tab 1 becomes a type "0" category tab for
        // catid 1.
        JSONObject tab = launchData().getJSONArray("bottom_icon").getJSONObject(1);
        tab.put("type", "0");
        tab.put("catid", "1");
        tab.put("name", "女装");
        MainActivity main = main();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(1);
        // Runs the pending fragment transaction, so the "storelist" fragment can be found.
        ShadowLooper.idleMainLooper();
        View page = main.getSupportFragmentManager().findFragmentByTag("storelist").getView();
        assertEquals("女装", firstText(page.findViewById(R.id.tv_title)));
        RecyclerView list = page.findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("夏季新款碎花连衣裙女", title(list, 0));
        page.findViewById(R.id.tv_store_volume).performClick();
        waitFor(() -> "纯棉宽松短袖T恤女".equals(title(list, 0)));
        list.scrollBy(0, 100000);
        // The third coupon request follows the scroll. Idling afterwards applies its answer, and
        // the count stays 2 because this category holds only two goods.
        waitFor(() -> server.requests.stream().filter("itaoke.cat.coupon.get"::equals).count() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
