/*
 * Collects the optional extra visitors for a visit being scheduled, plus the visit location for
 * on-site visits, and writes both back into the ScheduleVisitHolder passed in the arguments.
 * onCreateView builds the views and the visitor adapter first, because onActivityCreated then
 * restores stored visitors, wires the buttons and starts the endpoint calls. On-site visits load
 * public locations first and may chain to relationships, while other visit types fetch
 * relationships straight away. The visitors section appears only once that chain finishes and the
 * site allows at least one visitor. The Next button copies the selection into the holder and hands
 * it to checkSubscription.
 */
package com.calrilor.videoclient.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.AdditionalVisitorAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.PublicLocationsRequest;
import com.calrilor.videoclient.domain.PublicLocationsResponse;
import com.calrilor.videoclient.domain.RelationsResponse;
import com.calrilor.videoclient.domain.appointment.AdditionalVisitor;
import com.calrilor.videoclient.domain.appointment.InmateRelationship;
import com.calrilor.videoclient.domain.appointment.SiteConfig;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.SVVRelationsService;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdditionalVisitorFragment extends SupportFragment {

    public static final String TAG = AdditionalVisitorFragment.class.getSimpleName();
    /**
     * One shared formatter in US month-day-year form, so March 7 1990 becomes "03-07-1990". The
     * same string is shown on the date label and stored as the visitor's birth date, so the two
     * always match.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

    private TextView btnNext;
    private RecyclerView recList = null;
    private ProgressBar progressBar;

    private Spinner locationSpinner;

    private final List<String> publicList = new ArrayList<>();

    private LinearLayout locationHolder;

    private ScheduleVisitHolder scheduleVisitHolder;

    private ImageView btnAddVisitor;

    /**
     * Taken from the site config in onActivityCreated, or 0 when there is no config. A zero keeps
     * the visitors layout hidden.
     */
    private int maxVisitor;

    private AdditionalVisitorAdapter visitorAdapter;

    private List<AdditionalVisitor> additionalVisitorList;
    /**
     * Birth date picked in the add dialog that is open now. Each new dialog resets it to null, so
     * a date from a previous visitor never carries over.
     */
    private Date tempDobDate;

    private RelativeLayout additionalVisitorsLayout;
    /**
     * Becomes true only when the site config asks for a relationship. It shows the relationship
     * spinner, makes a choice mandatory, and lets the on-site flow call the relationships
     * endpoint.
     */
    private boolean requireRelationship = false;

    /**
     * Runs at the end of whichever endpoint chain finishes last. It only ever shows the layout and
     * never hides it again.
     */
    private void afterEndpointsLoaded() {
        if (maxVisitor != 0) {
            additionalVisitorsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filled by getRelationships. Each add dialog copies it behind a placeholder, so a dialog
     * opened before the response arrives offers only the placeholder.
     */
    private final List<InmateRelationship> relationshipList = new ArrayList<>();

    /**
     * Uses the inmate's site ID and the facility's display ID. Only pass is overridden here, so
     * afterEndpointsLoaded runs only after a successful response.
     */
    private void getRelationships() {
        String siteId = scheduleVisitHolder.getInmate().getSiteId();
        String customerId = scheduleVisitHolder.getFacility().getDisplayId();
        new SVVRelationsService() {
            @Override
            public void pass(RelationsResponse response) {
                // Clearing before addAll means a repeated call replaces the list instead of adding
                // duplicates.
                relationshipList.clear();
                relationshipList.addAll(response.getResultList());
                afterEndpointsLoaded();
            }
        }.execute(requireContext(), siteId, customerId, progressBar);
    }

    /**
     * The holder is stored as a Serializable under the companion key, which onActivityCreated
     * reads back.
     */
    public static AdditionalVisitorFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {

        final AdditionalVisitorFragment detailsFragment = new AdditionalVisitorFragment();
        Bundle args = new Bundle();
        args.putSerializable(Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);

        detailsFragment.setArguments(args);
        return detailsFragment;
    }

    /**
     * Shown right after the add that brings the visitor count up to maxVisitor.
     */
    private void showMaxVisitorAlert() {
        DialogUtil.getCustomDialog(getActivity(),
                getString(R.string.svc_location_page_guests_limit_popup_title),
                getString(R.string.svc_location_page_guests_limit_popup_text)
        ).show();
    }

    /**
     * Returns null, after logging the user out, when no contact info is stored. The add-button
     * listener checks for that null before calling show. The contact info is used later for the
     * attorney check.
     */
    public Dialog getAddVisitorDialog(Context context) {
        ContactInfo info = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (info == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return null;
        }
        tempDobDate = null;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_visitor);
        // Integer.MIN_VALUE as an ARGB colour is 0x80000000, which is black at half alpha.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        // Not cancelable, so only Cancel or a valid Add closes the dialog.
        dialog.setCancelable(false);

        final EditText etVisitorName = dialog.findViewById(R.id.et_visitor_name);
        TextView tvVisitorDob = dialog.findViewById(R.id.tv_visitor_dob);
        tvVisitorDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the date chosen earlier, or on today when none has been
                // chosen yet.
                Calendar calendar = Calendar.getInstance();
                if (tempDobDate != null)
                    calendar.setTime(tempDobDate);

                DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);

                        // After the first pick the same Date object is updated in place rather
                        // than replaced.
                        if (tempDobDate == null) {
                            tempDobDate = new Date(newDate.getTimeInMillis());
                        } else {
                            tempDobDate.setTime(newDate.getTimeInMillis());
                        }
                        tvVisitorDob.setText(dateFormatter.format(tempDobDate));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
                // The maximum date is now, so a future birth date cannot be picked.
                mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePickerDialog.show();
            }
        });

        final Spinner spinnerRelationship = dialog.findViewById(R.id.spinner_visitor_relationship);
        spinnerRelationship.setVisibility(requireRelationship ? View.VISIBLE : View.GONE);
        // Index 0 holds a placeholder whose ID is -1. The spinner starts on it, and the checks
        // below treat -1 as "no relationship chosen".
        List<InmateRelationship> tempList = new ArrayList<>();
        InmateRelationship placeholder = new InmateRelationship();
        placeholder.setRelationshipId(-1L);
        placeholder.setRelationshipName(getString(R.string.svc_location_page_add_guest_popup_relationship_field_placeholder));
        tempList.add(placeholder);
        tempList.addAll(relationshipList);

        ArrayAdapter<InmateRelationship> dataAdapterItems = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, tempList);
        dataAdapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRelationship.setAdapter(dataAdapterItems);

        final TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setBackgroundDrawable(ButtonUtil.getButton(context,
                context.getResources().getColor(R.color.calrilor_blue), 0x80FFFFFF));
        STouchListener.setColorFilter(btnCancel, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        final TextView btnAdd = dialog.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String visitorName = etVisitorName.getText().toString();
                // Only an exactly empty string fails this check.
                if (visitorName.equals("")) {
                    Toast.makeText(getActivity(), R.string.svc_location_page_invalid_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tempDobDate == null) {
                    Toast.makeText(getActivity(), R.string.svc_location_page_invalid_dob, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Because the placeholder is always present, the selected item is never missing
                // here.
                InmateRelationship relationship = (InmateRelationship) spinnerRelationship.getSelectedItem();
                // When no relationship is required, the spinner is hidden and stays on the
                // placeholder. The visitor is then saved without any relationship fields.
                if (requireRelationship && (relationship.getRelationshipId() == -1)) {
                    Toast.makeText(getActivity(), R.string.svc_location_page_invalid_relationship, Toast.LENGTH_SHORT).show();
                    return;
                }

                AdditionalVisitor visitorAdd = new AdditionalVisitor();
                visitorAdd.setGuestName(visitorName);
                visitorAdd.setGuestDOB(dateFormatter.format(tempDobDate));
                if (relationship.getRelationshipId() != -1) {
                    visitorAdd.setRelationshipId(relationship.getRelationshipId());
                    visitorAdd.setRelationshipName(relationship.getRelationshipName());

                    // The warning appears when the account is not an ATTORNEY visitor type and the
                    // chosen name is exactly "Attorney". The visitor is still added, and both
                    // dialog callbacks do nothing.
                    if (info.getAccountDetail().getVisitorType() != VisitorType.ATTORNEY && relationship.getRelationshipName().equals("Attorney")) {
                        String title = getString(R.string.svc_relationship_page_attorney_warning_popup_title);
                        String desc = getString(R.string.svc_relationship_page_attorney_warning_popup_text);
                        DialogUtil.getCustomDialog(requireContext(),
                                title,
                                desc,
                                new SimpleCallback() {
                                    @Override
                                    public void callback1() {
                                        //Do nothing
                                    }

                                    @Override
                                    public void callback2() {
                                        //Do nothing
                                    }
                                }).show();
                    }

                }

                visitorAdapter.addItem(visitorAdd);

                // The check is for equality. With maxVisitor 3, the third add makes the count 3,
                // which hides the add button and shows the alert.
                if (maxVisitor == visitorAdapter.getItemCount()) {
                    btnAddVisitor.setVisibility(View.GONE);
                    showMaxVisitorAlert();
                }

                dialog.dismiss();
            }
        });
        btnAdd.setBackgroundDrawable(ButtonUtil.getButton(context,
                context.getResources().getColor(R.color.calrilor_blue), 0x80FFFFFF));
        STouchListener.setColorFilter(btnAdd, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        return dialog;
    }

    /**
     * Sends the site ID and display ID to the public-locations endpoint. Failure and a null
     * response are only logged, so afterEndpointsLoaded never runs and the visitors layout stays
     * hidden.
     */
    public synchronized void getPublicLocations() {
        EndpointHandler endpointHandler = new EndpointHandler(getActivity());

        final PublicLocationsRequest publicLocationsRequest = new PublicLocationsRequest();

        LogUtil.debug(TAG, "Request:----->" + "1");

        publicLocationsRequest.setSiteId(scheduleVisitHolder.getInmate().getSiteId());
        publicLocationsRequest.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());

        LogUtil.debug(TAG, "Request:----->" + "2" + scheduleVisitHolder.getFacility().getCustomerId());

        endpointHandler.setRequest(publicLocationsRequest);

        endpointHandler.getEndpoint(EndpointHandler.Endpoint.PUBLICLOCATIONS, progressBar, new EndpointListener<PublicLocationsResponse>() {

            @Override
            public void fail(PublicLocationsResponse response) {
                LogUtil.debug("SiteConfigResponse", "FAIL!!!!");
            }

            @Override
            public void pass(PublicLocationsResponse response) {
                LogUtil.debug("Facility Schedule", "PASSS!!!!");
                if (response != null) {
                    LogUtil.debug("Facility Schedule1", "SIZE SVV LIST!!!!"
                            + (response.getResult() != null ? response.getResult().size() : 0));

                    if (response.getResult() != null) {
                        final PublicLocationsResponse.PublicLocation locationPlaceHolder = PublicLocationsResponse
                                .publicLocationInstance(getString(R.string.svc_location_page_location_field_placeholder));

                        List<PublicLocationsResponse.PublicLocation> list = new ArrayList<>();

                        // The placeholder sits at position 0, which the Next button treats as "no
                        // location chosen".
                        list.add(locationPlaceHolder);
                        list.addAll(response.getResult());

                        ArrayAdapter<PublicLocationsResponse.PublicLocation> dataAdapterItems =
                                new ArrayAdapter<>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        list
                                );
                        dataAdapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationSpinner.setAdapter(dataAdapterItems);

                        // Restores a location picked on an earlier visit to this screen. equals is
                        // called on the stored ID, which was just checked to be non-null, so an
                        // item whose ID is null simply does not match.
                        if (scheduleVisitHolder.getLocId() != null) {
                            for (int i = 0; i < list.size(); i++) {
                                String id = list.get(i).getLocationId();
                                String passedInId = scheduleVisitHolder.getLocId();
                                if (passedInId.equals(id)) {
                                    locationSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }

                        //After the locations passed, lets call the relationships endpoint if needed
                        if (maxVisitor != 0 && requireRelationship) {
                            // Relationships are fetched only when visitors are allowed and a
                            // relationship is required. In every other case the chain ends at
                            // once.
                            getRelationships();
                        } else {
                            afterEndpointsLoaded();
                        }


                    }
                } else {
                    LogUtil.debug("FacilityStateResponse", "FAIL NULL!!!!");
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug(TAG, "Starting AppointmentDetailsFragment");

        Bundle bundle = getArguments();
        // The holder comes back from the arguments written by newInstance.
        scheduleVisitHolder = (ScheduleVisitHolder) bundle.getSerializable(Companion.getEXTRA_SCHEDULE_VISIT());

        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no schedule visit was passed in");
            getParentFragmentManager().popBackStack();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A visible progress bar means an endpoint call is still running, so the click is
                // ignored until it ends.
                if (progressBar.isShown()) {
                    LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
                    return;
                }
                if (scheduleVisitHolder.getVisitType() == VisitType.ONSITE) {
                    // Position 0 is the placeholder, so no real location has been chosen yet.
                    if (locationSpinner.getSelectedItemPosition() == 0) {
                        Toast.makeText(getActivity(), R.string.svc_location_page_missing_location_popup_text, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (locationSpinner.getSelectedItem() != null) {
                        // The location's toString result is stored as the display text, and its ID
                        // is stored separately so a later return to this screen can reselect it.
                        scheduleVisitHolder.setVisitor_location(locationSpinner.getSelectedItem().toString());
                        PublicLocationsResponse.PublicLocation item = (PublicLocationsResponse.PublicLocation) locationSpinner.getSelectedItem();
                        scheduleVisitHolder.setLocId(item.getLocationId());

                        // The adapter's current list goes into the holder before checkSubscription
                        // receives that holder and this class name.
                        scheduleVisitHolder.setAdditionalVisitors(visitorAdapter.getAdditionalVisitorList());
                        checkSubscription(scheduleVisitHolder, AdditionalVisitorFragment.class.getName(), progressBar);
                    }
                } else {
                    // Visits that are not on-site skip the location checks and pass only the
                    // visitors on.
                    scheduleVisitHolder.setAdditionalVisitors(visitorAdapter.getAdditionalVisitorList());
                    checkSubscription(scheduleVisitHolder, AdditionalVisitorFragment.class.getName(), progressBar);
                }
            }
        });

        // Restore visitors already stored in the holder.
        if (scheduleVisitHolder.getAdditionalVisitors() != null) {
            // Each stored visitor is re-added to the adapter. The button check that follows uses
            // the maximum stored in the holder earlier, because maxVisitor for this pass is only
            // set further down.
            for (AdditionalVisitor visitor : scheduleVisitHolder.getAdditionalVisitors()) {
                visitorAdapter.addItem(visitor);
            }
            if (scheduleVisitHolder.getMaxVisitor() > visitorAdapter.getItemCount()) {
                btnAddVisitor.setVisibility(View.VISIBLE);
            } else {
                btnAddVisitor.setVisibility(View.GONE);
            }
        }

        btnAddVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = getAddVisitorDialog(getActivity());
                if (dialog != null) {
                    dialog.show();
                }

            }
        });

        // This only ever sets the flag to true. The field starts as false on each new instance.
        SiteConfig siteConfig = scheduleVisitHolder.getSiteConfig();
        if (siteConfig != null && siteConfig.isShowAddVisitorRelationship()) {
            requireRelationship = true;
        }
        // A missing site config means 0, which allows no visitors.
        maxVisitor = siteConfig != null ? siteConfig.getMaxCountVisitors() : 0;
        // Stored in the holder so the restore step above can use it when the screen is shown
        // again.
        scheduleVisitHolder.setMaxVisitor(maxVisitor);

        // The on-site path fetches relationships only through getPublicLocations. The other path
        // hides the location row and always fetches relationships.
        if (scheduleVisitHolder.getVisitType() == VisitType.ONSITE) {
            getPublicLocations();
        } else {
            locationHolder.setVisibility(View.GONE);

            getRelationships();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // This list backs the adapter, and the Next button reads the result back through
        // getAdditionalVisitorList.
        additionalVisitorList = new ArrayList<>();

        View view = inflater.inflate(R.layout.fragment_additional_visitor, container, false);

        // When the adapter fires callback1, the add button is shown only while the count is below
        // maxVisitor. For example, with a maximum of 3 it stays visible at 2 visitors and hides at
        // 3.
        visitorAdapter = new AdditionalVisitorAdapter(getActivity(), additionalVisitorList, new SimpleCallback() {
            @Override
            public void callback1() {
                // show plus button when array count is less than max visitor count
                if (visitorAdapter.getItemCount() < maxVisitor) {
                    btnAddVisitor.setVisibility(View.VISIBLE);
                } else {
                    btnAddVisitor.setVisibility(View.GONE);
                }
             }

            @Override
            public void callback2() {
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        locationSpinner = view.findViewById(R.id.spinner_visit_location);
        locationHolder = view.findViewById(R.id.locationHolder);
        additionalVisitorsLayout = view.findViewById(R.id.rl_additional_visitors);

        btnNext = view.findViewById(R.id.btn_next);
        STouchListener.setColorFilter(btnNext, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        btnAddVisitor = view.findViewById(R.id.tv_add_visitor);

        recList = view.findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        // The adapter is attached here, before onActivityCreated adds any restored visitors to it.
        recList.setAdapter(visitorAdapter);

        return view;
    }
}
