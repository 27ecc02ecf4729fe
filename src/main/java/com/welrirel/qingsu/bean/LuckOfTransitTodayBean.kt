/*
 * Holds three date strings, UpDate, DownDate and date, each defaulting empty.
 */
package com.welrirel.qingsu.bean

class LuckOfTransitTodayBean {
    var UpDate: String = ""
    var DownDate: String = ""
    var date: String = ""

}
