/*
 * TimerTask that ends the activity's animation at its current planet and palace selection.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import java.util.TimerTask

class AnimTimerTask(private val questionsActivity: AstrologicalQuestionsActivity) : TimerTask() {
    override fun run() {
        // Timer threads can't touch views, so the work is posted to the UI thread.
        questionsActivity.runOnUiThread {
            Log.i(
                AstrologicalQuestionsActivity.TAG, """select_planet:${questionsActivity.select_planet % 12}
select_palace:${questionsActivity.select_palace % 12}"""
            )
            questionsActivity.stopAnim(questionsActivity.select_planet, questionsActivity.select_palace)
        }
    }
}
