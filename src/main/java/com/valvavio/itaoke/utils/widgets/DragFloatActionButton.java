/*
 * A touch is a tap or a drag. Down records the finger's screen position and the button's position.
 * Once the finger has moved farther than the touch slop, the gesture becomes a drag and the button
 * follows the finger, clamped to its parent. Up clicks only when no drag started. The down state
 * is kept in fields and is reused by every later event of the same gesture.
 */
package com.valvavio.itaoke.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating image button that the user can drag anywhere inside its parent; it stays where it is
 * let go. A touch that does not move past the touch slop is a tap and clicks as usual.
 */
public class DragFloatActionButton extends ImageView {
    private final int mTouchSlop;
    /**
     * Raw screen coordinates are used because coordinates relative to the view would shift as the
     * button moves under the finger.
     */
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                setPressed(true);
                // Keeps a scrolling parent from taking the drag away.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // The distance from the down point decides when a drag starts. With a slop of 8px,
                // a move of 6 and 6 gives about 8.49, so it drags; a move of 5 and 5 gives 7.07,
                // so it is still a tap.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging) {
                    // The new position is the starting position plus the finger's total travel.
                    // Adding each step's offset instead would let error build up.
                    moveTo(mStartX + dx, mStartY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!mDragging) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the button, keeping it wholly inside its parent.
     */
    private void moveTo(float x, float y) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // With a parent 1080 wide and a button 150 wide, x is kept within 0 to 930, so 1000
            // becomes 930. If the parent is narrower than the button, min gives a negative value
            // and max turns it into 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
