/*
 * Groups IPO and economic event lists with a total count.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * 经济数据日历列表bean
 */
public class EcoEventList {

    /**
     * Starts at -1 so an unset count differs from a real 0.
     */
    public int total = -1;

    public List<IpoEvent> ipoEventList;

    public List<EcoEvent> ecoEventList;
}
