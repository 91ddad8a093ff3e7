/*
 * Profile screen that shows the saved mobile number and leads to the password and phone-number
 * changes. The number is read once from the SpUtils key "mobile" when the screen is created. Both
 * links start the next screen and finish this one, so Back from them does not return here. A phone
 * change starts at IdCardVerActivity rather than opening ChangePhoneActivity directly.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.ChangePasswordActivity;
import com.valvavio.itaoke.utils.SpUtils;

public class EditInfoActivity extends Activity {


    @BindView(R.id.left_img)
    ImageView iv_back;
    @BindView(R.id.layout_change_phone)
    LinearLayout layout_change_phone;
    @BindView(R.id.tv_change_password)
    TextView tv_change_password;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        ButterKnife.bind(this);

        // The title view is looked up by id here, since it is not one of the bound fields.
        TextView center_text = (TextView)findViewById(R.id.center_text);
        center_text.setText("个人信息");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditInfoActivity.this.finish();
            }
        });

        tv_phone_num.setText(SpUtils.getString(App.getApp(),"mobile"));

        tv_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditInfoActivity.this, ChangePasswordActivity.class);
                EditInfoActivity.this.startActivity(intent);

                // Finishing after startActivity removes this screen from the back stack, so it is
                // rebuilt and the number re-read when it is opened again.
                EditInfoActivity.this.finish();
            }
        });

        layout_change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditInfoActivity.this, IdCardVerActivity.class);
                EditInfoActivity.this.startActivity(intent);

                EditInfoActivity.this.finish();
            }
        });

    }
}
