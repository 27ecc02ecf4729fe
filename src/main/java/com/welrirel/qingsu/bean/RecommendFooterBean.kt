package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * List entry with no fields that only marks a footer row as view type 1007.
 */
class RecommendFooterBean : MultiItemEntity {

    override fun getItemType(): Int {
        return 1007
    }
}
