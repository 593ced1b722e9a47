package com.jalvotec.dkwg.http;

import android.util.Log;

import c.b.c.a_2;

class DisconnectListener implements a_2.a_3 {
    final SocketService service;

    DisconnectListener(SocketService service) {
        this.service = service;
    }

    /**
     * Clears the connection flag so that isConnected reports false after the drop.
     */
    @Override
    public void a(Object... args) {
        service.connected = false;
        Log.d("SocketService", "disconnect");
    }
}
