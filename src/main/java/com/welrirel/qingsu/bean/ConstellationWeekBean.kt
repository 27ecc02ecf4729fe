/*
 * Weekly horoscope record: non-null strings start empty, and error_code and weekth start at 0.
 */
package com.welrirel.qingsu.bean

class ConstellationWeekBean {
    var error_code = 0
    var name: String = ""
    var weekth = 0
    var date: String = ""
    var health: String = ""
    var job: String = ""
    var love: String = ""
    var money: String = ""
    var work: String = ""
    var resultcode: String = ""
}
