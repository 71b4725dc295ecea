/*
 * Holds the services list, wrapped in scholarServicesList.
 */
package com.welnotra.imameazam.Models;

/** Response of web-menu. */
public class WebCommon {
    private ScholarServicesList scholarServicesList;

    public ScholarServicesList getScholarServicesList() {
        return scholarServicesList;
    }
}
