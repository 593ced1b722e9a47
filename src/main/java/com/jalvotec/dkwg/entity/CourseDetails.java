/*
 * Holds the detail of a single course: pricing and payment text, author data, counters and the
 * user's own state flags, plus three nested types. ppts lists PPT images, items lists SeriesList
 * entries, and series_info describes the series the course belongs to. The list fields start as
 * empty ArrayLists, so a response without them still leaves iterable, non-null collections.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class CourseDetails {
    public int authority;
    public String noteid;
    public String cert_code;
    public String note_title;
    public String note_video;
    public String note_img;
    public String note_price;

    public String declare_content;
    public String note_time;
    public String authorDetailAction;
    public String pay_guide;
    public String note_author_name;
    public String note_authorid;
    public int vip;

    public String user_type;
    public String user_title;
    public String note_summry;
    public String free_note_content;
    public int reader_nums;
    public String author_ico;
    public String income_totle_coin;
    public String note_content;
    public String answer_question_price;
    public String author_profiles;
    public String note_price_value_text;
    public String payText;
    public String read_price_btnText;
    public int password_course;
    public String noPayModelText;
    public int noPayModelCode;
    /**
     * Empty by default; holds the PayChoose entries allowed for this course.
     */
    public ArrayList<PayChoose> enablePayModel = new ArrayList<>();
    public int satisfied_nums;
    public String mysatisfied;
    public int noticer_nums;
    public String mynoticed;
    public int mycollected;
    public int note_type;

    public ArrayList<PPT> ppts = new ArrayList<>();

    /**
     * Declared as List but initialised with an ArrayList; it starts empty, not null.
     */
    public List<SeriesList> items = new ArrayList<>();
    /**
     * Has no initialiser, so rewardInfo and series_info stay null unless assigned.
     */
    public RewardInfo rewardInfo;
    /** "1" once the user has rewarded this course. */
    public String isReward;

    public SeriesInfo series_info;

    public static class SeriesList {
        public String id;
        public String title;
        public String sign;
        public String seriesId;
        public String authorId;
        public String authorIco;
        public String authorName;
        public int isTryPlay;
        public int playNum;
        public String coverImage;
        public long createTime;
        public int authority;
    }

    public static class SeriesInfo {
        public String id;
        public String title;
        public String author_id;
        public String author_cart_code;
        /**
         * price is a float here, while CourseDetails.note_price is a String, so comparing the two
         * needs a conversion.
         */
        public float price;
        public int authority;
    }

    public static class PPT {
        public String id;
        public String courseId;
        public String pptImage;
        public long createTime;
    }


}
