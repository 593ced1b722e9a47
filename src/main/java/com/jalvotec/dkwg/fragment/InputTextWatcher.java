/*
 * Keeps the send button's selected state in step with the input box: it is selected while the text
 * is non-empty and unselected while it is empty.
 */
package com.jalvotec.dkwg.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

class InputTextWatcher implements TextWatcher {
    final PrivateLetterFragment fragment;
    final TextView sendButton;

    InputTextWatcher(PrivateLetterFragment fragment, TextView sendButton) {
        this.fragment = fragment;
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Runs on every edit, so clearing the box deselects the button at once, including the
     * setText("") that follows a successful send.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s.toString())) {
            sendButton.setSelected(false);
        } else {
            sendButton.setSelected(true);
        }
    }
}
