/*
 * Holds one security's sales data for a date: a list of Rankhis dates and a list of
 * DragonSalesModel rows.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class DragonSalesDataModel {

    public String secShortName;
    public String date;
    public List<Rankhis> rankhis;
    public String remind;
    public List<DragonSalesModel> saleslist;


    /**
     * A non-static inner class, so each instance is tied to an enclosing DragonSalesDataModel.
     */
    public class Rankhis {
        public String date;
        public String displaydate;
    }
}
