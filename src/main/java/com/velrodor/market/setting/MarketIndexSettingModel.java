/*
 * Parcelable carrier for one chart indicator's settings, sent to MarketIndexSettingActivity and
 * returned from it. writeToParcel and the Parcel constructor must keep the same field order.
 * params travels as a serialized HashMap, and the two booleans as single bytes.
 */
package com.velrodor.market.setting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 技术指标设置数据
 */
public class MarketIndexSettingModel implements Parcelable {
    public String code;

    /**
     * 技术指标类型
     */
    public int type;

    /**
     * 技术指标参数 ma1:5,ma2:10
     */
    public HashMap<String, Integer> params;

    /**
     * 技术指标的说明
     */
    public String explain;

    /**
     * 是否是技术指标的变体 true:变体 false:普通
     */
    public boolean variant;

    /**
     * 是否是主图 true：主图 false：副图
     */
    public boolean main;

    /**
     * 副图索引，从0开始
     */
    public int viceIndex;

    /**
     * Starts with an empty, non-null params map so that putParams and saveParam can write into it.
     */
    public MarketIndexSettingModel() {
        params = new HashMap<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, since any change to the
     * order shifts every later read.
     */
    protected MarketIndexSettingModel(Parcel in) {
        code = in.readString();
        type = in.readInt();
        params = (HashMap<String, Integer>) in.readSerializable();
        explain = in.readString();
        variant = in.readByte() != 0;
        main = in.readByte() != 0;
        viceIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(type);
        dest.writeSerializable(params);
        dest.writeString(explain);
        dest.writeByte((byte) (variant ? 1 : 0));
        dest.writeByte((byte) (main ? 1 : 0));
        dest.writeInt(viceIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MarketIndexSettingModel> CREATOR = new MarketIndexSettingModelCreator();
}
