package com.zalrotia.adcommon.app;

/**
 * Keys and fixed values shared by the library and the app.
 */
public class Contants {
    /** SharedPreferences key: whether banner ads are shown (Boolean, default false). */
    public static final String showBannerAd = "showBannerAd";
    /** Distribution channel; some pages behave differently on "huawei" and "oppo". */
    public static final String PLATFORM = "huawei";
    /** SharedPreferences key: free floating-window uses left (Int, default 5). */
    public static final String SHOW_STIMULATE_NUMBER_STRING = "showStimulateNumber";
    /** Privacy policy page. */
    public static final String YINSI_ZHENGCE = "https://www.agreement-site.example/yinsi_zhengce.html";
    /** SharedPreferences key: whether the privacy dialog is still to be shown (Boolean, default true). */
    public static final String loginShow = "loginShow";
    /** Customer service QQ number. */
    public static final String QQ = "123456789";

    /** SharedPreferences keys of the account state kept by UserUtil. */
    public static final String IS_LOGIN = "isLogin";
    /**
     * Stored next to IS_LOGIN. Renaming any of these keys loses the values already saved on
     * devices.
     */
    public static final String IS_VIP = "isVip";
    /**
     * Session token; BaseResponse.data carries it on a login.
     */
    public static final String TOKEN = "token";

    /**
     * Base address of the account and payment server. Every request of UserUtil goes to this
     * scheme, host and port, whatever host BaseServiceApi names. Set by the launcher or a test.
     */
    public static String SERVER_URL = "http://127.0.0.1:8080/";
}
