/*
 * Collects a whole-dollar amount and a 10-digit phone number for TextPay auto-payment, stores them
 * in the ACDataHolder with the TEXTPAY type and TEXT method, and moves on to
 * AcBillingInfoFragment. When the account's auto-payment is already active, the fields are
 * prefilled from the first saved notification and an unsubscribe action appears. Confirming
 * unsubscribe sends each notification with its opt-in flag cleared to the APTP_FUND endpoint and
 * finishes the activity on success. Instruction texts show the minimum and maximum amounts from
 * the server constants, with fixed values when they can't be read. validate must pass before
 * nextClicked writes anything to the holder.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.advanceconnect.APTPFundRequest;
import com.calrilor.videoclient.domain.advanceconnect.APTPNotification;
import com.calrilor.videoclient.domain.enums.APTPNotificationMethod;
import com.calrilor.videoclient.domain.enums.APTPNotificationType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextPayFragment extends SupportFragment {
    public static final String TAG = "TextPayFragment";

    private TextView tvNext;
    private TextView tvUnsubscribe;
    private EditText etAmount;
    private EditText etPhone;
    private TextView tvChooseAmt;
    private TextView tvEnterAmt;

    /**
     * Passed in as an argument; nextClicked writes the chosen amount, phone number and
     * notification settings into it before handing it to the billing screen.
     */
    private ACDataHolder dataHolder;

    /**
     * The holder is stored as a Serializable argument under the key dataHolder, which onCreate
     * reads back.
     */
    public static TextPayFragment newInstance(ACDataHolder dataHolder) {
        TextPayFragment fragment = new TextPayFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", dataHolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting TextPayFragment");
        this.dataHolder = (ACDataHolder) getArguments().getSerializable("dataHolder");
        if (this.dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing())
                getParentFragmentManager().popBackStack();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_pay, container, false);

        // Grab all controls here
        this.etAmount = v.findViewById(R.id.et_textpay_amount);
        this.etPhone = v.findViewById(R.id.et_phone);
        this.tvNext = v.findViewById(R.id.tv_next);
        this.tvUnsubscribe = v.findViewById(R.id.tv_unsubscribe);
        this.tvChooseAmt = v.findViewById(R.id.chooseamt_tv);
        this.tvEnterAmt = v.findViewById(R.id.enteramt_tv);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tvNext is always enabled here; input is checked on click by validate rather than by
        // disabling the view.
        this.tvNext.setBackgroundResource(R.color.calrilor_green);

        STouchListener.setBackground(this.tvNext, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));

        this.tvNext.setOnClickListener((v) -> {
            nextClicked();
        });

        // Unsubscribe is hidden but keeps its layout space, and only setupReturnUser makes it
        // visible, when a saved notification exists.
        this.tvUnsubscribe.setVisibility(View.INVISIBLE);
        if (this.dataHolder.getAcDetails().isAptpActive()) {
            setupReturnUser();
        }

        // A failure reading or parsing either constant, including a null constants object, jumps
        // to the catch, which writes the fixed 10.00 and 50.00 into both texts even if the minimum
        // had already been set. These amounts use the device locale, so 10 may appear as 10,00,
        // unlike the Locale.US prefill in setupReturnUser.
        try {
            ServerConstants s = GlobalDataUtil.getInstance(getActivity()).getServerConstants();
            // The balance alert amount is what the first instruction shows as the minimum;
            // validate itself only enforces a positive whole amount and the maximum.
            double minAmount = Double.parseDouble(s.getBalanceAlertAmount());
            tvChooseAmt.setText(getString(R.string.adco_aptp_page_text_pay_instruction_1_label).replace("{minAmount}", String.format(Locale.getDefault(), "%.2f", minAmount)));
            double maxAmount = Double.parseDouble(s.getMaxAutoPaymentAmount());
            tvEnterAmt.setText(getString(R.string.adco_aptp_page_text_pay_instruction_2_label).replace("{maxAmount}", String.format(Locale.getDefault(), "%.2f", maxAmount)));
        } catch (Exception e) {
            tvChooseAmt.setText(getString(R.string.adco_aptp_page_text_pay_instruction_1_label).replace("{minAmount}", "10.00"));
            tvEnterAmt.setText(getString(R.string.adco_aptp_page_text_pay_instruction_2_label).replace("{maxAmount}", "50.00"));
        }
    }

    /**
     * Runs only when validate accepts the inputs; the amount is parsed again because validate
     * returns only a boolean.
     */
    private void nextClicked() {
        if (validate()) {
            String dollarAmtStr = etAmount.getText().toString();
            String phoneStr = etPhone.getText().toString();
            double dollarAmount;
            try {
                dollarAmount = Double.parseDouble(dollarAmtStr);
            } catch (Exception e) {
                // Should NOT get here, this is to prevent future problems
                return;
            }

            this.dataHolder.setAptpDepositAmount(dollarAmount);
            this.dataHolder.setAptpPhoneNumber(phoneStr);
            this.dataHolder.setAptpNotificationType(APTPNotificationType.TEXTPAY);
            // TextPay uses only the TEXT notification method, set as a one-element list.
            List<APTPNotificationMethod> list = new ArrayList<>();
            list.add(APTPNotificationMethod.TEXT);
            this.dataHolder.setAptpNotificationMethods(list);

            // Replaces the current screen with the billing screen and keeps this one on the back
            // stack; the commit is skipped if the activity is finishing.
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment, AcBillingInfoFragment.newInstance(this.dataHolder));
            transaction.addToBackStack(TextPayFragment.class.getName());
            if (!getActivity().isFinishing())
                transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Uses only the first notification in the holder; with a null or empty list nothing is
     * prefilled and unsubscribe stays hidden. The amount is written with two decimals, e.g. 25.0
     * becomes 25.00, which validate still accepts because it parses to a whole number.
     */
    private void setupReturnUser() {
        List<APTPNotification> notifications = this.dataHolder.getNotifications();
        if (notifications != null && notifications.size() > 0) {
            APTPNotification notification = notifications.get(0);
            this.etAmount.setText(String.format(Locale.US, "%.2f", notification.getAutoPaymentAmount()));
            this.etPhone.setText(notification.getTextPhoneNumber());
            this.tvUnsubscribe.setVisibility(View.VISIBLE);
            this.tvUnsubscribe.setOnClickListener((v) -> {
                unsubscribe();
            });
        }
    }

    private void unsubscribe() {
        String title = getString(R.string.adco_aptp_page_unsubscribe_title);
        String message = getString(R.string.adco_aptp_page_textpay_unsubscribe_text);

        // Only callback2 acts, by starting unsubscribeConfirmed; callback1 leaves the subscription
        // unchanged.
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void callback1() {
            }

            @Override
            public void callback2() {
                TextPayFragment.this.unsubscribeConfirmed();
            }
        };

        DialogUtil.getAlertConfirmDialog(getActivity(), title, message, callback).show();
    }

    private void unsubscribeConfirmed() {
        // Without contact info the request can't be built, so the user is logged out and nothing
        // is sent.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        // The request identifies the Advance Connect account and the contact by id and email, and
        // it carries the notifications to update.
        APTPFundRequest request = new APTPFundRequest();
        request.setContactId(contactInfo.getContactId());
        request.setEmailAddress(contactInfo.getEmailAddress());
        request.setAccountId(serviceProduct.getAccountId());
        request.setAccountTypeCode(LegacyAccountType.ADVANCE_CONNECT.getCode());

        // Sets the opt-in flag to false on the notification objects from dataHolder themselves, so
        // the holder's copies change too, not only the request list.
        List<APTPNotification> notifications = new ArrayList<>();
        for (APTPNotification notification : this.dataHolder.getNotifications()) {
            notification.setOptInFlag(false);
            notifications.add(notification);
        }
        request.setNotifications(notifications);

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        LogUtil.debug("Request:----->", request.toString());
        endpointHandler.setRequest(request);
        // No progress bar is passed for this call.
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.APTP_FUND, null, new EndpointListener<BaseResponse>() {
            @Override
            public void pass(BaseResponse response) {
                // On success the whole activity finishes rather than returning to an earlier
                // screen; a non-zero error code or null response goes to fail.
                if (response != null && response.getErrorCode() == 0) {
                    if (!getActivity().isFinishing())
                        getActivity().finish();
                } else {
                    fail(response);
                }
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                showEndpointError(getActivity(), baseResponse);
            }
        });
    }

    /**
     * Checks in order the amount parse, a positive whole amount, the server maximum, numeric phone
     * text and phone length, stopping at the first problem with a toast and false.
     */
    private boolean validate() {
        String dollarAmtStr = etAmount.getText().toString();
        String phoneStr = etPhone.getText().toString();

        double dollarAmount;
        try {
            dollarAmount = Double.parseDouble(dollarAmtStr);
        } catch (Exception e) {
            showToast(R.string.adco_aptp_page_invalid_dollar_amount);
            return false;
        }

        // Check for decimals and amounts that are not positive
        if ((dollarAmount % 1) != 0 || dollarAmount <= 0) {
            showToast(R.string.adco_aptp_page_invalid_dollar_amount);
            return false;
        }

        try {
            // If the maximum can't be read or parsed, any positive whole amount is accepted.
            double maxAmount = Double.parseDouble(GlobalDataUtil.getInstance(getActivity()).getServerConstants().getMaxAutoPaymentAmount());
            if (dollarAmount > maxAmount) {
                showToast(R.string.adco_aptp_page_invalid_dollar_amount);
                return false;
            }
        } catch (Exception e) {
            // Skip the max amount check if it cannot be read
        }

        try {
            // Parsing rejects text with separators, such as 555-123-4567; the length check below
            // then requires exactly 10 characters.
            Long.parseLong(phoneStr);
        } catch (Exception e) {
            showToast(R.string.adco_aptp_page_invalid_phone_number);
            return false;
        }

        if (phoneStr.length() != 10) {
            showToast(R.string.adco_aptp_page_invalid_phone_number);
            return false;
        }

        return true;
    }

    private void showToast(int resDisplayText) {
        Toast.makeText(getActivity(), getString(resDisplayText), Toast.LENGTH_LONG).show();
    }
}
