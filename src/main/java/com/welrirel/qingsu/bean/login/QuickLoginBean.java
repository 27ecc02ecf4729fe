package com.welrirel.qingsu.bean.login;

/**
 * Result of the Shanyan one-key login authorization: the token the server exchanges for the phone
 * number.
 */
public class QuickLoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
