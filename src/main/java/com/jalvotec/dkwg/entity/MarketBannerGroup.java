/*
 * Holds a market snapshot for the scrolling header: an auction-state flag, a new-stock calendar,
 * money-flow banner groups and remind cards. Its to* methods push the group's isAuctionTime into
 * the nested objects before returning them, and each Banner turns its raw values into MarketBanner
 * entries.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：行情首页滚动
 */

public class MarketBannerGroup {
    public int isAuctionTime; //1 竞价状态 0 交易状态
    public Stockcalendar newStockNum;
    /**
     * Starts as an empty list, so toBannerList loops zero times when no groups were assigned.
     */
    public List<Banner> topMoneyFlow = new ArrayList<>();
    public static final int DEF = 1;
    public List<Remind> remind;//   涨停提醒 - 新股提醒

    /**
     * Writes the group flag into newStockNum itself and returns that same object, or returns null
     * when none is held.
     */
    public Stockcalendar toStockcalendar() {
        if (newStockNum != null) {
            newStockNum.isAuctionTime = isAuctionTime;
        }
        return newStockNum;
    }

    /**
     * Overwrites isAuctionTime on every Banner in place and returns the same list, not a copy.
     */
    public List<Banner> toBannerList() {
        for (Banner temp : topMoneyFlow) {
            temp.isAuctionTime = isAuctionTime;
        }
        return topMoneyFlow;
    }


    private static class BannerValue {
        private int type; // 颜色值 1-红色
        public String code;
        public String shortNM;
        public float data;
    }

    public static class Banner {

        public String title;
        public int isAuctionTime; //1 竞价状态 0 交易状态
        public List<BannerValue> data = new ArrayList<>();

        /**
         * Makes one MarketBanner per value, in order. For example, data -2.5 with type 2 gives
         * value 2.5 and top false; shortNM goes to the type argument and the group title goes to
         * tag.
         */
        public List<MarketBanner> toMarketBanner() {
            List<MarketBanner> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                BannerValue temp = data.get(i);
                MarketBanner banner;
                banner = new MarketBanner(Math.abs(temp.data), temp.type == 1, temp.shortNM, temp.code, title);
                list.add(banner);
            }
            return list;
        }
    }

    public static class Remind {
        /**
         * imageURL : https://bpic.588ku.com/element_origin_min_pic/17/11/02/eb536c637d2f27f6230aa4bae5846a66.jpg!/fw/254
         * action : jm://newstock/openinfo
         * count : 4      // 这个接口返回0的话，不显示新股卡片
         * name : 新股提醒
         */

        public String imageURL;
        public String action;
        public String count;
        public String name;
    }

    public static class Stockcalendar {
        public int isAuctionTime; //1 竞价状态 0 交易状态
        /**
         * marketNum : 4 当日上新股数量
         * applyNum : 2 当日可申购数量
         */
        public int marketNum;
        public int applyNum;
    }

    public static void main(String[] args) {
        StringBuilder builder = new StringBuilder("你是一个傻逼吗放这么多的字");
        builder.insert(5, "\n");
        System.out.println(builder.toString());
    }
}
