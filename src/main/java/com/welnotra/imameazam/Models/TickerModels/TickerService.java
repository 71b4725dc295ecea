package com.welnotra.imameazam.Models.TickerModels;

import java.util.List;

/** One service of web-common with its ticker lines. */
public class TickerService {
    /**
     * Null, not an empty list, when the response omits it.
     */
    private List<Ticker> tickers;

    public List<Ticker> getTickers() {
        return tickers;
    }
}
