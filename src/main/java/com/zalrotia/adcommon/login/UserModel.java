package com.zalrotia.adcommon.login;

/**
 * User info answer (getUserInfo).
 */
public class UserModel {
    /**
     * Code 0 means success. Any other code, or a null data, makes UserUtil.getUserInfoCallBack end
     * the session.
     */
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        private String mobile;
        /** 0 none, 1 gold, 2 platinum, 3 diamond */
        private int userLevel;
        /** membership end in epoch milliseconds as text, empty for none */
        private String expireDate;

        public String getMobile() {
            return mobile;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
