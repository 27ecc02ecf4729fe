/*
 * Turns the reply to the attendance-info request issued by RetrofitUtils.getDailyAttendanceInfo
 * into a RetrofitHttpCallback call. RxJava drives it: onError handles a failed request and onNext
 * a parsed body, while onSubscribe and onComplete do nothing. Both live paths hop onto the
 * activity's UI thread before classifying the outcome, so every callback made here runs on that
 * thread.
 */
package com.welrirel.qingsu.retrofit

import android.app.Activity
import android.util.Log

import com.welrirel.qingsu.bean.GetDailyAttendanceInfoBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Delivers the attendance info reply to the callback only while an activity is present and not
 * destroyed.
 */
class DailyAttendanceInfoObserver(private val activity: Activity?, private val httpCallback: RetrofitHttpCallback) :
    Observer<GetDailyAttendanceInfoBeanResp> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                // When this observer is subscribed through RetrofitUtils, observeOn(mainThread)
                // already delivers on the main thread, and there runOnUiThread runs the block at
                // once rather than queueing it.
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceInfo-----onError-----请求失败-----")
                    httpCallback.onFail()
                }
            }
        } else {
            return
        }
    }

    override fun onComplete() {

    }

    override fun onNext(resp: GetDailyAttendanceInfoBeanResp) {
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceInfo-----onNext-----请求成功-----")
                    try {
                        // Example: code 0 gives onSuccess(resp) with the whole response, and code
                        // 1302 gives onLoginExpired. Code 500 with msg "session expired" also
                        // gives onLoginExpired, and code 500 with any other msg gives onFail.
                        if (resp.state.code == 0) {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceInfo-----onNext-----onSuccess-----请求成功-----")
                            httpCallback.onSuccess(resp)
                        } else if (resp.state.code == 1302 || resp.state.msg == "session expired") {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceInfo-----onNext-----onLoginExpired-----登录过期-----")
                            httpCallback.onLoginExpired()
                        } else {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceInfo-----onNext-----onFail-----请求失败-----")
                            httpCallback.onFail()
                        }
                    } catch (e: Exception) {
                        // A null state, or an exception thrown by a callback, ends here. The stack
                        // trace is printed and then the exception becomes onFail.
                        Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceInfo-----onFail-----请求失败-----catch Exception-----$e-----")
                        e.printStackTrace()
                        httpCallback.onFail()
                    }
                }
            }
        } else {
            return
        }
    }
}
