/*
 * Keeps process-wide configuration that is built lazily: two fixed tables of trading sessions
 * keyed by market type, and defaults read from an XML asset (business name, L1 and L2 server
 * addresses, a servant name). Each getter checks its static field. If the field is null, the
 * getter takes the class lock, checks again, and only then builds or loads the data. loadConfig
 * fills every field it finds in one pass, so the first getter to run also fills the others.
 * getDefaultAddress and getBusinessName then put built-in values into fields that are still null.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.util.SparseArray;
import android.util.Xml;

import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.internal.convert.DataConverter;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * UPMarketSDK配置类
 */
public final class MarketConfig {

    /**
     * Maps a market type, or a DataConverter.makeKey composite, to its session ranges, each inner
     * pair being a start and an end minute.
     */
    private static SparseArray<short[][]> sessionTimes;
    /**
     * Maps a market type to further keys, and each of those keys is itself a key of sessionTimes.
     */
    private static SparseArray<short[]> specialSessionTimes;

    /**
     * Returns null for a type with no entry, and otherwise returns the stored array itself rather
     * than a copy.
     */
    static short[][] getSessionTimes(int marketType) {
        if (sessionTimes == null) {
            synchronized (MarketConfig.class) {
                if (sessionTimes == null) {
                    initSessionTimes();
                }
            }
        }
        return sessionTimes.get(marketType);
    }

    /**
     * Uses the same lazy pattern as getSessionTimes; only types 4, 5 and 6 have entries, and any
     * other type gives null.
     */
    static short[] getSpecialSessionTimes(int marketType) {
        if (specialSessionTimes == null) {
            synchronized (MarketConfig.class) {
                if (specialSessionTimes == null) {
                    initSpecialSessionTimes();
                }
            }
        }
        return specialSessionTimes.get(marketType);
    }

    private static void initSpecialSessionTimes() {
        specialSessionTimes = new SparseArray<short[]>();
        // For example, type 5 lists 94 and 95, and both have their own ranges in sessionTimes.
        specialSessionTimes.put(4, new short[]{90, 91, 92, 93});
        specialSessionTimes.put(5, new short[]{94, 95});
        specialSessionTimes.put(6, new short[]{96, 97});
    }

    // 交易时段，以当日分钟数表示
    private static void initSessionTimes() {
        sessionTimes = new SparseArray<short[][]>();
        // By the minute-of-day rule, 570 to 690 is 9:30 to 11:30 and 780 to 900 is 13:00 to 15:00.
        sessionTimes.put(0, new short[][]{{570, 690}, {780, 900}});
        // A composite key sits beside plain type 0 and differs only in its second range, which
        // ends at 930 (15:30) instead of 900.
        sessionTimes.put(DataConverter.makeKey(0, 29), new short[][]{{570, 690}, {780, 930}});
        sessionTimes.put(1, new short[][]{{570, 690}, {780, 900}});
        sessionTimes.put(DataConverter.makeKey(1, 28), new short[][]{{570, 690}, {780, 930}});
        sessionTimes.put(2, new short[][]{{570, 720}, {780, 960}});
        sessionTimes.put(3, new short[][]{{555, 690}, {780, 915}});
        sessionTimes.put(DataConverter.makeKey(3, 168), new short[][]{{570, 690}, {780, 900}});
        // Values above 1439 pass midnight, so 1260 to 1590 runs from 21:00 to 2:30 of the next
        // day; the evening pair comes before the morning ones, so the pairs are not in clock
        // order.
        sessionTimes.put(4, new short[][]{{1260, 1590}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(5, new short[][]{{1260, 1410}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(6, new short[][]{{1260, 1410}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(7, new short[][]{{1140, 1620}, {540, 690}, {810, 960}});
        sessionTimes.put(8, new short[][]{{1200, 1590}, {540, 690}, {810, 930}});
        // 1739 minus 1440 is 299, so this single range ends at 4:59 the next day.
        sessionTimes.put(9, new short[][]{{360, 1739}});
        sessionTimes.put(10, new short[][]{{360, 1680}});
        sessionTimes.put(11, new short[][]{{360, 1710}});
        sessionTimes.put(12, new short[][]{{360, 1679}});
        sessionTimes.put(13, new short[][]{{1290, 1680}});
        sessionTimes.put(14, new short[][]{{1290, 1680}});
        sessionTimes.put(15, new short[][]{{1290, 1680}});
        sessionTimes.put(16, new short[][]{{570, 720}, {780, 960}});
        sessionTimes.put(17, new short[][]{{1290, 1680}});
        sessionTimes.put(18, new short[][]{{480, 630}, {690, 840}});
        sessionTimes.put(19, new short[][]{{480, 840}});
        sessionTimes.put(20, new short[][]{{540, 825}});
        sessionTimes.put(21, new short[][]{{540, 750}, {840, 1020}});
        sessionTimes.put(22, new short[][]{{540, 750}, {870, 1020}});
        sessionTimes.put(23, new short[][]{{660, 810}, {930, 1050}});
        sessionTimes.put(24, new short[][]{{600, 780}, {870, 1020}});
        sessionTimes.put(25, new short[][]{{480, 840}});
        sessionTimes.put(26, new short[][]{{420, 780}});
        sessionTimes.put(27, new short[][]{{690, 1110}});
        sessionTimes.put(28, new short[][]{{1290, 1680}});
        sessionTimes.put(29, new short[][]{{360, 1725}});
        sessionTimes.put(30, new short[][]{{900, 1410}});
        sessionTimes.put(31, new short[][]{{900, 1410}});
        sessionTimes.put(32, new short[][]{{900, 1410}});
        sessionTimes.put(33, new short[][]{{900, 1380}});
        sessionTimes.put(34, new short[][]{{900, 1410}});
        sessionTimes.put(35, new short[][]{{900, 1410}});
        sessionTimes.put(36, new short[][]{{1260, 1710}});
        sessionTimes.put(37, new short[][]{{840, 1365}});
        sessionTimes.put(38, new short[][]{{900, 1410}});
        sessionTimes.put(39, new short[][]{{300, 1739}});
        sessionTimes.put(40, new short[][]{{900, 1410}});
        sessionTimes.put(41, new short[][]{{360, 1755}});
        sessionTimes.put(42, new short[][]{{480, 1560}});
        sessionTimes.put(43, new short[][]{{360, 1755}});
        sessionTimes.put(44, new short[][]{{480, 1245}, {1290, 1575}});
        sessionTimes.put(45, new short[][]{{540, 1740}});
        sessionTimes.put(46, new short[][]{{570, 900}});
        sessionTimes.put(47, new short[][]{{570, 690}, {780, 900}});
        sessionTimes.put(48, new short[][]{{540, 630}});
        // 0 to 1439 covers every minute of one day.
        sessionTimes.put(51, new short[][]{{0, 1439}});
        sessionTimes.put(52, new short[][]{{0, 1439}});
        sessionTimes.put(53, new short[][]{{0, 1439}});
        sessionTimes.put(53, new short[][]{{0, 1439}});
        sessionTimes.put(90, new short[][]{{1260, 1500}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(91, new short[][]{{1260, 1380}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(92, new short[][]{{1260, 1590}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(93, new short[][]{{1260, 1590}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(94, new short[][]{{1260, 1410}, {540, 615}, {630, 690}, {810, 900}});
        // Unlike 94, key 95 has no range past midnight, only the three daytime pairs.
        sessionTimes.put(95, new short[][]{{540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(96, new short[][]{{1260, 1410}, {540, 615}, {630, 690}, {810, 900}});
        sessionTimes.put(97, new short[][]{{540, 615}, {630, 690}, {810, 900}});
    }

    /**
     * Name of the asset that loadConfig opens through the AssetManager.
     */
    private static final String FILE_NAME = "up_market_sdk_config.xml";

    /**
     * These fields are filled by loadConfig and stay null while nothing has been loaded or the
     * asset lacks the value.
     */
    private static String businessName;
    private static com.velrodor.sdk.market.internal.model.ServerAddress l1Address;
    private static com.velrodor.sdk.market.internal.model.ServerAddress l2Address;
    private static String fuPanServantName;

    /**
     * 获取默认L1或者L2服务器地址
     *
     * @param context Context
     * @param l2      是否是L2服务器地址
     * @return 服务器地址
     */
    static com.velrodor.sdk.market.internal.model.ServerAddress getDefaultAddress(Context context, boolean l2) {
        // Loading runs when either address is missing, so a config that names only one still ends
        // with the built-in value for the other.
        if (l1Address == null || l2Address == null) {
            synchronized (MarketConfig.class) {
                if (l1Address == null || l2Address == null) {
                    loadConfig(context);
                }
                if (l1Address == null) {
                    // The fallbacks apply under the lock after loading, to whichever address is
                    // still null, whether the asset lacked it or failed to load.
                    l1Address = new com.velrodor.sdk.market.internal.model.ServerAddress("203.0.113.1", 443, "HQSys.MarketDataMPServer.BasicHqObj", false);
                }
                if (l2Address == null) {
                    l2Address = new com.velrodor.sdk.market.internal.model.ServerAddress("203.0.113.2", 443, "HQSys.MarketDataL2Server.BasicHqObj", true);
                }
            }
        }
        return l2 ? l2Address : l1Address;
    }

    /**
     * 获取UPSDK内部业务代号
     *
     * @param context Context
     * @return 业务代号
     */
    public static String getBusinessName(Context context) {
        if (businessName == null) {
            synchronized (MarketConfig.class) {
                if (businessName == null) {
                    loadConfig(context);
                }
                // A missing asset and a market-config tag without a business attribute both end in
                // the default "mobile".
                if (businessName == null) {
                    businessName = "mobile";
                }
            }
        }
        return businessName;
    }

    /**
     * 获取复盘使用的服务名
     *
     * @param context Context
     * @return 服务名
     */
    public static String getFuPanServantName(Context context) {
        // No fallback is applied here: after a full parse, loadConfig sets an empty string, but if
        // loading throws the field stays null, this returns null, and the next call loads again.
        if (fuPanServantName == null) {
            synchronized (MarketConfig.class) {
                if (fuPanServantName == null) {
                    loadConfig(context);
                }
            }
        }
        return fuPanServantName;
    }

    /**
     * Walks every start tag with a pull parser and skips unknown tags; a repeated tag overwrites
     * the value taken from an earlier one.
     */
    private static void loadConfig(Context context) {
        InputStream input = null;
        try {
            input = context.getAssets().open(FILE_NAME);

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("market-config".equals(tagName)) {
                        businessName = parser.getAttributeValue(null, "business");
                        FileLogger.debug(context, "UPMarketSDKConfig", "sBusinessName=" + businessName);
                    } else if ("default-address".equals(tagName)) {
                        String ip = parser.getAttributeValue(null, "ip");
                        // A missing or non-numeric port throws, which ends parsing at this tag, so
                        // later tags are not read and the empty-name default below is skipped.
                        int port = Integer.parseInt(parser.getAttributeValue(null, "port"));
                        String servant = parser.getAttributeValue(null, "servantName");
                        // Only the exact value "0" selects L1, and any other value, or no isL2
                        // attribute, makes this the L2 address.
                        if ("0".equals(parser.getAttributeValue(null, "isL2"))) {
                            l1Address = new com.velrodor.sdk.market.internal.model.ServerAddress(ip, port, servant, false);
                            FileLogger.debug(context, "UPMarketSDKConfig", "sDefaultL1Address=" + l1Address.ip + ":" + l1Address.port + "@" + l1Address.servantName);
                        } else {
                            l2Address = new com.velrodor.sdk.market.internal.model.ServerAddress(ip, port, servant, true);
                            FileLogger.debug(context, "UPMarketSDKConfig", "sDefaultL2Address=" + l2Address.ip + ":" + l2Address.port + "@" + l2Address.servantName);
                        }
                    } else if ("fupan-servant".equals(tagName)) {
                        fuPanServantName = parser.getAttributeValue(null, "servantName");
                        FileLogger.debug(context, "UPMarketSDKConfig", "sFuPanServantName=" + fuPanServantName);
                    }
                }
            }

            // This line is reached only after the whole document parsed; the empty string marks
            // the name as loaded, so getFuPanServantName stops reloading.
            if (fuPanServantName == null) {
                fuPanServantName = "";
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            // The stream is closed on every path, and a failure to close is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    //do nothing
                }
            }
        }
    }
}
