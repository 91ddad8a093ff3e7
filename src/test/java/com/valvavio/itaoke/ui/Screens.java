package com.valvavio.itaoke.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.global.AppConstants;
import com.valvavio.itaoke.guide.GuideActivity;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stubserver.ApiServer;

/** Helpers for the channel, brand, rank and circle tests: the app's start, finding views, paging gestures. */
public final class Screens {
    private Screens() {
    }

    /** Makes the launch answer's second bottom tab carry the given type code. */
    public static void secondTab(ApiServer server, String type, String name) {
        JSONObject icon = server.data.getJSONObject("launch").getJSONArray("bottom_icon").getJSONObject(1);
        icon.put("type", type);
        icon.put("name", name);
    }

    /**
     * Adds count goods of the shop type and category (cid) to the server's seed goods, "加购商品i":
     * newest and best-selling the last, most recommended the sixth, cheapest the first.
     */
    public static void addGoods(ApiServer server, String shopType, String cid, int count) {
        JSONArray goods = server.data.getJSONArray("goods");
        for (int i = 0; i < count; i++) {
            JSONObject g = (JSONObject) goods.getJSONObject(0).clone();
            String id = "9" + shopType + cid + String.format("%03d", i);
            g.put("id", String.valueOf(100 + i));
            g.put("num_iid", id);
            g.put("cid", cid);
            g.put("shop_type", shopType);
            g.put("title", "加购商品" + i);
            g.put("volume", String.valueOf(100 + i));
            g.put("tui", String.valueOf(100 - Math.abs(i - 5)));
            g.put("after_price", String.valueOf(10 + i));
            g.put("click_url", "{host}/item/" + id + ".html");
            goods.add(g);
        }
    }

    /** The tab titles. */
    public static List<String> tabNames(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    /** A menu entry or ad of the type, as ActivityGoto.openMenu takes it. */
    public static PddGoodsBean.AdBean ad(String type, String name) {
        PddGoodsBean.AdBean ad = new PddGoodsBean.AdBean();
        ad.setType(type);
        ad.setName(name);
        ad.setCatid("0");
        ad.setUrl_type("1");
        ad.setUrl("");
        return ad;
    }

    /** The app's start on a second open (guide seen): launch, splash skipped, the main screen. */
    public static MainActivity openApp() throws Exception {
        SpUtils.putBoolean(App.getApp(), AppConstants.FIRST_OPEN, true);
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        AdLaunchActivity ad = open(guide, AdLaunchActivity.class);
        ad.findViewById(R.id.bt_jump).performClick();
        final MainActivity main = open(ad, MainActivity.class);
        waitFor(() -> !main.getTabs().isEmpty());
        // What the main screen opened on its own (the layer ad, permission requests) is set aside.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        return main;
    }

    /** Taps the main screen's bottom tab at the position. */
    public static void selectTab(MainActivity main, int position) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getTabAtPosition(position).performClick();
        idle();
    }

    /**
     * The next activity started (from anywhere in the app) that matches, skipping others such as
     * the system's permission requests; waits for it.
     */
    public static Intent started(Activity from, final Predicate<Intent> match) throws Exception {
        final Intent[] found = {null};
        waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static Intent started(Activity from, final Class<? extends Activity> type) throws Exception {
        return started(from, i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** The next page or app the app opened (not a system permission request). */
    public static Intent opened(Activity from) throws Exception {
        return started(from, i -> !"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
    }

    /** Starts the activity of the class that the app started next. */
    public static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The first fragment of the class among the activity's fragments and theirs. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    public static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        return find(parent.getChildFragmentManager(), type);
    }

    /** The detail page's "buy" as its page's script asks for it: the bridge's onShop with the item. */
    public static void shop(DetailActivity detail) throws Exception {
        WebView web = detail.findViewById(R.id.web_view);
        Object phone = shadowOf(web).getJavascriptInterface("phone");
        java.lang.reflect.Method onShop = phone.getClass().getMethod("onShop", String.class);
        onShop.setAccessible(true);
        onShop.invoke(phone, JSON.toJSONString(detail.getIntent().getSerializableExtra("shopItemInfo")));
        idle();
    }

    /** Makes the package manager know an app of the package name. */
    public static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Every fragment of the class among the parent's child fragments. */
    public static <T extends Fragment> List<T> fragments(Fragment parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found;
    }

    /** The content of the popup shown last. */
    public static View popupContent() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return popup.getContentView();
    }

    /** The entry with the id in the popup shown last. */
    public static View popupChoice(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return popup.getContentView().findViewById(id);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        for (Fragment f : manager.getFragments()) {
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All descendants (and the view itself) of the class. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at the position, laid out on screen (the list and what holds it scrolled to it). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /**
     * Load-more as a user asks for it: every view that can still scroll down inside and around the
     * refresh layout is scrolled to its end, then the finger drags upward on the layout.
     */
    public static void dragUpAtEnd(ViewGroup refreshLayout) {
        List<View> scrollables = views(refreshLayout, View.class);
        for (View v = refreshLayout; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            scrollables.add(v);
        }
        for (View v : scrollables) {
            for (int i = 0; i < 50 && v.canScrollVertically(1); i++) {
                v.scrollBy(0, 2000);
                idle();
            }
        }
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y - 150, 0));
        idle();
    }

    /** A refresh as a user asks for it: the finger drags down on the layout, its content at the top. */
    public static void pullDown(ViewGroup refreshLayout) {
        float x = refreshLayout.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 5; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 100 * i, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, 510, 0));
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }
}
