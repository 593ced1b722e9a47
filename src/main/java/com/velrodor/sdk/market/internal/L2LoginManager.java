/*
 * Holds one user's account, password and token, turns them into an L2 login request, and handles
 * the server's reply to that login. setCredentials has to run before doL2Login, because doL2Login
 * reads the stored fields. Both report to the LoginListener, which receives the built request and
 * each switch between L1 and L2 connections. Reply outcomes are also sent as broadcasts inside the
 * app's own package, carrying the stored token.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.velrodor.base.crypto.BlowfishUtil;
import com.velrodor.base.log.FileLogger;
import com.velrodor.taf.protocol2.RequestFactory;

/**
 * L2登录管理类
 */
final class L2LoginManager {
    private final Context context;
    private final LoginListener listener;
    private String token;
    private String account;
    private String password;

    L2LoginManager(Context context, LoginListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces all three stored values, nulls included, and at once tells the listener to switch
     * using the new token.
     */
    void setCredentials(String username, String pw, String tk, boolean connectToL2) {
        account = username;
        password = pw;
        token = tk;
        listener.onConnectionSwitch(connectToL2, tk);
    }

    void doL2Login() {
        FileLogger.debug(context, "UPMarketSDKUser", "---doL2Login---");
        byte[] pwBytes = null, tokenBytes = null;
        try {
            if (account != null && password != null) {
                // The trimmed password is encrypted with the account as key, and the encoded text
                // has its line breaks removed before it is decoded back to raw bytes.
                String encodePw = BlowfishUtil.encryptWithKey(password.trim(), account);
                pwBytes = Base64.decode(encodePw.replaceAll("\r|\n", ""), Base64.DEFAULT);
            }
            if (token != null) {
                tokenBytes = Base64.decode(token, Base64.DEFAULT);
            }
        } catch (Exception e) {
            FileLogger.debug(context, "UPMarketSDKUser", e);
        }

        // An exception above is only logged, and the request is still built with null for any
        // bytes not yet computed.
        listener.onLogin(MarketRequests.buildMarketRequestJob(context, pwBytes, tokenBytes, null));
    }

    void onL2LoginResponse(RequestFactory.UserLoginResponse response) {
        // A missing reply or body is only logged, with no connection switch and no broadcast.
        if (response == null || response.data == null) {
            FileLogger.error(this.context, "UPMarketSDKUser", "---L2 login failed---");
        } else if (response.data.status == 0) {
            FileLogger.debug(this.context, "UPMarketSDKUser", "---L2 login success---");
            broadcastAction("velrodor.sdk.market.ACTION_L2_LOGIN_SUCCESS");
        } else if (response.data.status == 3) {
            FileLogger.info(this.context, "UPMarketSDKUser", "receive L2 kick off msg, switch to L1 !");
            this.listener.onConnectionSwitch(false, null);
            broadcastAction("velrodor.sdk.market.ACTION_L2_KICK_OFF");
        } else {
            FileLogger.error(this.context, "UPMarketSDKUser", "---L2 login failed--- status=" + response.data.status);
            this.listener.onConnectionSwitch(false, null);
            broadcastAction("velrodor.sdk.market.ACTION_L2_LOGIN_FAILED");
        }
    }

    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        // setPackage restricts delivery to this app's own package.
        intent.setPackage(this.context.getPackageName());
        if (!TextUtils.isEmpty(token)) {
            intent.putExtra("token", token);
        }
        this.context.sendBroadcast(intent);
    }

    interface LoginListener {
        void onLogin(MarketRequest request);

        void onConnectionSwitch(boolean connectToL2, String token);
    }
}
