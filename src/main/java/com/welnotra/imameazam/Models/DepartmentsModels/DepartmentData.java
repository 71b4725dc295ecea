package com.welnotra.imameazam.Models.DepartmentsModels;

/** One department; productId is the id (as text) of its detail. */
public class DepartmentData {
    /**
     * Both stay null when the response leaves them out.
     */
    private String name;
    private String productId;

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }
}
