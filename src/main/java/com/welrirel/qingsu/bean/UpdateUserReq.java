package com.welrirel.qingsu.bean;

/**
 * An updateUser request. SupplementInformationActivity keeps one but sends its fields as a
 * JSONObject, so none are declared here.
 */
public class UpdateUserReq {
}
