/*
 * Rebuilds UPMarketData from a Parcel by delegating to the UPMarketData(Parcel) constructor, which
 * reads fields in writeToParcel's order, and allocates typed arrays. UPMarketData.CREATOR holds
 * one instance.
 */
package com.velrodor.sdk.market;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情实时数据创建者(兼容Parcel协议)
 *
 */
final class UPMarketDataCreator implements Parcelable.Creator<UPMarketData> {

    @Override
    public UPMarketData createFromParcel(Parcel source) {
        return readMarketData(source);
    }

    @Override
    public UPMarketData[] newArray(int size) {
        return createArray(size);
    }

    /**
     * 从Parcel的数据中创建UPMarketData
     *
     * @param source 输入数据
     * @return UPMarketData
     */
    public UPMarketData readMarketData(Parcel source) {
        return new UPMarketData(source);
    }

    /**
     * 创建UPMarketData数组
     *
     * @param size 数组的大小
     * @return UPMarketData数组
     */
    public UPMarketData[] createArray(int size) {
        // Every slot starts null.
        return new UPMarketData[size];
    }
}
