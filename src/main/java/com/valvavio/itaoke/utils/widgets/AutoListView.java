package com.valvavio.itaoke.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more.
 * <p>
 * Its first row is a refresh header (so adapter item i is at list position i + 1): pulling down
 * at the top opens it, and letting go once it is fully open calls OnRefreshListener.onRefresh
 * until onRefreshComplete. Its last row is a footer: when the list comes to rest with the footer
 * in view and more pages exist, it shows "正在加载..." and calls OnLoadListener.onLoad, once,
 * until onLoadComplete. setResultSize(n) tells the list how many rows the last page held: fewer
 * than a page (10) means it was the last one.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private static final int PAGE_SIZE = 10;

    private static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_HIDDEN = 1;
    private static final int FOOTER_NO_DATA = 2;

    private OnRefreshListener mRefreshListener;
    private OnLoadListener mLoadListener;

    private final FrameLayout mHeader;
    private final TextView mHeaderText;
    private final int mRefreshHeight;
    private final int mTouchSlop;
    private final TextView mFooterText;

    private boolean mRefreshing;
    private boolean mLoading;
    /** No more pages: the last page held fewer than PAGE_SIZE rows. */
    private boolean mLoadFull;
    /** Set only once a page size is known, so the footer stays empty before the first page. */
    private boolean mResultKnown;
    private int mFooterMode = FOOTER_NORMAL;

    private float mStartY;
    private boolean mPulling;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeight = dp(60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = new FrameLayout(context);
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderText = newHintText(context);
        // The text keeps its full height at the header's bottom, so a pull reveals it from below.
        mHeader.addView(mHeaderText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mRefreshHeight, Gravity.BOTTOM));
        addHeaderView(mHeader, null, false);

        FrameLayout footer = new FrameLayout(context);
        mFooterText = newHintText(context);
        int padding = dp(12);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setVisibility(View.GONE);
        footer.addView(mFooterText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        super.setOnScrollListener(this);
    }

    private TextView newHintText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return text;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadListener = listener;
        updateFooter();
    }

    /**
     * Starts a refresh from code, as a pull would: opens the header and calls the refresh listener
     * (again, if one is already running, e.g. after the sort order changed).
     */
    public void onRefresh() {
        mRefreshing = true;
        setHeaderHeight(mRefreshHeight);
        mHeaderText.setText("正在刷新...");
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Ends a refresh and closes the header. The footer goes back to following setResultSize.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
        mFooterMode = FOOTER_NORMAL;
        updateFooter();
    }

    /**
     * Ends a load-more; the next time the footer comes into view another page may load.
     */
    public void onLoadComplete() {
        mLoading = false;
        updateFooter();
    }

    /**
     * Ends loading and shows "暂无数据" in the footer, with no further loading, until the next
     * refresh completes.
     */
    public void onLoadComplete_NoData() {
        mLoading = false;
        mFooterMode = FOOTER_NO_DATA;
        updateFooter();
    }

    /**
     * Hides the footer, with no further loading, until the next refresh completes.
     */
    public void hideLoadMore() {
        mFooterMode = FOOTER_HIDDEN;
        updateFooter();
    }

    /**
     * The number of rows the last answer held; fewer than a page means there are no more pages.
     */
    public void setResultSize(int resultSize) {
        mResultKnown = true;
        mLoadFull = resultSize < PAGE_SIZE;
        updateFooter();
    }

    private void updateFooter() {
        String text = null;
        if (mFooterMode == FOOTER_NO_DATA) {
            text = "暂无数据";
        } else if (mFooterMode == FOOTER_NORMAL && mLoadListener != null) {
            if (mLoading) {
                text = "正在加载...";
            } else if (mResultKnown) {
                text = mLoadFull ? "已加载全部" : "上拉加载更多";
            }
        }
        if (text == null) {
            mFooterText.setVisibility(View.GONE);
        } else {
            mFooterText.setText(text);
            mFooterText.setVisibility(View.VISIBLE);
        }
    }

    private boolean canLoad() {
        return mLoadListener != null && !mLoading && !mRefreshing && !mLoadFull && mResultKnown
                && mFooterMode == FOOTER_NORMAL;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Footer in view and the list at rest: fetch the next page.
        if (scrollState == SCROLL_STATE_IDLE && canLoad() && getLastVisiblePosition() == getCount() - 1) {
            mLoading = true;
            updateFooter();
            mLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartY = ev.getY();
            mPulling = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                if (mRefreshing || mRefreshListener == null) {
                    break;
                }
                if (!mPulling && !isAtTop()) {
                    // The pull is measured from where the list reached its top.
                    mStartY = ev.getY();
                    break;
                }
                // Half the finger's travel past the touch slop, so a tap's jitter is no pull and
                // the header resists the pull.
                int height = (int) ((ev.getY() - mStartY - mTouchSlop) / 2);
                if (height > 0) {
                    if (!mPulling) {
                        mPulling = true;
                        // The pull owns the rest of this gesture: the list's own press, click
                        // and scroll end here.
                        cancelListTouch(ev);
                    }
                    setHeaderHeight(height);
                    mHeaderText.setText(height >= mRefreshHeight ? "松开立即刷新" : "下拉刷新");
                    return true;
                }
                if (mPulling) {
                    mPulling = false;
                    setHeaderHeight(0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mHeader.getLayoutParams().height >= mRefreshHeight) {
                        onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
