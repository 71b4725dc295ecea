package com.welnotra.imameazam.Models;

/** One category of a drawer group; its slug filters web-service-list. */
public class MasterProduct {
    /**
     * Both stay null when the response leaves them out.
     */
    private String name;
    private String slug;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }
}
