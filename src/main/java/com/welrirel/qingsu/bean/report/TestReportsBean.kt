/*
 * Holds an ArrayList of Data items together with a State, whereas UserReportsBean carries a single
 * Data.
 */
package com.welrirel.qingsu.bean.report

import java.util.ArrayList

data class TestReportsBean(
    var data: ArrayList<Data>,
    var state: State
)
