/*
 * Sends market requests over HTTP on a shared background pool. Both the instance send and the
 * static send wrap the request in an HttpTask and hand it to one static executor, so every
 * HttpSender shares the same two worker threads and task queue. Results reach the ResponseListener
 * on a worker thread, not the caller's thread.
 */
package com.velrodor.sdk.market.internal.socket;

import android.content.Context;

import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.taf.client.TafResponse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通过URL方式发送请求的类
 */
public final class HttpSender {

    private final Context mContext;
    private final ResponseListener mListener;

    /**
     * Binds a context and listener so that send(request) only needs the request.
     */
    HttpSender(Context cxt, ResponseListener listener) {
        mContext = cxt;
        mListener = listener;
    }

    void send(MarketRequest request) {
        send(mContext, request, mListener);
    }

    public static void send(Context cxt, MarketRequest request, ResponseListener listener) {
        // Returns at once. When both threads are busy and 256 tasks are already queued, the
        // executor's default policy throws RejectedExecutionException to the caller.
        executor.execute(new HttpTask(cxt, request, listener));
    }

    public interface ResponseListener {
        /**
         * 发送回调，请求成功时，会回调此方法
         *
         * @param request  {@link MarketRequest}对象，表示被发送的数据对象
         *
         * @param response 数据回包，具体数据根据自己的请求
         */
        void onSuccess(MarketRequest request, TafResponse response);

        /**
         * 发送回调，请求失败时，会回调此方法
         *
         * @param request   {@link MarketRequest}对象，表示被发送的数据对象
         *
         * @param errorCode 错误代码
         *
         * @param error     错误值
         */
        void onFailure(MarketRequest request, int errorCode, Throwable error);
    }

    /**
     * Core and maximum size are both 2, so at most two requests run at a time. Further tasks wait
     * in FIFO order in workQueue.
     */
    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 2;
    private static final int KEEP_ALIVE = 10;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(256);
    private static final ThreadFactory threadFactory = new HttpThreadFactory();
    private static final Executor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, workQueue, threadFactory);
}
