/*
 * On the UI thread, casts the response to a consult data bean and passes it with the refresh flag
 * to the fragment. A wrong type or any exception from the fragment is swallowed.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.bean.ConsultResponseBean

internal class NewHomeFragmentARequestConsultData1OnSuccess1(
    private val callback: NewHomeFragmentARequestConsultData1,
    private val data: Any?
) :
    Runnable {
    override fun run() {
        //请求成功
        try {
            callback.fragment.requestConsultDataSuccess(
                data as ConsultResponseBean.DataBean,
                callback.isRefresh
            )
        } catch (e: Exception) {
            //抓取异常
        }
    }
}
