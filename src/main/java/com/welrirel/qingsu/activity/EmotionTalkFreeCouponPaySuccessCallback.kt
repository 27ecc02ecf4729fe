/*
 * On a successful free-coupon payment, dismisses the loading dialog and shows a success toast. It
 * then finishes the activity and opens TalkPayResultActivity with the pay data and the shared
 * order_id.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.AbScreenUtils

class EmotionTalkFreeCouponPaySuccessCallback(private val parent: EmotionTalkFreeCouponPayCallback) : OnActivityEnable {
        override fun callback() {
            parent.talkActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(parent.activity, "支付成功！")
            parent.activity.finish()
            TalkPayResultActivity.launch(parent.activity, parent.dataBean, EmotionTalkActivity.order_id)
        }
    }
