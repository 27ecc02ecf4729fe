/*
 * Dismisses the second-confirmation dialog on click, then logs the payment info bean at info level
 * under the "dataBean:" tag. Nothing else is done with the bean.
 */
package com.welrirel.qingsu

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welrirel.qingsu.bean.PayInfoBeanResp
import kotlin.jvm.internal.Ref

internal class PaySecondSureInfoListener internal constructor(
    private val secondSureDialog: Ref.ObjectRef<AlertDialog>,
    private val dataBean: PayInfoBeanResp.DataBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        secondSureDialog.element.dismiss()
        Log.i("dataBean:", dataBean.toString())
    }
}
