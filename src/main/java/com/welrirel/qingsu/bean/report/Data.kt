/*
 * Groups a mutable ArrayList of ReportBean entries with integer report_type and show_type.
 */
package com.welrirel.qingsu.bean.report

import java.util.ArrayList

data class Data(
    var report_list: ArrayList<ReportBean>,
    var report_type: Int,
    var show_type: Int
)
