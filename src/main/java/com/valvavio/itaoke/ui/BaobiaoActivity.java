/*
 * Shows the user's earnings report: monthly estimated and settled totals, per-day rebate figures
 * by source with a today/yesterday toggle, and cumulative rebates. onCreate looks up the views
 * with bindViews, then init wires the toggle and requests the report. The response is kept in
 * baobiaoResponse so checkDay can switch between today's and yesterday's numbers without another
 * request. setMoney formats every currency value with a smaller yen sign and decimal part, and
 * sp2px turns the two toggle font sizes into pixels.
 */
package com.valvavio.itaoke.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.request.BaobiaoRequest;
import com.valvavio.itaoke.ui.response.BaobiaoResponse;
import com.valvavio.itaoke.utils.SpUtils;

import java.text.DecimalFormat;

public class BaobiaoActivity extends AppCompatActivity {
    View left_img;
    TextView center_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobiao);
        bindViews();
        init();
    }
    private TextView mTxt_today,mTxt_yesterday;//今日,昨日
    private TextView mBen_yue_jieyugu;//本月截至余估（元）
    private TextView mShang_yue_yugu;//上月预估（元）
    private TextView mBen_yue_jiesuan;//本月结算（元）
    private TextView mShang_yue_jiesuan;//上月结算（元）
    private TextView mTxt_yugu;//今日、昨日预估（元）
    private TextView mZigou_fanli;//自购返利
    private TextView mFans_fanli;//粉丝返利
    private TextView mShare_fanli;//分享返利
    private TextView mLiji_zigou_fanli;//累计自购返利
    private TextView mLiji_fans_fanli;//累计粉丝返利
    private TextView mLiji_share_fanli;//累计分享返利

    /**
     * Toggle text sizes in sp, fontSize1 for the selected day label and fontSize2 for the other;
     * converted with sp2px before use.
     */
    int fontSize1 = 14;
    int fontSize2 = 12;

    private void bindViews(){
        left_img = findViewById(R.id.left_img);
        center_text = (TextView) findViewById(R.id.center_text);

         /*
        * 本月截至余估（元）
        * 上月预估（元）
        * 本月结算（元）
        * 上月结算（元）
        * */
        mBen_yue_jieyugu = (TextView) findViewById(R.id.ben_yue_jieyugu);
        mShang_yue_yugu = (TextView) findViewById(R.id.shang_yue_yugu);
        mBen_yue_jiesuan = (TextView) findViewById(R.id.ben_yue_jiesuan);
        mShang_yue_jiesuan = (TextView) findViewById(R.id.shang_yue_jiesuan);
        mTxt_today = (TextView) findViewById(R.id.txt_today);//今日
        mTxt_yesterday = (TextView) findViewById(R.id.txt_yesterday);//昨日
        mTxt_yugu = (TextView) findViewById(R.id.txt_yugu);//今日、昨日预估（元）
        mZigou_fanli = (TextView) findViewById(R.id.zigou_fanli);//自购返利
        mFans_fanli = (TextView) findViewById(R.id.fans_fanli);//粉丝返利
        mShare_fanli = (TextView) findViewById(R.id.share_fanli);//分享返利
        mLiji_zigou_fanli = (TextView) findViewById(R.id.liji_zigou_fanli);//累计自购返利
        mLiji_fans_fanli = (TextView) findViewById(R.id.liji_fans_fanli);//累计粉丝返利
        mLiji_share_fanli = (TextView) findViewById(R.id.liji_share_fanli);//累计分享返利
    }

    private void init(){
        left_img.setVisibility(View.VISIBLE);
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        center_text.setText("收益报表");
        // Called before the report arrives, so baobiaoResponse is still null and the day total
        // shows ¥0.00 until a later checkDay.
        checkDay(true);
        mTxt_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDay(true);
            }
        });
        mTxt_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDay(false);
            }
        });

        String uid = SpUtils.getString(App.getApp(), "uid");
        String token = SpUtils.getString(App.getApp(), "token");
        HttpUtil.call(new BaobiaoRequest(uid, token), new CirclesHttpCallBack<BaobiaoResponse>() {

            @Override
            public void onFail(String code, String message) {
                Log.d("AAA", message);
            }

            // Caches the response and fills the monthly figures (the expected *_amout in the
            // 预估 views, the settled *_yamout in the 结算 views) and today's breakdown and total
            // through checkDay. The cumulative totals below are plain text with 元 appended, not
            // formatted through setMoney.
            @Override
            public void onSuccess(BaobiaoResponse s, String msg) {
                baobiaoResponse = s;
                checkDay(true);
                setMoney(s.getPresent_month_amout(),mBen_yue_jieyugu);
                setMoney(s.getLast_month_amout(),mShang_yue_yugu);
                setMoney(s.getPresent_month_yamout(),mBen_yue_jiesuan);
                setMoney(s.getLast_month_yamout(),mShang_yue_jiesuan);
                setMoney(s.getToday_selfamount(),mZigou_fanli);
                setMoney(s.getToday_fansamount(),mFans_fanli);
                setMoney(s.getToday_shareamount(),mShare_fanli);
                /*累计自购返利*/
                mLiji_zigou_fanli.setText(s.getSelfamount() + "元");
                /*累计粉丝返利*/
                mLiji_fans_fanli.setText(s.getFansamout() + "元");
                /*累计分享返利*/
                mLiji_share_fanli.setText(s.getShareamount() + "元");
            }
        });
    }
    /**
     * null until the report request succeeds; checkDay skips the breakdown and leaves the total at
     * 0 while it is null.
     */
    BaobiaoResponse baobiaoResponse;

    /**
     * Selects today or yesterday: fills the three rebate fields from the cached report, sums them
     * into the estimate, then enlarges and reddens the chosen label and resets the other.
     */
    private void checkDay(boolean isToday){
        TextView checked = mTxt_today;
        TextView noCheck = mTxt_yesterday;
        float yugu = 0;
        if(isToday){
            checked = mTxt_today;
            noCheck = mTxt_yesterday;
            if(null != baobiaoResponse){
                setMoney(baobiaoResponse.getToday_selfamount(),mZigou_fanli);
                setMoney(baobiaoResponse.getToday_fansamount(),mFans_fanli);
                setMoney(baobiaoResponse.getToday_shareamount(),mShare_fanli);
                // Amounts arrive as strings and are parsed as floats, so each must be numeric;
                // "1.20", "3.05" and "0.50" add to 4.75, shown as ¥4.75.
                yugu = Float.parseFloat(baobiaoResponse.getToday_selfamount())
                        + Float.parseFloat(baobiaoResponse.getToday_fansamount())
                        + Float.parseFloat(baobiaoResponse.getToday_shareamount());
            }
        }else{
            checked = mTxt_yesterday;
            noCheck = mTxt_today;
            if(null != baobiaoResponse){
                setMoney(baobiaoResponse.getYesterday_selfamount(),mZigou_fanli);
                setMoney(baobiaoResponse.getYesterday_fansamount(),mFans_fanli);
                setMoney(baobiaoResponse.getYesterday_shareamount(),mShare_fanli);
                yugu = Float.parseFloat(baobiaoResponse.getYesterday_selfamount())
                        + Float.parseFloat(baobiaoResponse.getYesterday_fansamount())
                        + Float.parseFloat(baobiaoResponse.getYesterday_shareamount());
            }
        }
        // The "0.00" pattern always yields two decimals, which setMoney relies on when shrinking
        // the decimal part; with no report the total is 0 and shows as 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        setMoney(decimalFormat.format(yugu),mTxt_yugu);
        // Sizes are given in pixels because sp2px has already applied the scaled density.
        checked.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2px(fontSize1));
        checked.setTextColor(Color.RED);
        noCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2px(fontSize2));
        noCheck.setTextColor(Color.BLACK);
    }

    /**
     * Prepends the yen sign, shrinks the last three characters to 80% and the sign to 90%; for
     * "12.50" the text "¥12.50" has ".50" smaller. It expects a two-decimal value, and with fewer
     * than two characters the span start goes negative and setSpan throws.
     */
    private void setMoney(String money,TextView textView){
        SpannableString str = new SpannableString("¥" + money);
        str.setSpan(new RelativeSizeSpan(0.8f), str.length() - 3, str.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(0.9f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(str);
    }

    /**
     * 根据手机的分辨率从 sp 的单位转成为 px(像素)
     */
    public int sp2px(float spValue) {
        // scaledDensity includes the user's font scale; adding 0.5 before truncating rounds to
        // nearest, so 14sp at a scaled density of 2.75 gives 38.5 + 0.5 = 39 px.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
