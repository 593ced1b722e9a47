/*
 * Holds two lists of HotInfo items, oneItem and twoItem, each with a getter and setter that store
 * and return the list reference itself.
 */
package com.jalvotec.dkwg.entity;

import com.jalvotec.dkwg.util.CommonUtil;

import java.util.List;

public class HotParentInfo {
    private List<HotInfo> oneItem;
    private List<HotInfo> twoItem;

    public List<HotInfo> getOneItem() {
        return oneItem;
    }

    public void setOneItem(List<HotInfo> oneItem) {
        this.oneItem = oneItem;
    }

    public List<HotInfo> getTwoItem() {
        return twoItem;
    }

    public void setTwoItem(List<HotInfo> twoItem) {
        this.twoItem = twoItem;
    }

    /**
     * Joins each list through CommonUtil.joinObjects and puts *** between the two results, with
     * oneItem always first.
     */
    @Override
    public String toString() {
        return CommonUtil.joinObjects(oneItem) + "***" + CommonUtil.joinObjects(twoItem);
    }
}
