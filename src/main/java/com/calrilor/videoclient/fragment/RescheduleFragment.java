/*
 * Lets the user pick a new date and then a new time for an existing visit, then opens the
 * appointment details screen with the holder marked as a reschedule. The ScheduleVisitHolder and
 * VisitSummary arrive as arguments. onActivityCreated shows the current slot, wires the two
 * buttons and fetches the site configuration when the holder has none; that fetch is what enables
 * the date button. The date and time pickers are opened as target fragments and report back
 * through onActivityResult under request codes 222 and 333. onResume then redraws the buttons and
 * moves on to the details screen once both values are set.
 */
package com.calrilor.videoclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.OldSiteConfigRequest;
import com.calrilor.videoclient.domain.SiteConfigResponse;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;
import com.calrilor.videoclient.domain.appointment.SiteConfig;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.Inmate;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.domain.schedule.SVVSite;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RescheduleFragment extends SupportFragment {

    public static final String TAG = RescheduleFragment.class.getSimpleName();

    private TextView tvDate;
    private TextView tvTime;
    private LinearLayout llDate;
    private LinearLayout llTime;
    private ImageView ivDate;
    private ImageView ivTime;
    private ProgressBar progressBar;
    private ScheduleVisitHolder scheduleVisitHolder;
    /**
     * Time returned by the time picker; null until picked, and cleared whenever a new date
     * arrives.
     */
    private AppointmentTime appointmentTime;
    /**
     * Date returned by the date picker; the time button only opens its picker once this is set.
     */
    private Date appointmentDate;
    private TextView tvScheduledDate;
    private TextView tvScheduledTime;
    /**
     * Button colours resolved once in onCreate and shared by completedButton and enableButton.
     */
    private int colorGrey;
    private int colorBlue;
    private int colorTrans;
    private int colorLite;
    private VisitSummary visitSummary;

    public RescheduleFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both objects as serializable arguments so that onCreate can read them back, including
     * when the fragment is recreated.
     */
    public static RescheduleFragment newInstance(ScheduleVisitHolder scheduleVisitHolder, VisitSummary visitSummary ) {
        RescheduleFragment fragment = new RescheduleFragment();
        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        args.putSerializable(SupportFragment.Companion.getEXTRA_VISIT_SUMMARY(), visitSummary);

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        LogUtil.debug(TAG, "Starting RescheduleFragment" );
        scheduleVisitHolder = (ScheduleVisitHolder) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT() );
        visitSummary = (VisitSummary) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_VISIT_SUMMARY());
        // Either argument missing pops this fragment off the back stack.
        if(scheduleVisitHolder == null || visitSummary == null){
            LogUtil.error(TAG, "Error no schedule visit was passed in"  );
            getParentFragmentManager().popBackStack();
        }

        colorGrey = getResources().getColor( R.color.calrilor_grey );
        colorBlue = getResources().getColor( R.color.calrilor_blue );
        // ARGB literals; colorLite is fully opaque, and colorTrans has alpha 0x80 and is the
        // second colour of every button drawable.
        colorLite = 0xffececec;
        colorTrans = 0x80ffffff;
    }
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.fragment_reschedule, container, false );

        progressBar = view.findViewById( R.id.progressBar );
        llDate = view.findViewById( R.id.ll_date );
        llTime = view.findViewById( R.id.ll_time );
        tvDate = view.findViewById( R.id.tv_date );
        tvTime = view.findViewById( R.id.tv_time );
        ivDate = view.findViewById( R.id.iv_date );
        ivTime = view.findViewById( R.id.iv_time );
        tvScheduledDate = view.findViewById( R.id.tv_scheduled_date );
        tvScheduledTime = view.findViewById( R.id.tv_scheduled_time );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on returning from a picker, so it redraws from whatever
        // onActivityResult stored. Date goes first because showAppointmentDate resets the time
        // button and its label, and showAppointmentTime then overwrites that when a time exists.
        showAppointmentDate();
        showAppointmentTime();
        // Once both date and time are chosen, navigation to the details screen happens without a
        // further tap.
        if(checkForComplete()){
            showRescheduleDetails();
        }
    }
    /**
     * True only when both a date and a time have been picked.
     */
    private boolean checkForComplete(){
        if(appointmentTime != null && appointmentDate != null){
            return true;
        }
        return false;

    }
    private void showRescheduleDetails( ){
        // Clearing both first means that backing out of the details screen finds nothing complete
        // in onResume, so it does not navigate forward again and the buttons show their unpicked
        // state.
        appointmentDate = null;
        appointmentTime = null;
        // The holder already carries the picked date and time from onActivityResult; the
        // reschedule flag and the original visit summary are added before handing it on.
        scheduleVisitHolder.setRescheduleAppointment(true);
        scheduleVisitHolder.setVisitSummary(visitSummary);
        FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();

        Fragment fragment = AppointmentDetailsFragment.newInstance(scheduleVisitHolder);
        fragTransaction.replace( R.id.fl_fragment, fragment );
        fragTransaction.addToBackStack(RescheduleFragment.class.getName() );
        // No commit while the activity is finishing; commitAllowingStateLoss lets the commit
        // proceed even after state has been saved.
        if ( ! getActivity().isFinishing() ) {
            fragTransaction.commitAllowingStateLoss();
        }
    }
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Cancelled results or a null intent leave both choices unchanged.
        if ( resultCode == Activity.RESULT_OK && data != null ) {
            switch ( requestCode ) {
                // 222 is the request code given to the date picker in onActivityCreated.
                case 222:
                    appointmentDate = (Date) data.getSerializableExtra( SupportFragment.Companion.getEXTRA_DATE() );
                    if(appointmentDate != null){
                        scheduleVisitHolder.setAppointmentDate(appointmentDate);
                        // A new date drops any earlier time, so a time must be picked again for
                        // that date before checkForComplete passes.
                        appointmentTime = null;
                    }
                    break;
                // 333 is the time picker's request code.
                case 333:
                    appointmentTime = (AppointmentTime) data.getSerializableExtra( SupportFragment.Companion.getEXTRA_TIME() );
                    if(appointmentTime != null){
                        scheduleVisitHolder.setAppointmentTime(appointmentTime);
                    }
                    break;
            }
        }
        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * With a date, shows it as MM/dd/yyyy on the date button and enables the time button; without
     * one, the time button is greyed out and its label is reset to the default prompt.
     */
    private void showAppointmentDate() {
        if ( appointmentDate != null ) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            completedButton(llDate, ivDate, tvDate,  dateFormat.format( appointmentDate ) );
            enableButton(llTime, ivTime, tvTime, true );
            LogUtil.debug(TAG, "APoointment date!!!!!!!!--------->" + dateFormat.format( appointmentDate ));
        } else {
            enableButton(llTime, ivTime, tvTime, false );
            tvTime.setText( getString( R.string.svc_create_appointment_page_select_time_label ) );
        }
    }

    private void showAppointmentTime() {
        if ( appointmentTime != null) {
            completedButton(llTime, ivTime, tvTime,  appointmentTime.getTimeValue() );
        }
    }

    /**
     * Marks a button as done with a blue drawable, a blue-tinted icon and the chosen value as its
     * label.
     */
    private void completedButton(LinearLayout button, ImageView icon, TextView text, String value){
        button.setBackgroundDrawable( ButtonUtil.getButton( getActivity(), colorBlue, colorTrans ) );

        icon.getBackground().setColorFilter( colorBlue, PorterDuff.Mode.SRC_IN );
        text.setTextColor( colorBlue );
        text.setText( value );
    }

    /**
     * Enabled buttons get grey colours and a touch listener that tints them light grey while
     * pressed; disabled ones get the light colour and lose that touch listener. Click listeners
     * are separate, which is why the time click handler checks appointmentDate itself.
     */
    private void enableButton(LinearLayout button, ImageView icon, TextView text, boolean enabled){
        if ( enabled ) {
            button.setBackgroundDrawable( ButtonUtil.getButton( getActivity(), colorGrey, colorTrans ) );

            icon.getBackground().clearColorFilter();

            text.setTextColor( colorGrey );
            STouchListener.setColorFilter( button, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP );

        }else {
            button.setBackgroundDrawable( ButtonUtil.getButton( getActivity(), colorLite, colorTrans ) );

            icon.getBackground().setColorFilter( colorLite, PorterDuff.Mode.SRC_IN );

            text.setTextColor( colorLite );
            button.setOnTouchListener( null );
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        try{

            // Copies the visit type into the holder that is handed to the pickers.
            final VisitType visitType = visitSummary.getVisitType();
            scheduleVisitHolder.setVisitType(visitType);

            long appointmentId = visitSummary.getAppointmentId();

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            // Fills the scheduled labels from the holder's date and time; any exception raised
            // during this setup is caught and logged at the end of the method.
            tvScheduledDate.setText(dateFormat.format(scheduleVisitHolder.getAppointmentDate()));
            tvScheduledTime.setText(scheduleVisitHolder.getAppointmentTime().getTimeValue());

            // Both buttons start disabled; the date button is enabled in the site-config callback,
            // or below when the holder already has the site config.
            enableButton(llDate, ivDate, tvDate, false);
            enableButton(llTime, ivTime, tvTime, false);

            final RescheduleFragment self = this;

            llDate.setOnClickListener( v -> {
                // Opens the date picker with this fragment as its target under code 222, and keeps
                // this fragment on the back stack so it is shown again on return.
                Fragment fragment = AppointmentDateFragment.newInstance(scheduleVisitHolder, appointmentId, null);
                fragment.setTargetFragment( self, 222 );
                FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
                fragTransaction.replace( R.id.fl_fragment, fragment );
                fragTransaction.addToBackStack(RescheduleFragment.class.getName() );
                if ( ! getActivity().isFinishing() ) {
                    fragTransaction.commitAllowingStateLoss();
                }
            } );

            llTime.setOnClickListener( v -> {
                // Taps are ignored until a date has been chosen.
                if ( appointmentDate == null ) {
                    return;
                }
                Fragment fragment = AppointmentTimeFragment.newInstance( scheduleVisitHolder);
                fragment.setTargetFragment( self, 333 );
                FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
                fragTransaction.replace( R.id.fl_fragment, fragment );
                fragTransaction.addToBackStack(RescheduleFragment.class.getName() );
                if ( ! getActivity().isFinishing() ) {
                    fragTransaction.commitAllowingStateLoss();
                }
            } );
            // A cached site config enables the date button at once; otherwise getSiteConfig
            // fetches it and enables the button in its success callback.
            if(scheduleVisitHolder.getSiteConfig() == null){
                getSiteConfig( );
            }else{
                enableButton(llDate, ivDate, tvDate, true);
            }

        }catch(Exception e){
            LogUtil.error(TAG, "Reschedule OnActivity Create Error exception: " + e.toString());
        }
    }

    /**
     * Builds a site-config request from the visit summary and the stored account. On success it
     * fills the holder with the facility, inmate, inmate status and site config, then enables the
     * date button.
     */
    private void getSiteConfig( ) {
        EndpointHandler eh = new EndpointHandler( getActivity() );
        OldSiteConfigRequest siteConfigRequest = new OldSiteConfigRequest();

        siteConfigRequest.setSiteId( visitSummary.getSiteId() );
        siteConfigRequest.setDisplayId( visitSummary.getDisplayId() );
        ContactInfo contactInfo = GlobalDataUtil.getInstance( getActivity() ).getContactInfo();
        // Without stored contact info the account id cannot be filled, so the user is logged out
        // and no request is sent.
        if(contactInfo == null){
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

            ((BaseActivity) getActivity()).logout(null);
            return;
        }
        siteConfigRequest.setAcctId( contactInfo.getVideoAccountId() );
        siteConfigRequest.setVisitType( visitSummary.getVisitType() );
        // Attorney accounts are sent as ATTORNEY and all others as HOMEUSER.
        final VisitorType VISITORTYPE = (scheduleVisitHolder.getAccountType().isVideoVisitAttorney())?VisitorType.ATTORNEY:VisitorType.HOMEUSER;

        siteConfigRequest.setVisitorType(VISITORTYPE.getVisitorType());

        eh.setRequest( siteConfigRequest );

        final Fragment self = this;

        // The progress bar is handed to the endpoint handler for the duration of the call.
        eh.getEndpoint( EndpointHandler.Endpoint.SITECONFIG, progressBar, new EndpointListener<SiteConfigResponse>() {
            @Override
            public void pass( SiteConfigResponse response ) {
                LogUtil.debug( TAG, "SiteConfig Completed!" );
                // A null response or a null result is routed to fail, which shows the endpoint
                // error.
                if( response != null && response.getResult() != null){
                    try{
                        SVVInmateStatus inmateStatus = new SVVInmateStatus();
                        inmateStatus.setFirstName(visitSummary.getInmateFirstName());
                        inmateStatus.setLastName(visitSummary.getInmateLastName());

                        SVVSite schedSite = new SVVSite();
                        schedSite.setDisplayName(visitSummary.getSiteName());
                        schedSite.setDisplayId(visitSummary.getDisplayId());
                        scheduleVisitHolder.setFacility(schedSite);

                        Inmate inmate = new Inmate();
                        inmate.setSiteId(visitSummary.getSiteId());

                        scheduleVisitHolder.setInmate(inmate);

                        SiteConfig siteConfigure = response.getResult();

                        scheduleVisitHolder.setSiteConfig(siteConfigure);
                        inmateStatus.setJid(visitSummary.getInmateId());
                        scheduleVisitHolder.setInmateStatus(inmateStatus);

                        // self is declared as Fragment, so it is cast back before calling
                        // enableButton.
                        RescheduleFragment tmpFrag = (RescheduleFragment) self;
                        tmpFrag.enableButton(llDate, ivDate, tvDate, true);
                    }catch (Exception e){
                        LogUtil.error(TAG, "Reschedule Get Config Error exception: " + e.toString());
                    }
                }else{
                    fail( response );
                }
            }
            @Override
            public void fail( SiteConfigResponse response ) {
                LogUtil.debug( TAG, "SiteConfig Fail!" );
                this.showEndpointError( getActivity(), response );
            }
        } );
    }

}
