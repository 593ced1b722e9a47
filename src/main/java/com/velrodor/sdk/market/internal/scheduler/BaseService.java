/*
 * Shared base for the scheduler services: it holds the context, a Handler whose callback is the
 * service itself, and a byte state that moves from none to running and then to success or error.
 */
package com.velrodor.sdk.market.internal.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrodor.base.format.AppContextHolder;

abstract class BaseService implements Handler.Callback {
    static final byte STATUS_NONE = 0;
    static final byte STATUS_RUNNING = 1;
    static final byte STATUS_SUCCESS = 2;
    static final byte STATUS_ERROR = 3;

    final Context context;
    Handler handler;
    byte state = STATUS_NONE;

    /**
     * Leaves handler null, so the subclass must create one before posting anything.
     */
    BaseService(Context context) {
        this.context = context;
    }

    /**
     * Rejects the main looper so that blocking work in handleMessage stays off the UI thread, and
     * keeps the application context rather than the one passed in.
     */
    BaseService(Context context, Looper looper) {
        if (looper == Looper.getMainLooper()) {
            throw new IllegalArgumentException("looper cannot be main looper !");
        }
        this.context = AppContextHolder.getAppContext(context);
        handler = new Handler(looper, this);
    }

    boolean isRunning() {
        return state == STATUS_RUNNING;
    }

    public boolean isFailed() {
        return state == STATUS_ERROR;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }
}
