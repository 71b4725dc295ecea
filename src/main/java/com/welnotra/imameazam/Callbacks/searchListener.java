/*
 * Callback handing a clicked search result to its handler.
 */
package com.welnotra.imameazam.Callbacks;

import com.welnotra.imameazam.Models.SearchModels.SearchProductModel;

public interface searchListener {
    void onSearchClick(SearchProductModel searchdata);
}
