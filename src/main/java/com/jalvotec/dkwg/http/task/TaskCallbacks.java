package com.jalvotec.dkwg.http.task;

/**
 * Callbacks of the request tasks.
 */
public final class TaskCallbacks {

    /**
     * Only holds interfaces; the private constructor keeps it from being instantiated.
     */
    private TaskCallbacks() {
    }

    /** Set on a RequestTask; a task builds no request until it has one. */
    public interface ResultListener {
    }
}
