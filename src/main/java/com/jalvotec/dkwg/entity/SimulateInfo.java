/*
 * Groups a simulated-trading user's activity, profile and account figures with a sign-up flag and
 * ranking.
 */
package com.jalvotec.dkwg.entity;

public class SimulateInfo {
    /**
     * The three nested parts are created along with the object, so callers can read their fields
     * without a null check unless the references are replaced.
     */
    public ActivityInfo activityInfo = new ActivityInfo();
    public UserInfo userInfo = new UserInfo();
    public AccountInfo accountInfo = new AccountInfo();
    public int isEnter; //是否已报名,0:未报名过,1:已报名
    public String rank;
    /**
     * Kept as a float like the account rates, while rank itself is held as text.
     */
    public float rankRate;

    public static class ActivityInfo {
        public String countAccount;//股票账号
        public String stockActivityName;
        public int activeStatus;
    }

    public static class UserInfo {
        public String userid;
        public String user_ico;
        public String user_name;
        public int vipStatus;
    }

    public static class AccountInfo {
        public float totalAssets;//总资产
        public float totalIncome;//总盈亏
        public float avaliableAmount;//可用现金
        public float totalMarketValue;//总市值
        public float totalPosition;//总仓位
        public float totalIncomeRate;//总收益率
        public float weekIncomeRate;
        public float monthIncomeRate;
    }
}
