/*
 * Shows a modal, fixed-width dialog holding a seven-slot weekly sign-in grid and a bottom button,
 * both filled from a sign-in data object. onCreate inflates the layout through data binding, wires
 * the click handlers and sizes the window; setData then styles one slot per recorded entry and
 * marks the remaining slots up to seven as pending. Views for zero-based position i are found by
 * building resource names with the suffix i + 1 (rl_day, tv_signin, iv_icon, tv_title, ll_day).
 * setData reads rootView, so it must run after onCreate has built the views. Clicks pass an index
 * and the data last given to setData to onClickItemListener.
 */
package com.welrirel.qingsu.vip.customview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.welrirel.qingsu.R
import com.welrirel.qingsu.databinding.DialogSevenAccumulativeSignBinding
import com.welrirel.qingsu.fragment.NewHomeFragmentA
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.DimensionUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ResourceUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean.Data

/**
 * The two constructors only forward to Dialog; the themed one lets callers pick the window style.
 */
class SevenAccumulativeSignDialog : Dialog {
    /**
     * Stays null until onCreate inflates the layout, and the methods here dereference it with !!,
     * so none of them may run before the dialog has been created.
     */
    var binding: DialogSevenAccumulativeSignBinding? = null
    var onClickItemListener: OnClickItemListener? = null
    var rootView: View? = null
    /**
     * Set only by setData and handed unchanged to the listener; it is still null if a slot is
     * clicked before setData has been called.
     */
    var signinData: Data? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Content is set before the window attributes are changed, so the width applies to the
     * inflated layout. The width of 325 dp is converted to pixels through DimensionUtils.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_seven_accumulative_sign,
            null,
            false
        )
        rootView = binding!!.root
        setContentView(rootView!!)
        // Must follow the binding assignment, because initViews dereferences binding for every
        // handler it sets.
        initViews()
        val window = window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = DimensionUtils.dip2px(context, 325f)
        window.attributes = params
        // Touches outside the dialog do not close it, so the close icon's dismiss() is the
        // in-dialog way out.
        setCanceledOnTouchOutside(false)
    }

    /**
     * The indices sent to the listener are 0 for the main sign row, 2 for rlDay2 and 5 for rlDay5.
     * The last two follow the one-based layout names, not the zero-based positions setData uses.
     */
    private fun initViews() {
        val hint: String = DateUtils.getSigninThisWeekHint()
        binding!!.tvSigninDuration.text = hint
        binding!!.ivClose.setOnClickListener { dismiss() }
        binding!!.rlSign.setOnClickListener {
            if (onClickItemListener != null) {
                onClickItemListener!!.clickItem(0, signinData)
            }
        }
        binding!!.rlDay2.setOnClickListener {
            if (onClickItemListener != null) {
                onClickItemListener!!.clickItem(2, signinData)
            }
        }
        binding!!.rlDay5.setOnClickListener {
            if (onClickItemListener != null) {
                onClickItemListener!!.clickItem(5, signinData)
            }
        }
    }

    /**
     * Each recorded entry i styles slot i + 1. Its background is first reset to the unselected
     * shape, then its state is rendered. Example: three entries with rewardState 1, 1, 2 show
     * slots 1 and 2 in the signed style, slot 3 with the unsigned styling and its collect label,
     * and slots 4 to 7 as pending.
     */
    fun setData(signinData: Data, needSetBottomButton: Boolean) {
        this.signinData = signinData
        if (needSetBottomButton) {
            setSigninButtonText(signinData)
        }
        var i = 0
        val length = signinData.signinInfos.size
        while (i < length) {
            val view: View = rootView!!.findViewById(
                ResourceUtils.getResourceId(
                    context,
                    "rl_day" + (i + 1)
                )
            )
            ResourceUtils.setBackgroundWithName(
                context,
                view,
                "shape_dialog_seven_accumulative_sign_unselected_bg"
            )
            // States 0 and 1 render identically. A state outside 0..2 leaves the slot with only
            // the reset background and whatever icon and label it had before.
            when (signinData.signinInfos[i].rewardState) {
                0 -> {
                    setCenterIcon(i, true)
                    setBackgroundSigninUI(i, true)
                    (rootView!!.findViewById<TextView>(
                        ResourceUtils.getResourceId(
                            context,
                            "tv_signin" + (i + 1)
                        )
                    )).text = "已签到"
                }

                1 -> {
                    setCenterIcon(i, true)
                    setBackgroundSigninUI(i, true)
                    (rootView!!.findViewById<TextView>(
                        ResourceUtils.getResourceId(
                            context,
                            "tv_signin" + (i + 1)
                        )
                    )).text = "已签到"
                }

                2 -> {
                    setCenterIcon(i, false)
                    setBackgroundSigninUI(i, false)
                    (rootView!!.findViewById<TextView>(
                        ResourceUtils.getResourceId(
                            context,
                            "tv_signin" + (i + 1)
                        )
                    )).text = "立即领取"
                }
            }
            i++
        }
        // Remaining days are pending; the next day is highlighted when today has not been signed yet
        for (i in signinData.signinInfos.size..6) {
            // Because of the parentheses, only the first pending slot (i == size) can be
            // highlighted. It is highlighted when the list is empty, or when the last recorded
            // date differs from the reference day. The reference day is NewHomeFragmentA.checkDate
            // when Global.isOpenDateSelect is set, otherwise today as yyyy-MM-dd. Example: with
            // three entries, the last dated yesterday, slot 4 is highlighted; if the last is dated
            // today, no slot is. With seven or more entries the range size..6 is empty and this
            // loop does nothing.
            if (i == signinData.signinInfos.size && (!signinData.signinInfos.isEmpty() && signinData.signinInfos.get(
                    signinData.signinInfos.size - 1
                ).date != (if (Global.isOpenDateSelect) NewHomeFragmentA.checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")) || i == 0)
            ) {
                val view: View = rootView!!.findViewById(
                    ResourceUtils.getResourceId(
                        context,
                        "rl_day" + (i + 1)
                    )
                )
                ResourceUtils.setBackgroundWithName(
                    context,
                    view,
                    "shape_dialog_seven_accumulative_sign_selected_bg"
                )
            } else {
                val view: View = rootView!!.findViewById(
                    ResourceUtils.getResourceId(
                        context,
                        "rl_day" + (i + 1)
                    )
                )
                ResourceUtils.setBackgroundWithName(
                    context,
                    view,
                    "shape_dialog_seven_accumulative_sign_unselected_bg"
                )
            }
            // A pending slot always gets the unsigned icon and title styling, whether or not its
            // background was highlighted above.
            setCenterIcon(i, false)
            setBackgroundSigninUI(i, false)
            (rootView!!.findViewById<TextView>(ResourceUtils.getResourceId(context, "tv_signin" + (i + 1)))).text =
                "待签到"
        }
    }

    /**
     * When isSignin is 0, the label is the same whatever user_vip_state is. Otherwise states 0 and
     * 1 show an upgrade prompt and keep the btn_sign image, while state 2 shows the signed label
     * and switches to btn_hadsigned. Any other user_vip_state leaves the button unchanged.
     */
    private fun setSigninButtonText(signinData: Data) {
        when (signinData.user_vip_state) {
            0 -> {
                if (signinData.isSignin == 0) {
                    binding!!.btnSignin.text = "立即签到"
                } else {
                    binding!!.btnSignin.text = "成为VIP领取专属奖励"
                }
                binding!!.ivBtnSignin.setImageResource(R.drawable.btn_sign)
            }

            1 -> {
                if (signinData.isSignin == 0) {
                    binding!!.btnSignin.text = "立即签到"
                } else {
                    binding!!.btnSignin.text = "成为SVIP领取专属奖励"
                }
                binding!!.ivBtnSignin.setImageResource(R.drawable.btn_sign)
            }

            2 -> {
                if (signinData.isSignin == 0) {
                    binding!!.btnSignin.text = "立即签到"
                    binding!!.ivBtnSignin.setImageResource(R.drawable.btn_sign)
                } else {
                    binding!!.btnSignin.text = "已签到"
                    binding!!.ivBtnSignin.setImageResource(R.drawable.btn_hadsigned)
                }
            }
        }
    }

    // Positions 1, 4 and 6 are the reward days and use their own icons and colors
    private fun setCenterIcon(position: Int, isCanget: Boolean) {
        // setData passes true for recorded states 0 and 1, and false for state 2 and for pending
        // slots. Positions 1, 4 and 6 match the layout names day2, day5 and day7.
        if (!isCanget) {
            if (position == 1 || position == 4 || position == 6) {
                val view: ImageView = rootView!!.findViewById(
                    ResourceUtils.getResourceId(
                        context,
                        "iv_icon" + (position + 1)
                    )
                )
                ResourceUtils.setDrawableWithName(context, view, "weiqiandao")
            } else {
                val view: ImageView = rootView!!.findViewById(
                    ResourceUtils.getResourceId(
                        context,
                        "iv_icon" + (position + 1)
                    )
                )
                ResourceUtils.setDrawableWithName(context, view, "unsimle")
            }
        } else {
            if (position == 1 || position == 4 || position == 6) {
                val view: ImageView = rootView!!.findViewById(
                    ResourceUtils.getResourceId(
                        context,
                        "iv_icon" + (position + 1)
                    )
                )
                ResourceUtils.setDrawableWithName(context, view, "yiqiandao")
            } else {
                val view: ImageView = rootView!!.findViewById(
                    ResourceUtils.getResourceId(
                        context,
                        "iv_icon" + (position + 1)
                    )
                )
                ResourceUtils.setDrawableWithName(context, view, "smile")
            }
        }
    }

    /**
     * Updates three views of one slot: the title background, the ll_day container background and
     * the title text color. Positions 1, 4 and 6 get their own colors in each branch, and the flag
     * chooses between the selected and unselected shapes.
     */
    private fun setBackgroundSigninUI(position: Int, isCanget: Boolean) {
        if (isCanget) {
            val view: View = rootView!!
                .findViewById(ResourceUtils.getResourceId(context, "tv_title" + (position + 1)))
            ResourceUtils.setBackgroundWithName(
                context,
                view,
                "shape_dialog_seven_accumulative_sign_selected_title_bg"
            )
            val viewer: View = rootView!!
                .findViewById(ResourceUtils.getResourceId(context, "ll_day" + (position + 1)))
            ResourceUtils.setBackgroundWithName(context, viewer, "shape_sign_dialog_item_yiqiandao")
            // The same reward positions as in setCenterIcon, kept in step so that icon and title
            // color agree for a slot.
            if (position == 1 || position == 4 || position == 6) {
                (rootView!!.findViewById<TextView>(
                    ResourceUtils.getResourceId(
                        context,
                        "tv_title" + (position + 1)
                    )
                )).setTextColor(
                    Color.parseColor("#FFE79F")
                )
            } else {
                (rootView!!.findViewById<TextView>(
                    ResourceUtils.getResourceId(
                        context,
                        "tv_title" + (position + 1)
                    )
                )).setTextColor(
                    Color.parseColor("#D1AAFA")
                )
            }
        } else {
            val view: View = rootView!!
                .findViewById(ResourceUtils.getResourceId(context, "tv_title" + (position + 1)))
            ResourceUtils.setBackgroundWithName(
                context,
                view,
                "shape_dialog_seven_accumulative_sign_unselected_title_bg"
            )
            val viewer: View = rootView!!
                .findViewById(ResourceUtils.getResourceId(context, "ll_day" + (position + 1)))
            ResourceUtils.setBackgroundWithName(context, viewer, "shape_sign_dialog_item_weiqiandao")
            if (position == 1 || position == 4 || position == 6) {
                (rootView!!.findViewById<TextView>(
                    ResourceUtils.getResourceId(
                        context,
                        "tv_title" + (position + 1)
                    )
                )).setTextColor(
                    Color.parseColor("#FFE8A0")
                )
            } else {
                (rootView!!.findViewById<TextView>(
                    ResourceUtils.getResourceId(
                        context,
                        "tv_title" + (position + 1)
                    )
                )).setTextColor(
                    Color.parseColor("#C8AFF7")
                )
            }
        }
    }

    /**
     * With a null binding, the safe calls give null and Kotlin's toString on null gives the text
     * "null", so callers get a string in every case. Before setData has set the label, the result
     * is whatever text the layout gave btnSignin.
     */
    fun getBottombuttonHint(): String {
        return binding?.btnSignin?.text.toString()
    }

    /**
     * Declared as a fun interface so callers can assign a lambda. The index is one of 0, 2 or 5,
     * as wired in initViews.
     */
    fun interface OnClickItemListener {
        fun clickItem(index: Int, signinData: Data?)
    }
}
