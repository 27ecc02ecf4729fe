/*
 * Data binding id constants; _all, zero, refers to every bindable property.
 */
package com.welrirel.qingsu;

public class BR {
    public static final int _all = 0;
}
