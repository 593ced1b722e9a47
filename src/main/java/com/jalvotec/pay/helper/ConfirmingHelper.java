/*
 * Asks the server whether an order for a given bigNameId needs a confirmation step, from either an
 * Activity or a Fragment. Both entry points share one static click timestamp that drops calls less
 * than a second apart. They then check the "confirming_config" preferences, where a key stored as
 * true short-circuits to onSuccess(false) without a request. Otherwise a loading dialog is shown
 * and a PUT to the confirmingOrder endpoint is sent, with a response callback that dismisses the
 * dialog and interprets the status. The callbacks call saveConfirmed to store the key, and
 * clearConfirmed wipes all stored keys.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmingHelper {

    // 上次点击时间
    private static long lastClickTime;

    /**
     * onSuccess(true) means the confirmation web page was opened and onSuccess(false) means the
     * order can proceed; onFailure carries the server's message when the request fails.
     */
    public interface ConfirmingCallback {

        void onSuccess(boolean confirming);

        void onFailure(String msg);

    }

    /**
     * Activity entry point; nextIntent may be null, and the status 2 web screen is started from
     * the activity with requestCode.
     */
    public static void confirmOrder(Activity activity,
                                    String bigNameId,
                                    String confirmKey,
                                    Intent nextIntent,
                                    int requestCode,
                                    ConfirmingCallback callback) {
        // 防止在1秒内重复点击问题
        long currentTime = System.currentTimeMillis();
        // The timestamp is shared with confirmOrderFromFragment, so a call from either blocks the
        // other. Example: calls at 10000 and 10600 ms give 600, so the second returns with no
        // callback at all; Math.abs also drops it if the clock moved back by under a second.
        long time = currentTime - lastClickTime;
        if (Math.abs(time) < 1000) {
            return;
        }
        // Updated before the preference check, so even a call answered from preferences starts the
        // one-second window.
        lastClickTime = currentTime;

        // A null or empty key is never treated as confirmed, so such calls always reach the
        // server.
        if (isConfirmed(activity, confirmKey)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }

        // The response callback dismisses this dialog on both success and failure.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show(activity.getString(R.string.loading));

        Map<String, String> param = new HashMap<>();
        param.put("bigNameId", bigNameId);
        RequestProvider.getInstance()
                .put(activity,
                        param,
                        "/api/business/pay/confirmingOrder.do",
                        new ConfirmingResponseCallback(
                                JSONObject.class,
                                dialog,
                                callback,
                                activity,
                                nextIntent,
                                requestCode,
                                confirmKey));
    }

    /**
     * Passes a null intent, so the status 2 path builds a fresh Intent.
     */
    public static void confirmOrderWithoutIntent(Activity activity,
                                                 String bigNameId,
                                                 String confirmKey,
                                                 int requestCode,
                                                 ConfirmingCallback callback) {
        confirmOrder(activity, bigNameId, confirmKey, null, requestCode, callback);
    }

    /**
     * Fragment entry point; the status 2 result is delivered to the fragment rather than its
     * activity.
     */
    public static void confirmOrderFromFragment(Fragment fragment,
                                                String bigNameId,
                                                String confirmKey,
                                                Intent nextIntent,
                                                int requestCode,
                                                ConfirmingCallback callback) {
        // 防止在1秒内重复点击问题
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastClickTime;
        if (Math.abs(time) < 1000) {
            return;
        }
        lastClickTime = currentTime;
        // The timestamp is already updated, so a fragment with no activity still blocks calls for
        // one second and receives no callback.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        if (isConfirmed(activity, confirmKey)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }

        // Uses the POP_DIALOG type, unlike the activity path's default dialog.
        LoadingDialog dialog = new LoadingDialog(activity,
                null,
                null,
                LoadingDialog.DialogType.POP_DIALOG);
        dialog.show(activity.getString(R.string.loading));

        Map<String, String> param = new HashMap<>();
        param.put("bigNameId", bigNameId);
        RequestProvider.getInstance()
                .put(fragment,
                        param,
                        "/api/business/pay/confirmingOrder.do",
                        new ConfirmingFragmentCallback(
                                JSONObject.class,
                                dialog,
                                callback,
                                activity,
                                nextIntent,
                                fragment,
                                requestCode,
                                confirmKey));
    }


    // 保存已经确认的数据
    static void saveConfirmed(Context context, String confirmKey) {
        // Null or empty keys are not stored.
        if (confirmKey == null || "".equals(confirmKey)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("confirming_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(confirmKey, true);
        // commit writes synchronously, so the key is on disk when this returns.
        edit.commit();
    }

    // 是否已经被确认
    private static boolean isConfirmed(Context context, String confirmKey) {
        // A missing or empty key reads as not confirmed.
        if (confirmKey == null || "".equals(confirmKey)) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("confirming_config",
                Context.MODE_PRIVATE);
        return sp.getBoolean(confirmKey, false);
    }

    /**
     * Removes every confirmed key, so all later checks go to the server again.
     */
    public static void clearConfirmed(Context context) {
        SharedPreferences sp = context.getSharedPreferences("confirming_config", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

}
