/*
 * Wraps a response that carries a new session_token string, which stays empty until one is set.
 */
package com.welrirel.qingsu.vip.bean

import com.welrirel.qingsu.bean.BaseBean

class UpdateSessionTokenBean : BaseBean() {

    var data = Data()

    class Data {
        var session_token = ""
    }
}
