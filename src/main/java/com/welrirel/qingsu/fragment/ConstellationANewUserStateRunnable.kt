/*
 * On the UI thread, copies a new-user state result into Global.isNewUser and the fragment's
 * remain_time, then may hide the new-user image.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import android.widget.ImageView

import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.Global

class ConstellationANewUserStateRunnable(private val fragment: NewConstellationFragmentA, private val data: Any?) : Runnable {
    override fun run() {
        val mData = data as NewUserStateBean.Data
        Global.isNewUser = mData.state
        fragment!!.remain_time = mData.remain_time
        // States 0 and 1 both hide the image; any other state leaves its visibility as it was.
        if (mData.state == 0){
            fragment!!.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        } else if (mData.state == 1){
            fragment!!.view!!.findViewById<ImageView>(R.id.iv_new_user).visibility = View.GONE
        }
    }

}
