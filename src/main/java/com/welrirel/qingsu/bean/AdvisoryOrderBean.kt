package com.welrirel.qingsu.bean

/**
 * 专项咨询订单实体
 */
class AdvisoryOrderBean (@JvmField var order_status: Int = 0,
                         @JvmField var order_content:String? = null,
                         var discription:String? = null,
                         var price: String? = null
)
