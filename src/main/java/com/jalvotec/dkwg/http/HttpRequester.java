/*
 * Wraps one shared Apache HttpClient to send GET, form-encoded POST and multipart upload requests,
 * and returns each response as an entity, a stream or trimmed UTF-8 text. Each request kind is
 * layered in three steps. An execute method builds the request, adds a User-Agent from
 * buildUserAgent and runs it on the client from getClient. A stream method unwraps gzip content,
 * and a text method reads the stream through readString. Failures are printed and turned into null
 * rather than thrown. Cookies held by the client can be filtered by URL, copied into a shared list
 * and written to SharedPreferences while a user is logged in.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.google.gson.Gson;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.GsonUtil;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

/**
 * Holds no instance state: every member is static and the constructor is private, so all callers
 * share one client and one cookie list.
 */
@SuppressWarnings("all")
final class HttpRequester {
    /**
     * 调试模式的开关
     */
    private static final boolean debug = true;

    /**
     * Used as the request content charset, the form entity encoding and the charset for reading
     * response text.
     */
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Created lazily by getClient and shared by every request; volatile so a thread passing the
     * unlocked null test sees a fully built client.
     */
    private static volatile DefaultHttpClient client = null;
    /**
     * Serves both as the log tag and as the monitor getClient locks while building the client.
     */
    private static final String CLIENT_TAG = "DefaultRequestClient";

    /**
     * Preferences file for persisted cookies, one entry per cookie name whose value is that cookie
     * as JSON.
     */
    private static final String COOKIE_PREFS_NAME = "cache_cookie_user";

    /**
     * Cookies matched by the last saveCookies call; copy-on-write so findCookie and hasCookieFor
     * can iterate while saveCookies clears and refills it.
     */
    private static final List<Cookie> cookies = new CopyOnWriteArrayList<Cookie>();
    /**
     * Guards the shared cookie list and its persistence, and is also what resetClient locks.
     */
    private static final Object cookieLock = new Object();

    private HttpRequester() {
    }

    /**
     * 获取用于请求服务的Http Client对象
     *
     * @param context
     * @return DefaultHttpClient对象
     */
    public static HttpClient getClient(Context context) {
        // Double-checked creation: the outer test skips locking once the client exists, and the
        // inner test stops a thread that waited on the lock from building a second client.
        if (client == null) {
            synchronized (CLIENT_TAG) {
                if (client == null) {
                    HttpParams globalParams = new BasicHttpParams();
                    //设置HTTP协议版本
                    HttpProtocolParams.setVersion(globalParams, HttpVersion.HTTP_1_1);
                    //设置字符工作集
                    HttpProtocolParams.setContentCharset(globalParams, CHARSET_NAME);
                    //设置默认使用Expect：100-continue握手的setting,在POST发送消息体前
                    //先与服务器进行“握手”，询问服务器是否愿意接收，如果服务器返回100才发送，
                    //如果不是每次发送都比较耗时，因此在此将设置为不使用Expect：100-continue握手
                    HttpProtocolParams.setUseExpectContinue(globalParams, false);

                    //设置从连接池获取连接的超时时间(单位毫秒)
                    ConnManagerParams.setTimeout(globalParams, 10000);
                    //设置每个节点的最大连接数,这个设置只对单个目标可用
                    ConnManagerParams.setMaxConnectionsPerRoute(globalParams, new ConnPerRouteBean(1000));
                    //设置最大总连接数
                    ConnManagerParams.setMaxTotalConnections(globalParams, 100);
                    //设置连接超时(连接超时是当HTTP客户端并没有在规定时间内连接上网站服务器时会抛出连接超时异常)
                    HttpConnectionParams.setConnectionTimeout(globalParams, 20000);
                    //设置读取数据超时(读取数据超时是当HTTP客户端从服务器读取数据时到规定时间内没有数据返回时会抛出读取数据超时)
                    HttpConnectionParams.setSoTimeout(globalParams, 20000);

                    //设置整个HTTPClient请求行为支持http和https两种协议
                    SchemeRegistry schemeRegistry = new SchemeRegistry();
                    // Each scheme is used with its default port when the URL names none.
                    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                    schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

                    // The thread-safe manager pools connections so one client can serve several
                    // threads; with 1000 per route but 100 in total, the total cap of 100 is the
                    // one that binds.
                    ClientConnectionManager cm = new ThreadSafeClientConnManager(globalParams, schemeRegistry);

                    // This client's cookie store is what saveCookies and getCookies read.
                    client = new DefaultHttpClient(cm, globalParams);
                }
            }
        }
        return client;
    }

    /**
     * The next getClient call then builds a new client, with a new pool and an empty cookie store.
     */
    public static void resetClient() {
        synchronized (cookieLock) {
            client = null;
        }
    }

    /**
     * 执行GET请求
     *
     * @return HttpEntity
     */
    protected static HttpEntity executeGet(Context context, String url) {
        AppLog.error(CLIENT_TAG, "this get request url = " + url);
        // A null URL returns before any request is built.
        if (url == null) {
            return null;
        }
        try {
            // Percent-encodes ^, {, } and space, which java.net.URI (used by HttpGet) rejects as
            // illegal, e.g. "a b{1}" becomes "a%20b%7b1%7d"; other characters pass unchanged.
            url = url.replaceAll("\\^", "%5e").replaceAll("\\{", "%7b")
                    .replaceAll("\\}", "%7d").replaceAll(" ", "%20");
            // A URL that is still malformed throws here and ends in the outer catch, returning
            // null.
            HttpGet method = new HttpGet(url);
            method.setHeader("User-Agent", buildUserAgent(context));
            //设置连接保持为长连接
            method.setHeader("Connection", "Keep-Alive");
            //设置客户端支持gzip压缩
            method.addHeader("Accept-Encoding", "gzip");
            HttpResponse response;
            // Every failure to execute ends in null; the specific catches behave exactly like the
            // general one.
            try {
                HttpClient httpClient = getClient(context);
                AppLog.debug("client",
                        "client string " + httpClient.toString());
                response = httpClient.execute(method);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return null;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                return null;
            } catch (ConnectionPoolTimeoutException e) {
                e.printStackTrace();
                return null;
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Any status but 200, including other 2xx codes, counts as failure; the thrown
            // exception is caught below, so the caller gets null.
            if (response.getStatusLine().getStatusCode() != 200) {
                method.abort(); // hands the pooled connection back, the body is not read
                throw new RuntimeException("the http request failed");
            }
            // The entity is returned unread; the caller owns its content stream and must read or
            // close it before the pooled connection is released.
            HttpEntity resEntity = response.getEntity();
            if (resEntity == null) {
                return null;
            }
            return resEntity;
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns the GET body, or null when the request failed.
     */
    public static InputStream getStream(Context context, String url) {
        InputStream in = null;
        try {
            HttpEntity entity = executeGet(context, url);
            in = entity == null ? null : entity.getContent();
            // Wraps the content in GZIPInputStream only when the Content-Encoding value is exactly
            // "gzip"; otherwise the raw stream is returned.
            if (entity != null && entity.getContentEncoding() != null
                    && entity.getContentEncoding().getValue() != null
                    && "gzip".equals(entity.getContentEncoding().getValue()))
                in = new GZIPInputStream(in);
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return in;
    }

    /**
     * Reads the whole GET body and trims it; because readString yields "" on a read error, a body
     * that fails midway gives "" rather than null.
     */
    public static String getText(Context context, String url) {
        InputStream in = null;
        try {
            in = getStream(context, url);
            return in == null ? null : readString(in).trim();
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        } finally {
            // Closing the stream here lets the client release the connection back to the pool.
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
        }
        return null;
    }

    /**
     * Sends a POST, not a GET: the params become a UTF-8 application/x-www-form-urlencoded body; a
     * null list throws inside the try and returns null.
     */
    protected static HttpEntity executeGet(Context context, String url,
                                           List<NameValuePair> params) {

        try {
            List<NameValuePair> paramBeanList = new ArrayList<NameValuePair>();
            // 请求时附带的body参数
            JSONObject reqJson = new JSONObject();
            // Collects only the parameter names joined by "&" for the log line, e.g. pairs a=1 and
            // b=2 log as "a&b", so values are not written to the log.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < params.size(); i++) {
                NameValuePair bean = params.get(i);
                paramBeanList.add(bean);
                reqJson.put(bean.getName(), bean.getValue());
                sb.append(bean.getName());
                if (i < params.size() - 1) sb.append("&");
            }
            AppLog.error(CLIENT_TAG, "this post request url = " + url + " params = " + sb.toString());
            HttpPost method = new HttpPost(url);
            method.setHeader("User-Agent", buildUserAgent(context));

            //设置连接保持为长连接
            method.setHeader("Connection", "Keep-Alive");
            //设置客户端支持gzip压缩
            method.addHeader("Accept-Encoding", "gzip");

            // 编码请求
            method.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // Form-encodes each pair, e.g. name "k" with value "a b" becomes "k=a+b".
            HttpEntity entity = new UrlEncodedFormEntity(paramBeanList, CHARSET_NAME);
            method.setEntity(entity);
            HttpResponse response;
            try {
                response = getClient(context).execute(method);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return null;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                return null;
            } catch (ConnectionPoolTimeoutException e) {
                e.printStackTrace();
                return null;
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Same rule as the GET path: only 200 succeeds, and the thrown exception turns into
            // null below.
            if (response.getStatusLine().getStatusCode() != 200) {
                method.abort(); // hands the pooled connection back, the body is not read
                throw new RuntimeException("the http request failed");
            }

            HttpEntity resEntity = response.getEntity();
            if (resEntity == null) {
                return null;
            }
            return resEntity;
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Returns null without sending anything for a null, empty or blank URL or a null map; an empty
     * map still posts with an empty body.
     */
    public static InputStream openPostStream(Context context, String url,
                                             Map<String, String> ps) {
        InputStream in = null;
        try {
            if (url == null || "".equals(url) || ps == null
                    || url.trim().length() <= 0)
                return null;
            List<NameValuePair> paramBeanList = new ArrayList<NameValuePair>();
            if (ps.size() > 0) {
                Iterator<Entry<String, String>> it = ps.entrySet().iterator();
                while (it.hasNext()) {
                    // Starting from "" and appending means a null key or value is sent as the text
                    // "null".
                    String paramName = "";
                    String paramText = "";
                    Entry<String, String> bean = it.next();
                    paramName += bean.getKey();
                    paramText += bean.getValue();
                    paramBeanList.add(new BasicNameValuePair(paramName, paramText));
                }
            }

            // Goes through the POST form of executeGet, so only a 200 response yields a stream.
            HttpEntity entity = executeGet(context, url, paramBeanList);
            in = entity == null ? null : entity.getContent();
            // Same exact "gzip" test as getStream before unwrapping.
            if (entity != null && entity.getContentEncoding() != null
                    && entity.getContentEncoding().getValue() != null
                    && "gzip".equals(entity.getContentEncoding().getValue()))
                in = new GZIPInputStream(in);
            return in;
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Post请求获取文本
     *
     * @param url Url地址
     * @param ps  需要传递的参数
     * @return 解析字符串
     */
    public static String postForText(Context context, String url,
                                     Map<String, String> ps) {
        InputStream in = null;
        try {
            in = openPostStream(context, url, ps);
            return in == null ? null : readString(in).trim();
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        } finally {
            // Closing the stream lets the client release the connection back to the pool.
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
        }
        return null;
    }

    /**
     * Posts a multipart body with the file under formField and each extra entry as a text part;
     * the listener receives running byte counts while the body is sent. No status check is made,
     * so any response entity is returned; any exception gives null.
     */
    public static HttpEntity uploadFile(Context context, String url,
                                        String formField, File file, Map<String, String> parmtExts,
                                        ProgressListener listener) {
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("User-Agent", buildUserAgent(context));
            ProgressMultipartEntity formEntity = new ProgressMultipartEntity(listener);
            // The file is read only when the body is written during execute, so an unreadable file
            // fails there and yields null.
            FileBody fileBody = new FileBody(file);
            formEntity.addPart(formField, fileBody);

            if (parmtExts != null) {
                for (Entry<String, String> txt : parmtExts.entrySet()) {
                    formEntity.addPart(txt.getKey(), new StringBody(txt.getValue()));
                }
            }
            post.setEntity(formEntity);
            HttpClient httpClient = getClient(context);
            HttpResponse response = httpClient.execute(post);
            return response.getEntity();
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unwraps the upload response with the same exact "gzip" test as the other stream methods.
     */
    public static InputStream uploadFileStream(Context context, String url,
                                               String formField, File file, Map<String, String> parmtExts,
                                               ProgressListener listener) {
        InputStream stream = null;
        try {
            HttpEntity entity = uploadFile(context, url, formField, file,
                    parmtExts, listener);
            stream = entity == null ? null : entity.getContent();
            if (entity != null && entity.getContentEncoding() != null
                    && entity.getContentEncoding().getValue() != null
                    && "gzip".equals(entity.getContentEncoding().getValue()))
                stream = new GZIPInputStream(stream);
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
            return null;
        }
        return stream;
    }

    /**
     * Returns the upload response as trimmed text, or null when the upload or the stream setup
     * failed.
     */
    public static String uploadFileText(Context context, String url,
                                        String formField, File file, Map<String, String> parmtExts,
                                        ProgressListener listener) {
        InputStream stream = null;
        try {
            stream = uploadFileStream(context, url, formField, file,
                    parmtExts, listener);
            return stream == null ? null : readString(stream).trim();
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Receives the cumulative number of bytes written so far, not the size of each chunk.
     */
    public interface ProgressListener {
        void onProgress(long bytes);
    }

    /**
     * Counts every byte passed to the wrapped stream and reports the running total after each
     * write.
     */
    public static class ProgressOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length)
                throws IOException {
            // Writes to out directly instead of calling super.write, whose array form loops
            // through the overridden write(int) and would count each byte twice.
            super.out.write(buffer, offset, length);
            // E.g. chunks of 4096 and then 1000 bytes report 4096 and then 5096.
            bytesWritten += length;
            if (listener != null)
                listener.onProgress(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            super.out.write(oneByte);
            bytesWritten++;
            if (listener != null)
                listener.onProgress(bytesWritten);
        }
    }

    /**
     * Progress covers the whole multipart body, boundaries and part headers included, not just the
     * file bytes.
     */
    public static class ProgressMultipartEntity extends MultipartEntity {
        private final ProgressListener listener;

        public ProgressMultipartEntity(ProgressListener listener) {
            super();
            this.listener = listener;
        }

        public ProgressMultipartEntity(final HttpMultipartMode mode,
                                       final ProgressListener listener) {
            super(mode);
            this.listener = listener;
        }

        public ProgressMultipartEntity(HttpMultipartMode mode,
                                       final String boundary, final Charset charset,
                                       final ProgressListener listener) {
            super(mode, boundary, charset);
            this.listener = listener;
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
            // A fresh counter starting at zero is made on each writeTo call, so writing the entity
            // again restarts progress from 0.
            super.writeTo(new ProgressOutputStream(outstream, listener));
        }
    }

    /**
     * 读取字符串
     *
     * @param in
     * @return String
     */
    public static String readString(InputStream in) {
        try {
            return IOUtils.readStreamAsString(in, CHARSET_NAME);
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 加载Cookies
     *
     * @param context
     */
    private static CookieStore loadCookies(Context context, CookieStore cookieStore) {
        // Parses each stored value as JSON into a BasicClientCookie and adds it to the given
        // store; a null context returns the store unchanged.
        if (context == null) {
            return cookieStore;
        }
        SharedPreferences prefs = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE);

        Map<String, ?> map = prefs.getAll();
        if (null != map) {
            Iterator<String> iterator = map.keySet().iterator();
            Gson gson = new Gson();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String cookieStr = (String) map.get(key);
                if (cookieStr != null) {
                    BasicClientCookie cookie = gson.fromJson(cookieStr, BasicClientCookie.class);
                    cookieStore.addCookie(cookie);
                }
            }
        }
        return cookieStore;
    }

    /**
     * 保存cookie信息
     */
    public static void saveCookies(Context context, String url) {
        // Does nothing before getClient has created the client or for a null URL.
        if (client != null && url != null) {
            synchronized (cookieLock) {
                try {
                    List<Cookie> cookies = client.getCookieStore().getCookies();
                    HttpRequester.cookies.clear();
                    for (Cookie cookie : cookies) {
                        if (url.contains(cookie.getDomain())) {
                            HttpRequester.cookies.add(cookie);
                        }
                    }
                    // Persisting while still holding cookieLock is allowed because Java monitors
                    // are reentrant and persistCookies locks the same object.
                    persistCookies(context, HttpRequester.cookies);
                } catch (Exception e) {
                    if (debug) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 保存Cookies
     *
     * @param context
     * @param cookies
     */
    private static void persistCookies(Context context, List<Cookie> cookies) {
        // When no user is logged in the persisted cookies are wiped instead of written. Entries
        // are keyed by cookie name, so of two same-named cookies only the last one written
        // survives, and stored entries not in the list stay.
        synchronized (cookieLock) {
            if (context == null) {
                return;
            }
            if (!UserManager.getInstance().isLogin(context)) {
                clearCookies(context);
                return;
            }
            SharedPreferences.Editor prefs = context.getSharedPreferences(COOKIE_PREFS_NAME,
                    Context.MODE_PRIVATE).edit();
            Gson gson = GsonUtil.getGson();
            for (Cookie cookie : cookies) {
                String s = gson.toJson(cookie);
                prefs.putString(cookie.getName(), s);
            }

            // commit writes synchronously before returning.
            prefs.commit();
        }
    }

    /**
     * 查看是否保存了此地址的cookie信息
     *
     * @param context
     * @param url
     * @return
     */
    private static boolean hasCookieFor(Context context, String url) {
        // Checks only the in-memory list filled by saveCookies, using the same domain substring
        // rule.
        if (url != null) {
            StringBuffer sb = new StringBuffer();
            for (Cookie coo : HttpRequester.cookies) {
                if (url.contains(coo.getDomain())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every persisted cookie; the shared list and the client's store are left as they are,
     * and context must not be null.
     */
    protected static void clearCookies(Context context) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(COOKIE_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        prefs.clear();
        prefs.commit();
    }

    @Deprecated
    public static Cookie findCookie(String url) {
        if (url == null) {
            return null;
        }
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            if (url.contains(cookie.getDomain())) {
                return cookie;
            }
        }
        return null;
    }

    /**
     * Reads the live client store, building the client if needed; returns null only for a null URL
     * and an empty list when nothing matches or on error.
     */
    public static List<Cookie> getCookies(Context context, String url) {
        if (url == null) {
            return null;
        }
        List<Cookie> ls = new ArrayList<Cookie>();
        try {
            CookieStore cookieStore = ((DefaultHttpClient) getClient(context)).getCookieStore();
            if (cookieStore != null && cookieStore.getCookies() != null) {
                List<Cookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    Cookie cookie = cookies.get(i);
                    if (url.contains(cookie.getDomain())) {
                        ls.add(cookie);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error(CLIENT_TAG, e.getMessage());
        }
        return ls;
    }

    /**
     * 构建 UserAgent
     *
     * @param context
     * @return
     */
    private static String buildUserAgent(Context context) {
        // Produces e.g. "android/10 com.example.app/1.2.0"; an unavailable version name leaves the
        // text ending in "/".
        String str = "android/" + Build.VERSION.RELEASE;
        str += " " + context.getPackageName();
        str += "/" + getVersionName(context);
        return str;
    }

    public static String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            return info.versionName;
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * With a null context, buildUserAgent throws inside executeGet's try, which returns null, so
     * this prints "url = null".
     */
    public static void main(String[] args) {

        Map<String, String> paramsMap = new HashMap<String, String>();

        // 入参
        paramsMap.put("type", "question");
        paramsMap.put("keywords", "阿里巴巴");

        String url = HttpRequester.postForText(
                null,
                "http://203.0.113.14/api/search.do",
                paramsMap);

        System.out.print("url = " + url);
    }
}
