/*
 * Decides, from the front screen, whether to show the launch response's layer ad, and if so opens
 * itself with the picture and link as extras. showAdvert reads the cached LaunchResponse and
 * checks the open flag, the picture and the time since the last showing stored in preferences. It
 * records the new time before starting the activity. The activity loads the picture with Glide and
 * closes on either tap, first opening the link in HttpActivity when there is one.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.SpUtils;

/**
 * 首页弹层广告：启动接口的 layer_open 为 "1" 且 layer_ad 有图片时弹出，
 * 每 layer_ad.day 天最多弹一次。点击图片用 HttpActivity 打开 click_url。
 */
public class AdvertActivity extends Activity {
    /**
     * 上次弹出的时间（毫秒）
     */
    private static final String LAST_SHOW_TIME = "advert_show_time";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static void showAdvert(Activity activity) {
        LaunchResponse response = UserManager.getManager().getLaunchResponse();
        if (response == null || !"1".equals(response.getLayer_open())) {
            return;
        }
        LaunchResponse.LayerAd layerAd = response.getLayer_ad();
        if (layerAd == null || TextUtils.isEmpty(layerAd.getPic_url())) {
            return;
        }
        // day 不是数字时按 0 天算，即每次都弹
        int day = 0;
        try {
            day = Integer.parseInt(layerAd.getDay());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long now = System.currentTimeMillis();
        // day is widened to long before multiplying, so large counts do not overflow. With day 3
        // the ad returns once 3 × 86,400,000 = 259,200,000 ms have passed. With day 0 the bound is
        // 0, so every call shows it.
        if (now - SpUtils.getLong(activity, LAST_SHOW_TIME) < day * DAY_MILLIS) {
            return;
        }
        // The time is stored as soon as the ad is chosen, whether or not the user then taps it.
        SpUtils.putLong(activity, LAST_SHOW_TIME, now);
        Intent intent = new Intent(activity, AdvertActivity.class);
        intent.putExtra("pic_url", layerAd.getPic_url());
        intent.putExtra("click_url", layerAd.getClick_url());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);

        ImageView iv_advert = (ImageView) findViewById(R.id.iv_advert);
        TextView tv_advert_close = (TextView) findViewById(R.id.tv_advert_close);
        final String clickUrl = getIntent().getStringExtra("click_url");
        Glide.with(this).load(getIntent().getStringExtra("pic_url")).into(iv_advert);
        iv_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intent = new Intent(AdvertActivity.this, HttpActivity.class);
                    intent.putExtra("url", clickUrl);
                    startActivity(intent);
                }
                // Finishing after starting HttpActivity leaves that page on top and takes the ad
                // out of the back stack.
                finish();
            }
        });
        tv_advert_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
