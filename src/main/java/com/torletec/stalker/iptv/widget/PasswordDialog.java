/*
 * Runs the check on each text change once the field holds at least the required number of
 * characters. A match closes the dialog and reports success; anything else empties the field and
 * reports failure. Subclasses supply the two outcomes and the policy for the UP and DOWN keys. The
 * constructor calls show(), so creating an instance is enough to display it.
 */
package com.torletec.stalker.iptv.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.torletec.stalker.R;

/**
 * A PIN entry that opens as soon as it is created. Once PASSWORD_LENGTH digits are typed it checks
 * them: the right code closes it and calls onCheckPasswordIsRight, a wrong one clears the field and
 * calls onCheckPasswordIsFalse. The code is the one the screens accept as a number for the same
 * HOT toggle.
 */
public abstract class PasswordDialog extends Dialog {
    private static final String PASSWORD = "9090";
    private static final int PASSWORD_LENGTH = 4;

    private EditText mPasswordEdit;

    public PasswordDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_password);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With four characters typed the check runs. Clearing the field calls this watcher
                // again with length 0, which is below the threshold, so a wrong code does not
                // start a loop.
                if (s.length() >= PASSWORD_LENGTH) {
                    checkPassword(s.toString());
                }
            }
        });
        show();
    }

    private void checkPassword(String password) {
        if (PASSWORD.equals(password)) {
            // dismiss runs before the callback, so the dialog is already closing when the subclass
            // reacts.
            dismiss();
            onCheckPasswordIsRight();
        } else {
            // Setting the text to empty triggers afterTextChanged again with an empty string,
            // which the length test ignores.
            mPasswordEdit.setText("");
            onCheckPasswordIsFalse();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and UP or DOWN when the subclass returns false, fall through to Dialog's
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && onDealUpDownKey()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract void onCheckPasswordIsRight();

    public abstract void onCheckPasswordIsFalse();

    /**
     * true consumes UP and DOWN while the dialog is open.
     */
    public abstract boolean onDealUpDownKey();
}
