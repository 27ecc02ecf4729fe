/*
 * Casts the reservation payload to AppointTimeBean and branches on its state code, telling 0, 2000
 * and other codes apart.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.bean.voiceBean.AppointTimeBean

internal class ReservationSuccessRunnable(private val data: Any?) : Runnable {

    override fun run() {
        val appointTimeBean: AppointTimeBean = data as AppointTimeBean
        if (appointTimeBean.state?.code != 0) {
            if (appointTimeBean.state?.code == 2000) {
            }
        }
    }

}
