/*
 * A name/value pair that travels inside its parent's Parcel, written and read field by field in
 * the same order.
 */
package com.welnotra.imameazam.Models;

import android.os.Parcel;
import android.os.Parcelable;

/** One labelled attribute of an item ("masters": {name, value}), shown as a row of its detail. */
public class Master implements Parcelable {
    private String name;
    private String value;

    public Master() {
    }

    /**
     * Private, because a Master is only built from a Parcel through CREATOR, which parents pass to
     * createTypedArrayList.
     */
    private Master(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(value);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public static final Creator<Master> CREATOR = new Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel in) {
            return new Master(in);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
