/*
 * Reward summary with two count strings and the list of Reward entries, moved as a Parcelable
 * through RewardInfoCreator.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RewardInfo implements Parcelable {

    // 打赏次数
    public String count;
    // 打赏金额
    public String times;
    public ArrayList<Reward> list = new ArrayList<>();

    /**
     * The only constructor. Passing Reward's class loader lets readArrayList resolve each Reward
     * that writeList stored, and the list read here replaces the empty one set at declaration.
     */
    RewardInfo(Parcel in) {
        this.count = in.readString();
        this.times = in.readString();
        this.list = in.readArrayList(Reward.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.times);
        dest.writeList(this.list);
    }

    public static final Parcelable.Creator<RewardInfo> CREATOR = new RewardInfoCreator();
}
