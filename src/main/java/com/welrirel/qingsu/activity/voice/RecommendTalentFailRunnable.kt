/*
 * Does nothing; posting it on a failed talent list request leaves the list as it was.
 */
package com.welrirel.qingsu.activity.voice

object RecommendTalentFailRunnable : Runnable {
    override fun run() {}
}
