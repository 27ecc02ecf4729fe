// Stand-in for Chuanglan Shanyan's com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
