package com.welnotra.imameazam.Models.SearchModels;

import java.util.List;

/** The scholar of web-simple-search: the matching items. */
public class SearchScholarData {
    /**
     * Null, not an empty list, when the response omits it.
     */
    private List<SearchProductModel> products;

    public List<SearchProductModel> getProducts() {
        return products;
    }
}
