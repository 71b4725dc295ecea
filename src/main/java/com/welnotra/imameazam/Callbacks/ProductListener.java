/*
 * Callback receiving a clicked product's id, name, slug and URL.
 */
package com.welnotra.imameazam.Callbacks;

public interface ProductListener {
    void onClick(int productId, String productName, String productSlug, String productUrl);
}
