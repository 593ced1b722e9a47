package com.jalvotec.dkwg.service.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The report audio player of MediaService as its binder offers it (PlayerBinder): play, pause,
 * stop, mute, seek, the state and position, and the listeners. Some operations stand under a
 * second name the screens use (resume = play, getPlayState = getState, getTrackId and
 * getPlayingId = getTitle, registerListener / unregisterListener = registerCallback /
 * unregisterCallback). Written as its AIDL interface would be; the service runs in the app's
 * process, so asInterface always finds the local binder.
 */
public interface ReportPlayer extends IInterface {

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void resume() throws RemoteException;

    void mute() throws RemoteException;

    void unmute() throws RemoteException;

    int getState() throws RemoteException;

    int getPlayState() throws RemoteException;

    void seekTo(int progress) throws RemoteException;

    void registerCallback(ReportPlayerListener callback) throws RemoteException;

    void unregisterCallback(ReportPlayerListener callback) throws RemoteException;

    void registerListener(ReportPlayerListener callback) throws RemoteException;

    void unregisterListener(ReportPlayerListener callback) throws RemoteException;

    String getTitle() throws RemoteException;

    String getTrackId() throws RemoteException;

    String getPlayingId() throws RemoteException;

    String getUrl() throws RemoteException;

    long getPosition() throws RemoteException;

    long getDuration() throws RemoteException;

    abstract class Stub extends Binder implements ReportPlayer {
        /**
         * Must be the same for attachInterface and queryLocalInterface, or asInterface finds
         * nothing.
         */
        private static final String DESCRIPTOR = "com.jalvotec.dkwg.service.media.ReportPlayer";

        public Stub() {
            // Registers this object as the local interface under DESCRIPTOR, which asInterface
            // then finds.
            attachInterface(this, DESCRIPTOR);
        }

        public static ReportPlayer asInterface(IBinder binder) {
            // Only the local interface is looked up; with no proxy, a binder from another process
            // would give null.
            return binder == null ? null : (ReportPlayer) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
