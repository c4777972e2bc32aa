/*
 * Base fragment for the visit-scheduling screens. On resume it sets the soft-input mode and
 * reports the screen view. Its helpers build requests from a ScheduleVisitHolder, send them
 * through EndpointHandler and answer through a SimpleCallback. The holder is the shared state.
 * getSiteConfig stores the returned SiteConfig in it, and checkSubscription reads visit type and
 * subscription detail from it to pick the next fragment. makePayment reads the stored SiteConfig
 * (site name, rates) along with rate, summary and billing data, so getSiteConfig must have filled
 * the holder first, and it stores the payment result back. requestaccess sends an access request
 * and shows a dialog on success.
 */
package com.calrilor.videoclient.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.RequestAccessResponse;
import com.calrilor.videoclient.domain.RequestAcessRequest;
import com.calrilor.videoclient.domain.SiteConfigRequest;
import com.calrilor.videoclient.domain.SiteConfigResponse;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.appointment.SiteConfig;
import com.calrilor.videoclient.domain.enums.PricingCategory;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.Inmate;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.AppointmentRequest;
import com.calrilor.videoclient.domain.payment.CCRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.InmateRequest;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentInRequest;
import com.calrilor.videoclient.domain.payment.PaymentSummary;
import com.calrilor.videoclient.domain.payment.RateInRequest;
import com.calrilor.videoclient.domain.payment.SVVSubscriptionRequest;
import com.calrilor.videoclient.domain.payment.SaveAppointmentRequest;
import com.calrilor.videoclient.domain.payment.VideoCallPaymentResponse;
import com.calrilor.videoclient.domain.schedule.SVVAppointmentSave;
import com.calrilor.videoclient.domain.schedule.SVVSite;
import com.calrilor.videoclient.domain.schedule.SVVSubscription;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.AnalyticsUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Returns false, so the base class never reports the back press as handled. A subclass
     * overrides this to report whether it consumed the press.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Guarded so that no screen view is tracked for an activity that is finishing.
        if(getActivity() != null && !getActivity().isFinishing()){
            // Uses the runtime class name, so each subclass is tracked under its own name, not
            // under BaseFragment.
            AnalyticsUtil.getInstance(getActivity()).trackScreen(getActivity(), this.getClass().getSimpleName());
        }
    }

    /**
     * Locks on this fragment while the request is built and handed to EndpointHandler. On success
     * it stores the SiteConfig in the holder before signalling callback1.
     */
    protected synchronized void getSiteConfig(final ScheduleVisitHolder scheduleVisitHolder, ProgressBar progressBar, final SimpleCallback callback ) {
        SiteConfigRequest siteConfigRequest = new SiteConfigRequest();
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // A null contact info means the stored session data is gone. The user is logged out and
        // the method returns without calling the callback at all.
        if ( contactInfo == null ) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity)getActivity()).logout(null);
            return;
        }
        siteConfigRequest.setAcctId(contactInfo.getVideoAccountId());
        // Takes the site id from the inmate when one is set, otherwise from the inmate status. One
        // of the two must be non-null or this line throws.
        siteConfigRequest.setSiteId(scheduleVisitHolder.getInmate() != null ? scheduleVisitHolder.getInmate().getSiteId() : scheduleVisitHolder.getInmateStatus().getSiteId());
        siteConfigRequest.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());
        siteConfigRequest.setAcctType(scheduleVisitHolder.getAccountType());
        siteConfigRequest.setPricingCategory(PricingCategory.DEFAULT);
        // newSubscription is set only when subscription detail exists and is not yet subscribed.
        // With no detail at all the request keeps its default.
        if(scheduleVisitHolder.getFacility().getSvvSubDetail() != null && !scheduleVisitHolder.getFacility().getSvvSubDetail().isSubscribed()) {
			siteConfigRequest.setNewSubscription(true);
		}
		siteConfigRequest.setVisitType(scheduleVisitHolder.getVisitType());
		// Attorney accounts are sent as ATTORNEY; every other account type is sent as HOMEUSER.
		VisitorType visitorType = scheduleVisitHolder.getAccountType().isVideoVisitAttorney() ? VisitorType.ATTORNEY : VisitorType.HOMEUSER;
		siteConfigRequest.setVisitorType(visitorType.getVisitorType());
		LogUtil.debug("Request:----->",siteConfigRequest.toString());
		EndpointHandler siteConfigEndpointHandler = new EndpointHandler(getActivity());
		siteConfigEndpointHandler.setRequest(siteConfigRequest);
		siteConfigEndpointHandler.getEndpoint(EndpointHandler.Endpoint.SITECONFIGWITHRATES, progressBar, new EndpointListener<SiteConfigResponse>() {
			@Override
			public void fail(SiteConfigResponse response) {
				LogUtil.debug("SiteConfigResponse", "FAIL!!!!");
				showEndpointError(getActivity(), response);
			}

			@Override
			public void pass(SiteConfigResponse response) {
				// A response that arrives as a pass but carries a non-zero error code is routed
				// through fail, so both cases are reported the same way.
				if (response.getErrorCode() == 0) {
					SiteConfig siteConfig = response.getResult();
					scheduleVisitHolder.setSiteConfig(siteConfig);
					// Signalled only after the SiteConfig is stored, so the callback can read it
					// from the holder.
					callback.callback1();
				} else {
					fail(response);
				}
			}
		});
	}

	/**
	 * Replaces the content frame with the next step of the flow and pushes the current state under
	 * name on the back stack. The branch depends on visit type and on the facility's subscription
	 * detail.
	 */
	protected void checkSubscription(ScheduleVisitHolder scheduleVisitHolder, final String name, ProgressBar progressBar) {
		LogUtil.debug(TAG, "checkSubscription ....getSiteConfig().isBlockListFlag()....>" + scheduleVisitHolder.getSiteApprovalLevelConfig().isBlockListFlag());
		final SVVSite site = scheduleVisitHolder.getFacility();
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		BaseFragment fragment;
		// True exactly when the visit type is REMOTE.
		final boolean isRemote = (scheduleVisitHolder.getVisitType() != VisitType.REMOTE) ? false : true;

		// Clears the detail on the shared facility object itself, not on a copy local to this
		// method. A later makePayment then sees null and sends no subscription block for onsite
		// visits.
		if (scheduleVisitHolder.getVisitType() == VisitType.ONSITE ) {
			LogUtil.debug(TAG, "NO subscription for onsite");
			site.setSvvSubDetail(null);
		}

		// A remote visit at a facility where the user is already subscribed skips payment and goes
		// straight to creating the appointment.
		if ((isRemote && site.getSvvSubDetail() != null && site.getSvvSubDetail().isSubscribed())) {
			LogUtil.debug(TAG, " - subscription");
			fragment = CreateAppointmentFragment.newInstance(scheduleVisitHolder);
			fragmentTransaction.replace(R.id.content_frame, fragment);
			fragmentTransaction.addToBackStack(name);
			// When the activity is finishing the transaction is never committed and is dropped.
			// commitAllowingStateLoss lets the commit go through even after state has been saved,
			// at the cost of losing it if the activity is restored.
			if ( !getActivity().isFinishing() ) {
				fragmentTransaction.commitAllowingStateLoss();
			}
		} else if ( isRemote ) {
			LogUtil.debug(TAG, " - showing payment options");
			fragment = PaymentOptionsFragment.newInstance(scheduleVisitHolder);
			fragmentTransaction.replace(R.id.content_frame, fragment);
			fragmentTransaction.addToBackStack(name);
			if ( !getActivity().isFinishing() ) {
				fragmentTransaction.commitAllowingStateLoss();
			}
		} else {
			LogUtil.debug(TAG, " - must be onsite visit");
			fragment = CreateAppointmentFragment.newInstance(scheduleVisitHolder);
			fragmentTransaction.replace(R.id.content_frame, fragment);
			fragmentTransaction.addToBackStack(name);
			if ( !getActivity().isFinishing() ) {
				fragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Builds one SaveAppointmentRequest and sends it to PAY. A non-null feeMinMax selects the
	 * card-payment path, with billing data and card details. Null selects the no-fee path, which
	 * fills the payer from contact info and adds location. On success the payment result is stored
	 * in the holder and callback1 fires; on any failure callback2 fires.
	 */
	protected void makePayment(
			final ScheduleVisitHolder scheduleVisitHolder, PaymentFeeMinMax feeMinMax, ProgressBar progressBar, final SimpleCallback callback) {
		try {
			SVVSite site = scheduleVisitHolder.getFacility();
			SiteConfig siteCfg = scheduleVisitHolder.getSiteConfig();
			Inmate inmate = scheduleVisitHolder.getInmate();
			final SVVAppointmentSave appointmentSave = scheduleVisitHolder.getSvvAppointmentSave();
			PaymentSummary paymentSummary = scheduleVisitHolder.getPaymentSummary();
			ContactInfo contactInfo = scheduleVisitHolder.getContactInfo();
			RateInfo rateInfo = scheduleVisitHolder.getAppointmentDuration();
			BillingInfo billingInfo = scheduleVisitHolder.getBillingInfo();
			VisitType visitType = scheduleVisitHolder.getVisitType();

			SaveAppointmentRequest saveRequest = new SaveAppointmentRequest();
			// Throws NumberFormatException for a non-numeric account id, which the outer catch
			// reports through callback2.
			saveRequest.setAcctId(Long.parseLong(contactInfo.getVideoAccountId()));
			// Reads only the inmate, with no inmate-status fallback, so the holder must carry an
			// inmate here.
			saveRequest.setSiteId(inmate.getSiteId());
			saveRequest.setDisplayId(site.getDisplayId());
			saveRequest.setSiteType(scheduleVisitHolder.getVisitType().getParameter());
			saveRequest.setSiteName(siteCfg.getSiteName());
			saveRequest.setAcctType(scheduleVisitHolder.getAccountType().getCode());
			// These empty location values stay only on the card path; the no-fee branch overwrites
			// them with the holder's location.
			saveRequest.setLocationId("");
			saveRequest.setLocationName("");
			saveRequest.setContactId(contactInfo.getContactId());
			saveRequest.setEmailAddress(contactInfo.getEmailAddress());
			if(scheduleVisitHolder.getVerbiageReferenceCode() != null) {
				saveRequest.setVerbiageReferenceCode(scheduleVisitHolder.getVerbiageReferenceCode());
			}
			RateInRequest rateInfoIn = new RateInRequest();
			rateInfoIn.setDiscountRuleId(rateInfo.getDiscountRuleId());
			rateInfoIn.setDiscountUsageId(rateInfo.getDiscountUsageId());
			rateInfoIn.setPromotionalRateFlag(rateInfo.isPromotionalRateFlag());
			rateInfoIn.setRate(rateInfo.getRate());
			rateInfoIn.setRatePlanId(rateInfo.getRatePlanId());
			rateInfoIn.setRateStructId(rateInfo.getRateStructId());
			saveRequest.setRateInfo(rateInfoIn);

			if( appointmentSave != null) {
				saveRequest.setTerminalName(appointmentSave.getVisitorTerminalName());
			}

			// Card path: amounts come from paymentSummary, which must be non-null here. Name and
			// address come from billingInfo, and the fee amount comes from feeMinMax.
			if (feeMinMax != null) {
				PaymentInRequest paymentInRequest = new PaymentInRequest();
				paymentInRequest.setAmount(paymentSummary.getAmount());
				paymentInRequest.setPaymentAmount(paymentSummary.getAmount());
				paymentInRequest.setVoucherId(paymentSummary.getVoucherId());
				paymentInRequest.setAmountAfterDiscount(paymentSummary.getAmountAfterDiscount());
				paymentInRequest.setSalesTax(paymentSummary.getSalesTaxAmount());
				paymentInRequest.setAmountWithTax(paymentSummary.getAmountWithTax());
				paymentInRequest.setDiscountPercentage(paymentSummary.getDiscountPercentage());
				paymentInRequest.setCreditAppliedAmt(paymentSummary.getCreditAmountApplied());
				paymentInRequest.setFeeAmt(feeMinMax.getFeeAmt());
				paymentInRequest.setState(billingInfo.getState());
				paymentInRequest.setfName(billingInfo.getFirstname());
				paymentInRequest.setlName(billingInfo.getLastname());
				paymentInRequest.setAddress1(billingInfo.getAddress1());
				paymentInRequest.setAddress2(billingInfo.getAddress2());
				paymentInRequest.setCity(billingInfo.getCity());
				paymentInRequest.setPostal(billingInfo.getZip());
				paymentInRequest.setPhNumber(contactInfo.getPhoneNumber());
				paymentInRequest.setTransactionRequestID(ThreatMetrix.SESSION_ID);
				saveRequest.setPaymentInfo(paymentInRequest);

				CCRequest ccRequest = new CCRequest();
				CreditCardPaymentInfo ccPmntInfo = scheduleVisitHolder.getCreditCardPaymentInfo();
				// A new card is sent when there is no saved card or the user chose to update it.
				// Dashes are removed, so "4111-1111-1111-1111" is sent as "4111111111111111", and
				// saving follows the user's choice.
				if ( ccPmntInfo == null || billingInfo.isUpdateCC() ) {
					ccRequest.setCreditCardNumber(billingInfo.getCcNumber().replaceAll("-", ""));
					ccRequest.setCardCVV(billingInfo.getCcCvv());
					ccRequest.setCardExpiryMth(billingInfo.getCcMonth());
					ccRequest.setCardExpiryYr(billingInfo.getCcYear());
					ccRequest.setUpdateCreditCardInfo(true);
					ccRequest.setSaveCreditCard(billingInfo.isSaveCC());
					ccRequest.setCardType(feeMinMax.getPaymentTypeId());
				} else {
					ccRequest.setCardCVV(billingInfo.getCcCvv());
					ccRequest.setCardExpiryMth(billingInfo.getCcMonth());
					ccRequest.setCardExpiryYr(billingInfo.getCcYear());
					ccRequest.setCardType(feeMinMax.getPaymentTypeId());
					ccRequest.setCreditCardNumber(ccPmntInfo.getCreditCardLast4Nr());
					ccRequest.setCreditCardToken(ccPmntInfo.getCreditCardToken());
					ccRequest.setUpdateCreditCardInfo(false);
					ccRequest.setSaveCreditCard(false);
				}
				saveRequest.setCreditCardInfo(ccRequest);
			} else {
				PaymentInRequest paymentInRequest = new PaymentInRequest();
				if (paymentSummary != null) {
					paymentInRequest.setAmount(paymentSummary.getAmount());
					paymentInRequest.setPaymentAmount(paymentSummary.getAmount());
					paymentInRequest.setSalesTax(paymentSummary.getSalesTaxAmount());
					paymentInRequest.setAmountWithTax(paymentSummary.getAmountWithTax());
					paymentInRequest.setDiscountPercentage(paymentSummary.getDiscountPercentage());
					paymentInRequest.setCreditAppliedAmt(paymentSummary.getCreditAmountApplied());
					paymentInRequest.setVoucherId(paymentSummary.getVoucherId());
					paymentInRequest.setAmountAfterDiscount(paymentSummary.getAmountAfterDiscount());
				} else {
					paymentInRequest.setAmount(0.0);
					paymentInRequest.setPaymentAmount(0.0);
					paymentInRequest.setSalesTax(0.0);
					paymentInRequest.setAmountWithTax(0.0);
					paymentInRequest.setDiscountPercentage(0.0);
					paymentInRequest.setCreditAppliedAmt(0.0);
				}
				paymentInRequest.setFeeAmt(0.0);

				// Payer name and address come from the account's contact info, since no billing
				// form is involved on this path.
				paymentInRequest.setState(contactInfo.getState());
				paymentInRequest.setfName(contactInfo.getFirstName());
				paymentInRequest.setlName(contactInfo.getLastName());
				paymentInRequest.setAddress1(contactInfo.getAddress());
				paymentInRequest.setAddress2(contactInfo.getDisplayAddress2());
				paymentInRequest.setCity(contactInfo.getCity());
				paymentInRequest.setPostal(contactInfo.getPostalCode());
				paymentInRequest.setPhNumber(contactInfo.getPhoneNumber());
				paymentInRequest.setTransactionRequestID(ThreatMetrix.SESSION_ID);
				saveRequest.setPaymentInfo(paymentInRequest);
				saveRequest.setLocationId(scheduleVisitHolder.getLocId());
				saveRequest.setLocationName(scheduleVisitHolder.getVisitor_location());
			}

			AppointmentRequest appointmentInfo = new AppointmentRequest();
			appointmentInfo.setDuration(rateInfo.getDuration());
			// Locale.ENGLISH keeps the formatted date in ASCII digits whatever the device locale,
			// as yyyy-MM-dd.
			SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			appointmentInfo.setAppointmentDate(sdf_date.format(scheduleVisitHolder.getAppointmentDate()));
			// Appends seconds to the time key; a key of "14:30" is sent as "14:30:00".
			appointmentInfo.setAppointmentTime(scheduleVisitHolder.getAppointmentTime().getTimeKey() + ":00");

			// When a saved appointment is present, its visit id is turned into a string by
			// concatenation and sent along with its PIN.
			if (appointmentSave != null) {
				appointmentInfo.setAptId("" + appointmentSave.getVisitId());
				appointmentInfo.setPin(appointmentSave.getVisitPin());
			}
			appointmentInfo.setDisplayTimeZone(scheduleVisitHolder.getAppointmentTime().getTimeZone());
			// Reads the rates from the stored SiteConfig, so getSiteConfig must have succeeded
			// before this call.
			appointmentInfo.setCustFirstCallFreeFlag(siteCfg.getSvvRates().isCustFirstCallFreeFlag());
			saveRequest.setAppointmentInfo(appointmentInfo);

			InmateRequest inmateInfo = new InmateRequest();
			inmateInfo.setFirstName(inmate.getFirstName());
			inmateInfo.setLastName(inmate.getLastName());
			inmateInfo.setInmateId(inmate.getJid());
			saveRequest.setInmateInfo(inmateInfo);

			// Subscription info is sent when detail exists and either there is no fee or the user
			// wants to subscribe. For example, with a fee present and wantsToSubscribe false, it
			// is omitted.
			if (site.getSvvSubDetail() != null && (feeMinMax == null || scheduleVisitHolder.isWantsToSubscribe())) {
				SVVSubscription svvSubscription = site.getSvvSubDetail();
				SVVSubscriptionRequest svvSubscriptionRequest = new SVVSubscriptionRequest();
				svvSubscriptionRequest.setSvvSubscriptionId(svvSubscription.getSubscriptionId());
				if (scheduleVisitHolder.isWantsToSubscribe()) {
					svvSubscriptionRequest.setSubscribing(true);
				} else {
					svvSubscriptionRequest.setSubscribing(false);
				}
				if (site.getSvvSubDetail().isSubscribed()) {
					svvSubscriptionRequest.setSubscribed(true);
				} else {
					svvSubscriptionRequest.setSubscribed(false);
				}
				// End date is always sent empty.
				svvSubscriptionRequest.setSubscriptionEndDate("");
				svvSubscriptionRequest.setSubscriptionBillingGroupCode(svvSubscription.getBillingGroupCode());
				svvSubscriptionRequest.setSvvSubscriptionRate(svvSubscription.getRate());
				saveRequest.setSubscriptionInfo(svvSubscriptionRequest);
			}

			EndpointHandler paymentHandler = new EndpointHandler(getActivity());
			paymentHandler.setRequest(saveRequest);
			paymentHandler.getEndpoint(EndpointHandler.Endpoint.PAY, progressBar, new EndpointListener<VideoCallPaymentResponse>() {
				@Override
				public void pass(VideoCallPaymentResponse response) {
					// Only error code 0 counts as success. Any other code goes through fail, which
					// reports the error and calls callback2.
					if (response.getErrorCode() == 0) {
						LogUtil.debug(BaseFragment.TAG, "Payment Completed!");
						scheduleVisitHolder.setVideoCallPayment(response.getResult());
						callback.callback1();
					} else {
						fail(response);
					}
				}

				@Override
				public void fail(VideoCallPaymentResponse response) {
					LogUtil.debug(BaseFragment.TAG, "Payment Fail!");
					showEndpointError(getActivity(), response);
					callback.callback2();
				}
			});
		} catch (Exception e) {
			// Any exception while building the request ends here, such as a non-numeric account id
			// or a null holder field. Nothing is sent and callback2 reports the failure.
			e.printStackTrace();
			callback.callback2();
		}
	}

	/**
	 * Sends the access request for the inmate and site in the holder, using the same inmate and
	 * inmate-status fallback as getSiteConfig. A dialog is shown only on success.
	 */
	protected synchronized void requestaccess(final ScheduleVisitHolder scheduleVisitHolder, ProgressBar progressBar, final SimpleCallback callback) {
		EndpointHandler endpointHandler = new EndpointHandler(getActivity());
		RequestAcessRequest requestAccessRequest = new RequestAcessRequest();
		// The same account id string fills both the acctId and acctIdString fields.
		requestAccessRequest.setAcctId(scheduleVisitHolder.getContactInfo().getVideoAccountId());
		requestAccessRequest.setAcctIdString(scheduleVisitHolder.getContactInfo().getVideoAccountId());
		requestAccessRequest.setInmateId(scheduleVisitHolder.getInmate() != null ? scheduleVisitHolder.getInmate().getJid() : scheduleVisitHolder.getInmateStatus().getJid());
		requestAccessRequest.setSiteId(scheduleVisitHolder.getInmate() != null ? scheduleVisitHolder.getInmate().getSiteId() : scheduleVisitHolder.getInmateStatus().getSiteId());
		requestAccessRequest.setSiteType(scheduleVisitHolder.getVisitType().getParameter());
		requestAccessRequest.setAcctType(scheduleVisitHolder.getAccountType().getCode());
		requestAccessRequest.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());
		endpointHandler.setRequest(requestAccessRequest);
		endpointHandler.getEndpoint(EndpointHandler.Endpoint.REQUESTACESS, progressBar, new EndpointListener<RequestAccessResponse>() {
			@Override
			public void fail(RequestAccessResponse response) {
				LogUtil.debug("RequestAcessResponse", "FAIL!!!!");
				showEndpointError(getActivity(), response);
			}

			@Override
			public void pass(RequestAccessResponse response) {
				if (response.getErrorCode() == 0) {
					LogUtil.debug("RequestAcessResponse PASS", response.toString());
					// The caller's callback is handed to the dialog, so callback1 fires only from
					// the dialog, not directly on success.
					showRequestAccessDialog(callback);
				} else {
					fail(response);
				}
			}
		});
	}

	/**
	 * Shows the access confirmation dialog using string resources. Its callback1 is forwarded to
	 * the caller's callback1, and its callback2 is ignored, so that choice leaves the caller
	 * without notice.
	 */
	private void showRequestAccessDialog(final SimpleCallback callback) {
        String title = getResources().getString(R.string.request_access_title);
        String body = getResources().getString(R.string.request_access_message);
        DialogUtil.getCustomDialog(getActivity(), title, body, new SimpleCallback() {
            @Override
            public void callback1() {
                callback.callback1();
            }
            @Override
            public void callback2() {
            }
        }).show();
    }
}
