/*
 * Names each new thread with a fixed prefix plus an atomic counter starting at 1, so the first two
 * threads end in -1 and -2.
 */
package com.velrodor.common.theme;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为线程池提供命名功能
 */
final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r,"UPDataCenterManager-thread-"+threadNumber.getAndIncrement());
    }

}
