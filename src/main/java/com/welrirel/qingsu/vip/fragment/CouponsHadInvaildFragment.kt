/*
 * Shows the user's expired coupons as a list, with status views for the empty, error and
 * expired-login cases. onCreateView inflates the binding, then builds the adapter around the
 * shared couponsList and sets up the retry handlers. onResume then requests coupons with status 2.
 * A successful result is copied into that same list instance so the adapter can show it after
 * notifyDataSetChanged. From the retry views, the user can either fetch again or open login.
 */
package com.welrirel.qingsu.vip.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.databinding.FragmentCouponsAskBinding
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.vip.adapter.FragmentCouponsAskAdapter
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean

/**   已失效优惠券   */
class CouponsHadInvaildFragment : Fragment() {
    lateinit var binding: FragmentCouponsAskBinding
    lateinit var rootView: View
    lateinit var adapter: FragmentCouponsAskAdapter
    /**
     * The adapter holds this exact instance, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter keeps showing the old list.
     */
    var couponsList = mutableListOf<GetUserKindsResourceBean.DataBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned inside also before root is returned, and the init calls below read
        // binding, so they must stay after this statement.
        rootView = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_coupons_ask, container, false
        ).also {
            binding = it as FragmentCouponsAskBinding
        }.root
        initRecyclerView()
        initMultiStatusView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, so coming back from LoginActivity reloads the list.
        getUserKindsResource(2)
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = FragmentCouponsAskAdapter(couponsList, requireActivity())
        adapter.onClickItemListener = object : FragmentCouponsAskAdapter.OnClickItemListener {
            override fun on_click(position: Int, getMy: GetUserKindsResourceBean.DataBean) {
                // Item clicks are only debounced and have no other effect.
                if (Global.isFastClick(200)) {
                    return
                }
            }
        }
        binding.recyclerView.adapter = adapter

    }

    /**
     * 初始化 MultipleStatusView
     */
    private fun initMultiStatusView() {
        // Taps within 800 ms of the previous one are ignored.
        binding.statusView.setOnRetryClickListener { view: View? ->
            if (Global.isFastClick(800)) {
                return@setOnRetryClickListener
            }
            when (view!!.id) {
                R.id.error_retry_view -> {
                    Log.i(TAG,"-----CouponsUnuseFragment-----onClick-----点击了网络错误，请刷新-----")
                    getUserKindsResource(2)
                }
                // This view is the one shown by onLoginExpired, so its button leads to login
                // rather than a plain retry.
                R.id.no_network_retry_view -> {
                    Log.i(TAG,"-----CouponsUnuseFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                    LoginActivity.launch(activity, false, false, true)
                }
            }
        }
    }

    /**
     * 获取优惠券
     * @param resource_status 优惠券状态
     */
    fun getUserKindsResource(resource_status: Int) {
        // The int array is passed through unchanged, together with the status argument.
        HttpUtils.getUserKindsResourceRequest(
            intArrayOf(2, 4,5,9),
            resource_status,
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any) {
                    Global.whenActivityEnable(this@CouponsHadInvaildFragment, activity, true) {
                        // This local shadows the field, which is why the field is written below
                        // through this@CouponsHadInvaildFragment.
                        val couponsList: MutableList<GetUserKindsResourceBean.DataBean> =
                            data as MutableList<GetUserKindsResourceBean.DataBean>
                        // An empty result only switches to the empty view and leaves the previous
                        // list contents in place.
                        if (couponsList.isEmpty()) {
                            binding.statusView.showEmpty()
                        } else {
                            for (i in 0 until couponsList.size) {
                                // Stamps each item with the requested status. For example, a call
                                // with 2 sets type = 2 on every item.
                                couponsList[i].type = resource_status  //2为已失效优惠券
                            }
                            this@CouponsHadInvaildFragment.couponsList.clear()
                            this@CouponsHadInvaildFragment.couponsList.addAll(couponsList)
                            adapter.notifyDataSetChanged()
                            binding.statusView.showContent()
                        }
                    }
                }

                override fun onLoginExpired() {
                    Global.whenActivityEnable(this@CouponsHadInvaildFragment, activity, true) {
                        // Clears the stored user data first, then shows the view whose button
                        // opens login.
                        Global.clearUserData(activity)
                        binding.statusView.showNoNetwork()
                    }
                }

                override fun onFail() {
                    Global.whenActivityEnable(this@CouponsHadInvaildFragment, activity, true) {
                        binding.statusView.showError()
                    }
                }

            })
    }


    companion object {
        var TAG = "CouponsHadInvaildFragment"
    }
}
