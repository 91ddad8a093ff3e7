/*
 * A dialog that shows the search layout and cannot be closed by a tap outside it. On creation it
 * starts a translate animation on the background view. It then changes the background colours of
 * two rows every 1.5 seconds. A Runnable posts a message and reschedules itself, and the Handler
 * picks the colours from the shared count field. onStop stops this loop and onStart restarts it.
 */
package com.valvavio.itaoke.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.valvavio.itaoke.R;

public class SearchTaobao extends Dialog {
    private Context mContext;

    public SearchTaobao(Context context) {
        super(context);
        mContext = context;
    }

    public SearchTaobao(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taobao_search);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        ll_first = (LinearLayout) findViewById(R.id.ll_first);
        ll_second = (LinearLayout) findViewById(R.id.ll_second);

        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.translate);
        View view = findViewById(R.id.bg);
        view.startAnimation(translateAnimation);
        mHanlder.postDelayed(task,1500);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate runs before onStart and initView has already posted the task, so it is removed
        // first; otherwise two copies would run and the colours would change twice as often.
        mHanlder.removeCallbacks(task);
        mHanlder.postDelayed(task,1500);
    }

    @Override
    protected void onStop() {
        // Passing null clears every pending message and the repeating task, so nothing touches the
        // views while the dialog is stopped.
        mHanlder.removeCallbacksAndMessages(null);
        super.onStop();
    }
    private LinearLayout ll_first,ll_second;
    int count = 0;
    private Handler mHanlder = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The handler reads the field, not msg.what, and count++ has already run by then.
            // Trace from 0: the first tick sees 1 (lighter second row), the next sees 2 (darker),
            // and the third sees 3, which takes the else branch and resets count to 0, so the
            // cycle repeats every three ticks.
            if(count==1) {
                ll_first.setBackgroundColor(Color.parseColor("#feaa57")); ll_second.setBackgroundColor(Color.parseColor("#ff7d4f"));}
            else if(count==2) {
                ll_first.setBackgroundColor(Color.parseColor("#feaa57")); ll_second.setBackgroundColor(Color.parseColor("#fb4505"));}
            else {
                ll_first.setBackgroundColor(Color.parseColor("#feaa57")); ll_second.setBackgroundColor(Color.parseColor("#fb4505")); count=0;}
            super.handleMessage(msg);
        }
    };
    private Runnable task = new Runnable() {
        public void run() {
            mHanlder.sendEmptyMessage(count++);
            mHanlder.postDelayed(this, 1500);
        }
    };



}
