/*
 * Handles the reply to RetrofitUtils.getDailyAttendanceResult and maps it onto
 * RetrofitHttpCallback. Errors from the RxJava stream become onFail. A received body is classified
 * by resp.state into onSuccess, onLoginExpired or onFail. Both methods share the same activity
 * gate and then run the callback inside activity.runOnUiThread.
 */
package com.welrirel.qingsu.retrofit

import android.app.Activity
import android.util.Log

import com.welrirel.qingsu.bean.GetDailyAttendanceResultBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DailyAttendanceResultObserver(private val activity: Activity?, private val httpCallback: RetrofitHttpCallback) :
    Observer<GetDailyAttendanceResultBeanResp> {

    /**
     * The Disposable is ignored, so the request keeps running after the screen goes away; only the
     * isDestroyed checks below keep its result from the callback.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        // Nothing is delivered when the activity is null or destroyed; a finishing activity not
        // yet destroyed still gets the call.
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceResult-----onError-----请求失败-----")
                    httpCallback.onFail()
                }
            }
        } else {
            return
        }
    }

    override fun onComplete() {

    }

    override fun onNext(resp: GetDailyAttendanceResultBeanResp) {
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceResult-----onNext-----请求成功-----")
                    try {
                        // The order of tests matters: code is compared to 0 before the expiry
                        // test, so a code-0 reply counts as a success even if its msg says
                        // "session expired".
                        if (resp.state.code == 0) {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceResult-----onNext-----onSuccess-----请求成功-----")
                            httpCallback.onSuccess(resp)
                        } else if (resp.state.code == 1302 || resp.state.msg == "session expired") {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceResult-----onNext-----onLoginExpired-----登录过期-----")
                            httpCallback.onLoginExpired()
                        } else {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceResult-----onNext-----onFail-----请求失败-----")
                            httpCallback.onFail()
                        }
                    } catch (e: Exception) {
                        // Failures while reading resp.state, such as a missing state object, and
                        // exceptions thrown by the callback itself are turned into onFail. If
                        // onSuccess threw partway through, onFail follows it.
                        Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceResult-----onFail-----请求失败-----catch Exception-----$e-----")
                        httpCallback.onFail()
                    }
                }
            }
        } else {
            return
        }
    }
}
