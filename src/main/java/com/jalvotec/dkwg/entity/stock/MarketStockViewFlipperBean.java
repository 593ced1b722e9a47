package com.jalvotec.dkwg.entity.stock;

import java.util.List;

/**
 * The stock page's rotating ad strip (ads) and the action of its banner.
 */
public class MarketStockViewFlipperBean {

    private String action;
    private List<AdsBean> ads;

    public String getAction() {
        return action;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    /** One line of the strip: text and the action it opens. */
    public static class AdsBean {
        private String title;
        private String action;

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }
    }
}
