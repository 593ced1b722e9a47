package com.jalvotec.dkwg.entity;

/**
 * An entry of the browsing history: title, time (as text), the action that opens it again, and
 * for questions the answer state.
 */
public class MyFootInfo {

    private String title;
    /**
     * Kept as text, so comparing entries by it compares strings, not times.
     */
    private String time;
    private String action;
    /**
     * Defaults to 0 when never set; only question entries are described as using it.
     */
    private int question_answer_flag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getQuestion_answer_flag() {
        return question_answer_flag;
    }

    public void setQuestion_answer_flag(int question_answer_flag) {
        this.question_answer_flag = question_answer_flag;
    }
}
