/*
 * Holds a visit record as flat fields filled through setters, with getters returning each value as
 * set. Only getStartDate and getEndDate compute anything: both parse startDateTime as a local
 * wall-clock time in the zone named by timeZone, and getEndDate then moves that instant forward by
 * duration minutes. Both fields must be set before either method is called. The display and UTC
 * strings are stored alongside but take no part in that arithmetic.
 */
package com.calrilor.videoclient.domain.appointment;

import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VisitSummary implements Serializable {
	public static final String TAG = "VisitSummary";

	private String displayDate;
	private String inmateId;
	private String displayId;
	private String displayTimeZone;
	/**
	 * Local start time read by getStartDate and getEndDate with the pattern yyyy-MM-dd HH:mm. Text
	 * after the minutes is ignored by the parse, so a value that also carries seconds still
	 * parses, with the seconds dropped.
	 */
	private String startDateTime;
	private String visitDisplayTimeZone;
	/**
	 * Zone ID used to read startDateTime. TimeZone.getTimeZone falls back to GMT for an ID it does
	 * not recognise, so a misspelt zone shifts the computed dates without any error.
	 */
	private String timeZone;
	private VisitType visitType;
	private String statusCode;
	private String displayTime;
	/**
	 * Visit length in minutes, added with Calendar.MINUTE in getEndDate. Zero makes the end equal
	 * the start, and a negative value puts the end before it.
	 */
	private int duration;
	private String migrationIndicator;
	private String customerId;
	private String siteId;
	private String siteName;
	private String terminalGroupName;
	private VisitorType visitorType;
	private String inmateName;
	private String inmateFirstName;
	private long appointmentId;
	private String inmateLastName;
	private String terminalName;
	private String terminalGroupId;
	/**
	 * Kept only as text. getStartDate does not read it; it derives the instant from startDateTime
	 * and timeZone instead.
	 */
	private String startDateTimeUTC;
	private boolean inmatePaid;
	
	
	public long getAppointmentId() {
		return appointmentId;
	}
	public String getCustomerId() {
		return customerId;
	}
	public String getDisplayDate() {
		return displayDate;
	}
	public String getDisplayId() {
		return displayId;
	}
	public String getDisplayTime() {
		return displayTime;
	}
	public String getDisplayTimeZone() {
		return displayTimeZone;
	}
	public int getDuration() {
		return duration;
	}
	
	/**
	 * Get's the end time by adding the duration to the start date time
	 * @return Date object
	 */
	public Date getEndDate() {
    	// Giving the formatter timeZone makes the parsed wall-clock text name an instant in that
    	// zone. For example, 14:00 in a zone at UTC-5 becomes 19:00 UTC.
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    	format.setTimeZone(TimeZone.getTimeZone(timeZone));
    	
    	try {
    		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
    		cal.setTime(format.parse(startDateTime));
    		// Switching the calendar to UTC keeps the same instant. Adding MINUTE then moves it by
    		// a fixed duration times 60000 ms, so a start of 23:50 with duration 20 gives 00:10 on
    		// the next day.
    		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
    		cal.add(Calendar.MINUTE, duration); //add duration to the start date
    		return cal.getTime();
    	} catch(ParseException e) {
    		e.printStackTrace();
    	}
    	
    	return null;    	
    }
	
	public String getInmateFirstName() {
		return inmateFirstName;
	}
	public String getInmateId() {
		return inmateId;
	}
	public String getInmateLastName() {
		return inmateLastName;
	}
	public String getInmateName() {
		return inmateName;
	}
	public String getMigrationIndicator() {
		return migrationIndicator;
	}
	public String getSiteId() {
		return siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	
	/**
	 * Get's the start time by parsing the start date time in its time zone
	 * @return Date object
	 */
	public Date getStartDate() {
    	// This is the same parse as getEndDate without the added duration, so when both succeed on
    	// the same fields, the end minus the start is exactly duration minutes.
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    	format.setTimeZone(TimeZone.getTimeZone(timeZone));
    	
    	try {
    		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
    		cal.setTime(format.parse(startDateTime));
    		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
    		return cal.getTime();
    	} catch(ParseException e) {
    		e.printStackTrace();
    	}
    	
    	return null;
    }
	public String getStartDateTime() {
		return startDateTime;
	}
	public String getStartDateTimeUTC() {
		return startDateTimeUTC;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public String getTerminalGroupId() {
		return terminalGroupId;
	}
	public String getTerminalGroupName() {
		return terminalGroupName;
	}
	public String getTerminalName() {
		return terminalName;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public String getVisitDisplayTimeZone() {
		return visitDisplayTimeZone;
	}
	public VisitType getVisitType() {
		return visitType;
	}
	public VisitorType getVisitorType() {
		return visitorType;
	}
	public boolean isInmatePaid() {
		return inmatePaid;
	}
	public void setAppointmentId(long appointmentId) {
		this.appointmentId = appointmentId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
	public void setDisplayTimeZone(String displayTimeZone) {
		this.displayTimeZone = displayTimeZone;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setInmateFirstName(String inmateFirstName) {
		this.inmateFirstName = inmateFirstName;
	}
	public void setInmateId(String inmateId) {
		this.inmateId = inmateId;
	}
	public void setInmateLastName(String inmateLastName) {
		this.inmateLastName = inmateLastName;
	}
	public void setInmateName(String inmateName) {
		this.inmateName = inmateName;
	}
	public void setInmatePaid(boolean inmatePaid) {
		this.inmatePaid = inmatePaid;
	}
	public void setMigrationIndicator(String migrationIndicator) {
		this.migrationIndicator = migrationIndicator;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}
	public void setStartDateTimeUTC(String startDateTimeUTC) {
		this.startDateTimeUTC = startDateTimeUTC;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public void setTerminalGroupId(String terminalGroupId) {
		this.terminalGroupId = terminalGroupId;
	}
	public void setTerminalGroupName(String terminalGroupName) {
		this.terminalGroupName = terminalGroupName;
	}
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public void setVisitDisplayTimeZone(String visitDisplayTimeZone) {
		this.visitDisplayTimeZone = visitDisplayTimeZone;
	}
	public void setVisitType(VisitType visitType) {
		this.visitType = visitType;
	}
	public void setVisitorType(VisitorType visitorType) {
		this.visitorType = visitorType;
	}
	@Override
	public String toString() {
		// Only some fields appear here. The terminal fields, startDateTimeUTC and inmatePaid are
		// left out, so a new field shows up in this text only if it is added by hand.
		return "VisitSummary [displayDate = " + displayDate
				+ ", inmateId = " + inmateId + ", displayTimeZone = "
				+ displayTimeZone + ", startDateTime = " + startDateTime
				+ ", visitDisplayTimeZone = " + visitDisplayTimeZone
				+ ", timeZone = " + timeZone + ", visitType = " + visitType
				+ ", statusCode = " + statusCode + ", displayTime = "
				+ displayTime + ", duration = " + duration
				+ ", migrationIndicator = " + migrationIndicator
				+ ", customerId = " + customerId + ", siteId = " + siteId
				+ ", visitorType = " + visitorType + ", inmateName = "
				+ inmateName + ", inmateFirstName = " + inmateFirstName
				+ ", appointmentId = " + appointmentId + ", displayId = "
				+ displayId + ", inmateLastName = " + inmateLastName
				+ ", siteName = " + siteName + "]";
	}
}
