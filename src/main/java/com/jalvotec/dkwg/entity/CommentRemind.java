/*
 * Holds a commenter the user can mention as three final strings and makes it Parcelable, so it can
 * be passed between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A commenter the user can mention ("@name") in a comment: id, name and avatar.
 */
public class CommentRemind implements Parcelable {

    public final String id;
    public final String name;
    public final String ico;

    public CommentRemind(String id, String name, String ico) {
        this.id = id;
        this.name = name;
        this.ico = ico;
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. Reordering either side would
     * silently swap id, name and ico.
     */
    protected CommentRemind(Parcel in) {
        id = in.readString();
        name = in.readString();
        ico = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(ico);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<CommentRemind> CREATOR = new Creator<CommentRemind>() {
        @Override
        public CommentRemind createFromParcel(Parcel in) {
            return new CommentRemind(in);
        }

        @Override
        public CommentRemind[] newArray(int size) {
            return new CommentRemind[size];
        }
    };
}
