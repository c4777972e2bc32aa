/*
 * Shows the authorized phone numbers of the signed-in account's advance-connect service product,
 * and lets the user add or remove numbers. On create it builds the list, fetches the numbers, and
 * loads the country list; the add-number area stays hidden until the countries arrive. Adding
 * checks the typed number against the picked country, then sends a one-entry request with the
 * account id, number and dial code. Tapping a listed number sends a remove request instead. Both
 * paths refetch the list after a short pause when they succeed.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.AuthorizedPhoneAdapter;
import com.calrilor.videoclient.databinding.ActivityAuthorizedPhoneBinding;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACRemoveAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.domain.createaccount.Country;
import com.calrilor.videoclient.domain.createaccount.CountryResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.ACAddPhoneService;
import com.calrilor.videoclient.services.endpoint.CountriesService;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthorizedPhoneActivity extends BaseActivity {

    public static final String TAG = ACAddFundsActivity.class.getSimpleName();
    private AuthorizedPhoneAdapter authorizedphoneAdapter;
    private ActivityAuthorizedPhoneBinding binding;
    /**
     * Rows shown by the list; each successful fetch replaces this field with the response's list
     * rather than changing it in place.
     */
    private List<PhoneNumber> phoneCalls = new ArrayList<>();
    /**
     * The same list instance is handed to the country picker, so loadCountries clears and refills
     * it rather than reassigning it.
     */
    private List<Country> countries = new ArrayList<>();
    /**
     * Set by addClicked and the country picker, then read by addAuthorized; country goes back to
     * null after each add attempt, so the next add needs a fresh pick.
     */
    private String phoneNumberString;
    private Country country;

    /**
     * Returns without doing anything when no country is picked; otherwise sends the entered number
     * as the only entry of an add request.
     */
    private void addAuthorized() {
        if (country == null) {
            return;
        }

        // Without contact info there is no account id to send, so the user is logged out instead.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        final ACAddAuthPhoneRequest request = new ACAddAuthPhoneRequest();

        final PhoneNumber phoneNum = new PhoneNumber();
        phoneNum.setAccountId((int) product.getAccountId());
        phoneNum.setBtn(phoneNumberString);
        // The area of service field carries the country's dial code, not its short country code.
        phoneNum.setAreaofService(country.getDialCode());

        ArrayList<PhoneNumber> phones = new ArrayList<>();
        phones.add(phoneNum);

        request.setAuthorizedPhones(phones);

        new ACAddPhoneService() {
            @Override
            public void pass(final ACAddAuthPhoneResponse data) {
                // A non-zero error code shows a popup with the server's message and leaves the
                // list as it is; zero triggers the delayed refetch.
                if (data.getErrorCode() != 0) {
                    getMessageBoxWithCallBack(getString(R.string.adco_authorized_phone_numbers_page_invalid_popup_title),
                            data.getMessage(), null).show();
                } else {
                    pauseThenReload();
                }
            }
        }.execute(this, request, binding.progressBar);
    }

    /**
     * Nothing is sent unless validateNumber accepts the typed number for the currently picked
     * country.
     */
    private void addClicked() {
        String eNumber = binding.phone.getText().toString();

        if (CountriesService.Companion.validateNumber(this, this.country, eNumber)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);

            this.phoneNumberString = eNumber;
            addAuthorized();

            // Clearing the picked country here does not touch the pending request, because
            // addAuthorized has already copied the dial code and number into it before the call
            // runs.
            country = null;
            binding.phone.setText("");
            binding.country.setText(getString(R.string.adco_authorized_phone_numbers_page_country_field_placeholder));
        }
    }

    private void countryClicked(){
        // The lambda parameter shadows the field, hence the qualified this; for example, code "US"
        // with dial code "1" displays as "US +1".
        CountriesService.Companion.showCountryPicker(this, countries, country -> {
            AuthorizedPhoneActivity.this.country = country;
            String display = country.getCode() + " +" + country.getDialCode();
            binding.country.setText(display);
        });
    }

    /**
     * showLoading is false for pull-to-refresh, which shows its own spinner. The URL is the
     * endpoint template formatted with the account id. On success a new adapter is built over the
     * returned list, with removal wired to taps. A null response or a non-zero error code goes to
     * fail.
     */
    private void getAuthorizedPhoneCalls(boolean showLoading) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        EndpointHandler handler = new EndpointHandler(this.getBaseContext());
        handler.setRequest(new BaseRequest());
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE.getEndpoint(), product.getAccountId()));

        handler.getEndpoint(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE, showLoading ? binding.progressBar : null, new EndpointListener<ACAuthPhoneResponse>() {

            @Override
            public void pass(ACAuthPhoneResponse data) {
                if (data == null || data.getErrorCode() != 0) {
                    fail(data);
                } else {
                    AuthorizedPhoneActivity.this.phoneCalls = data.getResultList();
                    // A fresh adapter is installed on every successful fetch; the one created in
                    // onCreate is replaced.
                    binding.recyclerView.setAdapter(new AuthorizedPhoneAdapter(AuthorizedPhoneActivity.this, phoneCalls) {
                        @Override
                        public void phoneNumPicked(PhoneNumber phoneNum) {
                            removeAuthorized(phoneNum);
                        }
                    });
                }
            }

            @Override
            public void finished() {
                super.finished();
                // Stops the pull-to-refresh spinner once the request finishes.
                binding.swipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    private void loadCountries() {
        new CountriesService() {
            @Override
            public void pass(final CountryResponse data) {
                countries.clear();
                countries.addAll(data.getResultList());

                // Revealing the add area only here keeps the user from opening the picker before
                // any countries exist.
                binding.addNumberHolder.setVisibility(View.VISIBLE);
            }
        }.execute(this, true, binding.progressBar);
    }


    /**
     * Shows the progress bar at once and refetches with loading 500 ms later. new Handler() binds
     * to the calling thread's looper, which is the UI thread here.
     */
    private void pauseThenReload() {
        binding.progressBar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(() -> {
            getAuthorizedPhoneCalls(true);
        }, 500);
    }

    /**
     * Writes the account id into the tapped PhoneNumber itself and sends it as a one-entry remove
     * request. pass refetches without checking an error code, and fail shows the endpoint's
     * errors.
     */
    private void removeAuthorized(PhoneNumber phoneNum) {
        LogUtil.debug(TAG, "removing from list!!!!!!");

        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        EndpointHandler handler = new EndpointHandler(this);

        ACAddAuthPhoneRequest request = new ACAddAuthPhoneRequest();

        ArrayList<PhoneNumber> phones = new ArrayList<>();

        phoneNum.setAccountId((int) product.getAccountId());
        phones.add(phoneNum);

        request.setAuthorizedPhones(phones);

        handler.setRequest(request);
        handler.getEndpoint(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE_REMOVE, binding.progressBar, new EndpointListener<ACRemoveAuthPhoneResponse>() {

            @Override
            public void pass(final ACRemoveAuthPhoneResponse data) {
                LogUtil.debug(TAG, "Passed!!!!!!");

                pauseThenReload();
            }

            @Override
            public void fail(final ACRemoveAuthPhoneResponse data) {
                LogUtil.debug(TAG, "failed!!!!!!");

                showEndpointErrors(data);
            }
        });
    }

    /**
     * Handlers and an adapter over the empty list are wired first, then the first fetch runs with
     * loading shown. The add area is hidden before loadCountries so that only the country callback
     * can reveal it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthorizedPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Toolbar toolbar = findViewById(R.id.authorized_phone_activity_toolbar);

        displayToolBar(toolbar, true, R.string.adco_navigation_bar_title);


        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            getAuthorizedPhoneCalls(false);
        });

        String labelText = getString(R.string.adco_authorized_phone_numbers_page_info_label);
        binding.tvDescription.setText(HtmlCompat.fromHtml(labelText, 0));
        // The finish label and the add button both run the same add flow.
        binding.tvFinish.setOnClickListener((buttonView) -> {
            addClicked();
        });
        binding.addNumber.setOnClickListener((buttonView) -> {
            addClicked();
        });
        binding.countryHolder.setOnClickListener(v -> {
            countryClicked();
        });
        binding.recyclerView.setHasFixedSize(false);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        authorizedphoneAdapter = new AuthorizedPhoneAdapter(this, phoneCalls) {
            @Override
            public void phoneNumPicked(PhoneNumber phoneNum) {
                removeAuthorized(phoneNum);
            }
        };
        binding.recyclerView.setAdapter(authorizedphoneAdapter);
        getAuthorizedPhoneCalls(true);
        binding.addNumberHolder.setVisibility(View.GONE);
        loadCountries();
    }
}
