/*
 * Shows the first-run guide pages when they are needed while the launch request runs, and moves on
 * to AdLaunchActivity only once both are done. The request's callbacks set launched and the last
 * page's button sets guideDone, and each then calls goOn. goOn checks both flags, so whichever
 * finishes second starts the next screen. The guide pages are built in code as colored
 * FrameLayouts with centered text inside a ViewPager.
 */
package com.valvavio.itaoke.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvavio.itaoke.global.AppConstants;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.AdLaunchActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：请求启动接口，应答（成功或失败）后进入广告页 AdLaunchActivity。
 * 第一次打开时先显示引导页，点最后一页的“立即体验”后再进入。
 */
public class GuideActivity extends Activity {
    private static final String[] GUIDE_TEXTS = {"领券购物，省钱又省心", "分享好物，轻松赚佣金", "邀请好友，一起赚返利"};
    private static final int[] GUIDE_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFF43A047};

    /**
     * 启动接口已应答
     */
    private boolean launched = false;
    /**
     * 引导页已看完（不是第一次打开时一开始就是 true）
     */
    private boolean guideDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FIRST_OPEN becomes true only when the guide's button is pressed, so until then (default
        // false) the guide shows on every start.
        guideDone = SpUtils.getBoolean(this, AppConstants.FIRST_OPEN, false);
        if (!guideDone) {
            showGuide();
        }
        UserManager.getManager().launch(new CirclesHttpCallBack<LaunchResponse>() {
            @Override
            public void onSuccess(LaunchResponse launchResponse, String info) {
                launched = true;
                goOn();
            }

            @Override
            public void onFail(String code, String message) {
                // A failed launch still counts as answered, so a network error does not hold the
                // app on this screen.
                launched = true;
                goOn();
            }
        });
    }

    private void showGuide() {
        List<View> views = new ArrayList<>();
        // GUIDE_TEXTS and GUIDE_COLORS are indexed together and must stay the same length. Three
        // texts give three pages, and only the last one gets the button.
        for (int i = 0; i < GUIDE_TEXTS.length; i++) {
            FrameLayout page = new FrameLayout(this);
            page.setBackgroundColor(GUIDE_COLORS[i]);
            TextView text = new TextView(this);
            text.setText(GUIDE_TEXTS[i]);
            text.setTextColor(Color.WHITE);
            text.setTextSize(22);
            page.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            if (i == GUIDE_TEXTS.length - 1) {
                Button start = new Button(this);
                start.setText("立即体验");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                // Converts 60 dp to pixels: at density 2.0 the margin is 120 px.
                params.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
                page.addView(start, params);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is saved before moving on, so later starts skip the guide even
                        // if the launch answer is still pending.
                        SpUtils.putBoolean(GuideActivity.this, AppConstants.FIRST_OPEN, true);
                        guideDone = true;
                        goOn();
                    }
                });
            }
            views.add(page);
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new GuideViewPagerAdapter(views));
        setContentView(viewPager);
    }

    /**
     * 启动接口应答且引导页看完后进入广告页
     */
    private void goOn() {
        // isFinishing stops a second tap on the button from opening AdLaunchActivity again after
        // the first tap has already moved on.
        if (launched && guideDone && !isFinishing()) {
            startActivity(new Intent(this, AdLaunchActivity.class));
            finish();
        }
    }
}
