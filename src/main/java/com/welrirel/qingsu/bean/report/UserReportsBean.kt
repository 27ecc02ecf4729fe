/*
 * Pairs a single Data value with a State, unlike TestReportsBean, which holds a list of them.
 */
package com.welrirel.qingsu.bean.report

data class UserReportsBean(
    var data: Data,
    var state: State
)
