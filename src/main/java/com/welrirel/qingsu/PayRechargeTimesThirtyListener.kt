/*
 * Marks recharge type 2 in the dialog view and stores thirty times the current talent price as the
 * amount, so a price of 2.0 gives 60.0.
 */
package com.welrirel.qingsu

import android.view.View
import kotlin.jvm.internal.Ref

internal class PayRechargeTimesThirtyListener internal constructor(
    private val dialogView: Ref.ObjectRef<View>,
    private val rechargeNum: Ref.DoubleRef,
    private val talentPrice: Ref.DoubleRef
) : View.OnClickListener {

    override fun onClick(view: View) {
        Pay.selectRechargeType(2, dialogView.element)
        rechargeNum.element = talentPrice.element * 30
    }
}
