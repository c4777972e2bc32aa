/*
 * Mirrors a list of video visits into a device calendar that the app owns, and keeps a local
 * database row (CalAppointment) for each visit it has put there. getCalendarId finds or recovers
 * the calendar id, which is stored in shared preferences under SP_CALENDAR_SYNC.
 * syncCalendar(List) then compares the server's visits with the local rows and adds, updates or
 * deletes calendar events. Events are linked to visits by writing the appointment id into
 * CUSTOM_APP_URI and searching on it later. The shared singleton holds a Context that each
 * getInstance call replaces, and every calendar operation needs that Context.
 * validateExpirationDate is a separate static month/year check.
 */
package com.calrilor.videoclient.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.sql.CalAppointment;
import com.calrilor.videoclient.services.CalendarSyncService;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.sprinkles.ModelList;

public class CalendarUtil {

  private static final String TAG = CalendarUtil.class.getSimpleName();

  private Context context;

  private final static Uri CALENDAR_URI = CalendarContract.Calendars.CONTENT_URI;
  private final static Uri CALENDAR_EVENT_URI = CalendarContract.Events.CONTENT_URI;

  /**
   * Shared instance returned by getInstance. Its context is overwritten on every later call, so it
   * holds the most recent Context passed in.
   */
  private static CalendarUtil calendarUtil;

  /**
   * Creates the instance on the first call only. Later calls reuse it and swap in the given
   * context, so a caller should pass a Context that stays valid for as long as it uses the
   * instance.
   */
  public static CalendarUtil getInstance(Context context) {
    if (calendarUtil == null) {
      LogUtil.debug(TAG, "Creating a new CalendarUtil");
      calendarUtil = new CalendarUtil(context);
    } else {
      calendarUtil.setContext(context);
    }
    return calendarUtil;
  }

  public CalendarUtil(Context context) {
    this.context = context;
  }

  /**
   * Validate the calendar.
   *
   * @return true if exists and is valid, false otherwise
   */
  private boolean hasCalendarWithId(long calendarId) {

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return false;
    }

    try {
      Uri calUri = CalendarContract.Calendars.CONTENT_URI;

      String[] projection = new String[]{
          CalendarContract.Calendars._ID};

      ContentResolver cr = context.getContentResolver();

      // The cursor loop keeps the last _ID it reads, so any matching row gives a nonzero id and a
      // true result. A missing permission ends up in the SecurityException branch and gives false,
      // the same as a missing calendar.
      final String sel = CalendarContract.Calendars._ID + " = '" + calendarId + "'";
      Cursor cursor = cr.query(calUri, projection, sel, null, null);
      long cal_id = 0;
      if (cursor != null) {
        while (cursor.moveToNext()) {
          cal_id = cursor.getLong(0);
        }
        cursor.close();
        if (cal_id != 0) return true;
      }
    } catch (SecurityException se) {
      LogUtil.info(TAG, "Caught security except trying to access calendar permissions");
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error checking if calendar exists with id " + calendarId, e);
      e.printStackTrace();
    }
    return false;
  }

  /**
   * The account name, owner account and calendar name set here are the same values that
   * searchForCalendarId and searchForEvent later match on. Changing any of them breaks recovery of
   * an existing calendar and its events.
   */
  private ContentValues buildNewCalContentValues() {
    ContentValues cv = new ContentValues();
    cv.put(CalendarContract.Calendars.ACCOUNT_NAME, "Calrilor");
    cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
    cv.put(CalendarContract.Calendars.NAME, "Calrilor Video Connect");
    cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Calrilor Video Connect");
    // 0x0C7CC0
    cv.put(CalendarContract.Calendars.CALENDAR_COLOR, 818368);
    cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.CalendarEntity.CAL_ACCESS_OWNER);
    cv.put(CalendarContract.Calendars.OWNER_ACCOUNT, "Calrilor");
    cv.put(CalendarContract.Calendars.VISIBLE, 1);
    cv.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
    return cv;
  }

  /**
   * Marks the caller as a sync adapter for the app's local account, which is the form of URI that
   * createCalendar and deleteCalendar use to insert and remove the calendar.
   */
  private Uri buildCalUri() {
    return CALENDAR_URI.buildUpon()
        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Calrilor")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
        .build();
  }

  /**
   * Event URI with the same sync-adapter parameters as buildCalUri. searchForEvent uses it only to
   * read events.
   */
  private Uri buildEventUri() {
    return CALENDAR_EVENT_URI.buildUpon()
        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Calrilor")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
        .build();
  }

  /**
   * Finds the app's calendar by account name and calendar name and returns its _ID, or 0 if none
   * is found or the query fails. If several calendars match, the last row read wins.
   */
  private long searchForCalendarId() {
    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return 0;
    }

    long calId = 0;
    Uri calUri = CalendarContract.Calendars.CONTENT_URI;
    String[] projection = new String[]{
        CalendarContract.Calendars._ID};

    ContentResolver cr = context.getContentResolver();
    try {
      Cursor cursor = cr.query(calUri,
          projection,
          CalendarContract.Calendars.ACCOUNT_NAME + " = 'Calrilor' AND " + CalendarContract.Calendars.NAME + " = 'Calrilor Video Connect'",
          null,
          null);
      while (cursor.moveToNext()) {
        calId = cursor.getLong(0);
      }
      cursor.close();
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error searching for calendar", e);
      e.printStackTrace();
    }
    return calId;
  }

  /**
   * Check if an event already exists.
   *
   * @param appointmentId
   * @return long event id, or 0 if not found
   */
  private long searchForEvent(long appointmentId) {

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return 0;
    }

    ContentResolver resolver = context.getContentResolver();
    long eventId = 0;

    String[] projection = new String[]{
        CalendarContract.Events._ID};

    // OWNER_ACCOUNT comes from the event's calendar, and CUSTOM_APP_URI holds the appointment id
    // that addEvent wrote. Rows whose DELETED flag is 1 are skipped, because a delete made through
    // the plain event URI only marks the row as deleted.
    String where = "(" +
        CalendarContract.Events.OWNER_ACCOUNT + " = ? AND " +
        CalendarContract.Events.CUSTOM_APP_URI + " = ? AND " +
        "( " + CalendarContract.Events.DELETED + " != 1 ) )";

    String[] selectionArgs = new String[]{
        "Calrilor", appointmentId + ""};

    try {
      Cursor cursor = resolver.query(buildEventUri(), projection, where, selectionArgs, null);
      // Only the first match is used. The result is 0 when nothing matches or the query throws,
      // and callers treat 0 as "no event".
      if (cursor.moveToFirst()) {
        eventId = cursor.getLong(0);
      }
      cursor.close();
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error searching for calendar event with appointment id " + appointmentId, e);
      e.printStackTrace();
    }

    return eventId;
  }

  /**
   * Removes the calendar event for a local row, if it can still be found, and then always removes
   * the local row. An event the user already deleted therefore still clears its local entry.
   */
  private void deleteEvent(CalAppointment info) {

    try {
      LogUtil.debug(TAG, "Checking to see if calendar event exists");

      long eventId = searchForEvent(info.getAppointmentId());
      if (eventId != 0) {
        LogUtil.debug(TAG, "Going to delete event id " + eventId);
        deleteEvent(eventId);
      }

      LogUtil.debug(TAG, "Deleting local database event id " + info.getId());
      info.delete();

    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error deleting event", e);
      e.printStackTrace();
    }
  }

  /**
   * Deletes through the plain Events URI, not the sync-adapter URI. The provider then flags the
   * event as deleted instead of removing it, which is why searchForEvent filters on DELETED.
   */
  private void deleteEvent(long eventId) {

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return;
    }

    try {
      String[] selectionArgs = new String[]{
          String.valueOf(eventId)};

      String selection = "(" + CalendarContract.Events._ID + " = ?)";
      context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs);
    } catch (SecurityException se) {
      LogUtil.info(TAG, "Caught security except trying to access calendar permissions");
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error deleting event id " + eventId, e);
      e.printStackTrace();
    }
  }

  /**
   * Update the datetimes for an event
   *
   * @param eventId
   * @param startDateU start date epoch time
   * @param endDateU   end date epoch time
   */
  private void updateEvent(long eventId, long startDateU, long endDateU) {

    try {
      ContentResolver cr = context.getContentResolver();
      ContentValues cv = new ContentValues();
      cv.put(CalendarContract.Events.DTSTART, startDateU);
      cv.put(CalendarContract.Events.DTEND, endDateU);
      Uri updateUri;
      // Both catch blocks rethrow. The calling updateEvent then skips saving the new times to the
      // local row, so the next sync compares against the old times and tries again.
      updateUri = ContentUris.withAppendedId(CALENDAR_EVENT_URI, eventId);
      cr.update(updateUri, cv, null, null);
    } catch (SecurityException se) {
      LogUtil.info(TAG, "Caught security except trying to access calendar permissions");
      throw se;
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error updating event with event id " + eventId + " in the calendar", e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Add an event for the visit to the calendar unless it already exists,
   * and record it in the local database.
   *
   * @param calendarId
   * @param info       visit to add
   */
  private void addEvent(long calendarId, VisitSummary info) {

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return;
    }

    try {
      // An existing event is not inserted a second time, but the local row below is still saved.
      // This re-links a visit whose calendar event outlived its database entry.
      long eventId = searchForEvent(info.getAppointmentId());
      if (eventId == 0) {
        LogUtil.info(TAG, "Going to add calendar event for appointment id " + info.getAppointmentId());

        // The title and description are built from string resources by replacing the {inmateName},
        // {minutes} and {url} placeholders. A placeholder missing from the resource is simply left
        // unchanged.
        String calendarSyncTitle = context.getString(R.string.calendar_sync_title).replace("{inmateName}", info.getInmateFirstName() + " " + info.getInmateLastName());

        String description = context.getString(R.string.calendar_sync_text).replace("{inmateName}", info.getInmateFirstName() + " " + info.getInmateLastName());
        description = description.replace("{minutes}", String.valueOf(info.getDuration()));
        description = description.replace("{url}", context.getString(R.string.calendar_description_url));

        // Calendar times are rounded to whole minutes, while the local row keeps the exact server
        // times. updateEvent rounds both sides before comparing them, so the two never differ only
        // by seconds.
        Date startDate = roundToNearestWholeMinute(info.getStartDate());
        Date endDate = roundToNearestWholeMinute(info.getEndDate());


        LogUtil.debug(TAG, "Adding event for id " + info.getAppointmentId());
        addEvent(calendarId, info.getAppointmentId(), calendarSyncTitle, description, startDate.getTime(), endDate.getTime());

      } else {
        LogUtil.info(TAG, "Warning, calendar event " + eventId + " already exists, not adding again");
      }

      // Reached only if the insert above did not throw, because a failed insert jumps to the catch
      // block. In that case no local row exists, and the next sync tries to add the visit again.
      LogUtil.debug(TAG, "Adding event to sql for id " + info.getAppointmentId());
      CalAppointment calAppointment = new CalAppointment();
      calAppointment.setAppointmentId(info.getAppointmentId());
      calAppointment.setStartTimeUtc(info.getStartDate().getTime());
      calAppointment.setEndTimeUtc(info.getEndDate().getTime());
      calAppointment.save();

      LogUtil.debug(TAG, "Event was added to sql with id " + calAppointment.getId());

    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error adding even to calendar id " + calendarId, e);
      e.printStackTrace();
    }
  }

  /**
   * Changes the event's start and end only when the rounded server times differ from the rounded
   * times stored in the local row. For example, stored 10:00:10 and server 10:00:25 both round to
   * 10:00, so nothing is updated.
   */
  private void updateEvent(long calendarId, CalAppointment calAppointment, VisitSummary info) {

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return;
    }
    try {
      long eventId = searchForEvent(info.getAppointmentId());
      if (eventId != 0) {
        LogUtil.info(TAG, "Found calendar event " + eventId + " seeing if it needs updating");

        // did the calendar event times change:
        Date startDate = roundToNearestWholeMinute(info.getStartDate());
        Date endDate = roundToNearestWholeMinute(info.getEndDate());

        Date eventStartDate = roundToNearestWholeMinute(new Date(calAppointment.getStartTimeUtc()));
        Date eventEndDate = roundToNearestWholeMinute(new Date(calAppointment.getEndTimeUtc()));

        if (startDate.getTime() == eventStartDate.getTime() &&
            endDate.getTime() == eventEndDate.getTime()) {
          LogUtil.debug(TAG, "Event did not change, no need to update it");
        } else {
          // The calendar is written first, and the local row is saved only after that succeeds,
          // because updateEvent(long, long, long) throws on failure.
          updateEvent(eventId, startDate.getTime(), endDate.getTime());

          LogUtil.debug(TAG, "Updating event in sql for id " + info.getAppointmentId());
          calAppointment.setStartTimeUtc(info.getStartDate().getTime());
          calAppointment.setEndTimeUtc(info.getEndDate().getTime());
          calAppointment.save();

          LogUtil.debug(TAG, "Event was updated in sql with id " + calAppointment.getId());

        }
      } else {
        // The local row is kept here, so later syncs keep reaching this branch and the event is
        // not recreated.
        LogUtil.info(TAG, "Not to update calendar event for appointment id " + info.getAppointmentId() + " user must have deleted it");
      }

    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error adding even to calendar id " + calendarId, e);
      e.printStackTrace();
    }
  }

  /**
   * Inserts one event and its reminders. Any failure is rethrown so that addEvent(long,
   * VisitSummary) does not record a local row for an event that was never created.
   */
  private void addEvent(long calId, long appointmentId,
                        String title,
                        String description,
                        long startDateU,
                        long endDateU) {

    try {
      ContentResolver cr = context.getContentResolver();
      ContentValues values = new ContentValues();
      values.put(CalendarContract.Events.CALENDAR_ID, calId);
      // The appointment id stored here is the key that searchForEvent later matches on, compared
      // as a string.
      values.put(CalendarContract.Events.CUSTOM_APP_URI, appointmentId);
      values.put(CalendarContract.Events.TITLE, title);
      values.put(CalendarContract.Events.DTSTART, startDateU);
      values.put(CalendarContract.Events.DTEND, endDateU);
      values.put(CalendarContract.Events.DESCRIPTION, description);

      // Uses the device's default zone ID as the event time zone. DTSTART and DTEND are absolute
      // epoch milliseconds either way.
      String timeZone = TimeZone.getDefault().getID();
      values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);

      Uri eventUri = cr.insert(CALENDAR_EVENT_URI, values);
      // The new event's id is the last path segment of the returned row URI. The reminders below
      // need that id.
      long eventId = Long.parseLong(eventUri.getLastPathSegment());

      // Adds two alert reminders to the event, one 60 minutes before the start and one 15 minutes
      // before.
      ContentValues rmdValues = new ContentValues();
      rmdValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
      rmdValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
      rmdValues.put(CalendarContract.Reminders.MINUTES, 60);
      cr.insert(CalendarContract.Reminders.CONTENT_URI, rmdValues);

      ContentValues rmValues = new ContentValues();
      rmValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
      rmValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
      rmValues.put(CalendarContract.Reminders.MINUTES, 15);
      cr.insert(CalendarContract.Reminders.CONTENT_URI, rmValues);

    } catch (SecurityException se) {
      LogUtil.info(TAG, "Caught security except trying to access calendar permissions");
      throw se;
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error adding event with appointment id " + appointmentId + " to the calendar " + calId, e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the new calendar id, or 0 when there is no context, no calendar permission, or the
   * insert fails.
   */
  public long createCalendar() {

    LogUtil.info(TAG, "Creating a new local calendar");

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return 0;
    }

    if (!PermissionsUtil.isCalendarPermissionGranted(context)) {
      LogUtil.debug(TAG, "Calendar permission not granted by user");
      return 0;
    }

    long calendarId = 0;
    try {
      ContentResolver cr = context.getContentResolver();
      ContentValues cv = buildNewCalContentValues();
      // The insert goes through the sync-adapter URI so the calendar can be created under the
      // local account.
      Uri calUri = cr.insert(buildCalUri(), cv);
      calendarId = Long.parseLong(calUri.getLastPathSegment());

      LogUtil.info(TAG, "New calendar id is " + calendarId);
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error creating new calendar", e);
      e.printStackTrace();
    }
    return calendarId;
  }

  /**
   * Delete the calendar and all local database entries.
   *
   * @param calId
   * @return success true/false
   */
  public boolean deleteCalendar(long calId) {

    LogUtil.info(TAG, "Deleting calendar with id " + calId);

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return false;
    }

    try {
      ContentResolver cr = context.getContentResolver();

      // The calendar is deleted through the sync-adapter URI, appended with its id.
      Uri calUri = ContentUris.withAppendedId(buildCalUri(), calId);
      cr.delete(calUri, null, null);

      LogUtil.info(TAG, "Calendar with id " + calId + " was deleted");

      LogUtil.info(TAG, "Deleting all sql entries");

      // Every local row is deleted, not just rows for the deleted calendar, so the next
      // enableSyncing and sync start from an empty table.
      ModelList appointments = CalAppointment.getCalAppointments();
      for (CalAppointment appointment : (Iterable<CalAppointment>) appointments) {
        LogUtil.info(TAG, "Deleting sql entry " + appointment.getId() + " appointment id " + appointment.getAppointmentId());
        appointment.delete();

      }

      // True means no exception was thrown. A delete that matched no calendar still returns true.
      return true;

    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error deleting calendar", e);
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Deletes the calendar and its local rows, then stores 0 under SP_CALENDAR_SYNC so that
   * getCalendarId searches for a calendar instead of using the stored id.
   */
  public void disableSyncing(long calId) {
    LogUtil.info(TAG, "In disableSyncing");

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
    }

    try {
      LogUtil.info(TAG, " - removing calendar");

      calendarUtil.deleteCalendar(calId);

      LogUtil.info(TAG, " - disabling syncing");

      GlobalDataUtil.saveLongToMainSP(context, "SP_CALENDAR_SYNC", 0L);

    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error disabling syncing", e);
      e.printStackTrace();
    }
  }

  /**
   * A calId of 0 means a new calendar is created first. Only a nonzero id is stored and followed
   * by a scheduled sync, so a failed create leaves syncing off.
   */
  public void enableSyncing(long calId) {
    LogUtil.info(TAG, "In enableSyncing");

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
    }

    if (calId == 0) {
      try {
        calId = calendarUtil.createCalendar();
      } catch (Exception e) {
        LogUtil.log(Log.ERROR, TAG, "Error creating calendar", e);
        e.printStackTrace();
      }
    }
    if (calId != 0) {
      try {
        LogUtil.info(TAG, "Enabling calendar syncing with id " + calId);

        GlobalDataUtil.saveLongToMainSP(context, "SP_CALENDAR_SYNC", calId);

      } catch (Exception e) {
        LogUtil.log(Log.ERROR, TAG, "Error enabling syncing", e);
        e.printStackTrace();
      }
      LogUtil.debug(TAG, "Calendar syncing is enabled, going to sync");

      Intent i = new Intent(context, CalendarSyncService.class);
      i.putExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC", "true");
      // Hands the sync to CalendarSyncService, with an extra that marks the intent as a
      // calendar-sync request.
      CalendarSyncService.schedule(context, i);

    } else {
      LogUtil.debug(TAG, "There was an error creating the calendar");
    }
  }

  /**
   * A stored id greater than 0 is returned only if that calendar still exists, and 0 otherwise;
   * the stored value itself is left in place. With no stored id, a search runs only when
   * checkAndroidCalendarPermissions returns an empty list.
   */
  public long getCalendarId() {
    LogUtil.debug(TAG, "Checking SP for calendar id");

    if (context == null) {
      LogUtil.error(TAG, "Error context is null");
      return 0;
    }

    long calId = 0;
    try {
      calId = GlobalDataUtil.getLongFromMainSP(context, "SP_CALENDAR_SYNC", 0L);
      if (calId > 0) {
        LogUtil.debug(TAG, "Found calendar id " + calId + " verifying that calendar exists");

        if (hasCalendarWithId(calId)) {
          LogUtil.debug(TAG, "Calendar does exist with id " + calId);
        } else {
          LogUtil.debug(TAG, "Calendar does not exist");
          calId = 0;
        }
      } else {
        // verify that permission is granted and try recovering an existing calendar id
        if(PermissionsUtil.checkAndroidCalendarPermissions(this.context).size() == 0) {
          LogUtil.debug(TAG, "Didn't find calendar, searching existing calendars...");

          // Recovers a calendar that already exists, for example one the app created before its
          // preferences were cleared, and stores its id so later calls skip this search.
          calId = searchForCalendarId();

          if (calId != 0) {
            LogUtil.debug(TAG, "Found calendar with id " + calId);

            GlobalDataUtil.saveLongToMainSP(context, "SP_CALENDAR_SYNC", calId);
          } else {
            LogUtil.debug(TAG, "Calendar could not be found");
          }
        }

      }
    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error getting calendar id", e);
      e.printStackTrace();
    }
    return calId;
  }


  /**
   * Returns {month, year} for a string made of two digits, any one character, then four digits,
   * such as "07/2099". It returns null for a bad format, a month outside 1 to 12, or a month and
   * year already past.
   */
  public static int[] validateExpirationDate(String expirationDate) {
    int[] myExpirationDate = null;
    Calendar now = Calendar.getInstance();
    int nowYear = now.get(Calendar.YEAR);
    int nowMonth = now.get(Calendar.MONTH) + 1;

    String expirationDateExpr = "^(\\d\\d).(\\d\\d\\d\\d)$";

    Pattern pattern = Pattern.compile(expirationDateExpr);
    Matcher matcher = pattern.matcher(expirationDate);

    if (matcher.find()) {
      String matchedMonth = matcher.group(1);
      String matchedYear = matcher.group(2);

      int month = Integer.parseInt(matchedMonth);
      int year = Integer.parseInt(matchedYear);

      if ((nowYear <= year) && (month >= 1 && month <= 12)) {
        // Rejects only months earlier in the current year. The current month itself is accepted,
        // so if it is month 5, an input of month 5 passes and month 4 fails.
        if (!((nowYear == year) && nowMonth > month)) {
          myExpirationDate = new int[]{month, year};
        }
      }
    }

    return myExpirationDate;
  }

  /**
   * If seconds are 30 seconds or more, round up to the 1 minute
   */
  private Date roundToNearestWholeMinute(Date date) {
    Calendar cal = new GregorianCalendar();
    cal.setTime(date);

    // At 30 seconds or more the time moves up one minute before the seconds are cleared. For
    // example, 10:14:30.000 becomes 10:15:00 and 10:14:29.900 becomes 10:14:00.
    if (cal.get(Calendar.SECOND) >= 30) {
      cal.add(Calendar.MINUTE, 1);
    }
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);

    return cal.getTime();
  }

  /**
   * Schedule a calendar sync if a calendar exists.
   *
   * This only does syncing if the user has granted permission.
   */
  public void syncCalendar() {
    if (PermissionsUtil.isCalendarPermissionGranted(context)) {
      long calId = getCalendarId();

      // Schedules the sync only when a verified calendar id exists. The visit list itself is
      // supplied later to syncCalendar(List).
      if (calId > 0) {
        LogUtil.debug(TAG, "Calendar syncing is enabled, going to sync");

        Intent i = new Intent(context, CalendarSyncService.class);
        i.putExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC", "true");
        CalendarSyncService.schedule(context, i);
      }
    }
  }

  /**
   * Sync the specified video conference appointments to the local database & calendar
   *
   * @param appointments
   */
  public void syncCalendar(List<VisitSummary> appointments) {

    // Without a calendar nothing is synced, and both the calendar and the local rows are left as
    // they are.
    long calId = getCalendarId();

    if (calId < 1) {
      LogUtil.error(TAG, "Error no calendar id!");
      return;
    }

    try {
      LogUtil.debug(TAG, "Checking " + appointments.size() + " appointments for syncing");

      Date today = new Date();
      // Upcoming local rows are the baseline for the comparison. When there are none, this is
      // treated as a first setup and every visit is added; searchForEvent inside addEvent still
      // prevents duplicate events.
      ModelList calAppointments = CalAppointment.getCalAppointmentsAfter(today);

      if (calAppointments == null || calAppointments.size() == 0) {
        LogUtil.debug(TAG, "Adding all " + appointments.size() + " appointments to calendar");
        // must be first setup, add them all
        for (VisitSummary info : appointments) {
          addEvent(calId, info);
        }
      } else {
        LogUtil.debug(TAG, "Checking for any appointments to add...");

        // check for any appointments to add
        for (VisitSummary serverAppt : appointments) {

          // Each server visit is matched by appointment id against the upcoming local rows. For
          // example, with server ids {1, 2} and local ids {2, 3}, visit 1 is added, visit 2 is
          // updated if its times changed, and local row 3 is deleted by the next loop.
          final long serverApptId = serverAppt.getAppointmentId();
          LogUtil.debug(TAG, "Checking local database for appointment id " + serverApptId);

          boolean foundMatch = false;

          for (CalAppointment localAppt : (Iterable<CalAppointment>) calAppointments) {
            if (localAppt.getAppointmentId() == serverApptId) {
              foundMatch = true;
              LogUtil.debug(TAG, "Found local database entry for appointment id " + serverApptId + ", will update the event");
              updateEvent(calId, localAppt, serverAppt);
              break;
            }
          }
          if (!foundMatch) {
            LogUtil.debug(TAG, "Didn't find local database entry for appointment id " + serverApptId + ", need to add");
            addEvent(calId, serverAppt);
          }
        }

        LogUtil.debug(TAG, "Checking for anything to delete...");

        // check for anything to delete:
        for (CalAppointment calAppt : (Iterable<CalAppointment>) calAppointments) {
          // A local row whose appointment id is no longer in the server list counts as a cancelled
          // visit. Its calendar event and its row are removed.
          final long calAppointmentId = calAppt.getAppointmentId();
          LogUtil.debug(TAG, "Checking appointments for appointment id " + calAppointmentId);
          boolean foundMatch = false;
          for (VisitSummary serverAppt : appointments) {
            if (serverAppt.getAppointmentId() == calAppointmentId) {
              foundMatch = true;
              LogUtil.debug(TAG, "Found appointment for appointment id " + calAppointmentId + ", no need to delete");
              break;
            }
          }
          if (!foundMatch) {
            LogUtil.debug(TAG, "Didn't find appointment for appointment id " + calAppointmentId + ", need to delete");

            deleteEvent(calAppt);
          }
        }
      }

      LogUtil.debug(TAG, "Looking for past local database entries that can be deleted");
      // Past rows are removed only from the local database. Their calendar events stay on the
      // calendar as history.
      ModelList pastAppointments = CalAppointment.getCalAppointmentsBefore(today);

      if (pastAppointments.size() == 0) {
        LogUtil.debug(TAG, "No entries found");
      }

      for (CalAppointment calAppointment : (Iterable<CalAppointment>) pastAppointments) {
        LogUtil.info(TAG, "Deleting past appointment from the local database " + calAppointment.getId() + " appointment id " + calAppointment.getAppointmentId());
        calAppointment.delete();
      }

    } catch (Exception e) {
      LogUtil.log(Log.ERROR, TAG, "Error syncing calendar", e);
      e.printStackTrace();

    }
  }


  /**
   * Replaces the Context used by every calendar operation. getInstance calls it on each reuse.
   */
  public void setContext(Context context) {
    this.context = context;
  }
}
