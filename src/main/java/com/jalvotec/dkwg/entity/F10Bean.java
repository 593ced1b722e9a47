/*
 * Groups one stock's F10 data into nested static types, each a plain field holder: Shareholder,
 * Company with its Zycp list, Transaction with its Table rows, Finance, Trade, Transfer and
 * Orglevel. The outer object keeps one instance each for stockholder, company, trade and finance,
 * and lists for plate, equdiv and orglevel. Most values are Strings that keep their source text
 * formatting, so they need parsing before arithmetic; the float fields in Shareholder, Zycp and
 * Trade arrive already numeric.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class F10Bean {
    public static class Shareholder {

        public float zgb;
        public float ltgb;
        public float tenHolderRate;
        public float tenFlowHolderRate;
        public String bigStockHolder;

    }

    public static class Transfer {

        public String innerCode;
        public String bgq;
        public String px;
        public String exDiviDate;
        public String plan;

    }

    public static class Company {
        public String gsmc;
        public String sjkzr;
        public String hy;
        public String ssdq;
        public String ssrq;
        public String gsclsj;
        public String zyyw;

        public List<Zycp> zycp;


        public static class Zycp {

            public String zycp;
            public float srzb;
            public String innerCode;

        }

    }

    public static class Transaction {

        public String tradedate;
        public String highprice;
        public String historyhighprice;
        public List<Table> qjfxTable;

        public static class Table {

            public String innerCode;
            public String tradingDay;
            public String secondIndustryCode;
            public String changePCTR12M;
            public String changePCTR3M;
            public String changePCTR6M;
            public String changePCTRM;
            public String changePCTRW;

        }

    }

    /**
     * Repeats the field list of F10Finance.Indexs name for name; a change to one class does not
     * carry over to the other.
     */
    public static class Finance {

        public String innerCode;
        public String publishdate;
        public String endDate;
        public String year;
        public String month;
        public String operatingReenue;
        public String grossIncomeRatio;
        public String netProfit;
        public String basicEPS;
        public String basicEPSCut;
        public String undividedProfit;
        public String netAssetPS;
        public String cashFlowPS;
        public String pE;
        public String pB;
        public String totalShareholderEquity;
        public String rOEWeighted;
    }

    public static class Trade {

        public int type;
        public String plateName;
        public float plateChgpct;
        public String plateCode;

    }

    public static class Orglevel {

        public String iD;
        public String rowNum;
        public String abbrChiName;
        public String infoPublDate;
        public String pj;
        public String innerCode;
        public String bd;
        public String pjsj;
        public String author;


    }

    /**
     * None of these fields has an initialiser, so each stays null when its section is absent.
     */
    public Shareholder stockholder;
    public Company company;
    /**
     * The field named trade holds a Transaction, while the Trade class is the element type of the
     * plate list.
     */
    public Transaction trade;
    public Finance finance;
    public List<Trade> plate;
    public List<Transfer> equdiv;
    public List<Orglevel> orglevel;
}
