/*
 * Receives the reply to the check-in request sent by RetrofitUtils.checkIn and turns it into a
 * RetrofitHttpCallback call made on the activity's UI thread. A failed request reaches onError and
 * ends in onFail. A parsed reply reaches onNext, which routes it by its state to onSuccess,
 * onLoginExpired or onFail. Both paths first drop the result when the activity is null or already
 * destroyed.
 */
package com.welrirel.qingsu.retrofit

import android.app.Activity
import android.util.Log

import com.welrirel.qingsu.bean.GetDailyAttendanceResultBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CheckInObserver(private val activity: Activity?, private val httpCallback: RetrofitHttpCallback) :
    Observer<GetDailyAttendanceResultBeanResp> {

    /**
     * The Disposable is not kept, so nothing in this class cancels the request; the isDestroyed
     * checks are what stop late replies from reaching the callback.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        // With no activity, or a destroyed one, no callback is made at all.
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----checkIn-----onError-----请求失败-----")
                    httpCallback.onFail()
                }
            }
        } else {
            return
        }
    }

    override fun onComplete() {

    }

    /**
     * Code 0 is tested before the message, so a reply with code 0 and msg "session expired" still
     * reaches onSuccess. Code 1302, or that exact msg with any other code, reaches onLoginExpired.
     */
    override fun onNext(resp: GetDailyAttendanceResultBeanResp) {
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----checkIn-----onNext-----请求成功-----")
                    // Any exception while reading resp.state or thrown inside a callback lands in
                    // the catch below and is reported as onFail.
                    try {
                        if (resp.state.code == 0) {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----checkIn-----onNext-----onSuccess-----请求成功-----")
                            httpCallback.onSuccess(resp)
                        } else if (resp.state.code == 1302 || resp.state.msg == "session expired") {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----checkIn-----onNext-----onLoginExpired-----登录过期-----")
                            httpCallback.onLoginExpired()
                        } else {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----checkIn-----onNext-----onFail-----请求失败-----")
                            httpCallback.onFail()
                        }
                    } catch (e: Exception) {
                        Log.i("Tarot-Android", "-----RetrofitUtils-----checkIn-----onFail-----请求失败-----catch Exception-----$e-----")
                        httpCallback.onFail()
                    }
                }
            }
        } else {
            return
        }
    }
}
