package com.jalvotec.dkwg.entity.search;

/**
 * Plain data holder for a course search hit; field names match the keys it is read from, so
 * renaming one breaks that mapping.
 */
public class Course {

    /**
     * title : 课程名称
     * summry : 课程摘要
     * readnum : 阅读数量
     * satifynum : 点赞数量
     * create_time : 创建时间 毫秒
     *
     * content_type : 课程项目类型
     * userid : 用户id
     * contentid : 课程id
     * user_name : 讲师名称
     * user_ico : 讲师头像路径
     * user_title : 讲师头衔
     * content_action : 具体查看跳转路径
     * authority : 课程权限类型
     */

    public int content_type;
    public String userid;
    public String contentid;
    public String title;
    public String summry;
    public int readnum;
    public int satifynum;
    /**
     * Milliseconds, per the field notes above; the one date field on this class kept as a number.
     */
    public long create_time;
    public String user_name;
    public String user_ico;
    public String user_title;
    public String content_action;
    public int authority;
    public String sign;
    public String video_img;
    public int my_collection;
    public int password_course;
    public String authorDetailAction;
}
