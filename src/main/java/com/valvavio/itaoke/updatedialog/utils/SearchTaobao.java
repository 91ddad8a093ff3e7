/*
 * Shows a dialog that plays a slide animation on its background and, every 1.5 seconds while it is
 * started, changes the background colours of two areas. A Runnable sends the Handler a message and
 * then posts itself again, and the Handler recolours the areas from the shared step counter.
 * onStop clears all pending work, so the loop ends when the dialog stops, and onStart begins it
 * again.
 */
package com.valvavio.itaoke.updatedialog.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvavio.itaoke.R;

public class SearchTaobao extends Dialog{
    private Context mContext;

    private LinearLayout ll_first;
    private LinearLayout ll_second;
    private ImageView iv_taobao_close;


    public SearchTaobao(Context context) {
        super(context);
        this.mContext = context;
    }

    public SearchTaobao(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_taobao_search);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already posted the task from initView; removing it first leaves a single
        // pending copy, so only one 1.5-second loop runs.
        mHanlder.removeCallbacks(task);
        mHanlder.postDelayed(task, 1500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every callback and message, which stops the recolouring loop until
        // the next onStart.
        mHanlder.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        ll_first = (LinearLayout) findViewById(R.id.ll_first);
        ll_second = (LinearLayout) findViewById(R.id.ll_second);
        iv_taobao_close = (ImageView) findViewById(R.id.iv_taobao_close);

        iv_taobao_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchTaobao.this.dismiss();
            }
        });
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.translate);
        findViewById(R.id.bg).startAnimation(translateAnimation);

        mHanlder.postDelayed(task,1500);
    }

    // 当前颜色切换的步数
    int step = 0;
    // 按步数切换两块区域的背景色
    private Handler mHanlder = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Reads the step field, not msg.what, and run has already incremented that field:
            // starting from 0 the ticks see 1, 2 and 3, so the second area takes the first colour
            // once and the other colour twice, and the 3 falls to the else, which resets step to
            // 0.
            if(step==1){
                ll_first.setBackgroundColor(Color.parseColor("#feaa57"));
                ll_second.setBackgroundColor(Color.parseColor("#ff7d4f"));
            }else if(step==2){
                ll_first.setBackgroundColor(Color.parseColor("#feaa57"));
                ll_second.setBackgroundColor(Color.parseColor("#fb4505"));
            }else{
                ll_first.setBackgroundColor(Color.parseColor("#feaa57"));
                ll_second.setBackgroundColor(Color.parseColor("#fb4505"));
                step=0;
            }
            super.handleMessage(msg);
        }
    };
    private Runnable task = new Runnable() {

        @Override
        public void run() {
            mHanlder.sendEmptyMessage(step++);
            mHanlder.postDelayed(this, 1500);
        }
    };

}
