package com.jalvotec.dkwg.entity;

public class ShortVideo2 {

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
    public String sign;//笔记内容摘要
    /**
     * Holds the same note fields as ShortVideo, but has authorDetailAction instead of mycollected
     * and isNotice.
     */
    public String authorDetailAction;
}
