/*
 * Runs an Alipay payment off the main thread and reports the outcome on the thread that built the
 * manager. pay() stores the listener and starts a worker thread that calls the blocking
 * PayTask.payV2. The worker hands the result map to mHandler, which wraps it in PayResult and
 * calls the listener with a success flag, the status and the memo. mHandler is created during
 * construction, so the manager must be built on a thread with a Looper.
 */
package com.valvavio.itaoke.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayManager {
    private IOnPayedListener listener;
    private Activity activity;
    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo, IOnPayedListener listener) {
        // Empty or null order info returns without ever calling the listener.
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }
        // The listener lives in a field, so a second pay() before the first result arrives sends
        // both results to the newer listener.
        this.listener = listener;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (listener != null) {
                if (TextUtils.equals(resultStatus, "9000")) {
                    listener.onPayed(true, resultStatus, payResult.getMemo());
                } else {
                    listener.onPayed(false, resultStatus, payResult.getMemo());
                }
            }
        }
    };

    public interface IOnPayedListener {
        public void onPayed(boolean isPaySuccess, String resultStatus, String resultMemo);
    }
}
