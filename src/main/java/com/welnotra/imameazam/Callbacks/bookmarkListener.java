/*
 * Callback receiving a product id, service name, slug and name for bookmarking.
 */
package com.welnotra.imameazam.Callbacks;

public interface bookmarkListener {
    void onBookMark(int p_id, String servicename, String slug, String name);
}
