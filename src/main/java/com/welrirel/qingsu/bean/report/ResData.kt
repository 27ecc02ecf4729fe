/*
 * Wraps a mutable ArrayList of ResBean report entries in its one field, res.
 */
package com.welrirel.qingsu.bean.report

import java.util.ArrayList

data class ResData(
    var res: ArrayList<ResBean>
)
