/*
 * Shrinks ViewPager pages as they move off centre: each page is scaled by 1 - |position|, but
 * never below 0.85.
 */
package com.valvavio.itaoke.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GallyPageTransformer implements ViewPager.PageTransformer {
    private static final float min_scale = 0.85f;

    @Override

    public void transformPage(View page, float position) {

        // For example, position 0 gives 1, 0.1 gives 0.9, and 0.3 gives 0.7, which is raised to
        // 0.85. Every branch below applies this same factor to both axes.
        float scaleFactor = Math.max(min_scale, 1 - Math.abs(position));

        if (position < -1) {

            page.setScaleX(scaleFactor);

            page.setScaleY(scaleFactor);

        } else if (position < 0) {

            page.setScaleX(scaleFactor);

            page.setScaleY(scaleFactor);


        } else if (position >= 0 && position < 1) {

            page.setScaleX(scaleFactor);

            page.setScaleY(scaleFactor);

        } else if (position >= 1) {

            page.setScaleX(scaleFactor);

            page.setScaleY(scaleFactor);

        }

    }

}
