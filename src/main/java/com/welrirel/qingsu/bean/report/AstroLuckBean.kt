/*
 * Wraps a ResData payload with integer report_id and report_type values.
 */
package com.welrirel.qingsu.bean.report

data class AstroLuckBean(
    var report_id: Int,
    var report_type: Int,
    var res_data: ResData
)
