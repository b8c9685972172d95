/*
 * Subclass of the focus bridge that keeps all scaling and frame tracking and only replaces drawing
 * with nothing.
 */
package com.torletec.stalker.bridge;

import android.graphics.Canvas;

/**
 * A bridge that scales the focused view like OpenEffectBridge but draws no frame around it.
 */
public class EffectNoDrawBridge extends OpenEffectBridge {

    public EffectNoDrawBridge() {
        super();
    }

    @Override
    public void onDrawMainUpView(Canvas canvas) {
        // no frame
    }
}
