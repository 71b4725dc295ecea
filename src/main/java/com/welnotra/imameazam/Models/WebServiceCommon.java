/*
 * Holds the scholar object with the drawer groups and the featured items.
 */
package com.welnotra.imameazam.Models;

/** Response of web-service-common. */
public class WebServiceCommon {
    private Scholar scholar;

    public Scholar getScholar() {
        return scholar;
    }
}
