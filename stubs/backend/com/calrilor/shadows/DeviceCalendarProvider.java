package com.calrilor.shadows;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's calendar provider (CalendarContract, authority com.android.calendar),
 * which Robolectric does not have: calendars, their events and the events' reminders, in an
 * in-memory database. Events are read with the owner and account of their calendar, as the
 * device's provider does. A test installs it with
 * {@code Robolectric.setupContentProvider(DeviceCalendarProvider.class, CalendarContract.AUTHORITY)}.
 */
public class DeviceCalendarProvider extends ContentProvider {
    public static final String TAG = "DeviceCalendarProvider";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER,"
                + " ownerAccount TEXT, visible INTEGER, sync_events INTEGER)");
        db.execSQL("CREATE TABLE event_rows (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                + " customAppUri TEXT, title TEXT, dtstart INTEGER, dtend INTEGER, description TEXT,"
                + " eventTimezone TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE VIEW events AS SELECT event_rows.*, calendars.ownerAccount AS ownerAccount,"
                + " calendars.account_name AS account_name, calendars.account_type AS account_type"
                + " FROM event_rows JOIN calendars ON event_rows.calendar_id = calendars._id");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, method INTEGER,"
                + " minutes INTEGER)");
        return true;
    }

    /**
     * The table of a content URI: calendars, events or reminders.
     */
    private static String table(Uri uri, boolean write) {
        String name = uri.getPathSegments().get(0);
        return write && name.equals("events") ? "event_rows" : name;
    }

    /**
     * The selection, narrowed to the row whose id ends the URI (calendars/5).
     */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri, false), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri, true), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri, true), values, where(uri, selection), selectionArgs);
    }

    /**
     * Deleting a calendar deletes its events.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri, true);
        String where = where(uri, selection);
        if (table.equals("calendars")) {
            db.delete("event_rows", "calendar_id IN (SELECT _id FROM calendars"
                    + (where == null ? "" : " WHERE " + where) + ")", selectionArgs);
        }
        return db.delete(table, where, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
