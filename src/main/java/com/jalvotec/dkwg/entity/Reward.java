package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reward entry, a user with name, icon and coin count all held as strings, moved between
 * components as a Parcelable built by RewardCreator.
 */
public class Reward implements Parcelable {

    public String id;
    public String userid;
    public String userName;
    public String userIco;
    public String coinNum;

    public Reward() {
    }

    /**
     * Reads the five strings in exactly the order that writeToParcel writes them.
     */
    Reward(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.userName = in.readString();
        this.userIco = in.readString();
        this.coinNum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.userName);
        dest.writeString(this.userIco);
        dest.writeString(this.coinNum);
    }

    public static final Parcelable.Creator<Reward> CREATOR = new RewardCreator();
}
