/*
 * Data holder for a question entry in search results, extending ListType. It combines question and
 * answer fields, such as asker, answerer, audio length, listen price and listener count, with
 * content and author fields named much like those in Course. Unlike Course, content_type and
 * create_time are Strings here, and it declares both satifynum and satisfied_num.
 */
package com.jalvotec.note.entity.search;

import com.jalvotec.note.entity.ListType;

public class Question extends ListType{

    public String questionid;

    public String question_content;

    public String questioner_id;

    public String question_user_name;

    public String question_ico;

    public String question_time;

    public int read_perm;

    public String answer_username;

    public String answer_ico;

    public String answer_time;

    public int expire_status;

    public int listener_num;

    public String audio_length;

    public int question_answer_flag;

    public String audio_txt;

    public String listen_price;

    public int value;

    public String contentid;

    public String content_type;

    public String title;

    public String content_action;

    public String summry;

    public String create_time;

    public String userid;

    public String user_name;

    public String user_title;

    public String user_ico;

    public String user_detail_action;

    public int is_vip;

    public int readnum;

    public int my_collection;

    public int satifynum;

    public int satisfied_num;

    public String user_profiles;
}
