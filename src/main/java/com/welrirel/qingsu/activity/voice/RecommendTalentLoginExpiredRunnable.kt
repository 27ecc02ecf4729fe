/*
 * Does nothing; it is posted when the talent list request reports an expired login.
 */
package com.welrirel.qingsu.activity.voice

object RecommendTalentLoginExpiredRunnable : Runnable {
    override fun run() {}
}
