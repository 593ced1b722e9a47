/*
 * Runs a binder mute request on the service handler by passing volume 0 to the controller's
 * setVolume.
 */
package com.jalvotec.dkwg.service.media;

class MuteRunnable implements Runnable {

    final PlayerBinder binder;

    MuteRunnable(PlayerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.service.player.setVolume(0);
    }
}
