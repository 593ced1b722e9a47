/*
 * Holds one evaluation question and its list of answer options. Only Option implements Parcelable;
 * Question and Evaluate do not, so Option objects can go through a Parcel while the enclosing
 * question cannot.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Evaluate {

    public static class Question {
        public String question;
        public String questionId;
        public int status;

    }

    public Question question;

    /**
     * Starts empty, so a question with no options still gives a non-null list.
     */
    public ArrayList<Option> list = new ArrayList<>();

    public static class Option implements Parcelable {

        public String answer;
        public int score;
        public int orderType;
        public String optionId;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes answer, score, orderType and optionId in that order; createFromParcel reads the
         * same order, and any mismatch would read int and string slots into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(answer);
            dest.writeInt(score);
            dest.writeInt(orderType);
            dest.writeString(optionId);
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                // Builds the object with the implicit no-arg constructor and fills its fields one
                // by one.
                Option option = new Option();
                option.answer = in.readString();
                option.score = in.readInt();
                option.orderType = in.readInt();
                option.optionId = in.readString();
                return option;
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

}
