/*
 * Holds the scholar object whose products are one page of items.
 */
package com.welnotra.imameazam.Models;

/** Response of web-service-list. */
public class ScholarModel {
    private ScholarDataModel scholar;

    public ScholarDataModel getScholar() {
        return scholar;
    }
}
