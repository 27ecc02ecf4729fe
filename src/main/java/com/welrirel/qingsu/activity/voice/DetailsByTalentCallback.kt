/*
 * Fills the tarotist detail screen from the talent-detail reply on the UI thread. The bean, voice
 * intro URL, certificate list and photo list are stored on the activity and given to its adapters,
 * and the chat price is set in the shared TarotistDetailActivity.talent_chat_price. setTalentData
 * runs last, with everything already in place. Login expiry clears the user and asks for login;
 * failure leaves the screen as it is.
 */
package com.welrirel.qingsu.activity.voice

import android.widget.TextView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class DetailsByTalentCallback(private val detailActivity: TarotistDetailActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(obj: Any?) {
        detailActivity.runOnUiThread(Runnable {
            detailActivity.talentDetailDataBean =
                obj as TalentDetailBean.DataBean?
            detailActivity.voiceUrl =
                detailActivity.talentDetailDataBean?.voice_intro
            // 默认价格（分/分钟），接口返回非零价格时覆盖
            TarotistDetailActivity.talent_chat_price = 300.0
            detailActivity.talentDetailDataBean!!.chat_price
            // A price that truncates to 0 keeps the default, so 0.5 also counts as no price;
            // otherwise the reply's price is used as is.
            if (detailActivity.talentDetailDataBean!!.chat_price.toInt() != 0) {
                TarotistDetailActivity.talent_chat_price = detailActivity.talentDetailDataBean?.chat_price!!
            }
            detailActivity.expertCertificationList.clear()
            detailActivity.expertCertificationList =
                detailActivity.talentDetailDataBean?.expert_certification as ArrayList<String>
            detailActivity.certificationAdapter?.setNewData(
                detailActivity.talentDetailDataBean?.expert_certification as ArrayList<String>
            )
            detailActivity.certificationAdapter?.notifyDataSetChanged()
            detailActivity.photoList.clear()
            detailActivity.photoRecyclerViewAdapter?.setNewData(
                detailActivity.talentDetailDataBean?.expert_picture as ArrayList<String>?
            )
            detailActivity.photoList =
                detailActivity.talentDetailDataBean?.expert_picture as ArrayList<String?>
            detailActivity.photoRecyclerViewAdapter?.notifyDataSetChanged()
            // The price is divided by 100 for the label; with the default 300.0 it reads
            // 语音咨询(3.0元/分钟).
            detailActivity.findViewById<TextView>(R.id.tv_goToVoiceChat).text =
                "语音咨询" + "(" + TarotistDetailActivity.talent_chat_price!! / 100 + "元/分钟)"
            detailActivity.setTalentData()
        })
    }

    override fun onLoginExpired() {
        detailActivity.runOnUiThread {
            AbScreenUtils.showToast(detailActivity, "登录过期，请重新登录")
            Global.clearUserData(detailActivity)
            Global.goToLoginDialog(detailActivity)
        }
    }

    override fun onFail() {}

}
