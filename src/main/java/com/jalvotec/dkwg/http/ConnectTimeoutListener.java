package com.jalvotec.dkwg.http;

import android.util.Log;

import c.b.c.a_2;

class ConnectTimeoutListener implements a_2.a_3 {
    final SocketService service;

    ConnectTimeoutListener(SocketService service) {
        this.service = service;
    }

    /**
     * A timed-out attempt leaves the service marked as not connected.
     */
    @Override
    public void a(Object... args) {
        service.connected = false;
        Log.d("SocketService", "connect_timeout");
    }
}
