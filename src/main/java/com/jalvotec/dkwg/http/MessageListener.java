package com.jalvotec.dkwg.http;

import android.util.Log;

import c.b.c.a_2;

class MessageListener implements a_2.a_3 {
    final SocketService service;

    MessageListener(SocketService service) {
        this.service = service;
    }

    /**
     * Only logs the event; the payload in args is ignored.
     */
    @Override
    public void a(Object... args) {
        Log.d("SocketService", "message");
    }
}
