/*
 * Provides static date and time helpers in DateUtils' companion object, some marked @JvmStatic for
 * Java callers. They convert between epoch milliseconds, seconds and formatted strings, build
 * relative labels such as minutes or days ago, shift dates by days, months or years, and format
 * durations. Each method that formats or parses builds its own SimpleDateFormat, so no formatter
 * instance is shared between calls. Every SimpleDateFormat parse call catches its failure and
 * returns a fallback (0, an empty string, the text "null" or a fixed error text) instead of
 * throwing.
 */
package com.welrirel.qingsu.utils

import android.annotation.SuppressLint
import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.floor

/**
 * 简单的时间处理工具类
 *
 */
class DateUtils {
    companion object {

        /**
         * Used only by getTimeStrBySecond to split a second count into hours and minutes.
         */
        private var HOUR_SECOND = 3600 //定义1小时的秒数
        private var MINUTE_SECOND = 60 //定义1分钟的秒数

        /**
         * 根据将时间戳转换为指定格式的时间字符串
         * @param timeMill 时间戳 单位：毫秒
         * @param format 输入的时间字符串的格式
         * @return 返回指定格式的时间字符串
         */
        @JvmStatic
        fun getTimeByFormat(timeMill:Long,format:String?):String{
            // Formats in the device's default time zone, so the same timestamp gives different
            // text on devices set to different zones.
            val time = SimpleDateFormat(format, Locale.getDefault()).format(Date(timeMill))
            Log.i("DateUtils", "----------DateUtils-----getTimeByFormat: -----$time")
            return time
        }

        /**
         * Parses a string in the template below as a UTC instant and returns epoch milliseconds.
         * On a ParseException it logs and returns 0, so 0 is the failure value.
         */
        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun UTCToTimestamp(UTC: String?):Long{
            // The trailing Z is a quoted literal, so the zone is set to UTC explicitly.
            val UTCTemplate = "yyyy-MM-dd'T'HH:mm:ss'Z'"
            var result: Long
            val sdf = SimpleDateFormat(UTCTemplate)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            try {
                val date: Date = sdf.parse(UTC)
                // The Calendar round trip yields the same milliseconds as date.time, because the
                // calendar's zone does not change the instant.
                val calendar = Calendar.getInstance()
                calendar.time = date
                result=calendar.timeInMillis
                Log.i("DateUtils", "----------DateUtils-----UTCToTimestamp: -----result-----$result-----")
                return result
            } catch (e: ParseException) {
                result=0
                Log.i("DateUtils", "----------DateUtils-----UTCToTimestamp: -----ParseException-----result-----$result-----")
                e.printStackTrace()
            }
            return result
        }

        @JvmStatic
        fun getZeroTimezoneTimestamp(): Long {
                // Epoch milliseconds do not depend on the calendar's zone, so the two logged
                // values differ only by the moment each was read.
                val calendar = Calendar.getInstance()
                // This is the current time, to compare with UTCToTimestamp, which reads its string
                // as UTC; the second Date is only logged.
                calendar.time = Date()

                val date = Date()
                Log.i("DateUtils", "----------DateUtils-----getZeroTimezoneTimestamp: -----calendar.getTimeInMillis()-----${calendar.timeInMillis}-----")
                Log.i("DateUtils", "----------DateUtils-----getZeroTimezoneTimestamp: -----date.getTime()-----${date.time}-----")

                return calendar.timeInMillis
            }
        /**
         * 根据获取以分割的分秒的时间戳
         * @param timeMill 时间戳 单位：毫秒
         * @return 返回 分:秒 格式的字符串
         */
        fun getMinuteAndSecondsTime(timeMill:Long):String{
            var timeStr = ""

            // Minutes are not capped at 60. For 125000 ms, time is 2 and second is 5, giving
            // "02:05", while 3600000 ms gives "60:00". Each part gets a leading 0 only when it is
            // below 10.
            val time = timeMill/(1*60*1000)
            timeStr = if(time<10) "$timeStr" + "0" else "$timeStr"
            timeStr += "$time:"

            val second = floor(((timeMill%(1*60*1000))/1000).toFloat()).toLong()
            timeStr = if(second<10) "$timeStr" + "0" else "$timeStr"
            timeStr += "$second"
            return timeStr
        }

        fun getHourAndMinuteTime(timeMill: Long):String{
            var timeStr = ""

            // The input is treated as a count of minutes. For 125, hour is 2 and minute is 5,
            // giving "2小时5分钟". For 45, only "45分钟" is returned because the hour part is left out
            // below 1.
            val hour = timeMill/(60)
            if(hour<1){
                timeStr=""
            }else
                timeStr+=hour.toString()+"小时"

            val minute = timeMill%(60)
            timeStr += minute.toString()+"分钟"

            return timeStr
        }

        /**
         * 获取当前指定的时间
         * @param format 输入的日期字符串的格式
         * @return 返回当前时间字符串
         */
        fun getCurrentTime(format:String?): String {
                // Formats the current instant in the default locale and zone with the caller's
                // pattern.
                val currentTime = SimpleDateFormat(format, Locale.getDefault())
                    .format(Date())
            Log.i("Tarot-Android", "----------DateUtils-----getCurrentTime: -----$currentTime")
            return currentTime
        }


        /**
         * 获取当前指定的时间 ，精确到秒
         * @return 返回当前时间戳，单位：秒
         */
        fun getCurrentTime(): Long {
            // Dividing by 1000 truncates to whole seconds; the locale does not change the
            // milliseconds.
            val currentTime = Calendar.getInstance(Locale.CHINA)
                .timeInMillis

            Log.i("Tarot-Android", "----------DateUtils-----getCurrentTime: -----$currentTime")
            return currentTime/1000
        }

        /**
         * 当前时间戳，单位：秒，同 getCurrentTime()
         */
        val currentTime: Long
            /**
             * The JvmName keeps this getter from clashing with getCurrentTime(): Long, which would
             * otherwise share its JVM signature. Java sees it as currentTimeSeconds().
             */
            @JvmName("currentTimeSeconds") get() = getCurrentTime()

        /**
         * 获取当前指定的时间，精确到毫秒
         * @return 返回当前时间戳，单位：毫秒
         */
        fun getCurrentTimeMill(): Long {
            // Reads the same clock as getCurrentTime(), without the division by 1000.
            val currentTime = Calendar.getInstance(Locale.CHINA)
                .timeInMillis

            Log.i("Tarot-Android", "----------DateUtils-----getCurrentTime: -----$currentTime")
            return currentTime
        }

        fun getInternal(beforeDateStr: String?, pattern: String?): String{

            try {
                val sdf = SimpleDateFormat(pattern)
                // The string is read as GMT+08 whatever the device zone is, then compared with the
                // current instant.
                sdf.timeZone = TimeZone.getTimeZone("GMT+08")//修改时区， GMT+08 就是北京时间

                // Elapsed whole minutes, truncated. A time in the future is clamped to 0 and shows
                // as 刚刚.
                var internalMinutes = ((Date().time - sdf.parse(beforeDateStr).time)/(1000 * 60)).toInt()
                if (internalMinutes < 0) internalMinutes = 0

                // Buckets use fixed lengths: 1440 minutes per day, 30-day months and 360-day
                // years. For example, 90 minutes gives 1小时前, 3000 gives 2天前 (3000 / 1440) and
                // 50000 gives 1个月前 (50000 / 43200).
                return when {
                    //小于60分钟
                    internalMinutes<60 -> {
                        val timeStr = if(internalMinutes == 0)
                            "刚刚" else internalMinutes.toString()+"分钟前"

                        timeStr
                    }
                    //小于24小时
                    internalMinutes<(60 * 24) -> (internalMinutes/60).toString()+"小时前"
                    //小于30天
                    internalMinutes<(60 * 24 * 30) -> (internalMinutes/(60 * 24)).toString()+"天前"
                    //小于12月
                    internalMinutes<(60 * 24 * 30 * 12) -> {
                        val mouth = (internalMinutes/(60 * 24 * 30)).toString()
                        mouth+"个月前"
                    }

                    //12个月及以上
                    else -> {
                        val years = (internalMinutes/(60 * 24 * 30 * 12)).toString()
                        years+"年前"
                    }
                }
            } catch (exception:ParseException){
                exception.printStackTrace()
            }
            // Reached only when parsing fails, so the error text replaces the label.
            return "时间转换异常"
        }

        fun getInternalDays(afterDateMill: Long): String{
            try {
                // Whole days until afterDateMill, truncated toward zero. A time 36 hours ahead
                // gives "1", and any past time gives "0".
                val internalDays = ((afterDateMill - Date().time)/(1000 * 60 * 60 * 24)).toInt()
                return if(internalDays < 0) "0" else internalDays.toString()
            } catch (exception:ParseException){
                exception.printStackTrace()
            }
            return "时间转换异常"
        }

        fun getInternal(beforeDate: Long): String{
            try {
                // Uses the same buckets and clamping as the string overload. Because beforeDate is
                // already epoch milliseconds, no pattern or zone is involved.
                var internalMinutes = ((Date().time - beforeDate)/(1000 * 60)).toInt()
                if (internalMinutes < 0) internalMinutes = 0

                return when {
                    //小于60分钟
                    internalMinutes<60 -> {
                        val timeStr = if(internalMinutes == 0)
                            "刚刚" else internalMinutes.toString()+"分钟前"

                        timeStr
                    }
                    //小于24小时
                    internalMinutes<(60 * 24) -> (internalMinutes/60).toString()+"小时前"
                    //小于30天
                    internalMinutes<(60 * 24 * 30) -> (internalMinutes/(60 * 24)).toString()+"天前"
                    //小于12月
                    internalMinutes<(60 * 24 * 30 * 12) -> {
                        val mouth = (internalMinutes/(60 * 24 * 30)).toString()
                        mouth+"个月前"
                    }

                    //12个月及以上
                    else -> {
                        val years = (internalMinutes/(60 * 24 * 30 * 12)).toString()
                        years+"年前"
                    }
                }
            } catch (exception:ParseException){
                exception.printStackTrace()
            }
            return "时间转换异常"
        }


        /**
         * 根据目标时间和间隔时间获取目标时间
         * @param inFormat 输入的日期字符串的格式  old format
         * @param outFormat 转换后的日期字符串的格式  new format
         * @param internal 输入的时间字符串与之的天数   前为正数，后为负数
         * @return 返回指定格式的时间字符串
         */
        fun getSetDateBySetTimeAndInternal(setTime:String?, internal:Int, inFormat:String?, outFormat:String?):String{
            val simpleDateFormatInput = SimpleDateFormat(inFormat, Locale.CHINA)
            val simpleDateFormatOutput = SimpleDateFormat(outFormat, Locale.CHINA)
            // Stays empty when parsing fails, so an empty result marks failure.
            var date = ""

            try {
                // Subtracts internal fixed 24-hour days in milliseconds, so a positive value moves
                // earlier: internal 2 moves back 172800000 ms. The toLong makes the product Long,
                // so counts above 24 days do not overflow Int.
                val setDateMill = simpleDateFormatInput
                        .parse(setTime).time-(1000 * 24 * 60 * 60 * internal.toLong())

                date = simpleDateFormatOutput.format(Date(setDateMill))
            } catch (exception:ParseException){
                exception.printStackTrace()
            }
            Log.i("DateUtils", "----------DateUtils-----getSetDateBySetTimeAndInternal: -----$date")
            return date
        }

        /**
         * 根据目标时间和间隔时间获取目标时间
         * @param inFormat 输入的日期字符串的格式  old format
         * @param outFormat 转换后的日期字符串的格式  new format
         * @param internal 输入的时间字符串与之的天数   前为负数，后为正数
         * @return 返回指定格式的时间字符串
         */
        fun getSetDateBySetTimeFromInternal(setTime:String?, internal:Int, inFormat:String?, outFormat:String?):String{
            val simpleDateFormatInput = SimpleDateFormat(inFormat, Locale.CHINA)
            val simpleDateFormatOutput = SimpleDateFormat(outFormat, Locale.CHINA)
            var date = ""

            try {
                // Mirrors the method above: days are added, so a positive internal moves later,
                // and a negative one moves earlier.
                val setDateMill =  simpleDateFormatInput.parse(setTime).time+(1000 * 24 * 60 * 60 * internal.toLong())

                date = simpleDateFormatOutput.format(Date(setDateMill))
            } catch (exception:ParseException){
                exception.printStackTrace()
            }
            Log.i("DateUtils", "----------DateUtils-----getSetDateBySetTimeAndInternal: -----$date")
            return date
        }

        /**
         * 根据获取一周几天
         * @param time 年月日字符串
         * @return java.lang.String
         */
        fun dayForWeek(time: String): String {
            // Any failure, including a parse error, returns the text "null", not a null reference.
            return try {
                var Week = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
                val format = SimpleDateFormat("yyyy-MM-dd")
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = format.parse(time)
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // Week directly, with Sunday mapping to 周日.
                var mWay = calendar.get(Calendar.DAY_OF_WEEK) - 1
                if (mWay < 0) {
                    mWay = 0
                }
                Week[mWay]
            } catch (e: Exception) {
                "null"
            }
        }

        /**
         * 时间内的几天或多天
         * @param currentTime 年月日字符串
         * @param internal 时间内天数   过去为负数，未来为正数
         * @return java.lang.String
         */
        fun getInternalDay(currentTime: String, internal: Int): String {
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = format.parse(currentTime)
                // Calendar.add carries over month and year boundaries, and a negative internal
                // moves back. Failures return the text "null".
                calendar.add(Calendar.DAY_OF_MONTH, internal)
                format.format(calendar.time)
            } catch (e: Exception) {
                "null"
            }
        }


        /**
         * 时间内的月或多月
         * @param currentTime 年月日字符串
         * @param internal 时间内月数   过去为负数，未来为正数
         * @return java.lang.String
         */
        fun getInternalMonth(currentTime: String, internal: Int): String {
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = format.parse(currentTime)
                // Adding months keeps the day of month when it exists in the target month and
                // otherwise clamps it to that month's last day.
                calendar.add(Calendar.MONTH, internal)
               format.format(calendar.time)
            } catch (e: Exception) {
                "null"
            }
        }


        /**
         * 时间内的年或多年
         * @param currentTime 年月日字符串
         * @param internal 时间内年数   过去为负数，未来为正数
         * @return java.lang.String
         */
        fun getInternalYear(currentTime: String, internal: Int): String {
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = format.parse(currentTime)
                // A leap-day start is clamped to the last day of February when the target year is
                // not a leap year.
                calendar.add(Calendar.YEAR, internal)
                format.format(calendar.time)
            } catch (e: Exception) {
                "null"
            }
        }

        /**
         * 简化成日期  2020-8-5
         * @param date 年月日 字符串
         * @return java.lang.String
         */
        fun simplifyZero(date: String): String {
            // Expects a year followed by a two-digit month and day separated by "-". A leading 0
            // in either field is dropped, so 08 becomes 8 and 12 stays 12.
            val start = date.indexOf("-")
            val end = date.lastIndexOf("-")
            var year = date.substring(0, start).toInt()
            var month = 0
            var day = 0
            month = if (date.substring(start + 1, start + 2) == "0") {
                date.substring(start + 2, start + 3).toInt()
            } else {
                date.substring(start + 1, start + 3).toInt()
            }
            day = if (date.substring(end + 1, end + 2) == "0") {
                date.substring(end + 2, end + 3).toInt()
            } else {
                date.substring(end + 1, end + 3).toInt()
            }
            return "$year-$month-$day"
        }

        /**
         * 获取当前星期签到时间范围提示
         */
        fun getSigninThisWeekHint(): String {
            // The pattern prints the month without padding but the day with two digits.
            val simpleDateFormat = SimpleDateFormat("yyyy.M.dd")
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // A Sunday is first moved back to Saturday so that it stays in the Monday-to-Sunday
            // week ending on it. Without this, Sunday (DAY_OF_WEEK 1) would get 2 - 1 = +1 below
            // and land on the following Monday.
            if (Calendar.SUNDAY == calendar[Calendar.DAY_OF_WEEK]) {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
            }
            calendar.firstDayOfWeek = Calendar.MONDAY
            val day = calendar[Calendar.DAY_OF_WEEK]
            // Steps back to Monday: a Saturday (7) moves by 2 - 7 = -5 days, and a Monday moves by
            // 0. The end date is then that Monday plus 6, the Sunday.
            calendar.add(Calendar.DATE, calendar.firstDayOfWeek - day)
            val startDate = simpleDateFormat.format(calendar.time)
            calendar.add(Calendar.DAY_OF_WEEK, 6)
            val endDate = simpleDateFormat.format(calendar.time)
            return "签到时间：$startDate~$endDate"
        }

        /**
         * 秒数转化为时分秒
         */
        fun getTimeStrBySecond(second:Int):String {
            var second = second
            // Zero and negative counts both give 00:00:00.
            if (second <= 0) {
                return "00:00:00"
            }

            val sb = StringBuilder()
            //转换小时
            var hours = second / HOUR_SECOND
            if (hours > 0) {
                second -= hours * HOUR_SECOND
            }
            //转换分钟
            var minutes = second / MINUTE_SECOND
            if (minutes > 0) {
                second -= minutes * MINUTE_SECOND
            }

            // For 3725, hours is 1, minutes is 2 and second is 5, giving "01:02:05". Hours of 10
            // or more are printed as they are, so 360000 gives "100:00:00".
            return if(hours<10) "0$hours:${ if (minutes<10) "0$minutes" else "" + minutes }:${ if(second<10) "0$second" else "" + second }"
            else "$hours:${ if (minutes<10) "0$minutes" else "" + minutes }:${ if(second<10) "0$second" else "" + second }"
        }
        /**
         * 判断是否满18岁
         * @return 判断结果小于18岁为false，大于18岁位true
         */
        fun checkAdult(birthDay: Date?): Boolean {
            val nowDate = Calendar.getInstance()
            val birthDate = Calendar.getInstance()
            birthDate.time = birthDay
            val result: Boolean
            // Compares year, then month, then day of month, so the 18th birthday itself counts as
            // adult. When yearSubtract is exactly 18 and the birth month is still ahead, the
            // method returns false.
            val yearSubtract = nowDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
            result = if (yearSubtract > 18) {
                return true
            } else if (yearSubtract < 18) {
                return false
            } else {
                val monthSubtract: Int = nowDate.get(Calendar.MONTH) - birthDate.get(Calendar.MONTH)
                if (monthSubtract > 0) {
                    return true
                } else if (monthSubtract < 0) {
                    return false
                } else {
                    val daySubtract: Int = nowDate.get(Calendar.DAY_OF_MONTH) - birthDate.get(Calendar.DAY_OF_MONTH)
                    if (daySubtract >= 0) {
                        return true
                    } else {
                        return false
                    }
                }
            }
            return result
        }


    }
}
