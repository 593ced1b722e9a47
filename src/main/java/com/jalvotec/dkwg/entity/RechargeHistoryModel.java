package com.jalvotec.dkwg.entity;

public class RechargeHistoryModel {

    //充值时间
    public long createTime;
    //商品名称
    public String productName;
    //0-失败  1-成功  2-等待
    public int status;
}
