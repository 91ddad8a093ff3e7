/*
 * Only sets activity_hero as its content; it keeps no fields, listeners or state.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valvavio.itaoke.R;

@SuppressWarnings("all")
public class HeroActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero);
    }
}
