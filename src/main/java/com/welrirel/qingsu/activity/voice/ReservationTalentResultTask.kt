/*
 * Runs as a task over a reservation result, casting the held data to AppointTimeBean and checking
 * its state code.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.bean.voiceBean.AppointTimeBean

/**
 * 预约达人结果
 * */
class ReservationTalentResultTask(val data: Any?) : Runnable {

    override fun run() {
        val appointTimeBean = this.data as AppointTimeBean
        // A state code of 0 ends the run at once.
        if (appointTimeBean != null && appointTimeBean.state?.code == 0) {
            return
        }else{
            appointTimeBean?.state?.code
        }
    }

}
