/*
 * Holds the related tabs, each with its name, slug and item count.
 */
package com.welnotra.imameazam.Models;

import java.util.List;

/** Response of web-service-related-menu. */
public class MenuModel {
    private List<MenuDataModel> menu;

    public List<MenuDataModel> getMenu() {
        return menu;
    }
}
