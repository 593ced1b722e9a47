/*
 * Offers two coin queries: one shows a LoadingDialog on the activity and hands it to
 * CoinInfoCallback, while the other sends silently through CoinUpdateCallback.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;

public class CoinHelper {

    public static void queryCoin(Activity context, Object tag, final RequestCallback<String> callback) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show("");
        // tag, not the activity, is the request's context argument. The dialog and the activity
        // travel with the callback.
        RequestProvider.getInstance().put(tag, null, "/api/user/queryCoin.do",
                new CoinInfoCallback(String.class, dialog, context, callback));
    }

    public static void queryCoin(Object tag, final RequestCallback<String> callback) {
        RequestProvider.getInstance().put(tag, null, "/api/user/queryCoin.do",
                new CoinUpdateCallback(String.class, callback, tag));
    }
}
