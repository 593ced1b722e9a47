/*
 * Turns link strings into explicit in-app Intents. open(String) calls toIntent, which trims the
 * text and passes it to resolveUrl; that method rewrites openurl, iwin and action-link forms into
 * velrodor URIs or other strings, and buildIntent then wraps the Uri in an intent addressed to
 * this app's own package. convertOpenUrl splits the text on "&" and reads fun, id, ex1 and ex2 by
 * segment position, then picks a target from the constants in UrlCommand. convertIwinUrl handles
 * login and openf5 commands and uses marketCode to turn a two-letter market prefix into a number.
 * No mutable state is shared, so every method depends only on its arguments.
 */
package com.velrodor.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velrodor.common.theme2.ActionLinkResolver;
import com.velrodor.common.theme2.SchemeRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 路由解析器
 */
public final class UrlRouter {
    public static final String SCHEME_VELRODOR = "velrodor";
    public static final String SCHEME_IWIN = "iwin";
    public static final String SCHEME_OPENURL = "openurl";

    /**
     * Both command strings are searched with contains, so they can appear anywhere in the URL;
     * login is checked first and wins if both are present.
     */
    private static final String LOGIN_CMD_URL = "iwin://cmd=login";
    private static final String OPEN_F5_CMD_URL = "iwin://cmd=openf5";

    /**
     * Exceptions from resolving or from startActivity, such as no matching activity, are printed
     * rather than thrown; null or empty text does nothing.
     */
    public static void open(Context context, String url) {
        try {
            Intent intent = toIntent(context, url);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload skips resolveUrl, so the Uri must already be in its final velrodor form.
     * buildIntent never returns null, so the check always passes here.
     */
    public static void open(Context context, Uri uri) {
        try {
            Intent intent = buildIntent(context, uri);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resolveUrl can return "" (an unmatched iwin or openurl command), and Uri.parse("") still
     * gives a Uri, so an intent with empty data is returned in that case.
     */
    public static Intent toIntent(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            url = resolveUrl(context, url.trim());
            return buildIntent(context, Uri.parse(url));
        }
        return null;
    }

    /**
     * setPackage limits delivery to this app's activities whose filters accept ACTION_MAIN,
     * CATEGORY_DEFAULT and this data. FLAG_ACTIVITY_NEW_TASK is required by Android when the
     * context is not an Activity, such as an application context.
     */
    public static Intent buildIntent(Context context, Uri uri) {
        Intent actionIntent = new Intent(Intent.ACTION_MAIN);
        actionIntent.addCategory(Intent.CATEGORY_DEFAULT);
        actionIntent.setPackage(context.getPackageName());
        actionIntent.setData(uri);
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return actionIntent;
    }

    /**
     * 判断是否是路由URL
     *
     * @param url 待判断的url
     * @return true为路由URL，否则可能是H5的URL
     */
    public static boolean isRouteUrl(String url) {
        url = TextUtils.isEmpty(url) ? "" : url.trim();
        return !TextUtils.isEmpty(url) && (url.startsWith(SCHEME_VELRODOR) || url.startsWith(SCHEME_IWIN) || url.startsWith(SCHEME_OPENURL) || ActionLinkResolver.isActionLink(url));
    }

    /**
     * Only openurl, iwin and action-link URLs are rewritten; velrodor URLs and other text pass
     * through unchanged.
     */
    public static String resolveUrl(Context context, String url) {
        // The openurl prefix is tested first, and the action-link check runs only when neither
        // prefix matches.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(SCHEME_OPENURL)) {
                url = convertOpenUrl(url);
            } else if (url.startsWith(SCHEME_IWIN)) {
                url = convertIwinUrl(url);
            } else if (ActionLinkResolver.isActionLink(url)) {
                url = ActionLinkResolver.resolve(context, url);
            }
        }
        return url;
    }

    private static String convertIwinUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String uri = "";
        // Any URL that holds neither command returns "".
        if (url.contains(LOGIN_CMD_URL)) {//如果是登录
            uri = "velrodor://user/login";
        } else if (url.contains(OPEN_F5_CMD_URL)) {//处理f5问题
            try {
                // 去掉末尾4个字符的后缀(如.stk)
                String path = url.substring(0, url.length() - 4);

                int index = url.indexOf("stockcode=");
                index += "stockcode=".length();
                if (url.endsWith(".stk") || url.endsWith(".idx")) {
                    // If fewer than two characters follow "stockcode=", substring throws; the
                    // catch below prints it and leaves uri as "".
                    String marketName = path.substring(index, index + 2);
                    String marketCode = path.substring(index + 2);
                    uri = "velrodor://market/stock?setcode=" + marketCode(marketName) + "&code=" + marketCode;
                } else if (url.endsWith(".bak") || url.endsWith(".ind") || url.endsWith(".the")) {
                    String marketCode = path.substring(index);
                    uri = "velrodor://market/stock?setcode=1&code=" + marketCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    private static String convertOpenUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String uri = "";

        String[] params = url.split(UrlCommand.PARAM_SEPARATOR);
        // String.split drops trailing empty strings, so text made only of "&" characters gives an
        // empty array and returns "".
        if (params == null || params.length == 0) {
            return uri;
        }
        int length = params.length;
        int index = 0;
        index = params[0].indexOf(UrlCommand.FUN_PARAM);
        index += UrlCommand.FUN_PARAM.length();
        // Command matching below uses case-sensitive equals, except HJKH, HJJY and WDDD, which use
        // equalsIgnoreCase.
        String command = params[0].substring(index);

        String id = "";
        // With a single segment, id stays "" and is passed on as an empty value.
        if (length > 1) {
            index = params[1].indexOf(UrlCommand.ID_PARAM);
            index += UrlCommand.ID_PARAM.length();
            id = params[1].substring(index);
        }

        if (UrlCommand.NR_TYPE.equals(command)) {
            uri = SchemeRouter.buildAdvisorDetailUri("advId", id, null);
        } else if (UrlCommand.ZB_TYPE.equals(command)) {
            String ex1 = null;
            // ex1 is read only when "ex1=" occurs somewhere in the URL and a third segment exists;
            // "1" selects "2", and any other or missing value selects "1".
            if (url.contains(UrlCommand.EX1_PARAM) && length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            if ("1".equals(ex1)) {
                uri = SchemeRouter.buildAdvisorDetailUri("liveId", id, "2");
            } else {
                uri = SchemeRouter.buildAdvisorDetailUri("liveId", id, "1");
            }
        } else if (UrlCommand.ZH_TYPE.equals(command)) {
            // ZH and the GDLIST, ZBLIST, TGLIST and ZHLIST commands all open the same advisor main
            // page.
            uri = SchemeRouter.buildAdvisorMainUri();
        } else if (UrlCommand.BINDPHONE_TYPE.equals(command)) {
            // 不跳转
        } else if (UrlCommand.H5_TYPE.equals(command)) {
            // This branch does not check that "ex1=" is present. Because the text was split on
            // "&", an embedded URL must percent-encode its own "&" characters, or it is cut at the
            // first one.
            String ex1 = "";
            if (length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            // A '%' not followed by two hex digits becomes "%25", so URLDecoder decodes it instead
            // of rejecting it. For example, "50%off%20x" becomes "50%25off%20x", which decodes to
            // "50%off x"; URLDecoder also turns '+' into a space.
            ex1 = ex1.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            try {
                // "utf-8" is always supported on Android, yet the checked exception must still be
                // caught; that path returns null.
                uri = URLDecoder.decode(ex1, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                uri = null;
            }
        } else if (UrlCommand.TG_TYPE.equals(command)) {
            String ex1 = null;
            if (url.contains(UrlCommand.EX1_PARAM) && length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            // The ex1 values 0, 1, 2 and 3 map to the detail types "1", "4", "3" and "5"; any
            // other value leaves uri as "".
            if ("0".equals(ex1)) {
                uri = SchemeRouter.buildAdvisorDetailUri("advId", id, "1");
            } else if ("1".equals(ex1)) {
                uri = SchemeRouter.buildAdvisorDetailUri("advId", id, "4");
            } else if ("2".equals(ex1)) {
                uri = SchemeRouter.buildAdvisorDetailUri("advId", id, "3");
            } else if ("3".equals(ex1)) {
                uri = SchemeRouter.buildAdvisorDetailUri("advId", id, "5");
            }
        } else if (UrlCommand.GD_TYPE.equals(command)) {
            uri = SchemeRouter.buildViewDetailUrl(id, null);
        } else if (UrlCommand.GDLIST_TYPE.equals(command)) {
            uri = SchemeRouter.buildAdvisorMainUri();
        } else if (UrlCommand.JN_TYPE.equals(command)) {
            uri = SchemeRouter.buildTipDetailUrl(id, null);
        } else if (UrlCommand.QZ_TYPE.equals(command)) {
            // The same id is passed as both identifiers, with type 1.
            uri = SchemeRouter.buildAdvisorChatUrl(1, id, id, null);
        } else if (UrlCommand.ZBLIST_TYPE.equals(command)) {
            uri = SchemeRouter.buildAdvisorMainUri();
        } else if (UrlCommand.TGLIST_TYPE.equals(command)) {
            uri = SchemeRouter.buildAdvisorMainUri();
        } else if (UrlCommand.ZHLIST_TYPE.equals(command)) {
            uri = SchemeRouter.buildAdvisorMainUri();
        } else if (UrlCommand.GGXQ_CMD.equals(command)) {
            String ex1 = "";
            String ex2 = "";

            if (length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            if (length > 3) {
                index = params[3].indexOf(UrlCommand.EX2_PARAM);
                index += UrlCommand.EX2_PARAM.length();
                ex2 = params[3].substring(index);
            }
            // ex2 supplies the setcode and ex1 the code; missing segments leave both empty, giving
            // "setcode=&code=".
            uri = "velrodor://market/stock?setcode=" + ex2 + "&code=" + ex1;
        } else if (UrlCommand.BKLB_CMD.equals(command)) {
            uri = "velrodor://market/block?type=all";
        } else if (UrlCommand.BKXQ_CMD.equals(command)) {
            String ex1 = "";

            if (length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            // The fixed setcode 1 matches the iwin .bak, .ind and .the branch.
            uri = "velrodor://market/stock?setcode=1&code=" + ex1;

        } else if (UrlCommand.ZDF_CMD.equals(command)) {
            String ex1 = "";
            if (length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            // Only ex1 "1" and "2" are mapped, to types 1 and 0; anything else leaves uri as "".
            if ("1".equals(ex1)) {
                uri = "velrodor://market/risefall?type=1";
            } else if ("2".equals(ex1)) {
                uri = "velrodor://market/risefall?type=0";
            }

        } else if (UrlCommand.WDTQ_CMD.equals(command)) {
            String ex1 = null;
            if (length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            try {
                // A missing ex1 (null) or non-numeric text makes Integer.valueOf throw
                // NumberFormatException, which is caught with uri left as "". Values other than 0,
                // 2 and 3 also leave it empty.
                int a = Integer.valueOf(ex1);
                if (a == 0) {
                    uri = UrlConstants.PERSON_TIPS_URL;
                } else if (a == 2) {
                    uri = UrlConstants.PERSON_POINTS_URL;
                } else if (a == 3) {
                    uri = UrlConstants.PERSON_CIRCLES_URL;
                }
            } catch (Exception e) {

            }
        } else if (UrlCommand.ZXG_CMD.equals(command)) {
            uri = "velrodor://market/tab?type=optional";
        } else if (UrlCommand.ZX_CMD.equals(command)) {
            uri = "velrodor://news/tab?type=headline";
        } else if (UrlCommand.L2_CMD.equals(command)) {
            uri = "velrodor://market/l2";
        } else if (UrlCommand.YJFK_CMD.equals(command) || UrlCommand.FEEDBACK_PAGE_CMD.equals(command)) {
            // 不跳转
        } else if (UrlCommand.HJKH_CMD.equalsIgnoreCase(command)) {
            // 不跳转
        } else if (UrlCommand.HJJY_CMD.equalsIgnoreCase(command)) {
            // 不跳转
        } else if (UrlCommand.WDDD_CMD.equalsIgnoreCase(command)) {
            String ex1 = "";
            String ex2 = "";

            if (length > 2) {
                index = params[2].indexOf(UrlCommand.EX1_PARAM);
                index += UrlCommand.EX1_PARAM.length();
                ex1 = params[2].substring(index);
            }
            if (length > 3) {
                index = params[3].indexOf(UrlCommand.EX2_PARAM);
                index += UrlCommand.EX2_PARAM.length();
                ex2 = params[3].substring(index);
            }
            // Missing segments leave type and subType empty, so the result is still a complete URI
            // with empty values.
            uri = "velrodor://user/order?type=" + ex1 + "&subType=" + ex2;
        }

        // An unrecognised command returns "".
        return uri;
    }

    /**
     * The match ignores case, so "sh" and "SH" both give 1. Empty, null and unknown prefixes give
     * 0, the same value as "SZ".
     */
    private static int marketCode(String gid) {
        if (TextUtils.isEmpty(gid))
            return 0;

        int code;
        if (gid.equalsIgnoreCase("SZ")) {
            code = 0;
        } else if (gid.equalsIgnoreCase("SH")) {
            code = 1;
        } else if (gid.equalsIgnoreCase("HK")) {
            code = 2;
        } else if (gid.equalsIgnoreCase("CF")) {
            code = 3;
        } else if (gid.equalsIgnoreCase("SF")) {
            code = 4;
        } else if (gid.equalsIgnoreCase("DF")) {
            code = 5;
        } else if (gid.equalsIgnoreCase("ZF")) {
            code = 6;
        } else if (gid.equalsIgnoreCase("BC")) {
            code = 7;
        } else if (gid.equalsIgnoreCase("SG")) {
            code = 8;
        } else if (gid.equalsIgnoreCase("LG")) {
            code = 9;
        } else if (gid.equalsIgnoreCase("TP")) {
            code = 10;
        } else if (gid.equalsIgnoreCase("DY")) {
            code = 11;
        } else if (gid.equalsIgnoreCase("GP")) {
            code = 12;
        } else if (gid.equalsIgnoreCase("NA")) {
            code = 13;
        } else if (gid.equalsIgnoreCase("NY")) {
            code = 14;
        } else if (gid.equalsIgnoreCase("AM")) {
            code = 15;
        } else if (gid.equalsIgnoreCase("HI")) {
            code = 16;
        } else if (gid.equalsIgnoreCase("UI")) {
            code = 17;
        } else {
            code = 0;
        }

        return code;
    }

    /**
     * Holds the command names compared against the fun= value and the parameter prefixes searched
     * inside each segment. The constants are compile-time strings, so the outer class reads them
     * without creating an instance of this inner class.
     */
    private class UrlCommand {
        //命令
        private static final String TACTICS_CMD = "TACTICS";
        private static final String TACTICSINFO_CMD = "TACTICSINFO";
        private static final String GGXW_CMD = "GGXW";
        private static final String GGGG_CMD = "GGGG";
        private static final String GGYB_CMD = "GGYB";
        private static final String GGXQ_CMD = "GGXQ";
        private static final String PCXQ_CMD = "PCXQ";
        private static final String MACD_CMD = "MACD";
        private static final String BKLB_CMD = "BKLB";
        private static final String BKXQ_CMD = "BKXQ";
        private static final String ZJLR_CMD = "ZJLR";
        private static final String DDE_CMD = "DDE";
        private static final String HSL_CMD = "HSL";
        private static final String ZDF_CMD = "ZDF";
        private static final String DXLS_CMD = "DXLS";
        private static final String QSDD_CMD = "QSDD";
        private static final String JGGZ_CMD = "JGGZ";
        private static final String XGZX_CMD = "XGZX";
        private static final String WDTQ_CMD = "WDTQ";
        private static final String ZXG_CMD = "ZXG";
        private static final String ZX_CMD = "ZX";
        private static final String ZXXQ_CMD = "ZXXQ";
        private static final String ZJLX_CMD = "ZJLX";
        private static final String L2_CMD = "L2";
        private static final String XGB_CMD = "XGB";
        private static final String CLB_CMD = "CLB";
        private static final String DDEJC_CMD = "DDEJC";
        private static final String ZYCL_CMD = "ZYCL";

        private static final String GGZB_CMD = "GGZB";
        private static final String TGLB_CMD = "TGLB";//投顾列表
        private static final String QZLB_CMD = "QZLB";
        private static final String TQSC_CMD = "TQSC";
        private static final String YJFK_CMD = "YJFK";//意见反馈
        private static final String FEEDBACK_PAGE_CMD = "FEEDBACK_PAGE";//意见反馈
        private static final String FFZX_CMD = "FFZX";
        private static final String WDDD_CMD = "WDDD";
        private static final String HJKH_CMD = "HJKH";
        private static final String HJJY_CMD = "HJJY";

        /**
         * String.split treats this as a regular expression; "&" has no special meaning there, so
         * it splits on the literal character.
         */
        private static final String PARAM_SEPARATOR = "&";//分割符号

        private static final String FUN_PARAM = "fun=";
        private static final String ID_PARAM = "id=";
        private static final String EX1_PARAM = "ex1=";
        private static final String EX2_PARAM = "ex2=";
        private static final String EX3_PARAM = "ex3=";
        private static final String EX4_PARAM = "ex4=";
        private static final String EX5_PARAM = "ex5=";
        private static final String EX9_PARAM = "ex9=";

        private static final String TG_TYPE = "TG";
        private static final String NR_TYPE = "NR";
        private static final String BJ_TYPE = "BJ";
        private static final String ZB_TYPE = "ZB";
        private static final String ZH_TYPE = "ZH";
        private static final String NQ_TYPE = "NQ";
        private static final String WHKH_TYPE = "WHKH";
        private static final String BINDPHONE_TYPE = "BINDPHONE";
        private static final String H5_TYPE = "H5";

        private static final String GD_TYPE = "GD";
        private static final String GDLIST_TYPE = "GDLIST";
        private static final String JN_TYPE = "JN";
        private static final String ZBLIST_TYPE = "ZBLIST";//直播间列表
        private static final String TGLIST_TYPE = "TGLIST";//投顾列表
        private static final String ZHLIST_TYPE = "ZHLIST";//组合列表
        private static final String QZ_TYPE = "QZ";//圈子
    }
}
