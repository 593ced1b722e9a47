package com.jalvotec.dkwg.http;

import android.os.Handler;
import android.os.Looper;

import io.socket.client.Socket;

/**
 * Emits events on the socket and hands the server's acknowledgement of each (its first argument,
 * as text) to the listener on the main thread; acknowledgements that come while no listener is
 * set are dropped.
 */
public class EventDispatcher {

    public interface EventListener {
        void onEvent(String event, String data);
    }

    /**
     * Acknowledgements may come on a socket thread; this handler lets them reach the listener on
     * the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when an acknowledgement arrives, so null then drops it.
     */
    EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void emit(Socket socket, String event, Object... args) {
        // Each emit gets its own forwarder holding the event name, so every acknowledgement is
        // reported under the event it answers.
        socket.emit(event, args, new EventForwarder(this, event));
    }
}
