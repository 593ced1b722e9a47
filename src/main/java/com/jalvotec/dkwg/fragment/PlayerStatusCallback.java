/*
 * Receives playback status from the media service and forwards it to the research adapter as a
 * PlayerStatusTask posted through the fragment's handler, since a binder stub can be called on a
 * binder thread. Progress updates are ignored.
 */
package com.jalvotec.dkwg.fragment;

import android.os.RemoteException;

import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.service.media.ReportPlayerListener;

class PlayerStatusCallback extends ReportPlayerListener.Stub {

    final MyCollectionFragment fragment;

    PlayerStatusCallback(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayerStatus(String trackUri, int status) throws RemoteException {
        // There is nothing to mark unless the fragment shows research items.
        if (!(fragment.adapter instanceof ResearchAdapter)) {
            return;
        }
        final ResearchAdapter adapter = (ResearchAdapter) fragment.adapter;
        fragment.handler.post(new PlayerStatusTask(this, status, adapter, trackUri));
    }

    @Override
    public void onProgress(String trackUri, int duration, long position) throws RemoteException {

    }
}
