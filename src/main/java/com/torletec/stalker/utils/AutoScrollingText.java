/*
 * A posted Runnable drives the scroll: each run moves the content up one pixel and posts itself
 * again. It pauses END_PAUSE_TIME at the bottom, then jumps back to the top and pauses again. A
 * text change or setContinuousScrolling restarts the cycle from the top, and detaching from the
 * window cancels it.
 */
package com.torletec.stalker.utils;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A multi-line text that scrolls itself upwards, one pixel every SCROLL_STEP_TIME ms, and starts
 * over from the top after a pause at the end. textLine is the number of lines it shows; it is read
 * when the view is measured, so screens set it before their layout is drawn.
 */
public class AutoScrollingText extends TextView {
    /**
     * Static, so one value applies to every instance; a change reaches a view only on its next
     * measure.
     */
    public static int textLine = 3;

    static final int SCROLL_STEP_TIME = 50;
    static final int END_PAUSE_TIME = 2000;

    private boolean mContinuousScrolling = true;

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            int max = getMaxScroll();
            // A max of zero or less means the text fits or has no layout yet, so the loop stops at
            // the top instead of posting again.
            if (!mContinuousScrolling || max <= 0) {
                scrollTo(0, 0);
                return;
            }
            if (getScrollY() >= max) {
                scrollTo(0, 0);
                postDelayed(this, END_PAUSE_TIME);
            } else {
                scrollBy(0, 1);
                // If this step reached the bottom, the long pause comes before the jump back;
                // otherwise the next pixel follows in 50 ms. A 40 px overflow takes 40 steps,
                // about 2 s.
                postDelayed(this, getScrollY() >= max ? END_PAUSE_TIME : SCROLL_STEP_TIME);
            }
        }
    };

    public AutoScrollingText(Context context) {
        this(context, null);
    }

    public AutoScrollingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops the scrolling and shows the text from its first line; callers pass false when
     * the text fits.
     */
    public void setContinuousScrolling(boolean continuousScrolling) {
        mContinuousScrolling = continuousScrolling;
        // Removing first keeps a single loop running when this is called repeatedly.
        removeCallbacks(mScrollStep);
        if (continuousScrolling) {
            postDelayed(mScrollStep, END_PAUSE_TIME);
        } else {
            scrollTo(0, 0);
        }
    }

    private int getMaxScroll() {
        Layout layout = getLayout();
        if (layout == null) {
            return 0;
        }
        // Overflow in pixels: the full text height minus the content height inside the padding.
        // Example: layout 120, view 80, padding 10 top and 10 bottom gives 120 - 60 = 60.
        return layout.getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMaxLines requests a new layout, so calling it only on a change avoids asking for
        // another pass from inside measure.
        if (getMaxLines() != textLine) {
            setMaxLines(textLine);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // New text is shown from its first line, and scrolling resumes after the initial pause.
        scrollTo(0, 0);
        if (mContinuousScrolling) {
            removeCallbacks(mScrollStep);
            postDelayed(mScrollStep, END_PAUSE_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollStep);
        super.onDetachedFromWindow();
    }
}
