/*
 * Describes one product page: a ProductTitle header, a ViewPoint image and action, a type string,
 * and lists of recommendations, info rows and VIP sources, each built from a nested static class
 * with public fields. The three lists start empty, while productSource and viewSource stay null
 * until assigned. Only ProductTitle implements Parcelable; the other nested classes carry no
 * parcel code.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Product {
    public ProductTitle productSource;
    public ViewPoint viewSource;
    public String productType;
    public List<Unbuy> recommendList = new ArrayList<>();
    public List<ProductInfo> infoList = new ArrayList<>();
    public List<VipSource> vipSourceList = new ArrayList<>();

    public static final class ProductTitle implements Parcelable{
        public String title;
        public String descript;
        public String imgUrl;
        public String tags;
        public String redTags;

        /**
         * The only constructor reads from a Parcel in the same order writeToParcel writes (title,
         * descript, imgUrl, tags, redTags); a change to one order must be made in both.
         */
        ProductTitle(Parcel in) {
            title = in.readString();
            descript = in.readString();
            imgUrl = in.readString();
            tags = in.readString();
            redTags = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(descript);
            dest.writeString(imgUrl);
            dest.writeString(tags);
            dest.writeString(redTags);
        }

        /**
         * Used by Android to rebuild a ProductTitle and its arrays from a Parcel.
         */
        public static final Creator<ProductTitle> CREATOR = new Creator<ProductTitle>() {
            @Override
            public ProductTitle createFromParcel(Parcel in) {
                return new ProductTitle(in);
            }

            @Override
            public ProductTitle[] newArray(int size) {
                return new ProductTitle[size];
            }
        };
    }

    public static final class ProductInfo{
        public String operationLog;
        public String stockCode;
        /**
         * Numeric values here are floats, while operationType and operationCount remain Strings.
         */
        public float proposedIncrease;
        public long proposeTime;
        public String proposeInfo;
        public String operationType;
        public String operationCount;
        public float proposedInflation;
        public float proposedPrice;
        public String isNew;
        public String id;
        public long operationTime;
        public String proposeReason;
        public String stockName;
        public String exchangeMark;
        public float operationPrice;

        /**
         * Parses the text field on every call; a null or non-integer operationType throws
         * NumberFormatException. For example "2" gives 2.
         */
        public int getOperationType() {
            return Integer.parseInt(operationType);
        }
    }

    public static final class Unbuy{
        public String id;
        public String name;
        public float price;
        public String period;
        public String priceDescription;
        public String imgUrl;
        public String discript;
        public String tags;
        public String action;
        public String type;
    }

    public static final class VipSource{
        public String title;
        public String imgUrl;
        public String action;
    }

    public static final class ViewPoint{
    public String imgUrl;
    public String action;
}
}
