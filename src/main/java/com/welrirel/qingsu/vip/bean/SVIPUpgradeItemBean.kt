/*
 * Describes an SVIP upgrade plan with the same fields as VIPItemBean. Its item type 2011 differs
 * from VIPItemBean's 2010, so mixed lists can tell the two apart.
 */
package com.welrirel.qingsu.vip.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SVIPUpgradeItemBean : MultiItemEntity {

    var id = 0
    var voice_num = ""
    var gross = ""
    var discount = ""
    var original_gross = ""

    override fun getItemType(): Int =
        2011
}
