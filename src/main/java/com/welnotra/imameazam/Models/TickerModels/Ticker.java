/*
 * Holds only the text of one ticker line.
 */
package com.welnotra.imameazam.Models.TickerModels;

/** One ticker line. */
public class Ticker {
    private String name;

    public String getName() {
        return name;
    }
}
