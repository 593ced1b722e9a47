package com.jalvotec.dkwg.entity;

public class ShortVideo {

    public String contentid;// 笔记内容id
    public String video_img;// 视频缩略图
    public double note_video_length;// 视频长度
    public String note_video;// 视频地址
    public String user_ico;//用户头像
    public String userid;//用户id
    public String user_title;// 头衔
    public String user_name; // 昵称
    public long create_time; // 创建时间
    public String summry;//笔记内容摘要
    /**
     * Labelled the same as summry, but sign is a separate field.
     */
    public String sign;//笔记内容摘要
    /**
     * Any value other than 0 or 1 has no meaning assigned here.
     */
    public int mycollected;// 是否点赞?
    public int isNotice; //是否关注该作者:0否1是

}
