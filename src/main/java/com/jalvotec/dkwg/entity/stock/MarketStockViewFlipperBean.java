package com.jalvotec.dkwg.entity.stock;

import java.util.List;

/**
 * The stock page's rotating ad strip (ads) and the action of its banner.
 */
public class MarketStockViewFlipperBean {

    private String action;
    /**
     * Null unless set; each ad has the fields of a watch-list tip.
     */
    private List<AdsBean> ads;

    public String getAction() {
        return action;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    /** One line of the strip: text and the action it opens, as the watch-list page's tips. */
    public static class AdsBean extends SelfStockViewFlipperBean {
    }
}
