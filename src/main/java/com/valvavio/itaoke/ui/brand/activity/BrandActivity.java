package com.valvavio.itaoke.ui.brand.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.brand.fragment.BrandCatsFragment;

/**
 * 品牌: BrandCatsFragment alone in its activity, with its back button shown.
 */
public class BrandActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        // After recreation the manager restores the fragment added before.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new BrandCatsFragment(true))
                    .commit();
        }
    }
}
