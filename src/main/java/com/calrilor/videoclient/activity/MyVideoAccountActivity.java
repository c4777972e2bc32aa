/*
 * Shows the video visit account screen. On each resume it fetches account details through
 * AccountDetailsService, stores them in the shared ContactInfo through GlobalDataUtil and shows
 * account number, status and balance. It then requests the list of future visits and shows how
 * many are still active. A positive active count triggers a calendar permission request, made at
 * most once per instance, and its result adjusts calendar syncing through CalendarUtil. The four
 * rows open the visits, add-facility, schedule-visit or manage-account screens. Clicks are ignored
 * while the progress bar shows or until details have loaded, and a missing ContactInfo at any
 * stage calls logout.
 */
package com.calrilor.videoclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.text.HtmlCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.videovisit.VVManageAccountActivity;
import com.calrilor.videoclient.activity.videovisit.VVManageOtherActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.ActivityMyaccountBinding;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.VisitSummaryListRequest;
import com.calrilor.videoclient.domain.VisitSummaryListResponse;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.endpoint.AccountDetailsService;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity that displays the Video Visit account details.
 * From here users can view their visits, add a facility, schedule a visit or manage the account.
 */
public class MyVideoAccountActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MyVideoAccountActivity";

    private ActivityMyaccountBinding binding;
    /**
     * Null until the first successful details response arrives; onClick and
     * getMyVisitsSummaryCount both refuse to go on while it is null.
     */
    private AccountDetail accountDetail;

    /**
     * Cleared once a permission result comes back, so the calendar request is made at most once
     * per activity instance even when later refreshes report visits again.
     */
    private boolean checkCalendarPermission = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Contact info is checked before the layout is inflated, so a missing login calls logout
        // and returns without building any views.
        ContactInfo info = GlobalDataUtil.getInstance(this).getContactInfo();
        if (info == null) { // this should never happen
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }
        binding = ActivityMyaccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        displayToolBar(binding.svcActivityToolbar.getRoot(), true, R.string.svc_navigation_bar_short_title);
        LogUtil.info(TAG, "Starting MyVideoAccountActivity");

        //hook up the buttons
        binding.rlManageAccount.setOnClickListener(this);
        // Each row is given light grey as its pressed colour and white as its normal colour
        // through STouchListener.
        STouchListener.setBackground(binding.rlManageAccount, getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);

        binding.rlMyVisits.setOnClickListener(this);
        STouchListener.setBackground(binding.rlMyVisits, getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);

        binding.rlAddFacility.setOnClickListener(this);
        STouchListener.setBackground(binding.rlAddFacility, getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);

        RelativeLayout scheduleVisit = findViewById(R.id.rl_schedule_visit);
        scheduleVisit.setOnClickListener(this);
        STouchListener.setBackground(scheduleVisit, getResources().getColor(R.color.calrilor_light_grey), Color.WHITE);

        //set account Number
        ServiceProduct videoVisitis = info.getServiceProduct(LegacyAccountType.VIDEO_VISIT);
        // The account id from the locally stored video visit product is shown at once in bold
        // green; displayAccountDetail later replaces it with plain text from the server response,
        // which drops this styling.
        SpannableString ss = new SpannableString("" + videoVisitis.getAccountId());
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.calrilor_green)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);

        binding.tvAccountNumber.setText(ss);

        // set default values
        setSessionsCount(0);
    }

    /**
     * Requests the calendar permissions if they are missing and have not been asked for yet.
     */
    private void checkCalendarPermissions() {
        // Both conditions must hold: the permission is still missing, and no result has come back
        // yet in this instance. The list of permissions still needed becomes the request array.
        if(!PermissionsUtil.isCalendarPermissionGranted(this) && checkCalendarPermission) {
            List<String> permissionsNeeded = PermissionsUtil.checkAndroidCalendarPermissions(this);
            String[] permissions =
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
            // This request code must match the case in onRequestPermissionsResult, which is the
            // only place the result is handled.
            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    101345);

        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // manage the results of the calendar permissions request
            case 101345:
                // The missing list is computed again rather than read from grantResults; an empty
                // list means every needed permission is now granted.
                List<String> permissionsNeeded = PermissionsUtil.checkAndroidCalendarPermissions(this);
                try {
                    // once permissions are granted, adjust syncing based on the calendar id
                    CalendarUtil cu = CalendarUtil.getInstance(this);
                    long calId = cu.getCalendarId();
                    if (permissionsNeeded.size() == 0) {
                        LogUtil.debug(TAG, "permissions granted and calendar id is " + calId);
                        // A positive calendar id disables syncing for that id, and an id of
                        // exactly 0 enables syncing with 0; a negative id changes nothing.
                        if (calId > 0) {
                            cu.disableSyncing(calId);
                        } else if (calId == 0){
                           cu.enableSyncing(0);
                        }

                    }
                } catch (Exception e) {
                    // Any exception from CalendarUtil is logged and swallowed, so a calendar
                    // problem does not stop the permission result from being handled.
                    LogUtil.error(TAG, e.getMessage());
                }
                // Set whether or not permission was granted, so a denial is not asked about again
                // when the count is refreshed.
                checkCalendarPermission = false;
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Retrieves the video visit account details, stores them and refreshes the screen.
     */
    private void getAccountDetail() {
        // Contact info is read again from GlobalDataUtil on every call rather than kept from
        // onCreate.
        final ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) { // this should never happen
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }
        ServiceProduct videoVisitis = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT);
        // Success needs a non-null response with error code 0; anything else is handed to the
        // service's own fail handling.
        AccountDetailsService adService = new AccountDetailsService() {
            @Override
            public void pass(AccountDetailsResponse obj) {
                if (obj != null && obj.getErrorCode() == 0) {

                    // The result is written into the shared ContactInfo and saved back through
                    // GlobalDataUtil. It is then kept in the field, which getMyVisitsSummaryCount
                    // reads, so the assignment must come before that call.
                    contactInfo.setAccountDetail(obj.getResult()); // store accountDetail
                    GlobalDataUtil.getInstance(MyVideoAccountActivity.this).setContactInfo(contactInfo);
                    MyVideoAccountActivity.this.accountDetail = obj.getResult();
                    getMyVisitsSummaryCount();
                    displayAccountDetail();
                } else {
                    this.fail(obj);
                }
            }
        };
        // The same progress bar that onClick checks to block taps is handed to the service.
        adService.execute(this, LegacyAccountType.VIDEO_VISIT, String.valueOf(videoVisitis.getAccountId()), binding.progressBar);
    }

    /**
     * Displays the accountDetail in this activity.
     */
    private void displayAccountDetail() {
        // Does nothing until a details response has been stored.
        if (accountDetail != null) {
            binding.tvAccountNumber.setText(accountDetail.getAccountId() + "");
            binding.tvStatus.setText(accountDetail.getStatus());
            binding.tvAvailableFunds.setText(accountDetail.getDisplayBalance());
            // Only the exact text "0.00" hides the funds row; any other balance shows it again.
            if (accountDetail.getDisplayBalance().equals("0.00")) {
                binding.tvAvailableFundsHolder.setVisibility(View.GONE);
            } else {
                binding.tvAvailableFundsHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the My Visits label from a string resource by putting the count in place of every
     * {sessions} placeholder and parsing the result as HTML; for example, a count of 3 replaces
     * each {sessions} with 3. Only a positive count goes on to the calendar permission check, so
     * the default of 0 set in onCreate never triggers it.
     */
    private void setSessionsCount(int count) {
        // get the sessions button text
        String mySessions = getString(R.string.svc_landing_page_my_sessions_button_android);
        // replace {sessions} with actual sessions number
        mySessions = mySessions.replace("{sessions}", String.valueOf(count));
        // add the sessions line
        binding.tvMyVisits.setText(HtmlCompat.fromHtml(mySessions, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // if the user has sessions, then check for the permissions
        if (count > 0) {
            checkCalendarPermissions();
        }
    }

    /**
     * Needs both a login token and loaded account details; otherwise it returns without a request,
     * and the label keeps its last count.
     */
    private void getMyVisitsSummaryCount() {
        if (GlobalDataUtil.getInstance(this).getLoginToken() == null || accountDetail == null) {
            return;
        }
        VisitSummaryListRequest request = new VisitSummaryListRequest();
        request.setAccountId(accountDetail.getAccountId());
        // Asks for up to 200 future visits for the loaded account id.
        request.setType("FUTURE");
        request.setRowCount(200);

        ArrayList<VisitSummary> modelList = new ArrayList<VisitSummary>();
        this.getVisitSummaryList(this, binding.progressBar, request, modelList, new VisitSummaryListCallback() {

            @Override
            public void success(List<VisitSummary> children) {
                // Statuses are compared ignoring case, and a null status is counted because
                // equalsIgnoreCase(null) is false. Example: SCHEDULED, cancelled and INTERRUPTED
                // give a count of 1.
                int count = 0;
                String status;
                for (VisitSummary vs : children) {
                    status = vs.getStatusCode();
                    if (!"CANCELLED".equalsIgnoreCase(status) &&
                            !"INTERRUPTED".equalsIgnoreCase(status) &&
                            !"CANCELLED_BY_ADMIN".equalsIgnoreCase(status)) {
                        count++;
                    }
                }
                setSessionsCount(count);

            }

            @Override
            public void error(VisitSummaryListResponse obj) {
                // On error the label keeps its previous value, which is 0 on a fresh screen.
                LogUtil.info(TAG, "Error getting VisitSummaryListResponse");
            }
        });
    }

    private void syncCalendar() {
        CalendarUtil calendarUtil = CalendarUtil.getInstance(this);
        calendarUtil.syncCalendar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPAUSE*");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume*");

        // Details are fetched on every resume, so coming back from a child screen refreshes
        // status, balance and visit count.
        getAccountDetail();
        syncCalendar();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // the saved state is cleared so nothing is kept
        super.onSaveInstanceState(bundle);
        // Clearing after super drops everything the base classes saved, so a recreated activity
        // gets back no saved state.
        bundle.clear();
    }


    @Override
    public void onClick(View v) {
        // Both guards return silently, so a tap while loading does nothing instead of opening a
        // screen without account details.
        if (binding.progressBar.isShown()) {
            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
            return;
        }
        if (accountDetail == null) {
            LogUtil.debug(TAG, "Not allowing clicking while account details are loading");
            return;
        }
        Intent intent = null;
        ScheduleVisitHolder holder = new ScheduleVisitHolder();
        ContactInfo contactInfo =  GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) { // this should never happen
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        holder.setContactInfo(contactInfo);
        holder.setAccountDetail(accountDetail);
        // set the accountType of the selected account
        AccountDetail ad = contactInfo.getAccountDetail() != null ? contactInfo.getAccountDetail() : accountDetail;
        String accountTypeStr = ad.getAccountType();
        LegacyAccountType.Type type = LegacyAccountType.Type.VIDEO_VISIT;
        holder.setAccountType(new LegacyAccountType(type, accountTypeStr));
        int id = v.getId();
        // The visits, add-facility and schedule screens all receive the holder under the shared
        // extra key; only the visits screen also gets the account detail under "accountDetail".
        if (id == R.id.rl_my_visits) {
            intent = new Intent(this, AppointmentsActivity.class);
            intent.putExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), holder);
            intent.putExtra("accountDetail", accountDetail);
        } else if (id == R.id.rl_add_facility) {
            intent = new Intent(this, AddFacilityActivity.class);
            intent.putExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), holder);
        } else if (id == R.id.rl_schedule_visit) {
            intent = new Intent(this, ScheduleVisitActivity.class);
            intent.putExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), holder);
        } else if (id == R.id.rl_manage_account) {
            ServerConstants sc = GlobalDataUtil.getInstance(this).getServerConstants();
            // A missing ServerConstants falls back to the other manage screen, just as a disabled
            // flag does; neither manage screen receives extras.
            if(sc != null && sc.isEnableSVVManageAccount()) {
                intent = new Intent(this, VVManageAccountActivity.class);
            } else {
                intent = new Intent(this, VVManageOtherActivity.class);
            }
        }
        // A view id that matches no row leaves intent null, so nothing starts.
        if (intent != null) {
            this.startActivity(intent);
        }

    }
}
