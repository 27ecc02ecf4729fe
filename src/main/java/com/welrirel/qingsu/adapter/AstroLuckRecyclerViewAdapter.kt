/*
 * Binds AstroData items to rows whose icon is a drawable looked up by a name built from item_val.
 * All rows share one click listener, and each row's view carries its own item in its tag. On a
 * click the listener reads the item back from the tag and passes it, together with the adapter's
 * constructor list, to the fragment listener.
 */
package com.welrirel.qingsu.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.report.AstroData
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ResourceUtils

class AstroLuckRecyclerViewAdapter(data: ArrayList<AstroData>,
                                   mListener: PsychologicalTestReportFragment.OnListFragmentInteractionListener?)
    : BaseQuickAdapter<AstroData, BaseViewHolder>(R.layout.item_recycle_astro_luck, data) {
    /**
     * One instance serves every row, so it learns which row was clicked only from the view tag
     * that convert sets.
     */
    var mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!Global.isFastClick(800)) {
                    // The cast relies on convert having stored an AstroData in the tag; the 800 ms
                    // fast-click check drops rapid repeat taps.
                    val item = v.tag as AstroData
                    // Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
                    mListener?.onListFragmentInteraction(item, data)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: AstroData) {
        Log.i("-----item-----", "${item.item_val}")
        // For example, an item_val of 3 resolves the drawable name "xingzuo_weekly_3".
        ResourceUtils.setDrawableWithName(context, holder.getView<ImageView>(R.id.iv_luck_ic), "xingzuo_weekly_${item.item_val}")
        with(holder) {
            with(itemView) {
                tag = item
                setOnClickListener(mOnClickListener)
            }
        }
    }

}
