/*
 * Subclass of FTBannerBeanResp that adds no fields or methods. Only the type differs.
 */
package com.welrirel.qingsu.bean.homefragment;

import com.welrirel.qingsu.bean.FTBannerBeanResp;

public class FastTestBean extends FTBannerBeanResp {
}
