/*
 * Carries one set of configuration values as twelve public String fields and lets Android move it
 * between components as a Parcelable. writeToParcel writes every field in declaration order, and
 * the package-private Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Parcel strings carry no field names, so the two sequences must stay aligned: reordering
 * or inserting a field on one side shifts every later value into the wrong field.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigModel implements Parcelable {

    public String name;

    public String full_name;

    public String logo;

    public String broler_index;

    public String fast_buy_url;

    public String fast_sell_url;

    public String account_url;

    public String counter_fee;

    public String description;
    public String short_name;
    public String broler_description;
    public String is_trade;

    /**
     * Leaves every field null, so values can be assigned one by one after construction.
     */
    public ConfigModel() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The order here is the wire format: name first, is_trade twelfth. A null field is written as
     * a null string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.full_name);
        dest.writeString(this.logo);
        dest.writeString(this.broler_index);
        dest.writeString(this.fast_buy_url);
        dest.writeString(this.fast_sell_url);
        dest.writeString(this.account_url);
        dest.writeString(this.counter_fee);
        dest.writeString(this.description);
        dest.writeString(this.short_name);
        dest.writeString(this.broler_description);
        dest.writeString(this.is_trade);
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel wrote them; a new field needs
     * the same position in both methods.
     */
    ConfigModel(Parcel parcel) {
        this.name = parcel.readString();
        this.full_name = parcel.readString();
        this.logo = parcel.readString();
        this.broler_index = parcel.readString();
        this.fast_buy_url = parcel.readString();
        this.fast_sell_url = parcel.readString();
        this.account_url = parcel.readString();
        this.counter_fee = parcel.readString();
        this.description = parcel.readString();
        this.short_name = parcel.readString();
        this.broler_description = parcel.readString();
        this.is_trade = parcel.readString();
    }

    /**
     * Parcel looks up this static field by name to rebuild instances; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<ConfigModel> CREATOR = new Parcelable.Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel source) {
            return new ConfigModel(source);
        }

        @Override
        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };

    @Override
    public String toString() {
        // Lists name through description only, so short_name, broler_description and is_trade do
        // not appear in the output.
        return "ConfigModel{" +
                "name='" + name + '\'' +
                ", full_name='" + full_name + '\'' +
                ", logo='" + logo + '\'' +
                ", broler_index='" + broler_index + '\'' +
                ", fast_buy_url='" + fast_buy_url + '\'' +
                ", fast_sell_url='" + fast_sell_url + '\'' +
                ", account_url='" + account_url + '\'' +
                ", counter_fee='" + counter_fee + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
