/*
 * Plain public fields for one ticket: price, name, type and id.
 */
package com.jalvotec.dkwg.entity;

public class Ticket {
    public String price;//	票价格
    public String name;//	票名
    public String type;//	票类型
    public String id;

}
