/*
 * Drives the focus effect of one MainUpView. onInitBridge must run first, because setFocusView and
 * getLocation use the MainUpView and drawing needs the frame drawable it loads. setFocusView
 * builds one AnimatorSet that scales both views. On each frame, the set re-measures the new view
 * with getLocation and blends the old frame rect toward it. mFrameRect is the shared state, which
 * MainUpView.onDraw paints through onDrawMainUpView.
 */
package com.torletec.stalker.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.torletec.stalker.R;
import com.torletec.stalker.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the focus frame of a MainUpView: the focused view is scaled up, the old one back down, and
 * the frame slides from the old view's rect to the new one in setTranDurAnimTime milliseconds.
 */
public class OpenEffectBridge {
    /**
     * Default slide and scale time in milliseconds, used when setTranDurAnimTime is not called.
     */
    private static final int DEFAULT_TRAN_DUR_ANIM = 300;

    private MainUpView mMainUpView;
    private Drawable mFrameDrawable;
    private int mTranDurAnimTime = DEFAULT_TRAN_DUR_ANIM;
    private NewAnimatorListener mNewAnimatorListener;
    private AnimatorSet mCurrentAnimator;
    private View mFocusView;
    /**
     * Scale of the current focus. getLocation uses it to size the frame to the fully scaled view,
     * even while the scale animation is still running.
     */
    private float mScale = 1.0f;
    /**
     * The frame's current rect in MainUpView coordinates. Empty means no frame has been placed,
     * and onDrawMainUpView then draws nothing.
     */
    private final Rect mFrameRect = new Rect();

    public interface NewAnimatorListener {
        void onAnimationStart(OpenEffectBridge bridge, View view, Animator animation);

        void onAnimationEnd(OpenEffectBridge bridge, View view, Animator animation);
    }

    /**
     * Called by the MainUpView that owns this bridge.
     */
    public void onInitBridge(MainUpView view) {
        mMainUpView = view;
        mFrameDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.view_focus_frame);
    }

    /**
     * Takes effect from the next setFocusView; a running animation keeps its duration.
     */
    public void setTranDurAnimTime(int time) {
        mTranDurAnimTime = time;
    }

    public void setOnAnimatorListener(NewAnimatorListener listener) {
        mNewAnimatorListener = listener;
    }

    /**
     * Scales the new focus up, the old one back down, and slides the frame to the new focus.
     */
    public void setFocusView(View newView, View oldView, float scale) {
        // The previous set is jumped to its end first. That puts its views at their final scale
        // and fires its end callback, so two sets never animate the same view at once.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.end();
        }
        List<Animator> animators = new ArrayList<>();
        // Skipped when focus returns to the same view, so that view is not scaled down and up at
        // the same time.
        if (oldView != null && oldView != newView) {
            animators.add(ObjectAnimator.ofFloat(oldView, "scaleX", 1.0f));
            animators.add(ObjectAnimator.ofFloat(oldView, "scaleY", 1.0f));
        }
        // A null new view hides the frame, because onDrawMainUpView returns early while mFocusView
        // is null.
        if (newView == null) {
            mFocusView = null;
            mMainUpView.invalidate();
        } else {
            // Copied before mFocusView changes, so the slide starts from where the frame is drawn
            // now.
            final Rect from = new Rect(mFrameRect);
            mFocusView = newView;
            mScale = scale;
            animators.add(ObjectAnimator.ofFloat(newView, "scaleX", scale));
            animators.add(ObjectAnimator.ofFloat(newView, "scaleY", scale));
            ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
            move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The target is re-measured on every frame, so the frame follows a view that
                    // is still moving, such as during a scroll. to is mFrameRect itself; all four
                    // arguments below are computed before set overwrites it.
                    Rect to = getLocation();
                    // On the first focus there is no old rect, so nothing is blended and the frame
                    // stays at the target where getLocation just put it.
                    if (!from.isEmpty()) {
                        float f = animation.getAnimatedFraction();
                        // Linear blend: from.left 100, to.left 300 and fraction 0.25 give 100 +
                        // 200 * 0.25 = 150.
                        mFrameRect.set((int) (from.left + (to.left - from.left) * f),
                                (int) (from.top + (to.top - from.top) * f),
                                (int) (from.right + (to.right - from.right) * f),
                                (int) (from.bottom + (to.bottom - from.bottom) * f));
                        mMainUpView.invalidate();
                    }
                }
            });
            animators.add(move);
        }
        // Captured so the callbacks report the view this set was built for, even after a later
        // call changes mFocusView.
        final View focusView = newView;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(mTranDurAnimTime);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mNewAnimatorListener != null) {
                    mNewAnimatorListener.onAnimationStart(OpenEffectBridge.this, focusView, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Places the frame exactly on the view once its scale has settled, but only while
                // it is still the focus. After a null focus, nothing is measured.
                if (focusView != null && focusView == mFocusView) {
                    getLocation();
                }
                if (mNewAnimatorListener != null) {
                    mNewAnimatorListener.onAnimationEnd(OpenEffectBridge.this, focusView, animation);
                }
            }
        });
        mCurrentAnimator = set;
        set.start();
    }

    /**
     * Measures the focused view again (e.g. after a scroll) and puts the frame around it, in the
     * MainUpView's coordinates, grown by the focus scale. Returns the frame's rect.
     */
    public Rect getLocation() {
        // Clearing the rect here means the next setFocusView starts without a slide, as on the
        // first focus.
        if (mFocusView == null || mMainUpView == null) {
            mFrameRect.setEmpty();
            return mFrameRect;
        }
        int[] viewPos = new int[2];
        int[] upPos = new int[2];
        mFocusView.getLocationInWindow(viewPos);
        mMainUpView.getLocationInWindow(upPos);
        // getLocationInWindow already includes the view's current scale around its pivot, so the
        // unscaled rect is rebuilt from the view's own size and centre.
        float cx = viewPos[0] - upPos[0] + mFocusView.getWidth() * mFocusView.getScaleX() / 2f;
        float cy = viewPos[1] - upPos[1] + mFocusView.getHeight() * mFocusView.getScaleY() / 2f;
        // The frame uses the target scale, not the current one. A 200 x 100 view centred at (400,
        // 250) with scale 1.1 gives halfW 110 and halfH 55, so the rect is (290, 195, 510, 305).
        float halfW = mFocusView.getWidth() * mScale / 2f;
        float halfH = mFocusView.getHeight() * mScale / 2f;
        mFrameRect.set(Math.round(cx - halfW), Math.round(cy - halfH), Math.round(cx + halfW), Math.round(cy + halfH));
        // Invalidates so the frame is redrawn at its new place even when no animator is running.
        mMainUpView.invalidate();
        return mFrameRect;
    }

    /**
     * Draws the frame; called from MainUpView.onDraw.
     */
    public void onDrawMainUpView(Canvas canvas) {
        if (mFocusView == null || mFrameRect.isEmpty() || mFrameDrawable == null) {
            return;
        }
        Rect padding = new Rect();
        // The drawable's padding is added outside the rect, so its border sits around the view
        // rather than over it. Padding of 10 on each side turns left 290 into 280.
        mFrameDrawable.getPadding(padding);
        mFrameDrawable.setBounds(mFrameRect.left - padding.left, mFrameRect.top - padding.top,
                mFrameRect.right + padding.right, mFrameRect.bottom + padding.bottom);
        mFrameDrawable.draw(canvas);
    }
}
