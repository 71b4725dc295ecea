package com.welnotra.imameazam.Models;

import java.util.List;

/** The scholar of web-service-common: drawer groups and the service's featured items. */
public class Scholar {
    private String name;
    /**
     * All four stay null when the response omits them. The lists are never replaced by empty ones.
     */
    private String banner;
    private List<Sidebar> sidebar;
    private List<FeatureProduct> featureProducts;

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public List<Sidebar> getSidebar() {
        return sidebar;
    }

    public List<FeatureProduct> getFeatureProducts() {
        return featureProducts;
    }
}
