/*
 * Shared compile-time string constants: two base addresses and the relative paths joined to them.
 */
package com.veldevan.var.utils;

public class Constants {

    public static final String BASE_URL = "http://seasonvar.ru";
    public static final String BASE_URL_CHECKER = "https://app-service.example";
    /**
     * These two paths lack a leading slash while the two below have one, so joining code must
     * allow for the difference.
     */
    public static final String SEARCH_SERIALS_URL = "autocomplete.php";
    public static final String MAIN_FRAGMENT_VIDEO_URL = "ajax.php";
    public static final String ALFABET_SERIALS_URL = "/serials.php";
    public static final String COMMING_SOON_SERIALS_URL = "/soon.php";
    public static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.veldevan.var";
}
