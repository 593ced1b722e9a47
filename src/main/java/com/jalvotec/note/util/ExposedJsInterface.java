/*
 * Bridges calls from page JavaScript to a WebAppActivity. onCallback posts a JsCallbackRunnable to
 * the UI thread when a CallbackListener is set. sendMessage passes the JSON payload to a parsing
 * method chosen by the type code. injectCallback builds the script string that calls back into the
 * page through window.control.
 */
package com.jalvotec.note.util;

import android.webkit.JavascriptInterface;

import com.jalvotec.note.activity.WebAppActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 开放type的js代理类
 */

public class ExposedJsInterface {

    private WebAppActivity mContext;

    public static final int MATE_SHARE = 0x01;
    public static final int PASH_SIGN = 0x02;
    public static final int TOP_MENU = 0x03;
    public static final int TITLE_TEXT = 0x04;

    public static final String JS_CONTROL = "control";

    public ExposedJsInterface(WebAppActivity context) {
        mContext = context;
    }


    /**
     * JavaScript bridge methods run on a background thread, hence the hop to runOnUiThread. Calls
     * are dropped while no listener is set.
     */
    @JavascriptInterface
    public void onCallback(final String json, final int type) {
        if (mListener != null) {
            mContext.runOnUiThread(new JsCallbackRunnable(this, json, type));
        }
    }

    @JavascriptInterface
    public void sendMessage(String json, int type) {
        // Only PASH_SIGN and TITLE_TEXT are handled. MATE_SHARE, TOP_MENU and unknown codes reach
        // default and do nothing.
        switch (type) {
            case PASH_SIGN:
                doPushSign(json);
                break;
            case TITLE_TEXT:
                doTextTitle(json);
                break;


            default:
                break;
        }

    }

    CallbackListener mListener;

    // 注入js
    public void setOnInjectCallbackListner(CallbackListener listener) {
        mListener = listener;
    }

    public interface CallbackListener {
        // 回调
        void onCallback(String data, int type);
    }

    public String injectCallback(String data, int type) {
        // data is inserted unquoted, so it must already be a JavaScript literal. For example, data
        // {"a":1} with type 3 gives window.control.onCallback({"a":1},3);
        return "window." + JS_CONTROL + ".onCallback(" + data + "," + type + ");";
    }


    private void doPushSign(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            obj.getBoolean("subscribe");
            obj.getString("sign");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void doTextTitle(String json) {
        try {
            // The payload arrives URL-encoded. A missing title becomes an empty string through
            // optString.
            String jsonData = URLDecoder.decode(json, "UTF-8");
            JSONObject obj = new JSONObject(jsonData);
            String title = obj.optString("title");

            // 更新标题
            mContext.setTitleTextProxy(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
