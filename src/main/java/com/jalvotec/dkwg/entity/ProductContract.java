/*
 * One contract with a name, link, template id and status code; STATUS_STR maps each of the five
 * status constants to its display text.
 */
package com.jalvotec.dkwg.entity;

import java.util.HashMap;
import java.util.Map;

public class ProductContract {
    public String name;
    public String link;
    public int status;
    public String templateId;

    public static final int SIGN_STATUS_ALID = -1,
    SIGN_STATUS_NOT = 0,
    SIGN_STATUS_REJECT = 1,
    SIGN_STATUS_REVIEW =2,
    SIGN_STATUS_RESOLVE = 3;

    /**
     * Filled once at class load through an anonymous HashMap subclass; get with any status outside
     * -1 to 3 returns null.
     */
    public static final Map<Integer,String> STATUS_STR = new HashMap<Integer,String>(){{
        put(SIGN_STATUS_ALID,"签名失效");
        put(SIGN_STATUS_NOT,"未签署");
        put(SIGN_STATUS_REJECT,"审核驳回");
        put(SIGN_STATUS_REVIEW,"审核中");
        put(SIGN_STATUS_RESOLVE,"审核通过");
    }};
}
