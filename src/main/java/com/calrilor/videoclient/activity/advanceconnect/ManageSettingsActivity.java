/*
 * Shows the account-management menu for an account whose AccountDetail arrives in the launching
 * Intent, and sends each tapped row either to another screen or to a server call. Card update,
 * autopay and account close first query or change server state through service classes, then act
 * on the error code in their pass callbacks. The acDetails field is shared by every path: it is
 * passed on as an extra, read by the close flow, and replaced when a details refresh succeeds.
 * That refresh runs each time an activity started through aptpActivityLaunch returns, so later
 * taps see the new autopay state.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.controls.AcCloseAccountDialog;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.ActivityManageSettingsBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse;
import com.calrilor.videoclient.domain.advanceconnect.APTPGetNotificationsRequest;
import com.calrilor.videoclient.domain.advanceconnect.APTPGetNotificationsResponse;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.ACAccountCloseService;
import com.calrilor.videoclient.services.endpoint.AccountDetailsService;
import com.calrilor.videoclient.services.endpoint.PaymentInfoService;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

public class ManageSettingsActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ManageSettingsActivity.class.getSimpleName();

    private ActivityManageSettingsBinding binding;
    /**
     * Account snapshot read in onCreate and overwritten by getAdvanceConnectDetails. It is the
     * value handed to the call summary, autopay, billing-update and close flows.
     */
    private AccountDetail acDetails;

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity reaches the started state. The callback ignores the result code, so the details are
     * refreshed whether the autopay screen finished normally or was cancelled.
     */
    ActivityResultLauncher<Intent> aptpActivityLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> getAdvanceConnectDetails());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityManageSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayToolBar(binding.manageSettingsActivityToolbar.getRoot(), true, R.string.adco_navigation_bar_title);

        // A missing extra gives null here. The key must match the one the caller used when it put
        // the AccountDetail into the Intent.
        acDetails = (AccountDetail) getIntent().getSerializableExtra("acDetails");


        if (acDetails == null) {
            //------ this should never happen
            LogUtil.error(TAG, "Error no AC details was passed in");
            // finish() only schedules the close, so onCreate goes on and wires the rows below. The
            // autopay and close-account branches in onClick check for a null acDetails themselves.
            finish();
        }


        binding.rlBlockCalls.setOnClickListener(this);
        binding.rlAuthorizedNumbers.setOnClickListener(this);
        binding.rlUpdateCard.setOnClickListener(this);
        binding.rlCallDetails.setOnClickListener(this);
        binding.rlAutopayTextpay.setOnClickListener(this);
        binding.rlTransactionDetails.setOnClickListener(this);
        binding.rlCloseAccount.setOnClickListener(this);

        STouchListener.setBackground(binding.rlAutopayTextpay, getColor(R.color.calrilor_light_grey), Color.WHITE);
        STouchListener.setBackground(binding.rlBlockCalls, getColor(R.color.calrilor_light_grey), Color.WHITE);
        STouchListener.setBackground(binding.rlAuthorizedNumbers, getColor(R.color.calrilor_light_grey), Color.WHITE);
        STouchListener.setBackground(binding.rlUpdateCard, getColor(R.color.calrilor_light_grey), Color.WHITE);
        STouchListener.setBackground(binding.rlCallDetails, getColor(R.color.calrilor_light_grey), Color.WHITE);
        STouchListener.setBackground(binding.rlTransactionDetails, getColor(R.color.calrilor_light_grey), Color.WHITE);
        STouchListener.setBackground(binding.rlCloseAccount, getColor(R.color.calrilor_light_grey), Color.WHITE);
    }


    @Override
    public void onClick(View v) {

        final int id = v.getId();
        // Plain rows open their screen at once. Card update, autopay and close go through helpers
        // that contact the server or show a dialog first.
        if (id == R.id.rl_block_calls) {
            startActivity(new Intent(this, BlockUnblockCallsActivity.class));
        } else if (id == R.id.rl_authorized_numbers) {
            startActivity(new Intent(this, AuthorizedPhoneActivity.class));
        } else if (id == R.id.rl_update_card) {
            // The billing screen is not opened directly; the stored card must be fetched first.
            updateCreditCard();
        } else if (id == R.id.rl_call_details) {
            Intent intent = new Intent(this, CallSummaryActivity.class);
            intent.putExtra("acDetails", acDetails);
            startActivity(intent);
        } else if (id == R.id.rl_autopay_textpay) {

            // acDetails is null only when none was passed in, so this case falls to the setup
            // screen with a null extra.
            if (acDetails != null && acDetails.isAptpActive()) {
                //------ user has AutoPay Setup
                manageAutopay();
            } else {
                //------ user does not have AutoPay Setup
                Intent intent = new Intent(this, APTPActivity.class);
                intent.putExtra("acDetails", acDetails);
                // Starting through the launcher instead of startActivity is what triggers the
                // details refresh on return.
                aptpActivityLaunch.launch(intent);
            }
        } else if (id == R.id.rl_transaction_details) {
            startActivity(new Intent(this, TranscationSummaryActivity.class));
        } else if (id == R.id.rl_close_account) {

            // Closing needs the account id and balance from acDetails, so taps while the details
            // are missing do nothing.
            if (acDetails != null) {
                closeAccountClicked();
            }
        }
    }


    /**
     * Of the dialog's three callbacks, cancel does nothing, updateMyAddress opens settings with
     * the tab bar hidden, and closeAccount starts the server request below.
     */
    private void closeAccountClicked() {

        final AcCloseAccountDialog dialog = new AcCloseAccountDialog(this, acDetails, new AcCloseAccountDialog.Callback() {

            @Override
            public void cancel() {

            }

            @Override
            public void updateMyAddress() {
                //------ go to settings page
                Intent intent = new Intent(ManageSettingsActivity.this, SettingsActivity.class);
                intent.putExtra("hideTabBar", true);
                startActivity(intent);
            }

            @Override
            public void closeAccount() {
                //------ continue with closing the account
                ManageSettingsActivity.this.closeAccount();
            }
        });

        dialog.show();
    }


    /**
     * The id and both balance forms are read from acDetails before the request, so the service
     * gets the figures that were current when the user confirmed. The handling relies on two
     * codes: error code 0 ends the screen with result 100, error code 100 means the server refused
     * and its message is shown, and any other outcome, including a null response, goes to fail.
     */
    private void closeAccount() {

        final long accountId = acDetails.getAccountId();
        final double balBeforeClose = acDetails.getBalance();
        final String strBalBeforeClose = acDetails.getDisplayBalance();

        new ACAccountCloseService() {

            @Override
            public void pass(BaseResponse response) {


                if (response != null && response.getErrorCode() == 0) {


                    // setResult must come before finish() so that the result 100 reaches the
                    // activity that started this one.
                    ManageSettingsActivity.this.setResult(100);
                    ManageSettingsActivity.this.finish();

                } else if (response != null && response.getErrorCode() == 100) {
                    //------ display error information to the user

                    final EmDialog dialog = new EmDialog(ManageSettingsActivity.this, new SimpleCallback() {
                        @Override
                        public void callback1() {

                        }

                        @Override
                        public void callback2() {

                        }
                    });
                    dialog.setTitle(getString(R.string.not_permitted_popup_title), EmDialog.TitleStyle.RED);
                    dialog.setMessage(response.getMessage());
                    dialog.setButton(getString(R.string.popup_ok_button), EmDialog.ButtonConfig.BUTTON_DARK_RED);
                    dialog.show();
                } else {
                    fail(response);
                }
            }
        }.execute(ManageSettingsActivity.this, accountId, balBeforeClose, strBalBeforeClose, binding.processing);
    }


    /**
     * Reloads AccountDetail for the ADVANCE_CONNECT product. If the cached contact info has gone,
     * the user is logged out instead and no request is sent.
     */
    private void getAdvanceConnectDetails() {

        // The current AccountDetail stays in use while the refresh is pending. If the refresh
        // fails, it is kept as it was.
        GlobalDataUtil global = GlobalDataUtil.getInstance(ManageSettingsActivity.this);
        final ContactInfo contactInfo = global.getContactInfo();

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }


        // The account id sent to the details service comes from the cached contact info, not from
        // acDetails.
        final ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);


        new AccountDetailsService() {

            @Override
            public void pass(AccountDetailsResponse response) {

                // On success acDetails is replaced, so later taps read the refreshed isAptpActive
                // flag and balance.
                if (response != null && response.getErrorCode() == 0) {
                    //------ save the response for the next activity
                    acDetails = response.getResult();

                } else {
                    fail(response);
                }
            }
        }.execute(ManageSettingsActivity.this, LegacyAccountType.ADVANCE_CONNECT, String.valueOf(serviceProduct.getAccountId()), binding.progressBar);
    }

    /**
     * Shown both when no card is on file and when the payment lookup fails.
     */
    private void noCardToUpdate() {
        Toast.makeText(ManageSettingsActivity.this, getString(R.string.adco_manage_account_page_update_card_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Packs the flow type, the current details and the stored card into one ACDataHolder, so
     * ACUpdateBillingActivity receives them under the single "dataHolder" extra.
     */
    private void hasCardToUpdate(CreditCardPaymentInfo storedPmtInfo) {
        ACDataHolder dataHolder = new ACDataHolder();
        dataHolder.setBillingFlowType(ACBillingFlowType.UPDATE_BILLING);
        dataHolder.setAcDetails(acDetails);
        dataHolder.setStoredPaymentInfo(storedPmtInfo);

        Intent intent = new Intent(ManageSettingsActivity.this, ACUpdateBillingActivity.class);
        intent.putExtra("dataHolder", dataHolder);
        startActivity(intent);
    }


    /**
     * The billing update screen opens only when the stored payment info has a card number. In
     * every other case, including a service failure, the user sees a toast.
     */
    private void updateCreditCard() {

        final GlobalDataUtil global = GlobalDataUtil.getInstance(ManageSettingsActivity.this);
        final ContactInfo contactInfo = global.getContactInfo();

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }


        final ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        new PaymentInfoService() {

            // Overriding fail here keeps lookup failures from reaching a generic error display;
            // they end in the toast instead.
            @Override
            public void fail(CreditCardPaymentInfoResponse response) {

                LogUtil.debug(ManageSettingsActivity.TAG, "PaymentInfo Fail!");
                noCardToUpdate();
            }


            @Override
            public void pass(CreditCardPaymentInfoResponse response) {

                // A non-zero error code is passed to this class's own fail override, so it ends in
                // the same toast as a transport failure.
                if (response.getErrorCode() != 0) {
                    fail(response);
                    return;
                }


                LogUtil.debug(ManageSettingsActivity.TAG, "PaymentInfo Completed!");
                CreditCardPaymentInfo storedPmtInfo = response.getResult();

                // A result without a card number counts as no card on file.
                if (storedPmtInfo.getCreditCardNumber() != null) {
                    hasCardToUpdate(storedPmtInfo);
                } else {
                    noCardToUpdate();
                }
            }
        }.execute(ManageSettingsActivity.this, "" + serviceProduct.getAccountId(), binding.progressBar);
    }


    /**
     * Fetches the autopay notification settings before opening APTPActivity for an account whose
     * autopay is already active. The response travels along as the "notifications" extra next to
     * acDetails.
     */
    private void manageAutopay() {

        GlobalDataUtil global = GlobalDataUtil.getInstance(ManageSettingsActivity.this);
        final ContactInfo contactInfo = global.getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }


        final ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);


        final APTPGetNotificationsRequest request = new APTPGetNotificationsRequest();
        request.setRelationShipId(1);
        request.setAccountStatusCd("O");

        EndpointHandler handler = new EndpointHandler(ManageSettingsActivity.this);
        handler.setRequest(request);

        final EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.APTP_GET_NOTIFICATIONS;
        // String.format puts the ADVANCE_CONNECT account id into the placeholder of the endpoint's
        // URL template.
        handler.setRequestUrl(String.format(endpoint.getEndpoint(), serviceProduct.getAccountId()));

        handler.getEndpoint(endpoint, binding.progressBar, new EndpointListener<APTPGetNotificationsResponse>() {

            @Override
            public void pass(APTPGetNotificationsResponse response) {

                if (response != null && response.getErrorCode() == 0) {
                    //------ pass the response on to the next activity
                    Intent intent = new Intent(ManageSettingsActivity.this, APTPActivity.class);
                    intent.putExtra("acDetails", acDetails);
                    intent.putExtra("notifications", response);
                    // Started through aptpActivityLaunch, so returning from this path triggers
                    // the details refresh.
                    aptpActivityLaunch.launch(intent);

                } else {
                    fail(response);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow behaves like the system back button. Other items go to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
