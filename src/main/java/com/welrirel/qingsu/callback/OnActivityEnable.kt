/*
 * Single-method functional interface, so callers can pass a Kotlin lambda as callback.
 */
package com.welrirel.qingsu.callback

fun interface OnActivityEnable {
    fun callback()
}
