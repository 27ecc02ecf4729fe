/*
 * WeChat Pay counterpart of AliPaySelectCallBack. Each result calls the shorter Pay.checkOrder
 * overload with the order id, WECHAT, the 1001/1003/1002 code and the shared Pay.payCallBack as it
 * stands when the result arrives.
 */
package com.welrirel.qingsu

import com.orhanobut.logger.Logger
import com.welrirel.qingsu.wxapi.WXPayEntryActivity

class WxPaySelectCallBack(
        private val order_id: String
) : WXPayEntryActivity.WXPayEntryCallBack {
    override fun onWXPaySuccess() {
        Pay.checkOrder(order_id, "WECHAT", 1001, Pay.payCallBack)
        Logger.d("Constants.EVENT_PAY_SUCC:1001")
    }

    override fun onWXPayFail() {
        Pay.checkOrder(order_id, "WECHAT", 1003, Pay.payCallBack)
        Logger.d("Constants.EVENT_PAY_FAIL:1003")
    }

    override fun onWXPayCancel() {
        Pay.checkOrder(order_id, "WECHAT", 1002, Pay.payCallBack)
        Logger.d("Constants.EVENT_PAY_CANCEL:1002")
    }
}
