/*
 * Holds a sign-in summary: total days and coins, the VIP state, the current sign-in flag and one
 * SigninInfos entry per day.
 */
package com.welrirel.qingsu.vip.bean

import com.welrirel.qingsu.bean.BaseBean

class GetAccumulativeSigninResultBean : BaseBean() {
    var data = Data()

    class Data {
        var days = 0
        var coins = 0
        var user_vip_state = 0
        var isSignin = 0
        var signinInfos: List<SigninInfos> = ArrayList()

        class SigninInfos {
            var date = ""
            var isSignin = 0
            var no = 0
            var rewardState = 0
        }
    }
}
