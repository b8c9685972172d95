/*
 * Scrolls horizontally the way SmoothVorizontalScrollView scrolls vertically, handing left and
 * right edges, scrollX and widths to that class's deltaToShow and reusing its SCROLL_END_DELAY.
 * The first scroll change reports a start; every change then reschedules mScrollEnd, so the
 * listener hears onScrollEnd only once movement has paused for that delay.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal twin of SmoothVorizontalScrollView; it takes that class's listener type.
 */
public class SmoothHorizontalScrollView extends HorizontalScrollView {
    private int mFadingEdge;
    private SmoothVorizontalScrollView.OnScrollChangedListener mOnScrollChangedListener;
    private boolean mScrolling;

    private final Runnable mScrollEnd = new Runnable() {
        @Override
        public void run() {
            mScrolling = false;
            if (mOnScrollChangedListener != null) {
                mOnScrollChangedListener.onScrollEnd();
            }
        }
    };

    public SmoothHorizontalScrollView(Context context) {
        this(context, null);
    }

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollingEnabled(true);
    }

    public void setFadingEdge(int fadingEdge) {
        mFadingEdge = fadingEdge;
    }

    public void setOnScrollChangedListener(SmoothVorizontalScrollView.OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!mScrolling) {
            mScrolling = true;
            if (mOnScrollChangedListener != null) {
                mOnScrollChangedListener.onScrollStart();
            }
        }
        // Dropping the pending end before posting a new one is what makes a fling report one end,
        // not one per frame.
        removeCallbacks(mScrollEnd);
        postDelayed(mScrollEnd, SmoothVorizontalScrollView.SCROLL_END_DELAY);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // With no child there is no content width to clamp against, and getChildAt(0) below would
        // be null, so focus changes never scroll.
        if (getChildCount() == 0) {
            return 0;
        }
        return SmoothVorizontalScrollView.deltaToShow(rect.left, rect.right, getScrollX(), getWidth(),
                getChildAt(0).getWidth(), mFadingEdge);
    }
}
