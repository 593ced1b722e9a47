/*
 * One notice as four public Strings, including a type and its description.
 */
package com.jalvotec.dkwg.entity;

public class NoticeImportants {
    public String content;
    public String date;
    public String type;
    public String typeDesc;
}
