/*
 * Sends a reward request: the caller's parameters go through RequestProvider's put to the
 * reward-give endpoint, and the outcome reaches the given callback.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.Map;

public class RewardHelper {
    public static void giveReward(Context context, Map<String, String> param, RequestCallback callback) {
        RequestProvider.getInstance().put(context, param, "/api/user/reward/give.do", callback);
    }
}
