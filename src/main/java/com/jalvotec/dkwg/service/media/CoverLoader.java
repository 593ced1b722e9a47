/*
 * Downloads cover art on a background thread started by Notifier.show and stores it as the
 * notification's large icon. It then rebuilds the foreground notification unless that was stopped
 * in the meantime.
 */
package com.jalvotec.dkwg.service.media;

import android.graphics.BitmapFactory;

import java.net.URL;

class CoverLoader implements Runnable {
    final Notifier notifier;
    final String url;

    CoverLoader(Notifier notifier, String url) {
        this.notifier = notifier;
        this.url = url;
    }

    @Override
    public void run() {
        // Any network or decode failure is swallowed, and the previous large icon stays.
        try {
            notifier.largeIcon = BitmapFactory.decodeStream(new URL(url).openStream());
            if (!notifier.stopped) {
                int state = notifier.service.binder.getState();
                // Every state other than playing passes paused=true, so preparing shows the play
                // button.
                notifier.startForeground(state != MediaPlayerController.STATE_PLAYING);
            }
        } catch (Exception e) {
        }
    }
}
