/*
 * Worker-thread body for a cache miss: it downloads into the cache file, then posts PlayTask to
 * the main thread.
 */
package com.jalvotec.dkwg.util;

import java.io.File;

class DownloadTask implements Runnable {

    final AudioPlayer player;

    DownloadTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        AudioPlayer.MediaFileHelper helper = new AudioPlayer.MediaFileHelper();
        File file = helper.getMediaFile(player.activity, player.url);
        boolean ret = player.download(file, player.url);
        if (ret) {
            player.post(new PlayTask(this, file));
        } else {
            // Removes the partial file so that it is not later taken as cached.
            file.delete();
        }
    }
}
