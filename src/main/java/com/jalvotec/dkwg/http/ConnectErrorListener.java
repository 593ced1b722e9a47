package com.jalvotec.dkwg.http;

import android.util.Log;

import c.b.c.a_2;

class ConnectErrorListener implements a_2.a_3 {
    final SocketService service;

    ConnectErrorListener(SocketService service) {
        this.service = service;
    }

    /**
     * A failed attempt leaves the service marked as not connected.
     */
    @Override
    public void a(Object... args) {
        service.connected = false;
        Log.d("SocketService", "connect_error");
    }
}
