/*
 * Shows one points-mall item and starts its redemption. initView reads scoreId and isvirtual from
 * the launching Intent. onResume fetches the item by that id, fills the views and keeps its points
 * cost in score for the confirmation text. Pressing the submit view branches on isvirtual: "1"
 * redeems in place through a confirmation dialog that collects a phone number and sends
 * ScoreSaveOrderRequest. Any other value opens ScoreExchangeActivity with the same id.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.DialogBase;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.ScoreDetailsBean;
import com.valvavio.itaoke.ui.request.ScoreDetailsRequest;
import com.valvavio.itaoke.ui.request.ScoreSaveOrderRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

/**
 * 积分商城 ——> 兑换详情界面
 */
public class ScoreDetailsActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_score_details_pic)
    ImageView iv_score_details_pic;
    @BindView(R.id.tv_score_details_jifen)
    TextView tv_score_details_jifen;
    @BindView(R.id.tv_score_details_kucun)
    TextView tv_score_details_kucun;
    @BindView(R.id.tv_score_details_price)
    TextView tv_score_details_price;
    @BindView(R.id.tv_score_details_time)
    TextView tv_score_details_time;
    @BindView(R.id.tv_score_details_title)
    TextView tv_score_details_title;
    @BindView(R.id.tv_score_details_sub)
    TextView tv_score_details_sub;
    /**
     * Taken from the "scoreId" extra and used for the details request, the redeem request and the
     * exchange screen.
     */
    String id;
    /** 是否是虚拟商品，"1" 表示是 */
    String isvirtual = "";

    /**
     * Empty until the details load; pressing submit before that puts an empty value into the
     * dialog text.
     */
    private String score = "";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_score_details);
        ButterKnife.bind(this);
        initView();

    }

    void initView() {
        tv_title.setText("兑换详情");
        iv_back.setOnClickListener(this);
        Intent intent = getIntent();
        // Set here in onCreate, which always runs before onResume uses id for the request.
        id = intent.getStringExtra("scoreId");
        // Overwrites the "" default; this is null when the extra is absent, and that value falls
        // to the non-virtual branch.
        isvirtual = intent.getStringExtra("isvirtual");

        tv_score_details_sub.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the details and stock are fetched again after returning from
        // another screen.
        HttpUtil.call( new ScoreDetailsRequest(id), new CirclesHttpCallBack<ScoreDetailsBean>() {
            @Override
            public void onFail(String errorCode, String message) {
                ToastUtils.makeLongText( message ,ScoreDetailsActivity.this);
            }

            @Override
            public void onSuccess(ScoreDetailsBean scoreDetailsName, String message) {
                // The screen may be closed by the time the answer arrives.
                if (isFinishing()) {
                    return;
                }
                tv_score_details_title.setText(scoreDetailsName.getTitle());
                tv_score_details_jifen.setText(scoreDetailsName.getScore());
                tv_score_details_kucun.setText(scoreDetailsName.getStock());
                // Kept so the confirmation dialog can show how many points will be deducted.
                score = scoreDetailsName.getScore();
                tv_score_details_price.setText("￥"+scoreDetailsName.getPrice());
                // Time is shown as "start-end", joined from the two server fields.
                tv_score_details_time.setText("活动时间：" + scoreDetailsName.getStart_time() + "-" + scoreDetailsName.getEnd_time());

                Glide.with(ScoreDetailsActivity.this).load(scoreDetailsName.getImg())
                        .into(iv_score_details_pic);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // 立即兑换
            case R.id.tv_score_details_sub :
                // 如果是虚拟商品
                if ("1".equals(isvirtual)) {
                    // The message is HTML text with score inserted. The close listener receives
                    // the confirm flag and the dialog's phone EditText.
                    final DialogBase dialogBase = new DialogBase(ScoreDetailsActivity.this, R.style.dialog, "亲，兑换将扣除 <font color='#FE3F00'>" + score + " 积分" , new DialogBase.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm, EditText contactPhone) {
                            if (confirm) {
                                // 兑换虚拟商品
                                HttpUtil.call(new ScoreSaveOrderRequest(id, SpUtils.getString(ScoreDetailsActivity.this,"uid"), "1", "", SpUtils.getString(ScoreDetailsActivity.this, "token"), contactPhone.getText().toString()), new CirclesHttpCallBack() {
                                    @Override
                                    public void onSuccess(Object o, String s) {

                                        final DialogBase dialogBase = new DialogBase(ScoreDetailsActivity.this,R.style.dialog,"恭喜您，兑换成功！");
                                        dialogBase.setCanceledOnTouchOutside(true);
                                        dialogBase.show();
                                        dialogBase.iv_dialog_success(false);

                                    }

                                    @Override
                                    public void onFail(String errCode, String errMsg) {
                                        // Only error code "1023" shows errMsg in a dialog; other
                                        // error codes show it as a toast.
                                        if ("1023".equals(errCode)) {
                                            final DialogBase mDialogBase = new DialogBase(ScoreDetailsActivity.this, R.style.dialog, errMsg, new DialogBase.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm, EditText text) {
                                                }
                                            });
                                            mDialogBase.show();
                                            mDialogBase.cancelTxt(false);
                                            return;
                                        }
                                        ToastUtils.makeLongText(errMsg, ScoreDetailsActivity.this);
                                    }
                                });
                            }
                        }
                    });
                    dialogBase.show();
                    dialogBase.VISIBLE_ET(true);
                } else {
                    // Only scoreId is passed on; the next screen has to load its own data from it.
                    startActivity(new Intent().setClass(ScoreDetailsActivity.this, ScoreExchangeActivity.class).putExtra("scoreId", id));
                }
                break;
            default:
                break;
        }

    }
}
