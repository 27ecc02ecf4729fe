/*
 * Schedules and removes daily calendar reminders through CalendarReminderUtils, doing the provider
 * work on an io thread with RxJava and reacting to the result on the main thread. fetchPermission
 * is the entry point: without WRITE_CALENDAR it only asks for calendar permissions, and once the
 * permission is granted the static flag mIsCheckNow decides whether reminders at 9:00 and 17:00
 * are added or removed by title. addCalender turns each of the next seven days from getDayList
 * into a time with getMsFromDayTime. A false result from any chain shows the warning dialog from
 * CalendarPermissionUtil.
 */
package com.welrirel.qingsu.CalendarReminder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.Global;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarReminderManager {

    public static String DESCRIPTION2 = "查看今日运势（准准倾诉）\n";
    public static String DESCRIPTION = "查看今日运势（准准倾诉）\n";
    public static final String TITLE2 = "今日运势✨";
    public static final String TITLE = "今日运势✨";
    public static final int REQUEST_CODE = 99;
    /**
     * Shared static switch read on the io thread inside fetchPermission: true adds the reminders
     * and false deletes them, so it must hold the wanted value before fetchPermission is called.
     */
    public static boolean mIsCheckNow = false;

    /**
     * Appends a fixed, URL-encoded query value to DESCRIPTION2; on the encoding error path the
     * value stays null and string concatenation writes it as the text null.
     */
    public static String get_desc_sign_in() {
        String descConstellation = null;
        try {
            descConstellation = URLEncoder.encode("天蝎座", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return DESCRIPTION2 + "http://10.10.15.175/broadcast?consName=" + descConstellation;
    }

    /**
     * Like get_desc_sign_in, but the query value is the constellation Global returns for this
     * activity, encoded as UTF-8 so non-ASCII text stays valid inside the link.
     */
    public static String get_desc_constellation(final Activity activity) {
        String constellation = Global.getConstellation(activity);
        Log.i("getConstellation", constellation);
        String descConstellation = null;
        try {
            descConstellation = URLEncoder.encode(constellation, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String description = DESCRIPTION + Global.CALENDER_REMINDER_URL + "?consName=" + descConstellation;
        Log.i("DESCRIPTION", description);
        return description;
    }

    /**
     * The grant result goes to the activity with requestCode and is not awaited here, so after a
     * grant this method must be called again before anything is scheduled or removed.
     */
    public static void fetchPermission(final Activity activity, int requestCode) {
        int permissionWrite = -1;
        // A RuntimeException from the permission check ends the call with nothing requested and
        // nothing scheduled.
        try {
            permissionWrite = ActivityCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.WRITE_CALENDAR);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        //如果没动态授权就申请权限
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            // READ_CALENDAR is requested together with WRITE_CALENDAR, although only the write
            // permission is checked above.
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR},
                    requestCode
            );
            return;
        } else {
            //有权限直接工作
            //每日9、17点提醒
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    if (mIsCheckNow) {
                        // When isNoCursor reports true, nothing is changed and false is emitted,
                        // which makes the subscriber below show the warning dialog.
                        if (!CalendarReminderUtils.isNoCursor(activity)) {
                            // Each addCalender call starts its own io-thread chain, so the two
                            // hours are scheduled independently and each failure shows its own
                            // dialog; the true emitted next does not wait for either of them.
                            addCalender(activity.getApplicationContext(), TITLE, get_desc_constellation(activity), 9, 0);
                            addCalender(activity.getApplicationContext(), TITLE, get_desc_constellation(activity), 17, 0);
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                    } else {
                        if (!CalendarReminderUtils.isNoCursor(activity)) {
                            closeCalender(activity.getApplicationContext(), TITLE);
                            closeCalender(activity.getApplicationContext(), TITLE);
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (!aBoolean) {
                        CalendarPermissionUtil.showWaringDialog(activity.getApplicationContext());
                    }
                }
            });
        }
    }

    /**
     * Deletes events with this title, then reports success only when the provider query works and
     * isNoCalendarData finds nothing left for the title; success shows a toast, anything else
     * shows the warning dialog.
     */
    public static void closeCalender(final Context context, final String TITLE) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                CalendarReminderUtils.deleteCalendarEvent(context, TITLE);
                boolean isSuccess = !CalendarReminderUtils.isNoCursor(context) && CalendarReminderUtils.isNoCalendarData(context, TITLE);
                emitter.onNext(isSuccess);
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    AbScreenUtils.showToast(context, "删除成功！");
                } else {
                    CalendarPermissionUtil.showWaringDialog(context);
                }
            }
        });
    }

    /**
     * Creates one event per day at hour:min local time for today and the six following days; the
     * emitted result is true when isNoCalendarData finds data for the title once the loop has
     * finished.
     */
    public static void addCalender(final Context context, final String TITLE, final String DESCRIPTION, final int hour, final int min) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // An event with this title already at the same time is removed first, so repeated
                // calls do not pile up duplicates, and the other hour's reminders stay.
                String[] dayList = getDayList();
                for (String day : dayList) {
                    // Cuts the yyyyMMdd string by position; the month is lowered by one because
                    // Calendar counts months from 0, so an MM of 03 becomes 2, which Calendar
                    // reads as March.
                    long time = getMsFromDayTime(
                            Integer.parseInt(day.substring(0, 4)),   // 年
                            Integer.parseInt(day.substring(4, 6)) - 1,   // 月
                            Integer.parseInt(day.substring(6, 8)),   // 哪一天
                            hour,   // 提醒小时
                            min     // 分钟
                    );
                    CalendarReminderUtils.deleteCalendarEvent(context, TITLE, time);
                    CalendarReminderUtils.addCalendarEvent(context, TITLE, DESCRIPTION, time, 0);
                }
                emitter.onNext(!CalendarReminderUtils.isNoCalendarData(context, TITLE));
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Log.i("Tarot-Android", "日历设置成功！");
                } else {
                    CalendarPermissionUtil.showWaringDialog(context);
                }
            }
        });
    }

    /**
     * 年，月，日，提醒时间，返回毫秒
     *
     * @param year  年
     * @param month 月
     * @param day   哪一天
     * @param hour  提醒小时
     * @param min   分钟
     * @return 毫秒
     */
    public static long getMsFromDayTime(int year, int month, int day, int hour, int min) {
        // Starts from the current moment in the default time zone and overwrites every field from
        // year down to millisecond, so only the zone, not the time of the call, affects the
        // result; seconds and milliseconds are zeroed so the current ones do not carry over.
        // Example: hour 17 and min 0 give 17:00:00.000 local time on that day.
        Calendar mycal = Calendar.getInstance();
        mycal.set(Calendar.YEAR, year);
        mycal.set(Calendar.MONTH, month);
        mycal.set(Calendar.DATE, day);
        mycal.set(Calendar.HOUR_OF_DAY, hour);
        mycal.set(Calendar.SECOND, 0);
        mycal.set(Calendar.MINUTE, min);
        mycal.set(Calendar.MILLISECOND, 0);
        return mycal.getTimeInMillis();
    }

    /**
     * @return 今天起7天内的年月日列表
     */
    public static String[] getDayList() {
        // Steps forward by whole 24-hour periods from now and formats each moment in the default
        // zone, giving seven yyyyMMdd strings with today first; 24L makes the product a long.
        String[] dayList = new String[7];
        Global.TimeStamp2Date(String.valueOf(System.currentTimeMillis()), "yyyyMMdd");
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < 7; i++) {
            dayList[i] = dft.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000 * i));
        }
        return dayList;
    }
}
