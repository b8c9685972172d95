/*
 * Overrides the delta ScrollView asks for when a focused child's rectangle must come on screen, so
 * the child stays clear of both edges. It also turns the stream of scroll changes into one start
 * and one end callback. deltaToShow is static and package-visible so the horizontal view applies
 * the same arithmetic to its own axis.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A vertical ScrollView that keeps a focused child mFadingEdge pixels away from the top and bottom
 * edges, and reports when a scroll starts and when it has come to rest.
 */
public class SmoothVorizontalScrollView extends ScrollView {
    /**
     * A scroll counts as ended when no scroll change came for this long.
     */
    static final int SCROLL_END_DELAY = 100;

    private int mFadingEdge;
    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * True from the first scroll change until mScrollEnd runs; it keeps onScrollStart from firing
     * on every frame.
     */
    private boolean mScrolling;

    public interface OnScrollChangedListener {
        void onScrollStart();

        void onScrollEnd();
    }

    private final Runnable mScrollEnd = new Runnable() {
        @Override
        public void run() {
            mScrolling = false;
            if (mOnScrollChangedListener != null) {
                mOnScrollChangedListener.onScrollEnd();
            }
        }
    };

    public SmoothVorizontalScrollView(Context context) {
        this(context, null);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollingEnabled(true);
    }

    public void setFadingEdge(int fadingEdge) {
        mFadingEdge = fadingEdge;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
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
        removeCallbacks(mScrollEnd);
        // Each change pushes the end out again, so onScrollEnd comes SCROLL_END_DELAY ms after the
        // last change.
        postDelayed(mScrollEnd, SCROLL_END_DELAY);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) {
            return 0;
        }
        return deltaToShow(rect.top, rect.bottom, getScrollY(), getHeight(), getChildAt(0).getHeight(), mFadingEdge);
    }

    /**
     * The scroll along one axis (either view's) that brings the span start..end fadingEdge pixels
     * inside the visible part, which starts at scroll and is size long, over content of childSize.
     */
    static int deltaToShow(int start, int end, int scroll, int size, int childSize, int fadingEdge) {
        int screenStart = scroll + fadingEdge;
        int screenEnd = scroll + size - fadingEdge;
        int delta = 0;
        // Both edges are past the lower limit: scroll forward, but no further than puts the start
        // at the upper limit. Example: scroll 0, size 500 and fadingEdge 50 give limits 50 and
        // 450; the span 400..600 yields min(150, 350) = 150, leaving the bottom 50 pixels inside
        // the edge.
        if (end > screenEnd && start > screenStart) {
            delta = Math.min(end - screenEnd, start - screenStart);
        } else if (start < screenStart && end < screenEnd) {
            delta = Math.max(start - screenStart, end - screenEnd);
        }
        int maxScroll = Math.max(0, childSize - size);
        // The clamp keeps the new scroll within 0..maxScroll. With childSize 1200 and size 500, a
        // delta of 150 from scroll 0 passes unchanged, while from scroll 650 it is cut to 50.
        return Math.max(-scroll, Math.min(delta, maxScroll - scroll));
    }
}
