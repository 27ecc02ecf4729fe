/*
 * Holds app-wide values: a log tag, the WeChat app id, event codes for payment results and integer
 * codes for item types.
 */
package com.welrirel.qingsu.utils

/**
 * @fileName: Constants
 * @description: 常量封装
 */
object Constants {

    /** 全局TAG*/
    const val TAG = "Constants"
    //微信APP_ID
    @JvmField var APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * The four payment results use distinct codes from 1001 to 1004.
     */
    const val EVENT_PAY_SUCC = 1001//some result of pay
    const val EVENT_PAY_CANCEL = 1002
    const val EVENT_PAY_FAIL = 1003
    const val EVENT_PAY_DENIED = 1004


    /**
     * Item type codes skip 13–15 and 17–18, and any new code must differ from every listed value
     * to stay distinguishable.
     */
    object ItemTypeConstants {
        const val TAROT_VOICE_TYPE = 1
        const val DICE_VOICE_TYPE = 2
        const val COIN_RECHARGE_TYPE = 3
        const val TAROT_REASK_TYPE = 4
        const val DICE_REASK_TYPE = 5
        const val FLASH_TEST_TYPE = 6
        const val SINGLE_ASTROLABE_TYPE  = 7
        const val COUPLE_ASTROLABE_TYPE  = 8
        const val ASTROLABE_TEST_TYPE  = 9
        const val VIP_ITEM_TYPE  = 10
        const val SVIP_ITEM_TYPE  = 11
        const val UPGRADE_TO_SVIP_TYPE  = 12
        const val PALM_TYPE  = 16
        const val TALK_TYPE  = 19
    }

}
