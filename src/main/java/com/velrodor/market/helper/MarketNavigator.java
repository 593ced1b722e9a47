/*
 * Opens market screens in two ways. Native pages start through explicit Intents to activity
 * classes, with extras under fixed string keys. Web pages are built as URLs and handed to
 * UrlRouter.open. Each web helper starts from a landing URL and replaces it with a per-security
 * URL, built from setCode and code, only when ColorUtils.isStockCategory accepts data.category. No
 * state is kept, and the extra key strings are the only link between these callers and the
 * receiving activities.
 */
package com.velrodor.market.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.activity.MarketBlockActivity;
import com.velrodor.market.activity.MarketRiseFallActivity;
import com.velrodor.market.activity.MarketZJFYConstituentActivity;
import com.velrodor.market.setting.MarketMainIndexListActivity;
import com.velrodor.market.setting.MarketViceIndexListActivity;
import com.velrodor.market.stock.MarketStockActivity;
import com.velrodor.market.stock.MarketThousandActivity;
import com.velrodor.market.stock.entity.MarketTreeNode;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;

/**
 * 行情页面跳转的跳转工具类
 */
public final class MarketNavigator {

    /**
     * Wraps one quote in a one-element list opened at index 0; a null quote starts nothing.
     */
    public static void openStockDetail(Context context, UPMarketData data) {
        if (data == null) {
            return;
        }
        ArrayList<UPMarketData> list = new ArrayList<>(1);
        list.add(data);
        openStockList(context, list, 0);
    }

    /**
     * Null or empty lists start nothing; defaultIndex is sent under "default" with no check
     * against the list size.
     */
    public static void openStockList(Context context, ArrayList<UPMarketData> list, int defaultIndex) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, MarketStockActivity.class);
        intent.putParcelableArrayListExtra("data", list);
        intent.putExtra("default", defaultIndex);
        context.startActivity(intent);
    }

    public static void openRiseFallList(Context context, boolean rise, int category, String title) {
        Intent intent = new Intent(context, MarketRiseFallActivity.class);
        intent.putExtra("type", rise);
        // business and title are written only for a positive category and a non-null title, so
        // otherwise the receiver finds them absent. Here "type" holds a boolean, while
        // openBlockList uses the same key for an int.
        if (category > 0) {
            intent.putExtra("business", category);
        }
        if (title != null) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    public static void openBlockList(Context context, int category) {
        Intent intent = new Intent(context, MarketBlockActivity.class);
        intent.putExtra("type", category);
        context.startActivity(intent);
    }

    public static void openThousandPage(Context context, UPMarketData data) {
        // Unlike the URL helpers below, a null quote is ignored here rather than dereferenced.
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, MarketThousandActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * A null idList opens nothing. mainIndex selects the activity class.
     */
    public static void openIndexList(Context context, boolean mainIndex, boolean kLine, int position, ArrayList<Integer> idList, int indexId, boolean landscape) {
        if (idList == null) {
            return;
        }
        Intent intent = new Intent(context, mainIndex ? MarketMainIndexListActivity.class : MarketViceIndexListActivity.class);
        // All five extras are written on every call, so both index list activities get the same
        // keys.
        intent.putExtra("is_kline", kLine);
        intent.putExtra("index_position", position);
        intent.putIntegerArrayListExtra("index_ids", idList);
        intent.putExtra("index_id", indexId);
        intent.putExtra("landscape", landscape);
        context.startActivity(intent);
    }

    public static void openPrognosis(Context context, UPMarketData data) {
        String url = "https://prognosis.quotes.example";
        // data must be non-null, since data.category is read without a check. For a stock, setCode
        // and code become two path segments; any other category opens the landing page.
        if (ColorUtils.isStockCategory(data.category)) {
            Uri uri = Uri.parse("https://prognosis.quotes.example/detail").buildUpon()
                    .appendPath(String.valueOf(data.setCode)).appendPath(data.code).build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openDiagnosis(Context context, UPMarketData data) {
        String url = "https://diagnosis.quotes.example";
        if (ColorUtils.isStockCategory(data.category)) {
            // Same pattern as openPrognosis, but setCode and code go in as market and code query
            // parameters, which Uri.Builder encodes.
            Uri uri = Uri.parse("https://diagnosis.quotes.example/stock").buildUpon()
                    .appendQueryParameter("market", String.valueOf(data.setCode))
                    .appendQueryParameter("code", data.code).build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openChip(Context context, UPMarketData data) {
        String url = "https://chip.quotes.example/home.html";
        if (ColorUtils.isStockCategory(data.category)) {
            Uri uri = Uri.parse("https://chip.quotes.example/index.html").buildUpon()
                    .appendQueryParameter("market", String.valueOf(data.setCode))
                    .appendQueryParameter("code", data.code).build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openPredict(Context context, UPMarketData data) {
        String url = "https://predict.quotes.example/mobile";
        if (ColorUtils.isStockCategory(data.category)) {
            Uri uri = Uri.parse("https://predict.quotes.example/mobile/predict").buildUpon()
                    .appendQueryParameter("market", String.valueOf(data.setCode))
                    .appendQueryParameter("code", data.code).build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openTradeDetail(Context context, UPMarketData data) {
        String url = "https://i.quotes.example/dzjy";
        if (ColorUtils.isStockCategory(data.category)) {
            // setCode 0 gives the prefix 01 and any other value 02, joined to the code as one path
            // segment: code 123456 with setCode 1 gives 02123456.
            String market = data.setCode == 0 ? "01" : "02";
            Uri uri = Uri.parse("https://i.quotes.example/dzjy/tradedetail").buildUpon()
                    .appendPath(market + data.code).build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openPledgeDetail(Context context, UPMarketData data) {
        String url = "https://i.quotes.example/risk";
        if (ColorUtils.isStockCategory(data.category)) {
            // Same joining as openTradeDetail, with 0000 for setCode 0 and 0100 otherwise.
            String market = data.setCode == 0 ? "0000" : "0100";
            Uri uri = Uri.parse("https://i.quotes.example/risk/zhiya/detail").buildUpon()
                    .appendPath(market + data.code).build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openEvaluation(Context context, UPMarketData data) {
        String url = "https://i.quotes.example/evaluation";
        if (ColorUtils.isStockCategory(data.category)) {
            // Only the code goes in the path, followed by the fixed segment stock; setCode is
            // unused.
            Uri uri = Uri.parse("https://i.quotes.example/evaluation/detail").buildUpon()
                    .appendPath(data.code).appendPath("stock").build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openValueDetail(Context context, UPMarketData data) {
        String url = "https://i.quotes.example/xsjj";
        if (ColorUtils.isStockCategory(data.category)) {
            // Appends three segments: the code, 1 for setCode 0 or 2 otherwise, and the name, with
            // null replaced by an empty string.
            Uri uri = Uri.parse("https://i.quotes.example/xsjj/details").buildUpon()
                    .appendPath(data.code).appendPath(data.setCode == 0 ? "1" : "2")
                    .appendPath(data.name != null ? data.name : "").build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openOptimizer(Context context, UPMarketData data) {
        String url = "https://optistgy.quotes.example/home/home.html";
        if (ColorUtils.isStockCategory(data.category)) {
            // A fixed channel parameter follows market and code.
            Uri uri = Uri.parse("https://optistgy.quotes.example/detail/home.html").buildUpon()
                    .appendQueryParameter("market", String.valueOf(data.setCode))
                    .appendQueryParameter("code", data.code)
                    .appendQueryParameter("channel", "mobileapp").build();
            url = uri.toString();
        }
        UrlRouter.open(context, url);
    }

    public static void openConstituentList(Context context, MarketTreeNode node) {
        // node must be non-null; its title, level and summary go under the name, setcode and code
        // keys.
        Intent intent = new Intent(context, MarketZJFYConstituentActivity.class);
        intent.putExtra("name", node.title);
        intent.putExtra("setcode", node.level);
        intent.putExtra("code", node.summary);
        context.startActivity(intent);
    }
}
