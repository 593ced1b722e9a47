/*
 * On every global layout pass, measures the observer's visible display frame and reports a change
 * of more than 200 pixels as the keyboard showing (frame shrank) or hiding (frame grew).
 */
package com.jalvotec.dkwg.util;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardHeightObserver observer;

    KeyboardLayoutListener(KeyboardHeightObserver keyboardHeightObserver) {
        observer = keyboardHeightObserver;
    }
    @Override
    public void onGlobalLayout() {
        android.graphics.Rect r = new android.graphics.Rect();
        observer.decorView.getWindowVisibleDisplayFrame(r);

        int currentHeight = r.height();
        // The first pass only records a baseline; nothing is reported.
        if (observer.lastHeight == 0) {
            observer.lastHeight = currentHeight;
            return;
        }

        if (observer.lastHeight == currentHeight)
            return;

        // Example: lastHeight 1800 and current 1000 give 800, so onKeyboardShown(800) and
        // lastHeight becomes 1000; a change of 200 or less leaves lastHeight as is, so small
        // changes are measured against the old baseline.
        if (observer.lastHeight - currentHeight > 200) {
            if (observer.listener != null) //showing
                observer.listener.onKeyboardShown(observer.lastHeight - currentHeight);
            observer.lastHeight = currentHeight;
        }

        // If the shown branch just ran, this difference is 0, so at most one branch fires per
        // pass.
        if (currentHeight - observer.lastHeight > 200) {
            if (observer.listener != null) //hiding
                observer.listener.onKeyboardHidden(currentHeight - observer.lastHeight);
            observer.lastHeight = currentHeight;
        }
    }
}
