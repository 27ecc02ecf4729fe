/*
 * Writes reminders into the system calendar through CalendarContract, and removes or looks up
 * events by title. addCalendarEvent first needs a writable calendar. checkAndAddCalendarAccount
 * takes the first calendar whose access level is at least contributor, and if there is none it
 * inserts a local calendar as a sync adapter and queries again. The event is inserted first, and
 * its row id, parsed from the returned URI, links the reminder row to it. Insert failures are
 * logged and return quietly, and every method except isNoCursor lets a SecurityException from the
 * provider reach the caller.
 */
package com.welrirel.qingsu.CalendarReminder;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.TimeZone;

/**
 * 系统日历（CalendarContract）的增删查。调用前需已获得 READ_CALENDAR / WRITE_CALENDAR 权限。
 */
public class CalendarReminderUtils {

    private static final String TAG = "CalendarReminderUtils";

    // 没有可写日历时新建的本地日历账户
    private static final String CALENDARS_NAME = "qingsu";
    /**
     * addCalendarAccount uses these values both as the row's account fields and as the
     * sync-adapter query parameters, so the two always name the same account.
     */
    private static final String CALENDARS_ACCOUNT_NAME = "qingsu";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "准准倾诉";

    // 每个提醒事件持续 10 分钟
    private static final long EVENT_DURATION = 10 * 60 * 1000L;

    /**
     * 添加日历事件并设置提醒
     *
     * @param reminderTime 事件开始（提醒）时间，毫秒
     * @param previousDate 提前几天提醒，0 为事件开始时提醒
     */
    public static void addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        // A negative id means no writable calendar was found and creating one failed too.
        long calendarId = checkAndAddCalendarAccount(context);
        if (calendarId < 0) {
            Log.i(TAG, "-----addCalendarEvent-----no calendar account-----");
            return;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // DTSTART and DTEND are UTC epoch milliseconds. EVENT_TIMEZONE, which the provider
        // requires for timed events, only sets how they are displayed.
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION);
        // HAS_ALARM marks the event as having reminders; the matching Reminders row is inserted
        // below.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (newEvent == null) {
            Log.i(TAG, "-----addCalendarEvent-----insert event failed-----");
            return;
        }

        ContentValues reminder = new ContentValues();
        // parseId reads the trailing number of the returned content URI, which is the new event's
        // _ID.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // MINUTES is the lead time before DTSTART. For example, previousDate 1 gives 1 × 24 × 60 =
        // 1440 minutes, and previousDate 0 alerts at the start time.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // If this insert fails, the event stays in the calendar without an alert row, and only a
        // log line records it.
        Uri uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        if (uri == null) {
            Log.i(TAG, "-----addCalendarEvent-----insert reminder failed-----");
        }
    }

    /**
     * 删除所有标题为 title 的日历事件
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // The selection names no calendar id, so matching events in every calendar are removed,
        // not only those this class added. The row count is only logged.
        int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
        Log.i(TAG, "-----deleteCalendarEvent-----" + title + "-----rows-----" + rows);
    }

    /** Removes the events with this title that start at this time. */
    public static void deleteCalendarEvent(Context context, String title, long startTime) {
        // DTSTART is compared with the string form of the millisecond value, so it must equal the
        // reminderTime given to addCalendarEvent exactly.
        int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ?",
                new String[]{title, String.valueOf(startTime)});
        Log.i(TAG, "-----deleteCalendarEvent-----" + title + "-----" + startTime + "-----rows-----" + rows);
    }

    /**
     * 是否没有标题为 title 的日历事件（已删除的不算）
     */
    public static boolean isNoCalendarData(Context context, String title) {
        // Events deleted by a non-sync-adapter caller stay as rows flagged DELETED until sync,
        // which is why the query also requires DELETED = 0.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DELETED + " = ?",
                new String[]{title, "0"}, null)) {
            // A null cursor counts as having no data, just like zero rows.
            return cursor == null || cursor.getCount() == 0;
        }
    }

    /**
     * 日历不可用（没有权限或查询不到日历）时为 true
     */
    public static boolean isNoCursor(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Only a null cursor counts as unavailable; a cursor with zero calendars still returns
            // false.
            return cursor == null;
        } catch (SecurityException e) {
            Log.i(TAG, "-----isNoCursor-----" + e.getMessage());
            return true;
        }
    }

    /**
     * 取一个可写的日历 id，没有则新建本地日历账户；都失败时返回 -1
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // After a successful create, the lookup runs again instead of using the inserted id, so
        // the returned id always comes from the same contributor-level query.
        long calendarId = checkCalendarAccount(context);
        if (calendarId >= 0) {
            return calendarId;
        }
        if (addCalendarAccount(context) >= 0) {
            return checkCalendarAccount(context);
        }
        return -1;
    }

    private static long checkCalendarAccount(Context context) {
        // The first row at contributor level or above wins; when there are several writable
        // calendars, the provider's row order decides.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getLong(0);
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access puts the new calendar above the contributor threshold in
        // checkCalendarAccount, so the second lookup can find it.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // 只有同步适配器身份才能新建日历账户
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        // Returns the new calendar's id or -1; checkAndAddCalendarAccount only tests its sign.
        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
