package com.jalvotec.dkwg.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvotec.dkwg.init.InitEntity;

/**
 * The WeChat app id the init data names (appids.loginAppid), kept in the preferences so the WeChat
 * API can be set up before the init data of this start has arrived.
 */
public final class WxAppConfig {

    private static final String PREFS_NAME = "com.jalvotec.dkwg.wxappconfig";
    private static final String KEY_LOGIN_APP_ID = "loginAppid";

    private static String wxAppId;

    private WxAppConfig() {
    }

    public static synchronized void setWxAppId(InitEntity.WXAppId id) {
        // This does not persist the id; save must be called for a later start to find it.
        wxAppId = id.loginAppid;
        AppConfig.appId = wxAppId;
    }

    public static synchronized void save(Context context) {
        // commit writes synchronously, so the id is on disk when save returns.
        prefs(context).edit().putString(KEY_LOGIN_APP_ID, wxAppId).commit();
    }

    /** The app id set by the init data, else the one saved before; "" when there is none. */
    public static synchronized String getWxAppId(Context context) {
        // The preferences are read only when no id has been set. The value read is kept, so a
        // later save does not change it.
        if (wxAppId == null) {
            wxAppId = prefs(context).getString(KEY_LOGIN_APP_ID, "");
            AppConfig.appId = wxAppId;
        }
        return wxAppId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
