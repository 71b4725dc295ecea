/*
 * Holds the scholar object whose products field is one page of items.
 */
package com.welnotra.imameazam.Models.ProductModels;

/** Response of web-service-multi-list. */
public class ProductScholarModel {
    private ProductScholarDetailModel scholar;

    public ProductScholarDetailModel getScholar() {
        return scholar;
    }
}
