/*
 * Draws a horizontally scrolling row of tab titles bound to a ViewPager. setViewPager fills
 * mTabsContainer with one weighted TextView per adapter page and registers mPageListener. From
 * then on, pager callbacks update mCurrentPosition and mCurrentOffset, recolour the tabs through
 * select, and forward each event to the optional delegate. onDraw reads that position and offset
 * to place the indicator bar, sliding it between the current and next tab during a swipe. A tap on
 * a tab only calls the pager's setCurrentItem, and the pager then drives the strip through the
 * same listener.
 */
package com.valvavio.itaoke.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs for a ViewPager: one equally wide tab per page, titled with the adapter's
 * getPageTitle. Tapping a tab shows its page; the selected tab's title is coloured and an
 * indicator line under the tabs follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The selected colour is shared by the chosen tab's text and the indicator paint; every other
     * tab uses NORMAL_COLOR.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FE3F00");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indicator thickness in pixels, fixed at construction from 2dp; at a screen density of 3 this
     * is 6 px.
     */
    private final int mIndicatorHeight;

    private ViewPager mPager;
    /**
     * Optional outside listener; while it is null, pager events stop at the strip.
     */
    private ViewPager.OnPageChangeListener mDelegateListener;
    /**
     * The page index and fraction last reported by the pager; onDraw reads both to place the
     * indicator.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only stores the scroll state and asks for a redraw; tab colours change in
            // onPageSelected, not while dragging.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling settles, the state snaps to the pager's current page with zero
            // offset, so the line ends squarely under that tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                mCurrentPosition = mPager.getCurrentItem();
                mCurrentOffset = 0;
                invalidate();
            }
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the container to at least the visible width, which the weight-1
        // tabs then share.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; clearing this flag is what lets the indicator be
        // drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * Builds the tabs from the pager's adapter (set it first) and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks from a previously bound pager so that two pagers never drive the same strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        // The adapter must already be set on the pager; with a null adapter the getCount call
        // below fails.
        PagerAdapter adapter = pager.getAdapter();
        pager.addOnPageChangeListener(mPageListener);
        // Old tabs are removed first, so calling this again rebuilds the row for the adapter's
        // current page count.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Starts at the pager's current page with no offset, so the first draw puts the line right
        // under that tab.
        mCurrentPosition = pager.getCurrentItem();
        mCurrentOffset = 0;
        select(mCurrentPosition);
    }

    /**
     * Page changes of the bound pager are passed on to this listener as well.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only asks the pager to move; colours and the indicator update later
                // through mPageListener.
                mPager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives each tab an equal share, so 4 pages on a 1080 px strip make
        // each tab 270 px.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(int position) {
        // Casting each child to TextView holds because addTab is the only place that adds children
        // to the private container.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // There is nothing to draw before any tab exists, and in the layout editor no pager is
        // bound.
        if (isInEditMode() || count == 0) {
            return;
        }
        // Clamps a stale position to the last tab: for example, 5 becomes 2 when only 3 tabs
        // remain, so getChildAt never gets an out-of-range index.
        int position = Math.min(mCurrentPosition, count - 1);
        View current = mTabsContainer.getChildAt(position);
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the line slides toward the next tab by the pager's scroll offset.
        if (mCurrentOffset > 0f && position < count - 1) {
            View next = mTabsContainer.getChildAt(position + 1);
            // Example: tab 0 spans 0 to 270 and tab 1 spans 270 to 540; an offset of 0.5 gives
            // left 135, and the next line gives right 405.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        int height = getHeight();
        // The bar sits on the strip's bottom edge and is mIndicatorHeight tall.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
