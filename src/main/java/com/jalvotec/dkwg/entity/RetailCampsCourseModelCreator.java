/*
 * Creator behind RetailCampsCourseModel.CREATOR. It delegates to the package-private Parcel
 * constructor, which it can reach only because both classes share a package.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class RetailCampsCourseModelCreator implements Parcelable.Creator<RetailCampsCourseModel> {
    @Override
    public RetailCampsCourseModel createFromParcel(Parcel source) {
        return new RetailCampsCourseModel(source);
    }

    @Override
    public RetailCampsCourseModel[] newArray(int size) {
        return new RetailCampsCourseModel[size];
    }
}
