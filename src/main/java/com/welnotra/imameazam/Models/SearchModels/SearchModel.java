/*
 * Holds the scholar object whose products are the matching items.
 */
package com.welnotra.imameazam.Models.SearchModels;

/** Response of web-simple-search. */
public class SearchModel {
    private SearchScholarData scholar;

    public SearchScholarData getScholar() {
        return scholar;
    }
}
