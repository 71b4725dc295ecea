package com.welnotra.imameazam.Models.TickerModels;

import java.util.List;

/** The scholar of web-common: its services with their tickers. */
public class TickerScholarData {
    /**
     * Null, not an empty list, when the response omits it.
     */
    private List<TickerService> services;

    public List<TickerService> getServices() {
        return services;
    }
}
