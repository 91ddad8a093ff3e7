package com.valvavio.itaoke.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvavio.itaoke.MainActivity;

/**
 * Icons whose normal and selected looks are both pictures on the network.
 */
public class SelectorUtil {

    /**
     * Loads both pictures, then gives target a selector that shows selectedUrl's picture while the
     * view is selected and normalUrl's otherwise. Nothing changes if either picture fails.
     *
     * @param clazz the screen asking; the selector is built by MainActivity.generatePressedSelector
     */
    public static void addSeletorFromNet(Class<?> clazz, String normalUrl, final String selectedUrl,
                                         final ImageView target) {
        final Context context = target.getContext();
        Glide.with(context).load(normalUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap normal, GlideAnimation<? super Bitmap> glideAnimation) {
                Glide.with(context).load(selectedUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap selected, GlideAnimation<? super Bitmap> glideAnimation) {
                        target.setImageDrawable(MainActivity.generatePressedSelector(
                                new BitmapDrawable(context.getResources(), selected),
                                new BitmapDrawable(context.getResources(), normal)));
                    }
                });
            }
        });
    }
}
