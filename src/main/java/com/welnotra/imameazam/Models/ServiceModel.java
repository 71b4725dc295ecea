package com.welnotra.imameazam.Models;

/** One service row of the services list: name, slug, thumbnail and item count. */
public class ServiceModel {
    private String name;
    private String slug;
    private String thumb;
    /**
     * total reads as 0 and the strings as null when the response leaves them out.
     */
    private int total;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTotal() {
        return total;
    }
}
