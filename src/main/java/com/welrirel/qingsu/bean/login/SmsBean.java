package com.welrirel.qingsu.bean.login;

import com.welrirel.qingsu.bean.BaseBean;

/**
 * Reply to sendVerifyCode; only the state tells whether the code was sent.
 */
public class SmsBean extends BaseBean {
}
