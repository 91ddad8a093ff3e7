/*
 * Hosts the app's main screen: a bottom tab bar whose tabs and icons come from the launch response
 * held by UserManager, and one frame container in which each tab's page fragment is shown.
 * onCreate restores tagged fragments after recreation, fetches user info, builds the tabs, shows
 * the first page, and then either offers an app update or shows the advert. Every tab goes through
 * a showXPageFragment method, which first asks isActivityFragment whether the tab's type code maps
 * to a shared feature fragment and otherwise builds that tab's own page fragment once. Both paths
 * end in showFragment, which hides the previous fragment and commits. onResume rechecks the
 * network, restyles the tab icons and, when the launch response enables it, searches for coupons
 * using the clipboard text.
 */
package com.valvavio.itaoke;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.auth.third.core.util.CommonUtils;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.AdvertActivity;
import com.valvavio.itaoke.ui.CheckPermissionsActivity;
import com.valvavio.itaoke.ui.SearchActvity;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.ui.brand.fragment.BrandCatsFragment;
import com.valvavio.itaoke.ui.fragment.AgentApplyFragment;
import com.valvavio.itaoke.ui.fragment.CircleFragment;
import com.valvavio.itaoke.ui.fragment.DistributionFragment;
import com.valvavio.itaoke.ui.fragment.ExchangeCreditFragment;
import com.valvavio.itaoke.ui.fragment.FirstPageFragment;
import com.valvavio.itaoke.ui.fragment.FivePageFragment;
import com.valvavio.itaoke.ui.fragment.FourPageFragment;
import com.valvavio.itaoke.ui.fragment.GoodsRankFragment;
import com.valvavio.itaoke.ui.fragment.GoodsShareFragment;
import com.valvavio.itaoke.ui.fragment.JdFragment;
import com.valvavio.itaoke.ui.fragment.LianMenFragment;
import com.valvavio.itaoke.ui.fragment.MyFragment;
import com.valvavio.itaoke.ui.fragment.PddFragment;
import com.valvavio.itaoke.ui.fragment.RebateFragment;
import com.valvavio.itaoke.ui.fragment.RedPacketFragment;
import com.valvavio.itaoke.ui.fragment.SecondPageFragment;
import com.valvavio.itaoke.ui.fragment.SelectFragment;
import com.valvavio.itaoke.ui.fragment.ShowOrderFragment;
import com.valvavio.itaoke.ui.fragment.SignFragment;
import com.valvavio.itaoke.ui.fragment.StoreListFragment;
import com.valvavio.itaoke.ui.fragment.ThirdPageFragment;
import com.valvavio.itaoke.updatedialog.CommomDialog;
import com.valvavio.itaoke.updatedialog.utils.DialogSearch;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.CouponSearchBean;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.request.CouponSearchRequest;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.CountSign;
import com.valvavio.itaoke.utils.DownloadService;
import com.valvavio.itaoke.utils.SelectorUtil;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.TaobaoUtil;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.umeng.socialize.net.utils.Base64;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main activity: owns the bottom bar, the fragment switching and the startup checks; it extends
 * CheckPermissionsActivity, whose inherited isNeedCheck flag onCreate sets.
 */
public class MainActivity extends CheckPermissionsActivity {
    /**
     * Bottom bar whose tab ids (tab_first_page, tab_select, tab_rebate, tab_show_order, tab_my)
     * are fixed in the XML layouts, while their titles and icons are overwritten from icons.
     */
    private BottomBar bottomBar;
    /**
     * Server-supplied tab descriptors; entry i configures bar tab i, and null means every tab
     * falls back to its built-in type code.
     */
    private List<LaunchResponse.Bottom_icon> icons;
    /**
     * Launch response read once in onCreate; onResume reads it again to decide on the clipboard
     * search.
     */
    private LaunchResponse launchResponse;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private FragmentManager manager;
    /**
     * The fragment that showFragment last made visible; compared by identity so that reselecting
     * the same tab only commits an empty transaction.
     */
    private Fragment currentFragment;
    /**
     * Read from SpUtils in onCreate; the clipboard coupon search in onResume sends this uid along.
     */
    private String uid = "";
    private String token = "";

    /**
     * Each page and feature fragment below is created at most once, added to frame_container under
     * a fixed tag and then only hidden or shown; on recreation they are re-read from the manager
     * by those tags.
     */
    private FirstPageFragment firstPageFragment;
    private SecondPageFragment secondPageFragment;
    private ThirdPageFragment thirdPageFragment;
    private FourPageFragment fourPageFragment;
    private FivePageFragment fivePageFragment;
    private SelectFragment selectFragment;
    private RebateFragment rebateFragment;
    private ShowOrderFragment showOrderFragment;
    private MyFragment myFragment;
    private LianMenFragment lianMenFragment;
    private RedPacketFragment redPacketFragment;
    private SignFragment signFragment;
    private ExchangeCreditFragment exchangeCreditFragment;
    private AgentApplyFragment agentApplyFragment;
    private DistributionFragment distributionFragment;
    private GoodsShareFragment goodsShareFragment;
    private StoreListFragment storeListFragment;// 店铺分类
    private GoodsRankFragment goodsRankFragment;// 热销榜
    private CircleFragment circleFragment;// 卖家秀
    private JdFragment jdFragment;// 京东
    private PddFragment pddFragment;// 拼多多
    private BrandCatsFragment brandFragment;// 品牌

    /**
     * Fetched again on every network check rather than cached at creation.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Kept as a field so the dialog listeners created in onResume can clear the clipboard after
     * the search dialog is shown.
     */
    private ClipboardManager cm;

    /**
     * Overlay that checkNetworkState shows while no network is available; tapping it runs the
     * check again.
     */
    private FrameLayout framelayout_network;
    /**
     * At most one search dialog of each kind is kept: a new clipboard result dismisses the
     * previous one before replacing it.
     */
    private DialogSearch dialogSearch = null;
    private CommomDialog commomDialog = null;
    /**
     * Starting at 0 makes the first back press always fall more than 2000 ms after it, so the
     * first press only shows the hint.
     */
    private long exitTime = 0;//点击退出的时间
    private FragmentTransaction transaction;
    /**
     * Goods categories filled by getCategory; the PDD, JD and brand fragments receive this list in
     * their arguments when they are first created.
     */
    private List<GoodsTypeBean> tabs = new ArrayList<>();
    private boolean firstTabWaits;//the first tab is PDD or JD and waits for the categories

    /**
     * Returns the field itself, so callers see whatever getCategory has put into it so far.
     */
    public List<GoodsTypeBean> getTabs() {
        return tabs;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down: the first press records the time and shows a toast, and a
        // second press within 2000 ms finishes the activity. Example: with exitTime 0, a press at
        // t=10000 gives 10000 > 2000, so the toast shows and exitTime becomes 10000; a press at
        // t=11500 gives 1500, so the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes every back key-down, so the superclass never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Clears the stored auth URL and sets the auth status to -1 on every creation of this
        // screen.
        SpUtils.putString(this, "auth_url", "");
        SpUtils.putInt(this, "auth_status", -1);
        isNeedCheck = true;

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        framelayout_network = (FrameLayout) findViewById(R.id.framelayout_network);
        // The support fragment manager used by every show method; all of its fragments go into
        // R.id.frame_container.
        manager = getSupportFragmentManager();

        // Credentials come from shared preferences; both must be non-empty before user info is
        // requested.
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
        // 页面重建时取回已添加的fragment
        if (savedInstanceState != null) {
            // The tags looked up here must match the tags passed to transaction.add in the show
            // methods; a fragment not found keeps its field null and is built again the first time
            // its tab opens.
            firstPageFragment = (FirstPageFragment) manager.findFragmentByTag("firstPage");
            selectFragment = (SelectFragment) manager.findFragmentByTag("selectPage");
            rebateFragment = (RebateFragment) manager.findFragmentByTag("rebatePage");
            showOrderFragment = (ShowOrderFragment) manager.findFragmentByTag("showOrderPage");
            myFragment = (MyFragment) manager.findFragmentByTag("myPage");
            lianMenFragment = (LianMenFragment) manager.findFragmentByTag("lianm");
            redPacketFragment = (RedPacketFragment) manager.findFragmentByTag("red");
            signFragment = (SignFragment) manager.findFragmentByTag("sign");
            exchangeCreditFragment = (ExchangeCreditFragment) manager.findFragmentByTag("exch");
            agentApplyFragment = (AgentApplyFragment) manager.findFragmentByTag("agent");
            secondPageFragment = (SecondPageFragment) manager.findFragmentByTag("second");
            thirdPageFragment = (ThirdPageFragment) manager.findFragmentByTag("third");
            fourPageFragment = (FourPageFragment) manager.findFragmentByTag("four");
            fivePageFragment = (FivePageFragment) manager.findFragmentByTag("five");
            distributionFragment = (DistributionFragment) manager.findFragmentByTag("distribution");
            goodsShareFragment = (GoodsShareFragment) manager.findFragmentByTag("goodsshare");
            storeListFragment = (StoreListFragment) manager.findFragmentByTag("storelist");
            goodsRankFragment = (GoodsRankFragment) manager.findFragmentByTag("goodsRankFragment");
            circleFragment = (CircleFragment) manager.findFragmentByTag("circleFragment");
            jdFragment = (JdFragment) manager.findFragmentByTag("jdFragment");
            pddFragment = (PddFragment) manager.findFragmentByTag("pddFragment");
            brandFragment = (BrandCatsFragment) manager.findFragmentByTag("brandCatsFragment");
            // The restored page that was shown is the current one, so showing the first tab's page
            // hides it.
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != null && fragment.getId() == R.id.frame_container && !fragment.isHidden()) {
                    currentFragment = fragment;
                }
            }
        }

        // The same launch response object drives the tabs, the version check and the clipboard
        // search.
        launchResponse = UserManager.getManager().getLaunchResponse();

        // Refreshes the stored login info in the background; a failure is ignored and the
        // previously saved info stays in place.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            UserManager.getManager().getUserInfo(uid, token,
                    new CirclesHttpCallBack<UserInfoBean.User>() {
                        @Override
                        public void onSuccess(UserInfoBean.User user, String info) {
                            SaveLoginInfo.save(App.getApp(), user);
                        }

                        @Override
                        public void onFail(String code, String message) {
                        }
                    });
        }

        // Shows the first tab's page straight away: with icons, entry 0 decides its type; without
        // icons, the code "16" is used. With an empty list no page is shown here.
        icons = launchResponse.getBottom_icon();
        if (icons != null) {
            if (icons.size() > 0)
                showFirstPageFragment(icons.get(0).getType(), icons.get(0));
        } else {
            icons = null;
            showFirstPageFragment("16", null);
        }
        // Each tab id maps to a fixed index into icons plus a fallback type code used when the
        // list is null or too short, for example tab_rebate uses icons.get(2) only when the list
        // has at least three entries and otherwise uses "11".
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                firstTabWaits = false;
                switch (tabId) {
                    case R.id.tab_first_page:
                        if (tabs.isEmpty()) {
                            getCategory();
                        }
                        if (icons != null) {
                            if (icons.size() > 0)
                                showFirstPageFragment(icons.get(0).getType(), icons.get(0));
                            else
                                showFirstPageFragment("16", null);
                        } else {
                            showFirstPageFragment("16", null);
                        }
                        break;
                    case R.id.tab_select:
                        if (icons != null) {
                            if (icons.size() > 1)
                                showSecondPageFragment(icons.get(1).getType(), icons.get(1));
                            else
                                showSecondPageFragment("1", null);
                        } else {
                            showSecondPageFragment("1", null);
                        }
                        break;
                    case R.id.tab_rebate:
                        if (icons != null) {
                            if (icons.size() > 2)
                                showThirdPageFragment(icons.get(2).getType(), icons.get(2));
                            else
                                showThirdPageFragment("11", null);
                            break;
                        } else {
                            showThirdPageFragment("11", null);
                        }
                        break;
                    case R.id.tab_show_order:
                        if (icons != null) {
                            if (icons.size() > 3)
                                showFourPageFragment(icons.get(3).getType(), icons.get(3));
                            else
                                showFourPageFragment("12", null);
                        } else {
                            showFourPageFragment("12", null);
                        }
                        break;
                    case R.id.tab_my:
                        if (icons != null) {
                            if (icons.size() > 4)
                                showFivePageFragment(icons.get(4).getType(), icons.get(4));
                            else
                                showFivePageFragment("17", null);
                        } else {
                            showFivePageFragment("17", null);
                        }
                        break;
                }
            }
        });
        // The tab layout is chosen by the icon count: 2, 3 and 4 entries pick matching layouts, an
        // empty list picks tab_five, and any other count, including 1 or more than 4, or a null
        // list, picks tab.
        if (icons != null) {
            if (icons.size() == 2)
                bottomBar.setItems(R.xml.tab_tow);
            else if (icons.size() == 3)
                bottomBar.setItems(R.xml.tab_th);
            else if (icons.size() == 4)
                bottomBar.setItems(R.xml.tab_four);
            else if (icons.size() == 0)
                bottomBar.setItems(R.xml.tab_five);
            else
                bottomBar.setItems(R.xml.tab);
        } else {
            bottomBar.setItems(R.xml.tab);
        }
        // Screen density turns the 25 dp icon size into pixels, for example density 3.0 gives 75
        // px.
        float scale = getResources().getDisplayMetrics().density;

        if (icons != null) {
            new Thread().start();
            // 循环遍历循环各个选中项的drawable图标
            for (int i = 0; i < bottomBar.getTabCount(); i++) {
                // 增加各个TAB的ICON
                int w = (int) (25 * scale);
                // 将dp值转为px值
                int h = (int) (25 * scale);
                // Each tab is styled inside its own try, so an exception on one tab skips only
                // that tab and the loop goes on with the rest.
                try {
                    AppCompatImageView image = (AppCompatImageView) (bottomBar
                            .getTabAtPosition(i)
                            .findViewById(R.id.bb_bottom_bar_icon));
                    ViewGroup.LayoutParams para = image.getLayoutParams();
                    para.height = w;
                    para.width = h;
                    bottomBar.getTabAtPosition(i).setGravity(
                            Gravity.CENTER);
                    image.setLayoutParams(para);
                    // Gives the icon view a selector built from the normal icon URL and the
                    // selected-state icon URL of entry i, then sets the tab's title from the same
                    // entry.
                    SelectorUtil.addSeletorFromNet(MainActivity.class, icons.get(i)
                                    .getIcon_url(), icons.get(i).getIcon_surl(),
                            image);
                    bottomBar.getTabAtPosition(i).setTitle(
                            icons.get(i).getName());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // initApp repeats the user-info fetch, this time reading credentials from preferences
        // again and saving with the activity as context.
        initApp();
        // 获取当前应用版本号
        String nowVersion = "1.00";
        try {
            nowVersion = getApplication().getPackageManager().getPackageInfo(
                    getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final LaunchResponse info = UserManager.getManager()
                .getLaunchResponse();
        // These three values come from the launch response: the offered version, the forced-update
        // flag and the release text shown in the dialog.
        String newVersion = info.getAndroid_version();
        String forceUpdate = info.getAndroid_force_update();
        String versionInfo = info.getAndroid_versioninfo();
        // An empty server version becomes "0", so comparing "1.00" with "0" is positive and no
        // update is offered.
        if (TextUtils.isEmpty(newVersion)) {
            newVersion = "0";
        }
        // Versions are compared part by part as numbers, for example "1.9" against "1.10" is
        // negative and opens the update dialog; otherwise the advert is shown instead.
        if (compareVersions(nowVersion, newVersion) < 0) {
            // A forced-update flag of "1" hides the cancel button, leaving only the confirm button
            // in the dialog.
            boolean forced = forceUpdate.equals("1");
            View v = View.inflate(this, R.layout.dialog_layout, null);
            final Dialog dialog = new AlertDialog.Builder(this, R.style.dialog_custom).create();
            // The dialog is shown before setContentView so the custom layout replaces the content
            // that the AlertDialog installs while it is shown.
            dialog.show();// 显示对话框
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(!forced);
            TextView title = (TextView) v.findViewById(R.id.dialog_title);
            TextView versionText = (TextView) v.findViewById(R.id.dialog_text);
            title.setText("V" + newVersion + "版本更新啦");
            versionText.setText("" + versionInfo);
            final TextView cancel = (TextView) v.findViewById(R.id.dialog_cancel);
            final View view_fenge = (View) v.findViewById(R.id.view_fenge);
            cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
            // The divider next to the cancel button is always hidden, whether or not cancel is
            // visible.
            view_fenge.setVisibility(View.GONE);
            TextView sure = (TextView) v.findViewById(R.id.dialog_sure);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onClick(View view) {
                    // On Android M and later, a missing storage permission is requested with code
                    // 102 and the tap ends there, leaving the dialog open so the user must tap
                    // again after granting it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //权限还没有授予
                        if (MainActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                            return;
                        }
                    }
                    // The download URL and the target version are written to preferences before
                    // DownloadService starts, then the dialog closes.
                    Intent intent = new Intent(MainActivity.this, DownloadService.class);
                    SpUtils.putString(App.getApp(), "az_url", info.getAz_url());
                    SpUtils.putString(App.getApp(), "android_version", info.getAndroid_version());
                    startService(intent);
                    dialog.dismiss();
                }
            });
        } else {
            // The advert is only shown when no update is offered, so it never appears together
            // with the update dialog.
            AdvertActivity.showAdvert(this);
        }
        framelayout_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecking from the overlay hides it again once a network is available.
                checkNetworkState();
            }
        });
        // Loads the goods categories into tabs; a PDD or JD first tab is shown once they are in.
        getCategory();//初始化品牌数据

    }

    /**
     * 获取到头部类目
     */
    private void getCategory() {
        // Builds the request URL from GOODS_TYPE and an empty parameter map through
        // CountSign.getTempUrl and passes false as HttpUtil's last argument.
        HttpUtil.call(new BaseRequest() {
            @Override
            public String getOther() {
                Map<String, String> mapTemp = new HashMap<String, String>();
                return CountSign.getTempUrl(GOODS_TYPE, mapTemp, App.getApp());
            }
        }, new CirclesHttpCallBack<ArrayList<GoodsTypeBean>>() {
            @Override
            public void onSuccess(ArrayList<GoodsTypeBean> goodsTypeBeans, String info) {
                // On success the list is replaced wholesale; a failure leaves the previous
                // contents, initially empty.
                tabs.clear();
                tabs.addAll(goodsTypeBeans);
                if (firstTabWaits) {
                    showFirstPageFragment(icons.get(0).getType(), icons.get(0));
                }
            }

            @Override
            public void onFail(String code, String message) {
                if (firstTabWaits) {
                    Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }, false);
    }

    /**
     * Reports whether a network is available and updates the overlay: no active network or an
     * unavailable one shows the overlay and the settings dialog, otherwise the overlay is hidden.
     */
    private boolean checkNetworkState() {

        boolean flag = false;

        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which leaves flag false.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            flag = connectivityManager.getActiveNetworkInfo().isAvailable();
        }


        if (!flag) {
            framelayout_network.setVisibility(View.VISIBLE);
            setNetwork();
        } else {
            framelayout_network.setVisibility(View.GONE);
            CommonUtils.isNetworkAvailable();

        }
        return flag;
    }

    /**
     * Asks the user to open network settings; the cancel button has an empty handler, so the
     * dialog just closes.
     */
    private void setNetwork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.app_icon);
        builder.setTitle("网络提示信息");
        builder.setMessage("网络不可用，如果继续，请先设置网络！");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // Above API 10 the public Wi-Fi settings action is used; on older releases the
                // wireless settings screen is addressed by package and class name.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Runs on every return to the screen, so the network check, the icon styling and the clipboard
     * search repeat each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs before anything else here, so the network overlay and settings dialog appear before
        // the clipboard search starts.
        checkNetworkState();

        float scale = getResources().getDisplayMetrics().density;
        // Same icon styling as in onCreate, applied again to the current tab views; it relies on
        // the bar already having its items from onCreate.
        if (icons != null) {
            new Thread().start();
            for (int i = 0; i < bottomBar.getTabCount(); i++) {
                // 增加各个TAB的ICON
                int w = (int) (25 * scale);
                // 将dp值转为px值
                int h = (int) (25 * scale);
                try {
                    AppCompatImageView image = (AppCompatImageView) (bottomBar
                            .getTabAtPosition(i)
                            .findViewById(R.id.bb_bottom_bar_icon));
                    ViewGroup.LayoutParams para = image.getLayoutParams();
                    para.height = w;
                    para.width = h;
                    bottomBar.getTabAtPosition(i).setGravity(
                            Gravity.CENTER);
                    image.setLayoutParams(para);
                    SelectorUtil.addSeletorFromNet(MainActivity.class, icons.get(i)
                                    .getIcon_url(), icons.get(i).getIcon_surl(),
                            image);
                    bottomBar.getTabAtPosition(i).setTitle(
                            icons.get(i).getName());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // The clipboard search runs only when the launch response's auto_search value is exactly
        // "1"; a null value also skips it.
        if ("1".equals(launchResponse.getAuto_search())) {

            cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // If there is no primary clip, the surrounding try catches the resulting exception and
            // no search is made.
            ClipData clipData = cm.getPrimaryClip();
            try {
                if (clipData.getItemCount() > 0) {
                    // Only the first clip item's text is searched; the later check repeats the
                    // item-count test already passed above.
                    CharSequence content = clipData.getItemAt(0).getText();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // The clip text's bytes, in the platform default charset, are
                        // Base64-encoded and sent with the uid, so text such as "abc" goes out as
                        // "YWJj".
                        HttpUtil.call(new CouponSearchRequest(uid, Base64
                                        .encodeBase64String(content.toString().getBytes())),
                                new CirclesHttpCallBack<CouponSearchBean>() {
                                    @Override
                                    public void onSuccess(
                                            CouponSearchBean couponSearchBean,
                                            String info) {
                                        // An empty title in the result means nothing matched, so
                                        // no dialog opens and the clipboard keeps its text.
                                        if (!TextUtils.isEmpty(couponSearchBean.getTitle())) {
                                            // A show_type of 1 opens the item dialog with title,
                                            // price and picture from the item info; any other
                                            // value opens the plain confirm dialog that offers a
                                            // text search.
                                            if (couponSearchBean.getShow_type() == 1) {
                                                if (dialogSearch != null) {
                                                    dialogSearch.dismiss();
                                                    dialogSearch = null;
                                                }
                                                dialogSearch = new DialogSearch(
                                                        MainActivity.this,
                                                        R.style.dialog,
                                                        couponSearchBean.getItem_ifno().getTitle(),
                                                        couponSearchBean.getItem_ifno().getPrice(),
                                                        couponSearchBean.getItem_ifno().getPic_url(),
                                                        new DialogSearch.OnCloseListener() {
                                                            @Override
                                                            public void onClick(
                                                                    Dialog dialog,
                                                                    boolean confirm) {
                                                                // Confirming opens the item's click URL through
                                                                // TaobaoUtil with OpenType.Native; either button
                                                                // closes the dialog.
                                                                if (confirm) {
                                                                    TaobaoUtil
                                                                            .onAliShop(
                                                                                    MainActivity.this,
                                                                                    couponSearchBean
                                                                                            .getItem_ifno()
                                                                                            .getClick_url(),
                                                                                    OpenType.Native);
                                                                }
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                dialogSearch.show();
                                            } else {
                                                if (commomDialog != null) {
                                                    commomDialog.dismiss();
                                                    commomDialog = null;
                                                }
                                                commomDialog = new CommomDialog(
                                                        MainActivity.this,
                                                        R.style.dialog,
                                                        couponSearchBean.getTitle(),
                                                        new CommomDialog.OnCloseListener() {
                                                            @Override
                                                            public void onClick(
                                                                    Dialog dialog,
                                                                    boolean confirm) {
                                                                // Clears the clipboard again when the user answers,
                                                                // whichever button is pressed.
                                                                cm.setPrimaryClip(ClipData
                                                                        .newPlainText(null, ""));
                                                                if (cm.hasPrimaryClip()) {
                                                                    cm.getPrimaryClip().getItemAt(0)
                                                                            .getText();
                                                                }
                                                                // Confirming opens SearchActvity with the result
                                                                // title as the "search" extra and a fade transition;
                                                                // only this branch dismisses the dialog here.
                                                                if (confirm) {
                                                                    Intent intent = new Intent(
                                                                            MainActivity.this,
                                                                            SearchActvity.class);
                                                                    intent.putExtra("search",
                                                                            couponSearchBean.getTitle());
                                                                    startActivity(intent);
                                                                    overridePendingTransition(
                                                                            R.anim.fade_in,
                                                                            R.anim.fade_out);
                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                        }).setTitle("是否搜索此宝贝?");
                                                commomDialog.show();
                                            }
                                            // The clipboard is emptied as soon as a result dialog
                                            // is shown, so the same copied text does not start
                                            // another search on the next resume.
                                            cm.setPrimaryClip(ClipData
                                                    .newPlainText(null, ""));
                                            if (cm.hasPrimaryClip()) {
                                                cm.getPrimaryClip().getItemAt(0).getText();
                                            }
                                        }
                                    }

                                    // A failed search is ignored: no dialog opens and the
                                    // clipboard keeps its text.
                                    @Override
                                    public void onFail(String code,
                                                        String message) {

                                    }
                                }, false);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    /**
     * Fetches user info again with credentials read from preferences into locals that shadow the
     * fields; on success the info is saved with this activity as context.
     */
    private void initApp() {
        String uid = SpUtils.getString(App.getApp(), "uid");
        String token = SpUtils.getString(App.getApp(), "token");
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            UserManager.getManager().getUserInfo(uid, token,
                    new CirclesHttpCallBack<UserInfoBean.User>() {
                        @Override
                        public void onSuccess(UserInfoBean.User user, String info) {
                            SaveLoginInfo.save(MainActivity.this, user);
                        }

                        @Override
                        public void onFail(String code, String message) {

                        }
                    });
        }
    }

    /**
     * Shows the page for the first tab: shared feature codes go through isActivityFragment, and
     * any other code builds firstPageFragment once from the flag.
     */
    private void showFirstPageFragment(String flag,
                                       LaunchResponse.Bottom_icon bottomIcon) {
        // The PDD and JD pages page by the goods categories: getCategory shows them once they are in.
        firstTabWaits = tabs.isEmpty() && ("23".equals(flag) || "24".equals(flag));
        if (firstTabWaits) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // When isActivityFragment handles the flag it has already shown its fragment and
        // committed, so nothing more happens here.
        if (!isActivityFragment(flag, transaction, bottomIcon)) {
            // The flag only matters on the first call; afterwards the existing fragment is shown
            // whatever flag is passed.
            if (firstPageFragment == null) {
                // Codes "0", the range "1" to "7" and "8" read the bottom icon or the launch
                // response, so they need a non-null bottomIcon or launch response; the fallback
                // "16" needs neither.
                switch (flag) {
                    case "0": // 活动url
                        firstPageFragment = new FirstPageFragment(
                                bottomIcon.getUrl(), bottomIcon.getName());
                        break;
                    case "9":
                        firstPageFragment = new FirstPageFragment("inviteFriends.html", "邀请好友");
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        // The page URL embeds the icon's type and name, for example type "3" and
                        // name "X" give "frame1.html?type=3&title=X".
                        firstPageFragment = new FirstPageFragment(
                                "frame1.html?type=" + bottomIcon.getType() + "&title="
                                        + Uri.encode(bottomIcon.getName()), bottomIcon.getName());
                        break;
                    case "8":
                        // Uses the Tmall URL from the launch response, paired with the fixed title
                        // in this line.
                        LaunchResponse launchResponse = UserManager.getManager()
                                .getLaunchResponse();
                        firstPageFragment = new FirstPageFragment(
                                launchResponse.getTmall_url(), "天猫超市");
                        break;
                    default: // an unlisted code (e.g. "20") shows frame0.html, as the second tab does
                    case "16": // 首页h5(自定义布局)
                        firstPageFragment = new FirstPageFragment(
                                "frame0.html", "");
                        break;
                    case "26":
                        firstPageFragment = new FirstPageFragment(
                                "frame2.html", "");
                        break;
                }
                // The "firstPage" tag is the one onCreate uses to find this fragment again after
                // recreation.
                transaction.add(R.id.frame_container, firstPageFragment,
                        "firstPage");
            }
            showFragment(firstPageFragment, transaction);
        }
    }

    /**
     * Handles the type codes shared by every tab: for a matched code it adds the feature fragment
     * if needed, shows it through showFragment and returns true; for any other code it returns
     * false and leaves the transaction to the caller.
     */
    private boolean isActivityFragment(String flag, FragmentTransaction transaction, LaunchResponse.Bottom_icon bottomIcon) {
        boolean doActivityOther = false;
        switch (flag) {
            case "10": { // 联盟申请
                // The stored boolean "flag_1" decides whether the agent pages or the login screen
                // open; in the login case the transaction is never committed, so the visible
                // fragment does not change.
                if (SpUtils.getBoolean(App.getApp(), "flag_1")) {

                    try {
                        // Logged-in users whose is_agent is "1" get LianMenFragment, all others
                        // AgentApplyFragment; any exception while reading the user is swallowed,
                        // leaving the transaction uncommitted.
                        String is_agent = UserManager.getManager()
                                .getCurrentUser().getUser().getIs_agent();
                        if ("1".equals(is_agent)) { // 已经是代理了
                            if (lianMenFragment == null) {
                                lianMenFragment = new LianMenFragment();
                                transaction.add(R.id.frame_container,
                                        lianMenFragment, "lianm");
                            }
                            showFragment(lianMenFragment, transaction);
                        } else { // 申请代理，跳转到申请页面
                            if (agentApplyFragment == null) {
                                agentApplyFragment = new AgentApplyFragment();
                                transaction
                                        .add(R.id.frame_container,
                                                agentApplyFragment, "agent");
                            }
                            showFragment(agentApplyFragment, transaction);
                        }
                    } catch (Exception e) {

                        e.getMessage();
                    }
                } else {
                    startActivity(new Intent(MainActivity.this,
                            LoginActivity.class));
                }
                // Code "10" counts as handled on every path, so the caller never builds a page
                // fragment for it.
                doActivityOther = true;
                break;
            }
            case "11": {
                if (rebateFragment == null) {
                    // The fragment takes the icon's name as its title; the third tab's default "11"
                    // (no icon) takes the tab's own title.
                    rebateFragment = new RebateFragment(bottomIcon == null ? "返利" : bottomIcon.getName());
                    transaction.add(R.id.frame_container, rebateFragment,
                            "rebatePage");
                }
                showFragment(rebateFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "12": { // 秀单
                if (showOrderFragment == null) {
                    showOrderFragment = new ShowOrderFragment();
                    transaction.add(R.id.frame_container, showOrderFragment,
                            "showOrderPage");
                }
                showFragment(showOrderFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "13": { // 福袋
                if (redPacketFragment == null) {
                    redPacketFragment = new RedPacketFragment();
                    transaction.add(R.id.frame_container, redPacketFragment,
                            "red");
                }
                showFragment(redPacketFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "14": { // 签到
                if (signFragment == null) {
                    signFragment = new SignFragment();
                    transaction.add(R.id.frame_container, signFragment, "sign");
                }
                showFragment(signFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "15": { // 兑换
                if (exchangeCreditFragment == null) {
                    exchangeCreditFragment = new ExchangeCreditFragment();
                    transaction.add(R.id.frame_container,
                            exchangeCreditFragment, "exch");
                }
                showFragment(exchangeCreditFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "17": {
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.frame_container, myFragment, "myPage");
                }
                showFragment(myFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "18": {
                if (distributionFragment == null) {
                    distributionFragment = new DistributionFragment();
                    transaction.add(R.id.frame_container,
                            distributionFragment, "distribution");
                }
                showFragment(distributionFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "19": {// 分享晒图
                if (goodsShareFragment == null) {
                    goodsShareFragment = new GoodsShareFragment();
                    transaction.add(R.id.frame_container,
                            goodsShareFragment, "goodsshare");
                }
                showFragment(goodsShareFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "21": {// 卖家秀
                if (circleFragment == null) {
                    circleFragment = new CircleFragment();
                    transaction.add(R.id.frame_container,
                            circleFragment, "circleFragment");
                }
                showFragment(circleFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "22": {// 热销榜
                if (goodsRankFragment == null) {
                    goodsRankFragment = new GoodsRankFragment();
                    transaction.add(R.id.frame_container,
                            goodsRankFragment, "goodsRankFragment");
                }
                showFragment(goodsRankFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "23": {// 拼多多
                if (pddFragment == null) {
                    pddFragment = new PddFragment();
                    Bundle bundle = new Bundle();
                    // The categories list is passed as a Serializable argument at the moment the
                    // fragment is created, so the fragment gets whatever getTabs holds at that
                    // time.
                    bundle.putSerializable("tabs", (Serializable) getTabs());
                    pddFragment.setArguments(bundle);
                    transaction.add(R.id.frame_container,
                            pddFragment, "pddFragment");
                }
                showFragment(pddFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "24": {// 京东
                if (jdFragment == null) {
                    jdFragment = new JdFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tabs", (Serializable) getTabs());
                    jdFragment.setArguments(bundle);
                    transaction.add(R.id.frame_container,
                            jdFragment, "jdFragment");
                }
                showFragment(jdFragment, transaction);
                doActivityOther = true;
                break;
            }
            case "25": {// 品牌
                if (brandFragment == null) {
                    brandFragment = new BrandCatsFragment(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tabs", (Serializable) getTabs());
                    brandFragment.setArguments(bundle);
                    transaction.add(R.id.frame_container,
                            brandFragment, "brandCatsFragment");
                }
                showFragment(brandFragment, transaction);
                doActivityOther = true;
                break;
            }
            // Code "0" is only handled here when the icon's catid is not "0"; with catid "0"
            // control runs past the end of the switch, returns false, and the caller builds a page
            // from the icon's URL.
            case "0": {
                if (!bottomIcon.getCatid().equals("0")) {
                    if (storeListFragment == null) {
                        // The store list fragment is built once from the first code-"0" icon it
                        // sees, so a second tab with a different catid reuses the same fragment.
                        storeListFragment = new StoreListFragment(bottomIcon.getName(), bottomIcon.getCatid());
                        transaction.add(R.id.frame_container, storeListFragment, "storelist");
                    }

                    showFragment(storeListFragment, transaction);
                    doActivityOther = true;
                    break;
                }
            }
        }
        return doActivityOther;
    }

    /**
     * Same scheme as showFirstPageFragment for the second tab, under the "second" tag, with a
     * default branch that builds frame0.html for any unlisted code.
     */
    private void showSecondPageFragment(String flag, LaunchResponse.Bottom_icon bottomIcon) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!isActivityFragment(flag, transaction, bottomIcon)) {
            if (secondPageFragment == null) {
                switch (flag) {
                    case "0": // 活动url
                        secondPageFragment = new SecondPageFragment(
                                bottomIcon.getUrl(), bottomIcon.getName());
                        break;
                    case "9":
                        secondPageFragment = new SecondPageFragment("inviteFriends.html", "邀请好友");
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        if (bottomIcon == null) { // the tab's default "1": no icon names it
                            secondPageFragment = new SecondPageFragment("frame1.html?type=" + flag + "&title=精选", "精选");
                            break;
                        }
                        secondPageFragment = new SecondPageFragment(
                                "frame1.html?type=" + bottomIcon.getType() + "&title="
                                        + Uri.encode(bottomIcon.getName()), bottomIcon.getName());
                        break;
                    case "8":
                        LaunchResponse launchResponse = UserManager.getManager()
                                .getLaunchResponse();
                        secondPageFragment = new SecondPageFragment(
                                launchResponse.getTmall_url(), "天猫超市");
                        break;
                    case "16": // 首页h5(自定义布局)
                        secondPageFragment = new SecondPageFragment(
                                "frame0.html", "");
                        break;
                    case "26":
                        secondPageFragment = new SecondPageFragment(
                                "frame2.html", "");
                        break;
                    // Code "25" is already handled by isActivityFragment, which returns true, so
                    // this branch is not reached through it.
                    case "25": {
                        break;
                    }
                    default: {
                        secondPageFragment = new SecondPageFragment(
                                "frame0.html", "");
                        break;
                    }
                }
                transaction.add(R.id.frame_container, secondPageFragment,
                        "second");
            }
            showFragment(secondPageFragment, transaction);
        }
    }

    /**
     * Same scheme as showFirstPageFragment for the third tab, stored under the "third" tag.
     */
    private void showThirdPageFragment(String flag, LaunchResponse.Bottom_icon bottomIcon) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!isActivityFragment(flag, transaction, bottomIcon)) {
            if (thirdPageFragment == null) {
                switch (flag) {
                    case "0": // 活动url
                        thirdPageFragment = new ThirdPageFragment(
                                bottomIcon.getUrl(), bottomIcon.getName());
                        break;
                    case "9":
                        thirdPageFragment = new ThirdPageFragment("inviteFriends.html", "邀请好友");
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        thirdPageFragment = new ThirdPageFragment(
                                "frame1.html?type=" + bottomIcon.getType() + "&title="
                                        + Uri.encode(bottomIcon.getName()), bottomIcon.getName());
                        break;
                    case "8":
                        LaunchResponse launchResponse = UserManager.getManager()
                                .getLaunchResponse();
                        thirdPageFragment = new ThirdPageFragment(
                                launchResponse.getTmall_url(), "天猫超市");
                        break;
                    default: // an unlisted code (e.g. "20") shows frame0.html, as the second tab does
                    case "16": // 首页h5(自定义布局)
                        thirdPageFragment = new ThirdPageFragment(
                                "frame0.html", "");
                        break;
                    case "26":
                        thirdPageFragment = new ThirdPageFragment(
                                "frame2.html", "");
                        break;
                }
                transaction.add(R.id.frame_container, thirdPageFragment, "third");
            }
            showFragment(thirdPageFragment, transaction);
        }
    }

    /**
     * Same scheme as showFirstPageFragment for the fourth tab, stored under the "four" tag.
     */
    private void showFourPageFragment(String flag, LaunchResponse.Bottom_icon bottomIcon) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!isActivityFragment(flag, transaction, bottomIcon)) {
            if (fourPageFragment == null) {
                switch (flag) {
                    case "0": // 活动url
                        fourPageFragment = new FourPageFragment(
                                bottomIcon.getUrl(), bottomIcon.getName());
                        break;
                    case "9":
                        fourPageFragment = new FourPageFragment("inviteFriends.html", "邀请好友");
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        fourPageFragment = new FourPageFragment(
                                "frame1.html?type=" + bottomIcon.getType() + "&title="
                                        + Uri.encode(bottomIcon.getName()), bottomIcon.getName());
                        break;
                    case "8":
                        LaunchResponse launchResponse = UserManager.getManager()
                                .getLaunchResponse();
                        fourPageFragment = new FourPageFragment(
                                launchResponse.getTmall_url(), "天猫超市");
                        break;
                    default: // an unlisted code (e.g. "20") shows frame0.html, as the second tab does
                    case "16": // 首页h5(自定义布局)
                        fourPageFragment = new FourPageFragment(
                                "frame0.html", "");
                        break;
                    case "26":
                        fourPageFragment = new FourPageFragment(
                                "frame2.html", "");
                        break;
                }
                transaction.add(R.id.frame_container, fourPageFragment, "four");
            }
            showFragment(fourPageFragment, transaction);
        }
    }

    /**
     * Same scheme as showFirstPageFragment for the fifth tab, stored under the "five" tag.
     */
    private void showFivePageFragment(String flag, LaunchResponse.Bottom_icon bottomIcon) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!isActivityFragment(flag, transaction, bottomIcon)) {
            if (fivePageFragment == null) {
                switch (flag) {
                    case "0": // 活动url
                        fivePageFragment = new FivePageFragment(
                                bottomIcon.getUrl(), bottomIcon.getName());
                        break;
                    case "9":
                        fivePageFragment = new FivePageFragment("inviteFriends.html", "邀请好友");
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        fivePageFragment = new FivePageFragment(
                                "frame1.html?type=" + bottomIcon.getType() + "&title="
                                        + Uri.encode(bottomIcon.getName()), bottomIcon.getName());
                        break;
                    case "8":
                        LaunchResponse launchResponse = UserManager.getManager()
                                .getLaunchResponse();
                        fivePageFragment = new FivePageFragment(
                                launchResponse.getTmall_url(), "天猫超市");
                        break;
                    default: // an unlisted code (e.g. "20") shows frame0.html, as the second tab does
                    case "16": // 首页h5(自定义布局)
                        fivePageFragment = new FivePageFragment(
                                "frame0.html", "");
                        break;
                    case "26":
                        fivePageFragment = new FivePageFragment(
                                "frame2.html", "");
                        break;
                }
                transaction.add(R.id.frame_container, fivePageFragment, "five");
            }
            showFragment(fivePageFragment, transaction);
        }
    }

    /**
     * Hides the previously current fragment, shows the requested one and records it, then always
     * commits, so each transaction from beginTransaction is committed exactly once here.
     */
    private void showFragment(Fragment fragment, FragmentTransaction transaction) {
        if (currentFragment != fragment) {
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.show(fragment);
            currentFragment = fragment;
        }
        transaction.commit();
    }

    /**
     * Compares dotted versions part by part as numbers; non-digits in a part are ignored.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Builds a drawable that shows pressed while the view is selected and normal otherwise. The
     * selected state is added first because a StateListDrawable uses the first matching entry, and
     * the empty state set matches every state.
     */
    public static Drawable generatePressedSelector(Drawable pressed,
                                                   Drawable normal) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * Sends the task to the background instead of finishing, so the activity and its fragments
     * stay alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 110 is handled; it returns the bar to its first tab, and other codes
        // are ignored.
        switch (requestCode) {
            case 110:

                // Selecting the tab is posted to the main looper with a 10 ms delay instead of
                // being run inside the result callback; the selection fires the tab listener,
                // which shows the first page.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomBar.selectTabAtPosition(0);
                    }
                }, 10);
                break;
        }
    }

    /**
     * Type 17 (the My page) from ActivityGoto or a page's bridge: selects the tab whose type code
     * is 17 (its icon's, else the tab's built-in code), or shows the My page over the current tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("17".equals(intent.getStringExtra("type"))) {
            String[] codes = {"16", "1", "11", "12", "17"};
            for (int i = 0; i < bottomBar.getTabCount(); i++) {
                if ("17".equals(icons != null && icons.size() > i ? icons.get(i).getType() : codes[i])) {
                    bottomBar.selectTabAtPosition(i);
                    return;
                }
            }
            isActivityFragment("17", manager.beginTransaction(), null);
        }
    }
}
