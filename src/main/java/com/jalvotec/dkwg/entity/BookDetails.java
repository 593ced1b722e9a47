/*
 * Groups two payment records for a book. ToPay holds what is needed before paying for a chapter
 * and can travel between Android components as a Parcelable. PayOver holds the content returned
 * once payment completes. The outer class itself has no fields.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BookDetails {
    /**底部支付信息*/
    public static final class ToPay implements Parcelable {
        public String cert_code;
        public float price;
        /**支付模块信息，例如微信支付*/
        public ArrayList<PayChoose> enablePayModel = new ArrayList<PayChoose>();
        public int coinNum;
        public String title;
        /**支持打赏*/
        public String userid;

        /**应该是单独使用。当前章节个数*/
        public String chapterNum;
        /**当前章节标题*/
        public String partNum;
        public String bookid;
        public String chapterid;

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Changing a field in one
         * method without the other shifts every later read and corrupts the object.
         */
        ToPay(Parcel in) {
            price = in.readFloat();
            cert_code = in.readString();
            coinNum = in.readInt();
            title = in.readString();
            userid = in.readString();
            // The list is rebuilt with the PayChoose class loader so its elements can be
            // unparcelled, and it replaces the empty list set at declaration.
            enablePayModel = in.readArrayList(PayChoose.class
                    .getClassLoader());
            chapterNum = in.readString();
            partNum = in.readString();
            bookid = in.readString();
            chapterid = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(price);
            dest.writeString(cert_code);
            dest.writeInt(coinNum);
            dest.writeString(title);
            dest.writeString(userid);
            dest.writeList(enablePayModel);
            dest.writeString(chapterNum);
            dest.writeString(partNum);
            dest.writeString(bookid);
            dest.writeString(chapterid);
        }

        /**
         * CREATOR is the static factory Android looks up by name to rebuild a ToPay from a Parcel.
         * Outside this package it is the only way to build one, because the constructor is
         * package-private.
         */
        public static final Creator<ToPay> CREATOR = new Creator<ToPay>() {
            @Override
            public ToPay createFromParcel(Parcel in) {
                return new ToPay(in);
            }

            @Override
            public ToPay[] newArray(int size) {
                return new ToPay[size];
            }
        };
    }
    /**支付完成数据*/
    public static final class PayOver {
        public String title;
        public String declare_content;
        public String content;
        public long lastUpdateTime;
        /**打赏信息*/
        public RewardInfo rewardInfo;
        public String chapter;
        public String cert_code;
        public String userid;
    }
}
