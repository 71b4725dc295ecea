/*
 * Callback receiving the id of a product whose delete was clicked.
 */
package com.welnotra.imameazam.Callbacks;

public interface ProductDeleteListener {
    void onDeleteClick(int pid);
}
