/*
 * Socket.IO listener for "connect_error": it clears the owning SocketService's connected flag, so
 * isConnected reads false, and logs the event.
 */
package com.jalvotec.dkwg.http;

import android.util.Log;

import io.socket.emitter.Emitter;

class ConnectErrorListener implements Emitter.Listener {
    final SocketService service;

    ConnectErrorListener(SocketService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        service.connected = false;
        Log.d("SocketService", "connect_error");
    }
}
