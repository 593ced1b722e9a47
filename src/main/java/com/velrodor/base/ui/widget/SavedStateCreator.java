/*
 * Parcelable creator that rebuilds UPTabLayout.SavedState through its parcel constructor and
 * allocates arrays of the requested size.
 */
package com.velrodor.base.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores UPTabLayout's saved state from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<UPTabLayout.SavedState> {

    @Override
    public UPTabLayout.SavedState createFromParcel(Parcel in) {
        return new UPTabLayout.SavedState(in);
    }

    @Override
    public UPTabLayout.SavedState[] newArray(int size) {
        // The new array's entries start out null.
        return new UPTabLayout.SavedState[size];
    }
}
