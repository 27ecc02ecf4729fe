/*
 * Custom permission names for the app's push messages and push providers, each built from the
 * package name, then .permission., then a suffix.
 */
package com.welrirel.qingsu;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.welrirel.qingsu.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.welrirel.qingsu.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.welrirel.qingsu.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.welrirel.qingsu.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.welrirel.qingsu.permission.PUSH_WRITE_PROVIDER";
    }
}
