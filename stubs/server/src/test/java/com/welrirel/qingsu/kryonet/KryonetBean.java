// Stand-in for the app's backend (test only): the app's kryonet/KryonetBean.kt as Kotlin compiles it (private int
// code, private String content), so the test client talks to the server the way the app does.
package com.welrirel.qingsu.kryonet;

public class KryonetBean {
    private int code;
    private String content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
