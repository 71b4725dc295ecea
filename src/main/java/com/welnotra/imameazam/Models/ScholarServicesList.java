package com.welnotra.imameazam.Models;

import java.util.List;

/** The services of the scholar (web-menu). */
public class ScholarServicesList {
    /**
     * Null, not an empty list, when the response omits it.
     */
    private List<ServiceModel> services;

    public List<ServiceModel> getServices() {
        return services;
    }
}
