/*
 * Holds temporary OSS credentials from the server: an access key id, its secret, a security token
 * and an expiry time. The fields keep the capitalized names of the reply's keys, so Gson's name
 * matching fills them without annotations; a field renamed to Java style would stay null. The
 * setters take lower-case parameters and assign without this, which works because the names differ
 * in case.
 */
package com.welrirel.qingsu.bean;

/**
 * Temporary Aliyun OSS credentials (STS). Expiration is a UTC time string.
 */
public class StsTokenBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;
        /**
         * Nothing here parses or checks this value, so a caller must compare it with the clock
         * itself to know when the credentials run out.
         */
        private String Expiration;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            AccessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            AccessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String securityToken) {
            SecurityToken = securityToken;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String expiration) {
            Expiration = expiration;
        }
    }
}
