/*
 * Holds one question-and-answer exchange between a user and a teacher: the ask and answer texts
 * with their times as longs, ids for the item, user and teacher, names, images, a message type and
 * a check flag. It implements Serializable, and since every field is a primitive or a String,
 * default Java serialization covers the whole object with no custom code.
 */
package com.jalvotec.dkwg.entity;

import java.io.Serializable;

public class OnLiveTalkItem implements Serializable {
    private String answer;
    /**
     * Times are longs; nothing here converts them, so their units are whatever the data source
     * supplies.
     */
    private long answer_time;
    private String ask;
    private long ask_time;
    /**
     * Ids are ints, so they read as 0 when never set.
     */
    private int id;
    private boolean is_check;
    /**
     * Stored as a plain int; this class defines no named values for it.
     */
    private int message_type;
    private int teacher_id;
    private String user_image;
    private int user_id;
    private String user_name;
    private String teacher_name;

    /**
     * Three image strings with no fallback logic here; choosing among imgandroid, img3x and img2x
     * is left to callers.
     */
    private String imgandroid;
    private String img3x;
    private String img2x;
    private String teacher_image;

    public String getImgandroid() {
        return imgandroid;
    }

    public void setImgandroid(String imgandroid) {
        this.imgandroid = imgandroid;
    }

    public String getImg3x() {
        return img3x;
    }

    public void setImg3x(String img3x) {
        this.img3x = img3x;
    }

    public String getImg2x() {
        return img2x;
    }

    public void setImg2x(String img2x) {
        this.img2x = img2x;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setAnswer_time(long answer_time) {
        this.answer_time = answer_time;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAsk_time(long ask_time) {
        this.ask_time = ask_time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getAnswer_time() {
        return answer_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getAnswer() {
        return answer;
    }

    public long getAsk_time() {
        return ask_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getAsk() {
        return ask;
    }

    /**
     * Read through two getters, isIs_check and is_check, which return the same field.
     */
    public boolean isIs_check() {
        return is_check;
    }

    public int getId() {
        return id;
    }

    /**
     * Gives the same result as isIs_check, so either can be used.
     */
    public boolean is_check() {
        return is_check;
    }

    public String getTeacher_image() {
        return teacher_image;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }
}
