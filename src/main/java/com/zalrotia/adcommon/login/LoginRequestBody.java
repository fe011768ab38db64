/*
 * Holds the phone number and password that UserUtil.login sends as the login request body.
 */
package com.zalrotia.adcommon.login;

public class LoginRequestBody {
    public String mobile;
    public String password;

    public LoginRequestBody(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
