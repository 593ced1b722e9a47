package com.jalvotec.dkwg.entity;

/**
 * Signing option for a payment, with one alternative payment method held in other, which may be
 * null.
 */
public class TicketEntity {
    public String payText;//	签约类型 显示文字
    public String payType;//	签约类型
    public String price;//	当前支付金额
    public String priceDesc;//	价格 描述
    public String expireDesc;//	有效期描述
    public OtherPay other; //其他付费方式

    public static class OtherPay{
        public String payText;//	签约类型 显示文字
        public String payType;//	签约类型
    }
}
