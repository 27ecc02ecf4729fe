/*
 * Holds one status string with a plain getter and setter.
 */
package com.welrirel.qingsu.bean;

public class ServerCallbackReturnBean {
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
