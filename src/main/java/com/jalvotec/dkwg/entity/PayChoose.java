/*
 * One payment option with a description, a name and two ints, num and type, that can travel in an
 * Android Parcel.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayChoose implements Parcelable {


    /**
     * Android looks up this static CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<PayChoose> CREATOR = new Creator<PayChoose>() {
        @Override
        public PayChoose createFromParcel(Parcel in) {
            return new PayChoose(in);
        }

        @Override
        public PayChoose[] newArray(int size) {
            return new PayChoose[size];
        }
    };
    public String description;
    public String name;
    public int num;
    public int type;

    public PayChoose() {
    }
    /**
     * Reads in the exact order writeToParcel writes (description, type, name, num); reordering
     * either side mixes up the values.
     */
    PayChoose(Parcel p){
        description = p.readString();
        type = p.readInt();
        name = p.readString();
        num = p.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(num);
    }
}
