/*
 * Shows a screen built from activity_member_center with fixed text in the center_text view, and
 * closes it when the bound left_img image is tapped.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.R;

public class MemberCenterActivity extends Activity {

    @BindView(R.id.left_img)
    ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        // Binding has to follow setContentView so that iv_back is found in the inflated layout;
        // without it the listener call below would hit a null field.
        ButterKnife.bind(this);

        TextView title_bar_root = (TextView) findViewById(R.id.center_text);
        title_bar_root.setText("会员中心");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
