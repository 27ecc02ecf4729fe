package com.welrirel.qingsu.bean.login;

/**
 * Reply of the 253 (ShanQu) SMS gateway; code "0" means the message was accepted.
 */
public class ShanQuSmsResqBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
