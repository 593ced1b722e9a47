/*
 * Opens in-app pages through deep links, and builds link and web address strings for other code to
 * use. Each open method collects its arguments into a string map under fixed query keys and passes
 * it to navigate. navigate assembles a velrodor scheme Uri with the module as authority and the
 * page as path, then hands it to UrlRouter.open. The build methods only return strings: scheme
 * links made the same way, or web addresses under UrlConstants bases whose variable parts go
 * through urlEncode. The class keeps no state, so calls can come in any order.
 */
package com.velrodor.common.theme2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velrodor.base.crypto.DesCipher;
import com.velrodor.base.format.AppContextHolder;
import com.velrodor.common.UrlConstants;
import com.velrodor.common.UrlRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * scheme路由工程
 *
 */
public final class SchemeRouter {

    public static void openNews(Context context, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", code);
        navigate(context, "market", "news", params);
    }

    public static void openCapitalFlow(Context context, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", code);
        navigate(context, "market", "zjfy", params);
    }

    public static void openFundFlow(Context context, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", code);
        navigate(context, "market", "fundflow", params);
    }

    public static void openMarketMain(Context context, String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", tab);
        navigate(context, "market", "main", params);
    }

    public static void openSearch(Context context) {
        navigate(context, "market", "search", null);
    }

    /**
     * A rise list is requested as type=1 and a fall list as type=0.
     */
    public static void openRiseFall(Context context, boolean isRise) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", isRise ? "1" : "0");
        navigate(context, "market", "risefall", params);
    }

    public static void openBlock(Context context, String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", tab);
        navigate(context, "market", "block", params);
    }

    /**
     * Builds the link text by hand instead of through navigate. Market, code and tab are therefore
     * inserted without encoding, and the String form of UrlRouter.open is used.
     */
    public static void openStockTab(Context context, int market, String code, String tab) {
        UrlRouter.open(context, "velrodor://market/stock?setcode=" + market + "&code=" + code + "&tab=" + tab);
    }

    /**
     * Does nothing for a null or empty code. Otherwise it wraps the single stock in one-element
     * lists and opens it as item 0 of a list.
     */
    public static void openStock(Context context, int market, String code) {
        if (TextUtils.isEmpty(code)) return;
        List<Integer> markets = new ArrayList<>(1);
        markets.add(market);
        List<String> codes = new ArrayList<>(1);
        codes.add(code);
        openStockList(context, markets, codes, 0);
    }

    /**
     * markets and codes are paired by position, each list is joined with underscores, and index
     * selects the current entry. For markets [0, 1], codes [600000, 00700] and index 1, the query
     * holds setcode=0_1, code=600000_00700 and current=1. Either list being null opens nothing.
     */
    public static void openStockList(Context context, List<Integer> markets, List<String> codes, int index) {
        if (markets == null || codes == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("current", String.valueOf(index));
        StringBuilder builder = new StringBuilder();
        for (Integer market : markets) {
            // The separator is added only between entries, so there is no leading or trailing
            // underscore.
            if (builder.length() > 0) {
                builder.append("_");
            }
            builder.append(market);
        }
        params.put("setcode", builder.toString());
        // Clears the builder so the codes are not appended after the joined markets.
        builder.setLength(0);
        for (String code : codes) {
            if (builder.length() > 0) {
                builder.append("_");
            }
            builder.append(code);
        }
        params.put("code", builder.toString());
        navigate(context, "market", "stock", params);
    }

    public static void openTradeMain(Context context, int market, String broker) {
        HashMap<String, String> params = new HashMap<>();
        params.put("setcode", String.valueOf(market));
        params.put("broker", broker);
        navigate(context, "trade", "main", params);
    }

    /**
     * Buy and sell send the same parameter set and differ only in the page. An empty code opens
     * nothing.
     */
    public static void openBuy(Context context, int market, String code, String broker) {
        if (TextUtils.isEmpty(code)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("setcode", String.valueOf(market));
        params.put("code", code);
        params.put("broker", broker);
        navigate(context, "trade", "buy", params);
    }

    public static void openSell(Context context, int market, String code, String broker) {
        if (TextUtils.isEmpty(code)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("setcode", String.valueOf(market));
        params.put("code", code);
        params.put("broker", broker);
        navigate(context, "trade", "sell", params);
    }

    public static void openTransfer(Context context, int market, String broker) {
        HashMap<String, String> params = new HashMap<>();
        params.put("setcode", String.valueOf(market));
        params.put("broker", broker);
        navigate(context, "trade", "transfer", params);
    }

    /**
     * openAccountVer is sent under the query key commission, while source and broker are passed
     * through as given.
     */
    public static void openAccount(Context context, int market, int openAccountVer, String source, String broker) {
        HashMap<String, String> params = new HashMap<>();
        params.put("setcode", String.valueOf(market));
        params.put("commission", String.valueOf(openAccountVer));
        params.put("source", source);
        params.put("broker", broker);
        navigate(context, "trade", "open", params);
    }

    public static void openTradeMenu(Context context, int market, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("setcode", String.valueOf(market));
        params.put("code", code);
        navigate(context, "trade", "menu", params);
    }

    public static void openBrokers(Context context) {
        navigate(context, "trade", "brokers", null);
    }

    /**
     * advId is required. tab is added only when non-empty, so no empty tab key is sent.
     */
    public static void openAdvisorDetail(Context context, String advId, String tab) {
        if (TextUtils.isEmpty(advId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("advId", advId);
        if (!TextUtils.isEmpty(tab)) {
            params.put("tab", tab);
        }
        navigate(context, "advisor", "detail", params);
    }

    /**
     * An empty accId opens nothing. accId travels as targetId and a non-empty name as title, while
     * groupId is always added.
     */
    public static void openAdvisorChat(Context context, int type, String accId, String groupId, String name) {
        if (TextUtils.isEmpty(accId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("targetId", accId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(name)) {
            params.put("title", name);
        }
        navigate(context, "advisor", "chat", params);
    }

    public static void openMessageMain(Context context) {
        navigate(context, "message", "main", null);
    }

    /**
     * title is sent under the key subType, not title.
     */
    public static void openMessageList(Context context, int type, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("subType", title);
        navigate(context, "message", "list", params);
    }

    public static void openLogin(Context context) {
        navigate(context, "user", "login", null);
    }

    /**
     * mode maps to type and status maps to subType, both as decimal strings.
     */
    public static void openOrders(Context context, int mode, int status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(mode));
        params.put("subType", String.valueOf(status));
        navigate(context, "user", "order", params);
    }

    public static void openSmartRobot(Context context, String question) {
        HashMap<String, String> params = new HashMap<>();
        params.put("question", question);
        navigate(context, "smartrobot", "main", params);
    }

    public static void openNewsMain(Context context, String tabCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", tabCode);
        navigate(context, "news", "main", params);
    }

    public static void openNotices(Context context) {
        navigate(context, "news", "notice", null);
    }

    public static void openLevel2(Context context) {
        navigate(context, "market", "l2", null);
    }

    public static void openAdvisorMain(Context context) {
        navigate(context, "advisor", "main", null);
    }

    public static void openPdf(Context context, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        navigate(context, "pdf", "main", params);
    }

    public static void openCompliance(Context context, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param", code);
        navigate(context, "compliance", "main", params);
    }

    public static void openSubject(Context context, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", code);
        navigate(context, "market", "subject", params);
    }

    public static void openAlarm(Context context) {
        navigate(context, "market", "alarm", null);
    }

    public static void openSettings(Context context) {
        navigate(context, "settings", "main", null);
    }

    /**
     * userName, path and type are forwarded to the wxapp module's mini page, changed only by query
     * encoding.
     */
    public static void openMiniProgram(Context context, String userName, String path, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("path", path);
        params.put("type", String.valueOf(type));
        navigate(context, "wxapp", "mini", params);
    }

    /**
     * Returns without opening anything if authority is empty, and falls back to the page main if
     * path is empty. A null map gives a link with no query. Uri.Builder percent-encodes each key
     * and value. Every caller passes a HashMap or null, so the query order follows HashMap
     * iteration, not the order of the put calls.
     */
    private static void navigate(Context context, String authority, String path, Map<String, String> params) {
        if (TextUtils.isEmpty(authority)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            path = "main";
        }
        Uri.Builder builder = new Uri.Builder().scheme("velrodor").authority(authority).path(path);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        UrlRouter.open(context, builder.build());
    }

    /**
     * Returns, as text, the same link that openCompliance would open.
     */
    public static String buildComplianceUrl(String code) {
        return new Uri.Builder().scheme("velrodor").authority("compliance").path("main").appendQueryParameter("param", code).toString();
    }

    /**
     * Builds the same link as openAdvisorChat but skips the empty accId check, so it always
     * returns a link.
     */
    public static String buildAdvisorChatUrl(int type, String accId, String groupId, String name) {
        Uri.Builder builder = new Uri.Builder().scheme("velrodor").authority("advisor").path("chat")
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("targetId", accId)
                .appendQueryParameter("groupId", groupId);
        if (!TextUtils.isEmpty(name)) {
            builder.appendQueryParameter("title", name);
        }
        return builder.toString();
    }

    /**
     * Packs the link and product fields into a JSON object with isClose fixed to true and
     * serializes it. It then encrypts the text with DesCipher, URL-encodes the result and appends
     * it as the content parameter of UrlConstants.REWARD_URL. A JSONException during packing is
     * swallowed, leaving only the fields already set.
     */
    public static String buildEncryptedWebUrl(String linkUrl, String userId, int productType, String productCode, String productName) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", linkUrl);
            json.put("username", userId);
            json.put("ptype", productType);
            json.put("pid", productCode);
            json.put("pname", productName);
            json.put("isClose", true);
        } catch (JSONException ignored) {
        }
        DesCipher cipher = new DesCipher("changeme");
        String encryptContent = cipher.encrypt(json.toString());
        return UrlConstants.REWARD_URL + "?content=" + urlEncode(encryptContent) + "&clientId=your_client_id";
    }

    /**
     * accountId comes before entrustNo in the path, the reverse of the argument order. Both are
     * URL-encoded, and a null or empty value leaves an empty segment.
     */
    public static String buildEtgOrderUrl(String entrustNo, String accountId) {
        return UrlConstants.PAY_BASE_URL + "/levtg/comp/etg-order/" + urlEncode(accountId) + "/" + urlEncode(entrustNo);
    }

    /**
     * A null or empty groupId yields an empty groupid value rather than the text null. The
     * strategy and research builders below follow the same pattern with a different path.
     */
    public static String buildReportListUrl(String groupId) {
        return UrlConstants.METG_CONFIG_URL + "/group/report/list?groupid=" + urlEncode(groupId);
    }

    public static String buildStrategyListUrl(String groupId) {
        return UrlConstants.METG_CONFIG_URL + "/group/strategy/list?groupid=" + urlEncode(groupId);
    }

    public static String buildResearchListUrl(String groupId) {
        return UrlConstants.METG_CONFIG_URL + "/group/research/list?groupid=" + urlEncode(groupId);
    }

    /**
     * Adds the app's version code as versionid after the encoded groupid.
     */
    public static String buildGoldenPoolUrl(Context context, String groupId) {
        return UrlConstants.METG_CONFIG_URL + "/group/golden/pool?groupid=" + urlEncode(groupId) + "&versionid=" + AppContextHolder.getVersionCode(context);
    }

    /**
     * The id becomes part of the file name, so abc gives a path ending in /view/detail-abc.html.
     * userid is the first query parameter, so it starts with a question mark, and it is left out
     * when empty.
     */
    public static String buildViewDetailUrl(String layguid, String userid) {
        String url = UrlConstants.METG_CONFIG_URL + "/view/detail-" + urlEncode(layguid) + ".html";
        if (!TextUtils.isEmpty(userid)) {
            url += "?userid=" + urlEncode(userid);
        }
        return url;
    }

    /**
     * Here tipid already opens the query, so userid is joined with an ampersand, and it is left
     * out when empty.
     */
    public static String buildTipDetailUrl(String layguid, String userid) {
        String url = UrlConstants.METG_CONFIG_URL + "/tips/detail?tipid=" + urlEncode(layguid);
        if (!TextUtils.isEmpty(userid)) {
            url += "&userid=" + urlEncode(userid);
        }
        return url;
    }

    public static String buildAdvisorMainUri() {
        return new Uri.Builder().scheme("velrodor").authority("advisor").path("main").toString();
    }

    /**
     * The caller chooses the query key through name, so the same link can carry different
     * identifiers. tab is added only when non-empty.
     */
    public static String buildAdvisorDetailUri(String name, String value, String tab) {
        Uri.Builder builder = new Uri.Builder().scheme("velrodor").authority("advisor").path("detail")
                .appendQueryParameter(name, value);
        if (!TextUtils.isEmpty(tab)) {
            builder.appendQueryParameter("tab", tab);
        }
        return builder.toString();
    }

    /**
     * Null and empty input both become an empty string. URLEncoder uses form encoding, so a space
     * becomes + and a slash becomes %2F. The raw text is returned only if UTF-8 is reported as
     * unsupported, which Java's required charsets rule out.
     */
    private static String urlEncode(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
