package com.welnotra.imameazam.Models;

import android.os.Parcel;

/** A most viewed item of web-service-home; the same shape as HomeFeaturedProduct, with its own CREATOR. */
public class HomeMostViewProduct extends HomeFeaturedProduct {
    public HomeMostViewProduct() {
    }

    /**
     * No fields of its own, so the parent's layout applies and the inherited writeToParcel is the
     * matching writer.
     */
    private HomeMostViewProduct(Parcel in) {
        super(in);
    }

    public static final Creator<HomeMostViewProduct> CREATOR = new Creator<HomeMostViewProduct>() {
        @Override
        public HomeMostViewProduct createFromParcel(Parcel in) {
            return new HomeMostViewProduct(in);
        }

        @Override
        public HomeMostViewProduct[] newArray(int size) {
            return new HomeMostViewProduct[size];
        }
    };
}
