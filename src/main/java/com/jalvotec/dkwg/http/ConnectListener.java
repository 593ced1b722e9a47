package com.jalvotec.dkwg.http;

import android.util.Log;

import c.b.c.a_2;

class ConnectListener implements a_2.a_3 {
    final SocketService service;

    ConnectListener(SocketService service) {
        this.service = service;
    }

    /**
     * This is the only listener that sets the connection flag to true.
     */
    @Override
    public void a(Object... args) {
        service.connected = true;
        Log.d("SocketService", "connect");
    }
}
