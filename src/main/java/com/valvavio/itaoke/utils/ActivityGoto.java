package com.valvavio.itaoke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.CircleActivity;
import com.valvavio.itaoke.ui.GoodsRankActivity;
import com.valvavio.itaoke.ui.GoodsShareActivity;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.ui.IntegralMallActivity;
import com.valvavio.itaoke.ui.LianMenActivity;
import com.valvavio.itaoke.ui.PddActivity;
import com.valvavio.itaoke.ui.PosterActivity;
import com.valvavio.itaoke.ui.RebateActivity;
import com.valvavio.itaoke.ui.RedPacketActivity;
import com.valvavio.itaoke.ui.ShowOrderActivity;
import com.valvavio.itaoke.ui.SignActivity;
import com.valvavio.itaoke.ui.StoreListActivity;
import com.valvavio.itaoke.ui.brand.activity.BrandActivity;
import com.valvavio.itaoke.user.AgentApplyActivity;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.user.response.LaunchResponse;

import java.io.Serializable;

public class ActivityGoto {
    private static ActivityGoto instance;

    /**
     * Creates the single instance lazily on the first call. The second null check inside the lock
     * stops two threads that both passed the first check from each making an instance.
     */
    public static ActivityGoto getInstance() {
        if (instance == null) {
            synchronized (ActivityGoto.class) {
                if (instance == null) {
                    instance = new ActivityGoto();
                }
            }
        }

        return instance;
    }

    /**
     * Opens url in HttpActivity, and a null or empty title falls back to a fixed default heading.
     * The Context must be an Activity, because it is cast after the start to set the fade
     * transition.
     */
    public void onHtml(Context context, String url, String title) {
        Intent intent = new Intent(context, HttpActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", TextUtils.isEmpty(title) ? "商品明细" : title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens the page whose URL comes from getTmall_url on the launch response held by UserManager,
     * under a fixed title.
     */
    public void onTianmao(Context context) {
        LaunchResponse response = UserManager.getManager().getLaunchResponse();
        Intent intent = new Intent(context, HttpActivity.class);
        intent.putExtra("url", response.getTmall_url());
        intent.putExtra("title", "天猫超市");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Returns false and opens LoginActivity only when isTure is true and no user is signed in. In
     * every other case it returns true, so passing false skips the check entirely. An exception
     * thrown while asking UserManager is printed and also gives true.
     */
    public boolean checkLogin(Context context, boolean isTure) {
        try {
            if (UserManager.getManager().getCurrentUser() == null && isTure) {
                context.startActivity(new Intent(context, LoginActivity.class));

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Login-gated; opens the relative page inviteFriends.html in HttpActivity under a fixed title.
     */
    public void onInviteFriends(Context context) {
        if (!checkLogin(context, true)) {
            return;
        }

        Intent intent = new Intent(context, HttpActivity.class);
        intent.putExtra("url", "inviteFriends.html");
        intent.putExtra("title", "邀请好友");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onNeedMoney(Context context) {
        if (!checkLogin(context, true)) {
            return;
        }

        // Users whose is_agent is "1" (case ignored) go to LianMenActivity. Any other value, null
        // included, goes to AgentApplyActivity. No transition is set on either path.
        if ("1".equalsIgnoreCase(UserManager.getManager().getCurrentUser().getUser().getIs_agent())) {
            Intent intent = new Intent(context, LianMenActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AgentApplyActivity.class);
            context.startActivity(intent);
        }
    }

    public void onBrand(Context context) {
        Intent intent = new Intent(context, BrandActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onCheckQuan(Context context) {
        Intent intent = new Intent(context, RebateActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onShareOrder(Context context) {
        Intent intent = new Intent(context, ShowOrderActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Login-gated like onSign, but it sets no transition, so the Context is never cast here.
     */
    public void onRed(Context context) {
        if (!checkLogin(context, true)) {
            return;
        }

        Intent intent = new Intent(context, RedPacketActivity.class);
        context.startActivity(intent);
    }

    public void onSign(Context context) {
        if (!checkLogin(context, true)) {
            return;
        }

        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onRedit(Context context) {
        if (!checkLogin(context, true)) {
            return;
        }

        Intent intent = new Intent(context, IntegralMallActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Maps the numeric type string to a screen. 17 returns to MainActivity, while 18, 19, 21 and
     * 22 each open their own screen; any other number does nothing. A type that is not a decimal
     * integer makes parseInt throw NumberFormatException.
     */
    public void gotoActivity(Context context, String type) {
        switch (Integer.parseInt(type)) {
            case 17:
                // The My page is MainActivity's tab: back to MainActivity, which selects it.
                context.startActivity(new Intent(context, MainActivity.class).putExtra("type", "17")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case 18:
                context.startActivity(new Intent().setClass(context, GoodsShareActivity.class));
                break;
            case 19:
                context.startActivity(new Intent().setClass(context, PosterActivity.class));
                break;
            case 21:
                context.startActivity(new Intent().setClass(context, CircleActivity.class));

                break;
            case 22:
                context.startActivity(new Intent().setClass(context, GoodsRankActivity.class));

                break;
        }

    }


    /**

     *点击多多进宝
     */
    public  void  gotoPdd(Activity context){
        Intent intent = new Intent(context,PddActivity.class);
        Bundle b = new Bundle();
        // MainActivity's categories, or those the host (PddActivity) was opened with. The tabs
        // object must also implement Serializable.
        b.putSerializable("tabs", context instanceof MainActivity ? (Serializable) ((MainActivity) context).getTabs() : context.getIntent().getSerializableExtra("tabs"));
        // The type extra tells PddActivity which list to show; gotoJd builds the same bundle with
        // "jd".
        b.putString("type", "pdd");
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**

     *点击京东折扣
     */
    public  void  gotoJd(Activity context){
        Intent intent =new Intent(context,PddActivity.class);
        Bundle b = new Bundle();
        // Uses the same tabs lookup as gotoPdd. A host other than MainActivity must itself carry a
        // tabs extra, or null is stored.
        b.putSerializable("tabs", context instanceof MainActivity ? (Serializable) ((MainActivity) context).getTabs() : context.getIntent().getSerializableExtra("tabs"));
        b.putString("type", "jd");
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Type "0" is either a web page or a store category; any other type is parsed as an integer
     * and routed by number. Example: type "0" with catid "5" opens StoreListActivity, with the
     * name as title and "5" as Catid. Type "0" with catid "0" opens the entry's URL in
     * HttpActivity.
     */
    public void openMenu(Context context, PddGoodsBean.AdBean indexHtmlType) {

        if ("0".equals(indexHtmlType.getType())) {
            if ("0".equals(indexHtmlType.getCatid())) {
                // With url_type "0" the tap does nothing. getUrl_type must not be null here, since
                // equals is called on it.
                if (!indexHtmlType.getUrl_type().equals("0"))
                    ActivityGoto.getInstance().onHtml(context, indexHtmlType.getUrl(), indexHtmlType.getName());
            } else {
                context.startActivity(new Intent().putExtra("title", indexHtmlType.getName()).putExtra("Catid", indexHtmlType.getCatid()).setClass(context, StoreListActivity.class));
            }
        } else {
            // A non-numeric type throws NumberFormatException. Numbers without a case of their own
            // fall to the default frame1 page.
            switch (Integer.parseInt(indexHtmlType.getType())) {
                case 0:
                    ActivityGoto.getInstance().onHtml(context, indexHtmlType.getUrl(), "");
                    break;

                case 8:
                    ActivityGoto.getInstance().onTianmao(context);
                    break;

                case 9:
                    ActivityGoto.getInstance().onInviteFriends(context);
                    break;

                case 10:
                    ActivityGoto.getInstance().onNeedMoney(context);
                    break;

                case 11:
                    ActivityGoto.getInstance().onCheckQuan(context);
                    break;

                case 12:
                    ActivityGoto.getInstance().onShareOrder(context);
                    break;

                case 13:
                    ActivityGoto.getInstance().onRed(context);
                    break;

                case 14:
                    ActivityGoto.getInstance().onSign(context);
                    break;

                case 15:
                    ActivityGoto.getInstance().onRedit(context);
                    break;

                // These five types go through gotoActivity, which parses the same type string
                // again.
                case 17:
                case 18:
                case 19:
                case 21:
                case 22:
                    ActivityGoto.getInstance().gotoActivity(context, indexHtmlType.getType());
                    break;

                // The Context is cast to Activity for gotoPdd and gotoJd, so it must be one.
                case 23:
                    ActivityGoto.getInstance().gotoPdd((Activity)context);
                    break;
                case 24:
                    ActivityGoto.getInstance().gotoJd((Activity)context);
                    break;
                case 25:
                    ActivityGoto.getInstance().onBrand(context);
                    break;

                case 26:
                    // The name is URL-encoded before it is added to the query string.
                    // Example: type 26, name "A" gives "./frame2.html?type=26&title=A".
                    ActivityGoto.getInstance().onHtml(context, "./frame2.html?type=" + indexHtmlType.getType() + "&title=" + Uri.encode(indexHtmlType.getName()), indexHtmlType.getName());
                    break;
                default:
                    // Example: type "5" and name "B" give "./frame1.html?type=5&title=B", and the
                    // name is also used as the page title.
                    ActivityGoto.getInstance().onHtml(context, "./frame1.html?type=" + indexHtmlType.getType() + "&title=" + Uri.encode(indexHtmlType.getName()), indexHtmlType.getName());
                    break;
            }
        }
    }
}
