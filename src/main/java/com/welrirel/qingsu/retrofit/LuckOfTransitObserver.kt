/*
 * Delivers the transit-luck reply from RetrofitUtils.getLuckOfTransit to a RetrofitHttpCallback on
 * the activity's UI thread. onError reports onFail. onNext sorts the body by its state code into
 * onSuccess, onLoginExpired or onFail, and reports any exception thrown while doing so as onFail.
 * The activity gate here returns early only when the activity is null or is both destroyed and
 * finishing.
 */
package com.welrirel.qingsu.retrofit

import android.app.Activity
import android.util.Log

import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LuckOfTransitObserver(private val activity: Activity?, private val httpCallback: RetrofitHttpCallback) :
    Observer<GetLuckOfTransitBeanResp> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        if (activity != null) {
            // A destroyed activity that is not finishing, or a finishing one not yet destroyed,
            // passes this test and still gets the callback.
            if (activity.isDestroyed && activity.isFinishing) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getLuckOfTransit-----onError-----请求失败-----")
                    httpCallback.onFail()
                }
            }
        } else {
            return
        }
    }

    override fun onComplete() {

    }

    override fun onNext(resp: GetLuckOfTransitBeanResp) {
        if (activity != null) {
            if (activity.isDestroyed && activity.isFinishing) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----getLuckOfTransit-----onNext-----请求成功-----")
                    try {
                        if (resp.state.code == 0) {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getLuckOfTransit-----onNext-----onSuccess-----请求成功-----")
                            // resp is passed on whole; the callback decides which fields it reads.
                            httpCallback.onSuccess(resp)
                        } else if (resp.state.code == 1302 || resp.state.msg == "session expired") {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getLuckOfTransit-----onNext-----onLoginExpired-----登录过期-----")
                            httpCallback.onLoginExpired()
                        } else {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----getLuckOfTransit-----onNext-----onFail-----请求失败-----")
                            httpCallback.onFail()
                        }
                    } catch (e: Exception) {
                        Log.i("Tarot-Android", "-----RetrofitUtils-----getLuckOfTransit-----onFail-----请求失败-----catch Exception-----$e-----")
                        // The stack trace is printed in addition to the log line, and the failure
                        // is then reported the same way as a bad code.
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
