/*
 * Shows a monthly horoscope for the sign saved in shared preferences, inside a parent
 * ConstellationFragment. On each resume, Global checks whether the user is logged in and has user
 * info. If so, the data is requested; otherwise the parent is asked to switch to its no-login or
 * no-user-info layout. The request goes through HttpUtils with a callback. Each of its three
 * outcomes moves to the UI thread, updates the MultipleStatusView and the five text views, and
 * clears a busy flag so the next request can start. The status view's retry buttons either repeat
 * the request or open LoginActivity.
 */
package com.welrirel.qingsu.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.bean.ConstellationMonthBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

/**
 * The host must be a ConstellationFragment, because onResume and the callbacks cast parentFragment
 * to it, and the cast throws ClassCastException for any other parent.
 */
class ConstellationMonthFragment() :Fragment(), View.OnClickListener{

    /**
     * Holds the inflated layout. Later lookups go through the Fragment's view property instead.
     */
    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_constellation_month, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry listener is attached once per view creation. Global.isFastClick(800) drops
        // taps that come within that window of the previous one.
        this.view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)
            .setOnRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!Global.isFastClick(800)) {
                        when (v.id) {
                            R.id.error_retry_view ->  { //   点击了网络错误，请刷新
                                Log.i("Tarot-Android","-----NewMessageFragment-----onClick-----点击了网络错误，请刷新-----")
                                // Retrying goes through the busy flag, so a tap while a request is
                                // in flight does nothing.
                                getConstellationInfo()
                            }
                            R.id.no_network_retry_view ->  { //   点击了 multipleStatusView 的去登录
                                Log.i("Tarot-Android","-----NewMessageFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                                LoginActivity.launch(activity, false, false, true)
                            }
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        Log.i("Tarot-Android","-----NewMessageFragment-----onResume-----LoginActivity.channel-----"+ LoginActivity.channel+"-----")
        // This runs on every resume, so coming back from LoginActivity checks the login state
        // again and loads data once the user has logged in.
        activity?.let {
            when {
                Global.isLogin(it) -> {
                    if (Global.hasUserInfo(it)) {
                        getConstellationInfo()
                    } else {
                        (parentFragment as ConstellationFragment).setNoUserInfoLayout()
                    }
                }
                else -> {
                    (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
                }
            }

        }
    }

    /**
     * Busy flag: 0 means idle and 1 means a request is in flight. Each callback path that runs its
     * UI block sets it back to 0, including the early returns when the view is gone.
     */
    var STATE_REQUEST_GET_CONSTELLATION_INFO = 0
    private fun getConstellationInfo() {
        if (STATE_REQUEST_GET_CONSTELLATION_INFO == 0) {
            STATE_REQUEST_GET_CONSTELLATION_INFO = 1
            // view!! relies on this being called between onViewCreated and onDestroyView, which
            // holds for calls from onResume and from the retry button.
            view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showLoading()

            HttpUtils.getConstellationMonthInfo(
                SPUtils.getString(activity, Global.STAR_SIGN_KEY, "处女座"),
                object : HttpUtils.HttpCallback {
                    override fun onSuccess(data: Any?) {
                        // skipped when the activity is destroyed or finishing
                        if (activity != null && !(activity?.isDestroyed!! || activity?.isFinishing!!)) {
                            activity?.runOnUiThread {
                                // The fragment's view can be destroyed while the activity is still
                                // alive. In that case only the flag is reset and no text is set.
                                if (view == null) {
                                    STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                    return@runOnUiThread
                                }
                                (parentFragment as ConstellationFragment).setUserInfoLayout()
                                val res = data as ConstellationMonthBean
                                // A fixed number of leading characters is cut from each field
                                // before it is shown: four for all, love and work, and three for
                                // money and health. For example, "abcdefg".substring(4) displays
                                // "efg".
                                view!!.findViewById<TextView>(R.id.tv_all).text = res.all!!.substring(4)
                                view!!.findViewById<TextView>(R.id.tv_love).text = res.love!!.substring(4)
                                view!!.findViewById<TextView>(R.id.tv_money).text = res.money!!.substring(3)
                                view!!.findViewById<TextView>(R.id.tv_work).text = res.work!!.substring(4)
                                view!!.findViewById<TextView>(R.id.tv_health).text = res.health!!.substring(3)
                                view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showContent()
                                STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                            }
                        }
                    }
                    override fun onFail() {
                        if (activity != null && !(activity?.isDestroyed!! || activity?.isFinishing!!)) {
                            activity?.runOnUiThread {
                                // Safe calls here mean a missing view just skips the error state,
                                // while the flag is still cleared.
                                view?.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showError()
                                STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                            }
                        }
                    }
                    override fun onLoginExpired() {
                        if (activity != null && !(activity?.isDestroyed!! || activity?.isFinishing!!)) {
                            activity?.runOnUiThread {
                                if (view == null) {
                                    STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                    return@runOnUiThread
                                }
                                (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
                                Global.clearUserData(activity)
                                view!!.findViewById<TextView>(R.id.tv_all).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                view!!.findViewById<TextView>(R.id.tv_love).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                view!!.findViewById<TextView>(R.id.tv_money).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                view!!.findViewById<TextView>(R.id.tv_work).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                view!!.findViewById<TextView>(R.id.tv_health).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                view!!.findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showContent()
                                STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                            }
                        }
                    }
                })
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
        }
    }
}
