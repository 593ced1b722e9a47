/*
 * Message entry held as eleven public Strings, dates included, so any ordering or date handling
 * must parse them first.
 */
package com.jalvotec.dkwg.entity;

public class OptionalMessage {
    public String date1;
    public String date2;
    public String iD;
    public String innerCode;
    public String module;
    public String org;
    public String secuAbbr;
    public String secuCode;
    public String seculogo;
    public String title;
    public String type;
}
