/*
 * Confirms a text-pay or auto-pay setup for the account and submits it. onActivityCreated fills
 * the screen from the holder read in onCreate: the header, the notification sentence, the deposit,
 * the fees and the total. Tapping confirm opens AgreementActivity. An accepted result with a
 * reference code either saves the agreement and then funds (a new enrollment with no product
 * payment request), or funds directly. processPayment writes the notification rows it builds back
 * into dataHolder, where paymentProcessed and agreementNotAccepted read them. A successful fund
 * shows a dialog that closes the activity.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.advanceconnect.APTPFundRequest;
import com.calrilor.videoclient.domain.advanceconnect.APTPNotification;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder;
import com.calrilor.videoclient.domain.agreements.SaveAgreementRequest;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.domain.enums.APTPNotificationMethod;
import com.calrilor.videoclient.domain.enums.APTPNotificationType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.COFUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.calrilor.videoclient.domain.enums.APTPNotificationMethod.EMAIL;
import static com.calrilor.videoclient.domain.enums.APTPNotificationMethod.TEXT;
import static com.calrilor.videoclient.domain.enums.APTPNotificationType.AUTOPAY;
import static com.calrilor.videoclient.domain.enums.APTPNotificationType.TEXTPAY;

/**
 * Confirm amounts and deposit funds in AC Details
 */
public class ConfirmAPTPFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = ConfirmAPTPFragment.class.getSimpleName();

    /**
     * View references bound in onCreateView; they stay null until then, so enableNext and the
     * setters in onActivityCreated depend on onCreateView having run first.
     */
    private ProgressBar progressBar;
    private TextView tvHeader;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvDepositAmount;
    private LinearLayout salesTaxHolder;
    private TextView salesTax;
    private TextView transactionFees;
    private TextView totalCharges;
    private TextView tvConfirm;
    /**
     * Shown only when the card processing fee is quoted separately; otherwise its visibility is
     * whatever the layout declares.
     */
    private LinearLayout thirdPartyFeesHolder;
    private TextView thirdPartyFees;

    /**
     * Flow state passed through newInstance and read back in onCreate; processPayment also stores
     * the notification rows it builds here for the later dialogs.
     */
    private ACDataHolder dataHolder;


    /**
     * Stores the holder under the "dataHolder" key, the same key onCreate reads, so a fragment
     * made without this factory has no arguments to read.
     */
    public static ConfirmAPTPFragment newInstance(ACDataHolder dataHolder) {
        Bundle args = new Bundle();

        args.putSerializable("dataHolder", dataHolder);

        ConfirmAPTPFragment fragment = new ConfirmAPTPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting ConfirmAPTPFragment");

        // getArguments() is set only by newInstance; creating the fragment any other way leaves it
        // null and this call throws.
        dataHolder = (ACDataHolder) getArguments().getSerializable("dataHolder");
        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            // With no holder, the fragment pops itself off the back stack unless the activity is
            // already closing; onCreate still continues with dataHolder left null.
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }

        // Needed so onPrepareOptionsMenu is called for this fragment and can hide the support
        // item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_ac_confirmaptp, container, false);

        progressBar = rootView.findViewById(R.id.progressBar);
        tvHeader = rootView.findViewById(R.id.tv_header);
        tvTitle = rootView.findViewById(R.id.tv_confirm_title);
        tvMessage = rootView.findViewById(R.id.tv_confirm_msg);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        tvDepositAmount = rootView.findViewById(R.id.depositAmount);
        salesTaxHolder = rootView.findViewById(R.id.ll_sales_tax);
        salesTax = rootView.findViewById(R.id.salesTax);
        transactionFees = rootView.findViewById(R.id.transactionFee);
        totalCharges = rootView.findViewById(R.id.totalCharges);
        thirdPartyFeesHolder = rootView.findViewById(R.id.thirdPartyFeesHolder);
        thirdPartyFees = rootView.findViewById(R.id.thirdPartyFees);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Every value shown comes from dataHolder; the email is the account's address from
        // AccountDetail, not the one in the global contact info.
        AccountDetail acDetails = dataHolder.getAcDetails();
        PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();
        APTPNotificationType billingType = dataHolder.getAptpNotificationType();
        double depositAmount = dataHolder.getAptpDepositAmount();
        String phoneNumber = dataHolder.getAptpPhoneNumber();
        String email = acDetails.getEmailAddress();

        // Turns on the confirm button; tvConfirm must already be bound by onCreateView.
        enableNext(true);

        String headerText = getString(billingType == TEXTPAY ?
                R.string.adco_aptp_confirmation_page_textpay_top_label : R.string.adco_aptp_confirmation_page_autopay_top_label);
        tvHeader.setText(headerText);

        //If aptp is activated, don't show the title widget
        if (acDetails.isAptpActive()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            String title = getString(R.string.adco_aptp_confirmation_page_autpay_title_label);
            tvTitle.setText(title);
        }

        // Fallback for the {minAmount} placeholder; if reading the server constants throws, this
        // string is used unchanged.
        String balanceAlertAmount = "10.00";
        try {
            balanceAlertAmount = GlobalDataUtil.getInstance(getActivity()).getServerConstants().getBalanceAlertAmount();
        } catch (Exception e) {
        }

        String message = getString(R.string.adco_aptp_confirmation_page_autopay_confirmation_text);
        // Locale.ENGLISH keeps a dot separator on any device locale, e.g. a deposit of 25 becomes
        // "25.00". The trailing space separates this sentence from the notification sentence
        // appended later.
        String message1 = message.replace("{dollarAmount}", String.format(Locale.ENGLISH, "%.2f", depositAmount))
                .replace("{minAmount}", balanceAlertAmount) + " ";
        String message2 = "";
        // Text pay replaces the auto-pay sentence built above with its own template and always
        // names only the phone number.
        if (billingType == TEXTPAY) {
            message = getString(R.string.adco_aptp_confirmation_page_textpay_confirmation_text);
            message1 = message.replace("{dollarAmount}", String.format(Locale.ENGLISH, "%.2f", depositAmount))
                    .replace("{minAmount}", balanceAlertAmount) + " ";
            message2 = getString(R.string.adco_aptp_confirmation_page_phone_notifications_text)
                    .replace("{phoneNumber}", phoneNumber);
        } else {
            // Auto pay with two chosen methods gets the combined phone-and-email text; otherwise
            // the first entry decides, so the list must hold at least one method or get(0) throws.
            if (dataHolder.getAptpNotificationMethods().size() == 2) {
                message2 = getString(R.string.adco_aptp_confirmation_page_phone_email_notifications_text)
                        .replace("{phoneNumber}", phoneNumber)
                        .replace("{email}", email);
            } else {
                if (dataHolder.getAptpNotificationMethods().get(0) == TEXT) {
                    message2 = getString(R.string.adco_aptp_confirmation_page_phone_notifications_text)
                            .replace("{phoneNumber}", phoneNumber);
                } else {
                    message2 = getString(R.string.adco_aptp_confirmation_page_email_notifications_text)
                            .replace("{email}", email);
                }
            }
        }
        // message2 is reused to hold the whole text; Html.fromHtml renders any markup in the
        // string resources.
        message2 = message1 + message2;
        tvMessage.setText(Html.fromHtml(message2));

        // getDecimalFormat is inherited; the same formatter is used for every money field on this
        // screen.
        tvDepositAmount.setText(getDecimalFormat().format(depositAmount));

        // Split display: with fee 2.95 and card fee 1.00, a separate quote shows 2.95 and 1.00 on
        // two rows; otherwise one row shows 3.95.
        if (paymentFeeMinMax.isQuoteCardFeeSeparatelyFl()) {
            thirdPartyFeesHolder.setVisibility(View.VISIBLE);
            thirdPartyFees.setText(getDecimalFormat().format(paymentFeeMinMax.getCardProcessingFeeAmt()));
            transactionFees.setText(getDecimalFormat().format(paymentFeeMinMax.getFeeAmt()));
        } else {
            double totalTransactionFees = paymentFeeMinMax.getFeeAmt() + paymentFeeMinMax.getCardProcessingFeeAmt();
            transactionFees.setText(getDecimalFormat().format(totalTransactionFees));
        }

        // The total always adds both fees, whatever the split above: 25.00 + 2.95 + 1.00 = 28.95.
        double totalChargesAmount = depositAmount + paymentFeeMinMax.getFeeAmt() + paymentFeeMinMax.getCardProcessingFeeAmt();
        totalCharges.setText(getDecimalFormat().format(totalChargesAmount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the agreement request code is handled here; other results go only to the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);

        //Agreement accepted, lets process the payment with verbiage
        if (requestCode == AgreementActivity.Companion.getRequestCodeAgreement()) {
            if (resultCode == AgreementActivity.Companion.getResultCodeAccepted()) {
                // An accepted result must carry a non-empty verbiageReferenceCode; data is read
                // without a null check, so an accepted result is expected to come with an Intent.
                if (data.hasExtra("verbiageReferenceCode") && !"".equals(data.getStringExtra("verbiageReferenceCode"))) {
                    final String verbiageReferenceCode = data.getStringExtra("verbiageReferenceCode");

                    //Since we created a new enrollment, save the agreement
                    if (dataHolder.getBillingFlowType() == ACBillingFlowType.APTP && dataHolder.getProductPaymentRequest() == null) {
                        saveAgreement(verbiageReferenceCode);
                    } else { //if we are making a payment, process payment
                        processPayment(verbiageReferenceCode);
                    }
                } else {
                    DialogUtil.getCustomDialog(getActivity(),
                            getResources().getString(R.string.cof_agreement_error_title),
                            getResources().getString(R.string.cof_agreement_error_message)).show();
                }
            } else {
                // Any result code other than accepted, including backing out, ends here with an
                // explanatory dialog.
                agreementNotAccepted();
            }
        }
    }

    //-----------------------------------------------------------------------------------------------
    // METHODS
    //-----------------------------------------------------------------------------------------------

    private void showAgreement() {

        // Agreement content is built from the same holder, so the terms match the values shown on
        // this screen.
        AgreementDataHolder agreementDataHolder = COFUtil.Companion.getACAgreementDataHolder(getActivity(), dataHolder);

        Intent agreementActivity = new Intent(getActivity(), AgreementActivity.class);
        agreementActivity.putExtra(AgreementDataHolder.Companion.getAGREEMENT_DATA_HOLDER(), agreementDataHolder);
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with the same request code.
        startActivityForResult(agreementActivity, AgreementActivity.Companion.getRequestCodeAgreement());
    }

    /**
     * Picks one of three messages: enrollment text for a new APTP enrollment, change text when
     * APTP is active and notification rows are stored, otherwise the generic text.
     */
    private void agreementNotAccepted() {

        String title = getString(R.string.cof_cancel_popup_title);
        String okString = getString(R.string.popup_ok_button);
        String message = getString(R.string.cof_save_needs_agreement_submit);

        List<APTPNotification> notifications = dataHolder.getNotifications();
        if (dataHolder.getBillingFlowType() == ACBillingFlowType.APTP && dataHolder.getProductPaymentRequest() == null) {
            //If you are enrolling in AC_APTP
            message = getString(R.string.cof_enrollment_needs_agreement_next);
        } else if (dataHolder.getAcDetails().isAptpActive() && notifications != null && notifications.size() > 0) {
            //Just changed to make a payment
            message = getString(R.string.cof_aptp_change_needs_agreement_next);
        }

        // Cancelable, with one button and no callback attached here; the user stays on this
        // screen.
        EmDialog dialog = new EmDialog(getActivity(), null);
        dialog.setCancelable(true);
        dialog.setTitle(title, EmDialog.TitleStyle.RED);
        dialog.setMessage(message);
        dialog.setButton(okString, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only tv_confirm is handled; enableNext is what registers this fragment as its click
        // listener.
        switch(v.getId()) {
            case R.id.tv_confirm:
                showAgreement();
                break;
        }
    }

    /**
     * Both request methods disable the button before their call and re-enable it only on failure,
     * so repeat taps cannot start a second agreement while one is in progress.
     */
    private void enableNext(boolean enable) {
        if (enable) {
            tvConfirm.setBackgroundResource(R.color.calrilor_green);
            tvConfirm.setOnClickListener(this);
            STouchListener.setBackground(tvConfirm, getResources().getColor(R.color.calrilor_green_clicked),
                    getResources().getColor(R.color.calrilor_green));
        } else {
            tvConfirm.setBackgroundResource(R.color.calrilor_green_notclickable);
            tvConfirm.setOnClickListener(null);
            tvConfirm.setOnTouchListener(null);
        }
    }

    /**
     * Linear scan comparing enum constants by identity; an empty list gives false and a null list
     * throws.
     */
    private boolean hasNotificationMethod(List<APTPNotificationMethod> list, APTPNotificationMethod method) {
        boolean containsValue = false;

        for (APTPNotificationMethod aptpNotificationMethod : list) {
            if (method == aptpNotificationMethod) {
                containsValue = true;
                break;
            }
        }

        return containsValue;
    }

    //-----------------------------------------------------------------------------------------------
    // API CALLS
    //-----------------------------------------------------------------------------------------------

    private void saveAgreement(final String verbiageReferenceCode) {
        // Stays disabled on success because the success handler goes straight into processPayment,
        // which disables it again.
        enableNext(false);

        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // Without contact info the user is logged out and no request is sent; the button stays
        // disabled.
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        // The account id comes from the ADVANCE_CONNECT service product in the global contact
        // info, not from dataHolder.
        ServiceProduct acServiceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        //Set the APTP flag
        APTPNotificationType billingType = dataHolder.getAptpNotificationType();

        SaveAgreementRequest agreementRequest = new SaveAgreementRequest();
        agreementRequest.setAccountId(acServiceProduct.getAccountId());
        agreementRequest.setVerbiageReferenceCode(verbiageReferenceCode);
        // name() sends the constant's name, e.g. "AUTOPAY" or "TEXTPAY", as the payment source.
        agreementRequest.setPaymentSource(billingType.name());

        EndpointHandler serviceRequest = new EndpointHandler(getActivity());
        serviceRequest.setRequest(agreementRequest);
        serviceRequest.getEndpoint(EndpointHandler.Endpoint.SAVE_AGREEMENT, progressBar,
                new EndpointListener<BaseResponse>() {
                    @Override
                    public void pass(BaseResponse response) {
                        // A non-zero error code is routed to fail, so it also shows the error and
                        // re-enables the button.
                        if (response.getErrorCode() == 0) {
                            LogUtil.debug(TAG, "Save Agreement Completed!");

                            //Process the payment
                            processPayment(verbiageReferenceCode);
                        } else {
                            fail(response);
                        }
                    }

                    @Override
                    public void fail(BaseResponse response) {
                        LogUtil.debug(TAG, "Save Agreement Fail!");
                        showEndpointError(getActivity(), response);
                        enableNext(true);
                    }
                });
    }

    /**
     * Builds the fund request from the global contact info, the notification rows and, when
     * present, card details, then posts it to APTP_FUND.
     */
    private void processPayment(final String verbiageReferenceCode) {
        enableNext(false);

        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct acServiceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        AccountDetail acDetails = dataHolder.getAcDetails();

        //Set the APTP flag
        APTPNotificationType billingType = dataHolder.getAptpNotificationType();

        APTPFundRequest aptpFundRequest = new APTPFundRequest();
        // Contact id, email, phone and dial code come from global contact info; only the
        // notification rows use the phone number chosen in the flow.
        aptpFundRequest.setContactId(contactInfo.getContactId());
        aptpFundRequest.setEmailAddress(contactInfo.getEmailAddress());
        aptpFundRequest.setAccountId(acServiceProduct.getAccountId());
        aptpFundRequest.setAccountTypeCode(LegacyAccountType.ADVANCE_CONNECT.getCode());
        aptpFundRequest.setPhoneNumber(contactInfo.getPhoneNumber());
        aptpFundRequest.setVerbiageReferenceCode(verbiageReferenceCode);
        aptpFundRequest.setDialCode(contactInfo.getDialCode());

        // Text pay sends one opted-in TEXT row; auto pay always sends an EMAIL row and a TEXT row,
        // each opted in only if the user chose that method.
        List<APTPNotification> notifications = new ArrayList<>();
        APTPNotification textPay;
        APTPNotification autopay;
        APTPNotification autopayText;

        if (billingType == TEXTPAY) {
            double depositAmount = dataHolder.getAptpDepositAmount();
            String phoneNumber = dataHolder.getAptpPhoneNumber();

            textPay = new APTPNotification();
            textPay.setNotificationType(TEXTPAY);
            textPay.setNotificationMethod(APTPNotificationMethod.TEXT);
            textPay.setOptInFlag(true);

            textPay.setTextPhoneNumber(phoneNumber);

            // Every row sends 1.0 as the balance alert amount and the chosen deposit as the auto
            // payment amount.
            textPay.setBalanceAlertAmount(1.0);
            textPay.setAutoPaymentAmount(depositAmount);

            notifications.add(textPay);

        } else {
            double depositAmount = dataHolder.getAptpDepositAmount();
            String phoneNumber = dataHolder.getAptpPhoneNumber();

            autopay = new APTPNotification();
            autopay.setNotificationType(AUTOPAY);
            autopay.setNotificationMethod(EMAIL);

            autopay.setBalanceAlertAmount(1.0);
            autopay.setAutoPaymentAmount(depositAmount);

            if (hasNotificationMethod(dataHolder.getAptpNotificationMethods(), APTPNotificationMethod.EMAIL)) {
                autopay.setOptInFlag(true);
            } else {
                autopay.setOptInFlag(false);
            }

            notifications.add(autopay);

            autopayText = new APTPNotification();
            autopayText.setNotificationType(AUTOPAY);
            autopayText.setNotificationMethod(APTPNotificationMethod.TEXT);

            autopayText.setBalanceAlertAmount(1.0);
            autopayText.setAutoPaymentAmount(depositAmount);

            // With no phone chosen in the flow, the contact's phone is used, so the TEXT row
            // always carries a number even when opted out.
            if (phoneNumber == null) {
                phoneNumber = contactInfo.getPhoneNumber();
            }
            autopayText.setTextPhoneNumber(phoneNumber);

            if (hasNotificationMethod(dataHolder.getAptpNotificationMethods(), APTPNotificationMethod.TEXT)) {
                autopayText.setOptInFlag(true);
            } else {
                autopayText.setOptInFlag(false);
            }

            notifications.add(autopayText);
        }

        // The same list goes into the request and back into dataHolder, where paymentProcessed
        // iterates it and agreementNotAccepted checks it.
        aptpFundRequest.setNotifications(notifications);
        //Set the value back
        dataHolder.setNotifications(notifications);

        // Card and billing details are attached only when a product payment request exists. The
        // card type id comes from paymentFeeMinMax, not from ccRequest.
        if (dataHolder.getProductPaymentRequest() != null) {
            BillingInfo billingInfo = dataHolder.getBillingInfo();
            ProductPaymentRequest paymentRequest = dataHolder.getProductPaymentRequest();
            ProductPaymentRequest.CcRequest ccRequest = paymentRequest.getCcRequest();
            PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();

            aptpFundRequest.setUpdatePaymentInformation(true);
            aptpFundRequest.setFirstName(billingInfo.getFirstname());
            aptpFundRequest.setLastName(billingInfo.getLastname());
            aptpFundRequest.setAddress1(billingInfo.getAddress1());
            aptpFundRequest.setAddress2(billingInfo.getAddress2());
            aptpFundRequest.setCity(billingInfo.getCity());
            aptpFundRequest.setState(billingInfo.getState());
            aptpFundRequest.setZipCode(billingInfo.getZip());
            aptpFundRequest.setIsoCountryCode(billingInfo.getIsoCountryCode());

            aptpFundRequest.setCreditCardNumber(ccRequest.getCreditCardNumber());
            aptpFundRequest.setCreditCardTypeId(paymentFeeMinMax.getPaymentTypeId());
            aptpFundRequest.setCreditCardExpireMonth(ccRequest.getCardExpiryMth());
            aptpFundRequest.setCreditCardExpireYear(ccRequest.getCardExpiryYr());
            aptpFundRequest.setCardCVV(ccRequest.getCardCVV());
        }

        EndpointHandler serviceRequest = new EndpointHandler(getActivity());
        LogUtil.debug("Request:----->", aptpFundRequest.toString());
        serviceRequest.setRequest(aptpFundRequest);
        serviceRequest.getEndpoint(EndpointHandler.Endpoint.APTP_FUND, progressBar,
                new EndpointListener<BaseResponse>() {
                    @Override
                    public void pass(BaseResponse response) {
                        // A null or non-zero response goes to fail; on success the button stays
                        // disabled because the dialog closes the activity.
                        if (response != null && response.getErrorCode() == 0) {
                            paymentProcessed();
                        } else {
                            fail(response);
                        }
                    }

                    @Override
                    public void fail(BaseResponse response) {
                        showEndpointError(getActivity(), response);
                        enableNext(true);
                    }
                });
    }

    /**
     * Builds a success dialog from the stored notification rows and closes the activity when it is
     * confirmed.
     */
    private void paymentProcessed() {

        APTPNotificationType aptpNotificationType = dataHolder.getAptpNotificationType();

        String title = getString(R.string.adco_aptp_confirmation_popup_textpay_title);
        if (aptpNotificationType != TEXTPAY) {
            title = getString(R.string.adco_aptp_confirmation_popup_autopay_title);
        }

        String message = null;
        if (aptpNotificationType == TEXTPAY) {
            message = getString(R.string.adco_aptp_confirmation_page_phone_notifications_text)
                    .replace("{phoneNumber}", dataHolder.getAptpPhoneNumber());
        } else {
            String phoneNumber = null, email = null;
            // For autopay both rows are always present, so only the methods the user chose are
            // shown in the message.
            List<APTPNotificationMethod> methods = dataHolder.getAptpNotificationMethods();
            // EMAIL rows supply the account email, and any other row supplies its stored phone,
            // each only if that method was chosen. With methods [TEXT], only phoneNumber is set
            // and the phone message is used.
            for (APTPNotification notification : dataHolder.getNotifications()) {
                if (notification.getNotificationMethod() == APTPNotificationMethod.EMAIL) {
                    if (hasNotificationMethod(methods, APTPNotificationMethod.EMAIL)) {
                        email = dataHolder.getAcDetails().getEmailAddress();
                    }
                } else if (hasNotificationMethod(methods, APTPNotificationMethod.TEXT)) {
                    phoneNumber = notification.getTextPhoneNumber();
                }
            }

            // Both chosen gives the combined text, email alone gives the email text, and any other
            // case falls back to the phone text.
            if (phoneNumber != null && email != null) {
                message = getString(R.string.adco_aptp_confirmation_page_phone_email_notifications_text)
                        .replace("{email}", email)
                        .replace("{phoneNumber}", phoneNumber);
            } else if (email != null) {
                message = getString(R.string.adco_aptp_confirmation_page_email_notifications_text)
                        .replace("{email}", email);
            } else {
                message = getString(R.string.adco_aptp_confirmation_page_phone_notifications_text)
                        .replace("{phoneNumber}", phoneNumber);
            }
        }

        String statusMsg = getString(R.string.adco_aptp_confirmation_popup_autopay_text);
        if (aptpNotificationType == TEXTPAY) {
            statusMsg = getString(R.string.adco_aptp_confirmation_popup_textpay_text);
        }
        // The status sentence comes first, joined to the notification sentence by a space.
        message = statusMsg + " " + message;

        //Closes this activity when the dialog is confirmed, if not finishing
        DialogUtil.getThumbsUpDialog(getActivity(), title, message, new SimpleCallback() {
            @Override
            public void callback1() {
                // callback1 finishes the activity unless it is already finishing; callback2 does
                // nothing.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void callback2() {
                //No Callback
            }
        }).show();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //Hide the support menu item on this screen
        MenuItem item = menu.findItem(R.id.menu_amelia);
        // The menu may not contain the support item, so it is hidden only when found.
        if (item != null) {
            item.setVisible(false);
        }
    }
}
