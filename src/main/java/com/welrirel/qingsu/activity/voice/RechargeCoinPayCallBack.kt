/*
 * Pay callback for coin recharges in which only success does anything: it posts
 * RechargeCoinSuccessRunnable to the UI thread so the wallet balance is queried again.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.Pay

/**
 * 功能描述：充值充币充值成功回调
 */
class RechargeCoinPayCallBack internal constructor(voiceChatActivity: VoiceChatActivity) :
    Pay.PayCallBack {
    internal val voiceChatActivity: VoiceChatActivity
    override fun onPaySuccess() {
        voiceChatActivity.runOnUiThread(RechargeCoinSuccessRunnable(this))
    }

    /**
     * Cancel, failure, login expiry and back all leave the screen unchanged.
     */
    override fun onPayCancel() {}
    override fun onPayFail() {}
    override fun onLoginExpired() {}
    override fun onBack() {}

    init {
        this.voiceChatActivity = voiceChatActivity
    }
}
