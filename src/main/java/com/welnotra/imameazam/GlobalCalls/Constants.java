/*
 * App-wide constants and mutable static state: user-facing message strings, the preference file
 * and key names, color hex strings, request values and key names. It also holds flags and counters
 * that any class can read and change.
 */
package com.welnotra.imameazam.GlobalCalls;

public class Constants {
    /**
     * These are plain static fields, shared by every class in the process; they return to these
     * values only when the process restarts.
     */
    public static boolean back_stack = false, back_stack_home = false;
    public static String  Language = "ur";


    public static final String api_key="asdfasd";
    public static final String null_data="Data not available";
    public static final String internet_not_available="No internet connection";
    public static final String server_failed="Server Error";
    public static final String response_failed="Response unsuccessful";
    public static final String THEME_VALUE ="theme_value";
    /**
     * Name of the private preferences file that CommonCalls uses for every key.
     */
    public static final String THEME_PREF = "theme_shared";
    public static final String COLOR_PRIMARYDARK ="#ffdd00";
    public static final String COLOR_GREY_4="#58595b";
    public static final String COLOR_PRIMARY="#ffc20e";
    public static final String scholar_name="hazrat-imam-e-azam-abu-hanifa";
    public static final String service_order="latest";
    public static final String DEPARTMENT_NAME = "departmentName";
    public static final String DEPART_ID = "departmentId";
    //0 for urdu 1 for english
    public static int language_type = 0;

    //for counting multiple back clicks
    public static int back_stack_counter = 0;
}
