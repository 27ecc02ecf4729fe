/*
 * Shows a centered dialog with the remaining VIP and SVIP days, the upgrade month count and, for
 * memberships still active, their expiry timestamps, all read from Global. Everything is filled
 * once in onCreate through initViews. Values that change in Global after the dialog is created are
 * not shown until a new dialog is built.
 */
package com.welrirel.qingsu.vip.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.welrirel.qingsu.R
import com.welrirel.qingsu.databinding.DialogUpgradeMonthExplainBinding
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global

class UpgradeMonthExplainDialog : Dialog {

    var binding: DialogUpgradeMonthExplainBinding? = null
    var rootView: View? = null
    var onClickItemListener: OnClickItemListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_upgrade_month_explain, null, false)
        rootView = binding!!.root
        setContentView(rootView!!)

        initViews()

        window!!.run {
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = DimensionUtils.dip2px(context, 325f)
            }
        }
    }

    private fun initViews() {
        // The Global expiry values are multiplied by 1000 to get the milliseconds that DateUtils
        // works with. The 1000L literal makes the math use Long, so a seconds value such as
        // 1,700,000,000 does not overflow Int. The unit character at the end is shrunk by
        // getLastSmallerTxt.
        binding?.tvVipDays?.text = getLastSmallerTxt("${DateUtils.getInternalDays(Global.vip_expired_time * 1000L)}天")
        binding?.tvSvipDays?.text = getLastSmallerTxt("${DateUtils.getInternalDays(Global.svip_expired_time * 1000L)}天")
        binding?.tvUpgradeMonth?.text = getLastSmallerTxt("${Global.upgrade_month}月")
        // An expiry strictly earlier than now hides the hint. An expiry exactly equal to now still
        // counts as active. The else branch sets VISIBLE explicitly so the hint's visibility never
        // depends on the layout default.
        if (Global.vip_expired_time * 1000L < DateUtils.getCurrentTimeMill()) {
            binding?.tvVipHint?.visibility = View.GONE
        } else {
            binding?.tvVipHint?.text =
                "VIP将于${DateUtils.getTimeByFormat(Global.vip_expired_time * 1000L, "yyyy-MM-dd HH:mm:ss")}过期"
            binding?.tvVipHint?.visibility = View.VISIBLE
        }
        if (Global.svip_expired_time * 1000L < DateUtils.getCurrentTimeMill()) {
            binding?.tvSvipHint?.visibility = View.GONE
        } else {
            binding?.tvSvipHint?.text =
                "SVIP将于${DateUtils.getTimeByFormat(Global.svip_expired_time * 1000L, "yyyy-MM-dd HH:mm:ss")}过期"
            binding?.tvSvipHint?.visibility = View.VISIBLE
        }

    }


    /**
     * Only the last character gets a 14dp size (true means the size is in dip), and the rest keeps
     * the TextView's own size. For example, "30天" spans index 2 to 3, which is just the unit. The
     * input must not be empty, because an empty string gives a start of -1, which setSpan rejects.
     */
    fun getLastSmallerTxt(contentStr: String): SpannableString {
        val spannableString = SpannableString(contentStr)
        spannableString.setSpan(
            AbsoluteSizeSpan(14, true),
            spannableString.length - 1,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }


    interface OnClickItemListener {
        fun clickItem(index: Int)
    }
}
