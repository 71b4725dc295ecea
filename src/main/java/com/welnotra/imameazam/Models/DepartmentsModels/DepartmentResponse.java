/*
 * Carries the list of departments, each with a name and the id of its detail.
 */
package com.welnotra.imameazam.Models.DepartmentsModels;

import java.util.List;

/** Response of web-service-department-list. */
public class DepartmentResponse {
    private List<DepartmentData> menu;

    public List<DepartmentData> getMenu() {
        return menu;
    }
}
