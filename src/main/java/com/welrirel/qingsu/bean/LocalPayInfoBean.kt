package com.welrirel.qingsu.bean

/**
 * Status codes of the astrolabe createOrder reply (AstroabeCreateOrderBeanResp.statusCode).
 */
class LocalPayInfoBean {

    companion object {
        const val PAY_SUCCESS_CODE = 0
        const val PAY_FAILED_CODE = 1
        const val ORDER_CREATE_FAILED_CODE = 2
    }
}
