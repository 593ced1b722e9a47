/*
 * Shows a custom search keyboard in a bottom PopupWindow in place of the system soft keyboard, for
 * one EditText. attach() must run before any other call: it wires up the window, input and popup,
 * then posts a PopupShowRunnable that opens the custom keyboard. Keys from SearchKeyBoardView edit
 * the input's text directly. A global layout listener judges from the visible window height
 * whether a keyboard is up and shows or hides an optional toggle view.
 */
package com.velrodor.search.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalvotec.notes.R;
import com.velrodor.search.view.SearchKeyBoardView;

import java.lang.reflect.Method;

public class KeyboardPopup implements ViewTreeObserver.OnGlobalLayoutListener, SearchKeyBoardView.KeyBoardListener {
    private Window window;
    private View decorView;
    private PopupWindow popup;
    private SearchKeyBoardView keyBoard;
    private EditText input;
    /**
     * True while the system keyboard is the active input; setInputActive sets it and hideSoftInput
     * does not clear it.
     */
    private boolean softInputShown = false;
    /**
     * Set by destroy() and read by PopupShowRunnable, so a show posted earlier does nothing once
     * destroyed.
     */
    boolean destroyed = false;
    private View toggleView;

    public KeyboardPopup(Context context) {
        keyBoard = new SearchKeyBoardView(context);
        keyBoard.setKeyBoardListener(this);
    }

    public void attach(Window window, EditText input) {
        this.window = window;
        this.input = input;
        this.input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        decorView = window.getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        popup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setContentView(keyBoard);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.UPSearchKeyBoardAnimStyle);
        // Posted rather than shown at once, because showAtLocation needs the window attached; the
        // runnable skips the show if destroy() ran first.
        this.input.post(new PopupShowRunnable(this));
    }

    public void setToggleView(View toggleView) {
        this.toggleView = toggleView;
    }

    public boolean isSoftInputShown() {
        return softInputShown;
    }

    /**
     * If the system keyboard is active it is hidden; otherwise the custom popup is dismissed.
     */
    public void toggle() {
        if (softInputShown) {
            hideSoftInput();
        } else {
            dismissPopup();
        }
    }

    @Override
    public void onKeyInput(String s) {
        Editable editable = this.input.getText();
        int selection = this.input.getSelectionStart();
        if (editable != null) {
            // Inserts at the selection start, so typed text lands at the caret rather than at the
            // end.
            editable.insert(selection, s);
        }
    }

    @Override
    public void onClear() {
        Editable editable = this.input.getText();
        if (editable != null) {
            editable.clear();
        }
    }

    @Override
    public void onRepeatDelete() {
        Editable editable = this.input.getText();
        int selection = this.input.getSelectionStart();
        // Deletes the one character before the cursor; at position 0 nothing happens.
        if (editable != null && selection > 0) {
            editable.delete(selection - 1, selection);
        }
    }

    @Override
    public void onHide() {
        dismissPopup();
    }

    @Override
    public void onConfirm() {
        dismissPopup();
    }

    @Override
    public void onInputModeChanged(boolean textEdit) {
        // Closes the custom keyboard and sets the input type: plain text when textEdit is true,
        // text with the email-address variation otherwise. It then opens the system keyboard with
        // that type.
        dismissPopup();
        if (textEdit) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        showSoftInput();
    }

    /**
     * Keeps the flag, the window's soft input mode and show-on-focus in step: inactive forces the
     * system keyboard hidden so it cannot cover the popup.
     */
    private void setInputActive(boolean active) {
        this.softInputShown = active;
        if (active) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            applyShowSoftInput(true);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            applyShowSoftInput(false);
        }
    }

    private void applyShowSoftInput(boolean show) {
        // Called directly from API 21; below that it is looked up by reflection, and on failure
        // the error is printed and focus behaviour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.input.setShowSoftInputOnFocus(show);
        } else {
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(this.input, show);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showSoftInput() {
        setInputActive(true);
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) window.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception ignore) {
            imm = null;
        }
        if (imm != null) {
            imm.showSoftInput(this.input, InputMethodManager.SHOW_IMPLICIT);
            CharSequence text = this.input.getText();
            if (!TextUtils.isEmpty(text)) {
                // Moves the caret to the end of existing text, so typing appends.
                this.input.setSelection(text.length());
            }
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) window.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception ignore) {
            imm = null;
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        }
    }

    public void show() {
        // Turns the system keyboard off before the custom one appears, so the two are not up
        // together.
        setInputActive(false);
        popup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    @Override
    public void onGlobalLayout() {
        if (toggleView == null) {
            return;
        }
        Rect rect = new Rect();
        // rect receives the part of the window that is still visible.
        decorView.getWindowVisibleDisplayFrame(rect);

        final int heightDiff = rect.bottom - rect.top;
        float prop = heightDiff * 1.0f / decorView.getHeight();
        // Example: decor height 2000 and a visible frame of 1200 give 0.6, below 0.8, so the
        // toggle view becomes visible; a frame of 1900 gives 0.95 and hides it.
        boolean hasKeyboard = prop < 0.8f;
        int curr = toggleView.getVisibility();
        if (hasKeyboard && curr != View.VISIBLE) {
            toggleView.setVisibility(View.VISIBLE);
        } else if (!hasKeyboard && curr != View.GONE) {
            toggleView.setVisibility(View.GONE);
        }
    }

    /**
     * Below API 16 the layout listener stays registered; the popup itself is not dismissed here.
     */
    public void destroy() {
        destroyed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Returns true only when it actually closed the popup.
     */
    public boolean dismissIfShowing() {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
