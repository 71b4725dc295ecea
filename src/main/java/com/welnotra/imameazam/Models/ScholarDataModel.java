package com.welnotra.imameazam.Models;

import java.util.List;

/** The scholar of web-service-list: one page of a category's items. */
public class ScholarDataModel {
    /**
     * Null, not an empty list, when the response omits it.
     */
    private List<ProductModel> products;

    public List<ProductModel> getProducts() {
        return products;
    }
}
