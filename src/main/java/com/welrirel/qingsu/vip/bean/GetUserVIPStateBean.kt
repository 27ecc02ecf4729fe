/*
 * Holds the user's VIP state code, the VIP and SVIP expiry times as integers, and an upgrade_month
 * count.
 */
package com.welrirel.qingsu.vip.bean

import com.welrirel.qingsu.bean.BaseBean

class GetUserVIPStateBean : BaseBean() {

    var data = Data()

    class Data {
        var state = 0
        var vip_expired_time = 0
        var svip_expired_time = 0
        var upgrade_month = 0
    }
}
