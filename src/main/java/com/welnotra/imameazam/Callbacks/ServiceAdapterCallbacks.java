/*
 * Callback passing a service's name, slug and thumbnail to its handler.
 */
package com.welnotra.imameazam.Callbacks;

public interface ServiceAdapterCallbacks {
    void invoke(String name, String slug, String thumb);
}
