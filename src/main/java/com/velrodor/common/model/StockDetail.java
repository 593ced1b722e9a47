/*
 * Groups a list of stock items with one bid price level and one ask price level.
 */
package com.velrodor.common.model;

import java.util.List;

public class StockDetail {
    public List<StockItem> items;
    public PriceLevel bid;
    public PriceLevel ask;
}
