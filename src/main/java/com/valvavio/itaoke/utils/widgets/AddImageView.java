/*
 * Displays one image slot that shows either an add-placeholder or a loaded image with a delete
 * icon, and forwards taps on either view to a listener. The slot index and the listener are stored
 * together by setImageLintener, and each callback reports that stored index. setImgUrl is the only
 * way to change what the slot shows, and it also switches the delete icon on or off. Until a
 * listener is registered, taps do nothing.
 */
package com.valvavio.itaoke.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;

public class AddImageView extends FrameLayout {

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.image_del)
    ImageView mDelView;

    public AddImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AddImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Last value passed to setImgUrl; null means the slot is empty.
     */
    Uri mImgUri;

    public Uri getImgUri() {
        return mImgUri;
    }

    /**
     * Position reported to the listener; it stays 0 until setImageLintener assigns it.
     */
    int index;

    /**
     * The layout is inflated without a parent and then added, and ButterKnife.bind runs after
     * addView so the image ids can be found inside this view.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_add_layout, null);

        addView(view);
        ButterKnife.bind(this);

        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap whether or not the slot holds an image; the listener decides
                // what to do.
                if (imageLintener != null) imageLintener.onImageClick(index);
            }
        });
        mDelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageLintener != null) imageLintener.onImageDelect(index);
            }
        });
    }

    /**
     * A null URI clears the bitmap, shows the add placeholder as the background and hides the
     * delete icon. A non-null URI is loaded by Glide into the image view, and the background is
     * made transparent so the placeholder does not show behind the picture.
     */
    public void setImgUrl(Uri imgUrl) {
        mImgUri = imgUrl;

        if (mImgUri == null) {
            mImageView.setImageBitmap(null);
            mImageView.setBackgroundResource(R.drawable.icon_img_post_add);
            mDelView.setVisibility(GONE);
        } else {
            Context context = getContext();
            Glide.with(context)
                    .load(imgUrl)
                    .into(mImageView);
            mImageView.setBackgroundColor(Color.TRANSPARENT);
            mDelView.setVisibility(VISIBLE);
        }
    }

    ImageLintener imageLintener;

    public void setImageLintener(ImageLintener lintener, int index) {
        this.imageLintener = lintener;
        this.index = index;
    }

    interface ImageLintener {
        void onImageClick(int index);

        void onImageDelect(int index);
    }
}
