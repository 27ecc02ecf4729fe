/*
 * Receives the reply to a chat-message report sent by RetrofitUtils.reportChatMessage, typed as
 * BaseBean; only its state is read here. Its flow matches the other observers: onError yields
 * onFail, and onNext routes by state to onSuccess, onLoginExpired or onFail inside
 * activity.runOnUiThread. Delivery is skipped when the activity is null or is both destroyed and
 * finishing.
 */
package com.welrirel.qingsu.retrofit

import android.app.Activity
import android.util.Log

import com.welrirel.qingsu.bean.BaseBean
import com.welrirel.qingsu.callback.RetrofitHttpCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ReportChatMessageObserver(private val activity: Activity?, private val httpCallback: RetrofitHttpCallback) :
    Observer<BaseBean> {

    /**
     * No Disposable is held, so a report already sent cannot be cancelled from here.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        if (activity != null) {
            if (activity.isDestroyed && activity.isFinishing) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----reportChatMessage-----onError-----请求失败-----")
                    httpCallback.onFail()
                }
            }
        } else {
            return
        }
    }

    override fun onComplete() {

    }

    override fun onNext(resp: BaseBean) {
        if (activity != null) {
            if (activity.isDestroyed && activity.isFinishing) {
                return
            } else {
                activity.runOnUiThread {
                    Log.i("Tarot-Android", "-----RetrofitUtils-----reportChatMessage-----onNext-----请求成功-----")
                    try {
                        // Example: state code 0 gives onSuccess(resp) and code 1302 gives
                        // onLoginExpired. Code 7 with msg "session expired" gives onLoginExpired,
                        // and code 7 with msg "ok" gives onFail.
                        if (resp.state.code == 0) {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----reportChatMessage-----onNext-----onSuccess-----请求成功-----")
                            httpCallback.onSuccess(resp)
                        } else if (resp.state.code == 1302 || resp.state.msg == "session expired") {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----reportChatMessage-----onNext-----onLoginExpired-----登录过期-----")
                            httpCallback.onLoginExpired()
                        } else {
                            Log.i("Tarot-Android", "-----RetrofitUtils-----reportChatMessage-----onNext-----onFail-----请求失败-----")
                            httpCallback.onFail()
                        }
                    } catch (e: Exception) {
                        // A thrown exception, for instance from a null state, is logged with its
                        // text and stack trace and then reported as onFail.
                        Log.i("Tarot-Android", "-----RetrofitUtils-----reportChatMessage-----onFail-----请求失败-----catch Exception-----$e-----")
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
