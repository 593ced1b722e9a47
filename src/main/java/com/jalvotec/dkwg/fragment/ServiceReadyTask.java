/*
 * Once the service connects, marks the track the media service is playing in the research adapter.
 * The track id is read when the task runs, not when it was posted, and a failing remote call
 * leaves the adapter unchanged.
 */
package com.jalvotec.dkwg.fragment;

import android.os.RemoteException;

import com.jalvotec.dkwg.adapter.ResearchAdapter;

class ServiceReadyTask implements Runnable {
    final MediaServiceConnection callback;
    final ResearchAdapter adapter;

    ServiceReadyTask(MediaServiceConnection sc, ResearchAdapter adapter) {
        this.callback = sc;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter != null) {
            try {
                String trackid = callback.fragment.mediaService.getTrackId();
                adapter.setPlayingId(trackid);
            } catch (RemoteException e) {

            }
        }
    }
}
