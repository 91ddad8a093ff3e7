/*
 * Shows the user's withdrawable rebate balance in one of two modes, credit (jifenbao) or money,
 * and lets the user switch modes, start a withdrawal or open the account details. onCreate binds
 * the views, selects credit mode through initView and requests the balance from the server; the
 * response is cached in drawInfo and shared by both modes. showCredit and showMoney restyle the
 * tabs and relabel the rows, while showCreditNum and showMoneyNum fill the figures, so a mode
 * switch calls the styling method first and then the matching number method. isCredit records the
 * current mode and decides which withdrawal type tv_draw sends.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.UserDrawActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.DrawInfoResponse;
import com.valvavio.itaoke.utils.SpUtils;

public class AvaiableRebateActivity extends Activity {

    @BindView(R.id.tv_credit)
    TextView tv_credit;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_credit_des)
    TextView tv_credit_des;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_credit_draw)
    TextView tv_credit_draw;
    @BindView(R.id.tv_credit_draw_num)
    TextView tv_credit_draw_num;
    @BindView(R.id.tv_credit_can_draw)
    TextView tv_credit_can_draw;
    @BindView(R.id.tv_credit_can_draw_num)
    TextView tv_credit_can_draw_num;
    @BindView(R.id.tv_credit_wait)
    TextView tv_credit_wait;
    @BindView(R.id.tv_credit_wait_num)
    TextView tv_credit_wait_num;
    @BindView(R.id.tv_draw)
    TextView tv_draw;
    @BindView(R.id.tv_account_detail)
    TextView tv_account_detail;
    @BindView(R.id.tv_notes)
    TextView tv_notes;
    @BindView(R.id.tv_notes_num)
    TextView tv_notes_num;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;

    /**
     * true for credit mode, false for money mode; set by the tab handlers and again inside
     * showCredit and showMoney.
     */
    private boolean isCredit;
    /**
     * Last balance received from the server; starts as an empty DrawInfoResponse so the tab and
     * draw handlers have an object to read before the request returns, and stays that way if the
     * request fails.
     */
    private DrawInfoResponse drawInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avaiable_rebate);
        ButterKnife.bind(this);
        isCredit = true;
        drawInfo = new DrawInfoResponse();
        initView();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCredit = true;
                showCredit();
                // showCreditNum must run after showCredit because only it writes the credit notes
                // text over whatever showMoney left in tv_notes.
                showCreditNum(drawInfo);
            }
        });
        tv_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCredit = false;
                showMoney();
                showMoneyNum(drawInfo);
            }
        });

        tv_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AvaiableRebateActivity.this,UserDrawActivity.class);
                // The withdrawal screen gets type "0" with the money balance plus the unit 元 as
                // its hint in money mode, and type "1" with the jifenbao balance in credit mode.
                if(isCredit == false){
                    intent.putExtra("type","0");
                    intent.putExtra("hint",drawInfo.getMoney()+"元。");
                }else{
                    intent.putExtra("type","1");
                    intent.putExtra("hint",drawInfo.getJifenbao()+"集分宝。");
                }
                startActivity(intent);

            }
        });

        tv_account_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AvaiableRebateActivity.this,AccountDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    public void initView(){
        // Credit mode is styled first, so the labels are in place before initData's response fills
        // the numbers.
        showCredit();
        //从服务器获取这个显示的信息
       initData();
    }

    public void showCredit(){
        isCredit = true;
        tv_credit.setTextColor(Color.WHITE);
        tv_credit.setBackgroundResource(R.drawable.bg_button_red_left);
        tv_money.setTextColor(Color.RED);
        // Color 0 is fully transparent, clearing the background of the unselected money tab.
        tv_money.setBackgroundColor(0);
        tv_credit_des.setText(R.string.credit);
        tv_credit_draw.setText(R.string.credit_draw);
        tv_credit_can_draw.setText(R.string.credit_can_draw);
        tv_credit_wait.setText(R.string.credit_wait);


    }

    /**
     * Unlike showMoneyNum, this also replaces the cached drawInfo with its argument; a null
     * argument changes nothing. The notes line is the notice label, then the exchange proportion,
     * then the credit_notes string.
     */
    public void showCreditNum(DrawInfoResponse drawInfoResponse){
        if(drawInfoResponse != null){
            drawInfo = drawInfoResponse;
            tv_num.setText(drawInfoResponse.getJifenbao());
            tv_credit_draw_num.setText(drawInfoResponse.getIng_jifenbao());
            tv_credit_can_draw_num.setText(drawInfoResponse.getJifenbao());
            tv_credit_wait_num.setText(drawInfoResponse.getDai_jifenbao());
            tv_notes_num.setText(drawInfoResponse.getMin_jifenbao()+"集分宝。");
            String str = "注意：";
            String notes2 = drawInfoResponse.getJifenbao_duiproportion() + getResources().getString(R.string.credit_notes);
            str += notes2;
            tv_notes.setText(str);
        }
    }

    /**
     * Leaves tv_notes alone, since showMoney already set the fixed money notes; a null argument
     * changes nothing.
     */
    public void showMoneyNum(DrawInfoResponse drawInfoResponse){
        if(drawInfoResponse != null){
            tv_num.setText(drawInfoResponse.getMoney());
            tv_credit_draw_num.setText(drawInfoResponse.getIng_rmb());
            tv_credit_can_draw_num.setText(drawInfoResponse.getMoney());
            tv_credit_wait_num.setText(drawInfoResponse.getDai_rmb());
            tv_notes_num.setText(drawInfoResponse.getMin_rmb()+"元。");
        }
    }

    public void showMoney(){
        isCredit = false;
        tv_money.setTextColor(Color.WHITE);
        tv_money.setBackgroundResource(R.drawable.bg_button_red_right);
        tv_credit.setTextColor(Color.RED);
        tv_credit.setBackgroundColor(0);
        tv_credit_des.setText(R.string.money);
        tv_credit_draw.setText(R.string.money_draw);
        tv_credit_can_draw.setText(R.string.money_can_draw);
        tv_credit_wait.setText(R.string.money_wait);
        tv_notes.setText(R.string.money_notes);
    }

    public void initData(){
        // uid and token are the values saved in SpUtils and are sent with the balance request.
        String uid = SpUtils.getString(App.getApp(), "uid");
        String token = SpUtils.getString(App.getApp(), "token");
        UserManager.getManager().drawInfo(uid, token, new CirclesHttpCallBack<DrawInfoResponse>() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(DrawInfoResponse s, String msg) {
                drawInfo = s;
                // Only an exactly empty time string keeps the time row hidden; once shown, nothing
                // in this class hides it again.
                if(!"".equals(s.getTime())){
                    tv_time.setText(s.getTime());
                    layout_time.setVisibility(View.VISIBLE);
                }

                // The response fills the figures of whichever mode is selected when it arrives.
                if(isCredit){
                    showCreditNum(drawInfo);
                }else{
                    showMoneyNum(drawInfo);
                }
            }
        });
    }

}
