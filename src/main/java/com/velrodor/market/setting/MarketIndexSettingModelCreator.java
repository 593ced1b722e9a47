/*
 * Rebuilds MarketIndexSettingModel objects from a Parcel through the model's Parcel constructor,
 * and makes correctly typed arrays, as the Parcelable framework requires of a creator.
 */
package com.velrodor.market.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of MarketIndexSettingModel.
 */
class MarketIndexSettingModelCreator implements Parcelable.Creator<MarketIndexSettingModel> {

    @Override
    public MarketIndexSettingModel createFromParcel(Parcel in) {
        return new MarketIndexSettingModel(in);
    }

    @Override
    public MarketIndexSettingModel[] newArray(int size) {
        return new MarketIndexSettingModel[size];
    }
}
