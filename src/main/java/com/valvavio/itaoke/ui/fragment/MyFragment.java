/*
 * Runs the user's own page. onCreateView binds the views through ButterKnife and makes this
 * fragment the click listener of every entry. refresh runs on resume and whenever the page is
 * shown again; it paints the stored session and then fetches the user info. showUser reads every
 * value from stored preferences, so a network answer only appears once SaveLoginInfo has saved it.
 * onClick lets anyone open settings, help, the Taobao cart, Taobao authorization and
 * ShowOrderActivity, and sends a logged-out user to LoginActivity for everything else.
 */
package com.valvavio.itaoke.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.AccountDetailActivity;
import com.valvavio.itaoke.ui.AvaiableRebateActivity;
import com.valvavio.itaoke.ui.BaobiaoActivity;
import com.valvavio.itaoke.ui.EditInfoActivity;
import com.valvavio.itaoke.ui.ExchangeCreditActivity;
import com.valvavio.itaoke.ui.FansListActivity;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.ui.MyOrderActivity;
import com.valvavio.itaoke.ui.RedPacketActivity;
import com.valvavio.itaoke.ui.SettingActivity;
import com.valvavio.itaoke.ui.ShowOrderActivity;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.MessageCenterActivity;
import com.valvavio.itaoke.user.ShareCenterActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.utils.ActivityGoto;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.widgets.RoundImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心: the logged-in user's name, level, avatar and balances as SaveLoginInfo stored them, or a
 * login prompt when logged out, and the entries to the user's screens. The stored values are shown
 * again each time the page comes back (resume or tab switch), and the user info is fetched anew so
 * the balances follow the server.
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_level)
    TextView user_level;
    @BindView(R.id.tv_rebate_money)
    TextView tv_rebate_money;//可提现余额
    @BindView(R.id.layout_rebate)
    LinearLayout layout_rebate;
    @BindView(R.id.layout_login_status)
    LinearLayout layout_login_status;
    @BindView(R.id.tv_my_credit_num)
    TextView tv_my_credit_num;//积分
    @BindView(R.id.tv_total_get_num)
    TextView tv_total_get_num;//累计收益
    @BindView(R.id.tv_wait_rebate_num)
    TextView tv_wait_rebate_num;//待返利
    @BindView(R.id.iv_set)
    ImageView iv_set;
    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.txt_myCart)
    TextView txt_myCart;//淘宝购物车
    @BindView(R.id.txt_myTaobaoLogin)
    TextView txt_myTaobaoLogin;//淘宝授权
    @BindView(R.id.txt_help)
    TextView txt_help;
    @BindView(R.id.tv_set)
    TextView tv_set;
    @BindView(R.id.layout_order)
    LinearLayout layout_order;
    @BindView(R.id.tv_wait_pay)
    TextView tv_wait_pay;
    @BindView(R.id.tv_has_pay)
    TextView tv_has_pay;
    @BindView(R.id.tv_pay_done)
    TextView tv_pay_done;
    @BindView(R.id.tv_pay_after)
    TextView tv_pay_after;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    /**
     * Not a click entry; showUser only toggles its visibility from the stored is_agent value.
     */
    @BindView(R.id.layout_spokesman)
    LinearLayout layout_spokesman;//合伙人才有的入口
    @BindView(R.id.tv_account_detail)
    TextView tv_account_detail;
    @BindView(R.id.tv_red_package)
    TextView tv_red_package;
    @BindView(R.id.tv_credit)
    TextView tv_credit;
    @BindView(R.id.tv_share_order)
    TextView tv_share_order;//我的晒单
    @BindView(R.id.layout_lm_hhrzx)
    View layout_lm_hhrzx;//合伙人中心
    @BindView(R.id.txt_lm_hhrzx_share)
    ImageView txt_lm_hhrzx_share;
    @BindView(R.id.layout_baobiao)
    View layout_baobiao;//收益报表
    @BindView(R.id.layout_fans)
    View layout_fans;//我的粉丝
    @BindView(R.id.txt_fans)
    TextView txt_fans;
    @BindView(R.id.layout_share_order)
    View layout_share_order;//晒单广场
    @BindView(R.id.txt_share_order)
    TextView txt_share_order;
    @BindView(R.id.my_web_view)
    WebView web_view;

    /**
     * Holds the binding made in onCreateView; it must be unbound exactly once per view, since a
     * ButterKnife binding throws when cleared twice.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        // Binding must come before the listener loop below, which would otherwise meet null
        // fields; a bound id missing from the layout makes bind throw.
        unbinder = ButterKnife.bind(this, view);

        // Each view here is routed to onClick; a view left out of this array never reacts, even if
        // onClick has a case for its id.
        View[] entries = {iv_set, tv_set, iv_msg, iv_head, layout_login_status, layout_rebate,
                layout_order, tv_wait_pay, tv_has_pay, tv_pay_done, tv_pay_after,
                tv_account_detail, tv_red_package, tv_credit, tv_share_order,
                layout_lm_hhrzx, layout_baobiao, layout_fans, layout_share_order,
                txt_myCart, txt_myTaobaoLogin, txt_help};
        for (View entry : entries) {
            entry.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first display and every return from another activity, for example coming back
        // from LoginActivity or EditInfoActivity.
        refresh();
    }

    /**
     * MainActivity switches tabs by hide/show, which does not resume the fragment, so showing the
     * tab again refreshes as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null and getView returns null, which the callback in
        // refresh checks before it calls showUser.
        unbinder.unbind();
    }

    /**
     * Shows the stored session at once, then asks for the user info and shows it again once
     * SaveLoginInfo has stored the answer; a failed request leaves the stored values.
     */
    private void refresh() {
        // Painting first shows the stored values at once, and gives a logged-out user the login
        // prompt even though no request follows.
        showUser();
        String uid = SpUtils.getString(App.getApp(), "uid");
        String token = SpUtils.getString(App.getApp(), "token");
        // A request needs the login flag plus a stored uid and token; for example, a set flag with
        // an empty token keeps only what showUser just painted.
        if (!isLogin() || TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return;
        }
        UserManager.getManager().getUserInfo(uid, token, new CirclesHttpCallBack<UserInfoBean.User>() {
            @Override
            public void onSuccess(UserInfoBean.User user, String info) {
                // Saved before showUser runs, because showUser reads only stored values and would
                // otherwise repaint the old ones.
                SaveLoginInfo.save(App.getApp(), user);
                // The view may be gone by the time the answer arrives.
                if (getView() != null) {
                    showUser();
                }
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
    }

    private boolean isLogin() {
        // The login state is only this stored boolean; refresh checks uid and token separately.
        return SpUtils.getBoolean(App.getApp(), "flag_1");
    }

    private void showUser() {
        if (isLogin()) {
            // Name, level and avatar come from the stored keys nickname, groupname and avatar.
            user_name.setText(SpUtils.getString(App.getApp(), "nickname"));
            String level = SpUtils.getString(App.getApp(), "groupname");
            user_level.setText(level);
            // An empty or null group name hides the level line rather than showing a blank one.
            user_level.setVisibility(TextUtils.isEmpty(level) ? View.GONE : View.VISIBLE);
            // Glide loads the stored avatar into the round image and falls back to the default
            // head image if loading fails.
            Glide.with(this)
                    .load(SpUtils.getString(App.getApp(), "avatar"))
                    .error(R.drawable.img_head_default)
                    .into(iv_head);
            // Each balance goes through amount, so a key with nothing stored shows "0", the same
            // as the logged-out branch.
            tv_rebate_money.setText(amount("money"));
            tv_my_credit_num.setText(amount("score"));
            tv_total_get_num.setText(amount("income"));
            tv_wait_rebate_num.setText(amount("dai_fanli"));
            // Reports and fans belong to partners only.
            layout_spokesman.setVisibility("1".equals(SpUtils.getString(App.getApp(), "is_agent"))
                    ? View.VISIBLE : View.GONE);
        } else {
            // Every view is reset here because the same views stay on screen across a logout;
            // otherwise the previous user's name, balances and partner block would remain.
            user_name.setText("登录/注册");
            user_level.setText("登录后查看返利");
            user_level.setVisibility(View.VISIBLE);
            iv_head.setImageResource(R.drawable.img_head_default);
            tv_rebate_money.setText("0");
            tv_my_credit_num.setText("0");
            tv_total_get_num.setText("0");
            tv_wait_rebate_num.setText("0");
            layout_spokesman.setVisibility(View.GONE);
        }
    }

    /**
     * A stored value, or "0" when nothing is stored under the key.
     */
    private String amount(String key) {
        String value = SpUtils.getString(App.getApp(), key);
        // For example, a stored "12.5" gives "12.5", while null or "" gives "0", so a balance is
        // never blank.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    @Override
    public void onClick(View v) {
        // This first switch holds the entries open without login. Each case returns, so the login
        // check below never applies to them, and any other id falls through to it.
        switch (v.getId()) {
            case R.id.iv_set:
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                return;
            case R.id.txt_help: {
                Intent intent = new Intent(getActivity(), HttpActivity.class);
                // The help address comes from the launch response held by UserManager and is
                // passed to HttpActivity with a fixed title.
                intent.putExtra("url", UserManager.getManager().getLaunchResponse().getHelp_url());
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
                return;
            }
            case R.id.txt_myCart:
                showTaobaoCart();
                return;
            case R.id.txt_myTaobaoLogin:
                taobaoLogin();
                return;
            case R.id.layout_share_order:
                startActivity(new Intent(getActivity(), ShowOrderActivity.class));
                return;
        }

        // Every other entry shows the user's own data, so a logged-out user is sent to log in.
        if (!isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Only ids of a logged-in user reach here; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.layout_login_status:
                startActivity(new Intent(getActivity(), EditInfoActivity.class));
                break;
            case R.id.iv_msg:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.layout_rebate:
                startActivity(new Intent(getActivity(), AvaiableRebateActivity.class));
                break;
            // The four status entries open MyOrderActivity on its tab of the same position:
            // 全部订单, 已付款, 已完成, 退款.
            case R.id.layout_order:
            case R.id.tv_wait_pay:
                openOrders(0);
                break;
            case R.id.tv_has_pay:
                openOrders(1);
                break;
            case R.id.tv_pay_done:
                openOrders(2);
                break;
            case R.id.tv_pay_after:
                openOrders(3);
                break;
            case R.id.tv_account_detail:
                startActivity(new Intent(getActivity(), AccountDetailActivity.class));
                break;
            case R.id.tv_red_package:
                startActivity(new Intent(getActivity(), RedPacketActivity.class));
                break;
            case R.id.tv_credit:
                startActivity(new Intent(getActivity(), ExchangeCreditActivity.class));
                break;
            case R.id.tv_share_order:
                startActivity(new Intent(getActivity(), ShareCenterActivity.class));
                break;
            case R.id.layout_lm_hhrzx:
                // Partners go to the partner centre, everyone else to the application.
                ActivityGoto.getInstance().onNeedMoney(getActivity());
                break;
            case R.id.layout_baobiao:
                startActivity(new Intent(getActivity(), BaobiaoActivity.class));
                break;
            case R.id.layout_fans:
                startActivity(new Intent(getActivity(), FansListActivity.class));
                break;
        }
    }

    private void openOrders(int num) {
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        // MyOrderActivity receives the tab index under "num", 0 to 3 as chosen in onClick.
        intent.putExtra("num", num);
        startActivity(intent);
    }

    /**
     * Opens the Taobao cart with the same taoke parameters TaobaoUtil uses for goods.
     */
    private void showTaobaoCart() {
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcBasePage page = new AlibcMyCartsPage();
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams();
        // The adzone id, pid and taoke app key are read again on each open: the first two from
        // UserManager, the key from the launch response.
        taokeParams.setAdzoneid(UserManager.getAdzoneid());
        taokeParams.setPid(UserManager.getPid());
        Map<String, String> taokeExParams = new HashMap<>();
        taokeExParams.put("taokeAppkey", UserManager.getManager().getLaunchResponse().getTk_appkey());
        taokeParams.extraParams = taokeExParams;
        AlibcTrade.show(getActivity(), page, showParams, taokeParams, exParams, new AlibcTradeCallback() {
            // Nothing happens on success; only a failure is reported, as a short toast.
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showShort(App.getApp(), "打开淘宝失败");
            }
        });
    }

    /**
     * Taobao sign-in through Baichuan; success marks the account as authorized, as MyOrderActivity
     * does.
     */
    private void taobaoLogin() {
        // Baichuan shows its own sign-in screen and reports the result through this callback.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                // Stores the authorization flag as true, then confirms with a toast.
                SpUtils.putBoolean(App.getApp(), "authorization", true);
                ToastUtils.showShort(App.getApp(), "授权成功");
            }

            @Override
            public void onFailure(int i, String s) {
                // A failure leaves the authorization flag as it was and only shows a toast.
                ToastUtils.showShort(App.getApp(), "登录失败");
            }
        });
    }
}
