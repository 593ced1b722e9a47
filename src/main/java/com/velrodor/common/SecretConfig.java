/*
 * Holds internal environment switches and endpoint overrides as static fields, backed by a private
 * SharedPreferences file. init must run first: it opens the file, sets debugEnv from
 * IdentityManager, loads the saved values into the fields and sets useTestAdvisor and
 * useTestAdvertisement from debugEnv. Each field setter writes the file first and then the field,
 * so a value set here is restored on the next init.
 */
package com.velrodor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrodor.taf.IdentityManager;

/**
 * 包含一些内部的配置信息
 */
public final class SecretConfig {

    /**
     * 是否是调试环境
     */
    public static boolean debugEnv;
    /**
     * 是否是投顾内部测试环境
     */
    public static boolean advisorTestEnv;
    /**
     * 是否使用test的投顾服务(调试包默认使用测试环境，发布包使用线上环境)
     */
    public static boolean useTestAdvisor;
    /**
     * 是否使用test的广告服务(调试包默认使用测试环境，发布包使用线上环境)
     */
    public static boolean useTestAdvertisement;
    /**
     * 是否是广告内部测试环境
     */
    public static boolean advertisementTestEnv;
    /**
     * Empty means no override; init reloads it from "advisor_set_host", and the setter removes
     * that key when given null or "".
     */
    public static String advisorSetHost = "";
    public static String advisorApiSetHost = "";
    /**
     * 基本行情(quote)Servant名称
     */
    public static String marketBasicHqServantName = "";

    /**
     * Null until init runs, and every accessor uses it inside try. Calls made before init throw a
     * NullPointerException that is swallowed: setters change nothing, and isSecretConfigEnabled
     * returns false.
     */
    private static SharedPreferences preferences;

    /**
     * No static field mirrors this flag, so isSecretConfigEnabled reads the file on every call;
     * apply writes to disk in the background, but the in-memory preferences return the new value
     * at once.
     */
    public static void setSecretConfigEnabled(boolean enabled) {
        try {
            preferences.edit().putBoolean("enable_secret_config", enabled).apply();
        } catch (Exception e) {
        }
    }

    public static boolean isSecretConfigEnabled() {
        try {
            return preferences.getBoolean("enable_secret_config", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The field is assigned only after apply returns, so it changes only when the write was
     * reached without an exception.
     */
    public static void setAdvisorTestEnv(boolean enabled) {
        try {
            preferences.edit().putBoolean("is_advisor_test_env", enabled).apply();
            advisorTestEnv = enabled;
        } catch (Exception e) {
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both remove the key; the field keeps the
     * argument as given, so a null stored here reads back as "" after the next init.
     */
    public static void setAdvisorSetHost(String advisorSetHost) {
        try {
            if (!TextUtils.isEmpty(advisorSetHost)) {
                preferences.edit().putString("advisor_set_host", advisorSetHost).apply();
            } else {
                preferences.edit().remove("advisor_set_host").apply();
            }
            SecretConfig.advisorSetHost = advisorSetHost;
        } catch (Exception e) {
        }
    }

    public static void setAdvisorApiSetHost(String advisorApiSetHost) {
        try {
            if (!TextUtils.isEmpty(advisorApiSetHost)) {
                preferences.edit().putString("advisor_api_set_host", advisorApiSetHost).apply();
            } else {
                preferences.edit().remove("advisor_api_set_host").apply();
            }
            SecretConfig.advisorApiSetHost = advisorApiSetHost;
        } catch (Exception e) {
        }
    }

    public static void setAdvertisementTestEnv(boolean enabled) {
        try {
            preferences.edit().putBoolean("is_advertisement_test_env", enabled).apply();
            advertisementTestEnv = enabled;
        } catch (Exception e) {
        }
    }

    public static void setMarketBasicHqServantName(String marketBasicHqServantName) {
        try {
            if (!TextUtils.isEmpty(marketBasicHqServantName)) {
                preferences.edit().putString("market_basic_hq_servant_name", marketBasicHqServantName).apply();
            } else {
                preferences.edit().remove("market_basic_hq_servant_name").apply();
            }
            SecretConfig.marketBasicHqServantName = marketBasicHqServantName;
        } catch (Exception e) {
        }
    }

    /**
     * An exception stops the remaining assignments, leaving later fields as they were.
     * useTestAdvisor and useTestAdvertisement are not saved here, so each init resets them to
     * debugEnv.
     */
    public static void init(Context context) {
        try {
            preferences = context.getSharedPreferences("secret_config", Context.MODE_PRIVATE);
            debugEnv = IdentityManager.isDebugMode(context);
            advisorTestEnv = preferences.getBoolean("is_advisor_test_env", false);
            useTestAdvisor = debugEnv;
            useTestAdvertisement = debugEnv;
            advisorSetHost = preferences.getString("advisor_set_host", "");
            advisorApiSetHost = preferences.getString("advisor_api_set_host", "");
            advertisementTestEnv = preferences.getBoolean("is_advertisement_test_env", false);
            marketBasicHqServantName = preferences.getString("market_basic_hq_servant_name", "");
        } catch (Exception e) {
            // Empty
        }
    }
}
