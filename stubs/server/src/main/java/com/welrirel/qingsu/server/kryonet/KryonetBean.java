// Stand-in for the app's backend: the socket message of the app's kryonet/KryonetBean.kt, as the stand-in server
// reads and writes it. Kryo puts a registered class's number on the wire, not its name, and its fields sorted by
// name, so this class only needs the same fields (int code, String content) registered at the same place.
package com.welrirel.qingsu.server.kryonet;

public class KryonetBean {
    private int code;
    private String content;

    public KryonetBean() {
    }

    public KryonetBean(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
