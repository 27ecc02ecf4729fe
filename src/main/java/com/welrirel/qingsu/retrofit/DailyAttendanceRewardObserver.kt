/*
 * Maps the reward-claim reply from RetrofitUtils.getDailyAttendanceReward onto
 * RetrofitHttpCallback. The RxJava Observer contract drives it. onError marks a failed request and
 * ends in onFail. onNext checks the response state and picks one of onSuccess, onLoginExpired or
 * onFail. Each call is posted through the activity's runOnUiThread, so the callback runs on the UI
 * thread.
 */
package com.welrirel.qingsu.retrofit

import android.app.Activity
import android.util.Log

import com.welrirel.qingsu.bean.GetDailyAttendanceRewardBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Handles the reward claim reply; the callback is skipped entirely when there is no activity or it
 * is destroyed.
 */
class DailyAttendanceRewardObserver(private val activity: Activity?, private val httpCallback: RetrofitHttpCallback) :
    Observer<GetDailyAttendanceRewardBeanResp> {

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * A network or conversion error carries no body, so here it is not told apart from a
     * server-side refusal; both end in onFail.
     */
    override fun onError(e: Throwable) {
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceReward-----onError-----请求失败-----")
                    httpCallback.onFail()
                }
            }
        } else {
            return
        }
    }

    override fun onComplete() {

    }

    override fun onNext(resp: GetDailyAttendanceRewardBeanResp) {
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            } else {
                // Posting through runOnUiThread happens at once when already on the main thread,
                // as it is when the observer is subscribed via RetrofitUtils with
                // observeOn(mainThread).
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceReward-----onNext-----请求成功-----")
                    try {
                        if (resp.state.code == 0) {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceReward-----onNext-----onSuccess-----请求成功-----")
                            httpCallback.onSuccess(resp)
                        } else if (resp.state.code == 1302 || resp.state.msg == "session expired") {
                            // Reached for code 1302 with any msg, or for a msg of exactly "session
                            // expired" with any code other than 0.
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceReward-----onNext-----onLoginExpired-----登录过期-----")
                            httpCallback.onLoginExpired()
                        } else {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceReward-----onNext-----onFail-----请求失败-----")
                            httpCallback.onFail()
                        }
                    } catch (e: Exception) {
                        Log.i("Tarot-Android", "-----RetrofitUtils-----getDailyAttendanceReward-----onFail-----请求失败-----catch Exception-----$e-----")
                        httpCallback.onFail()
                    }
                }
            }
        } else {
            return
        }
    }
}
