/*
 * Holds the action strings that the app's broadcast Intents carry, covering the float window, a
 * WeChat invite, ACTION_TO_BIG_CAST_DETAILS, login and logout, payment outcomes and sharing. A
 * sender and its receivers match only when both use the same constant.
 */
package com.jalvotec.dkwg.util;

/**
 * Receivers match on the string values, not the field names. ACTION_LOGOUT, for example, carries
 * "LOGINOUT", so changing any value stops receivers registered with the old one from firing.
 */
public class BroadcastActions {

    //打开浮动窗
    public static final String ACTION_OPEN_FLOAT_WINDOW = "com.jalvotec.dkwg.OPENFLOATWINDOW";

    //关闭浮动窗
    public static final String ACTION_CLOSE_FLOAT_WINDOW = "com.jalvotec.dkwg.CLOSEFLOATWINDOW";

    //用户微信邀请成功
    public static final String ACTION_WX_INVITE_SUCCESS = "com.jalvotec.dkwg.WXINVITESUCCESS";

    //切换到大咖详情
    public static final String ACTION_TO_BIG_CAST_DETAILS = "com.jalvotec.dkwg.TOBIGCASTDETAILS";

    //登录成功
    public static final String ACTION_LOGIN_SUCCESS = "com.jalvotec.dkwg.LOGINSUCCESS";

    //退出登录
    public static final String ACTION_LOGOUT = "com.jalvotec.dkwg.LOGINOUT";

    //支付成功
    public static final String ACTION_PAY_SUCCESS = "com.jalvotec.dkwg.PAY_SUCCESS";

    //支付签名错误
    public static final String ACTION_PAY_SIGN_ERROR = "com.jalvotec.dkwg.PAY_SIGN_ERROR";

    //支付取消
    public static final String ACTION_PAY_CANCEL = "com.jalvotec.dkwg.PAY_CANCEL";

    //分享成功
    public static final String ACTION_SHARE_SUCCESS = "com.jalvotec.dkwg.SHARESUCCESS";

    //分享图标被点击
    public static final String ACTION_SHARE_CLICK_ICON = "com.jalvotec.dkwg.SHARECLICKICON";

}
