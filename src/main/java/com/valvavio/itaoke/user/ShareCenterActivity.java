/*
 * Shows the signed-in user's avatar and nickname, and offers two actions: closing the screen, or
 * opening PublishShareActivity. Everything is wired once in onCreate, and no state is kept outside
 * the bound views.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.PublishShareActivity;
import com.valvavio.itaoke.user.bean.UserInfoBean;

public class ShareCenterActivity extends Activity {


    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.iv_set_back)
    ImageView iv_back;

    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;

    @BindView(R.id.iv_share_order)
    ImageView iv_share_order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_center);
        // Must follow setContentView, because the @BindView fields stay null until
        // ButterKnife.bind fills them from the inflated layout.
        ButterKnife.bind(this);

        // Requires a logged-in session, because getCurrentUser() and getUser() are dereferenced
        // with no checks before any view is filled.
        UserInfoBean.User user = UserManager.getManager().getCurrentUser().getUser();
        // Glide loads the avatar asynchronously, and shows the default head drawable if the load
        // fails.
        Glide.with(this)
                .load(user.getAvatar())
                .error(R.drawable.img_head_default)
                .into(iv_head);
        tv_nick_name.setText(user.getNickname());

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_share_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so nothing about the current user is passed along.
                Intent intent = new Intent(ShareCenterActivity.this, PublishShareActivity.class);
                startActivity(intent);
            }
        });
    }
}
