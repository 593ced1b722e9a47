/*
 * Defines shared constants: the column-name strings of a stock record in StockColumns, three
 * action strings, and many groups of int and byte codes. Nothing here runs; every member is a
 * static final value. A group's name prefix marks its domain, and values repeat across groups
 * (EVENT_2001, PUSH_2001 and RESPONSE_1001's neighbour EVENT_1001 share numbers), so a bare number
 * only means something together with the group it is read as. The byte-typed groups must stay
 * within -128..127.
 */
package com.velrodor.sdk.market;

/**
 * Holds only static members, so there is no instance state.
 */
public class MarketContract {

    /**
     * Interface fields are implicitly public static final, so each entry is a constant; code that
     * uses them sees the snake_case string values, not the Java field names, so renaming a field
     * is harmless but changing a string changes the column name itself.
     */
    public interface StockColumns {
        /**
         * 主键标识
         */
        String id = "_id";
        /**
         * 市场代码
         */
        String setCode = "setcode";
        /**
         * 股票代码
         */
        String code = "code";
        /**
         * 规范化股票代码
         */
        String normalizedCode = "normalized_code";
        /**
         * 股票名称
         */
        String name = "name";
        /**
         * 规范化股票名称
         */
        String normalizedName = "normalized_name";
        /**
         * 股票拼音
         */
        String pinyin = "pinyin";
        /**
         * 股票拼音缩写
         */
        String simplePinyin = "simple_pinyin";
        /**
         * 规范化股票拼音
         */
        String normalizedPinyin = "normalized_pinyin";
        /**
         * 分类
         */
        String category = "category";
        /**
         * 单位
         */
        String unit = "unit";
        /**
         * 精度
         */
        String precise = "precise";
        /**
         * 状态
         */
        String status = "status";
        /**
         * 权重
         */
        String weight = "weight";
        String usedNameId = "used_name_id";
        /**
         * 原始分类
         */
        String origCategory = "orig_category";
    }

    /**
     * The three action strings share the prefix "velrodor.sdk.market." and differ only in their
     * suffix. This prefix is not MarketConfig.PACKAGE_NAME, which starts with "com.". Code
     * matching an action must use the exact string.
     */
    public static final String ACTION_L2_LOGIN_SUCCESS = "velrodor.sdk.market.ACTION_L2_LOGIN_SUCCESS";
    public static final String ACTION_L2_LOGIN_FAILED = "velrodor.sdk.market.ACTION_L2_LOGIN_FAILED";
    public static final String ACTION_L2_KICK_OFF = "velrodor.sdk.market.ACTION_L2_KICK_OFF";

    /**
     * Result codes run from 0 down to -4, with one distinct value per constant.
     */
    public static final int RESULT_CODE_0 = 0;
    public static final int RESULT_CODE_NEG_1 = -1;
    public static final int RESULT_CODE_NEG_2 = -2;
    public static final int RESULT_CODE_NEG_3 = -3;
    public static final int RESULT_CODE_NEG_4 = -4;

    /**
     * Declared out of numeric order (13..15 come before 8 and 9), but only the values matter. The
     * set is sparse: 0..2, 8, 9 and 13..17.
     */
    public static final int SETCODE_0 = 0;
    public static final int SETCODE_1 = 1;
    public static final int SETCODE_2 = 2;
    public static final int SETCODE_13 = 13;
    public static final int SETCODE_14 = 14;
    public static final int SETCODE_15 = 15;
    public static final int SETCODE_8 = 8;
    public static final int SETCODE_9 = 9;
    public static final int SETCODE_16 = 16;
    public static final int SETCODE_17 = 17;

    /**
     * Two bands, 0..24 and 100..111, with nothing in 25..99. A range check or loop over 0..24
     * alone would miss the 100-series.
     */
    public static final int CATEGORY_0 = 0;
    public static final int CATEGORY_1 = 1;
    public static final int CATEGORY_2 = 2;
    public static final int CATEGORY_3 = 3;
    public static final int CATEGORY_4 = 4;
    public static final int CATEGORY_5 = 5;
    public static final int CATEGORY_6 = 6;
    public static final int CATEGORY_7 = 7;
    public static final int CATEGORY_8 = 8;
    public static final int CATEGORY_9 = 9;
    public static final int CATEGORY_10 = 10;
    public static final int CATEGORY_11 = 11;
    public static final int CATEGORY_12 = 12;
    public static final int CATEGORY_13 = 13;
    public static final int CATEGORY_14 = 14;
    public static final int CATEGORY_15 = 15;
    public static final int CATEGORY_16 = 16;
    public static final int CATEGORY_17 = 17;
    public static final int CATEGORY_18 = 18;
    public static final int CATEGORY_19 = 19;
    public static final int CATEGORY_20 = 20;
    public static final int CATEGORY_21 = 21;
    public static final int CATEGORY_22 = 22;
    public static final int CATEGORY_23 = 23;
    public static final int CATEGORY_24 = 24;
    public static final int CATEGORY_100 = 100;
    public static final int CATEGORY_101 = 101;
    public static final int CATEGORY_102 = 102;
    public static final int CATEGORY_103 = 103;
    public static final int CATEGORY_104 = 104;
    public static final int CATEGORY_105 = 105;
    public static final int CATEGORY_106 = 106;
    public static final int CATEGORY_107 = 107;
    public static final int CATEGORY_108 = 108;
    public static final int CATEGORY_109 = 109;
    public static final int CATEGORY_110 = 110;
    public static final int CATEGORY_111 = 111;

    /**
     * Two bands, 1000..1002 and 2000..2008. They overlap RESPONSE_1001/1002 and PUSH_2001..2003
     * below, so an int holding 2001 cannot show by itself which group it belongs to.
     */
    public static final int EVENT_1000 = 1000;
    public static final int EVENT_1001 = 1001;
    public static final int EVENT_1002 = 1002;
    public static final int EVENT_2000 = 2000;
    public static final int EVENT_2001 = 2001;
    public static final int EVENT_2002 = 2002;
    public static final int EVENT_2003 = 2003;
    public static final int EVENT_2004 = 2004;
    public static final int EVENT_2005 = 2005;
    public static final int EVENT_2006 = 2006;
    public static final int EVENT_2007 = 2007;
    public static final int EVENT_2008 = 2008;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    /**
     * KIND, GROUP, FIELD and the other byte-typed groups hold small values that fit a single
     * signed byte.
     */
    public static final byte KIND_0 = 0;
    public static final byte KIND_1 = 1;
    public static final byte KIND_2 = 2;

    public static final byte GROUP_0 = 0;
    public static final byte GROUP_1 = 1;
    public static final byte GROUP_2 = 2;
    public static final byte GROUP_3 = 3;
    public static final byte GROUP_4 = 4;

    /**
     * Twenty contiguous byte codes, 0 through 19.
     */
    public static final byte FIELD_0 = 0;
    public static final byte FIELD_1 = 1;
    public static final byte FIELD_2 = 2;
    public static final byte FIELD_3 = 3;
    public static final byte FIELD_4 = 4;
    public static final byte FIELD_5 = 5;
    public static final byte FIELD_6 = 6;
    public static final byte FIELD_7 = 7;
    public static final byte FIELD_8 = 8;
    public static final byte FIELD_9 = 9;
    public static final byte FIELD_10 = 10;
    public static final byte FIELD_11 = 11;
    public static final byte FIELD_12 = 12;
    public static final byte FIELD_13 = 13;
    public static final byte FIELD_14 = 14;
    public static final byte FIELD_15 = 15;
    public static final byte FIELD_16 = 16;
    public static final byte FIELD_17 = 17;
    public static final byte FIELD_18 = 18;
    public static final byte FIELD_19 = 19;

    /**
     * RESPONSE_0 and 1001..1006 never equal PUSH_2001..2003, so one int can carry either group
     * without the two clashing.
     */
    public static final int RESPONSE_0 = 0;
    public static final int RESPONSE_1001 = 1001;
    public static final int RESPONSE_1002 = 1002;
    public static final int RESPONSE_1003 = 1003;
    public static final int RESPONSE_1004 = 1004;
    public static final int RESPONSE_1005 = 1005;
    public static final int RESPONSE_1006 = 1006;
    public static final int PUSH_2001 = 2001;
    public static final int PUSH_2002 = 2002;
    public static final int PUSH_2003 = 2003;

    /**
     * PROTOCOL, PACKET and COMPRESS are separate byte ranges starting at 0 (0..2, 0..8 and 0..2).
     * Equal numbers across them are unrelated.
     */
    public static final byte PROTOCOL_0 = 0;
    public static final byte PROTOCOL_1 = 1;
    public static final byte PROTOCOL_2 = 2;

    public static final byte PACKET_0 = 0;
    public static final byte PACKET_1 = 1;
    public static final byte PACKET_2 = 2;
    public static final byte PACKET_3 = 3;
    public static final byte PACKET_4 = 4;
    public static final byte PACKET_5 = 5;
    public static final byte PACKET_6 = 6;
    public static final byte PACKET_7 = 7;
    public static final byte PACKET_8 = 8;

    public static final byte COMPRESS_0 = 0;
    public static final byte COMPRESS_1 = 1;
    public static final byte COMPRESS_2 = 2;

    /**
     * Contiguous 0..22, then 100..103. These are bytes, so any new code above 127 would need a
     * cast and would wrap to a negative value (128 becomes -128).
     */
    public static final byte REQUEST_0 = 0;
    public static final byte REQUEST_1 = 1;
    public static final byte REQUEST_2 = 2;
    public static final byte REQUEST_3 = 3;
    public static final byte REQUEST_4 = 4;
    public static final byte REQUEST_5 = 5;
    public static final byte REQUEST_6 = 6;
    public static final byte REQUEST_7 = 7;
    public static final byte REQUEST_8 = 8;
    public static final byte REQUEST_9 = 9;
    public static final byte REQUEST_10 = 10;
    public static final byte REQUEST_11 = 11;
    public static final byte REQUEST_12 = 12;
    public static final byte REQUEST_13 = 13;
    public static final byte REQUEST_14 = 14;
    public static final byte REQUEST_15 = 15;
    public static final byte REQUEST_16 = 16;
    public static final byte REQUEST_17 = 17;
    public static final byte REQUEST_18 = 18;
    public static final byte REQUEST_19 = 19;
    public static final byte REQUEST_20 = 20;
    public static final byte REQUEST_21 = 21;
    public static final byte REQUEST_22 = 22;
    public static final byte REQUEST_100 = 100;
    public static final byte REQUEST_101 = 101;
    public static final byte REQUEST_102 = 102;
    public static final byte REQUEST_103 = 103;

    /**
     * PUSH_TYPE (0..5) and PUSH_MODE (0..3) share the byte type and the values 0..3, so the group
     * decides what a given byte means.
     */
    public static final byte PUSH_TYPE_0 = 0;
    public static final byte PUSH_TYPE_1 = 1;
    public static final byte PUSH_TYPE_2 = 2;
    public static final byte PUSH_TYPE_3 = 3;
    public static final byte PUSH_TYPE_4 = 4;
    public static final byte PUSH_TYPE_5 = 5;
    public static final byte PUSH_MODE_0 = 0;
    public static final byte PUSH_MODE_1 = 1;
    public static final byte PUSH_MODE_2 = 2;
    public static final byte PUSH_MODE_3 = 3;

    /**
     * Seventy-seven contiguous values, 0 through 76, with no gaps.
     */
    public static final int MARKET_0 = 0;
    public static final int MARKET_1 = 1;
    public static final int MARKET_2 = 2;
    public static final int MARKET_3 = 3;
    public static final int MARKET_4 = 4;
    public static final int MARKET_5 = 5;
    public static final int MARKET_6 = 6;
    public static final int MARKET_7 = 7;
    public static final int MARKET_8 = 8;
    public static final int MARKET_9 = 9;
    public static final int MARKET_10 = 10;
    public static final int MARKET_11 = 11;
    public static final int MARKET_12 = 12;
    public static final int MARKET_13 = 13;
    public static final int MARKET_14 = 14;
    public static final int MARKET_15 = 15;
    public static final int MARKET_16 = 16;
    public static final int MARKET_17 = 17;
    public static final int MARKET_18 = 18;
    public static final int MARKET_19 = 19;
    public static final int MARKET_20 = 20;
    public static final int MARKET_21 = 21;
    public static final int MARKET_22 = 22;
    public static final int MARKET_23 = 23;
    public static final int MARKET_24 = 24;
    public static final int MARKET_25 = 25;
    public static final int MARKET_26 = 26;
    public static final int MARKET_27 = 27;
    public static final int MARKET_28 = 28;
    public static final int MARKET_29 = 29;
    public static final int MARKET_30 = 30;
    public static final int MARKET_31 = 31;
    public static final int MARKET_32 = 32;
    public static final int MARKET_33 = 33;
    public static final int MARKET_34 = 34;
    public static final int MARKET_35 = 35;
    public static final int MARKET_36 = 36;
    public static final int MARKET_37 = 37;
    public static final int MARKET_38 = 38;
    public static final int MARKET_39 = 39;
    public static final int MARKET_40 = 40;
    public static final int MARKET_41 = 41;
    public static final int MARKET_42 = 42;
    public static final int MARKET_43 = 43;
    public static final int MARKET_44 = 44;
    public static final int MARKET_45 = 45;
    public static final int MARKET_46 = 46;
    public static final int MARKET_47 = 47;
    public static final int MARKET_48 = 48;
    public static final int MARKET_49 = 49;
    public static final int MARKET_50 = 50;
    public static final int MARKET_51 = 51;
    public static final int MARKET_52 = 52;
    public static final int MARKET_53 = 53;
    public static final int MARKET_54 = 54;
    public static final int MARKET_55 = 55;
    public static final int MARKET_56 = 56;
    public static final int MARKET_57 = 57;
    public static final int MARKET_58 = 58;
    public static final int MARKET_59 = 59;
    public static final int MARKET_60 = 60;
    public static final int MARKET_61 = 61;
    public static final int MARKET_62 = 62;
    public static final int MARKET_63 = 63;
    public static final int MARKET_64 = 64;
    public static final int MARKET_65 = 65;
    public static final int MARKET_66 = 66;
    public static final int MARKET_67 = 67;
    public static final int MARKET_68 = 68;
    public static final int MARKET_69 = 69;
    public static final int MARKET_70 = 70;
    public static final int MARKET_71 = 71;
    public static final int MARKET_72 = 72;
    public static final int MARKET_73 = 73;
    public static final int MARKET_74 = 74;
    public static final int MARKET_75 = 75;
    public static final int MARKET_76 = 76;

    /**
     * Starts at 1, so 0 is not one of these codes.
     */
    public static final int OUTPUT_1 = 1;
    public static final int OUTPUT_2 = 2;
    public static final int OUTPUT_3 = 3;
    public static final int OUTPUT_4 = 4;
    public static final int OUTPUT_5 = 5;
    public static final int OUTPUT_6 = 6;
    public static final int OUTPUT_7 = 7;
    public static final int OUTPUT_8 = 8;
    public static final int OUTPUT_9 = 9;
    public static final int OUTPUT_10 = 10;

    /**
     * 100 is listed first but sits apart from the contiguous run 1..5.
     */
    public static final int RESPONSE_STATUS_100 = 100;
    public static final int RESPONSE_STATUS_1 = 1;
    public static final int RESPONSE_STATUS_2 = 2;
    public static final int RESPONSE_STATUS_3 = 3;
    public static final int RESPONSE_STATUS_4 = 4;
    public static final int RESPONSE_STATUS_5 = 5;

    /**
     * Three values, 1..3, with no 0.
     */
    public static final int SERVICE_STATE_1 = 1;
    public static final int SERVICE_STATE_2 = 2;
    public static final int SERVICE_STATE_3 = 3;

    /**
     * Contiguous 1..29, then 100 and 101. A loop bounded by 29 covers only the first band.
     */
    public static final int PERIOD_1 = 1;
    public static final int PERIOD_2 = 2;
    public static final int PERIOD_3 = 3;
    public static final int PERIOD_4 = 4;
    public static final int PERIOD_5 = 5;
    public static final int PERIOD_6 = 6;
    public static final int PERIOD_7 = 7;
    public static final int PERIOD_8 = 8;
    public static final int PERIOD_9 = 9;
    public static final int PERIOD_10 = 10;
    public static final int PERIOD_11 = 11;
    public static final int PERIOD_12 = 12;
    public static final int PERIOD_13 = 13;
    public static final int PERIOD_14 = 14;
    public static final int PERIOD_15 = 15;
    public static final int PERIOD_16 = 16;
    public static final int PERIOD_17 = 17;
    public static final int PERIOD_18 = 18;
    public static final int PERIOD_19 = 19;
    public static final int PERIOD_20 = 20;
    public static final int PERIOD_21 = 21;
    public static final int PERIOD_22 = 22;
    public static final int PERIOD_23 = 23;
    public static final int PERIOD_24 = 24;
    public static final int PERIOD_25 = 25;
    public static final int PERIOD_26 = 26;
    public static final int PERIOD_27 = 27;
    public static final int PERIOD_28 = 28;
    public static final int PERIOD_29 = 29;
    public static final int PERIOD_100 = 100;
    public static final int PERIOD_101 = 101;

    /**
     * Contiguous 0..18.
     */
    public static final int KLINE_DATA_0 = 0;
    public static final int KLINE_DATA_1 = 1;
    public static final int KLINE_DATA_2 = 2;
    public static final int KLINE_DATA_3 = 3;
    public static final int KLINE_DATA_4 = 4;
    public static final int KLINE_DATA_5 = 5;
    public static final int KLINE_DATA_6 = 6;
    public static final int KLINE_DATA_7 = 7;
    public static final int KLINE_DATA_8 = 8;
    public static final int KLINE_DATA_9 = 9;
    public static final int KLINE_DATA_10 = 10;
    public static final int KLINE_DATA_11 = 11;
    public static final int KLINE_DATA_12 = 12;
    public static final int KLINE_DATA_13 = 13;
    public static final int KLINE_DATA_14 = 14;
    public static final int KLINE_DATA_15 = 15;
    public static final int KLINE_DATA_16 = 16;
    public static final int KLINE_DATA_17 = 17;
    public static final int KLINE_DATA_18 = 18;

    /**
     * In binary, MASK_6 (110) is MASK_2 | MASK_4 and MASK_3 (011) is MASK_1 | MASK_2. A bit test
     * such as (v & MASK_2) != 0 is therefore also true for MASK_6 and MASK_3.
     */
    public static final int MASK_2 = 2;
    public static final int MASK_6 = 6;
    public static final int MASK_4 = 4;
    public static final int MASK_1 = 1;
    public static final int MASK_8 = 8;
    public static final int MASK_3 = 3;

    /**
     * Sparse: 0, then 3..5, with no 1 or 2.
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_100 = 100;
    /**
     * 0xbe is 190 and 0xbf is 191, matching their names, so the 190..192 run is contiguous even
     * though it is written in mixed radix.
     */
    public static final int INDEX_190 = 0xbe;
    public static final int INDEX_191 = 0xbf;
    public static final int INDEX_192 = 192;

    /**
     * Two values, 1 and 2.
     */
    public static final int BLOCK_1 = 1;
    public static final int BLOCK_2 = 2;

    /**
     * Sparse: 0, 4 and 7 only.
     */
    public static final int TRADE_STATUS_0 = 0;
    public static final int TRADE_STATUS_4 = 4;
    public static final int TRADE_STATUS_7 = 7;

    /**
     * Contiguous 0..3.
     */
    public static final int PERMISSION_0 = 0;
    public static final int PERMISSION_1 = 1;
    public static final int PERMISSION_2 = 2;
    public static final int PERMISSION_3 = 3;

    public static final int OPTION_7 = 7;
}
