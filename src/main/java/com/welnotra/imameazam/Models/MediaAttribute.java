/*
 * One HTML string that travels inside Media's Parcel as an element of a typed list.
 */
package com.welnotra.imameazam.Models;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of a media block ("attributes": {value}); the value is HTML for a web view. */
public class MediaAttribute implements Parcelable {
    private String value;

    public MediaAttribute() {
    }

    /**
     * Private, because Media only rebuilds entries through CREATOR.
     */
    private MediaAttribute(Parcel in) {
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This is the only field; a null value is written and read back as null.
        out.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Media's Parcel constructor passes this to createTypedArrayList to rebuild each entry.
     */
    public static final Creator<MediaAttribute> CREATOR = new Creator<MediaAttribute>() {
        @Override
        public MediaAttribute createFromParcel(Parcel in) {
            return new MediaAttribute(in);
        }

        @Override
        public MediaAttribute[] newArray(int size) {
            return new MediaAttribute[size];
        }
    };

    public String getValue() {
        return value;
    }
}
