/*
 * Main-thread hop that reports DOWNLOAD_NETWORK_ERROR; download() posts it only when a listener is
 * set.
 */
package com.jalvotec.dkwg.util;

class NotifyNetworkError implements Runnable {

    final AudioPlayer player;

    NotifyNetworkError(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.listener.onDownloadError(AudioPlayer.PlayerListener.DOWNLOAD_NETWORK_ERROR);
    }
}
