package com.velrodor.market.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrodor.market.helper.MarketIndexUtils;
import com.velrodor.market.view.indicator.TrendConfig;

import java.util.Map;

/**
 * Settings of the market module kept in shared preferences: chosen chart indices and their
 * parameters, one-time guides and disclaimers, and the times of daily checks.
 */
public final class MarketPrefs {

    private static final String NAME = "up_market_prefs";

    private MarketPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // ---- daily checks ----

    public static long getAlarmSettingsCheckTime(Context context) {
        return prefs(context).getLong("alarm_settings_check_time", 0L);
    }

    public static void setAlarmSettingsCheckTime(Context context, long time) {
        prefs(context).edit().putLong("alarm_settings_check_time", time).apply();
    }

    public static long getStockOptionalCheckTime(Context context) {
        return prefs(context).getLong("stock_optional_check_time", 0L);
    }

    public static void setStockOptionalCheckTime(Context context, long time) {
        prefs(context).edit().putLong("stock_optional_check_time", time).apply();
    }

    // ---- guides and disclaimers ----

    public static boolean isHasGuidedWxgpc(Context context) {
        return getBoolean(context, "has_guided_wxgpc", false);
    }

    public static void setHasGuidedWxgpc(Context context, boolean value) {
        putBoolean(context, "has_guided_wxgpc", value);
    }

    public static boolean isHkStockHqDisclaimed(Context context) {
        return getBoolean(context, "hk_stock_hq_disclaimed", false);
    }

    public static void setHkStockHqDisclaimed(Context context, boolean value) {
        putBoolean(context, "hk_stock_hq_disclaimed", value);
    }

    public static boolean isUsStockHqExplained(Context context) {
        return getBoolean(context, "us_stock_hq_explained", false);
    }

    public static void setUsStockHqExplained(Context context, boolean value) {
        putBoolean(context, "us_stock_hq_explained", value);
    }

    public static void setHasClickedTrade(Context context, boolean value) {
        putBoolean(context, "has_clicked_trade", value);
    }

    public static void setStockSlideGuided(Context context, boolean value) {
        putBoolean(context, "stock_slide_guided", value);
    }

    /** Whether K-lines are shown ex-rights adjusted (除权除息); on unless turned off. */
    public static boolean isXrxd(Context context) {
        return getBoolean(context, "xrxd", true);
    }

    // ---- chart indices ----

    /** Number of sub charts under the K-line (stockMode) or the minute chart; one by default. */
    public static int getViceIndexNumber(Context context, boolean stockMode) {
        return prefs(context).getInt("vice_index_number_" + stockMode, 1);
    }

    public static void setViceIndexNumber(Context context, boolean stockMode, int number) {
        prefs(context).edit().putInt("vice_index_number_" + stockMode, number).apply();
    }

    public static int getIndexCurrentId(Context context, boolean top, int index, boolean stockMode, int defaultId) {
        return prefs(context).getInt("index_id_" + top + "_" + index + "_" + stockMode, defaultId);
    }

    public static void setIndexCurrentId(Context context, boolean top, int index, boolean stockMode, int id) {
        prefs(context).edit().putInt("index_id_" + top + "_" + index + "_" + stockMode, id).apply();
    }

    /** Parameters of one index as "{key=value, ...}", or null when none were saved. */
    public static String getIndexParams(Context context, boolean main, int viceIndex, int type, boolean variant) {
        return prefs(context).getString(paramsKey(main, viceIndex, type, variant), null);
    }

    public static void setIndexParams(Context context, boolean main, int viceIndex, int type, boolean variant, String params) {
        prefs(context).edit().putString(paramsKey(main, viceIndex, type, variant), params).apply();
    }

    private static String paramsKey(boolean main, int viceIndex, int type, boolean variant) {
        return "index_params_" + main + "_" + viceIndex + "_" + type + "_" + variant;
    }

    private static Map savedParams(Context context, boolean variant, int viceIndex, int type, boolean main) {
        return MarketIndexUtils.parseMap(getIndexParams(context, main, viceIndex, type, variant));
    }

    /** The saved value of key, or def when the key is absent or not a number. */
    private static int value(Map params, String key, int def) {
        if (params == null || params.get(key) == null) {
            return def;
        }
        try {
            return Integer.parseInt(params.get(key).toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static TrendConfig.CyclePeriods getMaParams(Context context, boolean variant, int viceIndex, int type, boolean main) {
        Map saved = savedParams(context, variant, viceIndex, type, main);
        TrendConfig.CyclePeriods params = new TrendConfig.CyclePeriods();
        params.period1 = value(saved, "ma1", params.period1);
        params.period2 = value(saved, "ma2", params.period2);
        params.period3 = value(saved, "ma3", params.period3);
        params.period4 = value(saved, "ma4", params.period4);
        return params;
    }

    public static TrendConfig.BollParams getBollParams(Context context, boolean variant, int viceIndex, int type, boolean main) {
        TrendConfig.BollParams params = new TrendConfig.BollParams();
        params.period = value(savedParams(context, variant, viceIndex, type, main), "boll", params.period);
        return params;
    }

    public static TrendConfig.MacdParams getDiffParams(Context context, boolean variant, int viceIndex, int type, boolean main) {
        Map saved = savedParams(context, variant, viceIndex, type, main);
        TrendConfig.MacdParams params = new TrendConfig.MacdParams();
        params.fastPeriod = value(saved, "diff1", params.fastPeriod);
        params.slowPeriod = value(saved, "diff2", params.slowPeriod);
        params.signalPeriod = value(saved, "dea", params.signalPeriod);
        return params;
    }

    public static TrendConfig.KdjParams getKdjParams(Context context, boolean variant, int viceIndex, int type, boolean main) {
        Map saved = savedParams(context, variant, viceIndex, type, main);
        TrendConfig.KdjParams params = new TrendConfig.KdjParams();
        params.period = value(saved, "k", params.period);
        params.smoothK = value(saved, "d", params.smoothK);
        params.smoothD = value(saved, "j", params.smoothD);
        return params;
    }

    public static TrendConfig.TrendPeriods getRsiParams(Context context, boolean variant, int viceIndex, int type, boolean main) {
        Map saved = savedParams(context, variant, viceIndex, type, main);
        TrendConfig.TrendPeriods params = new TrendConfig.TrendPeriods();
        params.shortPeriod = value(saved, "rsi1", params.shortPeriod);
        params.midPeriod = value(saved, "rsi2", params.midPeriod);
        params.longPeriod = value(saved, "rsi3", params.longPeriod);
        return params;
    }

    public static TrendConfig.MaPeriods getBiasParams(Context context, boolean variant, int viceIndex, int type, boolean main) {
        Map saved = savedParams(context, variant, viceIndex, type, main);
        TrendConfig.MaPeriods params = new TrendConfig.MaPeriods();
        params.shortPeriod = value(saved, "bias1", params.shortPeriod);
        params.midPeriod = value(saved, "bias2", params.midPeriod);
        params.longPeriod = value(saved, "bias3", params.longPeriod);
        return params;
    }
}
