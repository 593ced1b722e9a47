/*
 * Runs on HttpClient2's handler thread and passes a TaggedGetTask's result, target and tag to its
 * callback.
 */
package com.jalvotec.dkwg.http;

class TaggedGetResult implements Runnable {
    final TaggedGetTask parent;
    final String result;

    TaggedGetResult(TaggedGetTask task, String result) {
        this.parent = task;
        this.result = result;
    }

    @Override
    public void run() {
        parent.callback.onResult(parent.target, result, parent.tag);
    }
}
