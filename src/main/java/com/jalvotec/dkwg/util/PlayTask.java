/*
 * Main-thread hop that starts playback of the file DownloadTask has just finished downloading.
 */
package com.jalvotec.dkwg.util;

import java.io.File;

class PlayTask implements Runnable {
    final DownloadTask downloadTask;
    final File file;

    PlayTask(DownloadTask downloadTask, File file) {
        this.downloadTask = downloadTask;
        this.file = file;
    }

    @Override
    public void run() {
        downloadTask.player.playFile(file.getPath());
    }
}
