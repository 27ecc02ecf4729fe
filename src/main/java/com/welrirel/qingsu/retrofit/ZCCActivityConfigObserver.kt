/*
 * Reports the activity-config reply from RetrofitUtils.getZCCActivityConfig to a
 * RetrofitHttpCallback. Unlike the activity-bound observers it holds no Activity, so every onError
 * and onNext reaches the callback on whatever thread delivers it. That is the main thread when the
 * observer is subscribed through RetrofitUtils.
 */
package com.welrirel.qingsu.retrofit

import android.util.Log

import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp
import com.welrirel.qingsu.callback.RetrofitHttpCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ZCCActivityConfigObserver(private val httpCallback: RetrofitHttpCallback) :
    Observer<GetZCCActivityConfigBeanResp> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        Log.i("Tarot-Android", "-----RetrofitUtils-----getZCCDialogConfig-----onError-----请求失败-----")
        httpCallback.onFail()
    }

    override fun onComplete() {

    }

    /**
     * Classified the same way as elsewhere: code 0 first, then code 1302 or msg "session expired",
     * otherwise onFail. Any exception, such as one from a null state, also becomes onFail.
     */
    override fun onNext(resp: GetZCCActivityConfigBeanResp) {
        Log.i("Tarot-Android", "-----RetrofitUtils-----getZCCDialogConfig-----onNext-----请求成功-----")
        try {
            if (resp.state.code == 0) {
                Log.i("Tarot-Android", "-----RetrofitUtils-----getZCCDialogConfig-----onNext-----onSuccess-----请求成功-----")
                httpCallback.onSuccess(resp)
            } else if (resp.state.code == 1302 || resp.state.msg == "session expired") {
                Log.i("Tarot-Android", "-----RetrofitUtils-----getZCCDialogConfig-----onNext-----onLoginExpired-----登录过期-----")
                httpCallback.onLoginExpired()
            } else {
                Log.i("Tarot-Android", "-----RetrofitUtils-----getZCCDialogConfig-----onNext-----onFail-----请求失败-----")
                httpCallback.onFail()
            }
        } catch (e: Exception) {
            Log.i("Tarot-Android", "-----RetrofitUtils-----getZCCDialogConfig-----onFail-----请求失败-----catch Exception-----$e-----")
            httpCallback.onFail()
        }
    }
}
