/*
 * Callback contract with three outcomes: success with optional data, expired login, or failure.
 */
package com.welrirel.qingsu.callback

interface RetrofitHttpCallback {
    fun onSuccess(data: Any?)
    fun onLoginExpired()
    fun onFail()
}
