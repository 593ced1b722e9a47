/*
 * Routes market requests either over HTTP through HttpSender or over a long-lived MarketSocket,
 * and sends every outcome to one RequestCallback. Requests marked immediate go over HTTP. Others
 * are queued on the socket, which is created on first use and resent over HTTP when the socket
 * reports a failure. The client is both the HTTP listener and the socket callback, so both paths
 * end in onSuccess or onFailure. connect replaces the socket when the level-2 flag or, for level
 * 2, the token changes.
 */
package com.velrodor.sdk.market.internal.socket;

import android.content.Context;
import android.text.TextUtils;

import com.velrodor.base.format.NetworkUtils;
import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.sdk.market.internal.RequestCallback;
import com.velrodor.sdk.market.internal.convert.PackageCodec;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.wup.BasePacket;

/**
 * 网络请求类
 */
public final class MarketNetworkClient implements HttpSender.ResponseListener, MarketSocket.SocketCallback {

    private final Context context;
    private final HttpSender httpSender;
    private final RequestCallback callback;
    /**
     * The only mutable field. It is replaced by connect and created on first use by send.
     */
    private MarketSocket socketClient;

    public MarketNetworkClient(Context cxt, RequestCallback callback) {
        this.context = cxt;
        this.callback = callback;
        httpSender = new HttpSender(context, this);
    }

    /**
     * Returns null until a socket exists.
     */
    public String getSocketToken() {
        return (socketClient != null ? socketClient.getAddressString() : null);
    }

    public void connect(boolean isL2, String token) {
        // The current socket is kept when the flag matches and, for level 2, the token matches.
        // For a non-level-2 socket the token is not compared. For example, while a non-level-2
        // socket exists, connect(false, "x") changes nothing, but connect(true, "x") disconnects
        // it and opens a level-2 socket.
        if (socketClient != null) {
            if (isL2 != socketClient.isL2()) {
                FileLogger.debug(context, "UPMarketNetworkClient", "isL2 not same, socket will be switched !");
                socketClient.disconnect();
            } else if (isL2 && !TextUtils.equals(token, socketClient.getName())) {
                FileLogger.debug(context, "UPMarketNetworkClient", "token not same, socket will be switched !");
                socketClient.disconnect();
            } else {
                return;
            }
        }
        socketClient = new MarketSocket(context, isL2, token, this);
        socketClient.connect();
    }

    public void send(MarketRequest request, boolean isSendImmediately) {
        // When offline, the callback receives error -2 with a null error and nothing is sent.
        if (!NetworkUtils.isConnected(context)) {
            onFailure(request, -2, null);
            return;
        }

        if (isSendImmediately) {
            httpSender.send(request);
        } else {
            if (socketClient == null) {
                // A socket created here is not level 2 and has no token.
                socketClient = new MarketSocket(context, false, null, this);
                socketClient.connect();
            }
            socketClient.enqueue(request);
        }
    }

    public void sendBySocket(MarketRequest request) {
        // Does nothing when no socket exists yet. There is no connectivity check and no HTTP
        // fallback on this path.
        if (socketClient != null) {
            socketClient.sendDirect(request);
        }
    }

    @Override
    public void onConnected(MarketSocket socket) {
        if (callback != null) {
            callback.onNetworkChanged(socket.isL2());
        }
    }

    @Override
    public void onSendFailed(MarketRequest req) {
        FileLogger.info(context, "UPMarketNetworkClient", "socket connect failed, send with HTTP !");
        // The same request is resent over HTTP, so the callback reports the HTTP outcome.
        httpSender.send(req);
    }

    @Override
    public void onSendError(MarketRequest req) {
        FileLogger.info(context, "UPMarketNetworkClient", "socket send failed, send with HTTP !");
        httpSender.send(req);
    }

    @Override
    public void onPush(BasePacket packet) {
        // The login request is built only to read its function name. A push with that name is
        // decoded and delivered as a response to a new login request. Any other push is dropped.
        RequestFactory.UserLoginRequest loginRequest = new RequestFactory.UserLoginRequest(context,null,null);
        if(loginRequest.getFunctionName().equals(packet.funcName)){
            onSuccess(new MarketRequest(loginRequest),PackageCodec.decodeResponse(packet,1));
        }
    }

    @Override
    public void onSuccess(MarketRequest request, TafResponse response) {
        // A null or unsuccessful response becomes error -3, so the callback only ever sees
        // successful responses in onResponse.
        if (response == null) {
            onFailure(request, -3, null);
            return;
        }
        if (!response.isSuccess()) {
            onFailure(request, -3, response.error);
            return;
        }

        if (callback != null) {
            callback.onResponse(request, response);
        }
    }

    @Override
    public void onFailure(MarketRequest request, int errorCode, Throwable error) {
        // With no callback, errors are dropped silently.
        if (callback != null) {
            callback.onError(request, errorCode, error);
        }
    }
}
