/*
 * Holds the market home header data: an auction-state flag, money-flow banner groups, remind
 * cards, a list of index Stock entries, and up, down and plate counts kept as strings. It repeats
 * the Banner, BannerValue and Remind shapes of MarketBannerGroup as its own nested classes, so
 * objects of the two are not interchangeable.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：行情首页滚动
 */

public class MarketIndexTop {
    public int isAuctionTime; //1 竞价状态 0 交易状态
    public List<Banner> topMoneyFlow = new ArrayList<>();
    public static final int DEF = 1;
    public List<Remind> remind;//涨停提醒 - 新股提醒
    public List<Stock> IndexIdx;
    public String downCount; //家数
    public String upCount; //家数
    public String plateCount; //家数

    /**
     * Copies the group flag onto each Banner in place and returns the same list.
     */
    public List<Banner> toBannerList(){
        for (Banner temp:topMoneyFlow){
            temp.isAuctionTime=isAuctionTime;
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

        public List<MarketBanner> toMarketBanner() {
            List<MarketBanner> list=new ArrayList<>();
            for(int i=0;i<data.size();i++){
                BannerValue temp= data.get(i);
                MarketBanner banner;
                // Math.abs drops the sign, so top comes only from type == 1; data -3.1 with type 1
                // gives value 3.1 and top true.
                banner= new MarketBanner(Math.abs(temp.data),temp.type==1,temp.shortNM,temp.code,title);
                list.add(banner);
            }
            return list;
        }
    }

    public static class Remind{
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
}
