/*
 * Adds common parameters and an MD5 signature to requests, then sends them through HttpRequester
 * as POST bodies or as signed GET query strings. Request paths resolve the url through
 * UrlPrefixStore first, and buildCommonParams merges platform, timestamp, version and device id
 * with the caller's values into a key-sorted map whose values, in that order, make up the sign.
 * signedRequest and signUrl check the reply with ResponseChecker and, if it reports an error while
 * the user is logged in, send the same request once more. The class also collects session cookies
 * and hands stream and cookie work to HttpRequester.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;
import android.text.TextUtils;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.push.PushClient;
import com.jalvotec.dkwg.util.CommonUtil;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.cookie.Cookie;

/**
 * 网络请求的基本加密签名处理
 */
public final class RequestWrapper {

    /**
     * 平台标志
     */
    private static final String PLATFORM_ANDROID = "android";
    /**
     * 参数包装使用的KEY常量
     */
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_TIMESTAMP = "timestamp";
    /**
     * Only prepended to the sign text; it is never put into the sent parameters.
     */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    public static final String KEY_DEVICE_ID = "deviceId";

    private static final String LOG_TAG = "RequestWrapper";

    /**
     * Switches to the application context, then posts through signedRequest and returns the reply
     * text.
     */
    public static String signedUrl(Context mContext, String url,
                                   Map<String, String> params) {
        return signedRequest(mContext.getApplicationContext(), url, params);
    }

    static String signedRequest(Context mContext, String url,
                                 Map<String, String> params) {
        url = UrlPrefixStore.getInstance().resolve(url);
        params = buildCommonParams(mContext, params);
        String response = HttpRequester.postForText(mContext, url, params);
        ResponseChecker rc = new ResponseChecker();
        rc.check(mContext,response, null, url);
        // The retry reuses params, so the second POST carries the same timestamp and sign as the
        // first; only one retry is made and its reply is returned whatever it holds.
        if (rc.hasError() && UserManager.getInstance().isLogin(mContext)) {
            response = HttpRequester.postForText(mContext, url, params);
        }
        return response;
    }

    /**
     * Unlike signedUrl, posts params as given: no common parameters and no sign are added.
     */
    public static String buildUrl(Context mContext, String url,
            Map<String, String> params) {
        return HttpRequester.postForText(mContext.getApplicationContext(),
                UrlPrefixStore.getInstance().resolve(url), params);
    }

    /**
     * Appends params to the url's query and sends a signed GET. Example: a url whose query is a=1
     * and params {b=x y} give the query a=1&b=x%20y; signUrl then reads it back as {a=1, b=x y}
     * before signing.
     */
    public static String buildQueryUrl(Context mContext, String url,
            Map<String, String> params) {
        mContext = mContext.getApplicationContext();
        url = UrlPrefixStore.getInstance().resolve(url);
        // URI.create throws IllegalArgumentException for a url it cannot parse, and nothing here
        // catches it.
        String query = URI.create(url).getQuery();
        String added = toQueryString(params);
        try {
            // Quotes spaces and non-ASCII characters of the values, which URI.create in signUrl rejects.
            added = new URI(null, null, null, added, null).getRawQuery();
        } catch (Exception e) {
            // On failure the unquoted text is kept and the exception printed.
            e.printStackTrace();
        }
        // A url with no query or an empty one gets ?, otherwise & joins the new pairs.
        if (query == null || "".equals(query))
            url = url + "?" + added;
        else
            url = url + "&" + added;
        return signUrl(mContext, url);
    }

    /**
     * Rebuilds the url with the signed parameter map as its query and fetches it with GET,
     * retrying once like signedRequest.
     */
    private static String signUrl(Context mContext, String url) {
        url = UrlPrefixStore.getInstance().resolve(url);
        URI uri = URI.create(url);
        // getQuery returns the decoded query, so pairs are split after percent-decoding; the
        // multi-argument URI constructor below quotes them again.
        Map<String, String> params = parseQuery(uri.getQuery());
        params = buildCommonParams(mContext, params);
        try {
            // If building the URI throws, url keeps its previous value and is fetched as is.
            url = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(),
                    toQueryString(params), null).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String response = HttpRequester.getText(mContext, url);
        ResponseChecker rc = new ResponseChecker();
        rc.check(mContext, response, null, url);
        if (rc.hasError() && UserManager.getInstance().isLogin(mContext)) {
            response = HttpRequester.getText(mContext, url);
        }
        return response;
    }

    /**
     * Returns a signed url string without sending it. Caller params override query pairs with the
     * same key: a query a=1&b=2 with params {b=3} gives a=1, b=3 plus the common parameters and
     * sign. A null or empty url, or any exception, gives null.
     */
    public static String mergeUrl(Context mContext, String url,
            Map<String, String> params) {
        String result = null;
        url = UrlPrefixStore.getInstance().resolve(url);
        if (url != null && !"".equals(url))
            try {
                URI uri = URI.create(url.trim());
                Map<String, String> querys = parseQuery(uri.getQuery());
                if (params != null) {
                    for (String key : params.keySet()) {
                        querys.put(key, params.get(key));
                    }
                }
                querys = buildCommonParams(mContext, querys);
                result = new URI(uri.getScheme(), uri.getAuthority(),
                        uri.getPath(), toQueryString(querys), null).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }

    /**
     * Opens a POST stream whose body carries the signed common parameters.
     */
    @Deprecated
    private static InputStream legacyStream(Context mContext, String url,
            Map<String, String> params) {
        return HttpRequester.openPostStream(mContext,
                UrlPrefixStore.getInstance().resolve(url),
                buildCommonParams(mContext, params));
    }

    /**
     * Appends params unencoded to the query, then signs it and opens a GET stream.
     */
    @Deprecated
    private static InputStream legacyQueryStream(Context mContext, String url,
            Map<String, String> params) {
        url = UrlPrefixStore.getInstance().resolve(url);
        String query = URI.create(url).getQuery();
        if (query == null || "".equals(query))
            url = url + "?" + toQueryString(params);
        else
            url = url + "&" + toQueryString(params);
        return legacySignedStream(mContext, url);
    }

    /**
     * Same signing as signUrl, but returns the raw stream and makes no retry.
     */
    @Deprecated
    private static InputStream legacySignedStream(Context mContext, String url) {
        url = UrlPrefixStore.getInstance().resolve(url);
        URI uri = URI.create(url);
        Map<String, String> params = parseQuery(uri.getQuery());
        params = buildCommonParams(mContext, params);
        try {
            url = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(),
                    toQueryString(params), null).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpRequester.getStream(mContext, url);
    }

    /**
     * 
     * 组织基本参数
     * 
     * @param mContext
     * @param params
     * @return
     */
    static Map<String, String> buildCommonParams(Context mContext,
            Map<String, String> params) {
        // Sorted by StringComparator so the sign text is built in a fixed key order; a null key in
        // params throws when it is put.
        Map<String, String> requestParams = new TreeMap<String, String>(
                new StringComparator());

        requestParams.put(KEY_PLATFORM, PLATFORM_ANDROID);
        // Milliseconds since the epoch, so each call yields a new timestamp and therefore a new
        // sign.
        requestParams.put(KEY_TIMESTAMP, System.currentTimeMillis() + "");
        requestParams.put(KEY_VERSION, getAppVersion(mContext));
        // String concatenation turns a null device id into the text null.
        String clientId = PushClient.getDeviceId() + "";
        requestParams.put(KEY_DEVICE_ID, clientId);
        // Caller values are written last, so a caller key such as version or timestamp replaces
        // the common value.
        if (params != null) {
            for (String key : params.keySet()) {
                requestParams.put(key, params.get(key));
            }
        }

        Iterator<String> iterator = requestParams.keySet().iterator();
        StringBuilder signText = new StringBuilder(SIGN_SECRET);
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            String value = requestParams.get(key);
            // Null or empty values are still sent but left out of the sign text.
            if (value == null || value.equals("")) {
                continue;
            }

            // Example: with params {b=2, a=} the sign text is the secret followed by b2, then
            // deviceId, platformandroid, timestamp and version each followed by its value, in that
            // order; a is skipped.
            signText.append(key);
            signText.append(value);
        }

        /** 签名 */
        requestParams.put(KEY_SIGN, new StringBuilder(CommonUtil.md5(signText.toString()).toUpperCase()) + "");
        return requestParams;
    }

    /**
     * 解析URI中的查询数据
     * 
     * @param query
     * @return
     */
    private static Map<String, String> parseQuery(String query) {
        // Keeps only pieces with exactly one =: a=1 is kept, while a, a= and a=b=c are dropped; a
        // repeated key keeps its last value. A null query gives an empty map.
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            String[] entries = query.split("&");
            String[] param;
            for (String entry : entries) {
                param = entry.split("=");
                if(param.length==2){
                    params.put(param[0], param[1]);
                }
              
            }
        }
        return params;
    }

    /**
     * Joins pairs as key=value& in the map's iteration order, without encoding, then drops the
     * final &: {a=1} gives a=1, and a null or empty map gives an empty string. A null value is
     * written as null.
     */
    private static String toQueryString(Map<String, String> params) {
        String key;
        String value;
        StringBuilder data = new StringBuilder();
        if (params != null) {
            for (Iterator<String> iterator2 = params.keySet().iterator(); iterator2
                    .hasNext();) {
                key = iterator2.next();
                value = params.get(key);
                data.append(key).append("=").append(value).append("&");
            }
            if (data.length() > 2) {
                data = new StringBuilder(data.substring(0, data.length() - 1));
            }
        }
        return data.toString();
    }

    /**
     * 获得应用版本
     * 
     * @param mContext
     * @return
     */
    private static String getAppVersion(Context mContext) {
        // Any lookup failure gives an empty version, which is still sent but skipped in the sign
        // text.
        try {
            return mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 初始化网络封装
     */
    public static void initialize() {

        HttpRequester.resetClient();
    }

    /**
     * Adds ? and unencoded key=value pairs joined by &, removing the last &; null or empty params
     * leave the url followed by a bare ?.
     */
    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {

                sb.append(entry.getKey()).append("=").append(entry.getValue())
                        .append("&");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        }

        return sb.toString();
    }

    /**
     * 根据传入url获取Cookies中的sessionID
     * 
     * @param url
     * @return Cookies中的sessionID
     */
    public static String getSessionCookies(Context mContext, String url) {
        // Keeps cookies with a non-empty name and value whose name contains SESSION in any case,
        // each written as name=value;. Example: JSESSIONID=abc and uid=1 give JSESSIONID=abc; and
        // the trailing ; stays, since trim removes only whitespace. A null cookie list gives an
        // empty string.
        List<Cookie> cookies = HttpRequester.getCookies(mContext, url);
        if (cookies != null) {
            // cookies中的sessionID
            StringBuffer sessionCookies = new StringBuffer();
            for (Cookie cookie : cookies) {
                String cookieKeyString = cookie.getName();
                String cookieValueString = cookie.getValue();
                if (!TextUtils.isEmpty(cookieKeyString)
                        && !TextUtils.isEmpty(cookieValueString)) {
                    // 拼接成session串
                    if (cookieKeyString.toUpperCase().contains("SESSION")) {
                        sessionCookies
                         .append(cookieKeyString)
                         .append("=")
                         .append(cookieValueString)
                         .append(";");
                    }
                }
            }
            return sessionCookies.toString().trim();
        }
        return "";
    }

    /**
     * 读取流中信息返回
     * 
     * @param is
     * @return
     */
    public static String readStream(InputStream is) {
        return HttpRequester.readString(is);
    }

    /**
     * 服务器cookies得自定义操作
     * 
     * @param mContext
     */
    public static void setupCookies(Context mContext) {
        HttpRequester.clearCookies(mContext);
    }

    /**
     * 转换后的cookies保存文件地址
     * 
     * @param mContext
     * @param cookieFile
     *            文件地址
     */
    public static void clearCookies(Context mContext, String cookieFile) {
        HttpRequester.saveCookies(mContext,
                UrlPrefixStore.getInstance().resolve(cookieFile));
    }
}
