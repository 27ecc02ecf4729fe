/*
 * Mutable data class pairing an integer item_val with an astro string.
 */
package com.welrirel.qingsu.bean.report

data class AstroData(
    var item_val: Int,
    var astro: String
)
