/*
 * Confirms the chosen bounty by closing the dialog and logging an analytics event with the
 * selected item id. It then starts either a coupon payment or a dice order for that item.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welrirel.qingsu.vip.adapter.PayItemAdapter
import com.superera.SupereraAnalysisSDK
import kotlin.jvm.internal.Ref

internal class SelectBountyConfirmClickListener(
    private val selectBountyDialog: AlertDialog,
    private val item_id: Ref.IntRef,
    private val payNum: Ref.DoubleRef,
    private val adapter: PayItemAdapter,
    private val activity: Activity,
    private val view: View,
    private val card_str: String,
    private val question_des: String?,
    private val isFinishAgain: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        selectBountyDialog.dismiss()
        // item_id is read from the shared Ref when the button is pressed, so the event carries
        // whatever value the holder has at that moment.
        SupereraAnalysisSDK.logCustomEvent("AstrologyDiceServiceSelectionPopupAskClick",
            object : HashMap<String?, Int?>() {
                init {
                    put("item_id", item_id.element)
                }
            })
        //创建骰子订单
        if (adapter.isItemHadCoupons()) {
            // When the adapter reports coupons for the item, payment goes through payWithCoupons,
            // which takes no payNum. this.view is the captured view, not the clicked button.
            AstrologicalQuestionsActivity.payWithCoupons(
                activity, this.view,
                item_id.element,
                card_str,
                question_des,
                isFinishAgain
            )
        } else {
            AstrologicalQuestionsActivity.diceCreateOrderReq(
                activity,
                this.view,
                item_id.element,
                payNum.element,
                card_str,
                question_des,
                isFinishAgain
            )
        }
    }
}
