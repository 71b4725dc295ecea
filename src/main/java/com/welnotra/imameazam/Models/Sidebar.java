package com.welnotra.imameazam.Models;

import java.util.List;

/** One drawer group of a service, with its categories. */
public class Sidebar {
    private String name;
    /**
     * Null, not an empty list, when the response omits it.
     */
    private List<MasterProduct> masterProducts;

    public String getName() {
        return name;
    }

    public List<MasterProduct> getMasterProducts() {
        return masterProducts;
    }
}
