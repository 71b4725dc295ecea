package com.welnotra.imameazam.Models;

import android.os.Parcel;

/** A latest item of web-service-home; the same shape as HomeFeaturedProduct, with its own CREATOR. */
public class HomeLatestProduct extends HomeFeaturedProduct {
    public HomeLatestProduct() {
    }

    /**
     * Adds no fields, so this reads exactly what the inherited writeToParcel wrote.
     */
    private HomeLatestProduct(Parcel in) {
        super(in);
    }

    public static final Creator<HomeLatestProduct> CREATOR = new Creator<HomeLatestProduct>() {
        @Override
        public HomeLatestProduct createFromParcel(Parcel in) {
            return new HomeLatestProduct(in);
        }

        @Override
        public HomeLatestProduct[] newArray(int size) {
            return new HomeLatestProduct[size];
        }
    };
}
