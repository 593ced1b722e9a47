/*
 * Holds one public int, listType, which starts at -1 so that an unset value differs from every
 * listed code.
 */
package com.jalvotec.dkwg.entity;

public class ListType {
    public int listType = -1;          // listType(1712投顾，1715数字财经，1718市面面，1722直播，1725会员圈)
}
