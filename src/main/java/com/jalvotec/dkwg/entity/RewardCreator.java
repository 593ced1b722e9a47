/*
 * Creator behind Reward.CREATOR that delegates to Reward's package-private Parcel constructor.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class RewardCreator implements Parcelable.Creator<Reward> {
    @Override
    public Reward createFromParcel(Parcel source) {
        return new Reward(source);
    }

    @Override
    public Reward[] newArray(int size) {
        return new Reward[size];
    }
}
