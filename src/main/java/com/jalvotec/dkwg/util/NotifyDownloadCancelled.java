/*
 * Main-thread hop that reports DOWNLOAD_CANCELLED; download() posts it only when a listener is
 * set.
 */
package com.jalvotec.dkwg.util;

class NotifyDownloadCancelled implements Runnable {

    final AudioPlayer player;

    NotifyDownloadCancelled(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.listener.onDownloadError(AudioPlayer.PlayerListener.DOWNLOAD_CANCELLED);
    }
}
