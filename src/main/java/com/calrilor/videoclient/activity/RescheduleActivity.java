/*
 * Builds a schedule holder that describes an existing visit and hosts the reschedule fragment with
 * it. The visit and the caller's holder arrive as intent extras VISITSUMMARY and SCHEDULEHOLDER,
 * and without extras or a visit the activity finishes at once. The visit start is rounded to a
 * whole minute and used both as the date and as the formatted time. Its duration becomes a
 * RateInfo, and the account type and terminal group id are copied over before RescheduleFragment
 * receives the holder and the original visit.
 */
package com.calrilor.videoclient.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.fragment.RescheduleFragment;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The reschedule activity allows the user to reschedule a visit.
 */
public class RescheduleActivity extends BaseActivity {
	
	public static final String TAG = "RescheduleActivity";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_schedulevisit);
        displayToolBar((Toolbar) findViewById(R.id.reschedule_activity_toolbar), true, "CALRILOR");

		if ( getIntent() == null || getIntent().getExtras()==null ) {
		    LogUtil.debug(TAG, "Error no extras passed in");
			finish();
			return;
		}
		
		VisitSummary liveVisit = (VisitSummary)getIntent().getExtras().get("VISITSUMMARY");
		ScheduleVisitHolder scheduleVisitHolder = (ScheduleVisitHolder)getIntent().getExtras().get("SCHEDULEHOLDER");
		if(liveVisit==null){
			LogUtil.debug(TAG, "Error no liveVisit passed in");
			finish();
			return;
		}


		ScheduleVisitHolder holder = new ScheduleVisitHolder();
		Date date = liveVisit.getStartDate();
		
		//we round the date above 30 seconds up to the next minute.
	    date = roundToNearestWholeMinute(date);
		holder.setAppointmentDate(date);
		RateInfo rate = new RateInfo();
	      rate.setDuration(liveVisit.getDuration());
	      holder.setAppointmentDuration(rate);
	      // The time text holds hours, minutes, an AM/PM marker and a short zone name in the
	      // device's default zone; for example, 14:05 becomes 02:05 PM followed by the zone.
	      SimpleDateFormat s = new SimpleDateFormat("hh:mm aa zz", Locale.ENGLISH);
		  AppointmentTime appt = new AppointmentTime();
	      appt.setTimeValue(s.format(date));
	      holder.setAppointmentTime(appt);

	      holder.setAccountType(scheduleVisitHolder.getAccountType());
	      holder.setLocId(liveVisit.getTerminalGroupId());


        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, RescheduleFragment.newInstance(holder, liveVisit));

        // The commit is skipped once finish has been called; allowing state loss avoids the
        // exception a plain commit throws after state has been saved.
        if (!this.isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
	}
	/**
	 * The home item leaves rescheduling; the confirmation page hides it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		showAmelia(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Seconds of 30 or more round up: 10:14:45 becomes 10:15:00 and 10:14:29 becomes 10:14:00, and
	 * adding the minute carries into the hour or day as needed.
	 */
	private Date roundToNearestWholeMinute(Date date){
	    GregorianCalendar calendar = new GregorianCalendar();
	    calendar.setTime(date);
	    if (calendar.get(Calendar.SECOND) >= 30)
	        calendar.add(Calendar.MINUTE, 1);
	    calendar.set(Calendar.SECOND, 0);
	    return calendar.getTime();
	}
}
