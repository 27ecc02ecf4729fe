package com.welrirel.qingsu.bean;

/**
 * Reply to getOperateSite (the fast-test banner); callers read only the state.
 */
public class FTBannerBeanResp extends BaseBean {
}
