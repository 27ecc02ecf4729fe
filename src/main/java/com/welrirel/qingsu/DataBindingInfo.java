/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.welrirel.qingsu;

public class DataBindingInfo {

    public DataBindingInfo() {
    }
}
