/*
 * Public-field holder for a guide page: one Banner with an image and a list of Tab entries, each
 * pairing a title with a PDF URL.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class InvestGuide {
    public Banner banner;
    public List<Tab> list;

    public static class Banner {
        public String image;
    }

    public static class Tab {
        public String title;
        public String pdfUrl;
    }
}
