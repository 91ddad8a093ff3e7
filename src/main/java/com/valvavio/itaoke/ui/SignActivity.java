/*
 * Shows a daily-tasks screen that lists five reward tasks and lets the user check in once per
 * calendar day. Five parallel arrays feed a plain list adapter by position. A timestamp stored
 * under "last_sign_time" decides whether the check-in button or the signed-in layout is shown.
 * Tapping the button opens the login screen when no user is logged in; otherwise it sends a sign
 * request and, on success, saves the current time so the button stays hidden for the rest of that
 * day.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.request.SignRequest;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

import java.util.Calendar;

public class SignActivity extends Activity {
    /**
     * icons, titles, message and score are read in parallel by the same index, so they must keep
     * the same length and order; getCount uses icons.length alone.
     */
    int[] icons = new int[]{R.drawable.sign_icon1, R.drawable.sign_icon2, R.drawable.sign_icon3, R.drawable.sign_icon4, R.drawable.sign_icon5};
    String[] titles = new String[]{"每日签到","每日APP分享","每日晒单","每日晒单分享","每日首次评论"};
    String[] message = new String[]{"每日签到轻松获取5积分","分享app，每日轻松赚5积分","晒个单呗，每日轻松赚15积分","晒单分享，每日轻松赚3积分","每日评论奖励3积分"};
    /**
     * Point values are for display only, rendered as "+N积分"; for example, index 2 renders "+15积分".
     */
    int[] score = new int[]{5, 5, 15, 3, 3};
    ListView listView;
    BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        listView = (ListView) findViewById(R.id.list);
        bt_sign = findViewById(R.id.bt_sign);
        layout_signed = findViewById(R.id.layout_signed);
        ((TextView) findViewById(R.id.center_text)).setText("签到有奖");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return icons.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when the list passes one, and a new row is inflated
                // only when convertView is null; every field is then rebound, because a recycled
                // row still holds the previous position's values.
                if (convertView == null) {
                    convertView = LayoutInflater.from(SignActivity.this).inflate(R.layout.adpter_sign_description, null);
                }
                ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(icons[position]);
                ((TextView) convertView.findViewById(R.id.txt_title)).setText(titles[position]);
                ((TextView) convertView.findViewById(R.id.txt_message)).setText(message[position]);
                ((TextView) convertView.findViewById(R.id.txt_sign_score)).setText("+" + score[position] + "积分");
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);

        // The stored check-in time is compared with now by year and day-of-year in the device's
        // default time zone, so the button comes back after local midnight, not 24 hours after the
        // last check-in.
        long time = SpUtils.getLong(this, "last_sign_time");
        Calendar sp = Calendar.getInstance();
        sp.setTimeInMillis(time);
        Calendar calendar = Calendar.getInstance();
        // Both fields must match: a saved day 45 and today's day 45 hide the button, but day 45 of
        // an earlier year fails the YEAR test and shows it.
        if (sp.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && sp.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            bt_sign.setVisibility(View.GONE);
            layout_signed.setVisibility(View.VISIBLE);
        } else {
            bt_sign.setVisibility(View.VISIBLE);
            layout_signed.setVisibility(View.GONE);
        }
        bt_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean userInfoBean = UserManager.getManager().getCurrentUser();
                if (userInfoBean == null) {
                    // No sign request is sent while no user is logged in; the login screen is
                    // started for result with request code 20.
                    startActivityForResult(new Intent(SignActivity.this, LoginActivity.class), 20);
                } else {
                    // The current user's token object is read without a null check, so it must be
                    // present whenever a user is.
                    HttpUtil.call(new SignRequest(userInfoBean.getUser_token().getUid(), userInfoBean.getUser_token().getToken()), new CirclesHttpCallBack() {
                        @Override
                        public void onFail(String code, String message) {
                            // The server's message is shown as is, and both views stay as they
                            // were, so the button remains available for another try.
                            ToastUtils.showShort(SignActivity.this, message);
                        }

                        @Override
                        public void onSuccess(Object o, String string) {
                            ToastUtils.showShort(SignActivity.this, "签到成功");
                            bt_sign.setVisibility(View.GONE);
                            layout_signed.setVisibility(View.VISIBLE);
                            // The time is saved only after a successful reply, so a failed request
                            // leaves the earlier date in place and the button visible on the next
                            // launch.
                            SpUtils.putLong(SignActivity.this, "last_sign_time", System.currentTimeMillis());
                        }
                    });
                }
            }
        });
    }

    /**
     * Both views are assigned in onCreate before any listener can fire; the click and network
     * callbacks reach them through the activity instance.
     */
    View bt_sign;
    View layout_signed;
}
