/*
 * Applies a prepared set of frame layout params to the player's texture view when run, so the
 * resize can be handed off as a task instead of applied in place.
 */
package com.app.view;

import android.widget.FrameLayout;

class LayoutParamsUpdater implements Runnable{
    final LivePlayer2 player;
    final FrameLayout.LayoutParams layoutParams;

    LayoutParamsUpdater(LivePlayer2 player, FrameLayout.LayoutParams layoutParams) {
        this.player = player;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        player.textureView.setLayoutParams(layoutParams);
    }
}
