/*
 * Deferred task that shows a KeyboardPopup unless destroy() has already run on it.
 */
package com.velrodor.search.ui;

class PopupShowRunnable implements Runnable {

    PopupShowRunnable(KeyboardPopup popup) {
        this.popup = popup;
    }

    final KeyboardPopup popup;

    @Override
    public void run() {
        if (!this.popup.destroyed) {
            this.popup.show();
        }
    }
}
