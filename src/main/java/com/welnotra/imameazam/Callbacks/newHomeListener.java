/*
 * Callback handing the clicked ProductDataModel to its handler.
 */
package com.welnotra.imameazam.Callbacks;

import com.welnotra.imameazam.Models.ProductModels.ProductDataModel;

public interface newHomeListener {
    void onProductClick(ProductDataModel mdata);
}
