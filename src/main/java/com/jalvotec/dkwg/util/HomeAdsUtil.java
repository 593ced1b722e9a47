/*
 * Stores one home-screen ad (image URL, action, key, expiry time) in the "ads_preferences" shared
 * preferences and decides whether to show it. saveAndNotify writes the fields and broadcasts
 * ACTION_HOME_ADS. An activity that called registerReceiver gets that broadcast and runs tryShow,
 * which checks expiry and URL. checkAndShow then skips keys already marked as shown and otherwise
 * attaches a global layout listener to the decor view. removeAdView takes the ad layout off the
 * screen and marks its key as shown. One lazily created instance keeps the cached preferences, the
 * receiver and the current ad key.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalvotec.notes.R;

public class HomeAdsUtil {
    private static final String TAG = "HomeAdsUtil";
    public static HomeAdsUtil instance;
    private SharedPreferences preferences;
    private static final String ACTION_HOME_ADS = "com.jalvotec.note.HOME_ADS_ACTION.";
    private HomeAdsReceiver receiver;
    /**
     * Set by checkAndShow; removeAdView does nothing while it is null.
     */
    String adKey;

    private HomeAdsUtil(){}

    public static HomeAdsUtil getInstance(){
        if(instance == null){
            instance = new HomeAdsUtil();
        }
        return instance;
    }

    public void saveAndNotify(Activity activity, String imageUrl, String action, String key, long endTime){
        savePrefs(activity, imageUrl, action, key, endTime);
        // savePrefs uses commit, which writes synchronously, so the fields are stored before the
        // broadcast is sent and the receiver reads them.
        activity.sendBroadcast(new Intent(ACTION_HOME_ADS));
    }

    public boolean tryShow(Activity activity){
        SharedPreferences prefs = getPrefs(activity);
        String url = prefs.getString("url","");
        String action = prefs.getString("action","");
        String key = prefs.getString("create","");
        long endTime = prefs.getLong("timeout", 0);
        // The stored timeout is an absolute time in milliseconds. With nothing saved, it defaults
        // to 0 and the URL to "", so nothing is shown; an ad whose time has passed is also
        // skipped.
        if(endTime >= System.currentTimeMillis() && !"".equals(url)){
            return checkAndShow(activity, key, url, action);
        }
        return false;
    }

    public void showAds(Activity activity, String imageUrl, String action, String key){
        addLayoutListener(activity, imageUrl, key, new AdsReadyCallback(this));
    }

    public void registerReceiver(Activity activity){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HOME_ADS);
        // Each call replaces the stored receiver, so only the most recently registered one can be
        // removed by unregisterReceiver.
        receiver = new HomeAdsReceiver(activity);
        activity.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Activity activity){
        if(receiver != null){
            try {
                // Unregistering a receiver that is not registered throws; the exception is caught
                // and printed.
                activity.unregisterReceiver(receiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean removeAdView(Activity activity){
        View contentView = activity.getWindow().getDecorView();
        if(adKey != null){
            View adLayout = contentView.findViewById(R.id.home_ads_layout);
            if(adLayout != null){
                ((ViewGroup) contentView).removeView(adLayout);
                // Stores true under the ad's own key, so later checkAndShow calls for that key
                // return false; apply writes in the background.
                getPrefs(activity).edit().putBoolean(adKey, true).apply();
                return true;
            }
        }
        return false;
    }

    private void addLayoutListener(Activity activity, String imageUrl, String key, AdsCallback callback) {
        View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new HomeAdsLayoutListener(this, decorView, activity, imageUrl, callback, key));
    }

    private boolean checkAndShow(Activity activity, String key, String imageUrl, String action){
        adKey = key;
        SharedPreferences prefs = getPrefs(activity);
        // The shown flag lives in the same preferences file as the ad fields, keyed by the ad key
        // itself.
        boolean alreadyShown = prefs.getBoolean(key, false);
        if(!alreadyShown){
            addLayoutListener(activity, imageUrl, action, new HomeAdsPrefCallback(this, prefs, key));
            return true;
        }
        return false;
    }

    public  SharedPreferences getPrefs(Activity activity){
        if(preferences == null){
            // Cached from the first activity passed in and reused for every later call.
            preferences = activity.getSharedPreferences("ads_preferences", Context.MODE_MULTI_PROCESS);
        }
        return preferences;
    }

    private void savePrefs(Activity activity, String imageUrl, String action, String key, long endTime){
        SharedPreferences.Editor editor = getPrefs(activity).edit();
        editor.putString("action", action);
        editor.putString("create", key);
        editor.putLong("timeout", endTime);
        editor.putString("url", imageUrl);
        editor.commit();
    }

    public interface AdsCallback{
        void onReady();
    }

    private class HomeAdsReceiver extends BroadcastReceiver {
        private Activity activity;
        HomeAdsReceiver(Activity activity){
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ACTION_HOME_ADS)){
                // The ad is not attempted on an activity that is already finishing.
                if(!activity.isFinishing()){
                    tryShow(activity);
                }
            }
        }
    }
}
