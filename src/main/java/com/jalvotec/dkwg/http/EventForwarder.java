/*
 * Socket.IO acknowledgement callback tied to one event name: on acknowledgement it posts an
 * EventTask carrying the reply to the dispatcher's handler, but only while an event listener is
 * set.
 */
package com.jalvotec.dkwg.http;

import io.socket.client.Ack;

class EventForwarder implements Ack {
    final EventDispatcher dispatcher;
    final String event;

    EventForwarder(EventDispatcher dispatcher, String event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void call(Object... args) {
        if (dispatcher.eventListener != null) {
            dispatcher.handler.post(new EventTask(this, args));
        }
    }
}
