/*
 * Socket.IO listener for "connect_timeout": it clears the owning SocketService's connected flag,
 * so isConnected reads false, and logs the timeout.
 */
package com.jalvotec.dkwg.http;

import android.util.Log;

import io.socket.emitter.Emitter;

class ConnectTimeoutListener implements Emitter.Listener {
    final SocketService service;

    ConnectTimeoutListener(SocketService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        service.connected = false;
        Log.d("SocketService", "connect_timeout");
    }
}
