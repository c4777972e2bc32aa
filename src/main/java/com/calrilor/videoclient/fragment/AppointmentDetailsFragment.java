/*
 * Shows a chosen visit's duration, date, time and price, then books it once the user accepts the
 * terms and taps continue. The flow is: onCreate reads the ScheduleVisitHolder from the arguments,
 * onCreateView binds the views, and onActivityCreated fills the text and wires the checkbox and
 * button. A tap either reschedules an existing appointment or places a hold. A hold answered with
 * code 600 first asks for consent, sends it, then holds again. A successful hold is stored on the
 * holder and goPayment either books it straight away or moves to the billing address screen.
 */
package com.calrilor.videoclient.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.HoldRequest;
import com.calrilor.videoclient.domain.RescheduleRequest;
import com.calrilor.videoclient.domain.RescheduleResponse;
import com.calrilor.videoclient.domain.SVVAppointmentResponse;
import com.calrilor.videoclient.domain.UserConsentRequest;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.Inmate;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.schedule.SVVAppointmentSave;
import com.calrilor.videoclient.domain.schedule.SVVSite;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AppointmentDetailsFragment extends SupportFragment {
    public static final String TAG = AppointmentDetailsFragment.class.getSimpleName();

    private TextView tvDuration;
    private TextView tvDate;
    private TextView tvTime;
    private ImageView ivDuration;
    private ImageView ivDate;
    private ImageView ivTime;
    private ProgressBar progressBar;
    private TextView btnContinue;
    /**
     * Read from the arguments in onCreate and used by every later step; it carries the visit
     * through the following screens too.
     */
    private ScheduleVisitHolder scheduleVisitHolder;
    private CheckBox cbTos;
    private TextView tvTos;
    private TextView tvPayForSubscription;
    /**
     * Formats the consent time in the device's default time zone, which is why agreedToConsent
     * sends that zone's ID along with it.
     */
    private SimpleDateFormat userConsentSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Builds the date half of the hold start time; the time half comes from the appointment time's
     * key.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Runs after the user agrees in the consent dialog and records acceptance with the server.
     * Missing contact info logs the user out and stops, because no request can be built without a
     * contact ID.
     */
    private void agreedToConsent() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            String message = "ERROR: Contact info is now null, user needs to relogin";
            LogUtil.error(TAG, message);
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        UserConsentRequest request = new UserConsentRequest();
        request.setContactId(contactInfo.getContactId());
        request.setTimeZone(TimeZone.getDefault().getID());
        request.setAcceptedDateTime(userConsentSdf.format(new Date()));

        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.USER_CONSENT,
                progressBar,
                new EndpointListener<BaseResponse>() {

                    @Override
                    public void fail(BaseResponse resp) {
                        LogUtil.debug(TAG, "User Consent Fail!");
                        showEndpointError(getActivity(), resp);
                    }

                    @Override
                    public void pass(BaseResponse resp) {
                        // Only error code 0 counts as success; any other code is handled like a
                        // failed call, so an error is shown and no new hold is tried.
                        if (0 == resp.getErrorCode()) {
                            LogUtil.debug(TAG, "User Consent Completed!");
                            // The earlier hold came back with 600 because consent was missing, so
                            // the hold is sent again now that consent is on record.
                            holdAppointment();
                        } else {
                            fail(resp);
                        }
                    }
                });
    }

    /**
     * Opens the terms dialog for this site, facility, visit type and visitor type. An attorney
     * account is sent as ATTORNEY and any other account as HOMEUSER.
     */
    private void displayTosDialog() {
        Inmate inmate = scheduleVisitHolder.getInmate();
        String displayId = scheduleVisitHolder.getFacility().getDisplayId();
        VisitType visitType = scheduleVisitHolder.getVisitType();
        VisitorType visitorType = scheduleVisitHolder.getAccountType().isVideoVisitAttorney() ? VisitorType.ATTORNEY : VisitorType.HOMEUSER;
        DialogUtil.getTosDialog(requireContext(), inmate.getSiteId(), displayId, visitType, visitorType).show();
    }

    /**
     * Decides whether the held appointment can be booked without card details. If it can,
     * makePayment books it and the back stack is cleared. If not, the billing address screen is
     * pushed.
     */
    private void goPayment() {
        VisitType visitType = scheduleVisitHolder.getVisitType();
        SVVSite facility = scheduleVisitHolder.getFacility();
        // Only set true when the subscription check below finds that an existing subscription
        // covers this remote visit.
        boolean subscriptionOk = false;

        // A subscribed user booking a remote visit without subscribing again is covered
        // unless the subscription ends before the appointment date
        if (facility.getSvvSubDetail() != null && facility.getSvvSubDetail().isSubscribed() &&
                (visitType == VisitType.REMOTE && !scheduleVisitHolder.isWantsToSubscribe())) {
            String endDate = facility.getSvvSubDetail().getEndDate();
            LogUtil.debug(TAG, "User is subscribed with end date of " + endDate);
            // A missing or empty end date is treated as an open-ended subscription, so the visit
            // counts as covered.
            if (endDate != null && !endDate.equals("")) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm:ss", Locale.ENGLISH);
                try {
                    // The end date uses the MM/dd/yy HH:mm:ss pattern, so a string in any other
                    // shape throws and lands in the catch below.
                    Date endSubDate = format.parse(endDate);
                    Date appointmentDate = scheduleVisitHolder.getAppointmentDate();
                    LogUtil.debug(TAG, "Comparing end date " + endSubDate.toString() + " to appointment date " + appointmentDate.toString());
                    // An appointment on the end instant or before it is covered. If the
                    // appointment date is the day after the end date, after() is true and the flag
                    // stays false, which sends the user to billing.
                    subscriptionOk = !appointmentDate.after(endSubDate);
                } catch (Exception ex) {
                    // An end date that fails to parse is treated as covering the visit rather than
                    // blocking it.
                    subscriptionOk = true;
                }
            }
            else
            {
                subscriptionOk = true;
            }
        }

        // No card is needed when any of these holds: a subscription covers the visit, the visit is
        // onsite, or it is a remote visit at a rate of exactly 0.00 with no new subscription.
        if ( subscriptionOk ||
                (visitType == VisitType.ONSITE) ||
                ((!scheduleVisitHolder.isWantsToSubscribe() && scheduleVisitHolder.getAppointmentDuration().getAdjustedRate() == 0.00) &&
                        visitType == VisitType.REMOTE) ) {
            // The second argument is passed as null. callback1 runs when booking succeeds;
            // callback2 is left empty, so nothing changes on screen then.
            makePayment(scheduleVisitHolder, null, progressBar,
                    new SimpleCallback() {
                        @Override
                        public void callback1() {
                            FragmentManager fm = getParentFragmentManager();
                            // Clears the whole booking flow so that Back from the confirmation
                            // does not return to these steps.
                            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            FragmentTransaction transaction = fm.beginTransaction();
                            if (visitType == VisitType.ONSITE) {
                                transaction.replace(R.id.fl_fragment, OnsiteVisitationFragment.newInstance(scheduleVisitHolder));
                            } else {
                                transaction.replace(R.id.fl_fragment, VisitationDetailsFragment.newInstance(scheduleVisitHolder));
                            }
                            // Onsite visits get the onsite confirmation screen and every other
                            // visit type gets the visitation details screen. The entry is tagged
                            // with CreditCardDetailsFragment's name.
                            transaction.addToBackStack(CreditCardDetailsFragment.class.getName());

                            // Nothing is committed while the activity is finishing, so no fragment
                            // is swapped into a screen that is going away.
                            if (!getActivity().isFinishing()) {
                                transaction.commit();
                            }
                        }

                        @Override
                        public void callback2() {
                        }
                    });
        } else {
            // Here the back stack is kept, so Back from billing returns to this screen with the
            // same holder.
            FragmentManager fm = getParentFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            transaction.replace(R.id.fl_fragment,
                    BillingAddressFragment.newInstance(scheduleVisitHolder));
            transaction.addToBackStack(AppointmentDetailsFragment.class.getName());

            if (!getActivity().isFinishing()) {
                transaction.commit();
            }
        }
    }

    /**
     * Moves an existing appointment to the newly chosen date and time. The visit summary supplies
     * the display ID and appointment ID of the visit being moved.
     */
    private void goReschedule() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            String message = "ERROR: Contact info is now null, user needs to relogin";
            Log.e(TAG, message);
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        EndpointHandler handler = new EndpointHandler(getActivity());

        RescheduleRequest rescheduleRequest = new RescheduleRequest();
        rescheduleRequest.setAcctId(contactInfo.getVideoAccountId());
        SimpleDateFormat rescheduleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date appointmentDate = scheduleVisitHolder.getAppointmentDate();
        AppointmentTime appointmentTime = scheduleVisitHolder.getAppointmentTime();
        VisitSummary visitSummary = scheduleVisitHolder.getVisitSummary();
        rescheduleRequest.setDisplayId(visitSummary.getDisplayId());
        // Joins the yyyy-MM-dd date and the time key with one space, the same shape the hold
        // request uses.
        rescheduleRequest.setNewVisitDateTime(rescheduleDateFormat.format(appointmentDate) + " " + appointmentTime.getTimeKey());
        // The ID is cast to int before it becomes a string, so 123 is sent as "123" with no
        // decimal part.
        rescheduleRequest.setAptId(String.valueOf((int)visitSummary.getAppointmentId()));

        handler.setRequest(rescheduleRequest);
        handler.getEndpoint(EndpointHandler.Endpoint.RESCHEDULE,
                progressBar,
                new EndpointListener<RescheduleResponse>() {

                    @Override
                    public void fail(RescheduleResponse resp) {
                        LogUtil.debug(TAG, "SiteConfig Fail!");
                        showEndpointError(getActivity(), resp);
                    }

                    @Override
                    public void pass(RescheduleResponse rescheduleResponse) {
                        LogUtil.debug(TAG, "Reschedule Completed!");
                        // A response with no result is handled like a failed call, so an error
                        // shows and the screen stays.
                        if (null != rescheduleResponse && null != rescheduleResponse.getResult()) {
                            FragmentManager fm = getParentFragmentManager();
                            // The flow is cleared before the updated visit is shown, so Back does
                            // not reopen the picker for the old appointment.
                            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.replace(R.id.fl_fragment, VisitationDetailsFragment.newInstance(scheduleVisitHolder));
                            transaction.addToBackStack(AppointmentDetailsFragment.class.getName());

                            if (!getActivity().isFinishing()) {
                                transaction.commit();
                            }
                        } else {
                            fail(rescheduleResponse);
                        }
                    }
                });
    }

    /**
     * Reached when a hold needs no further consent. The saved appointment is stored on the holder
     * before goPayment, so the payment and confirmation steps that receive the holder carry it
     * too.
     */
    private void hasUserConsent(final SVVAppointmentSave svvAppointmentSave) {
        scheduleVisitHolder.setSvvAppointmentSave(svvAppointmentSave);
        goPayment();
    }

    /**
     * Places a temporary hold on the chosen slot. Both the continue button and a successful
     * consent call end up here.
     */
    private synchronized void holdAppointment() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            String message = "ERROR: Contact info is now null, user needs to relogin";
            Log.e(TAG, message);
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        scheduleVisitHolder.getSiteConfig();
        Inmate inmate = scheduleVisitHolder.getInmate();
        RateInfo rateInfo = scheduleVisitHolder.getAppointmentDuration();
        AppointmentTime appointmentTime = scheduleVisitHolder.getAppointmentTime();
        // An attorney account sends ATTORNEY and any other account sends HOMEUSER, the same rule
        // displayTosDialog uses.
        VisitorType visitorType = scheduleVisitHolder.getAccountType().isVideoVisitAttorney() ? VisitorType.ATTORNEY : VisitorType.HOMEUSER;

        EndpointHandler handler = new EndpointHandler(getActivity());

        HoldRequest request = new HoldRequest();
        request.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());
        request.setVisitType(scheduleVisitHolder.getVisitType().getParameter());
        request.setVisitorType(visitorType);

        request.setAcctId(contactInfo.getVideoAccountId());
        request.setInmateId(scheduleVisitHolder.getInmate().getJid());
        request.setSiteId(inmate.getSiteId());
        // The duration is sent as text, so a duration of 30 becomes "30".
        request.setDuration(rateInfo.getDuration() + "");

        String dateStr = dateFormat.format(scheduleVisitHolder.getAppointmentDate());

        // With no appointment time the request goes out with no start time at all.
        if (null != appointmentTime) {
            request.setStartDateTime(dateStr + " " + appointmentTime.getTimeKey());
        }
        // Relationship name and ID are sent only when a relationship was chosen earlier.
        if(null != scheduleVisitHolder.getInmateRelationship()){
            request.setRelationshipName(scheduleVisitHolder.getInmateRelationship().getRelationshipName());
            request.setRelationshipId(scheduleVisitHolder.getInmateRelationship().getRelationshipId());
        }

        // Only onsite visits send the visitor's own name, email, phone and location, taken from
        // the holder's contact info rather than the global one.
        if(scheduleVisitHolder.getVisitType() == VisitType.ONSITE) {
            request.setVisitorFirstName(scheduleVisitHolder.getContactInfo().getFirstName());
            request.setVisitorLastName(scheduleVisitHolder.getContactInfo().getLastName());
            request.setVisitorEmail(scheduleVisitHolder.getContactInfo().getEmailAddress());
            request.setVisitorPhone(scheduleVisitHolder.getContactInfo().getPhoneNumber());
            request.setLocationId(scheduleVisitHolder.getLocId());
        }

        request.setVisitors(scheduleVisitHolder.getAdditionalVisitors());

        SVVSite facility = scheduleVisitHolder.getFacility();
        // A current subscription sets "ES". Asking to subscribe sets "NS" only when there is no
        // subscription yet. In any other case no payment type is set.
        if (null != facility.getSvvSubDetail() && facility.getSvvSubDetail().isSubscribed()) {
            request.setPaymentType("ES");
        } else if (scheduleVisitHolder.isWantsToSubscribe()) {
            request.setPaymentType("NS");
        }

        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.HOLD,
                progressBar,
                new EndpointListener<SVVAppointmentResponse>() {

                    @Override
                    public void fail(SVVAppointmentResponse resp) {
                        LogUtil.debug(TAG, "Hold Fail!");
                        showEndpointError(getActivity(), resp);
                    }

                    @Override
                    public void pass(SVVAppointmentResponse resp) {
                        // 600 means the hold worked but the user still has to give consent
                        if (0 == resp.getErrorCode() ||
                                600 == resp.getErrorCode()) {
                            LogUtil.debug(TAG, "Hold Completed!");

                            // Code 600 means the hold needs consent, so the dialog asks for it and
                            // the result goes unused. Code 0 passes the saved appointment on.
                            if( 600 == resp.getErrorCode() ) {
                                needsUserConsent();
                            } else {
                                hasUserConsent(resp.getResult());
                            }
                        } else {
                            fail(resp);
                        }
                    }
                });
    }

    /**
     * Asks for consent in a dialog. Agree is the second button set below; it runs callback2, which
     * starts agreedToConsent. Cancel runs callback1, which does nothing, so the hold is left as it
     * is.
     */
    private void needsUserConsent() {
        String title = getString(R.string.svc_create_appointment_page_consent_popup_title);
        String message = getString(R.string.svc_create_appointment_page_consent_popup_text);
        EmDialog dialog = new EmDialog(getActivity(),
                new SimpleCallback() {
                    @Override
                    public void callback1() {
                    }

                    @Override
                    public void callback2() {
                        agreedToConsent();
                    }
                });

        dialog.setTitle(title, EmDialog.TitleStyle.BLUE);
        dialog.setMessage(message);
        dialog.setButtons(
                getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.svc_create_appointment_page_consent_popup_agree_button), EmDialog.ButtonConfig.BUTTON_BLUE
        );
        dialog.show();
    }


    /**
     * Puts the holder in the arguments as a Serializable under the shared schedule-visit key,
     * which onCreate reads back.
     */
    public static AppointmentDetailsFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        AppointmentDetailsFragment fragment = new AppointmentDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects the holder's duration, time and date to be set, since their getters are used here
     * without null checks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RateInfo rateInfo = scheduleVisitHolder.getAppointmentDuration();
        AppointmentTime appointmentTime = scheduleVisitHolder.getAppointmentTime();
        Date appointmentDate = scheduleVisitHolder.getAppointmentDate();

        tvDuration.setText(rateInfo.getDurationText());
        // This pattern has no locale, so the device default locale applies, unlike the ENGLISH
        // formats used in the requests.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        tvDate.setText(sdf.format(appointmentDate));
        tvTime.setText(appointmentTime.getTimeValue());

        btnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same progress bar goes to every endpoint call. While it is showing, a tap is
                // ignored so a second hold or reschedule is not started.
                if (progressBar.isShown()) {
                    return;
                }

                if (scheduleVisitHolder.isRescheduleAppointment()) {
                    goReschedule();
                } else {
                    holdAppointment();
                }
            }
        });

        // Subscribing shows the subscription notice. A subscriber booking any visit that is not
        // onsite sees the included text. Everyone else sees the chosen duration and its price.
        if (scheduleVisitHolder.isWantsToSubscribe()) {
            tvPayForSubscription.setText(HtmlCompat.fromHtml(getString(R.string.svc_create_appointment_page_subscribing_info_text), 0));
        }
        // A subscribed user booking a visit that is not onsite has it included in the subscription.
        else if (scheduleVisitHolder.getVisitType() != VisitType.ONSITE
                && null != scheduleVisitHolder.getFacility().getSvvSubDetail()
                && scheduleVisitHolder.getFacility().getSvvSubDetail().isSubscribed()) {
            tvPayForSubscription.setText(R.string.svc_create_appointment_page_included_in_subcription_info_text);
        } else {
            RateInfo rate = scheduleVisitHolder.getAppointmentDuration();
            String duration = rate.getDurationText();
            String price = "";

            // A rate of exactly 0.00 shows the free text instead of a price.
            if (rate.getAdjustedRate() == 0.00) {
                price = getString(R.string.svc_create_appointment_page_free_text);
            } else if (rate.isPromotionalRateFlag()) {
                price = String.format(Locale.ENGLISH, "$%.2f", rate.getAdjustedRate());
                price = getString(R.string.svc_select_duration_page_promo_label).replace("{price}", price);
            } else {
                price = String.format(Locale.ENGLISH, "$%.2f", rate.getAdjustedRate());
            }

            // The {duration} and {price} placeholders are filled separately, for example with the
            // duration text and "$4.50".
            String pricingInfo = getString(R.string.svc_create_appointment_page_chosen_duration_text);
            pricingInfo = pricingInfo.replace("{duration}", duration);
            pricingInfo = pricingInfo.replace("{price}", price);
            tvPayForSubscription.setText(pricingInfo);
        }

        tvTos.setText(HtmlCompat.fromHtml(getString(R.string.svc_create_appointment_page_tcs_label), 0));
        // Any link tapped in the terms text opens the terms dialog in the app instead of following
        // the link.
        TextUtil.Companion.handleUrlClicks(tvTos, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                displayTosDialog();
                return null;
            }
        });

        // Continue stays hidden until the terms box is checked, and hides again when the box is
        // unchecked.
        btnContinue.setVisibility(View.GONE);
        cbTos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbTos.isChecked()) {
                    btnContinue.setVisibility(View.VISIBLE);
                } else {
                    btnContinue.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A missing holder logs an error and pops this fragment off the stack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting AppointmentDetailsFragment");

        Bundle args = getArguments();
        scheduleVisitHolder = (ScheduleVisitHolder) args.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no schedule visit was passed in");
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Only binds the views and styles the icons and button. The content comes later, in
     * onActivityCreated, once the holder is loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_appointmentdetails, container, false);
        progressBar = root.findViewById(R.id.progressBar);
        tvDuration = root.findViewById(R.id.tv_duration);
        tvDate = root.findViewById(R.id.tv_date);
        tvTime = root.findViewById(R.id.tv_time);
        ivDuration = root.findViewById(R.id.iv_duration);
        ivDate = root.findViewById(R.id.iv_date);
        ivTime = root.findViewById(R.id.iv_time);
        cbTos = root.findViewById(R.id.cb_tos);
        tvTos = root.findViewById(R.id.tv_agree_to_tos);
        tvPayForSubscription = root.findViewById(R.id.tv_pay_for_subscription);

        // Clears any color filter on the icon backgrounds so they show in their own colors.
        ivDuration.getBackground().clearColorFilter();
        ivDate.getBackground().clearColorFilter();
        ivTime.getBackground().clearColorFilter();

        btnContinue = root.findViewById(R.id.btn_continue);
        // The button background comes from ButtonUtil, built from the app's blue and a second
        // color value.
        btnContinue.setBackgroundDrawable(
                ButtonUtil.getButton(getActivity(),
                        getResources().getColor(R.color.calrilor_blue),
                        -2130706433));

        // Tints the continue button light gray with SRC_ATOP as touch feedback.
        STouchListener.setColorFilter(btnContinue, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        return root;
    }
}
