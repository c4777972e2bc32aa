package com.calrilor.videoclient.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.fragment.ScheduleVisitTypeFragment;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Schedules a video visit. Opened from the video visit home with the ScheduleVisitHolder in
 * EXTRA_SCHEDULE_VISIT, it hosts the scheduling steps in fl_fragment, starting with
 * ScheduleVisitTypeFragment (remote or onsite); the steps then pick the facility, the inmate, the
 * date and time, hold the appointment and pay for it.
 */
public class ScheduleVisitActivity extends BaseActivity {

    public static final String TAG = "ScheduleVisitActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting ScheduleVisitActivity");

        setContentView(R.layout.activity_schedulevisit);
        displayToolBar((Toolbar) findViewById(R.id.reschedule_activity_toolbar), true, R.string.svc_navigation_bar_short_title);

        // Without the holder there is no account to schedule for, so the screen closes.
        ScheduleVisitHolder scheduleVisitHolder = getIntent() == null ? null
                : (ScheduleVisitHolder) getIntent().getSerializableExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no scheduleVisitHolder was passed in");
            finish();
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, ScheduleVisitTypeFragment.newInstance(scheduleVisitHolder));
        // The transaction is committed only if the activity is not already finishing.
        if (!isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }

        handleOnBackPressed();
    }

    private void handleOnBackPressed() {
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                // A step goes back to the step before it; the visit type closes the screen.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // The current step gets the first chance at the home button.
                SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (null != fragment && fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
