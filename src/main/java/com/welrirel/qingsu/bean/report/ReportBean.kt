/*
 * Mutable data class describing one report entry; all eighteen properties are declared non-null
 * with no defaults, so each must be supplied at construction, and the generated equals compares
 * every field.
 */
package com.welrirel.qingsu.bean.report

data class ReportBean(
    var base_link: String,
    var cover_link: String,
    var index_link: String,
    var item_id: String,
    var pay_count: Int,
    var pay_state: Int,
    var report_id: Int,
    var report_state: Int,
    var report_version: Int,
    var sub_title: String,
    var title: String,
    var gross: String,
    var origin_gross: String,
    var img_backup: String,
    var color: String,
    var activity_code: String,
    var report_type: Int,
    var order_id: String
)
