/*
 * Lists the user's resources with status 1 in a RecyclerView and switches a status view between
 * content, empty, error and login states. onCreateView inflates the binding and wires the list and
 * the retry handler, and onResume requests the data each time the fragment resumes. Each request
 * callback updates couponsList, which the adapter was built with, and then changes the status
 * view. The binding and adapter must be set up before any callback runs, because every callback
 * uses them.
 */
package com.welrirel.qingsu.vip.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.databinding.FragmentCouponsAskBinding
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.vip.adapter.FragmentCouponsAskAdapter
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean

class CouponsHaduseFragment : Fragment() {
    companion object{
        var TAG = CouponsHaduseFragment::class.java.simpleName
    }
    lateinit var rootView:View
    lateinit var binding: FragmentCouponsAskBinding
    lateinit var adapter: FragmentCouponsAskAdapter
    /**
     * This list is handed to the adapter once; later loads only change its contents and never
     * reassign it, so the adapter's list stays the one that gets refreshed.
     */
    var couponsList: MutableList<GetUserKindsResourceBean.DataBean> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupons_ask, container, false)
        rootView = binding.root
        //设置RecyclerView
        initRecyclerView()
        //设置MultiStatusView
        initMultiStatusView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Requesting on every resume reloads the list when the user comes back, for example after
        // logging in from this screen.
        getUserKindsResource(1)
    }

    //设置RecyclerView
    private fun initRecyclerView() {
        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with the empty couponsList; rows only appear after a successful load
        // fills it.
        adapter = FragmentCouponsAskAdapter(couponsList, requireActivity())
        adapter.onClickItemListener = object : FragmentCouponsAskAdapter.OnClickItemListener {
            override fun on_click(position: Int, getMy: GetUserKindsResourceBean.DataBean) {
                if (Global.isFastClick(200)) {
                    return
                }
            }
        }
        recyclerView.adapter = adapter
    }

    //设置MultiStatusView
    private fun initMultiStatusView() {
        //给整个视图设置键重试监听器
        binding.statusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Global.isFastClick(800)) {
                    return
                }
                // The retry listener works by the id of the clicked view: the error view requests
                // again, and the no-network view opens login, because an expired login is shown
                // with the no-network state.
                when (view.id) {
                    R.id.error_retry_view -> {
                        Log.i(TAG,"-----CouponsUnuseFragment-----onClick-----点击了网络错误，请刷新-----")
                        getUserKindsResource(1)
                    }
                    R.id.no_network_retry_view -> {
                        Log.i(TAG,"-----CouponsUnuseFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
                        LoginActivity.launch(activity, false, false, true)
                    }
                }
            }
        })
    }

    /**
     * 获取用户订单资源
     *
     * @param resource_status 资源状态
     */
    fun getUserKindsResource(resource_status: Int) {
        HttpUtils.getUserKindsResourceRequest(intArrayOf(2, 4, 5, 9), resource_status, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any) {
                // Each callback does its UI work through Global.whenActivityEnable instead of
                // touching binding directly.
                Global.whenActivityEnable(this@CouponsHaduseFragment, activity, true, object : OnActivityEnable {
                    override fun callback() {
                        val data_list = data as MutableList<GetUserKindsResourceBean.DataBean>
                        // An empty result only shows the empty view and leaves couponsList as it
                        // was.
                        if (data_list.isEmpty()) {
                            //为空，显示空页面
                            binding.statusView.showEmpty() //显示空视图
                        } else {
                            for (i in data_list.indices) {
                                // Each item is tagged with the status it was requested for, which
                                // is 1 from both callers here.
                                data_list[i].type = resource_status //把VIP对象的使用状态显示详情设置好
                            }
                            // Clearing before adding replaces the rows; without it, every resume
                            // would append a second copy of the same items.
                            couponsList.clear()
                            couponsList.addAll(data_list)
                            adapter.notifyDataSetChanged()
                            binding.statusView.showContent()
                        }
                    }
                })
            }

            override fun onLoginExpired() {
                Global.whenActivityEnable(this@CouponsHaduseFragment, activity, true, object : OnActivityEnable {
                    override fun callback() {
                        //登录过期，需要重新登录
                        Global.clearUserData(activity)
                        binding.statusView.showNoNetwork() //显示去登录按钮
                    }
                })
            }

            override fun onFail() {
                Global.whenActivityEnable(this@CouponsHaduseFragment, activity, true, object : OnActivityEnable {
                    override fun callback() {
                        // The error view's retry button calls getUserKindsResource(1) again.
                        binding.statusView.showError() //显示重新请求按钮
                    }
                })
            }
        })
    }
}
