/*
 * Shows a fixed list of five daily point tasks and a sign-in button that is hidden once the user
 * has signed in on the current calendar day. The day check compares the year and day-of-year of
 * the stored last_sign_time against the current time. Pressing the button with no current user
 * opens LoginActivity with request code 20. Otherwise it sends SignRequest with the user's uid and
 * token; on success it swaps the button for the signed layout and saves the time. The rows come
 * from four parallel arrays indexed by list position.
 */
package com.valvavio.itaoke.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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

public class SignFragment extends Fragment {
    ListView listView;
    BaseAdapter mAdapter;
    View bt_sign;
    View layout_signed;
    private Unbinder unbinder;

    /**
     * icons, titles, message and score are parallel arrays: entry i of each describes row i, and
     * the row count comes from icons, so all four must keep the same length (five).
     */
    int[] icons = new int[]{
            R.drawable.sign_icon1,
            R.drawable.sign_icon2,
            R.drawable.sign_icon3,
            R.drawable.sign_icon4,
            R.drawable.sign_icon5,

    };

    String[] titles = new String[]{
            "每日签到",
            "每日APP分享",
            "每日晒单",
            "每日晒单分享",
            "每日首次评论"
    };
    String[] message = new String[]{
            "每日签到轻松获取5积分",
            "分享app，每日轻松赚5积分",
            "晒个单吧，每日轻松赚15积分",
            "晒单分享，每日轻松赚3积分",
            "每日评论奖励3积分"
    };
    /**
     * The points shown as "+N积分" come from here, while the same amounts also appear inside the
     * message strings, so a change must touch both; row 2 shows "+15积分".
     */
    int[] score = new int[]{
            5,
            5,
            15,
            3,
            3
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_sign, null);
        ButterKnife.bind(this, view);
        // The Unbinder from this call is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These views are looked up by id after the view exists rather than through ButterKnife
        // fields, so they stay set after unbind.
        listView = (ListView) getView().findViewById(R.id.list);
        bt_sign = getView().findViewById(R.id.bt_sign);
        layout_signed = getView().findViewById(R.id.layout_signed);
        ((TextView) getView().findViewById(R.id.center_text)).setText("签到有奖");
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return icons.length;
            }

            @Override
            public Object getItem(int position) {
                // Rows read the arrays by position directly, so no item object is needed.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps its old contents, but every field is rewritten below, so no
                // stale text or icon survives.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adpter_sign_description, null);
                }
                ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(icons[position]);//设置图标
                ((TextView) convertView.findViewById(R.id.txt_title)).setText(titles[position]);//设置标题
                ((TextView) convertView.findViewById(R.id.txt_message)).setText(message[position]);//设置提示信息
                ((TextView) convertView.findViewById(R.id.txt_sign_score)).setText("+" + score[position] + "积分");//设置积分
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);

        // A time from an earlier day leaves the button visible; for example, a sign-in at 23:50
        // and a check at 00:10 differ in day-of-year.
        long time = SpUtils.getLong(getActivity(), "last_sign_time");

        Calendar lastSignTime = Calendar.getInstance();
        lastSignTime.setTimeInMillis(time);

        Calendar newTime = Calendar.getInstance();

        // Both fields are needed: day 45 of one year and day 45 of the next would match on
        // DAY_OF_YEAR alone.
        if (lastSignTime.get(Calendar.YEAR) == newTime.get(Calendar.YEAR) && lastSignTime.get(Calendar.DAY_OF_YEAR) == newTime.get(Calendar.DAY_OF_YEAR)) {//是同一天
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
                    // Nothing is sent on this path; the sign request is made only on a tap while a
                    // user is present.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 20);
                } else {
                    HttpUtil.call(new SignRequest(userInfoBean.getUser_token().getUid(), userInfoBean.getUser_token().getToken()), new CirclesHttpCallBack() {

                        @Override
                        public void onFail(String code, String message) {
                            // The server message is shown and the button stays visible, so the
                            // user can tap again.
                            ToastUtils.showShort(getActivity(), message);
                        }

                        @Override
                        public void onSuccess(Object o, String string) {
                            ToastUtils.showShort(getActivity(), "签到成功");
                            bt_sign.setVisibility(View.GONE);
                            layout_signed.setVisibility(View.VISIBLE);

                            // The time is saved only on success, and it drives the same-day check
                            // the next time this screen is built.
                            SpUtils.putLong(getActivity(), "last_sign_time", System.currentTimeMillis());
                        }
                    });
                }
            }
        });
    }
}
