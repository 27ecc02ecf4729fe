package com.welrirel.qingsu.bean

import com.welrirel.qingsu.bean.report.ReportBean

/**
 * Reply to getTypesReportList. Unlike the state replies, success here is code 10000.
 */
class GetTypesReportListBeanResp {

    class DataBean {
        var report_list = ArrayList<ReportBean>()
    }

    var code = 0
    var data = DataBean()

}
