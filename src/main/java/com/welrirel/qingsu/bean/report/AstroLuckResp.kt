/*
 * Pairs an AstroLuckBean payload with a State; both properties are declared non-null.
 */
package com.welrirel.qingsu.bean.report

data class AstroLuckResp(
    var data: AstroLuckBean,
    var state: State
)
