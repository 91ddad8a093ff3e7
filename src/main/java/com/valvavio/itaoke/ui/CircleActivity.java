package com.valvavio.itaoke.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.fragment.CircleFragment;

/**
 * 卖家秀: the circle tabs of CircleFragment under a title bar with a back button.
 */
public class CircleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_fragment);
        ((TextView) findViewById(R.id.center_text)).setText("卖家秀");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the manager restores the fragment added before.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new CircleFragment())
                    .commit();
        }
    }
}
