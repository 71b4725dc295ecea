/*
 * Groups one service's home lists by kind. Each list has its own element type, so its items come
 * back from a Parcel as that type through their own CREATOR, not as a plain HomeFeaturedProduct.
 */
package com.welnotra.imameazam.Models;

import java.util.List;

/** The scholar of web-service-home: a service's latest, featured and most viewed items. */
public class HomeScholarDataModel {
    private String name;
    private List<HomeLatestProduct> latestProduct;
    private List<HomeFeaturedProduct> featuredProduct;
    private List<HomeMostViewProduct> mostViewProduct;

    public String getName() {
        return name;
    }

    public List<HomeLatestProduct> getLatestProduct() {
        return latestProduct;
    }

    public List<HomeFeaturedProduct> getFeaturedProduct() {
        return featuredProduct;
    }

    public List<HomeMostViewProduct> getMostViewProduct() {
        return mostViewProduct;
    }
}
