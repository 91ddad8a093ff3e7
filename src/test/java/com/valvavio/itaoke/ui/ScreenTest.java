package com.valvavio.itaoke.ui;

import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.net.HttpUtil;

import org.junit.Before;

import java.lang.reflect.Field;

/** A ServerTest whose app keeps no loading dialog from an app run in an earlier test. */
public abstract class ScreenTest extends ServerTest {

    @Before
    public void forgetLoadingDialog() throws Exception {
        Field dialog = HttpUtil.class.getDeclaredField("progressDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }
}
