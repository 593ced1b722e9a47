/*
 * Wraps the MAN mobile analytics SDK in static helpers. Each helper fetches the shared service
 * from MANServiceProvider.getService(), builds a hit with one of the SDK builders, and sends it
 * through the default tracker or an account call. init sets up the SDK with the application and
 * tags the data with the version that getVersionName reads. EventIds supplies event-id strings,
 * and HomeButtonTracker turns home-screen navigation URIs into event ids before handing them to
 * sendCustomEvent. sendDemoHits sends sample hits of each kind, including network and custom
 * performance timings.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.man.customperf.MANCustomPerformanceHitBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkErrorCodeBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.router.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AnalyticsUtils {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private AnalyticsUtils() {
    }

    /**
     * 获取 MAN Service后进行初始化
     */
    public static void init(Application app, Context ctx) {
        // Any Exception from the SDK or from setup is caught and printed rather than passed to the
        // caller. When the package lookup fails, the reported app version becomes "--".
        try {
            MANService manService = MANServiceProvider.getService();
            //开启调试日志,正式对外版本需要去掉此行
            manService.getMANAnalytics().turnOnDebug();
            manService.getMANAnalytics().init(app, ctx);

            // 设置app 版本， 这样能通过版本过滤分析数据
            manService.getMANAnalytics().setAppVersion(getVersionName(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送页面打开事件
     *
     * @param activity 具体的Activity
     * @param durationMs  页面在前台留的时长
     */

    public static void trackPageView(Activity activity, long durationMs) {
        // The page name is the activity's simple class name and the refer page is the same class's
        // fully qualified name, so a.b.MainActivity gives page "MainActivity" and refer
        // "a.b.MainActivity"; durationMs goes through unchanged.
        MANService manService = MANServiceProvider.getService();
        //创建页面打开事件
        MANPageHitBuilder builder = new MANPageHitBuilder(activity.getClass().getSimpleName());
        builder.setReferPage(activity.getClass().getName());
        builder.setDurationOnPage(durationMs);
        //发送页面打开事件
        manService.getMANAnalytics().getDefaultTracker().send(builder.build());
    }

    /**
     * 更新用户账号
     * 恢复为空的账号
     */
    public static void clearUserAccount(){
        // Passing empty strings for both name and id replaces whatever account the SDK holds,
        // undoing updateUserAccount.
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().updateUserAccount("","");
    }

    /**
     * 用户注册
     */
    public static void registerUser(Context ctx){
        // The registered name is the "userName" value that UserManager stores for this context.
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().userRegister(UserManager.getInstance().getUserValue(ctx, "userName"));
    }

    /**
     * Reads "userName" and "userid" in one call and reports them as account name and id; a key
     * missing from the returned map arrives as null through Map.get.
     */
    public static void updateUserAccount(Context ctx){
        MANService manService = MANServiceProvider.getService();
        Map<String, String> values = UserManager.getInstance().getUserInfo(ctx, new String[]{"userName", "userid"});
        manService.getMANAnalytics().updateUserAccount(values.get("userName"), values.get("userid"));
    }



    /**
     * 点击时会视作一次点击 统计多少个这些事件发生了
     * 发送自定义事件
     *
     * @param eventId       预先定义的事件ID
     * @param durationMs        事件发生持续时长
     * @param eventPage     事件发生的页面
     * @param propertyMap   属性map
     */
    public static void sendCustomEvent(String eventId, long durationMs, String eventPage, Map<String, String> propertyMap){
        //创建自定义事件
        MANHitBuilders.MANCustomHitBuilder builder = new MANHitBuilders.MANCustomHitBuilder(eventId);
        // Id, duration and page always go on the hit. Properties are attached only for a non-null,
        // non-empty map, so passing null, as HomeButtonTracker does, sends a hit without
        // properties.
        builder.setDurationOnEvent(durationMs);
        builder.setEventPage(eventPage);

        //设置自定义属性
        if (null != propertyMap && !propertyMap.isEmpty()) {
            builder.setProperties(propertyMap);
        }

        //发送自定义事件
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().getDefaultTracker().send(builder.build());
    }


    /**
     * 读取manifest文件的metaData的值
     */
    public static String readMetaData(Context context, String metaKey) {
    	// Returns null for a null context or empty key, when the manifest has no meta-data or no
    	// such key, or when the package lookup fails. Bundle.getString also yields null when the
    	// key holds a non-string value such as an integer.
    	if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }

        try {
        	 PackageManager pm = context.getPackageManager();
             String packageName = context.getPackageName();
             if (pm != null) {
                 ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                 if (info != null && info.metaData != null) {
                     return info.metaData.getString(metaKey);
                 }
             }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到app版本名
     */
    public static String getVersionName(Context context) {
        // Any exception, such as a null context, falls back to "--" instead of propagating.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * 发送各种消息
     */

    public static void sendDemoHits(Context context) {
        // Sends a fixed series of sample hits. It performs a blocking HTTP request and a CPU-bound
        // timing run on the calling thread, so the call lasts as long as both.
        MANService manService = MANServiceProvider.getService();
        // 用户注册 userNick 示例中的登录账号
        manService.getMANAnalytics().userRegister("usernick");
        //更新用户账号
        manService.getMANAnalytics().updateUserAccount("usernick", "userid");
        // Clears the account straight after setting it, the same call clearUserAccount makes.
        manService.getMANAnalytics().updateUserAccount("", "");


        //创建页面打开事件
        MANPageHitBuilder builder = new MANPageHitBuilder("pageName");
        builder.setReferPage("referPageName");
        builder.setDurationOnPage(100);
        builder.setProperty("pageKey", "pageValue");

        //发送页面打开事件
        manService.getMANAnalytics().getDefaultTracker().send(builder.build());

        // This hit records its timing points in call order: request start, connection finished,
        // first byte, then request end with either a byte count or an error.
        MANNetworkPerformanceHitBuilder builderHit = new MANNetworkPerformanceHitBuilder("www.aliyun.com", "GET");

        try {
            URL url = new URL("http://www.aliyun.com");
            int len = 0;
            long contentLength = 0;
            byte[] temp = new byte[64 * 1024];

            //请求开始时请调用
            builderHit.hitRequestStart();
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.connect();
            //链接建立后请调用
            builderHit.hitConnectFinished();

            // getResponseCode blocks until the response headers arrive, which is why the
            // first-byte point is marked after it.
            int response = con.getResponseCode();
            //收到首字节时调用
            builderHit.hitRecievedFirstByte();
            // The body is read and counted only for HTTP 200; any other status ends the hit with a
            // load count of 0.
            if (response == HttpURLConnection.HTTP_OK) {

                InputStream in = con.getInputStream();

                //统计加载的字节总数
                while ((len = in.read(temp)) != -1) {
                    // Adds the size of each read into the 64 KB buffer; read returns -1 at end of
                    // stream, which ends the loop.
                    contentLength += len;
                }
                in.close();
            }
            //添加额外字段，可选
            builderHit.withExtraInfo("name1", "value1");
            //请求结束，传入加载的字节总数
            builderHit.hitRequestEndWithLoadBytes(contentLength);
        } catch (IOException e) {
            //出现异常请传入错误码
            e.printStackTrace();
            //请求结束
            builderHit.hitRequestEndWithError(MANNetworkErrorCodeBuilder.buildIOException().withExtraInfo("error_url", "http://www.aliyun.com").withExtraInfo("other_info","value"));
        }

        //发送性能打点
        manService.getMANAnalytics().getDefaultTracker().send(builderHit.build());

        // Times fibonacci(30) between hitStart and hitEnd, giving the custom performance hit a
        // fixed CPU workload.
        MANCustomPerformanceHitBuilder performanceHitBuilder = new MANCustomPerformanceHitBuilder("fibonacci");

        //计时开始
        performanceHitBuilder.hitStart();
        AnalyticsUtils.fibonacci(30);
        //计时结束
        performanceHitBuilder.hitEnd();

        //添加额外字段，可选
        performanceHitBuilder.withExtraInfo("EXTRA_INFO_KEY1", "EXTRA_INFO_VALUE")
                .withExtraInfo("EXTRA_INFO_KEY2", "EXTRA_INFO_VALUE");
        //发送性能打点
        manService.getMANAnalytics().sendCustomPerformance(performanceHitBuilder.build());


        //创建自定义事件
        MANHitBuilders.MANCustomHitBuilder builderCustom = new MANHitBuilders.MANCustomHitBuilder("playmusic");
        // 3 * 60000 ms is 180000 ms, a three-minute event duration.
        builderCustom.setDurationOnEvent(3 * 60000);
        builderCustom.setEventPage("Listen");

        //设置自定义属性
        builderCustom.setProperty("type", "rock");
        builderCustom.setProperty("title", "wonderful tonight");

        //发送自定义事件
        manService.getMANAnalytics().getDefaultTracker().send(builderCustom.build());
    }

    /**
     * The base case n <= 1 returns 1, so fibonacci(2) = 2, fibonacci(3) = 3, and any n below 2,
     * negatives included, gives 1. The number of calls grows exponentially with n, which makes it
     * a measurable load for the timing above.
     */
    public static int fibonacci(int n) {
        if (n <= 1) return 1;
        else return fibonacci(n - 1) + fibonacci(n - 2);
    }

    /**
     * Event-id constants for sendCustomEvent, grouped by screen: home, notes, questions, stocks,
     * training camp, messages, courses and the personal centre.
     */
    public static final class EventIds{

        public static final String homeSearchStock              = "home_searchStock";
        public static final String homeForecast                 = "home_forecast";
        public static final String homeTrainingCamp             = "home_trainingCamp";
        public static final String homeAdImg                    = "home_adImg";
        public static final String homeBigcastItemClick         = "home_bigcast_item_click";

        public static final String noteListItemClick            = "note_list_item_click";
        public static final String noteMyAttentionList          = "note_my_attention_list";
        public static final String noteDetailsValued            = "note_details_valued";
        public static final String noteDetailsReward            = "note_details_reward";
        public static final String noteDetailsShare             = "note_details_share";
        public static final String noteDetailsStockClick        = "note_details_stock_click";
        public static final String noteDetailsCollection        = "note_details_colletion";
        public static final String noteDetailsImageClick        = "note_details_image_click";
        public static final String noteDetailsFontSize          = "note_details_font_size";

        public static final String questionListAskButton        = "question_list_ask_button";
        public static final String questionMyAttentionList      = "question_my_attention_list";
        public static final String questionDetailsValued        = "question_details_valued";
        public static final String questionDetailsReward        = "question_details_reward";
        public static final String questionDetailsCollection    = "question_details_collection";
        public static final String questionDetailsAsk           = "question_details_ask";
        public static final String questionDetailsPayListen     = "question_details_pay_listen";

        public static final String selfStockMarketStock         = "selfStock_marketStock";
        public static final String selfStockStockMessage        = "selfStock_stockMessage";
        public static final String selfStockSearchStock         = "selfStock_searchStock";

        public static final String stockDetailsIndex            = "stockDetails_index";
        public static final String stockDetailsSearchStock      = "stockDetails_searchStock";
        public static final String stockDetailsDiscussStock     = "stockDetails_discussStock";
        public static final String stockDetailsShare            = "stockDetails_share";

        public static final String trainingCampDetailsReward    = "trainingCamp_details_reward";
        public static final String trainingCampDetailsFontSize  = "trainingCamp_details_font_size";
        public static final String trainingCampShare            = "trainingCamp_share";

        public static final String mymessageCommentReply        = "mymessage_commentReply";

        public static final String bigcastDetailsAsk            = "bigcast_details_ask";

        public static final String courseDetailsValued          = "course_details_valued";
        public static final String courseDetailsCollection      = "course_details_collection";
        public static final String courseDetailsReward          = "course_details_reward";

        public static final String selfCenterShare              = "selfCenter_share";
        public static final String selfCenterIncomeOutComeRecord = "selfCenter_income_outCome_record";

        public static final String selfCenterMyCollection       = "selfCenter_myCollection";
        public static final String selfCenterMyFocused          = "selfCenter_myFocused";
        public static final String selfCenterRecharge           = "selfCenter_recharge";
        public static final String selfCenterGetCoin            = "selfCenter_getCoin";
        public static final String selfCenterMyMessages         = "selfCenter_myMessages";
        public static final String selfCenterMyTrack            = "selfCenter_myTrack";
        public static final String selfCenterGotoShare          = "selfCenter_gotoShare";

        /**
         * A shared static SparseArray built by StockDetailTabNames; final fixes only the
         * reference, not its entries.
         */
        public static final SparseArray<String> eventNames = new StockDetailTabNames();
    }



    /**
     * Turns a navigation URI tapped on the home screen into a custom event on page "HomeFragment";
     * the three prefixes tell which group of home buttons the host belongs to.
     */
    public static final class HomeButtonTracker{
        private static final String bigButtonPrefix = "home_bigButton_";
        private static final String dynamicSmallButtonPrefix = "home_dynamicSmallButton_";
        private static final String quickButtonPrefix = "home_quickButton_";


        /**
         * Nothing is sent when UriUtils finds no host. Otherwise the built id is sent with zero
         * duration and no properties, and a host outside the known lists yields a null event id.
         */
        public static void trackHomeButton(String uri){
            String host = UriUtils.getUriHost(uri);
            Map<String, String> params = UriUtils.parseQuery(uri);
            if(host != null){
                String eventId = buildPageName(host, params);
                sendCustomEvent(eventId, 0l, "HomeFragment", null);
            }
        }

        /**
         * Case-sensitive mapping by group: "ask" gives "home_bigButton_ask", "signin" gives
         * "home_dynamicSmallButton_signin", "course" gives "home_quickButton_course". "note" with
         * an id parameter gives "home_today_topic", and without one "home_quickButton_note".
         * "live" appends the type parameter, so type=2 gives "home_quickButton_live_2" and a
         * missing type appends the text "null".
         */
        private static String buildPageName(String host, Map<String, String> params) {
            if(host.equals("bigname")
                    || host.equals("ask")){

                return new StringBuilder(bigButtonPrefix).append(host).toString();

            }else if(host.equals("message")
                    || host.equals("recharge")
                    || host.equals("signin")){

                return new StringBuilder(dynamicSmallButtonPrefix).append(host).toString();

            }else if(host.equals("marketindex")
                    || host.equals("realtrading")
                    || host.equals("course")
                    || host.equals("demotrading")){

                return new StringBuilder(quickButtonPrefix).append(host).toString();

            }else if(host.equals("note")){
                if(params.containsKey("id")){
                    return "home_today_topic";
                }else{
                    return new StringBuilder(quickButtonPrefix).append(host).toString();
                }
            }else if(host.equals("live")){
                return new StringBuilder(quickButtonPrefix).append(host).append("_").append(params.get("type")).toString();
            }

            return null;
        }
    }

}
