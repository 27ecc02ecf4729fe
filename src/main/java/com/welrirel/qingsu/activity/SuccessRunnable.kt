/*
 * Runs on the UI thread with the raw reply. It treats the reply as a community list, drops palm
 * items and passes the same list on, swallowing any exception.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.bean.CommunityResponseBean

class SuccessRunnable(
		private val callback: RequestCommunityDataCallback,
		private val data: Any) : Runnable {

	override fun run() {
		try {
			val list = data as MutableList<CommunityResponseBean.DataBean>

			val resp = callback.activity.filterPalmType(list)
			// The list is refilled in place rather than replaced, so requestCommunityDataSuccess
			// receives the original object.
			list.clear()

			list.addAll(resp)
			callback.activity.requestCommunityDataSuccess(list, callback.isRefresh)
		} catch (ignore: Exception) {
		}

	}

}
