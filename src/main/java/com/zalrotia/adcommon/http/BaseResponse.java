package com.zalrotia.adcommon.http;

/**
 * Common answer of the account server: code 0 is success, msg says why otherwise; data carries
 * the session token of a login.
 */
public class BaseResponse {
    /**
     * Check code before reading data, since data holds a token only on success.
     */
    public int code;
    public String msg;
    public String data;
}
