package com.jalvotec.dkwg.entity.search;

import com.jalvotec.dkwg.entity.ListType;

/**
 * Question search hit. Both camelCase and snake_case variants of several fields exist side by
 * side, so the same value may land in either depending on the source.
 */
public class Question extends ListType {


    /**
     * title : 问题标题
     * question_time : 问题回答的距离当前时间
     * createTime : 问题时间
     * answer_ico : 问题回答人的头像
     * user_name : 问题回答人的昵称
     * contentid : 夺金类型id
     * question_ico : 问题回答人的头像路径
     * question_user_name : 用户名称
     * question_content : 问题内容
     * answer_username : 答主名称
     * answerHeadImg : 答主头像路径
     * answerContent : 回答内容
     * content_action : 具体查看跳转路径
     * questionid : 问题id
     * answerFlag : 1待回答 2 已回答
     * listener_num : 围观人数
     * readPrice : 智慧币
     * answerUserId : 答主id
     */

    public String title;
    public String question_time;
    /**
     * A number here, while create_time below is a String; the two are separate fields.
     */
    public long createTime;
    public String answer_ico;
    public String user_name;
    public String user_ico;
    public String content_type;
    public String contentid;
    public String question_ico;
    public String question_user_name;
    public String question_content;
    public String answer_username;
    public String answer_time;
    public String answerHeadImg;
    public long answerTime;
    public String answerContent;
    public String content_action;
    public String questionid;
    public String answerName;
    /**
     * 1 means awaiting an answer, 2 means answered.
     */
    public int answerFlag;
    public int listener_num;
    public int readPrice;
    public String questionContent;
    public String answerTitle;
    public String answerUserId;
    public String user_profiles;


    public String id;
    public String create_time;
    public int question_answer_flag;
    public String questioner_id;
    public int value;


    public String userid;
    public String user_title;
    public String user_detail_action;
    public int permission;
    public int expire_status;
    public int is_vip;
    public int read_perm;
    public int my_collection;
    public String audio_txt;
    public String audio_length;
    public String listen_price;
    public String summry;
    public int readnum;
    public int satifynum;
    public int satisfied_num;
}
