/*
 * Watches an activity's visible window height to detect the soft keyboard opening or closing.
 * observe builds an instance that hooks a KeyboardLayoutListener into the decor view's layout
 * events; that listener compares each new height with lastHeight and calls the KeyboardListener
 * stored here.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.view.View;

/**
 *
 * 观测软键盘高度变化，添加lisener可以获取高度
 */

public class KeyboardHeightObserver {

    KeyboardListener listener;
     View decorView;
     /**
      * Last visible-frame height seen; 0 means no layout pass has been measured yet.
      */
     int lastHeight;

    private KeyboardHeightObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        // The registered layout listener holds the only reference to this observer made in
        // observe.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void observe(Activity activity, KeyboardListener listener) {
        KeyboardHeightObserver keyboardHeightObserver = new KeyboardHeightObserver(activity);
        keyboardHeightObserver.setListener(listener);

    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }
}
