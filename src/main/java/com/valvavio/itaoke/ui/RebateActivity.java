/*
 * Shows the rebate list by placing a single RebateFragment into frame_container of the
 * activity_show_order layout.
 */
package com.valvavio.itaoke.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.fragment.RebateFragment;

/**
 * 返利列表
 */
public class RebateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added on the first onCreate only and built with the flag true.
        ft.add(R.id.frame_container, new RebateFragment(true));
        ft.commit();
    }
}
