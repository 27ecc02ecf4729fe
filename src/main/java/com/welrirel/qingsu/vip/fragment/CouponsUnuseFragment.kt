/*
 * Loads the user's resources with status 0 from HttpUtils and shows them in a RecyclerView, inside
 * a status view that switches between content, empty, error and no-network states. The request
 * runs on every resume and from the error retry button. Each network callback is passed through
 * Global.whenActivityEnable with this fragment and its activity before it touches the binding, the
 * shared list or the adapter.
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
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.databinding.FragmentCouponsAskBinding
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.vip.adapter.FragmentCouponsAskAdapter
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean
import java.util.ArrayList

class CouponsUnuseFragment : Fragment() {
	
	companion object{
		var TAG = "CouponsUnuseFragment"
	}
	
	lateinit var binding : FragmentCouponsAskBinding
	lateinit var rootView : View
	lateinit var adapter : FragmentCouponsAskAdapter
	/**
	 * The adapter is built around this list, and getUserKindsResource refills it in place with
	 * clear and addAll before calling notifyDataSetChanged.
	 */
	var couponsList : MutableList<GetUserKindsResourceBean.DataBean> = ArrayList()
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupons_ask, container, false)
		rootView = binding.root
		
		initRecyclerView()
		initMultiStatusView()
		return rootView
	}
	
	override fun onResume() {
		super.onResume()
		// Runs on every resume, including the first display, so the list is fetched again each
		// time the fragment becomes visible.
		getUserKindsResource(0)
	}
	
	private fun initRecyclerView() {
		binding.recyclerView.apply {
			layoutManager = LinearLayoutManager(activity)
			// The qualified this is needed because, inside apply on the RecyclerView, a bare
			// adapter would mean the RecyclerView's own property; the fragment field is set first
			// and then attached to the view below.
			this@CouponsUnuseFragment.adapter = FragmentCouponsAskAdapter(couponsList, requireActivity()).apply {
				onClickItemListener = object : FragmentCouponsAskAdapter.OnClickItemListener {
					override fun on_click(position: Int, getMy: GetUserKindsResourceBean.DataBean) {
						if(Global.isFastClick(200)){ return }
					}
				}
			}
			adapter = this@CouponsUnuseFragment.adapter
		}
	}
	
	private fun initMultiStatusView() {
		binding.statusView.apply {
			setOnRetryClickListener(object : View.OnClickListener{
				override fun onClick(view: View?) {
					if(Global.isFastClick(800)){ return }
					// The no-network state is the one shown after login expiry, so its retry view
					// opens login instead of repeating the request.
					when(view!!.id) {
						R.id.error_retry_view -> {
							Log.i(TAG, "-----CouponsUnuseFragment-----onClick-----点击了网络错误，请刷新-----")
							getUserKindsResource(0)
						}
						R.id.no_network_retry_view -> {
							Log.i(TAG, "-----CouponsUnuseFragment-----onClick-----点击了 multipleStatusView 的去登录-----")
							LoginActivity.launch(activity, false, false, true)
							
						}
					}
				}
			})
		}
	}
	
	fun getUserKindsResource(resource_status : Int) {
		HttpUtils.getUserKindsResourceRequest(
			intArrayOf(2, 4, 5, 9), resource_status,
			object : HttpUtils.HttpCallback{
				override fun onSuccess(data: Any?) {
					Global.whenActivityEnable(this@CouponsUnuseFragment, activity, true, object : OnActivityEnable{
						override fun callback() {
							val list = data as MutableList<GetUserKindsResourceBean.DataBean>
							// An empty result switches to the empty view without clearing
							// couponsList, so rows from an earlier load stay in the list.
							if (list.isEmpty()) {
								binding.statusView.showEmpty()
							} else {
								for (i in list.indices) {
									// Every item is stamped with the requested status; a load
									// started from onResume sets each type to 0.
									list[i].type = resource_status
								}
								couponsList.clear()
								couponsList.addAll(list)
								adapter.notifyDataSetChanged()
								binding.statusView.showContent()
							}
						}
					})
				}
				override fun onLoginExpired() {
					Global.whenActivityEnable(this@CouponsUnuseFragment, activity, true, object : OnActivityEnable{
						override fun callback() {
							// Stored user data is cleared first, then the no-network view is shown
							// so that its retry leads to login.
							Global.clearUserData(activity)
							binding.statusView.showNoNetwork()
						}
					})
				}
				
				override fun onFail() {
					Global.whenActivityEnable(this@CouponsUnuseFragment, activity, true, object : OnActivityEnable{
						override fun callback() {
							binding.statusView.showError()
						}
					})
				}
			})
	}
	
	
}
