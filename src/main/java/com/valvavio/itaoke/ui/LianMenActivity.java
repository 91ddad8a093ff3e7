/*
 * Partner centre screen: shows the user's avatar, nickname and partner statistics, and sends each
 * tile to its own screen. onCreate binds the one annotated field, reads uid and token from SpUtils
 * and the launch settings from UserManager, then finds the other views with findViewById. Only
 * after that do init and initView attach listeners, so this order has to hold. The statistics are
 * fetched again in every onResume, so returning from a sub-screen shows fresh counts.
 */
package com.valvavio.itaoke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.response.AgenIndexResponse;
import com.valvavio.itaoke.user.PaymentActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

/**
 * 合伙人
 */

public class LianMenActivity extends AppCompatActivity {

    /**
     * Views found by hand in bindViews. They stay null until it runs, and init dereferences them.
     */
    private LinearLayout mLayout_shouyibb, mLayout_myfans, mLayout_promote, mLayout_member_sign1_r,
            mLayout_myorders, mLayout_fansorders, mLayout_help;
    private ImageView mImg_user_icon, img_back,mImg_pai;
    private TextView mTxt_user_name, mTxt_fans, mTxt_fansorders, mTxt_tg_orders, mTxt_myorders,mTxt_pai;
    private String token;
    private String uid;
    private TextView txt_one_key_up;
    /**
     * Launch settings read once in onCreate. The upgrade button checks their payment switches on
     * every click.
     */
    private LaunchResponse launchResponse;
    private AgenIndexResponse agenIndexResponse =new AgenIndexResponse();
    @BindView(R.id.layout_tg_spread)
    LinearLayout layout_tg_spread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_men);
        ButterKnife.bind(this);
        // uid and token are read once here and reused by every onResume request, so a change made
        // while this screen is alive is not picked up.
        uid = SpUtils.getString(this, "uid");
        token = SpUtils.getString(this, "token");
        launchResponse = new UserManager().getLaunchResponse();
        bindViews();
        init();
        initView();

    }

    /**
     * Each cast assumes the view at that id has this type; a mismatch throws ClassCastException
     * here.
     */
    private void bindViews() {
        txt_one_key_up = (TextView) findViewById(R.id.txt_one_key_up);
        img_back = (ImageView) findViewById(R.id.left_img);
        mImg_user_icon = (ImageView) findViewById(R.id.img_user_icon);
        mTxt_user_name = (TextView) findViewById(R.id.txt_user_name);
        mImg_pai = (ImageView) findViewById(R.id.img_pai);
        mTxt_pai = (TextView) findViewById(R.id.txt_pai);
        mLayout_shouyibb = (LinearLayout) findViewById(R.id.layout_shouyibb);
        mLayout_myfans = (LinearLayout) findViewById(R.id.layout_myfans);
        mTxt_fans = (TextView) findViewById(R.id.txt_fans);
        mLayout_promote = (LinearLayout) findViewById(R.id.layout_promote);
        mLayout_myorders = (LinearLayout) findViewById(R.id.layout_myorders);
        mTxt_myorders = (TextView) findViewById(R.id.txt_myorders);
        mLayout_fansorders = (LinearLayout) findViewById(R.id.layout_fansorders);
        mTxt_fansorders = (TextView) findViewById(R.id.txt_fansorders);
        mTxt_tg_orders = (TextView) findViewById(R.id.txt_tg_orders);
        mLayout_member_sign1_r = (LinearLayout) findViewById(R.id.layout_member_sign1_r);
        mLayout_help = (LinearLayout) findViewById(R.id.layout_help);
    }

    private void init() {
        String avatar = SpUtils.getString(App.getApp(), "avatar");
        TextView center_text = (TextView) findViewById(R.id.center_text);
        center_text.setText("合伙人中心");
        String nickname = SpUtils.getString(App.getApp(), "nickname");
        // asBitmap loads the avatar as a still image, and head_icon is shown instead if the load
        // fails.
        Glide.with(this)
                .load(avatar)
                .asBitmap()
                .error(R.drawable.head_icon)//错误的占位图
                .into(mImg_user_icon);

        mTxt_user_name.setText(nickname);
        //一键升级
        txt_one_key_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否开通微信或支付宝支付
                if (launchResponse.getWxpay_open().equals("0")&&launchResponse.getAlipay_open().equals("0")) {
                    ToastUtils.showLong(LianMenActivity.this, "请点击帮助中心,联系客服进行升级");
                } else {
                    startActivity(new Intent(LianMenActivity.this, PaymentActivity.class));
                }
            }
        });
        mLayout_shouyibb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LianMenActivity.this, BaobiaoActivity.class);
                startActivity(intent);
            }
        });
        mLayout_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LianMenActivity.this, HttpActivity.class);
                // The help page URL comes from the launch settings held by
                // UserManager.getManager(), and HttpActivity opens it under a fixed title.
                intent.putExtra("url", UserManager.getManager().getLaunchResponse().getHelp_url());
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
            }
        });
        mLayout_myorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LianMenActivity.this, MyOrderActivity.class);
                intent.putExtra("num", 0);
                startActivity(intent);
            }
        });
        mLayout_fansorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as the own-orders tile with num 0; the only difference is
                // the isFans extra set to true.
                Intent intent = new Intent(LianMenActivity.this, MyOrderActivity.class);
                intent.putExtra("num", 0);
                intent.putExtra("isFans", true);
                startActivity(intent);
            }
        });
        mLayout_myfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LianMenActivity.this, FansListActivity.class);
                startActivity(intent);
            }
        });
        mLayout_promote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LianMenActivity.this, PosterActivity.class);
                startActivity(intent);
            }
        });
        mLayout_member_sign1_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LianMenActivity.this, AgenTrankActivity.class);
                startActivity(intent);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //合伙人信息
        ShareManager.getManager().agentIndex(uid, token, new CirclesHttpCallBack<AgenIndexResponse>() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(AgenIndexResponse agenIndexResponse, String string) {
                if (agenIndexResponse != null) {

                    try {
                        // Counts are shown with a unit suffix; for example, a fans count of 12
                        // becomes "12人".
                        mTxt_fans.setText(agenIndexResponse.getFensi_count() + "人");
                        mTxt_myorders.setText(agenIndexResponse.getSelf_order() + "个");
                        mTxt_fansorders.setText(agenIndexResponse.getFans_order() + "个");
                        mTxt_pai.setText(agenIndexResponse.getAgent_group());
                        // Level "3" hides the upgrade button, and any other value, null included,
                        // shows it. Writing "3".equals avoids dereferencing a null level.
                        if ("3".equals(agenIndexResponse.getLevel())) {
                            txt_one_key_up.setVisibility(View.GONE);
                        } else {
                            txt_one_key_up.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Has to run after ButterKnife.bind, because layout_tg_spread is filled by that call. The tile
     * opens GoodsShareActivity.
     */
    public void initView(){
        layout_tg_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent().setClass(LianMenActivity.this,GoodsShareActivity.class));
            }
        });

    }

}
