/*
 * Static wrappers that post live-room requests through the shared RequestProvider: room info,
 * ticket check and ticket payment. Each passes the caller's parameter map and callback through as
 * given. Reply handling and failures are left entirely to that callback.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomApi {


    public static void fetchRoomInfo(Context context, Map<String, String> params, RequestCallback callback) {
        RequestProvider.getInstance().post(context, params, "/live/liveroom/info.do", callback);
    }

    public static void checkTicket(Context context, Map<String, String> map, RequestCallback callback) {
        RequestProvider.getInstance().post(context, map, "/live/liveroom/checkticket.do", callback);
    }

    public static void payTicket(Context context, HashMap<String, String> map, RequestCallback callback) {
        RequestProvider.getInstance().post(context, map, "/live/liveroom/payticket.do", callback);
    }
}
