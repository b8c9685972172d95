/*
 * The Builder collects a title, a content view and up to three labels with listeners. create()
 * fills one fixed layout, puts the content view in its frame and binds each button. Only buttons
 * given text are shown. A click passes the dialog and a DialogInterface BUTTON constant to the
 * listener; the input button reports BUTTON_NEUTRAL.
 */
package com.torletec.stalker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torletec.stalker.R;

/**
 * A dialog with a title, a content view and up to three buttons. No button dismisses it by itself:
 * each listener decides (the login keeps the dialog open while it runs).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private View mContentView;
        /**
         * Null text means the button was never set and stays hidden. Text with a null listener
         * shows a button that does nothing.
         */
        private String mPositiveText, mNegativeText, mInputText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener, mInputListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setInputButton(String text, DialogInterface.OnClickListener listener) {
            mInputText = text;
            mInputListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Each call builds a new dialog. A content view can have only one parent, so a second
            // create() with the same view fails in addView.
            final CustomDialog dialog = new CustomDialog(mContext, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.custom_dialog_title)).setText(mTitle);
            if (mContentView != null) {
                ((FrameLayout) dialog.findViewById(R.id.custom_dialog_content)).addView(mContentView);
            }
            bindButton(dialog, R.id.positiveButton, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, R.id.negativeButton, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, R.id.inputButton, mInputText, mInputListener, DialogInterface.BUTTON_NEUTRAL);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, int id, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(id);
            if (text == null) {
                // An unset button is removed from the layout instead of leaving an empty gap.
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which lets one listener shared by several buttons tell them apart.
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
