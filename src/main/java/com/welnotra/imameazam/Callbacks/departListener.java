/*
 * Callback receiving a department's id and name when one is clicked.
 */
package com.welnotra.imameazam.Callbacks;

public interface departListener {
    void ondepartClick(int depId, String name);
}
