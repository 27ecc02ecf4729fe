package com.welrirel.qingsu.bean.reward

import com.welrirel.qingsu.bean.BaseBean
import java.util.ArrayList

/**
 * The gifts a user can send an expert, the offered gift counts, and the user's wallet balance.
 * value and balance are in fen.
 */
class RewardBean : BaseBean() {

    var data: DataBean? = null

    class DataBean {
        var balance: Int? = null
        var reward_item_info: ArrayList<RewardItemInfo>? = null
        var reward_number_info: ArrayList<RewardNumberInfo>? = null

        class RewardItemInfo {
            var reward_kind: Int? = null
            var name: String? = null
            var icon: String? = null
            var value: Int? = null
        }

        class RewardNumberInfo {
            var num: Int? = null
            var title: String? = null
        }
    }
}
