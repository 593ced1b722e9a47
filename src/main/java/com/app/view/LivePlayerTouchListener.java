/*
 * Passes every touch to the player's gesture detector and reports it consumed only when the
 * detector does. On finger up, cancel, or a secondary finger lifting, it first sends
 * MSG_SCROLL_START to the player's handler.
 */
package com.app.view;

import android.view.MotionEvent;
import android.view.View;

class LivePlayerTouchListener implements android.view.View.OnTouchListener {
    final LivePlayer2 player;

    LivePlayerTouchListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP) {
            player.handler.sendEmptyMessage(LivePlayer2.MSG_SCROLL_START);
        }
        if (player.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }
}
