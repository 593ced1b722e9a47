/*
 * Names pool threads "UPMarketHttpNetwork-thread-N". The counter starts at 1 and is an
 * AtomicInteger, so the numbers stay unique when threads are created concurrently.
 */
package com.velrodor.sdk.market.internal.socket;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class HttpThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "UPMarketHttpNetwork-thread-" + count.getAndIncrement());
    }
}
