/*
 * Holds the scholar object whose services carry the ticker lines.
 */
package com.welnotra.imameazam.Models.TickerModels;

/** Response of web-common. */
public class TickerScholar {
    private TickerScholarData scholar;

    public TickerScholarData getScholar() {
        return scholar;
    }
}
