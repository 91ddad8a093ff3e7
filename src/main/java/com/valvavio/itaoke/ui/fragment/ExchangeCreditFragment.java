/*
 * Shows the user's stored score on a credit-exchange screen and answers the exchange button with a
 * fixed toast, without sending any request. Views bound in onCreateView are released in
 * onDestroyView. onActivityCreated runs after the view exists; it sets the title, hides the back
 * image and fills in the score.
 */
package com.valvavio.itaoke.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

/**
 * @Description:积分兑换fragment    ---功能待开发
 * ***************************************************
 */
public class ExchangeCreditFragment extends Fragment {
    /**
     * The field is bound to id left_img, and onActivityCreated hides it with GONE, so it takes no
     * space in the title bar.
     */
    @BindView(R.id.left_img)
    ImageView mIv_set_back;
    @BindView(R.id.tv_credit)
    TextView mTv_credit;
    @BindView(R.id.tv_credit_rule)
    TextView tv_credit_rule;
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;
    @BindView(R.id.tv_got_credit)
    TextView tv_got_credit;
    /**
     * The Unbinder is set in onCreateView and used once in onDestroyView.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_exchange_credit, null);
        ButterKnife.bind(this, view);
        // The Unbinder kept is the one from this second bind call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the five bound fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // center_text is not bound; it is looked up in this fragment's own view.
        TextView center_text = getView().findViewById(R.id.center_text);
        center_text.setText("积分兑换");
        // The "score" value is shown as stored, with no formatting or parsing.
        String credit = SpUtils.getString(App.getApp(), "score");
        mIv_set_back.setVisibility(View.GONE);
        mTv_credit.setText(credit);
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only shows a toast; no exchange is performed and the score is not
                // changed.
                ToastUtils.showLong(App.getApp(), "敬请期待！");

            }
        });
    }

}
