/*
 * Keeps fixedText as an undeletable head at the start of the text view, remembering what follows
 * it in prefix so a broken edit can be restored.
 */
package com.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvotec.dkwg.util.CommonUtil;

class FixedHeadTextWatcher implements TextWatcher {
    FixedHeadTextWatcher(FixedHeadTextView textView) {
        this.textView = textView;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Deleting into the head leaves text shorter than it; the head alone is put back.
        if (textView.fixedText != null && s.length() < textView.fixedText.length())
            textView.applyFixedHead(textView.fixedText);
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (CommonUtil.isNullOrEmpty(textView.fixedText))
            return;
        if (text.startsWith(textView.fixedText)) {
            textView.prefix = text.substring(textView.fixedText.length());
            return;
        }
        // Text no longer starts with the head, so head plus last saved tail is restored: head "+86
        // ", saved "138", edited "+8 138" becomes "+86 138".
        StringBuilder builder = new StringBuilder(textView.fixedText);
        if (textView.prefix != null)
            builder.append(textView.prefix);
        textView.applyFixedHead(builder.toString());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private final FixedHeadTextView textView;
}
