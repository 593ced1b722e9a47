package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * One question of the risk evaluation with its answer options; the user's choice is kept in the
 * options' checked flag.
 */
public class FXPCInfo {

    private Question question;
    private List<ListBean> list;

    public Question getQuestion() {
        return question;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** The question text and its type (how many options may be chosen). */
    public static class Question {
        private String question;
        private int type;

        public String getQuestion() {
            return question;
        }

        public int getType() {
            return type;
        }
    }

    public static class ListBean {
        private String optionId;
        private String answer;
        /**
         * Being transient, this flag is skipped by Java serialization and by Gson, so a parsed
         * option always starts unchecked and the choice is not sent back.
         */
        private transient boolean checked;

        public String getOptionId() {
            return optionId;
        }

        public String getAnswer() {
            return answer;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
