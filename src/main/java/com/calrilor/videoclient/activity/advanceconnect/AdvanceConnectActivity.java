/*
 * Home screen of an Advance Connect account: it shows the balance, account number, status and
 * phone number, and routes taps to the related screens. Each onResume clears and refetches the
 * account details, and setACDetails then fills the views and enables or disables actions based on
 * the status code and the user's relationship id. onClick ignores taps until details have loaded,
 * and sends the details along as an intent extra. Manage settings is started through a result
 * launcher, so that screen can close this one.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.inboundconnect.InboundConnectActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.ActivityAdvanceconnectBinding;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.services.endpoint.AccountDetailsService;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

/**
 * AdvanceConnectActivity is the home screen for managing an advanced connect account
 *
 */
public class AdvanceConnectActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = AdvanceConnectActivity.class.getSimpleName();
    /**
     * View binding for the layout; onCreate inflates it, and every later view access goes through
     * it.
     */
    private ActivityAdvanceconnectBinding binding;
    /**
     * Null while a details request is in flight, because getAdvanceConnectDetails clears it first;
     * onClick checks it before doing anything.
     */
    private AccountDetail acDetails;
    /**
     * Set in setACDetails; the add-funds click reads its relationship id, and that button only
     * gets a listener after this has been set.
     */
    private ServiceProduct serviceProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAdvanceconnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.advance_connect_activity_toolbar);
        displayToolBar(toolbar, true, R.string.calrilor_navigation_bar_title);

        binding.llRequestCall.setOnClickListener(this);
        binding.llMyHistory.setOnClickListener(this);
        binding.llManageAccount.setOnClickListener(this);
        binding.tvRatesConsumerDisclosures.setOnClickListener(this);
        binding.tvMyStatements.setOnClickListener(this);

        STouchListener.setBackground(binding.llRequestCall, getResources().getColor(R.color.calrilor_light_grey), 0xFFF2F2F2);
        STouchListener.setBackground(binding.llMyHistory, getResources().getColor(R.color.calrilor_light_grey), 0xFFF2F2F2);
        STouchListener.setBackground(binding.llManageAccount, getResources().getColor(R.color.calrilor_light_grey), 0xFFF2F2F2);

        ServerConstants serverConstants = GlobalDataUtil.getInstance(this).getServerConstants();
        // When the server constants are missing, the disclosures link stays enabled; only an
        // explicit false disables and greys it.
        if (serverConstants != null && !serverConstants.isShowDisclosures()) {
            binding.tvRatesConsumerDisclosures.setEnabled(false);
            binding.tvRatesConsumerDisclosures.setTextColor(getColor(R.color.fcc_note));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Details are refetched on every resume, so the screen also picks up changes made in the
        // screens launched from it.
        getAdvanceConnectDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Blocks every action, including add funds, while details are missing or still loading.
        if (this.acDetails == null) {
            LogUtil.debug(TAG, "Error acDetails is empty");
            return;
        }

        int id = v.getId();

        if (id == R.id.tv_add_funds) {
            Intent intent = new Intent(this, ACAddFundsActivity.class);
            intent.putExtra("acDetails", acDetails);
            intent.putExtra("relationshipId", this.serviceProduct.getRelationshipId());
            startActivity(intent);
        } else if (id == R.id.ll_request_call) {
            ServerConstants serverConstants = GlobalDataUtil.getInstance(this).getServerConstants();
            // The FFIC flag chooses between the inbound connect screen and the call summary
            // screen; missing constants lead to the call summary.
            if (serverConstants != null && serverConstants.isEnableFFIC()) {
                startActivity(new Intent(this, InboundConnectActivity.class));
            } else {
                Intent intent = new Intent(AdvanceConnectActivity.this, CallSummaryActivity.class);
                intent.putExtra("acDetails", acDetails);
                startActivity(intent);
            }
        } else if (id == R.id.ll_my_history) {
            Intent intent = new Intent(this, MyHistoryActivity.class);
            intent.putExtra("acDetails", acDetails);
            startActivity(intent);
        } else if (id == R.id.ll_manage_account) {
            Intent intent = new Intent(this, ManageSettingsActivity.class);
            intent.putExtra("acDetails", acDetails);
            // Launched for a result so that manageAccountLaunch can finish this screen when the
            // result code matches.
            manageAccountLaunch.launch(intent);
        } else if (id == R.id.tv_rates_consumer_disclosures) {
            goToDisclosures();
        } else if (id == R.id.tv_my_statements) {
            goToStatements();
        }
    }

    /**
     * Removes the touch listener as well as the click listener, so the row stays visible but no
     * longer reacts, and gives it a flat grey background.
     */
    private void disable(View v) {
        v.setOnClickListener(null);
        v.setOnTouchListener(null);
        v.setBackgroundColor(getResources().getColor(R.color.calrilor_light_grey));
    }

    /**
     * Add funds is clickable only after this is called with true; otherwise it keeps no listener
     * and shows grey.
     */
    private void enableAddFunds(boolean enable) {
        if (enable) {
            binding.tvAddFunds.setOnClickListener(this);
            STouchListener.setBackground(binding.tvAddFunds, getResources().getColor(R.color.calrilor_blue_clicked), getResources().getColor(R.color.calrilor_blue));
        } else {
            binding.tvAddFunds.setOnClickListener(null);
            binding.tvAddFunds.setOnTouchListener(null);
            binding.tvAddFunds.setBackgroundColor(getResources().getColor(R.color.calrilor_light_grey));
        }
    }

    private void setACDetails() {
        if (acDetails == null) {
            // acDetails is empty
            LogUtil.debug(TAG, "Error acDetails is empty");
            return;
        }

        ContactInfo contactInfo = GlobalDataUtil.getInstance(AdvanceConnectActivity.this).getContactInfo();

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin");

            logout(null);

            return;
        }

        // Service product is taken from current contact info, so the relationship checks below use
        // the stored account.
        this.serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        binding.tvAvailableFunds.setText(acDetails.getDisplayBalance());
        binding.tvAccountNumber.setText(acDetails.getAccountId() + "");
        binding.tvStatus.setText(acDetails.getStatus());

        String phoneNumber = acDetails.getPhoneNumber();
        binding.tvPhoneNumber.setText(PhoneUtil.Companion.formatPhoneNumber(acDetails.getDialedCountryCode(), phoneNumber));

        acDetails.getStatusCd();

        // Only the first matching branch runs: status code 2, then closed status, then payor
        // relationship, then relationship id 4. For example, a closed account whose user is a
        // payor takes the closed branch, so the funds row stays visible.
        if (acDetails.getStatusCd() == 2) {
            disable(binding.llRequestCall);
            disable(binding.llManageAccount);
            disable(binding.llMyHistory);
            enableAddFunds(false);
        } else if (acDetails.getStatusCd() == AccountDetail.ADVANCE_CONNECT_CLOSED_STATUS) {
            disable(binding.llManageAccount);
            enableAddFunds(false);
        } else if (this.serviceProduct.getRelationshipId() == AccountDetail.ADVANCE_CONNECT_PAYOR_ACCOUNT) {
            binding.llAvailableFunds.setVisibility(View.GONE);
            disable(binding.llRequestCall);
            disable(binding.llManageAccount);
            disable(binding.llMyHistory);
            enableAddFunds(false);
        } else if (this.serviceProduct.getRelationshipId() == 4L) {
            disable(binding.llManageAccount);
            enableAddFunds(false);
        } else {
            // Add funds is made visible only in this branch; the others leave its visibility as
            // the layout sets it.
            binding.tvAddFunds.setVisibility(View.VISIBLE);
            enableAddFunds(true);
        }
    }

    private void getAdvanceConnectDetails() {
        // Clearing first makes onClick ignore taps until the new reply arrives.
        acDetails = null;

        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");

            logout(null);

            return;
        }

        // This local copy supplies only the account id for the request; the field is set later, in
        // setACDetails.
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        AccountDetailsService adService = new AccountDetailsService() {
            @Override
            public void pass(AccountDetailsResponse response) {
                if (response != null && response.getErrorCode() == 0) {
                    acDetails = response.getResult();
                    setACDetails();
                } else {
                    // Errors use the service's default fail handling, because this listener does
                    // not override fail.
                    fail(response);
                }
            }
        };

        // Passing the binding's progress bar lets the service show it while the request runs.
        adService.execute(AdvanceConnectActivity.this, LegacyAccountType.ADVANCE_CONNECT, String.valueOf(serviceProduct.getAccountId()), binding.progressBar);
    }

    private void goToDisclosures() {
        try {
            // The link is the base URL string followed by "disclosures"; an error from
            // startActivity, such as no app able to open the link, is only logged.
            String url = getString(R.string.base_net_url) + "disclosures";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
        }
    }

    private void goToStatements() {
        try {
            String url = getString(R.string.my_statements_url);
            // Puts the account id in place of the placeholder, so "{account}" becomes "12345" for
            // account 12345.
            url = url.replace("{account}", String.valueOf(acDetails.getAccountId()));

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {

            LogUtil.debug(TAG, e.getMessage());
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> manageAccountLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // result code 100 from manage account closes this screen
                if (result.getResultCode() == 100) {
                    finish();
                }
            });
}
