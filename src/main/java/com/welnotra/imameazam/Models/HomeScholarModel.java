/*
 * Top-level object holding the home screen's scholar, with its three lists.
 */
package com.welnotra.imameazam.Models;

/** Response of web-service-home. */
public class HomeScholarModel {
    private HomeScholarDataModel scholar;

    public HomeScholarDataModel getScholar() {
        return scholar;
    }
}
