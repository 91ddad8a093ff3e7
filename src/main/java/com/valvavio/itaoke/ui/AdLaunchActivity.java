/*
 * Splash screen that shows a server-configured ad with a countdown before opening MainActivity, or
 * goes straight there when no ad is configured. The ad appears only when the cached LaunchResponse
 * has ad_open "1" and a picture URL. A Handler then ticks once a second, updating the skip button
 * until the count reaches zero. Tapping skip or the picture removes the pending tick first, so the
 * countdown cannot start MainActivity again.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.LaunchResponse;

public class AdLaunchActivity extends Activity {

    ImageView iv_splash;
    TextView bt_jump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_launch);

        bt_jump = (TextView) findViewById(R.id.bt_jump);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);

        LaunchResponse response = UserManager.getManager().getLaunchResponse();
        if (response != null && "1".equals(response.getAd_open())) {
            final LaunchResponse.App_ad app_ad = response.getApp_ad();
            if (app_ad != null && !TextUtils.isEmpty(app_ad.getPic_url())) {
                Glide.with(App.getApp()).load(app_ad.getPic_url()).error(R.mipmap.pic_startpage).into(iv_splash);
                final String adClickUrl = app_ad.getClick_url();
                if (!TextUtils.isEmpty(adClickUrl)) {
                    iv_splash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // MainActivity is started before the web page, so leaving HttpActivity
                            // lands on the main screen rather than closing the app.
                            mHander.removeCallbacks(runnable);
                            startActivity(new Intent(AdLaunchActivity.this, MainActivity.class));
                            Intent intent = new Intent(AdLaunchActivity.this, HttpActivity.class);
                            intent.putExtra("url", adClickUrl);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        }
                    });
                }
                bt_jump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHander.removeCallbacks(runnable);
                        Intent intent = new Intent(AdLaunchActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                bt_jump.setVisibility(View.VISIBLE);
                // mHander and runnable are fields because the click listeners above refer to them.
                // The listeners can only fire after onCreate returns, by which time both are
                // assigned.
                mHander = new Handler();
                try {
                    // A missing or non-numeric ad_time gives 0, so the first tick opens
                    // MainActivity at once.
                    index = Integer.parseInt(app_ad.getAd_time());
                } catch (Exception e) {
                    index = 0;
                    e.printStackTrace();
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // With ad_time "3", the button shows 3, 2 and 1 one second apart. The
                        // fourth tick, about three seconds in, sees 0 and opens MainActivity.
                        if (index == 0) {
                            Intent intent = new Intent(AdLaunchActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            bt_jump.setText(index + " 跳过");
                            mHander.postDelayed(this, 1000);
                        }
                        index--;
                    }
                };
                mHander.post(runnable);
                // Returning here keeps the no-ad fallback below from also running.
                return;
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mHander != null) {
            mHander.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    Handler mHander;
    Runnable runnable;
    int index;

}
