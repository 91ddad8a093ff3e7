/*
 * Forwards every scroll position change to a single listener of this class's own interface,
 * passing the view along with its new and old offsets. This listener is held separately from any
 * listener the support class keeps.
 */
package com.valvavio.itaoke.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Support NestedScrollView that reports every change of its scroll position to its own
 * OnScrollChangeListener, which is handed this view.
 */
public class NestedScrollView extends android.support.v4.widget.NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener mScrollListener;

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            // The call comes after super, so the view has already scrolled. For example, a scroll
            // from 0 to 120 reports scrollY 120 and oldScrollY 0.
            mScrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
