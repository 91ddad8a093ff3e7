/*
 * A linear layout declaring an animation view field and a draggable button field. Its constructor
 * calls contactAttrs, which does nothing, so neither field is ever set.
 */
package com.valvavio.itaoke.utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavio.itaoke.utils.widgets.DragFloatActionButton;

public class DragFloadView extends LinearLayout {
    private LottieAnimationView lottieAnimationView;
    private DragFloatActionButton dragFloatActionButton;

    public DragFloadView(Context context) {
        super(context);
        contactAttrs();
    }

    private void contactAttrs() {
    }
}
