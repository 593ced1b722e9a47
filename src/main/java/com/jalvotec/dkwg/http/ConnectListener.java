/*
 * Socket.IO listener for "connect": it sets the owning SocketService's connected flag, so
 * isConnected reads true, and logs the event.
 */
package com.jalvotec.dkwg.http;

import android.util.Log;

import io.socket.emitter.Emitter;

class ConnectListener implements Emitter.Listener {
    final SocketService service;

    ConnectListener(SocketService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        service.connected = true;
        Log.d("SocketService", "connect");
    }
}
