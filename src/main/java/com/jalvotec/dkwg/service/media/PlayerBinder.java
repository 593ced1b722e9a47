/*
 * Implements the ReportPlayer binder interface for clients of MediaService. Commands are not run
 * on the calling binder thread; each is posted as a small Runnable to service.handler, so they
 * reach the player in order on that handler's thread. Getters read the controller directly.
 * Several methods are aliases: resume calls play, getPlayState calls getState, the listener
 * methods reuse the callback methods, and getTrackId and getPlayingId return getTitle.
 */
package com.jalvotec.dkwg.service.media;

import android.os.RemoteException;

class PlayerBinder extends ReportPlayer.Stub {

    final MediaService service;

    PlayerBinder(MediaService service) {
        this.service = service;
    }

    @Override
    public void stop() throws RemoteException {
        // Returns at once and the stop happens later on the handler, so a getState called right
        // after may still report the old state.
        service.handler.post(new StopRunnable(this));
    }

    @Override
    public void pause() throws RemoteException {
        service.handler.post(new PauseRunnable(this));
    }

    @Override
    public void play() throws RemoteException {
        service.handler.post(new PlayRunnable(this));
    }

    @Override
    public void mute() throws RemoteException {
        service.handler.post(new MuteRunnable(this));
    }

    @Override
    public void unmute() throws RemoteException {
        service.handler.post(new UnmuteRunnable(this));
    }

    @Override
    public int getState() throws RemoteException {
        return service.player.getState();
    }

    @Override
    public void seekTo(int progress) throws RemoteException {
        // progress is a percentage; SeekRunnable converts it to milliseconds of the duration when
        // it runs.
        service.handler.post(new SeekRunnable(this, progress));
    }

    @Override
    public void registerCallback(ReportPlayerListener callback) throws RemoteException {
        // Null callbacks are skipped; others are added to the service's remoteCallbacks.
        if (callback != null) {
            service.remoteCallbacks.register(callback);
        }
    }

    @Override
    public void unregisterCallback(ReportPlayerListener callback) throws RemoteException {
        if (callback != null) {
            service.remoteCallbacks.unregister(callback);
        }
    }

    @Override
    public String getTitle() throws RemoteException {
        // When idle there is no current item, so null is returned instead of the last media id.
        if (service.player.getState() == MediaPlayerController.STATE_IDLE) {
            return null;
        }
        // The title reported is the service's mediaId.
        return service.mediaId;
    }

    @Override
    public String getUrl() throws RemoteException {
        if (service.player.getState() == MediaPlayerController.STATE_IDLE) {
            return null;
        }
        return service.player.getCurrentUrl();
    }

    @Override
    public long getPosition() throws RemoteException {
        return service.player.getCurrentPosition();
    }

    @Override
    public long getDuration() throws RemoteException {
        return service.player.getDuration();
    }

    @Override
    public void resume() throws RemoteException {
        play();
    }

    @Override
    public int getPlayState() throws RemoteException {
        return getState();
    }

    @Override
    public void registerListener(ReportPlayerListener callback) throws RemoteException {
        registerCallback(callback);
    }

    @Override
    public void unregisterListener(ReportPlayerListener callback) throws RemoteException {
        unregisterCallback(callback);
    }

    @Override
    public String getTrackId() throws RemoteException {
        return getTitle();
    }

    @Override
    public String getPlayingId() throws RemoteException {
        return getTitle();
    }
}
