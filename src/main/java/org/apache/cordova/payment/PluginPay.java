/*
 * A Cordova plugin that handles two actions from JavaScript, "auth" and "pay". "auth" runs a web
 * auth helper on the UI thread and sends its code back through the callback. "pay" parses a JSON
 * string argument into payment fields and passes them, with AppConfig.appId, to AppConfig.pay. A
 * static instance is set in the constructor and cleared in onDestroy. Through it, the static finsh
 * and auth methods reach the latest plugin and its stored callback, so neither does anything until
 * execute has run.
 */
package org.apache.cordova.payment;

import android.app.Activity;
import android.util.Log;

import com.jalvotec.dkwg.config.AppConfig;
import com.jalvotec.pay.helper.WebAuthHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登陆
 */
public class PluginPay extends CordovaPlugin {
    public static final String TAG = "Cordova.Plugin.PluginPay";
    protected CallbackContext currentCallbackContext;
    public static final String ERROR_SEND_REQUEST_FAILED = "发送请求失败";
    /**
     * Every execute call sets this and onDestroy resets it, so finsh closes the activity only
     * after some action has been requested.
     */
    private boolean hasStartAuth = false;
    public static PluginPay instance;

    public CallbackContext getCurrentCallbackContext() {
        return currentCallbackContext;
    }

    public PluginPay() {
        Log.d(TAG, "PluginPay");
        instance = this;
    }

    // 关闭页面
    public static void finsh() {
        // This runs before the null checks, so AppConfig is cleared even when no plugin instance
        // exists.
        AppConfig.clear();
        PluginPay pp = PluginPay.getInstance();
        if (pp == null) {
            return;
        }
        if (pp.cordova == null) {
            return;
        }
        Activity activity = pp.cordova.getActivity();
        if (activity == null)
            return;
        if (pp.hasStartAuth) {
            activity.finish();
        }
    }

    public static void auth() {
        PluginPay pp = PluginPay.getInstance();
        if (pp == null) {
            return;
        }
        if (pp.currentCallbackContext == null) {
            return;
        }
        // Reuses the callback from the latest execute, and passes null args, which callAuth
        // ignores.
        pp.callAuth(null, pp.currentCallbackContext);
    }

    public static PluginPay getInstance() {
        return instance;
    }

    @Override
    public boolean execute(String action, CordovaArgs args,
                           CallbackContext callbackContext) throws JSONException {
        // The callback is stored for any action, including unknown ones that return false.
        currentCallbackContext = callbackContext;
        hasStartAuth = true;
        if ("auth".equals(action)) {
            return callAuth(args, callbackContext);
        } else if ("pay".equals(action)) {
            return callPay(args, callbackContext);
        }
        return false;
    }

    public boolean callAuth(CordovaArgs args, final CallbackContext context) {
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                loadWeChat(context, cordova);
            }
        });

        // Returns true at once, and the code arrives later through context.success when the helper
        // is ready.
        return true;
    }

    final void loadWeChat(final CallbackContext context, final CordovaInterface cordova) {
        WebAuthHelper authHelper = new WebAuthHelper(cordova.getActivity());
        authHelper.loadAuthInfo(new WebAuthHelper.WebReadyListener() {
            @Override
            public void readyToWeb(String code) {
                context.success(code);
            }
        });
    }

    protected boolean callPay(CordovaArgs args, final CallbackContext context) {
        try {
            // The first argument must be a JSON string with the keys partnerid, noncestr,
            // timestamp, sign and prepayid. Bad JSON or a missing key throws JSONException, which
            // is reported as ERROR_SEND_REQUEST_FAILED.
            String builderStr = args.getString(0);
            JSONObject builder = new JSONObject(builderStr);
            String appId = AppConfig.appId;
            String partnerid = builder.getString("partnerid");
            String noncestr = builder.getString("noncestr");
            String timestamp = builder.getString("timestamp");
            String sign = builder.getString("sign");
            String prepayid = builder.getString("prepayid");

            AppConfig.pay(cordova.getActivity(), appId, partnerid, "Sign=WXPay", noncestr, timestamp, sign, prepayid, null);
        } catch (JSONException e) {
            context.error(ERROR_SEND_REQUEST_FAILED);
        }
        // Returns true on both paths, and this method never reports success itself.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Clearing the static reference makes the later static finsh and auth calls return early.
        if (instance != null) {
            instance = null;
        }
        hasStartAuth = false;
    }
}
