/*
 * List entry for one portfolio, with two cover images.
 */
package com.jalvotec.dkwg.entity;

public class VipCombinationListModel {

    public int id;
    public String name;
    public String coverImage;//	首页列表封面
    public String action;
    public long updateTime;
    public String coverImageV2;

    /**
     * Joins id and name with no separator: id 7 and name "Alpha" give "7Alpha".
     */
    @Override
    public String toString() {
        return id+name;
    }
}
