/*
 * Shows a weekly horoscope reading for the user's stored star sign inside a parent
 * ConstellationFragment, and fetches it again each time the fragment resumes. onResume checks
 * login and user-info state. It either asks the parent to switch to a no-login or no-user-info
 * layout, or calls getConstellationInfo. That method is guarded by a request flag, shows loading
 * on the MultipleStatusView, and passes HttpUtils a callback. The callback's results are posted to
 * the UI thread to fill four text views, show an error, or clear user data when the login has
 * expired.
 */
package com.welrirel.qingsu.fragment

import android.content.Context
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
import com.welrirel.qingsu.bean.ConstellationWeekBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

/**
 * Must be hosted as a child of ConstellationFragment, because parentFragment is cast to that type
 * without a check.
 */
class ConstellationWeekFragment : Fragment(), View.OnClickListener {

    /**
     * Holds the layout inflated in onCreateView; the other methods reach their views through
     * requireView() instead of this field.
     */
    var rootView: View? = null

    // 0 = idle, 1 = request in progress
    var STATE_REQUEST_GET_CONSTELLATION_INFO = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_constellation_week, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One handler serves both retry targets of the status view and tells them apart by the
        // clicked view's id.
        requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView).setOnRetryClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // Clicks that Global.isFastClick reports as too close to the previous one, with a
                // threshold of 800, are dropped so repeated taps do not start duplicate work.
                if (Global.isFastClick(800)) {
                    return
                } else {
                    when (view.id) {
                        R.id.error_retry_view -> {
                            Log.i("Tarot-Android", "-----NewMessageFragment-----onClick-----点击了网络错误，请刷新-----")

                            getConstellationInfo()
                        }
                        R.id.no_network_retry_view -> {
                            Log.i("Tarot-Android", "-----NewMessageFragment-----onClick-----点击了 multipleStatusView 的去登录-----")

                            // The no-network retry target opens LoginActivity rather than
                            // refetching; the three boolean flags are passed through unchanged.
                            LoginActivity.launch(activity, false, false, true)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Log.i("Tarot-Android", "-----NewMessageFragment-----onResume-----LoginActivity.channel-----" + LoginActivity.channel + "-----")

        // Runs on every resume, so returning to this fragment triggers a new fetch; the activity
        // check keeps the Context casts below from running on a detached fragment.
        if (activity != null) {
            if (Global.isLogin(activity as Context)) {
                if (Global.hasUserInfo(activity as Context)) {
                    getConstellationInfo()
                } else {
                    (parentFragment as ConstellationFragment).setNoUserInfoLayout()
                }
            } else {
                (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
            }
        }
    }

    private fun getConstellationInfo() {
        // The flag allows one request at a time: a call made while it is 1, such as a resume
        // during loading, does nothing. Each UI-thread callback path sets it back to 0.
        if (STATE_REQUEST_GET_CONSTELLATION_INFO == 0) {
            STATE_REQUEST_GET_CONSTELLATION_INFO = 1

            requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showLoading()

            // The star sign is read from SharedPreferences under Global.STAR_SIGN_KEY, with a
            // fixed sign string as the default when nothing is stored.
            HttpUtils.getConstellationWeekInfo(SPUtils.getString(activity as Context, Global.STAR_SIGN_KEY, "处女座"),
                    object : HttpUtils.HttpCallback {

                        override fun onSuccess(data: Any?) {
                            if (activity != null) {
                                // A callback can arrive after the host activity is destroyed or
                                // finishing; such callbacks return here before touching any UI.
                                if (activity?.isDestroyed!! || activity?.isFinishing!!) {
                                    return
                                } else {
                                    // UI work is posted with runOnUiThread because the callback is
                                    // not assumed to run on the main thread.
                                    activity?.runOnUiThread {
                                        // If the view was destroyed while the request ran, the
                                        // flag is cleared so a later onResume can fetch again, and
                                        // nothing is drawn.
                                        if (view == null) {
                                            STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                            return@runOnUiThread
                                        }
                                        (parentFragment as ConstellationFragment).setUserInfoLayout()

                                        val bean: ConstellationWeekBean = data as ConstellationWeekBean

                                        // Each field must be non-null and at least three
                                        // characters long, because substring(3) drops its first
                                        // three characters; for a 10-character value the last 7
                                        // are shown.
                                        requireView().findViewById<TextView>(R.id.tv_love).text = bean.love!!.substring(3)
                                        requireView().findViewById<TextView>(R.id.tv_money).text = bean.money!!.substring(3)
                                        requireView().findViewById<TextView>(R.id.tv_career).text = bean.work!!.substring(3)
                                        requireView().findViewById<TextView>(R.id.tv_job).text = bean.job!!.substring(3)
                                        requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showContent()

                                        STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                    }
                                }
                            }
                        }

                        override fun onFail() {
                            if (activity != null) {
                                if (activity?.isDestroyed!! || activity?.isFinishing!!) {
                                    return
                                } else {
                                    activity?.runOnUiThread {
                                        // The safe calls on view mean a destroyed view skips
                                        // showError, while the flag is still reset so retries stay
                                        // possible.
                                        view?.findViewById<MultipleStatusView>(R.id.mMultipleStatusView)?.showError()
                                        STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                    }
                                }
                            }
                        }

                        override fun onLoginExpired() {
                            if (activity != null) {
                                if (activity?.isDestroyed!! || activity?.isFinishing!!) {
                                    return
                                } else {
                                    activity?.runOnUiThread {
                                        if (view == null) {
                                            STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                            return@runOnUiThread
                                        }
                                        (parentFragment as ConstellationFragment).setNoLoginInfoLayout()
                                        // When the login has expired, stored user data is cleared.
                                        // The four sections are then filled with the same fixed
                                        // text, and content is shown rather than an error.
                                        Global.clearUserData(activity as Context)

                                        requireView().findViewById<TextView>(R.id.tv_love).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                        requireView().findViewById<TextView>(R.id.tv_money).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                        requireView().findViewById<TextView>(R.id.tv_career).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                        requireView().findViewById<TextView>(R.id.tv_job).text = "之前积累的想法和感受，本周选择说出来。沟通 机会增多，亦有可能以争吵的方式出现。单身的， 在聚会闲谈中可望获得更多缘分。"
                                        requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView).showContent()

                                        STATE_REQUEST_GET_CONSTELLATION_INFO = 0
                                    }
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Registered as a View.OnClickListener, but no id is handled; every click falls into the empty
     * else branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {
            }
        }
    }
}
