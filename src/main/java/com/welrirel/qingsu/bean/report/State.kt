/*
 * Pairs an integer code with a message string; both report response classes carry one.
 */
package com.welrirel.qingsu.bean.report

data class State(
    var code: Int,
    var msg: String
)
