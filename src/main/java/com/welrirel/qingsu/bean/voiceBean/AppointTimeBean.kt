package com.welrirel.qingsu.bean.voiceBean

import com.welrirel.qingsu.bean.BaseBean

/**
 * Reply to appointTime, addExpertNotice and scanExpert; only the state is read.
 */
class AppointTimeBean : BaseBean()
