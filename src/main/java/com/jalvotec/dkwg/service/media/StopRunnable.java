/*
 * Runs a binder stop request on the service handler, resetting the controller to idle unless it
 * already is.
 */
package com.jalvotec.dkwg.service.media;

class StopRunnable implements Runnable {

    final PlayerBinder binder;

    StopRunnable(PlayerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.service.player.stop();
    }
}
