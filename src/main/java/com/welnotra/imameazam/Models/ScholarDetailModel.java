/*
 * Holds the scholar object that carries the item's name and detail.
 */
package com.welnotra.imameazam.Models;

/** Response of web-service-detail. */
public class ScholarDetailModel {
    private ScholarDetailDataModel scholar;

    public ScholarDetailDataModel getScholar() {
        return scholar;
    }
}
