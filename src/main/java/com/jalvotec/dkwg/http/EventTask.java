package com.jalvotec.dkwg.http;

class EventTask implements Runnable {
    final EventForwarder parent;
    final Object[] args;

    EventTask(EventForwarder forwarder, Object[] args) {
        this.parent = forwarder;
        this.args = args;
    }

    @Override
    public void run() {
        // Only the first argument is passed on, and null becomes "". An event that
        // carries no arguments is passed on as "".
        parent.dispatcher.eventListener.onEvent(parent.event, args.length == 0 || args[0] == null ? "" : args[0].toString());
    }
}
