/*
 * Shows the partner center: the user's avatar and nickname from shared preferences, tappable rows
 * that open orders, fans, reports, promotion, help and membership screens, and counts fetched from
 * the server. onCreateView inflates and binds the layout. onActivityCreated reads uid and token,
 * looks up the views and attaches listeners. onStart then asks for the agent summary with that uid
 * and token and writes the counts into the looked-up views. Fields set in onActivityCreated are
 * read in onStart, which the fragment lifecycle calls later.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.AgenTrankActivity;
import com.valvavio.itaoke.ui.BaobiaoActivity;
import com.valvavio.itaoke.ui.FansListActivity;
import com.valvavio.itaoke.ui.GoodsShareActivity;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.ui.MyOrderActivity;
import com.valvavio.itaoke.ui.ShareManager;
import com.valvavio.itaoke.ui.SpreadActivity;
import com.valvavio.itaoke.ui.response.AgenIndexResponse;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

/**
 * Lint's fragment-construction check is turned off for this class.
 */
@SuppressLint("ValidFragment")
public class LianMenFragment extends Fragment {

    private Unbinder unbinder;
    private TextView mTxt_user_name;
    private ImageView mImg_user_icon;

    private LinearLayout mLayout_shouyibb;

    private TextView txt_one_key_up;//一键提升合伙人

    private ImageView mImg_pai;
    private TextView mTxt_pai;
    private LinearLayout mLayout_myfans;
    private LinearLayout mLayout_fansorders;
    private LinearLayout mLayout_promote;//推广赚钱
    private LinearLayout mLayout_myorders;//我的订单
    private ImageView img_back;

    private TextView mTxt_fans;
    private TextView mTxt_tg_orders;
    private TextView mTxt_fansorders;
    private TextView mTxt_myorders;
    private LinearLayout mLayout_member_sign1_r;//会员体系-会员协议
    private LinearLayout mLayout_help;
    private LaunchResponse launchResponse;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_lian_men, null);
        ButterKnife.bind(this, view);
        // The Unbinder from this call is the one kept, and onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view hierarchy is gone, after the superclass
        // has handled view destruction.
        unbinder.unbind();
    }

    /**
     * Read from shared preferences in onActivityCreated and sent with the summary request in
     * onStart.
     */
    private String uid;
    private String token;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uid = SpUtils.getString(getActivity(), "uid");
        token = SpUtils.getString(getActivity(), "token");
        // bindViews must run before init, because init dereferences the fields that bindViews
        // fills.
        launchResponse = new UserManager().getLaunchResponse();
        bindViews();
        init();//初始化数据
    }

    private void bindViews() {
        // These views are looked up in the host activity's hierarchy, not in the view returned by
        // onCreateView, except those whose ids MainActivity's other tabs share (left_img,
        // txt_fans, center_text), which come from this fragment's own view. A missing id gives a
        // null field, and init then throws when it sets a listener on it.
        txt_one_key_up = (TextView) getActivity().findViewById(R.id.txt_one_key_up);

        img_back = (ImageView) getView().findViewById(R.id.left_img);
        mImg_user_icon = (ImageView) getActivity().findViewById(R.id.img_user_icon);
        mTxt_user_name = (TextView) getActivity().findViewById(R.id.txt_user_name);

        mImg_pai = (ImageView) getActivity().findViewById(R.id.img_pai);
        mTxt_pai = (TextView) getActivity().findViewById(R.id.txt_pai);


        //账户总览
        mLayout_shouyibb = (LinearLayout) getActivity().findViewById(R.id.layout_shouyibb);
        mLayout_myfans = (LinearLayout) getActivity().findViewById(R.id.layout_myfans);
        mTxt_fans = (TextView) getView().findViewById(R.id.txt_fans);
        mLayout_promote = (LinearLayout) getActivity().findViewById(R.id.layout_promote);
        mLayout_myorders = (LinearLayout) getActivity().findViewById(R.id.layout_myorders);
        mTxt_myorders = (TextView) getActivity().findViewById(R.id.txt_myorders);
        mLayout_fansorders = (LinearLayout) getActivity().findViewById(R.id.layout_fansorders);
        mTxt_fansorders = (TextView) getActivity().findViewById(R.id.txt_fansorders);
        mTxt_tg_orders = (TextView) getActivity().findViewById(R.id.txt_tg_orders);
        mLayout_member_sign1_r = (LinearLayout) getActivity().findViewById(R.id.layout_member_sign1_r);//会员体系-会员协议
        mLayout_help = (LinearLayout) getActivity().findViewById(R.id.layout_help);
    }

    private void init() {
        String avatar = SpUtils.getString(App.getApp(),"avatar");
        ((TextView)getView().findViewById(R.id.center_text)).setText("合伙人中心");
        String nickname = SpUtils.getString(App.getApp(),"nickname");
        // The avatar is loaded as a bitmap, and head_icon is shown if the load fails, for example
        // when no avatar was stored.
        Glide.with(this).load(avatar).asBitmap().error(R.drawable.head_icon).into(mImg_user_icon);
        mTxt_user_name.setText(nickname);

        txt_one_key_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upgrading is not done in the app; the tap only shows a long toast.
                ToastUtils.showLong(getActivity(), "请咨询您的推荐好友，或咨询官方客服！");
            }
        });

        mLayout_shouyibb.setOnClickListener(new View.OnClickListener() {//账户总览-会员收益报表
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BaobiaoActivity.class);
                startActivity(intent);
            }
        });

        mLayout_help.setOnClickListener(new View.OnClickListener() {//帮助中心
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HttpActivity.class);
                // The help URL is read from the shared UserManager at tap time, not from the
                // launchResponse captured in onActivityCreated.
                intent.putExtra("url", UserManager.getManager().getLaunchResponse().getHelp_url());
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
            }
        });

        mLayout_myorders.setOnClickListener(new View.OnClickListener() {//账户总览-我的订单
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                //没有筛选条件

                intent.putExtra("num", 2);
                startActivity(intent);
            }
        });

        mLayout_fansorders.setOnClickListener(new View.OnClickListener() {//账户总览-粉丝的订单
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                //筛选条件
                intent.putExtra("num", 2);
                // Same num as own orders; only the isFans flag set to true tells MyOrderActivity
                // to show fans' orders.
                intent.putExtra("isFans", true);
                startActivity(intent);
            }
        });

        mLayout_myfans.setOnClickListener(new View.OnClickListener() {//我的粉丝
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FansListActivity.class);
                startActivity(intent);
            }
        });

        mLayout_promote.setOnClickListener(new View.OnClickListener() {//推广赚钱
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpreadActivity.class);
                startActivity(intent);
            }
        });

        // This row is found in the fragment's own view at click-wiring time and is not kept in a
        // field.
        getView().findViewById(R.id.layout_tg_spread).setOnClickListener(new View.OnClickListener() {//推广商品
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GoodsShareActivity.class));
            }
        });

        mLayout_member_sign1_r.setOnClickListener(new View.OnClickListener() {//会员体系-会员协议
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AgenTrankActivity.class);
                startActivity(intent);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private AgenIndexResponse agenIndexResponse = new AgenIndexResponse();

    @Override
    public void onStart() {
        super.onStart();
        // The request is sent on every onStart, so the counts refresh each time the fragment
        // becomes visible again.
        ShareManager.getManager().agentIndex(uid, token, new CirclesHttpCallBack<AgenIndexResponse>() {
            @Override
            public void onSuccess(AgenIndexResponse agenIndexResponse, String desc) {
                // The callback parameter shadows the field of the same name; only the fresh
                // response is shown here.
                if (agenIndexResponse != null) {
                    // Any exception while filling the views is printed and swallowed, so the
                    // remaining text setters in the block are skipped.
                    try {
                        // Counts get a unit suffix by string concatenation, so a count of 12 shows
                        // as "12人" and an order count of 3 shows as "3个".
                        mTxt_fans.setText(agenIndexResponse.getFensi_count() + "人");
                        mTxt_myorders.setText(agenIndexResponse.getSelf_order() + "个");
                        mTxt_fansorders.setText(agenIndexResponse.getFans_order() + "个");
                        mTxt_pai.setText(agenIndexResponse.getAgent_group());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(String code, String message) {
            }
        });
    }

}
