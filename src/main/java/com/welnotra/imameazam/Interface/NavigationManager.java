/*
 * Contract for showing a fragment identified by a string tag.
 */
package com.welnotra.imameazam.Interface;

public interface NavigationManager {

    public void showFragment(String fragmentTag);

}
