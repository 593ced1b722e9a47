/*
 * Web event handler named Navigation whose one action, openUrl, opens the url parameter through
 * the app's URL router; it logs each call's callback id, action and parameters.
 */
package com.velrodor.common.webview.navigation;

import android.text.TextUtils;
import android.util.Log;

import com.velrodor.common.UrlRouter;
import com.velrodor.sdk.hybrid.WebEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationPlugin extends WebEventHandler {
    public NavigationPlugin() {
        super("Navigation");
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public boolean handleAction(String callbackId, String action, JSONObject params) throws JSONException {
        String tag = "Navigation";
        Log.d(tag, "callbackId : " + callbackId + " action: " + action);
        Log.d(tag, "args : " + params.toString());
        // openUrl counts as handled even when url is absent or empty, in which case nothing opens;
        // every other action returns false to decline it.
        if (TextUtils.equals(action, "openUrl")) {
            String url = null;
            if (params.has("url")) {
                url = params.getString("url");
            }
            if (!TextUtils.isEmpty(url)) {
                UrlRouter.open(context, url);
            }

            return true;
        }

        return false;
    }
}
