/*
 * Converts a percentage from the binder into milliseconds of the current duration and seeks there.
 * For example, 50 on a 200,000 ms track seeks to 100,000 ms.
 */
package com.jalvotec.dkwg.service.media;

class SeekRunnable implements Runnable {

    final PlayerBinder binder;
    final int percent;

    SeekRunnable(PlayerBinder binder, int percent) {
        this.binder = binder;
        this.percent = percent;
    }

    @Override
    public void run() {
        binder.service.player.seekTo((int) (percent / 100f * binder.service.player.getDuration()));
    }
}
