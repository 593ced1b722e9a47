/*
 * Turns key events from a KeyboardUtil's KeyboardView into edits of its EditText. Special codes
 * hide the keyboard, delete, toggle case or switch keyboards, and two codes move the cursor. Any
 * other code is inserted as a character at the selection start.
 */
package com.jalvotec.dkwg.util;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;

class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    final KeyboardUtil keyboardUtil;

    KeyboardActionHandler(KeyboardUtil keyboardUtil) {
        this.keyboardUtil = keyboardUtil;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = keyboardUtil.editText.getText();
        int start = keyboardUtil.editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_CANCEL) { // 取消
            keyboardUtil.hideKeyboard();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) { // 回退
            // Deletes the one character before the cursor: "abc" with the cursor at 2 becomes
            // "ac". At position 0, nothing changes.
            if ((editable != null) && (editable.length() > 0) && (start > 0)) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) { // 大小写切换
            // Setting the letter keyboard again shows the relabelled keys, and shift always leaves
            // the letter keyboard on screen.
            keyboardUtil.toggleShift();
            keyboardUtil.keyboardView.setKeyboard(keyboardUtil.qwertyKeyboard);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // symbolMode records which keyboard is shown and flips on each mode change.
            if (keyboardUtil.symbolMode) {
                keyboardUtil.symbolMode = false;
                keyboardUtil.keyboardView.setKeyboard(keyboardUtil.qwertyKeyboard);
            } else {
                keyboardUtil.symbolMode = true;
                keyboardUtil.keyboardView.setKeyboard(keyboardUtil.symbolKeyboard);
            }
        } else if (primaryCode == 57419) { // 左移动
            // Cursor moves stop at 0 and at the text length.
            if (start > 0) {
                keyboardUtil.editText.setSelection(start - 1);
            }
        } else if (primaryCode == 57421) { // 右移动
            if (start < keyboardUtil.editText.length()) {
                keyboardUtil.editText.setSelection(start + 1);
            }
        } else { // 输入键盘值
            // The code is inserted as a single UTF-16 char, so 97 inserts "a".
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        Log.d("KeyboardUtil", "onText: " + text);
        // Text from a key with multi-character output is inserted whole at the selection start.
        Editable editable = keyboardUtil.editText.getText();
        int start = keyboardUtil.editText.getSelectionStart();
        editable.insert(start, text);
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
