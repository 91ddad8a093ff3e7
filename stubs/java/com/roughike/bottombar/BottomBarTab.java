// Stand-in for the BottomBar library: one tab of BottomBar, an icon above a title.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavio.itaoke.R;

/**
 * A vertical LinearLayout holding the icon (id R.id.bb_bottom_bar_icon, an AppCompatImageView)
 * and the title. BottomBar marks the current tab selected, so selector drawables set on the icon
 * and the title colour follow the selection.
 */
public class BottomBarTab extends LinearLayout {
    private final AppCompatImageView iconView;
    private final TextView titleView;

    BottomBarTab(Context context, int tabId, int iconRes, String title) {
        super(context);
        setId(tabId);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (24 * density);
        iconView = new AppCompatImageView(context);
        iconView.setId(R.id.bb_bottom_bar_icon);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        addView(iconView, new LayoutParams(iconSize, iconSize));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{0xFF333333, 0xFF999999}));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
