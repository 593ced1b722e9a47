/*
 * Holds three shareholder lists: top ten holders, top ten floating holders, and holding changes.
 * Both row types are non-static inner classes, so each instance keeps a reference to an enclosing
 * EquityShareholdersModel, and code outside the class has to create one through outer.new
 * StockHolder().
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class EquityShareholdersModel {

    public List<StockHolder> tenholders;
    public List<StockHolder> tenflowholders;
    public List<StockHolderChange> stockholderchange;


    public class StockHolder {
        public int innerCode;
        public int orderNo;
        public String reportDate;
        public double stockHoldRate;
        public double stockHoldSum;
        public String stockHolder;
        public int gdflag; //是否是股东 0：非 1：是
    }

    public class StockHolderChange {
        public String changeDate;
        public double changeRate;
        public double changeSum;
        public int changeType;
        public String stockHolder;
        public int innerCode;
    }

}
