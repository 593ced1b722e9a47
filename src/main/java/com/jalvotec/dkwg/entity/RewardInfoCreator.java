/*
 * Creator behind RewardInfo.CREATOR; it calls RewardInfo's only constructor, which reads from the
 * Parcel.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class RewardInfoCreator implements Parcelable.Creator<RewardInfo> {
    @Override
    public RewardInfo createFromParcel(Parcel source) {
        return new RewardInfo(source);
    }

    @Override
    public RewardInfo[] newArray(int size) {
        return new RewardInfo[size];
    }
}
