package com.velrodor.taf.client;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.http.BytesBody;
import com.velrodor.taf.http.HttpClient2;
import com.velrodor.taf.http.HttpRequest;
import com.velrodor.taf.http.HttpResponse2;
import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.logger.StringUtils;
import com.velrodor.taf.logger.TafLogger;
import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.wup.codec.OutputBuffer;

import java.net.ConnectException;
import java.nio.Buffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The TAF network that sends the taf requests
 */
public final class TafNetwork {

    static final String XUA_HEADER = "X-XUA";
    static final String GUID_HEADER = "X-GUID";

    /**
     * Used in milliseconds whenever a request's timeout is negative; 30 * 1000 is 30 seconds.
     */
    static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * The context parameter name in the requests
     */
    static final String CONTEXT_EXTRA_KEY = "TAF_CONTEXT_EXTRA";

    /**
     * The shared encode buffer, also used as its own lock
     */
    static final OutputBuffer bufferLock = new OutputBuffer(2048);

    /**
     * Created lazily under the class lock in getInstance and never replaced, so the context from
     * the first caller is the one kept.
     */
    private static TafNetwork instance;

    final Context appContext;

    final HttpClient2 httpClient;

    /**
     * Capped at 256 entries; sendAsync uses add, which throws IllegalStateException when the queue
     * is full rather than waiting for room.
     */
    final BlockingQueue<QueuedRequest> requestQueue;
    final WorkerThread[] workers;

    /**
     * Create a private singleton object
     *
     * @param ctx the context object
     */
    private TafNetwork(Context ctx) {
        this.appContext = ctx;

        this.httpClient = HttpClient2.getInstance();

        // Create async request queue and thread pool
        this.requestQueue = new LinkedBlockingQueue<QueuedRequest>(256);
        // Three workers share one queue, so at most three async requests are in flight, and
        // callbacks may run on any worker in no fixed order. The threads start here and are never
        // stopped.
        this.workers = new WorkerThread[3];
        for (int i = 0; i < this.workers.length; i++) {
            this.workers[i] = new WorkerThread("TAFNetworkThread#" + i);
            this.workers[i].start();
        }
    }

    /**
     * Get or create the TAF network object
     *
     * @param ctx the context object
     * @return the TAF network object
     */
    public static synchronized TafNetwork getInstance(Context ctx) {
        if (instance == null) {
            instance = new TafNetwork(DeviceUtils.getAppContext(ctx));
        }
        return instance;
    }

    /**
     * Sends a TAF request synchronously
     *
     * @param request the TAF request
     * @param <T>     the resulting data object type
     * @return the TAF response object
     */
    public <T> TafResponse<T> send(TafRequest<T> request) {
        return performRequest(request);
    }

    /**
     * Sends a TAF request asynchronously
     *
     * @param request  the TAF request
     * @param callback the async callback
     * @param <T>      the resulting data object type
     */
    public <T> void sendAsync(TafRequest<T> request, ResponseCallback<T> callback) {
        // Put a new task in the queue
        this.requestQueue.add(new QueuedRequest(request, callback));
    }

    /**
     * Generic method for performing a taf request and return decoded response
     *
     * @param req the taf request object
     * @param <T> the resulting data type
     */
    <T> TafResponse<T> performRequest(TafRequest<T> req) {
        // Get target address of this taf request
        String addr = req.getIp();
        if (addr == null) {
            addr = IdentityManager.pickAddress(this.appContext, IdentityManager.MODE_PRIMARY, req.servant);
        }
        String url;
        if (addr != null && !StringUtils.startsWith(addr, "http://") && !StringUtils.startsWith(addr, "https://")) {
            // Request address must start with 'http://'
            url = "http://" + addr;
        } else {
            url = addr;
        }

        TafLogger.log("TAFNetwork", "performRequest to address: %s", url);

        // Perform the request
        int timeout = req.getTimeout();
        // Zero is passed as is; only a negative timeout falls back to DEFAULT_TIMEOUT. The guid
        // goes to the X-GUID header and the device id to X-XUA.
        TafResponse<T> response = doRequest(req, url, timeout < 0 ? DEFAULT_TIMEOUT : timeout, IdentityManager.getGuid(this.appContext), IdentityManager.getDeviceId(this.appContext));

        if (!response.isSuccess() && addr != null) {
            // Update address results
            Exception e = response.error;
            // A ConnectException, thrown directly or as the cause, is not recorded. A failure with
            // no error, which means the decoded data was null, is recorded.
            if (!(e != null && (e instanceof ConnectException || e.getCause() instanceof ConnectException))) {
                IdentityManager.recordAddressResult(this.appContext, IdentityManager.MODE_PRIMARY, addr);
            }
        }
        return response;
    }

    /**
     * Performs an actual taf request with the given target address and returns the decoded response
     *
     * @param req     the taf request object
     * @param address the target address
     * @param guid    the guid of this request
     * @param xua     the xua of this request
     * @param <T>     the resulting data type
     * @return the taf response
     */
    <T> TafResponse<T> doRequest(TafRequest<T> req, String address, int timeout, String guid, String xua) {
        WupPacket wupReq = new WupPacket(req.servant, req.functionName);

        // Attach the optional extra parameter
        String extra = req.getContextExtra();
        if (!TextUtils.isEmpty(extra)) {
            wupReq.put(CONTEXT_EXTRA_KEY, extra);
        }
        // Let the request fill it's data
        try {
            req.fillRequest(wupReq);

            // Send the WUP request packet to remote target
            WupPacket wupResp = sendWup(address, timeout, wupReq, guid, xua);

            // Ask the request to decode wup response and return the result
            return TafResponse.success(req.decodeResponse(wupResp), wupResp);
        } catch (Throwable e) {
            // Throwable is caught so that Errors also become a failure response. The original
            // exception is wrapped, so it is error.getCause(), which is what performRequest
            // checks.
            return TafResponse.failure(new Exception(e));
        }
    }

    /**
     * Send a WUP packet
     *
     * @param addr    the target WUP address
     * @param wupReq  the wup request object
     * @param timeout the taf request timeout
     * @param guid    the guid of this request
     * @param xua     the xua of this request
     * @return the resulting wup packet
     */
    WupPacket sendWup(String addr, int timeout, WupPacket wupReq, String guid, String xua) throws Exception {
        byte[] buf;
        // Only encoding is serialized on the shared buffer; the HTTP call below runs outside the
        // lock so workers can send at the same time. Clearing first makes each encode start from
        // position zero.
        synchronized (bufferLock) {
            // Lock the buffer to let other threads wait
            ((Buffer) bufferLock.getBuffer()).clear();
            buf = wupReq.encode(bufferLock);
        }

        // Send a synchronous HTTP request that posts TAF data to the target address
        HttpRequest req = HttpRequest.create(addr, new BytesBody(buf), timeout);
        req.addHeader(GUID_HEADER, guid);
        req.addHeader(XUA_HEADER, xua);
        HttpResponse2 resp = this.httpClient.execute(req);
        return decodeWup(resp);
    }

    /**
     * Parse the wup response from the http response
     *
     * @param resp the http response of the wup request
     * @return the wup response
     */
    WupPacket decodeWup(HttpResponse2 resp) throws Exception {
        // Non-2xx status codes and transport errors are thrown as the response's own error.
        if (!resp.isSuccessful()) {
            throw resp.getError();
        }

        byte[] buf = resp.readBytes();
        // A null or empty body, including one whose read failed, becomes the "Empty response data"
        // failure.
        if (buf != null && buf.length > 0) {
            WupPacket wupResp = WupPacket.decode(buf);
            // Only result code 0 counts as success; any other code is thrown with the code in the
            // message.
            if (wupResp.getResultCode() == 0) {
                return wupResp;
            } else {
                throw new Exception("WUP failed: " + wupResp.getResultCode());
            }
        }
        throw new Exception("Empty response data");
    }

    /**
     * The queued request object that contains the request data and the response callback
     */
    class QueuedRequest {

        final TafRequest request;
        final ResponseCallback callback;

        /**
         * Create the queued request with data and callback
         *
         * @param request  the TAF request object
         * @param callback the callback
         */
        public QueuedRequest(TafRequest request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

    }

    /**
     * Taf request dispatcher thread used for serving asynchronous requests
     */
    class WorkerThread extends Thread {

        /**
         * Create a working thread
         */
        public WorkerThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Workers never exit: an interrupt is swallowed and the loop goes back to take().
            for (; ; ) {
                try {
                    // Take a request and process it. ('take' will block here)
                    QueuedRequest req = requestQueue.take();
                    TafResponse resp = performRequest(req.request);
                    // A null callback is allowed; the request still runs and its result is
                    // dropped.
                    if (req.callback != null) {
                        req.callback.onResponse(req.request, resp);
                    }
                } catch (InterruptedException e) {
                    // Ignore interrupt signals
                } catch (RuntimeException e) {
                    // Keep the worker alive when a callback throws
                    TafLogger.log("TAFNetwork", "async callback error: %s", e);
                }
            }
        }

    }

}
