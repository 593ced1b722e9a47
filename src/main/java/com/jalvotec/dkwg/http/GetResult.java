/*
 * Runs on HttpClient2's handler thread and hands a GetTask's result and target to its callback
 * with a null tag.
 */
package com.jalvotec.dkwg.http;

class GetResult implements Runnable {
    final GetTask parent;
    final String result;

    GetResult(GetTask task, String result) {
        this.parent = task;
        this.result = result;
    }

    @Override
    public void run() {
        parent.callback.onResult(parent.target, result, null);
    }
}
