package com.valvavio.itaoke.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is shown inside the largest circle that fits the view (for avatars);
 * everything outside the circle is transparent.
 */
public class RoundImageView extends ImageView {
    private final Path mShape = new Path();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * Adds the visible area of a view of this size to path.
     */
    protected void buildShape(Path path, int width, int height) {
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        // Draw the picture into a layer, then clear the layer outside the shape.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        mShape.reset();
        buildShape(mShape, width, height);
        mShape.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mShape, mClearPaint);
        canvas.restoreToCount(layer);
    }
}
