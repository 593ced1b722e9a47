package com.jalvotec.dkwg.entity;

import java.io.Serializable;

/**
 * One image of a note: its URL.
 */
public class ImageInfo implements Serializable {

    /**
     * Public, with a getter but no setter, so writers assign the field directly.
     */
    public String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
