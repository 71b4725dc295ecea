package com.welnotra.imameazam.Models;

/** The scholar of web-service-detail, holding the item's detail. */
public class ScholarDetailDataModel {
    private String name;
    /**
     * Stays null when the response leaves this field out.
     */
    private ProductDetailModel detail;

    public String getName() {
        return name;
    }

    public ProductDetailModel getDetail() {
        return detail;
    }
}
