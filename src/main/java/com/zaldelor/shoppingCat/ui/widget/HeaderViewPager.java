package com.zaldelor.shoppingCat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header. A vertical drag first scrolls the whole layout up
 * until the header is gone, and only then reaches the current page's scrollable view; dragging
 * down brings the header back once that view is at its top. The children below the header get the
 * layout's own height between them, so they fill it when the header is gone.
 */
public class HeaderViewPager extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final HeaderScrollHelper mHelper = new HeaderScrollHelper();
    private final int mTouchSlop;
    private OnScrollListener mOnScrollListener;
    /** Header height: the furthest the layout scrolls. */
    private int maxY;
    private float mDownX, mDownY, mLastY;
    /** True while this layout, not a child, follows the finger. */
    private boolean mDragging;
    /** True once a drag has been handed to the children with a new down event. */
    private boolean mHandedBack;

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        mHelper.setCurrentScrollableContainer(container);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        maxY = header.getMeasuredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are laid out in height + maxY, so a match_parent last child ends at the bottom
        // when the layout is scrolled by maxY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, maxY));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(y, maxY);
            }
        }
    }

    /** up: the finger moves up, which takes the header away. */
    private boolean canScroll(boolean up) {
        return up ? getScrollY() < maxY : getScrollY() > 0 && mHelper.isTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDragging = false;
                mHandedBack = false;
                // Keep the gesture even when no child takes the down, so a drag on a bare part of
                // the header still moves the layout.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean up = y < mLastY;
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop && Math.abs(y - mDownY) > Math.abs(x - mDownX)
                        && canScroll(up)) {
                    mDragging = true;
                    // The child under the finger stops its own gesture.
                    sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                }
                if (mDragging) {
                    scrollBy(0, (int) (mLastY - y));
                    mLastY = y;
                    if (!canScroll(up)) {
                        // Header fully gone or fully back: the rest of the drag goes to the page.
                        mDragging = false;
                        mHandedBack = true;
                        mDownX = x;
                        mDownY = y;
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                    }
                    return true;
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                // A lift right after the hand-over is not a tap on the page.
                if (mHandedBack && Math.abs(y - mDownY) <= mTouchSlop) {
                    sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
