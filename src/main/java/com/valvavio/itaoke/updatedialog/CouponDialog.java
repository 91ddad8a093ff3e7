/*
 * Plain dialog built with the app's dialog style; it sets no content view of its own.
 */
package com.valvavio.itaoke.updatedialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.valvavio.itaoke.R;

public class CouponDialog extends Dialog{
    public CouponDialog(@NonNull Context context) {
        super(context, R.style.dialog);

    }

}
