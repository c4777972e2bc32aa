/*
 * Lets the user edit the address, city, postal code, state and country of the cached contact,
 * while name, email and phone are only displayed. When the view is created, save is disabled, the
 * country list is requested and the form is filled from the contact. When countries arrive, the
 * stored country is matched, field hints are set and that country's states are requested; save is
 * then enabled. Choosing another country clears the state and reloads states. Save validates the
 * form, sends an update request and, on success, writes the edited values back into the shared
 * contact info.
 */
package com.calrilor.videoclient.fragment.settings;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentSettingsProfileBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.createaccount.Country;
import com.calrilor.videoclient.domain.createaccount.CountryResponse;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.settings.UpdateContactRequest;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.CountriesService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.List;

/**
 * Profile fragment, non-critical fields only.
 */

public class ProfileFragment extends SupportFragment implements View.OnClickListener
{
	public static final String TAG = ProfileFragment.class.getSimpleName();
	private ProgressBar progressBar;

	/**
	 * Contact loaded from GlobalDataUtil in onCreate; after a successful save it is updated in
	 * place and stored back.
	 */
	private ContactInfo contactInfo;
	private FragmentSettingsProfileBinding binding;
	/**
	 * Selected state; null until the user picks one or the stored state code is matched, and
	 * cleared whenever the country changes.
	 */
	private State state;
	/**
	 * Selected country, set either by matching the contact's ISO code when the list arrives or by
	 * a choice in the country dialog.
	 */
	private Country country;
	/**
	 * Both picker dialogs are built only when their service responses arrive, so taps before then
	 * do nothing.
	 */
	private AlertDialog statesDialog;
	private AlertDialog countryDialog;

	public ProfileFragment() {
	}

	/**
	 * Supplies an empty arguments bundle; the fragment reads no arguments.
	 */
	public static ProfileFragment newInstance()
	{
		ProfileFragment fragment = new ProfileFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting ProfileFragment");
		contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();

		// The host must be a SettingsActivity, or the cast throws ClassCastException; its shared
		// progress bar is passed to every service call here.
		progressBar = ((SettingsActivity) requireActivity()).getProgressBar();
		SettingsActivity activity = (SettingsActivity) getActivity();
		if(activity != null) {
			activity.setFragmentTitle(R.string.settings_profile_page_top_label);
			// Tapping the info icon opens a one-button dialog with the page's explanatory text.
			if (activity.showInfoIcon(true) != null) {
				try{
					(activity.showInfoIcon(true)).setOnClickListener(v -> {
						AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
						dialog.setMessage(getString(R.string.settings_profile_page_info_popup_text));
						dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
								getString(R.string.popup_ok_button),
								(d, which) -> {
									d.dismiss();
								});
						dialog.show();
					});
				} catch (NullPointerException e) {
					LogUtil.error(TAG, e.getMessage()+"image view is null");
				}
			}
		}

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = FragmentSettingsProfileBinding.inflate(inflater, container,false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		binding.stateHolder.setOnClickListener(this);
		binding.countryHolder.setOnClickListener(this);

		// Gives both picker rows a pressed colour and a normal colour.
		STouchListener.setBackground(binding.stateHolder, 0xffd8d8d8, 0xffffffff);
		STouchListener.setBackground(binding.countryHolder, 0xffd8d8d8, 0xffffffff);

		// Save stays off until the country response re-enables it, so no request can be built
		// before a country can be known.
		enableSave(false);
		getCountry();

		// Runs at once, while the country request is still pending.
		populateFromContactInfo();
	}

	private void populateFromContactInfo()
	{
		if(contactInfo == null) {
			LogUtil.info(TAG, "Warning contact info is empty!");
			return;
		}

		if(contactInfo.getFirstName() != null) {
			binding.tvFirstname.setText(contactInfo.getFirstName());
		}

		if(contactInfo.getLastName() != null) {
			binding.tvLastname.setText(contactInfo.getLastName());
		}

		if(contactInfo.getEmailAddress() != null) {
			binding.tvEmail.setText(contactInfo.getEmailAddress());
		}

		// With a dial code, the number is formatted without it because the dial code has its own
		// field; otherwise the raw number is shown.
		if(contactInfo.getPhoneNumber() != null && contactInfo.getDialCode() != null) {
			binding.tvPhone.setText(PhoneUtil.Companion.formatPhoneNumberWithoutDialCode(contactInfo.getDialCode(),contactInfo.getPhoneNumber()));
		}
		else
		if(contactInfo.getPhoneNumber() != null) {
			binding.tvPhone.setText(contactInfo.getPhoneNumber());
		}

		if(contactInfo.getAddress() != null) {
			binding.etAddress.setText(contactInfo.getAddress());
		}

		if(contactInfo.getCity() != null) {
			binding.etCity.setText(contactInfo.getCity());
		}

		if(contactInfo.getDialCode() != null) {
			// For example dial code "1" is shown as "+1"; with no dial code the whole dial-code
			// row is hidden.
			String dialCodeText = String.format("+%1$s", contactInfo.getDialCode());
			binding.dialCode.setText(dialCodeText);
		}
		else {
			binding.dialCodeHolder.setVisibility(View.GONE);
		}

		if(contactInfo.getPostalCode() != null && contactInfo.getIsoCountryCode() != null) {
			String zip = contactInfo.getPostalCode().trim();
			// Only the US branch changes the value: "12345-6789" with code "US" or "USA" shows as
			// "12345". A Canadian code such as "K1A 0B6" and every other value are shown trimmed
			// but otherwise unchanged.
			if(contactInfo.getIsoCountryCode().equalsIgnoreCase("CAN") && zip.matches("^[a-zA-Z]\\d[a-zA-Z]\\s*\\d[a-zA-Z]\\d$"))
				binding.etZip.setText(zip);
			else if((contactInfo.getIsoCountryCode().equalsIgnoreCase("US") || contactInfo.getIsoCountryCode().equalsIgnoreCase("USA")) && zip.matches("^[0-9]{5}.*"))
				binding.etZip.setText(zip.substring(0, 5));
			else binding.etZip.setText(zip);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The save button reaches this handler only while enableSave(true) has attached the
		// listener.
		int id = v.getId();
		if(id == R.id.state_holder) {
			stateClicked();
		}
		else if(id == R.id.country_holder) {
			countryClicked();
		}
		else if(id == R.id.tv_save) {
			saveClicked();
		}
	}

	private void stateClicked()
	{
		if(statesDialog != null) {
			statesDialog.show();
		}
	}

	private void countryClicked()
	{
		if(countryDialog != null) {
			countryDialog.show();
		}
	}

	private void saveClicked()
	{
		if(validate()) {
			// Disabled for the duration of the request to block duplicate submissions; both pass
			// and fail turn it back on.
			enableSave(false);

			final String address = binding.etAddress.getText().toString();
			final String city = binding.etCity.getText().toString();
			final String zip = binding.etZip.getText().toString().trim();
			// validate has already rejected a null country, so country is set here.
			final String countryCode = country.getIsoCountryCode();
			String stateCode = null;
			// With no selected state, for example for a country without states, the request
			// carries a null state.
			if(state != null && state.getCode() != null) stateCode = state.getCode();

			EndpointHandler h = new EndpointHandler(getActivity());
			UpdateContactRequest r = new UpdateContactRequest();
			// Identity fields are copied unchanged from the cached contact; only the address
			// fields come from the form.
			r.setContactId(contactInfo.getContactId());
			r.setFirstName(contactInfo.getFirstName());
			r.setLastName(contactInfo.getLastName());
			r.setPhoneNumber(contactInfo.getPhoneNumber());
			r.setDialCode(contactInfo.getDialCode());
			r.setEmailAddress(contactInfo.getEmailAddress());
			r.setPasscode(contactInfo.getPasscode());
			r.setAddress(address);
			r.setCity(city);
			r.setState(stateCode);
			r.setIsoCountryCode(countryCode);
			r.setPostalCode(zip);

			// Effectively-final copy so the anonymous callback can capture it.
			final String finalStateCode = stateCode;

			LogUtil.debug("Request:----->", r.toString());

			h.setRequest(r);
			h.getEndpoint(EndpointHandler.Endpoint.UPDATE_CONTACT, progressBar, new EndpointListener<BaseResponse>()
			{
				public void fail(BaseResponse b)
				{
					super.fail(b);
					showEndpointError(getActivity(), b);
					enableSave(true);
				}

				public void pass(BaseResponse b)
				{
					// A null response or a non-zero error code goes through fail, which shows the
					// error and re-enables save.
					if(b == null || b.getErrorCode() != 0) {
						fail(b);
						return;
					}

					String title = getString(R.string.settings_profile_page_profile_updated_popup_title);
					String email = contactInfo.getEmailAddress();
					// The "{email}" token in the success text is replaced with the contact's email
					// address.
					String text = getString(R.string.settings_profile_page_profile_updated_popup_text).replace("{email}", email);

					DialogUtil.getThumbsUpDialog(getActivity(), title, text, null).show();

					// save the updated profile
					contactInfo.setAddress(address);
					contactInfo.setCity(city);
					contactInfo.setState(finalStateCode);
					contactInfo.setIsoCountryCode(countryCode);
					contactInfo.setPostalCode(zip);
					// Storing the updated object back makes the new address the cached contact for
					// later reads.
					GlobalDataUtil d = GlobalDataUtil.getInstance(getActivity());
					d.setContactInfo(contactInfo);
					enableSave(true);
				}
			});
		}
	}

	private boolean validate()
	{
		String errorCountry = getResources().getString(R.string.settings_profile_page_missing_country_popup_android);
		String errorState = getResources().getString(R.string.settings_profile_page_missing_state_popup_android);
		String errorCity = getResources().getString(R.string.settings_profile_page_missing_city_popup_text);
		String errorAddress = getResources().getString(R.string.settings_profile_page_missing_address_popup_text);
		String errorInvalidZip = getResources().getString(R.string.create_account_info_page_invalid_zip_android);

		// Checks run in a fixed order: address, city, zip, state, country. The first failure shows
		// a toast and returns false.
		if(binding.etAddress.getText().toString().trim().length() == 0) {
			// must have address
			showToast(errorAddress);
			return false;
		}

		// The length is taken before trimming: "Rio" passes and "NY" fails.
		if( binding.etCity.getText().toString().length() < 3) {
			// must have city
			showToast(errorCity);
			return false;
		}

		final String zip = binding.etZip.getText().toString().trim();
		// The zip is checked only once a country is known. "USA" needs exactly five digits, so
		// "12345-6789" fails. Any other country needs a non-empty mix of letters, digits, spaces
		// and hyphens, so "K1A 0B6" passes.
		if(country != null && country.getIsoCountryCode() != null) {
			if(country.getIsoCountryCode().equals("USA")) {
				if(!zip.matches("^[0-9]{5}$")) {
					showToast(errorInvalidZip);
					return false;
				}
			}
			else {
				// validate zip of all other countries, at the bare minimum we require something
				if(zip.isEmpty() || !zip.matches("^[\\dA-Za-z\\s-]+$")) {
					showToast(errorInvalidZip);
					return false;
				}
			}
		}

		// A state is required only while its row is enabled; getStates disables the row when the
		// country has no states.
		if(state == null && binding.stateHolder.isEnabled()) {
			// must have state
			showToast(errorState);
			return false;
		}

		if(country == null) {
			showToast(errorCountry);
			return false;
		}

		return true;
	}

	/**
	 * Shows a long toast.
	 *
	 * @param text message for the toast
	 */
	private void showToast(String text)
	{
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	/**
	 * On, the button turns green and gets click and pressed-colour handling. Off, it turns grey
	 * and both click and touch listeners are removed, so it ignores taps.
	 */
	private void enableSave(boolean on)
	{
		if(on) {
			binding.tvSave.setBackgroundResource(R.color.calrilor_green);
			binding.tvSave.setOnClickListener(this);
			STouchListener.setBackground(binding.tvSave, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
		}
		else {
			binding.tvSave.setBackgroundResource(R.color.calrilor_green_notclickable);
			binding.tvSave.setOnClickListener(null);
			binding.tvSave.setOnTouchListener(null);
		}
	}

	private void getCountry()
	{
		CountriesService s = new CountriesService()
		{
			public void pass(CountryResponse r)
			{
				// A null response or an error code is handed to the service's own fail handling,
				// and the dialog is not built.
				if(r == null || r.getErrorCode() != 0) {
					fail(r);
					return;
				}

				final List<Country> countries = r.getResultList();
				// The labels are in the same order as countries, so the dialog's index "which"
				// maps straight back to a Country.
				CharSequence[] items = new CharSequence[countries.size()];
				for(int x = 0; x < countries.size(); x++) {
					items[x] = countries.get(x).getCountryName();
				}

				AlertDialog.Builder builderCountry = new AlertDialog.Builder(getActivity());
				builderCountry.setTitle(getString(R.string.settings_profile_page_country_field_placeholder)).setItems(items,
						(dialog, which) -> setupCountry(countries.get(which)));
				countryDialog = builderCountry.create();

				// Preselects the country whose ISO code equals the stored one and stops at the
				// first match. A code of "US" keeps the state and zip hints; any other code uses
				// the province and postal-code hints.
				if(contactInfo != null && contactInfo.getIsoCountryCode() != null) {
					for(Country c : countries) {
						if(contactInfo.getIsoCountryCode().equals(c.getIsoCountryCode())) {
							country = c;
							binding.tvCountry.setText(country.getCountryName());

							String statePlaceholder = getString(R.string.create_account_info_page_state_placeholder);
							String zipPlaceholder = getString(R.string.billing_info_zip_field_place_holder2);

							if(!"US".equals(country.getCode())) {
								statePlaceholder = getString(R.string.create_account_info_page_province_placeholder);
								zipPlaceholder = getString(R.string.billing_info_postal_field_place_holder);
							}

							binding.tvState.setHint(statePlaceholder);
							binding.etZip.setHint(zipPlaceholder);

							getStates();
							break;
						}
					}
				}
				// Enabled even when no stored country matched; validate then reports the missing
				// country on save.
				enableSave(true);
			}
		};

		s.execute(requireContext(), true, progressBar);
	}

	private void setupCountry(Country c)
	{
		country = c;
		// The old state belongs to the previous country, so it is cleared before the new states
		// load.
		state = null;
		binding.tvState.setText("");

		String statePlaceholder = getString(R.string.create_account_info_page_state_placeholder);
		String zipPlaceholder = getString(R.string.billing_info_zip_field_place_holder2);

		if(!"US".equals(country.getCode())) {
			statePlaceholder = getString(R.string.create_account_info_page_province_placeholder);
			zipPlaceholder = getString(R.string.billing_info_postal_field_place_holder);
		}

		binding.tvState.setHint(statePlaceholder);
		binding.etZip.setHint(zipPlaceholder);

		binding.tvCountry.setText(country.getCountryName());
		getStates();
	}

	private void getStates()
	{
		// Skips the request when the fragment has no activity or the activity is finishing.
		if(getActivity() == null || getActivity().isFinishing()) return;

		// Returns when neither the selected country nor the stored contact has an ISO code, since
		// the request would have no code.
		if((country == null || country.getIsoCountryCode() == null) && ((contactInfo == null) || (contactInfo.getIsoCountryCode() == null))) return;

		// load the states of the selected country
		StatesService s = new StatesService()
		{
			public void pass(List<State> states)
			{
				// A non-empty list enables the state row and builds its dialog. An empty list
				// disables and greys the row, which also removes the state requirement in
				// validate.
				if(states.size() > 0) {
					binding.stateHolder.setEnabled(true);
					binding.stateHolder.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_white_border));

					int titleId = R.string.create_account_info_page_state_placeholder;

					if (!"US".equals(country.getCode())) {
						titleId = R.string.create_account_info_page_province_placeholder;
					}
					statesDialog = DialogUtil.getStatesDialog(getActivity(), states, titleId, state -> {
						ProfileFragment.this.state = state;
						binding.tvState.setText(state.getDescription());
					});

					// Preselects the stored state by code; the loop does not stop early, so the
					// last matching entry wins.
					if(contactInfo.getState() != null) {
						for(State st : states) {
							if (contactInfo.getState().equals(st.getCode())) {
								state = st;
								binding.tvState.setText(state.getDescription());
							}
						}
					}
					enableSave(true);
				}
				else {
					binding.stateHolder.setEnabled(false);
					binding.stateHolder.setBackgroundColor(Color.parseColor("#cccccc"));
				}

			}
		};

		// Falls back to the contact's ISO code when no country has been selected yet.
		String countryCode = (country != null) ? country.getIsoCountryCode() : contactInfo.getIsoCountryCode();
		s.getStatesForCountry(getActivity(), countryCode, progressBar);
	}

}
