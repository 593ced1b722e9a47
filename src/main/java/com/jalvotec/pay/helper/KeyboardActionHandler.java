/*
 * Turns key events from the stock KeyboardView into edits of the host's EditText and into
 * KeyboardCallback calls. Single key codes are inserted as characters at the cursor. Key texts
 * that match a StockKeyboard.KeyAction name clear the field, delete the last character, hide the
 * keyboard or notify the callback, and any other text is appended at the end of the field.
 */
package com.jalvotec.pay.helper;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    final StockKeyboard host;

    KeyboardActionHandler(StockKeyboard host){
        this.host = host;
    }
    @Override
    public void onPress(int i) {
    }

    @Override
    public void onRelease(int i) {

    }

    @Override
    public void onKey(int i, int[] ints) {

        // The text and cursor are read before the -1 check, so attach() must already have set
        // inputText.
        Editable editable = host.inputText.getText();
        int start = host.inputText.getSelectionStart();
        if (i == -1) {
            return;
        }
        // The key code is taken as a UTF-16 char; for example code 49 inserts "1" at the selection
        // start.
        Character tt = (char) i;
        editable.insert(start, tt.toString());
    }

    @Override
    public void onText(CharSequence charSequence) {
        Editable editable = host.inputText.getText();
        String msg = charSequence.toString();
        // Each branch compares the text with an enum constant's name, so key text "c" clears the
        // field; when the callback is null, the callback actions do nothing.
        if (msg.equals(StockKeyboard.KeyAction.f.name())) {
            if (host.callback != null)
                host.callback.onCommit();
        } else if (msg.equals(StockKeyboard.KeyAction.b.name())) {
            host.hide();
        } else if (msg.equals(StockKeyboard.KeyAction.h.name())) {
            if (host.callback != null)
                host.callback.onClose();
        } else if (msg.equals(StockKeyboard.KeyAction.c.name())) {
            editable.clear();
        } else if (msg.equals(StockKeyboard.KeyAction.t.name())) {
            if (host.callback != null)
                host.callback.onConfirm();
        } else if (msg.equals(StockKeyboard.KeyAction.d.name())) {
            if (editable != null && editable.length() > 0) {
                if (editable.length() > 0) {
                    editable.delete(editable.length() - 1, editable.length());
                }
            }
        } else if (msg.equals(StockKeyboard.KeyAction.fs.name())) {
            if (host.callback != null)
                host.callback.onFullScreen();
        } else if (msg.equals(StockKeyboard.KeyAction.s.name())) {
            if (host.callback != null)
                host.callback.onSell();
        } else if (msg.equals(StockKeyboard.KeyAction.buy.name())) {
            if (host.callback != null)
                host.callback.onBuy();
        } else {
            editable.insert(editable.length(), charSequence);
        }
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
