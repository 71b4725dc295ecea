/*
 * Declares the server address and endpoint path segments as public string constants; there are no
 * methods, so the class itself never joins them into a full request URL.
 */
package com.welnotra.imameazam.API;

public class APIUrls {

    // This APIURLS class is rapper of URLS on Server for Homematerial Calls.

    public static final String BASE_URL = "http://www.app-server.example/";
    /**
     * BASE_URL and PACKAGES each end in a slash, so BASE_URL + PACKAGES + WEB_SERVICE_LIST gives a
     * path with exactly one slash between each part.
     */
    public static final String PACKAGES = "ur/api/";
    public static final String WEB_LANG_API = "lang";
    //Home Part URL;
    public static final String WEB_SERVICE_HOME = "web-service-home";
    public static final String WEB_SERVICE_HOME_MULTI = "web-service-multi-list";
    public static final String WEB_SERVICE_LIST = "web-service-list";
    public static final String WEB_SERVICE_COMMON = "web-service-common";
    public static final String WEB_SERVICE_DETAIL = "web-service-detail";
    public static final String DEPARTMENTS = "web-service-department-list";
    public static final String DEPARTMENT_DETAILS = "web-service-department-detail";
    public static final String PERSONALITES_MENUS = "web-service-related-menu";
    public static final String PERSONALITES_DETAILS = "web-service-related-list";
    public static final String ZIATAIBA_INTRODUCTION = "web-service-product-detail";
    public static final String TICKER = "web-common";
    public static final String WEB_COMMON = "web-menu";
    public static final String SIMPLE_SEARCH = "web-simple-search";

}
