/*
 * Shows a waiting screen with three animated circles while it polls the server for the stored
 * user's authorization status. When polling ends it shows success, timeout or error and returns
 * the outcome to the caller. onCreate binds the views, initView starts the circle animations, and
 * initData starts an 8000 ms one-shot timer and sends the first request. Each successful reply in
 * queryData either ends the wait or sends the next request, and the timer's flag decides which
 * non-success replies are final; a failed request ends the wait with the error. Both clickable
 * views finish the activity with RESULT_OK and the latest authStatus in the "authStatus" extra.
 */
package com.valvavio.itaoke.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.TboauthCheckBean;
import com.valvavio.itaoke.ui.request.TaobaoAuthorizationRequest;
import com.valvavio.itaoke.utils.JsonUtil;
import com.valvavio.itaoke.utils.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TaobaoAuthorizaActivity extends AppCompatActivity{

    @BindView(R.id.web_view_back)
    ImageView webViewBack;
    @BindView(R.id.title_bar_root)
    TextView titleBarRoot;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.iv_authorization)
    ImageView ivAuthorization;
    @BindView(R.id.rl_authorizing)
    RelativeLayout rlAuthorizing;
    @BindView(R.id.tv_authorization)
    TextView tvAuthorization;
    @BindView(R.id.tv_authorization_fail)
    TextView tvAuthorizationFail;
    @BindView(R.id.btn_operation)
    TextView btnOperation;
    @BindView(R.id.first_circle)
    ImageView firstCircle;
    @BindView(R.id.second_circle)
    ImageView secondCircle;
    @BindView(R.id.third_circle)
    ImageView thirdCircle;

    /**
     * initView assigns all three sets in onCreate, before queryData or onDestroy can call endAnim
     * on them.
     */
    private AnimatorSet firstAnimSet,secondAnimSet,thirdAnimSet;//三个圈圈的动画Set

    private TaobaoAuthorizationRequest taobaoAuthorizationRequest;
    private TboauthCheckBean tboauthCheckBean;

    private String uid;
    /**
     * Set to true from the timer's own thread after 8000 ms, or in onDestroy; until then any reply
     * other than status 1 just triggers another query.
     */
    private volatile boolean isTimeOut = false;

    private Timer timer;

    /**
     * Only the ending branches of queryData change this value, and both click handlers return it,
     * so leaving before any final result reports 0.
     */
    private int authStatus = 0;     //0为正在授权或者超时 1为授权成功 2为异常

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_authoriza);
        // Binding must happen before initView, which sets the bound circle views as animation
        // targets.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    // 开启动画
    public void initView(){
        // Each circle gets its own animator resource, and setTarget comes before start so that set
        // animates that circle.
        firstAnimSet = (AnimatorSet)AnimatorInflater.loadAnimator(this,R.animator.first_animation);
        firstAnimSet.setTarget(firstCircle);
        firstAnimSet.start();

        secondAnimSet = (AnimatorSet)AnimatorInflater.loadAnimator(this,R.animator.second_animation);
        secondAnimSet.setTarget(secondCircle);
        secondAnimSet.start();

        thirdAnimSet = (AnimatorSet)AnimatorInflater.loadAnimator(this,R.animator.third_animation);
        thirdAnimSet.setTarget(thirdCircle);
        thirdAnimSet.start();
    }

    private void initData(){
        // The timer fires once and only flips isTimeOut; it neither cancels a request in flight
        // nor changes the screen.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isTimeOut = true;
            }
        },8000);

        // uid is read from stored preferences under the key "uid", and one request object built
        // from it is reused for every poll.
        uid = SpUtils.getString(TaobaoAuthorizaActivity.this,"uid");
        taobaoAuthorizationRequest = new TaobaoAuthorizationRequest(uid);
        queryData();
    }

    private void queryData(){
        HttpUtil.call(taobaoAuthorizationRequest, new CirclesHttpCallBack<TboauthCheckBean>(){
            @Override
            public void onFail( String retInfo, String msg) {
                // A failed call ends the wait and shows the error, as status 2 does.
                Log.e("TaobFail",retInfo + "||" + msg);
                rlAuthorizing.setVisibility(View.INVISIBLE);
                ivAuthorization.setVisibility(View.VISIBLE);
                ivAuthorization.setImageResource(R.mipmap.ic_sq_fail);
                tvAuthorizationFail.setVisibility(View.VISIBLE);
                tvAuthorizationFail.setText(msg);
                tvAuthorization.setText("授权异常");

                authStatus = 2;
                endAnim();
            }

            @Override
            public void onSuccess( TboauthCheckBean callBack, String msg) {
                // The status checks below read this copy, which is parsed again from msg with
                // JsonUtil rather than taken from callBack.
                tboauthCheckBean = JsonUtil.json2Entity(msg,TboauthCheckBean.class);

                Log.e("TaoSuccess", tboauthCheckBean.getO_status() + "||" + tboauthCheckBean.getMsg());
                // Status 1 ends the wait at any time, even before the timeout; for example, a
                // reply of 1 after 2 s shows success at once.
                if(tboauthCheckBean.getO_status() == 1) {
                    rlAuthorizing.setVisibility(View.INVISIBLE);
                    ivAuthorization.setVisibility(View.VISIBLE);
                    ivAuthorization.setImageResource(R.mipmap.ic_sq_success);
                    tvAuthorizationFail.setVisibility(View.INVISIBLE);
                    tvAuthorization.setText("授权成功");

                    authStatus = 1;
                    endAnim();
                }else if(isTimeOut){
                    if(tboauthCheckBean.getO_status() == 0){
                        rlAuthorizing.setVisibility(View.INVISIBLE);
                        ivAuthorization.setVisibility(View.VISIBLE);
                        ivAuthorization.setImageResource(R.mipmap.ic_sq_timeout);
                        tvAuthorizationFail.setVisibility(View.INVISIBLE);
                        tvAuthorization.setText("授权超时");

                        authStatus = 0;
                        endAnim();
                    }else if(tboauthCheckBean.getO_status() == 2){
                        rlAuthorizing.setVisibility(View.INVISIBLE);
                        ivAuthorization.setVisibility(View.VISIBLE);
                        ivAuthorization.setImageResource(R.mipmap.ic_sq_fail);
                        tvAuthorizationFail.setVisibility(View.VISIBLE);
                        tvAuthorizationFail.setText(tboauthCheckBean.getMsg());
                        tvAuthorization.setText("授权异常");

                        authStatus = 2;
                        endAnim();
                    }
                }else{
                    // Sends the next request as soon as this reply is handled, with no delay,
                    // until one of the ending branches is reached.
                    queryData();
                }
            }
        });
    }

    /**
     * Runs on every final result and again in onDestroy. It ends the three sets, then fixes the
     * first circle at full alpha and the other two at 0.1, so the finished screen shows a still
     * image.
     */
    private void endAnim(){
        firstAnimSet.end();
        secondAnimSet.end();
        thirdAnimSet.end();

        firstCircle.setAlpha(1.0f);
        secondCircle.setAlpha(0.1f);
        thirdCircle.setAlpha(0.1f);
    }

    /**
     * Both ids lead to the same result: RESULT_OK plus the current authStatus. The caller can tell
     * outcomes apart only by that extra.
     */
    @OnClick({R.id.web_view_back, R.id.btn_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_view_back:
                Intent intent = new Intent();
                intent.putExtra("authStatus", authStatus);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_operation:
                Intent intent2 = new Intent();
                intent2.putExtra("authStatus", authStatus);
                setResult(RESULT_OK, intent2);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        isTimeOut = true;
        endAnim();
    }
}
