/*
 * Holds whether an item has media, along with the HTML entries to show, and carries both through a
 * Parcel inside its parent.
 */
package com.welnotra.imameazam.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The media block of a detail ("media": {media, attributes}); media tells whether there is any. */
public class Media implements Parcelable {
    private boolean media;
    private List<MediaAttribute> attributes;

    public Media() {
    }

    private Media(Parcel in) {
        // A boolean travels as one byte: any non-zero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        media = in.readByte() != 0;
        // Each entry is rebuilt through MediaAttribute's CREATOR, in the order it was written.
        attributes = in.createTypedArrayList(MediaAttribute.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (media ? 1 : 0));
        out.writeTypedList(attributes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    public boolean getMedia() {
        return media;
    }

    public List<MediaAttribute> getAttributes() {
        return attributes;
    }
}
