/*
 * Lists the video-visit facilities available in one state and, once the visitor picks one, makes
 * sure the site's birth-date rule is met before opening SaveFacilityFragment. Control runs from
 * getFacilities through the adapter's facilityPicked into getSiteApprovalLevelConfig. Sites that
 * require a birth date go on to getVisitorDetails, which opens collectDateOfBirth only when the
 * stored details lack one, and saveDateOfBirth posts the chosen date before continuing. Each path
 * that continues ends in goSaveFacility. The dateOfBirth field carries the picked date from the
 * dialog to the save request.
 */
package com.calrilor.videoclient.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.AvailableFacilitiesAdapter;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.DialogAddDobBinding;
import com.calrilor.videoclient.databinding.FragmentAvailablefacilitiesBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.SiteApprovalLevelConfigResponse;
import com.calrilor.videoclient.domain.VVSiteRequest;
import com.calrilor.videoclient.domain.enums.AccountType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.domain.svv.VisitorDetailPhotosRequest;
import com.calrilor.videoclient.domain.svv.VisitorDetailsResponse;
import com.calrilor.videoclient.services.endpoint.FacilitiesService;
import com.calrilor.videoclient.services.endpoint.SVCVisitorDetailsService;
import com.calrilor.videoclient.services.endpoint.SVCVisitorDetailsUpdateService;
import com.calrilor.videoclient.services.endpoint.SiteApprovalLevelConfigService;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AvailableFacilitiesFragment extends SupportFragment {

    public static final String TAG = "AvailableFacilitiesFragment";

    private FragmentAvailablefacilitiesBinding binding;

    private ScheduleVisitHolder scheduleVisitHolder;

    private String stateCode = null;

    public AvailableFacilitiesFragment() {
    }

    public static AvailableFacilitiesFragment newInstance(ScheduleVisitHolder scheduleVisitHolder, String stateCode) {
        AvailableFacilitiesFragment fragInfo = new AvailableFacilitiesFragment();
        Bundle args = new Bundle();
        args.putString(SupportFragment.Companion.getEXTRA_STATE_CODE(), stateCode);
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        fragInfo.setArguments(args);
        return fragInfo;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting AvailableFacilitiesFragment");

        Bundle bundle = getArguments();
        stateCode = bundle.getString(SupportFragment.Companion.getEXTRA_STATE_CODE(), null);
        scheduleVisitHolder = (ScheduleVisitHolder) bundle.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());

        // Both the state code and the holder are required. If either is absent, the fragment pops
        // itself from the back stack.
        if (stateCode == null || scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no state code was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getFacilities();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        binding = FragmentAvailablefacilitiesBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        binding.recyclerView.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(llm);

        return rootView;
    }

    /**
     * Chooses the visitor type from the account: attorney accounts search as ATTORNEY and all
     * others as HOMEUSER. The request is sent only while the activity is attached and not
     * finishing.
     */
    private synchronized void getFacilities() {

        VisitorType visitorType = VisitorType.HOMEUSER;
        if (scheduleVisitHolder.getAccountType().isVideoVisitAttorney()) {
            visitorType = VisitorType.ATTORNEY;
        }


        FacilitiesService fs = new FacilitiesService() {
            @Override
            public void pass(List<FacilityAdd> facilityAdds) {
                // Each facility list the service passes back gets a new adapter, which replaces
                // the previous one on the RecyclerView.
                AvailableFacilitiesAdapter ad = new AvailableFacilitiesAdapter(
                        getActivity(), facilityAdds) {
                    @Override
                    public void emptyFacilities() {
                        binding.llEmptyFacilities.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void facilityPicked(final FacilityAdd facility) {
                        // Ignores a second pick while the progress bar handed to the facility
                        // service is visible. The later calls show binding.processing instead, so
                        // this check reflects only that first bar.
                        if (binding.progressBar.getVisibility() != View.VISIBLE) {
                            getSiteApprovalLevelConfig(facility);
                        } else {
                            LogUtil.debug(TAG, "Cannot pick facility while another call is running");
                        }
                    }
                };

                binding.recyclerView.setAdapter(ad);
            }
        };
        if (getActivity() != null && !getActivity().isFinishing()) {
            VVSiteRequest siteRequest = new VVSiteRequest();
            siteRequest.setState(stateCode);
            siteRequest.setAcctType(AccountType.VIDEOVISIT.getAccountType());
            siteRequest.setVisitorType(visitorType.getVisitorType());
            // Appending an empty string turns the numeric account id into the text form the
            // request takes.
            siteRequest.setAccountId(scheduleVisitHolder.getAccountDetail().getAccountId() + "");
            fs.getFacilities(getActivity(), siteRequest, binding.progressBar);
        }
    }

    /**
     * Asks the site's approval configuration whether a birth date is required. It uses the
     * facility's display id as the site number and the video account id from the holder's contact
     * info.
     */
    private void getSiteApprovalLevelConfig(FacilityAdd facility) {
        String siteNumber = facility.getDisplayId();
        String accountId = scheduleVisitHolder.getContactInfo().getVideoAccountId();

        (new SiteApprovalLevelConfigService() {
            @Override
            public void pass(SiteApprovalLevelConfigResponse siteApprovalLevelConfigResponse) {
                // A null response ends the flow silently: no error is shown and no screen is
                // opened.
                if (siteApprovalLevelConfigResponse != null) {
                    if (siteApprovalLevelConfigResponse.getResult().isDobRequiredFlag()) {
                        getVisitorDetails(facility);
                    } else {
                        goSaveFacility(facility);
                    }
                }
            }

            @Override
            public void fail(SiteApprovalLevelConfigResponse response) {
                super.fail(response);
                // After the default failure handling, the endpoint error is shown to the user and
                // the facility is not saved.
                showEndpointError(requireContext(), response);
            }
        }).execute(requireContext(), siteNumber, accountId, binding.processing);
    }

    /**
     * Reads contact info from GlobalDataUtil rather than from the holder; the account id for the
     * lookup comes from its VIDEO_VISIT service product.
     */
    private void getVisitorDetails(FacilityAdd facility) {
        //Get the contactInfo
        ContactInfo contactInfo = GlobalDataUtil.getInstance(requireContext()).getContactInfo();

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin");
            // Returning here leaves the user on the list with nothing shown besides the log entry.
            return;
        } else {

            //Get video service product
            ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT);

            SVCVisitorDetailsService api = new SVCVisitorDetailsService() {
                @Override
                public void pass(VisitorDetailsResponse response) {
                    // Only a response whose result exists with a null birth date opens the dialog.
                    // A null response, a null result or a stored date all go straight to saving
                    // the facility.
                    if (response != null) {
                        if (response.getResult() != null) {
                            if (response.getResult().getVisitorDob() == null) {
                                collectDateOfBirth(facility);
                            } else {
                                goSaveFacility(facility);
                            }
                        } else {
                            goSaveFacility(facility);
                        }
                    } else {
                        goSaveFacility(facility);
                    }
                }
            };
            api.execute(requireContext(), serviceProduct.getAccountId(), binding.processing);
        }
    }

    /**
     * Shared by the dialog's click handlers and saveDateOfBirth. It outlives a single dialog, so
     * reopening the dialog starts the picker from the last chosen date unless Cancel cleared it.
     */
    private Date dateOfBirth = null;
    /**
     * Display format for the dialog's text field, while saveDateFormatter gives the form sent to
     * the update service. Example: 5 March 1990 shows as 03-05-1990 and is saved as 1990-03-05.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    private static final SimpleDateFormat saveDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Collect visitor date of birth (MM-dd-yyyy)
     */
    private void collectDateOfBirth(FacilityAdd facilityAdd) {
        // This local binding shadows the fragment's field, so inside this method binding refers to
        // the dialog's views. saveDateOfBirth still uses the fragment's own binding for its
        // processing view.
        DialogAddDobBinding binding = DialogAddDobBinding.inflate(getLayoutInflater());
        Dialog dobDialog = new Dialog(requireContext(), android.R.style.Theme_Black);
        Window dw = dobDialog.getWindow();
        dobDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dobDialog.setContentView(binding.getRoot());
        // Semi-transparent black behind the dialog
        dw.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Not cancelable, so the dialog closes only through Cancel or an Add with a date chosen.
        dobDialog.setCancelable(false);

        binding.tvVisitorDob.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            if (dateOfBirth != null) {
                c.setTime(dateOfBirth);
            }

            //Choose 18 years ago as the maximum
            final Calendar eighteen = Calendar.getInstance();
            // The latest selectable birth date is eighteen years before today, so the picker
            // cannot choose a visitor younger than that.
            eighteen.add(Calendar.YEAR, -18);

            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    (DatePickerDialog.OnDateSetListener) (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar cal = Calendar.getInstance();
                        // DatePickerDialog reports a zero-based month, which Calendar.set also
                        // expects, so no adjustment is needed. Only the date part of this Calendar
                        // is formatted later.
                        cal.set(year, monthOfYear, dayOfMonth);
                        dateOfBirth = new Date(cal.getTimeInMillis());

                        binding.tvVisitorDob.setText(dateFormatter.format(dateOfBirth));
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            dpd.getDatePicker().setCalendarViewShown(false);
            dpd.getDatePicker().setMaxDate(eighteen.getTimeInMillis());

            dpd.show();
        });

        // Cancelling drops the chosen date and closes the dialog without saving the facility,
        // leaving the user on the facility list.
        binding.btnCancel.setOnClickListener(v -> {
            //Cancel it and clear the dob
            dateOfBirth = null;
            dobDialog.dismiss();
        });

        binding.btnCancel.setBackgroundDrawable(ButtonUtil.getButton(
                requireContext(), requireContext().getColor(R.color.calrilor_blue), 0x80ffffff));

        STouchListener.setColorFilter(binding.btnCancel, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        binding.btnAdd.setOnClickListener(v -> {
            //Make sure date of birth is selected
            if (dateOfBirth == null) {
                LogUtil.debug(TAG, "No date of birth filled in");
                binding.tvVisitorDob.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_rounded_red));
            } else {
                // saveDateOfBirth reads dateOfBirth before the dialog is dismissed. The dialog
                // closes whether or not the save later succeeds.
                saveDateOfBirth(facilityAdd);
                dobDialog.dismiss();
            }
        });

        binding.btnAdd.setBackgroundDrawable(ButtonUtil.getButton(
                requireContext(), requireContext().getColor(R.color.calrilor_blue), 0x80ffffff));

        STouchListener.setColorFilter(binding.btnAdd, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        //Display the dialog
        dobDialog.show();
    }

    /**
     * Posts the birth date with the contact and video account ids and continues to goSaveFacility
     * only from the service's pass callback. With null contact info it returns without saving,
     * after the dialog has already closed.
     */
    private void saveDateOfBirth(FacilityAdd facilityAdd) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(requireContext()).getContactInfo();

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin");
            return;
        } else {

            ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT);

            VisitorDetailPhotosRequest request = new VisitorDetailPhotosRequest();
            request.setVisitorDob(saveDateFormatter.format(dateOfBirth));
            request.setContactId(contactInfo.getContactId());
            request.setAccountId(serviceProduct.getAccountId());

            (new SVCVisitorDetailsUpdateService() {
                @Override
                public void pass(BaseResponse response) {
                    goSaveFacility(facilityAdd);
                }
            }).execute(requireContext(), request, binding.processing);
        }
    }

    /**
     * Adds SaveFacilityFragment on top of this one in fl_fragment instead of replacing it. Back
     * navigation therefore returns to this list, through a back stack entry named after this
     * class.
     */
    private void goSaveFacility(FacilityAdd facility) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_fragment, SaveFacilityFragment.newInstance(scheduleVisitHolder, facility));
        fragmentTransaction.addToBackStack(AvailableFacilitiesFragment.class.getName());
        // When the activity is finishing, the transaction is built but never committed.
        // commitAllowingStateLoss lets the commit go through even after the activity's state was
        // saved.
        if (!getActivity().isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
