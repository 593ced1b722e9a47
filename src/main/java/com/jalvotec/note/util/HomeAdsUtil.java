/*
 * Caches one ad (image URI, link, title and expiry time) in shared preferences and shows it over
 * an activity's decor view. showAd stores the ad and sends a broadcast. A receiver registered per
 * activity turns that broadcast into showCachedAd, which checks the expiry and a per-title closed
 * flag before adding a global layout listener on the decor view. removeAdView takes the overlay
 * off and records the title as closed, so that title is skipped afterwards. The singleton keeps
 * the preferences object and the last shown title between calls.
 */
package com.jalvotec.note.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalvotec.note.R;

/**
 * 广告图片显示助手类
 */

public class HomeAdsUtil {


    public interface AdsCallback {
        void onAdClosed();
    }

    private static final String TAG = "HomeAdsUtil";
    private static final String ACTION = "com.jalvotec.note.HOME_ADS_ACTION.";

    /**
     * Created on the first getInstance call and shared by every caller. The private constructor
     * leaves getInstance as the only way to obtain it.
     */
    public static HomeAdsUtil instance;

    private SharedPreferences preferences;
    private HomeAdsReceiver adReceiver;
    /**
     * Title last passed to tryShowAd. removeAdView uses it as the preferences key for the closed
     * flag.
     */
    String currentKey;

    private HomeAdsUtil() {
    }

    public static HomeAdsUtil getInstance() {
        if (instance == null) {
            instance = new HomeAdsUtil();
        }
        return instance;
    }


    /**
     * 保存广告信息并发出通知显示广告图片
     *
     * @param activity
     * @param uri
     */
    public void showAd(Activity activity, String uri, String dateUrl, String title, long announcedAt) {
        savePreferences(activity, uri, dateUrl, title, announcedAt);
        activity.sendBroadcast(new Intent(ACTION));
    }

    /**
     * 显示广告图片
     *
     * @param activity
     * @return 是否显示广告图片
     */
    public boolean showCachedAd(Activity activity) {

        SharedPreferences sp = getPreferences(activity);

        // The stored keys map as follows: url holds the image URI, action the link, create the
        // title and timeout the expiry in milliseconds. A missing timeout reads 0, which counts as
        // already expired.
        String uri = sp.getString("url", "");
        String url = sp.getString("action", "");
        String title = sp.getString("create", "");
        long timeoutAt = sp.getLong("timeout", 0l);

        // Shown only while the expiry time has not passed, and only when an image URI is stored.
        boolean shouldShow = timeoutAt >= System.currentTimeMillis();
        if (shouldShow && ! "".equals(uri)) {
            return tryShowAd(activity,title, uri, url);

        }

        return false;
    }


    /**
     * 加载显示广告图片
     *
     * @param activity
     * @param uri
     */
    public void loadAd(final Activity activity, String uri, String title, String name) {

        // The callback does nothing on this path. title is not used, and name is passed where
        // addLayoutListener expects the link.
        AdsCallback callback = new AdsCallback() {
            @Override
            public void onAdClosed() {


            }
        };
        addLayoutListener(activity, uri, name, callback);
    }


    /**
     * 注册广播
     *
     * @param activity
     */
    public void registerAdReceiver(final Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);

        // Each call replaces the stored receiver, so unregisterAdReceiver reaches only the most
        // recent one.
        adReceiver = new HomeAdsReceiver(activity);
        activity.registerReceiver(adReceiver, filter);
    }


    /**
     * 反注册广播
     *
     * @param activity
     */
    public void unregisterAdReceiver(final Activity activity) {
        if (adReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. It is caught here, so a repeated call only prints the error.
            try {
                activity.unregisterReceiver(adReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除广告图片浮层
     *
     * @param activity
     * @return 是否删除了浮层
     */
    public boolean removeAdView(final Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // Nothing is removed before an ad has gone through tryShowAd, because currentKey is still
        // null until then.
        if (currentKey != null) {
            View adLayout = root.findViewById(R.id.home_ads_layout);
            if (adLayout != null) {
                root.removeView(adLayout);

                // Marks this title as closed. For example, after the ad titled spring is removed,
                // the preferences hold spring=true and tryShowAd returns false for it.
                getPreferences(activity)
                        .edit()
                        .putBoolean(currentKey, true)
                        .apply();
                return true;
            }
        }
        return false;
    }


    /**
     * 图片视图监听事件
     *
     * @param activity
     * @param imgUrl
     * @param url
     * @param callback
     */
    private void addLayoutListener(final Activity activity, String imgUrl, String url, final AdsCallback callback) {

        final View root = activity.getWindow().getDecorView();
        final ViewTreeObserver vto = root.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new AdsGlobalLayoutListener(this, root, activity, imgUrl, callback, url));

    }



    private boolean tryShowAd(final Activity activity,String title, String uri, String url) {

        currentKey = title;
        SharedPreferences preferences = getPreferences(activity);

        // The closed flag is keyed by the ad's title in the same preferences file, so an ad with a
        // new title is shown even after an older one was closed.
        boolean closed = preferences.getBoolean(title, false);
        if (!closed) {
            AdsCallback callback = new AdsClosedCallback(this, preferences, title);
            addLayoutListener(activity, uri, url, callback);
            return true;
        }
        return false;
    }


    /**
     * Fetched once from the first activity passed in and reused for every later call.
     */
    public SharedPreferences getPreferences(final Activity activity) {
        if (preferences == null) {
            preferences = activity.getSharedPreferences(
                    "ads_preferences",
                    Context.MODE_MULTI_PROCESS);
        }
        return preferences;
    }

    private void savePreferences(final Activity activity, String uri, String url, String title, long announcedAt) {
        SharedPreferences.Editor edit = getPreferences(activity).edit();

        edit.putString("action", url);
        edit.putString("create", title);
        edit.putLong("timeout", announcedAt);
        edit.putString("url", uri);
        // commit writes synchronously, so the values are stored before showAd sends its broadcast.
        edit.commit();
    }


    private class HomeAdsReceiver extends BroadcastReceiver {

        private Activity activity;

        HomeAdsReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A finishing activity gets no overlay.
            if (action.equals(ACTION) && !activity.isFinishing()) {
                showCachedAd(activity);
            }
        }
    }
}
