/*
 * Maps rows of the CalendarAppointments table through the Sprinkles Model base class and offers
 * static lookups by appointment id or by end time. Each lookup runs raw SQL, logs the request and
 * the row count, and returns the result; range queries sort by endTimeUtc ascending and compare it
 * with Date.getTime() milliseconds.
 */
package com.calrilor.videoclient.domain.sql;

import com.calrilor.videoclient.utils.LogUtil;

import java.io.Serializable;
import java.util.Date;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.ModelList;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("CalendarAppointments")
public class CalAppointment extends Model implements Serializable {
    /**
     * Tag passed to every LogUtil.debug call in this class.
     */
    public final static String TAG = "CalAppointment";

    /**
     * Row key filled by auto-increment; it is distinct from appointmentId, which is the column the
     * single-row lookup filters on.
     */
    @Key
    @AutoIncrement
    @Column("id")
    private long id;

    @Column("appointmentId")
    private long appointmentId;

    @Column("startTimeUtc")
    private long startTimeUtc;

    @Column("endTimeUtc")
    private long endTimeUtc;

    /**
     * Returns null when no row has this appointmentId, so callers must test the result; the log
     * line about found data is written only in the non-null case.
     */
    public static CalAppointment getCalAppointment(long appointmentId) {
        LogUtil.debug(TAG, "Looking up cal appointment for appointment id " + appointmentId);
        CalAppointment calAppointment = Query.one(CalAppointment.class, "SELECT * FROM CalendarAppointments WHERE appointmentId=?", appointmentId).get();
        if (calAppointment != null) {
            LogUtil.debug(TAG, "Found cal appointment data for appointment id " + appointmentId);
        }
        return calAppointment;
    }

    public static ModelList<CalAppointment> getCalAppointments() {
        LogUtil.debug(TAG, "Looking up cal appointments");
        ModelList<CalAppointment> calAppointments = Query.many(CalAppointment.class, "SELECT * FROM CalendarAppointments ORDER BY endTimeUtc ASC").get();
        LogUtil.debug(TAG, "Found " + calAppointments.size() + " items");
        return calAppointments;
    }

    /**
     * Keeps rows whose endTimeUtc is strictly greater than minTime in milliseconds; with minTime
     * at 5000, a row ending at 5000 is left out and one ending at 5001 is kept. minTime must not
     * be null, since toString is called on it before the query runs.
     */
    public static ModelList<CalAppointment> getCalAppointmentsAfter(Date minTime) {
        LogUtil.debug(TAG,"Looking up cal appointments after " + minTime.toString());
        ModelList<CalAppointment> calAppointments = Query.many(CalAppointment.class,
                "SELECT * FROM CalendarAppointments WHERE endTimeUtc>? ORDER BY endTimeUtc ASC",
                minTime.getTime())
                .get();
        LogUtil.debug(TAG, "Found " + calAppointments.size() + " items");
        return calAppointments;
    }

    /**
     * Uses a strict less-than on endTimeUtc, so together with getCalAppointmentsAfter a row whose
     * end equals the boundary falls in neither list.
     */
    public static ModelList<CalAppointment> getCalAppointmentsBefore(Date maxTime) {
        LogUtil.debug(TAG, "Looking up cal appointments before " + maxTime.toString());
        ModelList<CalAppointment> calAppointments = Query.many(CalAppointment.class,
                "SELECT * FROM CalendarAppointments WHERE endTimeUtc<? ORDER BY endTimeUtc ASC",
                 maxTime.getTime())
                .get();
        LogUtil.debug(TAG, "Found " + calAppointments.size() + " items");
        return calAppointments;
    }


    public long getAppointmentId() {
        return appointmentId;
    }

    public long getEndTimeUtc() {
        return endTimeUtc;
    }

    public long getId() {
        return id;
    }

    public long getStartTimeUtc() {
        return startTimeUtc;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setEndTimeUtc(long endTimeUtc) {
        this.endTimeUtc = endTimeUtc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStartTimeUtc(long startTimeUtc) {
        this.startTimeUtc = startTimeUtc;
    }



    @Override
    public String toString() {
        // Produces text such as "CalAppointment id: 3 - appointmentId:42 - startTimeUtc:1000 -
        // endTimeUtc:2000"; only the id label has a space after its colon.
        StringBuffer sb = new StringBuffer();
        sb.append("CalAppointment id: " + id);
        sb.append(" - appointmentId:" + appointmentId);
        sb.append(" - startTimeUtc:" + startTimeUtc);
        sb.append(" - endTimeUtc:" + endTimeUtc);

        return sb.toString();
    }

}
