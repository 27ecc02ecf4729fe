/*
 * Carries a list of ReportMessage records, defaulting to an empty list.
 */
package com.welrirel.qingsu.im.model

import com.welrirel.qingsu.bean.BaseBean

class HistoryChatMessageListBean : BaseBean() {
    var data: List<ReportMessage> = ArrayList()
}
