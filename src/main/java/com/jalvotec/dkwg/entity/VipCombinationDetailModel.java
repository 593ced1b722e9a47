/*
 * Describes one portfolio: its images and profile, its member stocks in partList, and per-stock
 * detail entries in detailList, each with its own K-line points.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class VipCombinationDetailModel {
    public int id;//	组合id
    public String name;
    public String action;
    public String bannerImage;//	首页banner
    public String coverImage;//	组合封面图片
    public String profiles;//	组合简介
    public List<VipCombinationDetailStock> partList;//	组合股票
    public int authority;//调仓信息观看权限
    public long updateTime;
    public List<DetailList>detailList;//详细信息

    /**
     * This and the other nested classes are inner, not static, so creating one needs an enclosing
     * VipCombinationDetailModel instance.
     */
    public class VipCombinationDetailStock{
        public int id;
        public String stockCode;//	股票证券代码
        public String stockName;//	股票名称
        public String joinReason;//	加入理由
        public long createTime;//	创建时间 长整型
        public int groupId;//	组合id
        public String industry;//行业
    }

    public class KLine{
        public long date;
        public float closePrice;
        public float highestPrice;
        public float lowestPrice;
        public float openPrice;
    }

    public class DetailList{
        public int id;
        public int groupId;
        public String secshortName;
        public long createDate;//	生成的时间戳
        public double maxchgpct;//	快增数据
        public int authority;
        public String ads;
        public String stockCode;//	股票证券代码
        public long joinDate;//生效时间戳
        public float joinPrice;//调仓价格

        /**
         * Starts as an empty list, so it stays non-null unless something assigns null to it.
         */
        public List<KLine>kLineList=new ArrayList<>();

        /**
         * getAds and getAuthority are the only accessors; every other field is read directly.
         */
        public String getAds() {
            return ads;
        }

        public int getAuthority() {
            return authority;
        }
    }
}
