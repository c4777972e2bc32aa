/*
 * Shows the details of a chosen facility and, on a tap of the return button, saves that facility
 * to the user's account. newInstance packs the facility and ScheduleVisitHolder as serializable
 * arguments, and onCreate reads them back. onActivityCreated fills the labels and wires the
 * button, and saveFacilityToUser sends the request. A successful save sets result 495 on the
 * activity and finishes it, while a failure shows an error whose first callback also finishes the
 * activity.
 */
package com.calrilor.videoclient.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AddFacilityActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.FacilitySaveRequest;
import com.calrilor.videoclient.domain.FacilitySaveResponse;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.LogUtil;

public class SaveFacilityFragment extends SupportFragment {

    public static final String TAG = SaveFacilityFragment.class.getSimpleName();

    private FacilityAdd facility;
    private ProgressBar progressBar;
    private ScheduleVisitHolder scheduleVisitHolder;
    private TextView facilityName;
    private TextView facilityId;
    private TextView city;
    private TextView address1;
    private TextView address2;
    private TextView next;
    private TextView thankYouText;

    public SaveFacilityFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        LogUtil.debug( TAG, "Starting SavedFacilityFragment" );
        scheduleVisitHolder = (ScheduleVisitHolder) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT() );
        facility = (FacilityAdd) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_FACILITY() );

        // A missing argument pops this fragment off the back stack, unless the activity is already
        // finishing.
        if(facility == null || scheduleVisitHolder == null){
            LogUtil.error(TAG, "Error no facility was passed in"  );
            if(!getActivity().isFinishing())
                getParentFragmentManager().popBackStack();
        }
    }
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.fragment_savefacility, container, false );

        progressBar = view.findViewById( R.id.progressBar );
        facilityName = view.findViewById( R.id.facility_name );
        facilityId = view.findViewById( R.id.facility_id );
        city = view.findViewById( R.id.city );
        address1 = view.findViewById( R.id.address1 );
        address2 = view.findViewById( R.id.address2 );
        next = view.findViewById( R.id.btn_return);
        thankYouText = view.findViewById( R.id.thankyou_tv);

        return view;
    }
    /**
     * Passes 4, the value of View.INVISIBLE, to the activity's title visibility setter; the cast
     * assumes the host is AddFacilityActivity.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        ((AddFacilityActivity) getActivity()).setTvTitleVisibility(4);

        // With no facility, nothing is filled and the button gets no click listener.
        if(facility != null){

            // Any {facility} placeholder in the resource text is replaced by the site name.
            String copyText = getString( R.string.svc_add_facility_thanks_page_info_label );
            copyText = copyText.replace( "{facility}", facility.getSiteName() );
            thankYouText.setText( copyText );

            facilityName.setText( facility.getSiteName() );
            facilityId.setText( facility.getDisplayId() );
            city.setText( facility.getCity() );
            address1.setText( facility.getAddress1() );
            address2.setText( facility.getAddress2() );

            next.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    saveFacilityToUser();
                }
            } );

            // Tints the button light grey while it is pressed.
            STouchListener.setColorFilter( next, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP );
        }
    }

    /**
     * The holder supplies the account id used by saveFacilityToUser, so it must be present along
     * with the facility.
     */
    public static SaveFacilityFragment newInstance(ScheduleVisitHolder scheduleVisitHolder, FacilityAdd facilityAdd ) {
        SaveFacilityFragment fragment = new SaveFacilityFragment();
        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_FACILITY(), facilityAdd);
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The request carries the account id turned into a string by concatenation, plus the
     * facility's display id.
     */
    private void saveFacilityToUser(){
        EndpointHandler eh = new EndpointHandler( getActivity() );
        FacilitySaveRequest request = new FacilitySaveRequest();

        request.setAcctId("" + scheduleVisitHolder.getAccountDetail().getAccountId() );
        request.setDisplayId(facility.getDisplayId());

        eh.setRequest( request );
        eh.getEndpoint( EndpointHandler.Endpoint.FACILITYSAVE, progressBar, new EndpointListener<FacilitySaveResponse>() {
            @Override
            public void pass( FacilitySaveResponse response ) {
                if ( response != null ) {
                    // Only error code 0 counts as success; any other code is sent to fail.
                    if(response.getErrorCode() == 0){
                        LogUtil.debug( "FacilitySaveResponse", "PASS!!!!" );
                        // If the fragment has detached during the request there is no activity to
                        // finish, so nothing happens.
                        if ( getActivity() == null ) {
                            return;
                        }
                        // Sets result code 495 on the activity before closing it.
                        getActivity().setResult( 495 );
                        getActivity().finish();
                    }else{
                        fail(response);
                    }
                } else {
                    // A null response is only logged; no error is shown and the activity stays
                    // open.
                    LogUtil.debug( "FacilityStateResponse", "FAIL NULL!!!!" );
                }
            }
            @Override
            public void fail( FacilitySaveResponse response ) {
                LogUtil.debug( TAG, "Facility Save Fail! " );
                // callback1 finishes the activity, while callback2 does nothing and leaves the
                // user on this screen.
                this.showEndpointError( getActivity(), response,  new SimpleCallback(){

                    @Override
                    public void callback1() {
                        getActivity().finish();
                    }

                    @Override
                    public void callback2() {

                    }
                });
            }
        } );
    }
}
