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
        postDelayed(mScrollEnd, SCROLL_END_DELAY);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) {
            return 0;
        }
        int screenTop = getScrollY() + mFadingEdge;
        int screenBottom = getScrollY() + getHeight() - mFadingEdge;
        int delta = 0;
        if (rect.bottom > screenBottom && rect.top > screenTop) {
            delta = Math.min(rect.bottom - screenBottom, rect.top - screenTop);
        } else if (rect.top < screenTop && rect.bottom < screenBottom) {
            delta = Math.max(rect.top - screenTop, rect.bottom - screenBottom);
        }
        int maxScroll = Math.max(0, getChildAt(0).getHeight() - getHeight());
        return Math.max(-getScrollY(), Math.min(delta, maxScroll - getScrollY()));
    }
}
