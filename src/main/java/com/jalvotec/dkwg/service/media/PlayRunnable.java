/*
 * Runs a binder play request on the service handler; the controller starts only from preparing or
 * paused, and only with audio focus.
 */
package com.jalvotec.dkwg.service.media;

class PlayRunnable implements Runnable {

    final PlayerBinder binder;

    PlayRunnable(PlayerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.service.player.play();
    }
}
