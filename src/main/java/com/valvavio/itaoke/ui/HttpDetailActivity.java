/*
 * Only sets activity_http_detail as its content; it keeps no fields, listeners or state.
 */
package com.valvavio.itaoke.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvavio.itaoke.R;

public class HttpDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http_detail);
    }
}
