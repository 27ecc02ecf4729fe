/*
 * Wraps a BaseBean response whose data payload has no fields.
 */
package com.welrirel.qingsu.vip.bean

import com.welrirel.qingsu.bean.BaseBean

class CouponPayBean : BaseBean() {

    var data = DataBean()

    class DataBean
}
