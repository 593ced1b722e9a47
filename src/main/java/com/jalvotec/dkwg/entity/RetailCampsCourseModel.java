/*
 * Chapter entry that is both mapped by ORMLite through its @DatabaseField columns and passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor must list the
 * fields in the same order, with perm before updateTime. RetailCampsCourseModelCreator calls that
 * constructor when unparcelling.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * 零售绕口列表
 */
public class RetailCampsCourseModel implements Parcelable {

    @DatabaseField
    public String bookid;
    @DatabaseField
    public String capter;
    @DatabaseField
    public String id;
    @DatabaseField
    public String createTime;
    @DatabaseField
    public String lastUpdateTime;
    @DatabaseField
    public String price;
    @DatabaseField
    public String title;
    @DatabaseField
    public String type;
    @DatabaseField
    public long updateTime;
    /**
     * Generated by the database and not written to the Parcel, so an unparcelled copy has localId
     * 0.
     */
    @DatabaseField(generatedId = true)
    public long localId;
    /**
     * 阅读权限
     * -444: 无权限
     * -2: 能听不能看
     * -1: 能看不能听
     * 1: 有权限
     */
    @DatabaseField
    public int perm;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public RetailCampsCourseModel() {
    }

    /**
     * Package-private, so only same-package code such as the creator builds from a Parcel; the
     * read order mirrors writeToParcel field for field.
     */
    RetailCampsCourseModel(Parcel in) {
        this.bookid = in.readString();
        this.capter = in.readString();
        this.id = in.readString();
        this.createTime = in.readString();
        this.lastUpdateTime = in.readString();
        this.price = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.perm = in.readInt();
        this.updateTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookid);
        dest.writeString(this.capter);
        dest.writeString(this.id);
        dest.writeString(this.createTime);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.price);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeInt(this.perm);
        dest.writeLong(this.updateTime);
    }

    public static final Parcelable.Creator<RetailCampsCourseModel> CREATOR =
            new RetailCampsCourseModelCreator();
}
