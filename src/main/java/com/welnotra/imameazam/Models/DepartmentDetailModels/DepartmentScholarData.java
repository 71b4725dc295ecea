/*
 * Only a link from the response's scholar down to the description in DepartmentDetailData.
 */
package com.welnotra.imameazam.Models.DepartmentDetailModels;

/** The scholar of web-service-product-detail. */
public class DepartmentScholarData {
    private DepartmentDetailData detail;

    public DepartmentDetailData getDetail() {
        return detail;
    }
}
