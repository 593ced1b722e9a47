package com.jalvotec.dkwg.entity;

/**
 * A cover image of a home page content item: its URL.
 */
public class HomeImageInfo {

    /**
     * The URL is stored as given; nothing here checks or trims it.
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
