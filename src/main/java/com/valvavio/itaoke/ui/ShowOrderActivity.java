package com.valvavio.itaoke.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.fragment.ShowOrderFragment;

/**
 * 晒单: ShowOrderFragment alone in frame_container of activity_show_order, with its back button
 * shown.
 */
public class ShowOrderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        // After recreation the manager restores the fragment added before.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new ShowOrderFragment(true))
                    .commit();
        }
    }
}
