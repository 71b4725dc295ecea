package com.welnotra.imameazam.Models;

import android.os.Parcel;

/**
 * A featured item of web-service-home: a FeatureProduct plus its id, slug and big image. It has its
 * own CREATOR so that it comes back from a Parcel as this type.
 */
public class HomeFeaturedProduct extends FeatureProduct {
    private int id;
    private String slug;
    private String big;

    public HomeFeaturedProduct() {
    }

    /**
     * super(in) must run first, because the parent's fields come first in the parcel. Then id,
     * slug and big follow in the order writeToParcel writes them.
     */
    protected HomeFeaturedProduct(Parcel in) {
        super(in);
        id = in.readInt();
        slug = in.readString();
        big = in.readString();
    }

    /**
     * The parent's fields go first, then these three. The Parcel constructor reads them back in
     * this order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(id);
        out.writeString(slug);
        out.writeString(big);
    }

    public static final Creator<HomeFeaturedProduct> CREATOR = new Creator<HomeFeaturedProduct>() {
        @Override
        public HomeFeaturedProduct createFromParcel(Parcel in) {
            return new HomeFeaturedProduct(in);
        }

        @Override
        public HomeFeaturedProduct[] newArray(int size) {
            return new HomeFeaturedProduct[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getBig() {
        return big;
    }
}
