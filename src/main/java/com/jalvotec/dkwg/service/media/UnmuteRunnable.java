/*
 * Runs a binder unmute request on the service handler by passing volume 1 to the controller's
 * setVolume.
 */
package com.jalvotec.dkwg.service.media;

class UnmuteRunnable implements Runnable {

    final PlayerBinder binder;

    UnmuteRunnable(PlayerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.service.player.setVolume(1f);
    }
}
