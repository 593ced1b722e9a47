/*
 * Runs every market request and its result through one Handler on a dedicated HandlerThread,
 * created along with the lazily built singleton. Static entry points find that singleton and post
 * MSG_SEND_REQUEST messages, and the work thread passes each request to the MarketNetworkClient.
 * Network callbacks come in through RequestCallback and are posted back as MSG_RESPONSE or
 * MSG_ERROR, then handed to MarketResponseHandler on the work thread. Login replies and failures
 * skip the queue and go straight to the L2LoginManager. Connection switches are posted as
 * MSG_NETWORK_STATE and end in a reconnect of the network client.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velrodor.base.format.AppContextHolder;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.internal.convert.MarketLog;
import com.velrodor.sdk.market.internal.socket.MarketNetworkClient;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.RequestFactory;

/**
 * Dispatches market data requests and their results on a dedicated work thread.
 */
public final class MarketDataService implements Handler.Callback, RequestCallback, L2LoginManager.LoginListener {

    /**
     * Message kinds for the work handler. The last three carry their arguments in an Object[], and
     * MSG_ERROR also puts the error code in arg1.
     */
    private static final int MSG_SEND_REQUEST = 1;
    private static final int MSG_RESPONSE = 2;
    private static final int MSG_ERROR = 3;
    private static final int MSG_NETWORK_STATE = 4;

    private static MarketDataService sInstance;

    public static void updateAddress(final Context context, String clientKey, String username, String nickName, boolean isKick) {
        getInstance(context).pushManager.setCredentials(clientKey, username, nickName, isKick);
    }

    public static void requestData(final Context context, int dataType, QueryParams queryParams, MarketDataListener callback) {
        getInstance(context).submitRequest(dataType, queryParams, callback);
    }

    static void enqueueRequest(final Context context, MarketRequest request) {
        getInstance(context).postRequest(request);
    }

    public static String getClientKey(Context context) {
        final MarketNetworkClient sockClient = getInstance(context).tafClient;
        return sockClient.getSocketToken();
    }

    public static boolean setDebugAddress(Context context, String address) {
        return MarketCache.setDebugServer(context, address);
    }

    /**
     * Tells the heartbeat component the data type first, then returns the time left from
     * MarketCache: 0 when none is stored, negative once expired.
     */
    static long getCacheRemaining(Context context, int dataType) {
        MarketDataService service = getInstance(context);
        service.heartbeat.setPushInterval(dataType);
        return MarketCache.getExpiry(dataType);
    }

    /**
     * The category of the symbol found by code picks the sub-table. An empty code or an unknown
     * symbol leaves subKey 0, so only the country table is used.
     */
    public static short[][] getBlockTable(Context context, int country, String code) {
        int subKey = 0;
        if (!TextUtils.isEmpty(code)) {
            UPMarketData marketData = MarketSearcher.getMarketDataByCode(context, country, code);
            if (marketData != null) {
                subKey = marketData.category;
            }
        }
        return MarketCache.getBlockTable(country, subKey);
    }

    /**
     * Double-checked creation, so only the first caller's context is used and later ones are
     * ignored.
     */
    private static MarketDataService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MarketDataService.class) {
                if (sInstance == null) {
                    sInstance = new MarketDataService(context);
                }
            }
        }
        return sInstance;
    }

    private final Context appContext;
    private final Handler handler;
    private final L2LoginManager pushManager;
    private final MarketNetworkClient tafClient;
    private final MarketComponents heartbeat;

    /**
     * The thread must be started before getLooper returns a looper. The same looper is used by the
     * handler and given to the heartbeat component.
     */
    private MarketDataService(Context context) {
        appContext = AppContextHolder.getAppContext(context);
        HandlerThread workThread = new HandlerThread("UPMarket_WorkThread");
        workThread.start();
        Looper looper = workThread.getLooper();
        handler = new Handler(looper, this);
        tafClient = new MarketNetworkClient(appContext, this);
        pushManager = new L2LoginManager(appContext, this);
        heartbeat = new MarketComponents(appContext, looper);
        heartbeat.start();
    }

    private void submitRequest(int reqType, QueryParams queryParams, MarketDataListener listener) {
        postRequest(MarketRequestFactory.create(appContext, reqType, queryParams, listener));
    }

    private void postRequest(MarketRequest request) {
        Message msg = handler.obtainMessage(MSG_SEND_REQUEST, request);
        msg.sendToTarget();
    }

    /**
     * The login manager's connection switch is posted so that the reconnect happens on the work
     * thread.
     */
    @Override
    public void onConnectionSwitch(boolean connectToL2, String token) {
        Message msg = handler.obtainMessage(MSG_NETWORK_STATE, new Object[]{Boolean.valueOf(connectToL2), token});
        msg.sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_REQUEST:
                dispatchRequest((MarketRequest) msg.obj);
                break;
            case MSG_RESPONSE:
                Object[] responseArgs = (Object[]) msg.obj;
                deliverResponse((MarketRequest) responseArgs[0], (TafResponse) responseArgs[1]);
                break;
            case MSG_ERROR:
                Object[] errorArgs = (Object[]) msg.obj;
                deliverError((MarketRequest) errorArgs[0], msg.arg1, (Throwable) errorArgs[1]);
                break;
            case MSG_NETWORK_STATE:
                Object[] networkArgs = (Object[]) msg.obj;
                deliverPush(((Boolean) networkArgs[0]).booleanValue(), (String) networkArgs[1]);
                break;
        }
        return true;
    }

    /**
     * Login requests from the login manager go out through sendBySocket at once, not through the
     * work-thread queue.
     */
    @Override
    public void onLogin(MarketRequest request) {
        tafClient.sendBySocket(request);
    }

    @Override
    public void onNetworkChanged(boolean networkAvailable) {
        // When the network becomes available, log in to Level-2 again.
        if (networkAvailable) {
            pushManager.doL2Login();
        }
    }

    @Override
    public void onResponse(MarketRequest request, TafResponse response) {
        // Login replies are handled on the calling thread; all other replies are queued with their
        // request.
        if (response.data instanceof RequestFactory.UserLoginResponse) {
            // Login responses go straight to the login manager.
            pushManager.onL2LoginResponse((RequestFactory.UserLoginResponse) response.data);
        } else {
            // Sends responses for non-login requests to the request thread for handling.
            handler.obtainMessage(MSG_RESPONSE, new Object[]{request, response}).sendToTarget();
        }
    }

    @Override
    public void onError(MarketRequest request, int errorCode, Throwable error) {
        if (request.request instanceof RequestFactory.UserLoginRequest) {
            // A failed login request is reported to the login manager as a null response.
            pushManager.onL2LoginResponse(null);
        } else {
            // Sends response with an error for non-login requests to the request thread for handling.
            Message msg = handler.obtainMessage(MSG_ERROR, errorCode, 0, new Object[]{request, error});
            msg.sendToTarget();
        }
    }

    private void dispatchRequest(MarketRequest request) {
        MarketLog.info(appContext, "---sendRequest---", request);
        tafClient.send(request, request.hasExtraFlag());
    }

    /**
     * A null request is dropped and nobody is notified.
     */
    private void deliverResponse(MarketRequest request, TafResponse response) {
        if (request != null) {
            MarketResponseHandler.dispatchResponse(appContext, request, response);
        }
    }

    private void deliverError(MarketRequest request, int errorCode, Throwable error) {
        if (request != null) {
            MarketResponseHandler.notifyFailure(appContext, request, errorCode, error);
        }
    }

    private void deliverPush(boolean isL2, String token) {
        tafClient.connect(isL2, token);
    }
}
