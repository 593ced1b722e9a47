/*
 * Public-field message record with a section flag, title, time, type, action and content. The
 * constants give the type values 0, 1, 2 and 4 to compare messageType against.
 */
package com.jalvotec.dkwg.entity;

public class Message {
    public final static int TYPE_NEWS = 0;
    public final static int TYPE_SYSTEM = 1;
    public final static int TYPE_SUBSCRIBE = 2;
    public final static int TYPE_TOU_GU = 4;
    public boolean section;
    public String title;//题目
    public long createTime;//时间
    public int messageType;  //消息类型
    public String action;//点击事件
    public String content; //内容
}
