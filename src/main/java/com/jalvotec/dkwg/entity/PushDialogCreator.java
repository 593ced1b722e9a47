/*
 * Rebuilds a PushDialog from a Parcel, reading the five strings and then the delayed long in
 * exactly the order PushDialog.writeToParcel wrote them. newArray only allocates an empty array.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PushDialogCreator implements Parcelable.Creator<PushDialog> {
    @Override
    public PushDialog createFromParcel(Parcel source) {
        PushDialog object = new PushDialog();
        object.messageId = source.readString();
        object.appId = source.readString();
        object.title = source.readString();
        object.content = source.readString();
        object.traceInfo = source.readString();
        object.delayed = source.readLong();
        return object;
    }

    @Override
    public PushDialog[] newArray(int size) {
        return new PushDialog[size];
    }
}
