/*
 * Owns an OpenEffectBridge and passes itself to it at construction. setFocusView forwards focus
 * changes to the bridge, and each draw pass lets the bridge paint on this view's canvas. Being
 * unfocusable, it never takes focus from the views beneath it.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.torletec.stalker.bridge.OpenEffectBridge;

/**
 * A transparent view laid over the screen that draws the focus frame. Its bridge moves the frame
 * to the focused view and scales that view.
 */
public class MainUpView extends View {
    private OpenEffectBridge mEffectBridge;

    public MainUpView(Context context) {
        this(context, null);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        // Makes sure onDraw runs, since all of this view's drawing comes from the bridge.
        setWillNotDraw(false);
        mEffectBridge = new OpenEffectBridge();
        mEffectBridge.onInitBridge(this);
    }

    public OpenEffectBridge getEffectBridge() {
        return mEffectBridge;
    }

    public void setFocusView(View newView, View oldView, float scale) {
        mEffectBridge.setFocusView(newView, oldView, scale);
    }

    public void setFocusView(View view, float scale) {
        // No old view: the bridge gets null for it.
        mEffectBridge.setFocusView(view, null, scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mEffectBridge.onDrawMainUpView(canvas);
    }
}
