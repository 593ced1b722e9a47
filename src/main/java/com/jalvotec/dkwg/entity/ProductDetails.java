/*
 * Data holder that pairs one ProductInfo record with one Marker record, both as public nested
 * classes with public mutable fields and no logic. Nothing is initialised here, so a part that is
 * never set stays null, and numeric or boolean fields keep the Java defaults of 0 or false.
 */
package com.jalvotec.dkwg.entity;

public class ProductDetails {

    public ProductInfo productInfo;

    public Marker marker;

    public static class ProductInfo {

        public String id;
        public long createTime;
        public long updateTime;
        public String stockCode;
        public String stockName;
        public int operationType;
        public String operationCount;
        public long operationTime;
        public float operationPrice;
        public String operationAdvice;
        public String operationLog;
        public String proposeInfo;
        public String proposeReason;
        public boolean isShow;
        public String exchangeMark;
        public boolean sendStatus;
        public float proposedPrice;
        public float proposedInflation;
        public float proposedIncrease;
        // 提出时间
        public long proposeTime;
    }

    public static class Marker {
        public String baseData;
        /**
         * Held as text here, unlike the boolean ProductInfo.isShow, so the two flags cannot be
         * compared or copied directly.
         */
        public String isShow;
        public String proposePosition;
        public String isused;
        public String propose;
        public String moneyLevel;
        public long createTime;
        public long updateTime;
        public String id;
    }
}
