/*
 * Socket.IO listener for "disconnect": it clears the owning SocketService's connected flag, so
 * isConnected reads false, and logs the event.
 */
package com.jalvotec.dkwg.http;

import android.util.Log;

import io.socket.emitter.Emitter;

class DisconnectListener implements Emitter.Listener {
    final SocketService service;

    DisconnectListener(SocketService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        service.connected = false;
        Log.d("SocketService", "disconnect");
    }
}
