/*
 * Maps custom "dkwg" URIs to app activities by their host part. RouteTable holds the host
 * constants, each tagged with a RequestHeader number, plus a table from host to activity class
 * name and optional template extras. The router's constructor reads those tags by reflection into
 * three lowercase host sets. canHandle filters a URI through the scheme and those sets and then
 * checks the table. buildIntent hands the URI to RouteTable, which names the target activity,
 * copies any template extras and adds each query parameter as a string extra; hosts are lowercased
 * at every lookup, so host case doesn't matter, but the scheme must match exactly.
 */
package com.jalvotec.dkwg.router;

import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.AddWxActivity;
import com.jalvotec.dkwg.activity.AnswerQuestionActivity;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.activity.CheckUpdateActivity;
import com.jalvotec.dkwg.activity.CourseActivity;
import com.jalvotec.dkwg.activity.CourseDetailsActivity;
import com.jalvotec.dkwg.activity.CourseSeriesActivity;
import com.jalvotec.dkwg.activity.DialogActivity;
import com.jalvotec.dkwg.activity.InputActionActivity;
import com.jalvotec.dkwg.activity.InvitCodeActivity;
import com.jalvotec.dkwg.activity.MagazineActivity;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.MessageActivity;
import com.jalvotec.dkwg.activity.OpenAppActivity;
import com.jalvotec.dkwg.activity.PrivateLetterActivity;
import com.jalvotec.dkwg.activity.QuestionAckActivity;
import com.jalvotec.dkwg.activity.QuestionDetailsActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.activity.SignActionActivity;
import com.jalvotec.dkwg.activity.StockCalendarActivity;
import com.jalvotec.dkwg.activity.StockPredictActivity;
import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.activity.SubscribeProductActivity;
import com.jalvotec.dkwg.activity.VideoListActivity;
import com.jalvotec.dkwg.activity.VipCombinationActivity;
import com.jalvotec.dkwg.activity.VipZoneActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.book.AllCommentActivity;
import com.jalvotec.dkwg.activity.book.BookCoverActivity;
import com.jalvotec.dkwg.activity.coupon.CouponActivity;
import com.jalvotec.dkwg.activity.coupon.CouponBuyActivity;
import com.jalvotec.dkwg.activity.coupon.MonthCardCenterActivity;
import com.jalvotec.dkwg.activity.economiccalendar.EconomicCalendarActivity;
import com.jalvotec.dkwg.activity.living.LiveAudioActivity;
import com.jalvotec.dkwg.activity.living.LiveVideoActivity2;
import com.jalvotec.dkwg.activity.living.LiveWordActivity2;
import com.jalvotec.dkwg.activity.market.DragonProxyActivity;
import com.jalvotec.dkwg.activity.market.ShareHoldActivity;
import com.jalvotec.dkwg.activity.market.SimulateRankActivity;
import com.jalvotec.dkwg.activity.market.SimulateTradeActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentCalendarActivity;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.activity.payment.RechargeDialogActivity2;
import com.jalvotec.dkwg.activity.product.InvestGuideActivity;
import com.jalvotec.dkwg.activity.product.Product1Activity;
import com.jalvotec.dkwg.activity.product.Product4Activity;
import com.jalvotec.dkwg.activity.product.ProductActivity;
import com.jalvotec.dkwg.activity.research.ResearchActivity;
import com.jalvotec.dkwg.activity.research.ResearchDetailsActivity;
import com.jalvotec.dkwg.activity.setting.ReadyRechargeActivity;
import com.jalvotec.dkwg.activity.setting.SettingActivity;
import com.jalvotec.dkwg.activity.sign.SignActivity;
import com.jalvotec.dkwg.activity.trade.StockTradingActivity;
import com.jalvotec.dkwg.activity.user.ActionBindPhoneActivity;
import com.jalvotec.dkwg.activity.user.CheckMobileActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationDetailsActivity;
import com.jalvotec.dkwg.activity.vip.communication.VipCommunicationCircleActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The three host sets are filled once in the constructor and only read afterwards, so which hosts
 * are accepted depends solely on the RequestHeader numbers written on the RouteTable constants.
 */
abstract class AbstractUriRouter implements UriHandler {
    /**
     * Lowercase hosts tagged 2; canHandle refuses these even though many of them, such as
     * "stockdetails", have activities in the route table.
     */
    private final Set<String> typeTwoHosts = new HashSet<>();
    /**
     * Lowercase hosts tagged 0; canHandle lets these through to the route-table check.
     */
    private final Set<String> typeZeroHosts = new HashSet<>();
    /**
     * Lowercase hosts tagged 1; canHandle lets these through to the route-table check as well.
     */
    private final Set<String> typeOneHosts = new HashSet<>();
    /**
     * A RouteTable built together with this router; its constructor fills both of its maps afresh.
     */
    private final RouteTable routeTable = new RouteTable();

    AbstractUriRouter() {
        // Filling the sets here means every accepts check sees complete sets from the first call
        // on.
        loadAnnotatedHosts();
    }

    @Override
    public boolean acceptsHost(String host) {
        // True only for a non-empty host found in the set tagged 2, compared in lowercase; null or
        // empty input gives false.
        return host != null && !"".equals(host) && typeTwoHosts.contains(host.toLowerCase());
    }

    @Override
    public boolean acceptsScheme(String host) {
        // The argument is a host, checked in lowercase against the set tagged 0; null or empty
        // gives false.
        return host != null && !"".equals(host) && typeZeroHosts.contains(host.toLowerCase());
    }

    @Override
    public boolean acceptsPath(String host) {
        // The argument is a host, checked in lowercase against the set tagged 1; null or empty
        // gives false.
        return host != null && !"".equals(host) && typeOneHosts.contains(host.toLowerCase());
    }

    // Sorts the annotated host constants of RouteTable into sets by their option value.
    private void loadAnnotatedHosts() {
        // getFields returns only public fields, static ones included, so a constant that isn't
        // public would never reach any set.
        for (Field field : RouteTable.class.getFields()) {
            if (field.isAnnotationPresent(RequestHeader.class)) {
                RequestHeader annotation = field.getAnnotation(RequestHeader.class);
                String hostValue = null;
                try {
                    // The fields are static, so the object passed to get is ignored;
                    // String.valueOf would turn a null value into "null" instead of failing.
                    hostValue = String.valueOf(field.get(RouteTable.class));
                    // Stored lowercased to match the lowercased lookups in the accepts methods,
                    // e.g. "questionStock" is stored as "questionstock".
                    hostValue = hostValue.toLowerCase();
                } catch (Exception e) {
                    // A field that can't be read is left out of every set.
                    continue;
                }
                // A tag other than 0, 1 or 2 matches no case, so that host joins no set and
                // canHandle refuses it.
                switch (annotation.value()) {
                    case 0:
                        typeZeroHosts.add(hostValue);
                        break;
                    case 1:
                        typeOneHosts.add(hostValue);
                        break;
                    case 2:
                        typeTwoHosts.add(hostValue);
                        break;
                }
            }
        }
    }

    @Override
    public boolean canHandle(Context context, URI uri) {
        try {
            if (uri == null || !"dkwg".equals(uri.getScheme())
                    || (!acceptsPath(uri.getHost()) && !acceptsScheme(uri.getHost()))
                    || acceptsHost(uri.getHost())) {
                return false;
            }
            String host = uri.getHost();
            // Passing the filter isn't enough: the host must also have an activity in the table,
            // so a tagged host with no entry, such as "live" or "bignamelist", gives false.
            return "dkwg".equals(uri.getScheme()) && routeTable.hasHostIgnoreCase(host);
        } catch (Exception e) {
            // Any runtime failure during the checks is printed and reported as not handled.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Intent buildIntent(Context context, URI uri) {
        Intent intent = null;
        try {
            // Makes no acceptance check of its own, so a host tagged 2 such as "stockdetails"
            // still gets an intent here when mapped. A null URI or any other failure is printed
            // and gives null, as an unmapped host does.
            return routeTable.buildIntent(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Each public string constant names one host, and its RequestHeader number decides which of
     * the router's three sets it joins. A route needs both a tagged constant and an entry in the
     * constructor below, because canHandle checks the sets and the map.
     */
    public static class RouteTable {
        @RequestHeader(2)
        public static final String DRAGON_LIST_KEY = "dragonlist";
        @RequestHeader(0)
        public static final String PRODUCT_LIST_KEY = "productlist";//产品列表
        @RequestHeader(2)
        public static final String STOCK_DETAILS_KEY = "stockdetails";//股票详情
        @RequestHeader(2)
        public static final String STOCK_RANK_KEY = "stockrank";
        @RequestHeader(2)
        public static final String HOT_TRADE_KEY = "hottrade";
        @RequestHeader(1)
        public static final String NOTE_KEY = "note";
        @RequestHeader(1)
        public static final String COURSE_KEY = "course";
        @RequestHeader(0)
        public static final String COURSE_LIST_KEY = "courselist";
        @RequestHeader(0)
        public static final String COURSE_LIST2_KEY = "courselist2";
        @RequestHeader(0)
        public static final String NOTE_LIST_KEY = "notelist";
        @RequestHeader(1)
        public static final String PRODUCT_KEY = "product";
        @RequestHeader(1)
        public static final String BIG_NAME_KEY = "bigname";
        /**
         * Mixed-case values such as this one still match, since every set entry and map key is
         * lowercased before use.
         */
        @RequestHeader(1)
        public static final String QUESTION_STOCK_KEY = "questionStock";
        @RequestHeader(2)
        public static final String ASK_KEY = "ask";
        @RequestHeader(2)
        public static final String REPLAY_KEY = "replay";
        @RequestHeader(2)
        public static final String ANSWER_STOCK_KEY = "answerStock";
        @RequestHeader(2)
        public static final String IPO_PURCHASE_KEY = "ipopurchase";//新股申购
        @RequestHeader(2)
        public static final String CODE_CALENDAR_KEY = "codecalendar";//打新日程
        @RequestHeader(2)
        public static final String BIG_NAME_LIST_KEY = "bignamelist";
        @RequestHeader(1)
        public static final String RETAIL_CAMPS_DETAIL_KEY = "retailCampsDetail";//散户阵营书籍封面
        @RequestHeader(2)
        public static final String STOCK_PREDICT_KEY = "stockPredict";//股票预测
        @RequestHeader(1)
        public static final String RETAIL_CAMPS_DETAIL_COMMENT_KEY = "retailCampsDetailComment";//全部评论
        @RequestHeader(1)
        public static final String USER_CENTER_KEY = "userCenter";//个人中心
        @RequestHeader(1)
        public static final String RECHARGE_KEY = "recharge";//充值中心
        @RequestHeader(1)
        public static final String MESSAGE_KEY = "message";//消息中心
        @RequestHeader(2)
        public static final String SIGN_IN_KEY = "signin";//签到
        @RequestHeader(1)
        public static final String HOME_KEY = "home";
        @RequestHeader(1)
        public static final String LIVE_KEY = "live";
        @RequestHeader(0)
        public static final String LIVE_VIDEO_KEY = "liveVideo";
        @RequestHeader(0)
        public static final String LIVE_AUDIO_KEY = "liveAudio";
        @RequestHeader(0)
        public static final String LIVE_WORD_KEY = "liveWord";
        @RequestHeader(1)
        public static final String MY_STOCKS_KEY = "mystocks";
        @RequestHeader(1)
        public static final String MARKET_INDEX_KEY = "marketIndex";

        @RequestHeader(2)
        public static final String REAL_TRADING_KEY = "realTrading";
        @RequestHeader(2)
        public static final String NEW_SIGN_IN_KEY = "newsignin";//签到
        @RequestHeader(1)
        public static final String SIMULATE_RANK_KEY = "simulateTredeRank";//模拟排行
        @RequestHeader(2)
        public static final String DEMO_TRADING_KEY = "demoTrading";//模拟交易
        @RequestHeader(1)
        public static final String REGISTER_KEY = "register";
        @RequestHeader(1)
        public static final String LOGIN_KEY = "login";
        @RequestHeader(1)
        public static final String WEB_KEY = "web";

        @RequestHeader(2)
        public static final String COUPON_BUY_KEY = "couponbuy";
        @RequestHeader(1)
        public static final String VIP_TALK_KEY = "viptalk";
        @RequestHeader(1)
        public static final String VIP_CENTER_KEY = "vipCenter";
        @RequestHeader(1)
        public static final String VOUCHERS_KEY = "vouchers";
        @RequestHeader(1)
        public static final String UPDATE_VERSION_KEY = "updateversion";
        @RequestHeader(1)
        public static final String PORTFOLIO_KEY = "portfolio";
        @RequestHeader(0)
        public static final String PORTFOLIO_LIST_KEY = "portfoliolist";
        @RequestHeader(2)
        public static final String LIVE_PLAYBACK_KEY = "livePlayBack";
        @RequestHeader(1)
        public static final String SHARE_KEY = "share";
        @RequestHeader(2)
        public static final String BIND_PHONE_KEY = "bindPhone";
        @RequestHeader(1)
        public static final String SERIES_COURSE_KEY = "seriesCourse";
        @RequestHeader(2)
        public static final String GO_TO_SHARE_KEY = "goToShare";
        @RequestHeader(1)
        public static final String OPEN_APP_KEY = "openApp";
        @RequestHeader(1)
        public static final String REPORT_KEY = "report";
        @RequestHeader(0)
        public static final String REPORT_LIST_KEY = "reportList";
        @RequestHeader(1)
        public static final String LOOK_IMAGE_KEY = "lookImage";
        @RequestHeader(1)
        public static final String SUBSCRIBE_PRODUCT_KEY = "subscribeProduct";
        @RequestHeader(1)
        public static final String DIALOG_KEY = "dialog";
        @RequestHeader(2)
        public static final String ACK_STOCK_LIST_KEY = "ackstocklist";
        @RequestHeader(1)
        public static final String SHORT_VIDEO_KEY = "shortVideo";
        @RequestHeader(1)
        public static final String PRIVATE_MESSAGE_KEY = "privateMessage";
        @RequestHeader(1)
        public static final String CARD_EXCLUSIVE_KEY = "cardExclusive";
        @RequestHeader(1)
        public static final String RECHARGE_DIALOG_KEY = "rechargedialog";
        @RequestHeader(1)
        public static final String RECHARGE_DIALOG2_KEY = "rechargeDialog2";
        @RequestHeader(1)
        public static final String INVESTMENT_GUIDE_KEY = "investmentGuide";
        @RequestHeader(0)
        public static final String PRODUCT_CENTER_KEY = "productCenter";
        @RequestHeader(1)
        public static final String INPUT_DIALOG_KEY = "inputDialog";
        @RequestHeader(1)
        public static final String FINANCE_CALENDAR_KEY = "financeCalendar";
        @RequestHeader(1)
        public static final String UP_STOCK_KEY = "upStock";
        @RequestHeader(1)
        public static final String INTERNAL_PUBLICATION_KEY = "internalPublication";//内参杂志
        @RequestHeader(1)
        public static final String ADD_WX_KEY = "addwx";//添加微信
        @RequestHeader(1)
        public static final String KXQN_KEY = "kxqn";

        /**
         * Lowercase host to fully qualified activity class name, in the form setClassName takes
         * directly.
         */
        private final Map<String, String> activityByHost = new HashMap<>();
        /**
         * Lowercase host to an Intent used only as a holder of default extras; buildIntent copies
         * its extras and never launches it.
         */
        private final Map<String, Intent> extrasByHost = new HashMap<>();

        /**
         * Every key is lowercased so lookups through buildIntent and hasHostIgnoreCase match
         * whatever case the URI uses.
         */
        public RouteTable() {
            activityByHost.put(MY_STOCKS_KEY.toLowerCase(), MainActivity.class.getName());
            // Six hosts open MainActivity and differ only by the int[] "shortcut_key" extra, so
            // each of them needs its extras entry or their intents would be identical.
            extrasByHost.put(MY_STOCKS_KEY.toLowerCase(), new Intent().putExtra("shortcut_key", new int[]{3, 0, 0}));
            activityByHost.put(MARKET_INDEX_KEY.toLowerCase(), MainActivity.class.getName());
            extrasByHost.put(MARKET_INDEX_KEY.toLowerCase(), new Intent().putExtra("shortcut_key", new int[]{3, 1}));
            activityByHost.put(HOME_KEY.toLowerCase(), MainActivity.class.getName());
            extrasByHost.put(HOME_KEY.toLowerCase(), new Intent().putExtra("shortcut_key", new int[]{0}));
            activityByHost.put(FINANCE_CALENDAR_KEY.toLowerCase(), EconomicCalendarActivity.class.getName());
            activityByHost.put(REGISTER_KEY.toLowerCase(), CheckMobileActivity.class.getName());
            activityByHost.put(LOGIN_KEY.toLowerCase(), LoginActivity.class.getName());
            activityByHost.put(WEB_KEY.toLowerCase(), WebAppActivity.class.getName());
            activityByHost.put(DEMO_TRADING_KEY.toLowerCase(), SimulateTradeActivity.class.getName());
            activityByHost.put(STOCK_DETAILS_KEY.toLowerCase(), StockDetailActivity.class.getName());
            activityByHost.put(STOCK_RANK_KEY.toLowerCase(), StockRankActivity.class.getName());
            // Default RankType "up"; a RankType parameter in the URI query replaces it, because
            // query extras are put after the template extras.
            extrasByHost.put(STOCK_RANK_KEY.toLowerCase(), new Intent().putExtra("RankType", "up"));
            activityByHost.put(HOT_TRADE_KEY.toLowerCase(), StockRankActivity.class.getName());
            // This host shares StockRankActivity with "stockrank" and is told apart only by these
            // two extras.
            extrasByHost.put(HOT_TRADE_KEY.toLowerCase(),
                    new Intent().putExtra("RankTitle", "板块")
                            .putExtra("RankType", "alltrade"));
            activityByHost.put(NOTE_KEY.toLowerCase(), NoteDetailsActivity.class.getName());
            activityByHost.put(BIG_NAME_KEY.toLowerCase(), BigcastDetailsActivity.class.getName());
            activityByHost.put(COURSE_KEY.toLowerCase(), CourseDetailsActivity.class.getName());
            activityByHost.put(QUESTION_STOCK_KEY.toLowerCase(), QuestionDetailsActivity.class.getName());
            activityByHost.put(COURSE_LIST2_KEY.toLowerCase(), CourseActivity.class.getName());
            activityByHost.put(COURSE_LIST_KEY.toLowerCase(), MainActivity.class.getName());
            extrasByHost.put(COURSE_LIST_KEY.toLowerCase(),
                    new Intent().putExtra("shortcut_key", new int[]{3, 0}));
            activityByHost.put(NOTE_LIST_KEY.toLowerCase(), MainActivity.class.getName());
            extrasByHost.put(NOTE_LIST_KEY.toLowerCase(),
                    new Intent().putExtra("shortcut_key", new int[]{1, 0}));
            activityByHost.put(PRODUCT_CENTER_KEY.toLowerCase(), MainActivity.class.getName());

            // "productCenter" is tagged 0 and, like the list hosts above, opens MainActivity with
            // its own shortcut array.
            extrasByHost.put(PRODUCT_CENTER_KEY.toLowerCase(), new Intent().putExtra("shortcut_key", new int[]{4}));

            activityByHost.put(PORTFOLIO_KEY.toLowerCase(), VipCombinationDetailsActivity.class.getName());
            activityByHost.put(PORTFOLIO_LIST_KEY.toLowerCase(), VipCombinationActivity.class.getName());

            activityByHost.put(SIGN_IN_KEY.toLowerCase(), SignActionActivity.class.getName());
            activityByHost.put(LIVE_VIDEO_KEY.toLowerCase(), LiveVideoActivity2.class.getName());
            activityByHost.put(LIVE_AUDIO_KEY.toLowerCase(), LiveAudioActivity.class.getName());
            activityByHost.put(LIVE_WORD_KEY.toLowerCase(), LiveWordActivity2.class.getName());
            activityByHost.put(SIMULATE_RANK_KEY.toLowerCase(), SimulateRankActivity.class.getName());
            activityByHost.put(IPO_PURCHASE_KEY.toLowerCase(), StockCalendarActivity.class.getName());
            activityByHost.put(DRAGON_LIST_KEY.toLowerCase(), DragonProxyActivity.class.getName());
            activityByHost.put(CODE_CALENDAR_KEY.toLowerCase(), InvestmentCalendarActivity.class.getName());
            activityByHost.put(CARD_EXCLUSIVE_KEY.toLowerCase(), VipZoneActivity.class.getName());
            // Two hosts open the same dialog activity; hostForActivity may return either one for
            // it.
            activityByHost.put(RECHARGE_DIALOG_KEY.toLowerCase(), RechargeDialogActivity2.class.getName());
            activityByHost.put(RECHARGE_DIALOG2_KEY.toLowerCase(), RechargeDialogActivity2.class.getName());
            activityByHost.put(ASK_KEY.toLowerCase(), QuestionAckActivity.class.getName());
            activityByHost.put(ANSWER_STOCK_KEY.toLowerCase(), AnswerQuestionActivity.class.getName());
            activityByHost.put(COUPON_BUY_KEY.toLowerCase(), CouponBuyActivity.class.getName());
            activityByHost.put(VIP_TALK_KEY.toLowerCase(), VipCommunicationCircleActivity.class.getName());
            activityByHost.put(VIP_CENTER_KEY.toLowerCase(), MonthCardCenterActivity.class.getName());
            activityByHost.put(VOUCHERS_KEY.toLowerCase(), CouponActivity.class.getName());
            activityByHost.put(UPDATE_VERSION_KEY.toLowerCase(), CheckUpdateActivity.class.getName());
            activityByHost.put(LIVE_PLAYBACK_KEY.toLowerCase(), VideoListActivity.class.getName());
            activityByHost.put(SHORT_VIDEO_KEY.toLowerCase(), ShortVideoActivity.class.getName());
            activityByHost.put(BIND_PHONE_KEY.toLowerCase(), ActionBindPhoneActivity.class.getName());
            activityByHost.put(SERIES_COURSE_KEY.toLowerCase(), CourseSeriesActivity.class.getName());
            activityByHost.put(GO_TO_SHARE_KEY.toLowerCase(), InvitCodeActivity.class.getName());
            activityByHost.put(OPEN_APP_KEY.toLowerCase(), OpenAppActivity.class.getName());
            activityByHost.put(LOOK_IMAGE_KEY.toLowerCase(), ShowGalleryActivity.class.getName());
            activityByHost.put(SUBSCRIBE_PRODUCT_KEY.toLowerCase(), SubscribeProductActivity.class.getName());
            activityByHost.put(DIALOG_KEY.toLowerCase(), DialogActivity.class.getName());
            activityByHost.put(PRODUCT_KEY.toLowerCase(), Product1Activity.class.getName());
            activityByHost.put(PRIVATE_MESSAGE_KEY.toLowerCase(), PrivateLetterActivity.class.getName());
            activityByHost.put(INTERNAL_PUBLICATION_KEY.toLowerCase(), MagazineActivity.class.getName());//内参杂志
            activityByHost.put(KXQN_KEY.toLowerCase(), Product4Activity.class.getName());

            activityByHost.put(INPUT_DIALOG_KEY.toLowerCase(), InputActionActivity.class.getName());
            activityByHost.put(INVESTMENT_GUIDE_KEY.toLowerCase(), InvestGuideActivity.class.getName());
            activityByHost.put(PRODUCT_LIST_KEY.toLowerCase(), ProductActivity.class.getName());
            activityByHost.put(RETAIL_CAMPS_DETAIL_KEY.toLowerCase(), BookCoverActivity.class.getName());
            activityByHost.put(RETAIL_CAMPS_DETAIL_COMMENT_KEY.toLowerCase(), AllCommentActivity.class.getName());
            activityByHost.put(STOCK_PREDICT_KEY.toLowerCase(), StockPredictActivity.class.getName());
            activityByHost.put(RECHARGE_KEY.toLowerCase(), ReadyRechargeActivity.class.getName());
            activityByHost.put(USER_CENTER_KEY.toLowerCase(), SettingActivity.class.getName());
            activityByHost.put(MESSAGE_KEY.toLowerCase(), MessageActivity.class.getName());
            activityByHost.put(UP_STOCK_KEY.toLowerCase(), StockProxyActivity.class.getName());
            activityByHost.put(REAL_TRADING_KEY.toLowerCase(), StockTradingActivity.class.getName());
            // An int extra, unlike query extras, which are always strings; a query "key=2" would
            // replace it with the string "2".
            extrasByHost.put(REAL_TRADING_KEY.toLowerCase(),
                            new Intent().putExtra("key", 1));
            activityByHost.put(REPLAY_KEY.toLowerCase(), ShareHoldActivity.class.getName());
            activityByHost.put(NEW_SIGN_IN_KEY.toLowerCase(), SignActivity.class.getName());
            activityByHost.put(SHARE_KEY.toLowerCase(), SharePopupWindow.class.getName());
            activityByHost.put(REPORT_KEY.toLowerCase(), ResearchDetailsActivity.class.getName());
            activityByHost.put(REPORT_LIST_KEY.toLowerCase(), ResearchActivity.class.getName());
            activityByHost.put(ADD_WX_KEY.toLowerCase(), AddWxActivity.class.getName());
        }

        public boolean hasHost(String host) {
            // Case-sensitive: the key must already be lowercase, so hasHost("questionStock") is
            // false where hasHostIgnoreCase gives true.
            return activityByHost.containsKey(host);
        }

        public Intent buildIntent(Context context, URI uri) {
            Intent intent = null;
            String host = uri.getHost();
            // Gives null for a null host or a host with no activity in the table.
            if (host != null) {
                String activityName = activityByHost.get(host.toLowerCase());
                if (activityName != null) {
                    // Template extras come first so that query parameters with the same key can
                    // override them.
                    Intent intentActivity = extrasByHost.get(host.toLowerCase());
                    Intent intentClass = new Intent();
                    if (intentActivity != null) {
                        // replaceExtras copies the template's extras into the new intent, so the
                        // putExtra calls below leave the shared template in the map unchanged.
                        intentClass = intentClass.replaceExtras(intentActivity);
                    }
                    // The Context overload takes the package name from that context, so the class
                    // name is resolved within the calling app's package.
                    intentClass.setClassName(context, activityName);
                    // The raw query keeps its percent escapes, so an encoded ampersand such as
                    // "t=a%26b" survives the split as one parameter and is decoded to "a&b".
                    String query = uri.getRawQuery();
                    Map<String, String> params;
                    try {
                        // If parseQuery throws, for instance on a malformed escape like "%zz", no
                        // map comes back and the intent is returned with its template extras only.
                        params = parseQuery(query);
                        for (String key : params.keySet()) {
                            intentClass.putExtra(key, params.get(key));
                        }
                    } catch (Exception e) {
                    }
                    return intentClass;
                }
            }
            return intent;
        }

        public boolean hasHostIgnoreCase(String host) {
            // Null-safe and lowercases first; this is the table check canHandle relies on.
            return host != null && activityByHost.containsKey(host.toLowerCase());
        }

        public String hostForActivity(Class<?> activityClass) {
            // Returns the first lowercase host whose class name matches; HashMap order is
            // unspecified, so for an activity with several hosts, like MainActivity, which host
            // comes back can vary. Null when nothing matches.
            for (String host : activityByHost.keySet()) {
                if (activityByHost.get(host).equals(activityClass.getName())) {
                    return host;
                }
            }
            return null;
        }

        public static Map<String, String> parseQuery(String query) {
            Map<String, String> map = new HashMap<String, String>();

            // Never returns null: a null query gives an empty map.
            if (query == null) {
                return map;
            }

            for (String part : query.split("&")) {
                // Parts without "=" are dropped, e.g. "a=1&flag&b=2" gives {a=1, b=2}.
                if (!part.contains("=")) {
                    continue;
                }

                // Only the first "=" splits, so "b=x=y" gives key "b" and value "x=y".
                int equalsIndex = part.indexOf("=");
                // equalsIndex is always below the part's length here, so this takes the text after
                // "=", which may be empty.
                String encodedValue = (part.length() >= equalsIndex + 1) ? part.substring(equalsIndex + 1) : "";
                // Keys are kept exactly as written, without percent-decoding.
                String key = part.substring(0, equalsIndex);
                String decodedValue = encodedValue;
                try {
                    // Decoding also turns "+" into a space, so "q=a+b" yields "a b"; a malformed
                    // escape throws IllegalArgumentException, which this catch doesn't cover and
                    // which ends the whole parse.
                    decodedValue = URLDecoder.decode(encodedValue, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Impossible!
                }
                // A repeated key keeps its last value.
                map.put(key, decodedValue);
            }
            return map;
        }
    }


    /**
     * Prints both pieces of a split sample and the map parseQuery builds for a sample query; it
     * touches no routing state.
     */
    public static void main(String[] args) {
        String s = "afasfasf&wikiwki";
        String[] ss = s.split("&");
        System.out.println(ss[0]);
        System.out.println(ss[1]);
        Map<String, String> map = RouteTable.parseQuery("u=4&=b");
        System.out.println(map.toString());
    }
}
