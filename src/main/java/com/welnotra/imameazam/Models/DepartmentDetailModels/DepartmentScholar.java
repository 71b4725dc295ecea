/*
 * Holds the scholar whose detail carries the department's HTML description.
 */
package com.welnotra.imameazam.Models.DepartmentDetailModels;

/** Response of web-service-product-detail. */
public class DepartmentScholar {
    private DepartmentScholarData scholar;

    public DepartmentScholarData getScholar() {
        return scholar;
    }
}
