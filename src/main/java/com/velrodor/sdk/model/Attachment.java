package com.velrodor.sdk.model;

/**
 * 附件对象
 * 
 * @see Article#attachments
 */
public class Attachment {
    /** URL */
    public String path;
    /** 名称 */
    public String name;
    /** 文件大小 */
    public int size;
}
