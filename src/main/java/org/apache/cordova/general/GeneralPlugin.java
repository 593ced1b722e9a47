/*
 * Cordova plugin that intercepts web view navigation and handles actions sent from page
 * JavaScript. shouldAllowNavigation checks a URL against a fixed order of cases. A tel: link opens
 * the dialer, the finish URL closes the activity, and the auth URL is decoded and its JSON handed
 * to dealAuth. The back URL and any URL the router accepts are kept from loading. dealAuth runs a
 * login, a request or a JavaScript callback and writes results back into the web view, while
 * execute forwards each action and its first argument to a registered GeneralCallback.
 */
package org.apache.cordova.general;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.ToastUtil;

import java.net.URLDecoder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralPlugin extends CordovaPlugin {
    public static final String EXTRA_KEY = "extra_key";
    public static final String FINISH_ACTION = "dkwg://webpage/finish";
    public static final String AUTH_ACTION = "dkwg://webpage/auth";
    public static final String BACK_ACTION = "dkwg://webpage/back";
    public static final String ACTION_SHARE = "share";

    private static final String TAG = "GeneralPlugin";

    private GeneralCallback mGeneralCallback;
    /**
     * Set in pluginInitialize, so it holds the most recently initialized plugin and stays null
     * until a plugin has been initialized.
     */
    public static GeneralPlugin mInstance;

    @Override
    public void pluginInitialize() {
        mInstance = this;
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        /*拦截拨号跳转*/
        if (url != null && url.trim().startsWith("tel:")) {
            String tel = url.replace("tel:", "");
            tel = tel.replace("//", "");
            try {
                tel = CommonUtil.replaceAllText(tel, "-", "");
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                cordova.getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false stops the web view from loading the tel: URL itself, whether or not
            // the dialer started.
            return false;
        }
        /*拦截finish */
        if (url != null && url.equals(FINISH_ACTION)) {
            AppLog.error("GeneralPlugin", "url = " + url);
            Intent intent = cordova.getActivity().getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra(EXTRA_KEY, FINISH_ACTION);
            cordova.getActivity().finish();
            return false;
        }
        /*拦截授权*/
        if (url != null && url.startsWith(AUTH_ACTION)) {
            try {
                // If decoding throws, for example on a malformed percent escape, the undecoded URL
                // is used below.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String authJson = url.substring(url.indexOf("=") + 1);
            dealAuth(cordova.getActivity(), authJson);
            return false;
        }
        /*拦截返回 */
        if (url != null && url.startsWith(BACK_ACTION)) {
            return false;
        }
        // URLs the router can handle are not loaded in the web view
        if (url != null && url.trim().length() > 0 && RouterFacade.getInstance().route(cordova.getActivity(), url) != null) {
            return false;
        }
        // A URL that matches none of the cases above gets the base plugin's navigation decision.
        return super.shouldAllowNavigation(url);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext)
            throws JSONException {

        // The registered callback sees every action before any action check, with args.get(0)
        // supplying the first argument.
        if (mGeneralCallback != null) {
            mGeneralCallback.onGeneralCallback(action, args.get(0));
        }

        if (ACTION_SHARE.equals(action)) {

        }

        // Returns false for every action, so Cordova treats each call as not handled by this
        // plugin.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    public static GeneralPlugin getInstance() {
        return mInstance;
    }

    public void setGeneralCallback(GeneralCallback cb) {
        this.mGeneralCallback = cb;
    }

    public interface GeneralCallback {
        void onGeneralCallback(String action, Object data);
    }


    /**
     * Expects JSON with a required "url", an optional integer "type" (default -1) and, for types 1
     * and 2, a "callback" function name. Type 0 logs in and then loads url. Type 1 sends url
     * through RequestProvider.put and reports the outcome to the callback, and type 2 only calls
     * the callback. Other types do nothing, and any parse or runtime error is printed and
     * swallowed.
     */
    private void dealAuth(final Activity activity, String authJson) {
        try {
            JSONObject object = new JSONObject(authJson);
            final String url = object.getString("url");
            int type = object.optInt("type", -1);
            if (type == 0) {
                UserHelper.loginByAuth(activity, new UserHelper.AuthCallback() {
                    @Override
                    public void onCallback() {
                        webView.loadUrl(url);
                    }
                });
            } else if (type == 1) {
                final String callback = object.optString("callback");
                RequestProvider.getInstance().put(activity, null, url, new RequestCallback<String>(String.class) {

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // JSONObject.quote builds a JavaScript string literal: with callback
                        // "done" and data abc this loads javascript:done("abc"), and null data
                        // becomes the text "null".
                        String jsString = "javascript:" + callback + "(" + JSONObject.quote(String.valueOf(data)) + ")";
                        webView.loadUrl(jsString);
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg, String rawData) {
                        super.onFailure(errorType, errorCode, errorMsg, rawData);
                        // On failure the same callback receives the raw response text, and the
                        // error message is then shown as a toast.
                        String jsString = "javascript:" + callback + "(" + JSONObject.quote(String.valueOf(rawData)) + ")";
                        webView.loadUrl(jsString);
                        ToastUtil.showShortToast(activity, errorMsg);
                    }
                });
            } else if (type == 2) {
                String callback = object.optString("callback");
                String jsString = "javascript:" + callback + "()";
                webView.loadUrl(jsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
