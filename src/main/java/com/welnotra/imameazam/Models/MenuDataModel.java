package com.welnotra.imameazam.Models;

/** One related menu entry (a tab): name, slug and item count. */
public class MenuDataModel {
    private String name;
    private String slug;
    /**
     * Reads as 0 when the response leaves it out.
     */
    private int total;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getTotal() {
        return total;
    }
}
