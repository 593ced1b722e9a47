/*
 * Notice group with a name, description and icon, holding PublicNoticeModel entries; noticeList is
 * null until assigned.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class PublicNoticeDataModel {

    public String name;
    public String description;
    public String icon;
    public List<PublicNoticeModel> noticeList;
}
