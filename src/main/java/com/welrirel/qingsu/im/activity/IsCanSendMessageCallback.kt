/*
 * Reports through a shared Ref.BooleanRef whether the user may message the expert. The flag is
 * written only inside runOnUiThread blocks, so a caller that reads it right after starting the
 * request still sees the old value until the posted block runs. Success copies the server's
 * message_status, while failure or an expired login sets it to false and shows a centered toast.
 */
package com.welrirel.qingsu.im.activity

import android.app.Activity
import android.util.Log
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.TAG
import com.welrirel.qingsu.im.model.ExpertAvailableNumBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import kotlin.jvm.internal.Ref

class IsCanSendMessageCallback(
    private val activity: Activity,
    private val isCanSendMessage: Ref.BooleanRef
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        this.activity.runOnUiThread {
            val bean: ExpertAvailableNumBean.DataBean =
                data as ExpertAvailableNumBean.DataBean
            Log.i(TAG, "----getAvailableNum----" + bean.message_status)
            Log.i(
                TAG,
                "----Global.is_count----" + Global.is_count
            )
            // The !! throws when message_status is null, and the flag then keeps its previous
            // value.
            isCanSendMessage.element = bean.message_status!!
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            ToastUtils.showInCenter(
                this.activity,
                "查询与咨询师聊天状态失败！"
            )
            isCanSendMessage.element = false
        }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            ToastUtils.showInCenter(
                this.activity,
                "登录过期，请退出重试！"
            )
            isCanSendMessage.element = false
        }
    }
}
