/*
 * Scales pages vertically and fades them as they move away from the centre of the ViewPager. A
 * page fully in view has scale and alpha 1. Within one page of the centre, both values fall
 * linearly to 0.8, and beyond that they stay at 0.8. New children start at the minimum until
 * transformPage sets their real values.
 */
package com.valvavio.itaoke.utils.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerTransform extends ViewPager {

	
	public ViewPagerTransform(Context context) {
		this(context, null);
	}

	public ViewPagerTransform(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing false keeps the normal child drawing order.
		setPageTransformer(false, new DepthPageTransformer());
		setOnHierarchyChangeListener(new OnHierarchyChangeListener() {

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}

			@Override
			public void onChildViewAdded(View parent, View child) {
				// A page added outside the visible range starts at the minimum instead of full
				// size before its first transform.
				child.setScaleY(MIN_SCALE);
				child.setAlpha(MIN_ALPHA);
			}
		});
	}

	public class DepthPageTransformer implements PageTransformer {
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void transformPage(View view, float position) {
			if (position < -1) {
				view.setScaleY(MIN_SCALE);
				view.setAlpha(MIN_ALPHA);
			} else if (position <= 0) {
				float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
						* (1 - MIN_SCALE);
				float alphaFactor = MIN_ALPHA + (1 - Math.abs(position))
						* (1 - MIN_ALPHA);
				view.setScaleY(scaleFactor);
				view.setAlpha(alphaFactor);
			} else if (position <= 1) {
				float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
						* (1 - MIN_SCALE);
				float alphaFactor = MIN_ALPHA + (1 - Math.abs(position))
						* (1 - MIN_ALPHA);
				view.setScaleY(scaleFactor);
				view.setAlpha(alphaFactor);
			} else {
				view.setScaleY(MIN_SCALE);
				view.setAlpha(MIN_ALPHA);
			}
		}
	}

	private static final float MIN_SCALE = 0.8f;

	private static final float MIN_ALPHA = 0.8f;
}
