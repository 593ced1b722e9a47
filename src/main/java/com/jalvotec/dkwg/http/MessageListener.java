/*
 * Socket.IO listener for "message" events; it only logs that a message arrived and leaves the
 * payload and connection flag untouched.
 */
package com.jalvotec.dkwg.http;

import android.util.Log;

import io.socket.emitter.Emitter;

class MessageListener implements Emitter.Listener {
    final SocketService service;

    MessageListener(SocketService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        Log.d("SocketService", "message");
    }
}
