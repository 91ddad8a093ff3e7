/*
 * Shows the message center screen. The back arrow closes it, and both the my-messages and
 * system-messages rows only show a no-messages notice; nothing is loaded.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.ToastUtils;

/**
 * 消息中心
 */
public class MessageCenterActivity extends Activity {
    @BindView(R.id.iv_set_back)
    ImageView iv_back;
    @BindView(R.id.layout_my_message)
    LinearLayout layout_my_message;  //我的消息
    @BindView(R.id.layout_system_message)
    LinearLayout layout_system_message; //系统消息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Binding has to follow setContentView so the ids exist in the inflated layout; the
        // listeners below use the fields it fills.
        ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both rows react the same way, with a long toast shown through the application context.
        layout_my_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(App.getApp(),"暂无消息！");
            }
        });
        layout_system_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(App.getApp(),"暂无消息！");
            }
        });
    }
}
