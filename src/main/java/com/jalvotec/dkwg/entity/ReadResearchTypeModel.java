/*
 * Filter options for research lists: banner ads plus string lists of level, sign, category and
 * industry values.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class ReadResearchTypeModel {

    public List<BannerAdsModel> ads;
    public List<String> level;
    public List<String> sign;
    public List<String> category;
    public List<String> industry;
}
