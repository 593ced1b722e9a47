/*
 * Maintains one TCP connection to a quote server, chosen from MarketCache for either the L2 or the
 * normal line, and matches replies to requests. Connects, sends and timeout checks run on a
 * HandlerThread, while a separate receive thread waits on a lock until connected and then reads
 * length-prefixed packets. Each sent request goes into a table keyed by reqId. Incoming packets
 * are matched by requestId: non-push entries are removed on reply, and packets with no entry go to
 * onPush. Closing the socket fails every remaining entry. The socket and address fields are
 * guarded by the object's monitor, and the table has its own lock.
 */
package com.velrodor.sdk.market.internal.socket;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.codec.PackDecoder;
import com.velrodor.sdk.market.internal.MarketCache;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.sdk.market.internal.convert.PackageCodec;
import com.velrodor.sdk.market.internal.model.ServerAddress;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.wup.BasePacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * 行情Socket连接，负责发送请求与接收数据
 */
final class MarketSocket implements Handler.Callback {
    private final Context context;
    private final boolean l2;
    private final String name;

    private final SocketCallback callback;
    private Handler handler;
    /**
     * Monitor that the receive thread waits on while disconnected; it is notified when a
     * connection is made and on disconnect.
     */
    private final Object lock = new Object();

    /**
     * Reused by the receive thread for both the 4-byte length header and the body chunks;
     * readPacket is its only user.
     */
    private final byte[] readBuffer = new byte[4096];
    /**
     * Collects a whole packet, header included, before decoding; it is reset for each packet.
     */
    private final ByteArrayOutputStream byteStream = new ByteArrayOutputStream(readBuffer.length);

    private Socket socket;
    private ServerAddress address;
    /**
     * Keyed by reqId; push entries remain until the socket is closed.
     */
    private final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    private boolean stopped = false;

    /**
     * Volatile so the receive loop sees disconnect clear it and exits.
     */
    private volatile Thread receiveThread;

    MarketSocket(Context context, boolean l2, String name, SocketCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null !");
        }

        this.context = context;
        this.l2 = l2;
        this.name = name;
        this.callback = callback;
    }

    boolean isL2() {
        return l2;
    }

    String getName() {
        return name;
    }

    /**
     * The send and receive threads are created only while handler is null; after disconnect clears
     * the handler, the next connect builds new ones. The connect message replaces any one already
     * queued.
     */
    void connect() {
        stopped = false;
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("UPMarketSocket_sendThread");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            handler = new Handler(looper, this);
            receiveThread = new Thread(new ReceiveTask(), "UPMarketSocket_receiveThread");
            receiveThread.start();
        }
        handler.removeMessages(MSG_WHAT_CONNECT);
        handler.obtainMessage(MSG_WHAT_CONNECT).sendToTarget();
    }

    /**
     * Quitting the looper drops queued sends and checks; closing the socket fails every pending
     * request with code -4. The receive thread is woken and leaves its loop once stopped is seen
     * or it is no longer the current receive thread.
     */
    void disconnect() {
        stopped = true;
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
        receiveThread = null;
        notifyConnection();
        closeSocket();
    }

    /**
     * Has no effect before connect or after disconnect, because handler is null then.
     */
    void enqueue(MarketRequest request) {
        if (handler != null) {
            handler.obtainMessage(MSG_WHAT_SEND_PACKET, request).sendToTarget();
        }
    }

    /**
     * Runs on the caller's thread; writes to the shared output stream are serialised in
     * sendRequest.
     */
    void sendDirect(MarketRequest request) {
        // 在当前线程直接发送请求
        sendRequest(request);
    }

    /**
     * Built from the cache's current choice for this line, not from the address field of the open
     * connection; null when the cache has none.
     */
    String getAddressString() {
        ServerAddress serverAddress = MarketCache.getServerAddress(context, l2);
        if (serverAddress != null) {
            return serverAddress.ip + ":" + serverAddress.port + "@" + serverAddress.servantName;
        }
        return null;
    }

    /**
     * Reads the field once into a local, so all the checks apply to the same socket even if
     * another thread replaces it.
     */
    private boolean isSocketConnected() {
        Socket socket = this.socket;
        return socket != null && socket.isConnected()
                && !socket.isClosed()
                && !socket.isInputShutdown()
                && !socket.isOutputShutdown();
    }

    private Socket getSocket() {
        synchronized (this) {
            return this.socket;
        }
    }

    private void setSocket(Socket socket, ServerAddress address) {
        synchronized (this) {
            this.socket = socket;
            this.address = address;
        }
    }

    /**
     * Pending requests are failed after the monitor is released and the fields are cleared.
     */
    private void closeSocket() {
        synchronized (this) {
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (Exception e) {

                } finally {
                    this.socket = null;
                }
            }
            this.address = null;
        }
        failPendingRequests();
    }

    /**
     * Each removed entry gets onFailure with code -4, and push entries are included.
     */
    private void failPendingRequests() {
        // 失败所有请求
        synchronized (pendingRequests) {
            while (pendingRequests.size() > 0) {
                PendingRequest pendingRequest = pendingRequests.valueAt(0);
                pendingRequests.removeAt(0);

                callback.onFailure(pendingRequest.request, -4,
                        new Exception("Socket be closed !"));
            }
        }
    }

    private void addPendingRequest(PendingRequest pendingRequest) {
        synchronized (pendingRequests) {
            pendingRequests.put(pendingRequest.request.reqId, pendingRequest);
        }
    }

    /**
     * Push requests stay registered so later packets with the same id keep reaching them; other
     * requests are removed on their one reply.
     */
    private PendingRequest pollPendingRequest(int reqId) {
        synchronized (pendingRequests) {
            PendingRequest pendingRequest = pendingRequests.get(reqId);
            if (pendingRequest != null && !pendingRequest.request.isPush()) {
                pendingRequests.remove(reqId);
            }
            return pendingRequest;
        }
    }

    /**
     * Blocks the receive thread until connectToServer signals, unless already connected; an
     * interrupt just returns and the loop re-checks.
     */
    private void awaitConnection() {
        synchronized (lock) {
            try {
                if (!isSocketConnected()) {
                    lock.wait();
                }
            } catch (Exception e) {}
        }
    }

    private void notifyConnection() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private String getServantName() {
        synchronized (this) {
            return this.address != null ? this.address.servantName : null;
        }
    }

    private void saveAddress(ServerAddress address) {
        // 记录连接失败的地址
        MarketCache.reportServerFailure(context, address);
    }

    /**
     * 连接服务器
     *
     * @return 是否连接成功
     */
    private boolean connectToServer() {
        Socket socket = null;
        ServerAddress address = null;
        int retry = 0;
        // At most MAX_CONNECTION_RETRY_COUNT attempts, i.e. 2: retry goes 0→1 and then 1→2, and
        // the third check fails.
        while (retry++ < MAX_CONNECTION_RETRY_COUNT) {
            try {
                // Fetched again on every attempt, after the previous failure has been reported, so
                // the second attempt can use a different address.
                address = MarketCache.getServerAddress(context, this.l2);
                // With no known address, no attempt is made and false is returned at once.
                if (address == null) {
                    return false;
                }

                socket = SocketFactory.getDefault().createSocket();
                socket.setKeepAlive(true);
                socket.setReuseAddress(true);
                socket.setTcpNoDelay(true);
                // Blocks for up to 10 s.
                socket.connect(new InetSocketAddress(address.ip, address.port), CONNECT_TIMEOUT_MILLIS);

                // 保存当前连接的信息
                setSocket(socket, address);
                // Wakes the receive thread only after the socket field is set, so its re-check
                // sees the connection.
                notifyConnection();

                FileLogger.debug(context, TAG_SOCKET, "Connect success: address=" + address.ip + ":" + address.port + "@" + address.servantName + ", isL2=" + this.l2);

                // Runs on the send thread, the only caller of connectToServer.
                this.callback.onConnected(this);
                return true;
            } catch (Exception e) {
                if (address != null) {
                    FileLogger.error(context, TAG_SOCKET, "Connect " + address.ip + ":" + address.port + " failed: " + e.getMessage());
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Each failed address is reported to MarketCache before the next attempt.
                saveAddress(address);

                // 连接失败，delay 100ms
                SystemClock.sleep(100L);
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_CONNECT: {
                // 连接服务器
                if (getSocket() != null) {
                    // Closing an existing socket first fails all of its pending requests with -4
                    // before reconnecting.
                    closeSocket();
                }
                connectToServer();
                break;
            }
            case MSG_WHAT_SEND_PACKET: {
                if (!isSocketConnected()) {
                    // Socket 主动断开或未连接，则立即主动连接
                    MarketRequest request = (MarketRequest) msg.obj;

                    // Connects on demand; if that fails, the request never enters the pending
                    // table and gets onSendFailed instead.
                    if (!connectToServer()) {
                        this.callback.onSendFailed(request);
                        return true;
                    }
                    sendRequest(request);
                } else {
                    // 发送请求
                    MarketRequest request = (MarketRequest) msg.obj;
                    sendRequest(request);
                }
                break;
            }
            case MSG_WHAT_CHECK_REQUESTS: {
                // 超时判断，如果超时，断开Socket
                checkTimeouts();
                break;
            }
        }
        return true;
    }

    /**
     * Registers the request before writing, so a reply that reaches the receive thread right after
     * the write finds it. With no socket nothing is written, and the entry waits for a timeout
     * check or a close.
     */
    private void sendRequest(MarketRequest request) {
        addPendingRequest(new PendingRequest(request));
        try {
            Socket socket = getSocket();
            if (socket != null) {
                byte[] bytes = PackageCodec.encodePackage(getServantName(), request);
                // Locking on the socket serialises writes from the send thread and from sendDirect
                // callers.
                synchronized (socket) {
                    socket.getOutputStream().write(bytes);
                    socket.getOutputStream().flush();
                }
            }

            // 发送超时判断
            scheduleHeartbeat();
        } catch (Exception e) {
            FileLogger.error(context, TAG_SOCKET, "Send pack failed: " + e.getMessage());

            // Removed before closeSocket so this request is reported once, through onSendError,
            // and not again with -4.
            synchronized (pendingRequests) {
                pendingRequests.remove(request.reqId);
            }

            this.callback.onSendError(request);

            saveAddress(this.address);

            closeSocket();
        }
    }

    /**
     * Only one check is queued at a time. With a 15 s interval and a 30 s timeout, a request sent
     * 5 s before a queued check is examined at ages 10, 25 and 40 s and is found timed out at 40
     * s; the range is 30 to 45 s.
     */
    private void scheduleHeartbeat() {
        if (handler != null && !handler.hasMessages(MSG_WHAT_CHECK_REQUESTS)) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_REQUESTS, HEARTBEAT_INTERVAL_MILLS);
        }
    }

    /**
     * One timed-out request is enough to close the socket and fail all the others. While any entry
     * remains, including push entries that never time out, another check is queued.
     */
    private void checkTimeouts() {
        // 超时判断：仍有未完成请求时，继续等待下次检查
        synchronized (pendingRequests) {
            int size = pendingRequests.size();
            for (int i = 0; i < size; i++) {
                PendingRequest request = pendingRequests.valueAt(i);
                if (request.isTimedOut()) {
                    // 发现超时，断开Socket，并失败所有请求
                    FileLogger.error(context, TAG_SOCKET, "Check request found timeout: " + request.request.toString());
                    closeSocket();
                    return;
                }
            }
            if (this.pendingRequests.size() > 0) {
                scheduleHeartbeat();
            }
        }
    }

    /**
     * Frame: a 4-byte big-endian length that counts itself, then the body. For header 00 00 00 0A,
     * dataLength is 10, 6 body bytes are read, and all 10 bytes with the header are decoded. A
     * length of zero, or one with the top bit set, returns null without reading a body; a length
     * of 1 to 3 throws.
     */
    private BasePacket readPacket(InputStream input) throws IOException {
        int offset = 0, size = 4;
        // read may return fewer bytes than asked, so both loops keep reading until the count is
        // met; -1 means the stream has ended.
        do {
            int len = input.read(readBuffer, offset, size);
            if (len == -1) {
                throw new IOException("Read data length failed");
            }
            offset += len;
            size -= len;
        } while (size > 0);
        int dataLength = (readBuffer[0] & 0xff) << 24
                | (readBuffer[1] & 0xff) << 16
                | (readBuffer[2] & 0xff) << 8
                | (readBuffer[3] & 0xff);

        if (dataLength > 0) {
            if (dataLength < 4) {
                throw new IOException("Invalid data length: " + dataLength);
            }
            // 数据体不含本身
            dataLength -= 4;

            byteStream.reset();
            byteStream.write(readBuffer, 0, 4);

            do {
                // Reads at most one buffer's worth per call.
                int len = input.read(readBuffer, 0, Math.min(dataLength, readBuffer.length));
                if (len == -1) {
                    throw new IOException("Read data content failed");
                }
                dataLength -= len;
                byteStream.write(readBuffer, 0, len);
            } while (dataLength > 0);

            return PackageCodec.decodePackage(byteStream.toByteArray());
        }
        return null;
    }

    private class ReceiveTask implements Runnable {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (!stopped && receiveThread == Thread.currentThread()) {
                // Only waits when disconnected; awaitConnection re-checks under the lock, so a
                // connect that finished before the wait starts is not missed.
                if (!isSocketConnected()) {
                    awaitConnection();
                    continue;
                }

                PendingRequest pendingRequest = null;
                try {
                    Socket socket = getSocket();
                    if (socket != null) {
                        BasePacket packet = readPacket(socket.getInputStream());
                        if (packet != null) {
                            // 解码数据
                            if (packet.packetType == 103) {
                                packet.buffer = PackDecoder.decode(packet.buffer);
                            }

                            // 对推送和非推送进行处理
                            pendingRequest = pollPendingRequest(packet.requestId);
                            if (pendingRequest == null) {
                                // Push处理
                                callback.onPush(packet);
                            } else {
                                // The reply is decoded with the type stored on the original
                                // request.
                                TafResponse tafResponse = PackageCodec.decodeResponse(packet, pendingRequest.request.reqType);
                                callback.onSuccess(pendingRequest.request, tafResponse);
                            }
                        }
                    }
                } catch (Exception e) {
                    FileLogger.error(context, TAG_SOCKET, "Receive pack failed: " + e.getMessage());

                    // closeSocket fails whatever is still in the table. A non-push request already
                    // polled out is not reached by it, so it is reported here through onSuccess
                    // with a failed response.
                    closeSocket();
                    if (pendingRequest != null) {
                        callback.onSuccess(pendingRequest.request, TafResponse.failure(new Exception("Parse response failed !")));
                    }
                }
            }
        }
    }

    private class PendingRequest {
        final MarketRequest request;
        final long sentTime;

        PendingRequest(MarketRequest request) {
            sentTime = SystemClock.elapsedRealtime();
            this.request = request;
        }

        /**
         * Push requests never time out.
         */
        boolean isTimedOut() {
            return !request.isPush() && (SystemClock.elapsedRealtime() - sentTime >= REQUEST_TIMEOUT_MILLIS);
        }
    }

    /**
     * Callbacks run on the thread that triggers them: onSuccess and onPush on the receive thread,
     * onConnected and onSendFailed on the send thread, and onFailure or onSendError wherever the
     * socket was closed or the write failed.
     */
    interface SocketCallback {
        void onConnected(MarketSocket socket);

        void onSuccess(MarketRequest request, TafResponse response);

        void onFailure(MarketRequest request, int errorCode, Throwable t);

        void onPush(BasePacket packet);

        void onSendFailed(MarketRequest request);

        void onSendError(MarketRequest request);
    }

    private static final String TAG_SOCKET = "UPMarketSocketNetwork";

    private static final int MSG_WHAT_CONNECT = 0;
    private static final int MSG_WHAT_SEND_PACKET = 1;
    private static final int MSG_WHAT_CHECK_REQUESTS = 2;

    private static final int CONNECT_TIMEOUT_MILLIS = 10 * 1000;
    private static final int REQUEST_TIMEOUT_MILLIS = 30 * 1000;
    private static final int HEARTBEAT_INTERVAL_MILLS = 15 * 1000;
    private static final int MAX_CONNECTION_RETRY_COUNT = 2;
}
