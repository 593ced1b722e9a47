package com.jalvotec.dkwg.service.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of the report audio player (MediaService) to the screens showing the report: progress
 * in percent with the duration (ms), and the player state (MediaPlayerController.STATE_*), each
 * with the id of the playing report. Written as its AIDL interface would be; the service runs in
 * the app's process, so the binder is always the local object.
 */
public interface ReportPlayerListener extends IInterface {

    void onProgress(String trackId, int progress, long duration) throws RemoteException;

    void onPlayerStatus(String trackId, int status) throws RemoteException;

    abstract class Stub extends Binder implements ReportPlayerListener {
        private static final String DESCRIPTOR = "com.jalvotec.dkwg.service.media.ReportPlayerListener";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it again.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. Only a binder made by a Stub in this process comes back; any
         * other yields null, as there is no proxy class.
         */
        public static ReportPlayerListener asInterface(IBinder binder) {
            return binder == null ? null : (ReportPlayerListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
