/*
 * Sets up its spinner layout in the constructor and blocks back and outside touches, so only code
 * can close it.
 */
package com.torletec.stalker.view;

import android.app.Dialog;
import android.content.Context;

import com.torletec.stalker.R;

/**
 * A modal round loading spinner. Dialog.dismiss may be called from any thread.
 */
public class CircleProgressDialog extends Dialog {

    public CircleProgressDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_circle_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }
}
