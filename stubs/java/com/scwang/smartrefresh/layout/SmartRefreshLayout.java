// Stand-in for SmartRefreshLayout 1.0.x: a layout around one content view that reports
// pull-to-refresh and load-more to its listeners until they finish them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * The first child from the layout XML is the content.
 * <ul>
 * <li>Refresh: a downward drag that starts while neither the content nor any view around it can
 * scroll further up pulls the content down (half the finger's way); let go once it has moved 60dp
 * and onRefresh is called, with a spinner at the top until finishRefresh.</li>
 * <li>Load-more: an upward drag while neither the content nor any view around it can scroll
 * further down (the list's end is on screen) calls onLoadmore at once, with the footer at the
 * bottom until finishLoadmore. Off after setEnableLoadmore(false) or
 * finishLoadmoreWithNoMoreData (until resetNoMoreData).</li>
 * </ul>
 * One refresh or load-more runs at a time.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int pullDistance;
    private final ProgressBar header;
    private View footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    private float downX;
    private float downY;
    /** True once the current gesture has moved far enough to tell its direction. */
    private boolean decided;
    /** True while a downward drag pulls the content for a refresh. */
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = DensityUtil.dp2px(60);
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        footer = new BallPulseFooter(context);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        int size = DensityUtil.dp2px(36);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = DensityUtil.dp2px(12);
        addView(header, params);
        addFooter();
    }

    private void addFooter() {
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    /** Replaces the view shown at the bottom while a load-more runs. */
    public void setRefreshFooter(View newFooter) {
        boolean added = footer.getParent() == this;
        if (added) {
            removeView(footer);
        }
        newFooter.setVisibility(loading ? VISIBLE : GONE);
        footer = newFooter;
        if (added) {
            addFooter();
        }
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    /** Ends the load-more and offers no more until resetNoMoreData. */
    public void finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        noMoreData = true;
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }

    private void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        footer.setVisibility(VISIBLE);
        loadmoreListener.onLoadmore(this);
    }

    /**
     * Whether a drag in the given direction (1 finger down, -1 finger up) may start a refresh or
     * load-more: nothing is running, it is wanted, and the content and every view around it are
     * at their edge on that side.
     */
    private boolean canStart(int direction) {
        if (content == null || refreshing || loading) {
            return false;
        }
        if (direction > 0 ? refreshListener == null
                : loadmoreListener == null || !enableLoadmore || noMoreData) {
            return false;
        }
        for (View v = content; v != null;
             v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.canScrollVertically(-direction)) {
                return false;
            }
        }
        return true;
    }

    /** Keeps the gesture from the views around this one until it is clear whose it is. */
    private void holdGesture(boolean hold) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(hold);
        }
    }

    /** Sees the gesture before the content; returns true once it pulls for a refresh. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                decided = false;
                pulling = false;
                holdGesture(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    return true;
                }
                if (decided) {
                    break;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    decided = true;
                    if (dy > 0 && canStart(1)) {
                        pulling = true;
                        downY = ev.getY();
                        return true;
                    }
                    holdGesture(false);
                    if (dy < 0 && canStart(-1)) {
                        startLoadmore();
                    }
                } else if (Math.abs(dx) > touchSlop) {
                    decided = true;
                    holdGesture(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holdGesture(false);
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!pulling) {
            // No child took the gesture: decide here as the content would have let us.
            onInterceptTouchEvent(ev);
            return content != null;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float offset = (ev.getY() - downY) / 2;
            content.setTranslationY(Math.max(0, Math.min(offset, 2 * pullDistance)));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean far = content.getTranslationY() >= pullDistance;
            content.animate().translationY(0).setDuration(200).start();
            pulling = false;
            holdGesture(false);
            if (far && action == MotionEvent.ACTION_UP) {
                startRefresh();
            }
        }
        return true;
    }
}
