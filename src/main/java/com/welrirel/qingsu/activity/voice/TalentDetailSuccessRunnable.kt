/*
 * On the UI thread, copies the fetched talent detail into the expert detail activity's fields and
 * adapters, then fills the label, price and gender views. The bean is stored on the activity first
 * because every later step reads it back from there. setTalentData runs last, after all fields are
 * set. The data must be a non-null TalentDetailBean.DataBean whose expert_certification is
 * non-null, or a cast or !! throws.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.base.util.collection.ListUtils
import com.bumptech.glide.Glide
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean

internal class TalentDetailSuccessRunnable(private val callback: TalentDetailCallback, private val data: Any?) : Runnable {

    override fun run() {
        callback.activity.talentDetailDataBean = data as TalentDetailBean.DataBean?
        callback.activity.voiceUrl = callback.activity.talentDetailDataBean?.voice_intro
        // The price falls back to 300.0 and is replaced only when chat_price truncates to a
        // nonzero integer; for example, 0.5 truncates to 0 and keeps 300.0.
        ExpertDetailActivity.talent_chat_price = 300.0
        if (callback.activity.talentDetailDataBean!!.chat_price.toInt() != 0) {
            ExpertDetailActivity.talent_chat_price = callback.activity.talentDetailDataBean?.chat_price!!
        }
        callback.activity.expertCertificationList.clear()
        // The old list is emptied, then replaced by the bean's list.
        callback.activity.expertCertificationList = callback.activity.talentDetailDataBean?.expert_certification as ArrayList<String>
        callback.activity.certificationAdapter?.setNewData(callback.activity.talentDetailDataBean?.expert_certification
                as ArrayList<String>)
        callback.activity.certificationAdapter?.notifyDataSetChanged()
        callback.activity.photoList.clear()
        callback.activity.photoRecyclerViewAdapter?.setNewData(callback.activity.talentDetailDataBean?.expert_picture as ArrayList<String>?)
        // A null expert_picture leaves photoList as a new empty list.
        callback.activity.photoList = callback.activity.talentDetailDataBean?.expert_picture as ArrayList<String>? ?: ArrayList()
        callback.activity.photoRecyclerViewAdapter?.notifyDataSetChanged()
        callback.activity.reward_user_list = callback.activity.talentDetailDataBean?.reward_info?.reward_user_list
        val str_expert_label = ListUtils.join(callback.activity.talentDetailDataBean?.talk_details?.talk_label, " | ")
        Log.d(ExpertDetailActivity.TAG, "-----str_expert_label-----" + str_expert_label)
        val tv_expert_label: TextView = callback.activity.findViewById(R.id.tv_expert_label)
        tv_expert_label.text = str_expert_label
        val tv_goToVoiceChat: TextView = callback.activity.findViewById(R.id.tv_goToVoiceChat)
        // The price is divided by 100 for the label, so 300.0 shows as 3.0.
        tv_goToVoiceChat.text = "语音咨询(${ExpertDetailActivity.talent_chat_price!! / 100}元/分钟)"

        // A sex of 1 loads the man icon and 0 loads the women icon; any other value leaves the
        // gender image untouched.
        if (1 == callback.activity.talentDetailDataBean?.sex) {
            Glide.with(callback.activity).load(R.drawable.icon_man).placeholder(R.drawable.icon_man)
                    .error(R.drawable.icon_man).into(callback.activity.findViewById<View>(R.id.iv_talent_gender) as ImageView)
        } else if (0 == callback.activity.talentDetailDataBean?.sex) {
            Glide.with(callback.activity).load(R.drawable.icon_women).placeholder(R.drawable.icon_women)
                    .error(R.drawable.icon_women).into(callback.activity.findViewById<View>(R.id.iv_talent_gender) as ImageView)
        }
        callback.activity.setTalentData()
    }

}
