/*
 * Takes the result of a community-list request for an AskFragment and reports it back to that
 * fragment, along with the refresh flag and tab type given at construction. Each outcome runs its
 * work inside Global.whenActivityEnable. On success the fragment filters the list before it gets
 * it back.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.bean.CommunityResponseBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class CommunityDataCallback(
    private val fragment: AskFragment,
    private val isRefresh: Boolean,
    private val tabType: Int
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        Global.whenActivityEnable(fragment, fragment.activity, true) {
            val communityList = data as MutableList<CommunityResponseBean.DataBean>
            Log.i(AskFragment.TAG, "---requestCommunityDataSuccess---communityList.size---" + communityList.size + "---")
            val list = fragment.filterPalmType(communityList)
            // The payload list is refilled in place with the filtered entries, so the same list
            // object reaches requestCommunityDataSuccess.
            communityList.clear()
            communityList.addAll(list)
            fragment.requestCommunityDataSuccess(communityList, isRefresh)
        }
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(fragment, fragment.activity, true) {
            Global.clearUserData(fragment.activity)
            fragment.requestRecycleDataFailForUnlogin(isRefresh, tabType)
        }
    }

    override fun onFail() {
        Global.whenActivityEnable(fragment, fragment.activity, true) {
            fragment.requestRecycleDataFailForConnect(isRefresh, tabType)
        }
    }
}
