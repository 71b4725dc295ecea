/*
 * A model that is filled from a response and then carried between screens in a Parcel.
 * writeToParcel and the Parcel constructor must touch the same fields in the same order, because a
 * Parcel stores no field names. Masters go through Master's own CREATOR. Subclasses extend the
 * stream by calling super first and then appending their own fields.
 */
package com.welnotra.imameazam.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A featured item of a service (web-service-common "featureProducts"). Parcelled whole, masters
 * included, because the featured list and detail screens read every field after the round trip.
 */
public class FeatureProduct implements Parcelable {
    private String name;
    private String thumb;
    private String desc;
    private List<Master> masters;
    private int mostView;
    private String createdDate;

    public FeatureProduct() {
    }

    /**
     * Protected so that subclasses can read this shared prefix before their own fields.
     */
    protected FeatureProduct(Parcel in) {
        name = in.readString();
        thumb = in.readString();
        desc = in.readString();
        masters = in.createTypedArrayList(Master.CREATOR);
        mostView = in.readInt();
        createdDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(thumb);
        out.writeString(desc);
        // A null list is written as a marker, so createTypedArrayList returns null on the way
        // back.
        out.writeTypedList(masters);
        out.writeInt(mostView);
        out.writeString(createdDate);
    }

    @Override
    public int describeContents() {
        // Zero, because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<FeatureProduct> CREATOR = new Creator<FeatureProduct>() {
        @Override
        public FeatureProduct createFromParcel(Parcel in) {
            return new FeatureProduct(in);
        }

        @Override
        public FeatureProduct[] newArray(int size) {
            return new FeatureProduct[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDesc() {
        return desc;
    }

    public List<Master> getMasters() {
        return masters;
    }

    public int getMostView() {
        return mostView;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
