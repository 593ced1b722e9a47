/*
 * Connects MyCollectionFragment to the media playback service. On connect it stores the remote
 * interface and registers the fragment's player listener. If the service reports state 1 or 2, it
 * also posts a task that marks the current track in the research adapter. On disconnect it
 * unregisters the listener and clears the reference, which refreshAdapter checks for null before
 * reading the track id.
 */
package com.jalvotec.dkwg.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.service.media.ReportPlayer;

class MediaServiceConnection implements ServiceConnection {

    final MyCollectionFragment fragment;

    MediaServiceConnection(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.mediaService = ReportPlayer.Stub.asInterface(service);
        try {
            fragment.mediaService.registerListener(fragment.mediaCallback);
        } catch (RemoteException e) {

        }
        // The adapter may not exist yet if no page has arrived. In that case refreshAdapter reads
        // the track id itself when it builds the adapter.
        if (!(fragment.adapter instanceof ResearchAdapter)) {
            return;
        }
        final ResearchAdapter adapter = (ResearchAdapter) fragment.adapter;
        try {
            int state = fragment.mediaService.getState();
            if (state == 2 || state == 1) {
                // The adapter change is posted to the fragment's handler instead of being made
                // inside this callback.
                fragment.handler.post(new ServiceReadyTask(this, adapter));
            }
        } catch (RemoteException e) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        try {
            fragment.mediaService.unregisterListener(fragment.mediaCallback);
        } catch (RemoteException e) {

        }
        fragment.mediaService = null;
    }
}
