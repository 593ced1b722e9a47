/*
 * Rebuilds the foreground notification to match the player state: the play button when paused, the
 * pause button while playing or preparing. It does nothing when there is no notifier, when the
 * notifier is stopped, or when the player is idle.
 */
package com.jalvotec.dkwg.service.media;

class NotificationRefresher implements Runnable {
    final MediaService service;

    NotificationRefresher(MediaService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.notifier == null || service.notifier.stopped) return;
        if (service.player.getState() == MediaPlayerController.STATE_PAUSED) {
            service.notifier.startForeground(true);
        } else if (service.player.getState() == MediaPlayerController.STATE_PLAYING
                || service.player.getState() == MediaPlayerController.STATE_PREPARING) {
            service.notifier.startForeground(false);
        }
    }
}
