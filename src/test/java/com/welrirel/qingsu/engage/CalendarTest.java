/*
 * Robolectric test for the daily reminders CalendarReminderManager writes into the phone's
 * calendar. PhoneCalendar is a content provider backed by in-memory SQLite and registered under
 * the calendar authority, so the manager's inserts, queries and deletes go to its tables instead
 * of a real calendar. The test sets mIsCheckNow to true, calls fetchPermission, grants the
 * permissions and delivers the permission result by hand, then counts the reminder events by hour
 * with reminderHours. Setting mIsCheckNow to false and calling fetchPermission again removes them.
 * The provider must be registered before the app first uses the calendar.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.CalendarReminder.CalendarReminderManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J54: the daily luck reminders in the phone's calendar, after the calendar permission is granted on the main screen. */
public class CalendarTest extends EngageTestBase {

    /** The phone's calendar for the test: calendars, events and reminders, as the calendar provider keeps them. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Each provider instance holds its own database.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that disappears with the provider, so every
            // run starts empty.
            db = SQLiteDatabase.create(null);
            // Columns declared without a type take any value under SQLite's loose typing; only the
            // ones declared INTEGER get that type.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName,"
                    + " visible, calendar_color, calendar_access_level INTEGER, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            // deleted defaults to 0, so a row inserted without that column reads as not deleted.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title, description, calendar_id, dtstart INTEGER, dtend INTEGER, hasAlarm,"
                    + " eventTimezone, deleted INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        static String table(Uri uri) {
            // The table is the URI's first path segment, so the public events URI maps to
            // "events"; an id appended after it is ignored and only the selection chooses rows.
            return uri.getPathSegments().get(0);
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No grouping or having clause is passed on; selection, arguments and sort order go
            // straight to SQLite.
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the request URI, which matches the shape the calendar
            // provider returns for an insert.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The hours of the day of the reminder events now in the calendar, in start order. */
    static List<Integer> reminderHours() {
        // Queries only events with the manager's reminder title, sorted by start time, and
        // converts each start from epoch millis into the hour of day in the default time zone, so
        // an event at 09:00 adds 9.
        List<Integer> hours = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DTSTART}, CalendarContract.Events.TITLE + " = ?",
                new String[]{CalendarReminderManager.TITLE}, CalendarContract.Events.DTSTART)) {
            while (c.moveToNext()) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(c.getLong(0));
                hours.add(at.get(Calendar.HOUR_OF_DAY));
            }
        }
        return hours;
    }

    @Test
    public void grantingTheCalendarAddsTheMorningAndEveningRemindersAndTurningOffRemovesThem() {
        // Registered before login so any calendar access the app makes from then on reaches this
        // provider.
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        loginAs("13800160008");
        MainActivity home = home();

        // true selects the path that adds the reminders.
        CalendarReminderManager.mIsCheckNow = true;
        CalendarReminderManager.fetchPermission(home, CalendarReminderManager.REQUEST_CODE);
        // Robolectric records the permission request instead of showing a system dialog, so the
        // test checks its request code here.
        assertEquals(CalendarReminderManager.REQUEST_CODE, shadowOf(home).getLastRequestedPermission().requestCode);
        // The grant must come before the result is delivered, because the manager can only write
        // once the permissions count as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        home.onRequestPermissionsResult(CalendarReminderManager.REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Fourteen events are expected: the two asserts below require seven at 9 o'clock and seven
        // at 17 o'clock.
        waitUntil("the reminders", () -> reminderHours().size() == 14);
        List<Integer> hours = reminderHours();
        assertEquals(7, hours.stream().filter(h -> h == 9).count());
        assertEquals(7, hours.stream().filter(h -> h == 17).count());

        // false selects the path that deletes the reminders, which reports success with a toast.
        CalendarReminderManager.mIsCheckNow = false;
        CalendarReminderManager.fetchPermission(home, CalendarReminderManager.REQUEST_CODE);
        waitUntil("the removal", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reminderHours().isEmpty());
    }
}
