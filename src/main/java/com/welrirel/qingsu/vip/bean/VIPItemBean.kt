/*
 * Describes a VIP plan shown by VIPItemAdapter. voice_num is read as months, gross as the price,
 * and discount as a two-digit rate where "100" means none.
 */
package com.welrirel.qingsu.vip.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class VIPItemBean : MultiItemEntity {
    var id = 0
    var voice_num = ""
    var gross = ""
    var discount = ""
    var original_gross = ""

    override fun getItemType(): Int =
        2010
}
