/*
 * Recharge page data: the offered Recharge items, an ADS banner with image and action, a notice
 * text and a RechargeAct block with text, open and link.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class RechargeModel {

    /**
     * Initialised empty, so the item list is never null unless the field is reassigned.
     */
    public List<Recharge> list = new ArrayList<>();
    public ADS ads;
    public String notice;
    public RechargeAct activity;

    public static class Recharge {
        public String id;
        public String type;              //产品类型：1-大礼包、2-零售、3-高端
        public String paymentRecharge;   //支付价格
        public String standardRecharge;  //官方标准价格
    }

    public static class ADS {
        public String image;
        public String action;
    }

    public static class RechargeAct {
        public String text;
        public String open;
        public String link;
    }
}
