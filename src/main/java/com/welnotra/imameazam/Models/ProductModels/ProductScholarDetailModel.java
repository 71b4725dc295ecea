package com.welnotra.imameazam.Models.ProductModels;

import java.util.List;

/** The scholar of web-service-multi-list: one page of items. */
public class ProductScholarDetailModel {
    /**
     * Null, not an empty list, when the response omits it.
     */
    private List<ProductDataModel> products;

    public List<ProductDataModel> getProducts() {
        return products;
    }
}
