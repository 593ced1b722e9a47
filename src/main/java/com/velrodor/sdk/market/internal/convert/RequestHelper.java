/*
 * Builds the identity-carrying request objects used by the protocol2 layer, and converts the SDK's
 * integer codes into the codes the wire protocol expects. The two static fields hold a GUID byte
 * array and a device id string, each fetched from IdentityManager on first use. buildDeviceInfo,
 * buildRequestHeader and createRequest read these values through the lazy getters, so the first
 * successful lookup fixes them for the rest of the process. createAuthInfo asks IdentityManager on
 * every call instead. The remaining methods are stateless if-else lookups, and most return a fixed
 * default when no branch matches.
 */
package com.velrodor.sdk.market.internal.convert;

import android.content.Context;

import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.protocol2.BinaryPayload;
import com.velrodor.taf.protocol2.ClientContext;
import com.velrodor.taf.protocol2.PayloadMessage;
import com.velrodor.taf.protocol2.RequestHeader;

import java.util.HashMap;
import java.util.Map;

public final class RequestHelper {

    /**
     * Null until getCachedBytes stores a non-null result, and never cleared afterwards, so a later
     * call with a different Context still gets the first value.
     */
    private static byte[] cachedBytes;
    /**
     * Device id string with the same lifecycle as cachedBytes, filled by getCachedText.
     */
    private static String cachedText;

    // Lazily cached identity values shared by all requests.
    private static byte[] getCachedBytes(Context context) {
        // The outer check lets later calls skip the lock once the value is set. The inner check
        // lets a thread that waited on the lock reuse the value another thread just stored instead
        // of querying again. If IdentityManager returns null, the field stays null and the next
        // call queries again.
        if (cachedBytes == null) {
            synchronized (RequestHelper.class) {
                if (cachedBytes == null) {
                    cachedBytes = IdentityManager.getGuidBytes(context);
                }
            }
        }
        return cachedBytes;
    }

    /**
     * Same lazy pattern as getCachedBytes and the same class-level lock, so filling one field can
     * briefly block a caller of the other.
     */
    private static String getCachedText(Context context) {
        if (cachedText == null) {
            synchronized (RequestHelper.class) {
                if (cachedText == null) {
                    cachedText = IdentityManager.getDeviceId(context);
                }
            }
        }
        return cachedText;
    }

    /**
     * Each call creates a new BinaryPayload, but data is assigned the cached array reference
     * itself. Every payload built here therefore shares one array, and writing into device.data
     * changes what later payloads carry.
     */
    public static BinaryPayload buildDeviceInfo(Context context) {
        BinaryPayload device = new BinaryPayload();
        device.data = getCachedBytes(context);
        device.label = getCachedText(context);
        return device;
    }

    /**
     * The index servant's requests carry a RequestHeader; the cached device id goes in deviceId.
     */
    public static RequestHeader buildRequestHeader(Context context) {
        // Only deviceId is assigned here; every other header field keeps whatever RequestHeader's
        // constructor leaves in it.
        RequestHeader header = new RequestHeader();
        header.deviceId = getCachedText(context);
        return header;
    }

    /**
     * Shorthand for createRequest with type 0.
     */
    public static ClientContext createDefaultRequest(Context context) {
        return createRequest(context, 0);
    }


    /**
     * type is narrowed to short, so values outside -32768..32767 wrap around; for example, 65536
     * becomes 0. sessionId is always 2 and isLogin is always true, whatever the caller passes.
     */
    public static ClientContext createRequest(Context context, int type) {
        ClientContext request = new ClientContext();
        request.device = buildDeviceInfo(context);
        request.type = (short) type;
        request.sessionId = 2;
        request.isLogin = true;
        return request;
    }

    /**
     * Unlike buildDeviceInfo, this skips the cached fields and calls IdentityManager for both
     * values on every invocation, so each call repeats both lookups.
     */
    public static PayloadMessage createAuthInfo(Context context) {
        PayloadMessage marketTrend = new PayloadMessage();
        marketTrend.payload = IdentityManager.getGuidBytes(context);
        marketTrend.label = IdentityManager.getDeviceId(context);
        return marketTrend;
    }

    /**
     * Only star 10 produces a filter: a new single-entry map keyed "5star". Every other value
     * returns null, so callers must check for null before using the result.
     */
    public static Map<String, String> getStarFilter(int star) {
        if(star == 10) {
            Map<String, String> filter = new HashMap<>();
            filter.put("5star", "f7 in (3,4,5)");
            return filter;
        }
        return null;
    }

    /**
     * 1 and 2 pass through unchanged; every other byte, including negatives, becomes 0.
     */
    public static int mapByteToType(byte data) {
        if(data == 1) {
            return 1;
        } else if(data == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * For example, 4 maps to 1 and 2 maps to 7, while 9 and 10 map to themselves. Values 1, 0 and
     * anything unlisted give 0. mapPeriodCode applies the same table and additionally maps 100 to
     * 6.
     */
    public static int mapMarketType(int marketType) {
        if(marketType == 2) {
            return 7;
        } else if(marketType == 3) {
            return 8;
        } else if(marketType == 4) {
            return 1;
        } else if(marketType == 5) {
            return 2;
        } else if(marketType == 6) {
            return 3;
        } else if(marketType == 7) {
            return 4;
        } else if(marketType == 8) {
            return 5;
        } else if(marketType == 9) {
            return 9;
        } else if(marketType == 10) {
            return 10;
        }
        return 0;
    }

    // Builds a bit mask from the market and mode.
    public static int getModeFlag(int market, byte mode) {
        // mode is checked before market. Mode 0 always yields 0x42F, and mode 2 always yields 0.
        // Any other mode starts from 0x001, adds 0x4 for markets 1 to 4 and adds 0x400 for market
        // 41. For example, market 3 in mode 1 gives 0x005, market 41 gives 0x401, and market 5
        // gives 0x001. 0x42F contains 0x001, 0x004 and 0x400, so it covers every bit the other
        // paths can set.
        if(mode == 0) {
            return 0x42F;
        } else if(mode == 2) {
            return 0;
        }
        int result = 0x001;
        if(market == 1 || market == 2 || market == 3 || market == 4) {
            result |= 0x4;
        }
        if(market == 41) {
            result |= 0x400;
        }
        return result;
    }

    /**
     * Groups of type values share one result; for example, types 22 to 25 all give 52. When type
     * falls in no group, sort is returned unchanged, so sort acts as the fallback. Type 14 with
     * sort 9 returns 9, whereas type 29 returns 0 regardless of sort.
     */
    public static int mapCategoryCode(int type, int sort) {
        if(type == 5 || type == 6 || type == 26 || type == 27 || type == 28 || type == 31 || type == 32
                || type == 33) {
            return 2;
        } else if(type == 7 || type == 8 || type == 9 || type == 34 || type == 35 || type == 36
                || type == 37 || type == 38 || type == 39 || type == 40) {
            return 13;
        } else if(type == 10) {
            return 3;
        } else if(type == 11) {
            return 4;
        } else if(type == 12) {
            return 5;
        } else if(type == 13) {
            return 6;
        } else if(type == 22 || type == 23 || type == 24 || type == 25) {
            return 52;
        } else if(type == 29 || type == 30 || type == 41 || type == 42 || type == 43) {
            return 0;
        } else if(type == 67 || type == 68 || type == 69 || type == 70 || type == 71 || type == 72
                || type == 73 || type == 74) {
            return 47;
        }
        return sort;
    }

    /**
     * code is tested first, and type is consulted only when code matches none of the listed
     * values. For example, code 1 with type 8 gives 32, code 7 with type 8 gives 24, and code 7
     * with type 3 gives the default 6. Codes 45 and 54 both give 0.
     */
    public static int mapFieldCode(int code, int type) {
        if(code == 1) {
            return 32;
        } else if(code == 2) {
            return 33;
        } else if(code == 3) {
            return 31;
        } else if(code == 4) {
            return 30;
        } else if(code == 5) {
            return 37;
        } else if(code == 6) {
            return 38;
        } else if(code == 10) {
            return 23;
        } else if(code == 11) {
            return 10552;
        } else if(code == 12) {
            return 10550;
        } else if(code == 13) {
            return 10551;
        } else if(code == 45) {
            return 0;
        } else if(code == 46) {
            return 2;
        } else if(code == 47) {
            return 7;
        } else if(code == 48) {
            return 1;
        } else if(code == 49) {
            return 3;
        } else if(code == 50) {
            return 12;
        } else if(code == 51) {
            return 18;
        } else if(code == 53) {
            return 10422;
        } else if(code == 54) {
            return 0;
        } else if(code == 55) {
            return 125;
        } else if(code == 58) {
            return 8;
        } else if(code == 59) {
            return 4;
        } else if(code == 60) {
            return 5;
        } else if(type == 8) {
            return 24;
        } else if(type == 9) {
            return 25;
        } else if(type == 2) {
            return 36;
        }
        return 6;
    }

    /**
     * Returns fixed string constants per product type. Types 75 and 76 return null explicitly,
     * exactly as unlisted types do, so every caller must handle a null code.
     */
    public static String getProductCode(int productType) {
        if(productType == 7) {
            return "5004310001";
        } else if(productType == 8) {
            return "2060008307";
        } else if(productType == 9) {
            return "2017110001";
        } else if(productType == 14) {
            return "5004610001";
        } else if(productType == 15) {
            return "5004610002";
        } else if(productType == 16) {
            return "5004610003";
        } else if(productType == 17) {
            return "5004620004";
        } else if(productType == 18) {
            return "5004620005";
        } else if(productType == 19) {
            return "5004620026";
        } else if(productType == 20) {
            return "5004620002";
        } else if(productType == 21) {
            return "5004620010";
        } else if(productType == 22) {
            return "2018012501";
        } else if(productType == 23) {
            return "2018012502";
        } else if(productType == 24) {
            return "2018012503";
        } else if(productType == 25) {
            return "2018012504";
        } else if(productType == 26) {
            return "5004210001";
        } else if(productType == 27) {
            return "5004210002";
        } else if(productType == 28) {
            return "5004210003";
        } else if(productType == 29) {
            return "5004230001";
        } else if(productType == 30) {
            return "5004240001";
        } else if(productType == 31) {
            return "5004230002";
        } else if(productType == 32) {
            return "5004240002";
        } else if(productType == 33) {
            return "2018052201";
        } else if(productType == 34) {
            return "2018053101";
        } else if(productType == 35) {
            return "2018053102";
        } else if(productType == 36) {
            return "2018053103";
        } else if(productType == 37) {
            return "2018053104";
        } else if(productType == 38) {
            return "2018053105";
        } else if(productType == 39) {
            return "2018053106";
        } else if(productType == 40) {
            return "2018053107";
        } else if(productType == 41) {
            return "2018071703";
        } else if(productType == 42) {
            return "2018071706";
        } else if(productType == 43) {
            return "2018071704";
        } else if(productType == 56) {
            return "5004110018";
        } else if(productType == 57) {
            return "5004110017";
        } else if(productType == 61) {
            return "5004510001";
        } else if(productType == 62) {
            return "5004510002";
        } else if(productType == 63) {
            return "5004510003";
        } else if(productType == 64) {
            return "5004510004";
        } else if(productType == 65) {
            return "5004510005";
        } else if(productType == 66) {
            return "5004510006";
        } else if(productType == 67) {
            return "4700000001";
        } else if(productType == 68) {
            return "4700000002";
        } else if(productType == 69) {
            return "4700000003";
        } else if(productType == 70) {
            return "4700000004";
        } else if(productType == 71) {
            return "4700000005";
        } else if(productType == 72) {
            return "4700000006";
        } else if(productType == 73) {
            return "4700000007";
        } else if(productType == 74) {
            return "4700000008";
        } else if(productType == 75) {
            return null;
        } else if(productType == 76) {
            return null;
        }
        return null;
    }

    /**
     * Each result is a single bit. Any signType other than 2 to 5, including 1 and 0, gets 0x20.
     */
    public static int getStyleFlag(int signType) {
        if(signType == 2) {
            return 0x40;
        } else if(signType == 3) {
            return 0x80;
        } else if(signType == 4) {
            return 0x0100;
        } else if(signType == 5) {
            return 0x4000;
        }
        return 0x20;
    }

    /**
     * Branch order decides overlaps. The type-only groups are tested before the two code-dependent
     * groups. Type 70 gives 11 when code is 2, and 12 when code is 13, 14 or 15. With code 5 it
     * matches neither group and ends at 0. Type 101 with any code other than 2 also gives 0.
     */
    public static int mapSubTypeCode(int code, int type) {
        if(type == 6 || type == 17 || type == 13 || type == 80) {
            return 1;
        } else if(type == 7) {
            return 2;
        } else if(type == 2) {
            return 3;
        } else if(type == 3) {
            return 4;
        } else if(type == 1 || type == 5 || type == 15 || type == 16 || type == 204) {
            return 5;
        } else if(type == 22) {
            return 6;
        } else if(type == 23) {
            return 7;
        } else if(type == 24) {
            return 8;
        } else if(type == 4 || type == 8 || type == 28 || type == 29) {
            return 17;
        } else if(type == 31 || type == 165 || type == 166 || type == 167 || type == 168 || type == 169
                || type == 170 || type == 202 || type == 33) {
            return 13;
        } else if(type == 9 || type == 10 || type == 14 || type == 205) {
            return 9;
        } else if(type == 20) {
            return 10;
        } else if(code == 2 && (type == 101 || type == 206 || type == 77 || type == 71 || type == 66
                || type == 87 || type == 67 || type == 70 || type == 79)) {
            return 11;
        } else if((code == 15 || code == 14 || code == 13) && (type == 207 || type == 83 ||
                type == 70 || type == 66 || type == 79)) {
            return 12;
        } else if(type == 203) {
            return 14;
        } else if(type == 201) {
            return 15;
        } else if(type == 81 || type == 208) {
            return 16;
        } else if(type == 209) {
            return 18;
        } else if(type == 25) {
            return 19;
        }
        return 0;
    }

    /**
     * 2 and 3 pass through; every other value, including 0, 1 and negatives, becomes 1.
     */
    public static int mapLevelCode(int level) {
        if(level == 2) {
            return 2;
        } else if(level == 3) {
            return 3;
        }
        return 1;
    }

    /**
     * Only codes 11 and 12 produce non-zero results, and type picks within each. Type 70 gives
     * 1003 under code 11 but 2002 under code 12. A type unmatched inside the code 11 block falls
     * through to the code 12 check, fails it and returns 0.
     */
    static int mapOrderCode(int code, int type) {
        if(code == 11) {
            if(type == 101 || type == 206 || type == 77) {
                return 1001;
            } else if(type == 71) {
                return 1002;
            } else if(type == 66) {
                return 1004;
            } else if(type == 70) {
                return 1003;
            } else if(type == 87) {
                return 1005;
            } else if(type == 67) {
                return 1006;
            }
        }
        if(code == 12) {
            if(type == 207 || type == 83) {
                return 2001;
            } else if(type == 70) {
                return 2002;
            } else if(type == 66) {
                return 2003;
            }
        }
        return 0;
    }

    /**
     * Same results as mapMarketType for inputs 2 to 10, plus 100 mapping to 6; all other inputs
     * give 0.
     */
    public static int mapPeriodCode(int cycle) {
        if(cycle == 2) {
            return 7;
        } else if(cycle == 3) {
            return 8;
        } else if(cycle == 9) {
            return 9;
        } else if(cycle == 10) {
            return 10;
        } else if(cycle == 4) {
            return 1;
        } else if(cycle == 5) {
            return 2;
        } else if(cycle == 6) {
            return 3;
        } else if(cycle == 7) {
            return 4;
        } else if(cycle == 8) {
            return 5;
        } else if(cycle == 100) {
            return 6;
        }
        return 0;
    }

    /**
     * Inputs 1 to 29 each map to a distinct code; for example, 7 gives 2 and 15 gives 5. Zero,
     * negatives and values above 29 give 0.
     */
    public static int mapSourceCode(int source) {
        if (source == 1) {
            return 1;
        } else if (source == 2) {
            return 127;
        } else if (source == 3) {
            return 133;
        } else if (source == 4) {
            return 138;
        } else if (source == 5) {
            return 139;
        } else if (source == 6) {
            return 152;
        } else if (source == 7) {
            return 2;
        } else if (source == 8) {
            return 160;
        } else if (source == 9) {
            return 150;
        } else if (source == 10) {
            return 99;
        } else if (source == 11) {
            return 164;
        } else if (source == 12) {
            return 189;
        } else if (source == 13) {
            return 193;
        } else if (source == 14) {
            return 207;
        } else if (source == 15) {
            return 5;
        } else if (source == 16) {
            return 6;
        } else if (source == 17) {
            return 7;
        } else if (source == 18) {
            return 8;
        } else if (source == 19) {
            return 9;
        } else if (source == 20) {
            return 10;
        } else if (source == 21) {
            return 37;
        } else if (source == 22) {
            return 38;
        } else if (source == 23) {
            return 39;
        } else if (source == 24) {
            return 40;
        } else if (source == 25) {
            return 228;
        } else if (source == 26) {
            return 229;
        } else if (source == 27) {
            return 230;
        } else if (source == 28) {
            return 226;
        } else if (source == 29) {
            return 227;
        }
        return 0;
    }

    /**
     * The fallback here is 7, not 0, so an unknown type such as 1 is indistinguishable from a real
     * mapping that returns 7. Inputs 4 to 8 map to 2 to 6, and 100 maps to 1.
     */
    public static int mapRankCode(int dataType) {
        if (dataType == 2) {
            return 8;
        } else if (dataType == 3) {
            return 9;
        } else if (dataType == 9) {
            return 10;
        } else if (dataType == 10) {
            return 11;
        } else if (dataType == 4) {
            return 2;
        } else if (dataType == 5) {
            return 3;
        } else if (dataType == 6) {
            return 4;
        } else if (dataType == 7) {
            return 5;
        } else if (dataType == 8) {
            return 6;
        } else if (dataType == 100) {
            return 1;
        }
        return 7;
    }

    /**
     * Inputs 100 to 111 map in consecutive pairs, each pair 12 above the previous one: 6 and 7,
     * then 18 and 19, up to 66 and 67. 6 maps to 3, and everything else maps to 4.
     */
    public static int mapSortCode(int sortType) {
        if (sortType == 6) {
            return 3;
        } else if (sortType == 100) {
            return 6;
        } else if (sortType == 101) {
            return 7;
        } else if (sortType == 102) {
            return 18;
        } else if (sortType == 103) {
            return 19;
        } else if (sortType == 104) {
            return 30;
        } else if (sortType == 105) {
            return 31;
        } else if (sortType == 106) {
            return 42;
        } else if (sortType == 107) {
            return 43;
        } else if (sortType == 108) {
            return 54;
        } else if (sortType == 109) {
            return 55;
        } else if (sortType == 110) {
            return 66;
        } else if (sortType == 111) {
            return 67;
        }
        return 4;
    }

    /**
     * Returns 1 for any productType; the argument is not read.
     */
    public static int getDefaultFlag(int productType) {
        return 1;
    }

    /**
     * Two inputs share each of the last results: 23 and 100 both give 24, and 24 and 101 both give
     * 25. Unlisted inputs such as 1 and 7 give 14.
     */
    public static int mapIndexCode(int index) {
        if (index == 2) {
            return 15;
        } else if (index == 3) {
            return 23;
        } else if (index == 4) {
            return 20;
        } else if (index == 5) {
            return 11;
        } else if (index == 6) {
            return 7;
        } else if (index == 8) {
            return 26;
        } else if (index == 9) {
            return 1;
        } else if (index == 10) {
            return 13;
        } else if (index == 11) {
            return 10;
        } else if (index == 12) {
            return 12;
        } else if (index == 13) {
            return 28;
        } else if (index == 14) {
            return 29;
        } else if (index == 15) {
            return 30;
        } else if (index == 16) {
            return 31;
        } else if (index == 17) {
            return 27;
        } else if (index == 18) {
            return 32;
        } else if (index == 19) {
            return 33;
        } else if (index == 20) {
            return 34;
        } else if (index == 21) {
            return 35;
        } else if (index == 22) {
            return 36;
        } else if (index == 23 || index == 100) {
            return 24;
        } else if (index == 24 || index == 101) {
            return 25;
        }
        return 14;
    }

    /**
     * Only 1000 yields "RiseMax". The 1001/1002 branch returns the same label as the fallback, so
     * every other value yields "RiseNow".
     */
    public static String getRiseLabel(int rise) {
        if(rise == 1000) {
            return "RiseMax";
        } else if(rise == 1002 || rise == 1001) {
            return "RiseNow";
        }
        return "RiseNow";
    }

    /**
     * Only exactly 1 gives 1; any other value, including 2 or -1, gives 0.
     */
    public static int toBinaryFlag(int flag) {
        if(flag == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * 1 and 2 pass through; everything else becomes 0.
     */
    public static int mapStatusCode(int status) {
        if(status == 1) {
            return 1;
        } else if(status == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * Matches single values exactly, so a combined input such as 3 (1 plus 2) gives 0 rather than
     * either single result. 16 maps to 2, ahead of 2, which maps to 3.
     */
    static byte mapSignCode(int sign) {
        if(sign == 1) {
            return 1;
        } else if(sign == 16) {
            return 2;
        } else if(sign == 2) {
            return 3;
        } else if(sign == 4) {
            return 4;
        } else if(sign == 8) {
            return 5;
        }
        return 0;
    }

    /**
     * Results 100 to 103 fit in a byte. Input 2 is not listed and gives 0, like any other unknown
     * exchange.
     */
    public static byte mapExchangeCode(int exchange) {
        if(exchange == 1) {
            return 100;
        } else if(exchange == 4) {
            return 101;
        } else if(exchange == 5) {
            return 102;
        } else if(exchange == 3) {
            return 103;
        }
        return 0;
    }

    /**
     * Input 0 maps to 6, so an output of 0 arises only for unlisted inputs such as 2 or 9 to 19.
     * All results are at most 22 and fit in the byte return type.
     */
    static byte mapNoticeCode(int code) {
        if(code == 0) {
            return 6;
        } else if(code == 1) {
            return 1;
        } else if(code == 3) {
            return 4;
        } else if(code == 4) {
            return 20;
        } else if(code == 5) {
            return 9;
        } else if(code == 6) {
            return 21;
        } else if(code == 7) {
            return 22;
        } else if(code == 8) {
            return 3;
        } else if(code == 20) {
            return 11;
        } else if(code == 21) {
            return 12;
        } else if(code == 22) {
            return 13;
        } else if(code == 23) {
            return 14;
        } else if(code == 24) {
            return 15;
        } else if(code == 25) {
            return 16;
        } else if(code == 26) {
            return 17;
        } else if(code == 27) {
            return 18;
        } else if(code == 28) {
            return 19;
        }
        return 0;
    }

    /**
     * Inputs 1 to 10 map one-to-one onto outputs 1 to 10 in a different order; for example, 3
     * gives 2 and 9 gives 3. Anything else gives 0.
     */
    static byte mapReportCode(int code) {
        if(code == 1) {
            return 1;
        } else if(code == 3) {
            return 2;
        } else if(code == 9) {
            return 3;
        } else if(code == 2) {
            return 4;
        } else if(code == 4) {
            return 5;
        } else if(code == 5) {
            return 6;
        } else if(code == 6) {
            return 7;
        } else if(code == 8) {
            return 8;
        } else if(code == 7) {
            return 9;
        } else if(code == 10) {
            return 10;
        }
        return 0;
    }

    /**
     * Both 3 and 20 map to 2, and no input produces 3. Unlisted values give 0.
     */
    static byte mapAlertCode(int code) {
        if(code == 1) {
            return 1;
        } else if(code == 2) {
            return 4;
        } else if(code == 3 || code == 20) {
            return 2;
        } else if(code == 4) {
            return 5;
        } else if(code == 5) {
            return 6;
        } else if(code == 6) {
            return 7;
        } else if(code == 7) {
            return 9;
        } else if(code == 8) {
            return 8;
        }
        return 0;
    }

    /**
     * Equivalent to returning range when it lies in 1 to 8 and 0 otherwise; for example, 9 gives
     * 0.
     */
    static int mapRangeCode(int range) {
        if(range == 1) {
            return 1;
        } else if(range == 2) {
            return 2;
        } else if(range == 3) {
            return 3;
        } else if(range == 4) {
            return 4;
        } else if(range == 5) {
            return 5;
        } else if(range == 6) {
            return 6;
        } else if(range == 7) {
            return 7;
        } else if(range == 8) {
            return 8;
        }
        return 0;
    }

    /**
     * Only 100 and 101 are recognised, giving 2 and 9; all other types give 0.
     */
    public static int mapMessageCode(int type) {
        if(type == 100) {
            return 2;
        } else if(type == 101) {
            return 9;
        }
        return 0;
    }

    /**
     * Status 0, 1 and 2 give 6, 7 and 8, which is status plus 6. Any other status, including
     * negatives, gives 0.
     */
    static int mapEnableCode(int status) {
        if(status == 1) {
            return 7;
        } else if(status == 0) {
            return 6;
        } else if(status == 2) {
            return 8;
        }
        return 0;
    }

    /**
     * Reverses levels 2 to 4 into 3 to 1 (5 minus level). Unlike mapLevelCode, whose default is 1,
     * any other level here gives 0.
     */
    static int mapLevelFlag(int level) {
        if(level == 2) {
            return 3;
        } else if(level == 3) {
            return 2;
        } else if(level == 4) {
            return 1;
        }
        return 0;
    }
}
