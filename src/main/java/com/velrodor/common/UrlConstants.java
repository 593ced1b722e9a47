/*
 * Web addresses opened by the app, kept as constants in a holder class that cannot be
 * instantiated.
 */
package com.velrodor.common;

/**
 * 网页地址
 */
public final class UrlConstants {
    /** 支付 */
    public static final String PAY_BASE_URL = "https://pay.market-app.example";
    /** 投顾组合配置页 */
    public static final String METG_CONFIG_URL = "https://metg.market-app.example";
    /** 打赏 */
    public static final String REWARD_URL = "https://pay.market-app.example/reward";
    /** 会员中心 */
    public static final String VIP_CENTER_URL = "https://pay.market-app.example/vip/center";
    /** 个人: 提醒、积分、圈子 */
    public static final String PERSON_TIPS_URL = "https://i.market-app.example/person/tips";
    /**
     * The points and circles pages share the host of the tips page.
     */
    public static final String PERSON_POINTS_URL = "https://i.market-app.example/person/points";
    public static final String PERSON_CIRCLES_URL = "https://i.market-app.example/person/circles";

    private UrlConstants() {
    }
}
