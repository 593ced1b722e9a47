/*
 * Translates numeric index-type codes into chart views, display titles, settings models with
 * explanation text, category tests and day counts. Each method is its own chain of comparisons on
 * the same codes, so a new type must be added to every method that should know it. Otherwise it
 * reaches the defaults: the volume view, the title "VOL", no explanation, false from the tests and
 * 0 days. isUnavailableNow also depends on MarketFeatureFlags.
 */
package com.velrodor.market.helper;

import android.content.Context;
import android.text.TextUtils;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketFeatureFlags;
import com.velrodor.market.setting.MarketIndexSettingModel;
import com.velrodor.market.view.indicator.BiasView;
import com.velrodor.market.view.indicator.CapitalFlowBarChart;
import com.velrodor.market.view.indicator.CapitalFlowChart;
import com.velrodor.market.view.indicator.CapitalFlowTrendChart;
import com.velrodor.market.view.indicator.CapitalFlowTrendView;
import com.velrodor.market.view.indicator.CapitalFlowView;
import com.velrodor.market.view.indicator.CapitalFlowWeightedView;
import com.velrodor.market.view.indicator.DdxChart;
import com.velrodor.market.view.indicator.DdxMultiChart;
import com.velrodor.market.view.indicator.DdyChart;
import com.velrodor.market.view.indicator.DdyMultiChart;
import com.velrodor.market.view.indicator.DdzChart;
import com.velrodor.market.view.indicator.DdzSimpleChart;
import com.velrodor.market.view.indicator.FundFlowChart;
import com.velrodor.market.view.indicator.KdjView;
import com.velrodor.market.view.indicator.LevelPercentView;
import com.velrodor.market.view.indicator.MacdView;
import com.velrodor.market.view.indicator.MinuteMacdView;
import com.velrodor.market.view.indicator.MainIndicatorView;
import com.velrodor.market.view.indicator.MmldView;
import com.velrodor.market.view.indicator.NetInflowBarView;
import com.velrodor.market.view.indicator.NetInflowChart;
import com.velrodor.market.view.indicator.NetInflowTrendChart;
import com.velrodor.market.view.indicator.OpenGapChart;
import com.velrodor.market.view.indicator.RsiChart;
import com.velrodor.market.view.indicator.StockTrendChart;
import com.velrodor.market.view.indicator.TradeVolumeChart;
import com.velrodor.market.view.indicator.TrendChartBase;
import com.velrodor.market.view.indicator.VolumeChart;
import com.velrodor.market.view.indicator.VolumeRatioView;
import com.velrodor.market.view.indicator.ZcylChart;
import com.velrodor.market.view.indicator.ZlgzChart;

import java.util.HashMap;

public final class MarketIndexUtils {

    
    /**
     * Maps an index type to its view; types not listed, such as 101, get the volume view. kLine
     * picks between two views for some types.
     */
    public static TrendChartBase createIndexView(Context c, TrendChartBase.Callback cb, int params, int model, boolean kLine) {
        // Main-chart types come first; types 6 and 7, which isMainChart also counts as main, have
        // no branch here and reach the volume default at the end.
        if (model == 1) {
            return new StockTrendChart(c, cb, 3);
        } else if (model == 2) {
            return new StockTrendChart(c, cb, 5);
        } else if (model == 3) {
            // Types 3, 4, 5, 8 and 9 share MainIndicatorView and differ only in its last
            // constructor argument.
            return new MainIndicatorView(c, cb, params, 8);
        } else if (model == 4) {
            return new MainIndicatorView(c, cb, params, 24);
        } else if (model == 5) {
            return new MainIndicatorView(c, cb, params, 32);
        } else if (model == 8) {
            return new MainIndicatorView(c, cb, params, 1032);
        } else if (model == 115) {
            return new LevelPercentView(c, cb);
        } else if (model == 102) {
            // kLine selects the view for the K-line chart.
            return kLine ? new MacdView(c, cb, params) : new MinuteMacdView(c, cb, params);
        } else if (model == 103) {
            return new KdjView(c, cb, params);
        } else if (model == 104) {
            return new RsiChart(c, cb, params);
        } else if (model == 9) {
            return new MainIndicatorView(c, cb, params, 2048);
        } else if (model == 106) {
            // For 106 to 111 and 123 the first view is built when kLine is true and the second
            // otherwise.
            return kLine ? new DdxMultiChart(c, cb) : new DdxChart(c, cb);
        } else if (model == 107) {
            return kLine ? new DdyMultiChart(c, cb) : new DdyChart(c, cb);
        } else if (model == 108) {
            return kLine ? new DdzChart(c, cb) : new DdzSimpleChart(c, cb);
        } else if (model == 109) {
            return kLine ? new CapitalFlowBarChart(c, cb) : new CapitalFlowTrendChart(c, cb);
        } else if (model == 110) {
            return kLine ? new CapitalFlowTrendView(c, cb) : new CapitalFlowWeightedView(c, cb);
        } else if (model == 111) {
            return kLine ? new NetInflowChart(c, cb) : new NetInflowTrendChart(c, cb);
        } else if (model == 123) {
            return kLine ? new NetInflowBarView(c, cb) : new CapitalFlowView(c, cb);
        } else if (model == 112) {
            return new OpenGapChart(c, cb);
        } else if (model == 114) {
            return new BiasView(c, cb, params);
        } else if (model == 118) {
            return new ZlgzChart(c, cb);
        } else if (model == 119) {
            return new CapitalFlowChart(c, cb);
        } else if (model == 120) {
            return new VolumeRatioView(c, cb);
        } else if (model == 121) {
            return new MmldView(c, cb);
        } else if (model == 117) {
            return new FundFlowChart(c, cb);
        } else if (model == 122) {
            return new ZcylChart(c, cb);
        } else {
            // Default for every code without a branch, including 101, 113, 116 and 124.
            return kLine ? new VolumeChart(c, cb, params, 8) : new TradeVolumeChart(c, cb);
        }
    }

    
    /**
     * Codes with a well-known short name return it as a literal and the rest come from string
     * resources; any code without a branch, 101 included, gets "VOL".
     */
    public static String getIndexTitle(Context c, int type) {
        if (type == 1) {
            // Titles for main types 1 to 8 come from resources, while type 9 returns the literal
            // "BOLL".
            return c.getString(R.string.up_market_stock_index_trad_mode);
        } else if (type == 2) {
            return c.getString(R.string.up_market_stock_index_qk_mode);
        } else if (type == 7) {
            return c.getString(R.string.up_market_stock_index_xsfstp);
        } else if (type == 3) {
            return c.getString(R.string.up_market_stock_index_ma_mode);
        } else if (type == 4) {
            return c.getString(R.string.up_market_stock_index_wxcp_mode);
        } else if (type == 5) {
            return c.getString(R.string.up_market_stock_index_djwtd);
        } else if (type == 6) {
            return c.getString(R.string.up_market_stock_index_xsbdw);
        } else if (type == 8) {
            return c.getString(R.string.up_market_stock_index_jzxl);
        } else if (type == 102) {
            return "MACD";
        } else if (type == 103) {
            return "KDJ";
        } else if (type == 104) {
            return "RSI";
        } else if (type == 9) {
            return "BOLL";
        } else if (type == 106) {
            return "DDX";
        } else if (type == 107) {
            return "DDY";
        } else if (type == 108) {
            return "DDZ";
        } else if (type == 109) {
            return c.getString(R.string.up_market_stock_index_zlzj);
        } else if (type == 110) {
            return c.getString(R.string.up_market_stock_index_zjby);
        } else if (type == 111) {
            return c.getString(R.string.up_market_stock_index_zjlx);
        } else if (type == 123) {
            return c.getString(R.string.up_market_stock_index_zljc);
        } else if (type == 112) {
            return c.getString(R.string.up_market_stock_index_zjkp);
        } else if (type == 113) {
            return c.getString(R.string.up_market_stock_index_cpxhd);
        } else if (type == 115) {
            return c.getString(R.string.up_market_stock_index_fjx);
        } else if (type == 114) {
            return "BIAS";
        } else if (type == 118) {
            return c.getString(R.string.up_market_stock_index_zlgz);
        } else if (type == 119) {
            return c.getString(R.string.up_market_stock_index_zlt0);
        } else if (type == 120) {
            return c.getString(R.string.up_market_stock_index_lb);
        } else if (type == 121) {
            return c.getString(R.string.up_market_stock_mmld_title);
        } else if (type == 117) {
            return c.getString(R.string.up_market_stock_zjdl_title);
        } else if (type == 122) {
            return c.getString(R.string.up_market_stock_zcyl_title);
        } else if (type == 124) {
            return c.getString(R.string.up_market_stock_ddldj_title);
        } else {
            return "VOL";
        }
    }

    
    /**
     * True for every non-main type, and for main types unless isUnavailableNow holds; no main type
     * is a DD index, so main types always give true as well. KpmsPanel takes true as usable.
     */
    public static boolean isUnavailable(int type) {
        return !isMainChart(type) || !isUnavailableNow(type);
    }
    
    /**
     * True only for a DD index while MarketFeatureFlags reports trading as disabled; every other
     * type gives false.
     */
    public static boolean isUnavailableNow(int type) {
        return isDdIndex(type) && !MarketFeatureFlags.isTradeEnabled();
    }
    
    /**
     * Checks only the first numOfChart entries, so numOfChart must not exceed indices.length, and
     * 0 gives false.
     */
    public static boolean hasCapitalFlowIndex(int[] indices, int numOfChart) {
        for (int i = 0; i < numOfChart; ++i) {
            // Returns at the first capital-flow entry found.
            if (isCapitalFlowIndex(indices[i])) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True exactly for the types listed in getDayCount, because it returns 0 for all others.
     */
    public static boolean hasDayCount(int type) {
        return getDayCount(type) != 0;
    }

    // Parses a "{key=value, key2=value2}" string into a map.
    public static HashMap parseMap(String text) {
        // Null or empty text gives null, while text without any '=' gives an empty map.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        HashMap map = new HashMap<>();
        // Every brace is removed, not only the outer pair, and the ends are trimmed.
        String rest = text.replace("{", "").replace("}", "").trim();
        while (rest.contains("=")) {
            // Each pass takes the text up to the first '=' as key and up to the first ',' after it
            // as value; a value containing a comma is split there.
            boolean hasMore = rest.indexOf(",", rest.indexOf("=")) >= 0;
            // Example: "{a=1, b=2}" becomes "a=1, b=2"; the first pass stores a -> "1" and leaves
            // "b=2", and the second stores b -> "2" and, finding no comma, ends the loop.
            int index = rest.indexOf("=");
            int next = 0;
            // Keys and values are stored as raw strings, so a space before '=' stays in the key,
            // and a repeated key keeps the later value.
            map.put(rest.substring(0, index),
                    rest.substring(rest.indexOf("=") + 1, hasMore ? rest.indexOf(",", index) : rest.length()));
            if (hasMore) {
                if (rest.contains(",")) {
                    next = rest.indexOf(",", index) + 1;
                }
                // The remainder is trimmed so that the space after each comma does not start the
                // next key; trailing text without '=' ends the loop and is dropped.
                rest = rest.substring(next, rest.length()).trim();
                continue;
            }
            rest = "";
        }
        return map;
    }

    
    /**
     * Fills a settings model for one type: code holds the display title from getIndexTitle, and
     * viceIndex holds subCount.
     */
    public static MarketIndexSettingModel buildSettingModel(Context c, boolean variant, boolean main, int subCount, int type) {
        MarketIndexSettingModel model = new MarketIndexSettingModel();
        model.code = MarketIndexUtils.getIndexTitle(c, type);
        model.type = type;
        model.main = main;
        model.variant = variant;
        model.viceIndex = subCount;
        if (type == 1) {
            model.explain = c.getString(R.string.up_market_index_explain_line_main_trad_mode);
        } else if (type == 2) {
            model.explain = c.getString(R.string.up_market_index_explain_line_main_qk_mode);
        } else if (type == 7) {
            model.explain = c.getString(R.string.up_market_index_explain_line_main_xsfstp);
        } else if (type == 3) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_main_ma);
        } else if (type == 4) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_main_wxcp);
        } else if (type == 5) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_main_djwtd);
        } else if (type == 6) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_main_xsbdw);
        } else if (type == 8) {
            model.explain = c.getString(R.string.up_market_index_explain_line_main_jzxl);
        } else if (type == 101) {
            // For types that have both a K-line and a line explanation, main selects the K-line
            // text; the other types use one text whatever main is.
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_vol : R.string.up_market_index_explain_line_vice_vol);
        } else if (type == 115) {
            model.explain = c.getString(R.string.up_market_index_explain_line_vice_fjx);
        } else if (type == 102) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_macd : R.string.up_market_index_explain_line_vice_macd);
        } else if (type == 103) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_kdj);
        } else if (type == 104) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_rsi);
        } else if (type == 9) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_boll);
        } else if (type == 106) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_ddx : R.string.up_market_index_explain_line_vice_ddx);
        } else if (type == 107) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_ddy : R.string.up_market_index_explain_line_vice_ddy);
        } else if (type == 108) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_ddz : R.string.up_market_index_explain_line_vice_ddz);
        } else if (type == 109) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_zlzj : R.string.up_market_index_explain_line_vice_zlzj);
        } else if (type == 110) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_zjby : R.string.up_market_index_explain_line_vice_zjby);
        } else if (type == 111) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_zjlx : R.string.up_market_index_explain_line_vice_zjlx);
        } else if (type == 112) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_zjkp);
        } else if (type == 113) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_cpxhd);
        } else if (type == 114) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_bias);
        } else if (type == 118) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_zlgz);
        } else if (type == 119) {
            model.explain = c.getString(R.string.up_market_index_explain_line_vice_zlt0);
        } else if (type == 120) {
            model.explain = c.getString(R.string.up_market_index_explain_line_vice_lb);
        } else if (type == 121) {
            model.explain = c.getString(R.string.up_market_index_explain_line_vice_mmld);
        } else if (type == 117) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_zjdl);
        } else if (type == 122) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_zcyl);
        } else if (type == 123) {
            model.explain = c.getString(main ? R.string.up_market_index_explain_kline_vice_zljc : R.string.up_market_index_explain_line_vice_zljc);
        } else if (type == 124) {
            model.explain = c.getString(R.string.up_market_index_explain_kline_vice_ddldj);
        }
        // A type without a branch, such as 116, comes back without an explanation set by this
        // method.
        return model;
    }

    
    /**
     * The nine main-chart types; isUnavailable builds on this test, and no DD index is among them.
     */
    public static boolean isMainChart(int type) {
        return type == 1 || type == 2 || type == 7 ||
                type == 3 || type == 4 || type == 5 ||
                type == 6 || type == 8 || type == 9;
    }
    
    /**
     * klineMode matters only for 101; the other listed types are supported in either mode.
     */
    public static boolean isKlineSupported(int type, boolean klineMode) {
        return type == 3 || (type == 101 && klineMode) ||
                type == 102 || type == 103 || type == 104 ||
                type == 9 || type == 114 ||
                type == 116;
    }
    
    /**
     * Shares 106 to 110 with isCapitalFlowIndex; 118 and 119 appear only here, and 111 and 123
     * only there.
     */
    public static boolean isDdIndex(int type) {
        return type == 106 || type == 107 ||
                type == 108 || type == 109 ||
                type == 110 || type == 118 ||
                type == 119;
    }
    
    /**
     * Each of these three types also has a day count in getDayCount: 5 gives 3, 113 gives 2 and
     * 124 gives 14.
     */
    public static boolean isSpecialIndex(int type) {
        return type == 113 || type == 5 || type == 124;
    }
    
    /**
     * isXsbdw and isXsfstp each test one main type, 6 and 7, which are the two main types that
     * createIndexView leaves to its default.
     */
    public static boolean isXsbdw(int type) {
        return type == 6;
    }
    
    public static boolean isXsfstp(int type) {
        return type == 7;
    }

    
    /**
     * hasCapitalFlowIndex applies this test to each entry it checks.
     */
    public static boolean isCapitalFlowIndex(int type) {
        return type == 106 || type == 107 ||
                type == 108 || type == 109 ||
                type == 110 || type == 111 ||
                type == 123;
    }
    
    /**
     * Returns 0 for every unlisted type, which hasDayCount reads as no day count; type 8, for
     * example, gives 12.
     */
    public static int getDayCount(int type) {
        if (type == 4) {
            return 1;
        } else if (type == 5) {
            return 3;
        } else if (type == 6) {
            return 5;
        } else if (type == 8) {
            return 12;
        } else if (type == 113) {
            return 2;
        } else if (type == 2) {
            return 7;
        } else if (type == 7) {
            return 9;
        } else if (type == 119) {
            return 6;
        } else if (type == 117) {
            return 8;
        } else if (type == 122) {
            return 11;
        } else if (type == 124) {
            return 14;
        }
        return 0;
    }
}
