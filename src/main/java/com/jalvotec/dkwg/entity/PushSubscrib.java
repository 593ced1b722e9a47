/*
 * Subscription message carrying an action, a timestamp, content with its content_type code, and a
 * section flag.
 */
package com.jalvotec.dkwg.entity;

/**
 * 订阅消息实体对象
 */
public class PushSubscrib {

    public String action;
    public long time;
    public int content_type;
    public String content;
    public boolean section;

}
