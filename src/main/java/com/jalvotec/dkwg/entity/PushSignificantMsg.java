/*
 * Significant push message with action, title, content, a timestamp, a section flag and an integer
 * answer_flag.
 */
package com.jalvotec.dkwg.entity;

public class PushSignificantMsg {
    public String action;
    public String content;
    public String title;
    public long time;
    public boolean section;
    public int answer_flag;
}
