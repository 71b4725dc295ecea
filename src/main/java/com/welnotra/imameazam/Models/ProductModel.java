/*
 * A grid item as parsed from the response. It has plain getters and no Parcel support, unlike
 * ProductDataModel, which has the same shape.
 */
package com.welnotra.imameazam.Models;

/** One item of a category grid (web-service-list). */
public class ProductModel {
    private int id;
    private String name;
    private String slug;
    private String thumb;
    private String big;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBig() {
        return big;
    }
}
