/*
 * Converts a Gregorian date string to a lunar year, month, day and leap flag once, in the
 * constructor, and keeps them for toString. The constructor parses the text and counts whole days
 * since the table's first lunar new year. It then walks LUNAR_INFO year by year and month by
 * month, subtracting each length until the remainder fits. The helpers derive year, month and
 * leap-month lengths from the bits of one table entry. Any failure leaves valid false, so toString
 * yields "".
 */
package com.welrirel.qingsu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 公历日期转农历，支持 1900-01-31（农历 1900 年正月初一）到农历 2100 年末。
 * toString() 例如 "庚子年六月十六"、"癸卯年腊月三十"、"癸卯年闰二月初一"；日期无法解析或超出范围时为 ""。
 */
public class LunarUtils {

    /**
     * 1900-2100 年每年的农历信息：
     * 低 4 位为闰月月份（0 表示无闰月）；第 5-16 位（0x8000 到 0x10）依次为 1-12 月是否大月（30 天）；
     * 第 17 位（0x10000）为闰月是否大月。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910-1919
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020-2029
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
            0x0d520 // 2100
    };

    /**
     * MIN_YEAR is also the index base: the entry for year y is LUNAR_INFO[y - MIN_YEAR].
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_NAMES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Stays false on every early return in the constructor; toString checks it before reading the
     * other fields.
     */
    private boolean valid = false;
    private int year;
    private int month;
    private int day;
    private boolean leap;

    /**
     * @param date   公历日期字符串
     * @param format date 的格式，例如 "yyyy-MM-dd"
     */
    public LunarUtils(String date, String format) {
        Date solarDate;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
            // Strict parsing rejects dates such as 2023-02-30 instead of rolling them into March.
            simpleDateFormat.setLenient(false);
            solarDate = simpleDateFormat.parse(date);
        } catch (ParseException | IllegalArgumentException e) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(solarDate);
        // The Calendar month is zero-based and is passed unchanged to daysFromLunarEpoch, which
        // hands it straight back to Calendar.set.
        int offset = daysFromLunarEpoch(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates before 1900-01-31 give a negative count and stay invalid.
        if (offset < 0) {
            return;
        }

        int lunarYear = MIN_YEAR;
        // Example: with an offset of 400 and a year of 384 days, 16 remains and the next year is
        // tried.
        while (lunarYear <= MAX_YEAR && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        // The date lies past the table's last year, so it is out of range.
        if (lunarYear > MAX_YEAR) {
            return;
        }

        int leapMonth = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        // The loop always ends because the remaining offset is smaller than the year's length, and
        // that length is the sum of the month lengths walked here.
        while (true) {
            int monthDays = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < monthDays) {
                break;
            }
            offset -= monthDays;
            // 闰月紧跟在同名月之后
            if (!isLeap && lunarMonth == leapMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }

        year = lunarYear;
        month = lunarMonth;
        // offset is zero-based, so a remainder of 0 is the first day of the month.
        day = offset + 1;
        leap = isLeap;
        valid = true;
    }

    /**
     * 距 1900-01-31 的天数（按日历日计，与时区无关）
     */
    private static int daysFromLunarEpoch(int year, int month, int dayOfMonth) {
        // Both instants are computed in UTC with cleared fields, so daylight-saving shifts cannot
        // make a day 23 or 25 hours and the division gives an exact day count.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA);
        utc.clear();
        utc.set(MIN_YEAR, Calendar.JANUARY, 31);
        long epoch = utc.getTimeInMillis();
        utc.clear();
        utc.set(year, month, dayOfMonth);
        // floorDiv rounds toward negative infinity, so any earlier date yields a negative value
        // rather than 0.
        return (int) Math.floorDiv(utc.getTimeInMillis() - epoch, 24L * 60 * 60 * 1000);
    }

    private static int yearDays(int year) {
        // Every month counts at least 29 days; each set bit from 0x8000 down to 0x10 (twelve bits)
        // adds one for a 30-day month, and the leap month's length is added last.
        int sum = 12 * 29;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - MIN_YEAR] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - MIN_YEAR] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests 0x8000 and month 12 tests 0x10, which are the same bits yearDays sums.
        return (LUNAR_INFO[year - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static String dayName(int day) {
        // Round numbers get fixed names because the tens-plus-digit rule below would index
        // DAY_NAMES with -1 for them.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿"};
        // Example: day 5 gives 初五, day 15 gives 十五, day 21 gives 廿一.
        return tens[day / 10] + DAY_NAMES[day % 10 - 1];
    }

    @Override
    public String toString() {
        if (!valid) {
            return "";
        }
        // Example: for 2020, 2016 % 10 = 6 gives 庚 and 2016 % 12 = 0 gives 子, so the year reads
        // 庚子年.
        return GAN[(year - 4) % 10] + ZHI[(year - 4) % 12] + "年"
                + (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月" + dayName(day);
    }
}
