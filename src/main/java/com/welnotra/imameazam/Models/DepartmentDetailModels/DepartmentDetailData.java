package com.welnotra.imameazam.Models.DepartmentDetailModels;

/** A department's (or the introduction's) HTML description. */
public class DepartmentDetailData {
    /**
     * Has no setter, so it stays null unless the response carries it.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }
}
