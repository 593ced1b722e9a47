/*
 * Base activity that passes its create, start, stop and destroy callbacks on to registered
 * listeners, each one after the platform's own callback has run. Listeners are kept in a list
 * without duplicates and are notified in the order they were registered. The empty adapter lets a
 * listener override only the callbacks it needs.
 */
package com.velrodor.common.image;

import android.os.Bundle;

import com.velrodor.common.UPBaseActivity;

import java.util.ArrayList;

/**
 * 支持生命周期事件处理的Activity
 */
abstract class LifecycleListenerActivity extends UPBaseActivity {
    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    /**
     * 注册生命周期事件处理
     * @param listener   事件处理
     */
    public void addListener(LifecycleListener listener) {
        // The duplicate check uses equals, so a listener equal to one already registered is
        // ignored and never notified twice.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 取消注册生命周期事件处理
     * @param listener  事件处理
     */
    public void removeListener(LifecycleListener listener){
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners run after the platform callback. Only listeners added before onCreate runs
        // receive onCreate.
        for (LifecycleListener listener : listeners) {
            listener.onCreate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are told of destroy after the platform's onDestroy has run. Adding or removing
        // a listener from inside any callback changes the list during this loop, which throws
        // ConcurrentModificationException.
        for (LifecycleListener listener : listeners) {
            listener.onDestroy(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onStop(this);
        }
    }

    /**
     * Each callback receives the activity that raised it, so one listener instance can be
     * registered on several activities.
     */
    public static interface LifecycleListener {
        public void onCreate(LifecycleListenerActivity activity);
        public void onDestroy(LifecycleListenerActivity activity);
        public void onStart(LifecycleListenerActivity activity);
        public void onStop(LifecycleListenerActivity activity);
    }

    /**
     * 生命周期事件监控空实现
     */
    public static class LifecycleAdapter implements LifecycleListener {
        @Override
        public void onDestroy(LifecycleListenerActivity activity) {
        }

        @Override
        public void onStop(LifecycleListenerActivity activity) {
        }

        @Override
        public void onStart(LifecycleListenerActivity activity) {
        }

        @Override
        public void onCreate(LifecycleListenerActivity activity) {
        }
    }
}
