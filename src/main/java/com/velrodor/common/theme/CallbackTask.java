/*
 * Runnable that delivers one stored result to its callback, letting
 * DataCenterManager.dispatchResult post the onResult call; run reads only callback and result.
 */
package com.velrodor.common.theme;

class CallbackTask implements Runnable {

    final DataCenterManager manager;
    final ThemeCallback callback;
    final ThemeResult result;

    CallbackTask(DataCenterManager manager, ThemeCallback callback, ThemeResult result) {
        this.manager = manager;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }

}
