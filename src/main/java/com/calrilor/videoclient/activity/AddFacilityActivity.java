package com.calrilor.videoclient.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.fragment.SelectStateFragment;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Adds a facility to the video visit account. Opened from the video visit home and from the
 * facility list of scheduling, with the ScheduleVisitHolder in EXTRA_SCHEDULE_VISIT. It hosts
 * SelectStateFragment, then AvailableFacilitiesFragment and SaveFacilityFragment, which closes
 * this screen with result 495 once the facility is saved.
 */
public class AddFacilityActivity extends BaseActivity {

    public static final String TAG = "AddFacilityActivity";

    private TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting AddFacilityActivity");

        setContentView(R.layout.activity_addfacility);
        displayToolBar((Toolbar) findViewById(R.id.add_facility_activity_toolbar), true, R.string.svc_navigation_bar_short_title);
        tvTitle = findViewById(R.id.headerText);

        // Without the holder there is no account to add the facility to, so the screen closes.
        ScheduleVisitHolder scheduleVisitHolder = getIntent() == null ? null
                : (ScheduleVisitHolder) getIntent().getSerializableExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no scheduleVisitHolder was passed in");
            finish();
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, SelectStateFragment.newInstance(scheduleVisitHolder));
        // The transaction is committed only if the activity is not already finishing.
        if (!isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }

        handleOnBackPressed();
    }

    /**
     * Shows or hides the title above the steps (View.VISIBLE, View.INVISIBLE or View.GONE).
     */
    public void setTvTitleVisibility(int visibility) {
        tvTitle.setVisibility(visibility);
    }

    private void handleOnBackPressed() {
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                // A step goes back to the step before it; the state list closes the screen.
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
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
