/*
 * Runs a binder pause request on the service handler by calling pausePlayback, which stops
 * progress updates and gives up audio focus.
 */
package com.jalvotec.dkwg.service.media;

class PauseRunnable implements Runnable {

    final PlayerBinder binder;

    PauseRunnable(PlayerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.service.player.pausePlayback();
    }
}
