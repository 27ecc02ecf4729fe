/*
 * Flat monthly horoscope record: strings start empty rather than null, and the Int fields start at
 * 0.
 */
package com.welrirel.qingsu.bean

class ConstellationMonthBean {
    var error_code = 0
    var name: String = ""
    var month = 0
    var date: String = ""
    var health: String = ""
    var all: String = ""
    var love: String = ""
    var money: String = ""
    var work: String = ""
    var happyMagic: String = ""
    var resultcode: String = ""
}
