/*
 * Applies one playback status to the research adapter. Statuses 1 and 2 mark trackUri as the
 * playing item, and any other status clears the mark by passing null. Every value is captured when
 * the status arrives, so the task reflects that moment.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.adapter.ResearchAdapter;

class PlayerStatusTask implements Runnable {
    final PlayerStatusCallback callback;
    final int status;
    final ResearchAdapter adapter;
    final String trackUri;

    PlayerStatusTask(PlayerStatusCallback callback, int status, ResearchAdapter adapter, String trackUri) {
        this.callback = callback;
        this.status = status;
        this.adapter = adapter;
        this.trackUri = trackUri;
    }

    @Override
    public void run() {
        if (status == 2 || status == 1) {
            if (adapter != null) {
                adapter.setPlayingId(trackUri);
            }
        } else {
            if (adapter != null) {
                adapter.setPlayingId(null);
            }
        }
    }
}
