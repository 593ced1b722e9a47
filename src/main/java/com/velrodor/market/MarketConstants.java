/*
 * Holds shared integer codes, string keys, one action string and one reusable Rect as static
 * finals; the class has no methods and computes nothing.
 */
package com.velrodor.market;

import android.graphics.Rect;

public final class MarketConstants {

    /**
     * CODE_W to CODE_Z run 1 to 4; CODE_AM to CODE_AP below reuse the same values, so the two
     * groups compare equal as ints.
     */
    public static final int CODE_W = 1;
    public static final int CODE_X = 2;
    public static final int CODE_Y = 3;
    public static final int CODE_Z = 4;

    /**
     * TYPE_A to TYPE_E continue from 5 to 9; TYPE_F onward starts at 101 and skips 105 between
     * TYPE_I and TYPE_J.
     */
    public static final int TYPE_A = 5;
    public static final int TYPE_B = 6;
    public static final int TYPE_C = 7;
    public static final int TYPE_D = 8;
    public static final int TYPE_E = 9;
    public static final int TYPE_F = 101;
    public static final int TYPE_G = 102;
    public static final int TYPE_H = 103;
    public static final int TYPE_I = 104;
    public static final int TYPE_J = 106;
    public static final int TYPE_K = 107;
    public static final int TYPE_L = 108;
    public static final int TYPE_M = 109;
    public static final int TYPE_N = 110;
    public static final int TYPE_O = 111;
    public static final int TYPE_P = 112;
    public static final int TYPE_Q = 113;
    public static final int TYPE_R = 114;
    public static final int TYPE_S = 115;
    public static final int TYPE_T = 116;
    public static final int TYPE_U = 117;
    public static final int TYPE_V = 118;
    public static final int TYPE_W = 119;
    public static final int TYPE_X = 120;
    public static final int TYPE_Y = 121;
    public static final int TYPE_Z = 122;

    /**
     * 123 and 124 follow TYPE_Z (122).
     */
    public static final int CODE_AA = 123;
    public static final int CODE_AB = 124;

    public static final int CODE_AC = 60;
    /**
     * CODE_AD and CODE_AE are both 500, so they cannot both be case labels in one switch.
     */
    public static final int CODE_AD = 500;

    public static final int CODE_AE = 500;

    public static final int CODE_AF = 30;

    /**
     * The only float constant.
     */
    public static final float CODE_AG = 2.0f;

    /**
     * CODE_AH to CODE_AK (100 to 103) share the values 101 to 103 with TYPE_F to TYPE_H.
     */
    public static final int CODE_AH = 100;
    public static final int CODE_AI = 101;

    public static final int CODE_AJ = 102;
    public static final int CODE_AK = 103;

    /**
     * CODE_AL to CODE_AT are 0 to 8 in order.
     */
    public static final int CODE_AL = 0;
    public static final int CODE_AM = 1;
    public static final int CODE_AN = 2;
    public static final int CODE_AO = 3;
    public static final int CODE_AP = 4;
    public static final int CODE_AQ = 5;
    public static final int CODE_AR = 6;
    public static final int CODE_AS = 7;
    public static final int CODE_AT = 8;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SET_CODE = "setCode";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_BUSINESS = "business";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TITLE = "title";
    /**
     * A value, not a key, though it sits among the keys.
     */
    public static final String DEFAULT_VALUE = "default";
    public static final String EXTRA_START_INDEX = "start_index";
    public static final String EXTRA_END_INDEX = "end_index";
    public static final String EXTRA_SCALE = "scale";
    public static final String EXTRA_DISPLAY_INDEX = "display_index";
    public static final String EXTRA_DISPLAY_OPERATE_EXPAND = "display_operate_expand";
    public static final String EXTRA_MASK_DATA = "mask_data";
    public static final String EXTRA_IS_KLINE = "is_kline";
    public static final String EXTRA_INDEX_IDS = "index_ids";
    public static final String EXTRA_INDEX_ID = "index_id";
    public static final String EXTRA_INDEX_POSITION = "index_position";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_INDEX_CHANGED = "index_changed";
    public static final String EXTRA_LANDSCAPE = "landscape";

    /**
     * An action string of the kind registerActionReceiver puts into its filter.
     */
    public static final String ACTION_INDEX_SETTING_CHANGE = "action_index_setting_change";

    /**
     * One shared instance: final fixes the reference, not the fields, so each user overwrites what
     * the last one set.
     */
    public static final Rect TEMP_RECT = new Rect();

}
