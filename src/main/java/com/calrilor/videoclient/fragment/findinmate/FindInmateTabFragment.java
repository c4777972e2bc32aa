/*
 * Runs one tab of the inmate search, either by inmate id or by first and last name. The tab reads
 * a holder and a search mode from its arguments, loads the states for the account type, and then
 * loads the facilities for the chosen state, unless the holder hides the facility for this mode;
 * the search button is only revealed once enough has been selected. On search it validates the
 * visible fields, builds one of three request types chosen by account type, filters the results
 * against the holder's filter-out keys, and hands them to the parent FindInmateFragment or shows a
 * popup. The state, facility and account type fields are shared by the dialog callbacks and the
 * search, and picking a new state clears the facility.
 */
package com.calrilor.videoclient.fragment.findinmate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.textconnect.StcAddInmateActivity;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.EmDialog.ButtonConfig;
import com.calrilor.videoclient.controls.EmDialog.TitleStyle;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.FacilityStateRequest;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;
import com.calrilor.videoclient.domain.inboundconnect.IcSearchInmateRequest;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitSearchInmateRequest;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitSearchInmateResponse;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitSiteRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.domain.textconnect.StcSearchInmateRequest;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.interfaces.FindInmate;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.endpoint.FacilitiesService;
import com.calrilor.videoclient.services.endpoint.FindInmateService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment that finds an inmate either by inmate id or by inmate name.
 * When the holder's hideFacility list contains the current search type,
 * no facility has to be selected.
 */
public class FindInmateTabFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = FindInmateTabFragment.class.getSimpleName();
    /**
     * Supplies the account type, the hide-facility list and the filter-out keys, and gets the
     * current account type, state and facility written back into it before it goes to the parent.
     */
    private FindInmateHolder findInmateHolder;
    /**
     * Copied from the holder in onCreate; it stays null if the holder was missing, and then
     * getFacilityStates sends no request.
     */
    private LegacyAccountType accountType = null;
    /**
     * Set only by the states dialog. findInmateClicked requires it in both modes, even when the
     * facility is hidden.
     */
    private State state = null;
    /**
     * Set by the facilities dialog and reset to null whenever a new state is picked, so a facility
     * from an earlier state is never sent.
     */
    private FacilityAdd facility = null;
    /**
     * Decides which input rows are shown, which checks run and which request fields are filled.
     */
    private SearchBy searchBy;
    /**
     * Borrowed from the activity only when it implements FindInmate. It is passed to every
     * endpoint call, and a visible bar blocks the state and facility clicks.
     */
    private ProgressBar progressBar;
    private EditText etInmateId, etFirstName, etLastName ;
    private LinearLayout llInmateId, llFirstName, llLastName,  stateHolder, facilityHolder ;
    private TextView btnFindInmate, tvState, tvFacility;
    /**
     * Both dialogs stay null until their endpoint answers, so clicks on their rows do nothing
     * until then.
     */
    private AlertDialog facilityStatesDialog;
    private AlertDialog facilityNamesDialog;

    public FindInmateTabFragment() {
    }

    /**
     * Stores both values as Serializable under the keys that onCreate reads back, so the two pairs
     * of key strings must match.
     */
    public static FindInmateTabFragment newInstance(FindInmateHolder findInmateHolder, SearchBy searchBy) {

        FindInmateTabFragment fragment = new FindInmateTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("findInmateHolder", findInmateHolder);
        args.putSerializable("searchBy", searchBy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_findinmate_tab, container, false);

        btnFindInmate = view.findViewById(R.id.btn_find_inmate);

        etInmateId = view.findViewById(R.id.et_inmateid);
        etFirstName = view.findViewById(R.id.et_firstname);
        etLastName = view.findViewById(R.id.et_lastname);

        llInmateId = view.findViewById(R.id.ll_inmateid);
        llFirstName = view.findViewById(R.id.ll_firstname);
        llLastName = view.findViewById(R.id.ll_lastname);
        stateHolder = view.findViewById(R.id.ll_state_holder);
        tvState = view.findViewById(R.id.tv_state);
        facilityHolder = view.findViewById(R.id.ll_facility_holder);
        tvFacility = view.findViewById(R.id.tv_facility);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so the arguments and account type are ready by the time
        // onViewCreated starts the states request.
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting FindInmateFragment");
        try {
            // Pull data from bundle
            try {
                // A null arguments bundle throws here; the exception is swallowed and both fields
                // stay null.
                findInmateHolder = (FindInmateHolder) getArguments().getSerializable("findInmateHolder");
                searchBy = (SearchBy) getArguments().getSerializable("searchBy");
            } catch (Exception e) {
                // ignore
            }

            // Only an activity implementing FindInmate gets the missing-argument check and
            // supplies the progress bar.
            if (getActivity() != null && getActivity() instanceof FindInmate) {

                // If there is not inmatedebitholder then something is wrong and leave
                if (findInmateHolder == null || searchBy == null) {
                    LogUtil.error(TAG, "Error no inmatedebitholder passed in");
                    if (!getActivity().isFinishing()) {
                        // Popping the back stack removes this tab when it has nothing to search
                        // with; it is skipped while the activity is already finishing.
                        getParentFragmentManager().popBackStack();
                    }
                    return;
                }

                progressBar = ((FindInmate) getActivity()).getProgressBar();
            }

            // Outside a FindInmate activity a null holder throws here, the outer catch logs it,
            // and accountType stays null.
            accountType = findInmateHolder.getAccountType();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Decide which search box will be shown INMATE_NAME or INMATE_ID
        if (searchBy == SearchBy.INMATE_ID) {
            llFirstName.setVisibility(View.GONE);
            llLastName.setVisibility(View.GONE);
        } else { // By default it is INMATE_NAME
            llInmateId.setVisibility(View.GONE);
        }

        // The rows and the button start hidden; the states callback reveals the state row, and
        // later selections reveal the rest.
        stateHolder.setVisibility(View.GONE);
        facilityHolder.setVisibility(View.GONE);
        btnFindInmate.setVisibility(View.GONE);

        STouchListener.setColorFilter(btnFindInmate, 0xFF349421, PorterDuff.Mode.SRC_ATOP);
        btnFindInmate.setOnClickListener(this);
        stateHolder.setOnClickListener(this);
        facilityHolder.setOnClickListener(this);
        STouchListener.setColorFilter(stateHolder, 0xFFD8D8D8, PorterDuff.Mode.SRC_ATOP);
        STouchListener.setColorFilter(facilityHolder, 0xFFD8D8D8, PorterDuff.Mode.SRC_ATOP);

        // Starts the chain of states, then facilities, then search that the dialogs drive.
        getFacilityStates();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Focus is cleared on all three fields, including the hidden ones.
        etInmateId.clearFocus();
        etFirstName.clearFocus();
        etLastName.clearFocus();
    }

    /**
     * Builds a red-titled popup with a single close button whose callbacks take no action, so the
     * entered fields stay as they were for another try.
     */
    private void showNoInmateDialog(final DialogType type) {
        String title = getString(R.string.find_inmate_page_cant_find_inmate_popup_title);
        String content = getResources().getString(R.string.find_inmate_page_cant_find_inmate_popup_text);
        EmDialog popup = new EmDialog(getActivity(), new SimpleCallback() {
            @Override
            public void callback1() {
            }

            @Override
            public void callback2() {

            }
        });
        popup.setTitle(title, TitleStyle.RED);
        popup.setMessage(content);
        popup.setButton(getString(R.string.popup_close_button), ButtonConfig.BUTTON_DARK_RED);
        popup.show();
    }

    /**
     * Hands the inmates returned by the find inmate endpoint to the parent fragment.
     * This method is used by both the Inmate Name and Inmate ID tab.
     */
    private void navigateToSelectInmate(List<FindInmateInmate> findInmateInmates) {
        // Clearing focus first keeps a field from holding focus while the parent moves on with the
        // results.
        etInmateId.clearFocus();
        etFirstName.clearFocus();
        etLastName.clearFocus();
        // Keep the accountType, state and facility
        findInmateHolder.setAccountType(accountType);
        findInmateHolder.setState(state);
        findInmateHolder.setFacility(facility);
        // The cast requires this tab to be nested in a FindInmateFragment; any other parent throws
        // ClassCastException.
        FindInmateFragment callback = (FindInmateFragment) getParentFragment();
        callback.inmatesFound(findInmateHolder, findInmateInmates);
    }

    /**
     * Ignores the click while the progress bar is visible, and does nothing if the states dialog
     * has not been built yet.
     */
    private void facilityStateClicked() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            LogUtil.info(TAG, "Not allowing clicks while other endpoints are running");
            return;
        }
        if (facilityStatesDialog != null) {
            facilityStatesDialog.show();
        }
    }

    /**
     * Same guard as the state row: clicks are ignored while the bar is visible or before the
     * facilities have loaded.
     */
    private void facilityNameClicked() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            LogUtil.info(TAG, "Not allowing clicks while other endpoints are running");
            return;
        }
        if (facilityNamesDialog != null) {
            facilityNamesDialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_find_inmate) {
            findInmateClicked();
        } else if (v.getId() == R.id.ll_state_holder) {
            facilityStateClicked();
        } else if (v.getId() == R.id.ll_facility_holder) {
            facilityNameClicked();
        }
    }

    /**
     * Performs validation on all the fields that are shown and if all the fields
     * are valid then searches for the inmates.
     */
    private void findInmateClicked() {
        // If the contact info is now null then log out
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // A null contact info logs the user out through the hosting BaseActivity, so this tab must
        // live in one.
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        if (state == null) {
            Toast.makeText(getActivity(), getString(R.string.find_inmate_page_missing_state_popup_text), Toast.LENGTH_SHORT).show();
            return;
        }

        // All three fields are read and trimmed, but only the ones that fit the current mode are
        // checked.
        String inmateIdText = etInmateId.getText().toString().trim();
        String firstNameText = etFirstName.getText().toString().trim();
        String lastNameText = etLastName.getText().toString().trim();
        // If searching byName
        if (searchBy == SearchBy.INMATE_NAME) {

            // Unless the facility is hidden for this search type
            if (!findInmateHolder.getHideFacility().contains(SearchBy.INMATE_NAME)) {
                // If searching byFacility then we must have a facility
                if (facility == null) {
                    Toast.makeText(getActivity(), getString(R.string.find_inmate_page_missing_facility_popup_text),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            //Toast on empty inmate name fields
            if (firstNameText.equals("") || lastNameText.equals("")) {
                Toast.makeText(getActivity(), getString(R.string.find_inmate_page_missing_inmate_name_popup_text),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            //Toast when input contains spaces
            if (firstNameText.contains(" ") || lastNameText.contains(" ")) {
                Toast.makeText(getActivity(), getString(R.string.find_inmate_page_no_space_on_inmate_names_popup_text),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // If we are searching byId then perform some additional checks
        if (searchBy == SearchBy.INMATE_ID) {

            // Same facility rule as the name mode, keyed on INMATE_ID.
            if (!findInmateHolder.getHideFacility().contains(SearchBy.INMATE_ID)) {
                // If searching byId then we must have a facility
                if (facility == null) {
                    Toast.makeText(getActivity(), getString(R.string.find_inmate_page_missing_facility_popup_text), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }

            // The pattern allows one or more letters, digits, dots, hyphens, forward slashes or
            // backslashes. "AB#12" is non-empty and fails, giving the invalid-id toast. "12-34/5"
            // passes.
            if (!inmateIdText.equals("") && !inmateIdText.matches("^[A-Za-z0-9.\\-\\/\\\\]+$")) {
                Toast.makeText(getActivity(), getString(R.string.find_inmate_page_invalid_inmate_id_popup_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Empty text skips the first check but fails here, because the pattern needs at least
            // one character, so it gets the missing-id toast instead.
            if (!inmateIdText.matches("^[A-Za-z0-9.\\-\\/\\\\]+$")) {
                Toast.makeText(getActivity(), getString(R.string.find_inmate_page_missing_inmate_id_popup_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }

        // Find inmates
        BaseRequest request;
        // The account type picks the request: FFIC sends site and customer ids, TEXT_CONNECT sends
        // an account id and facility id, and every other type sends state and account-type codes.
        if (accountType == LegacyAccountType.FFIC) {
            IcSearchInmateRequest icSearchInmateRequest = new IcSearchInmateRequest();
            if (facility != null) {
                icSearchInmateRequest.setSiteId(facility.getSiteId());
                icSearchInmateRequest.setCustomerId(facility.getCustomerId());
            }
            if (searchBy == SearchBy.INMATE_ID) {
                try {
                    // The id is URL-encoded as UTF-8, so "12/34" becomes "12%2F34" and a backslash
                    // becomes "%5C". If encoding throws, the id is left unset. Names are never
                    // encoded.
                    icSearchInmateRequest.setInmateId(URLEncoder.encode(inmateIdText, "utf-8"));
                } catch (Exception e) {
                    // ignore
                }
            } else { // else search by NAME
                icSearchInmateRequest.setFName(firstNameText);
                icSearchInmateRequest.setLName(lastNameText);
            }
            request = icSearchInmateRequest;
        } else if (accountType == LegacyAccountType.TEXT_CONNECT) {
            StcSearchInmateRequest stcSearchInmateRequest = new StcSearchInmateRequest();

            // The numeric account id becomes a string by appending an empty string.
            stcSearchInmateRequest.setAccountId(contactInfo.getServiceProduct(accountType).getAccountId() + "");
            if (facility != null) {
                stcSearchInmateRequest.setFacilityId(facility.getSiteId());
            }

            if (searchBy == SearchBy.INMATE_ID) {
                try {
                    stcSearchInmateRequest.setInmateId(URLEncoder.encode(inmateIdText, "utf-8"));
                } catch (Exception e) {
                    // ignore
                }
            } else { // else search by NAME
                stcSearchInmateRequest.setFirstName(firstNameText);
                stcSearchInmateRequest.setLastName(lastNameText);
            }

            request = stcSearchInmateRequest;
        } else {
            InmateDebitSearchInmateRequest inmateDebitSearchInmateRequest = new InmateDebitSearchInmateRequest();
            // Only this branch sends the state code; the other two rely on the facility's ids.
            inmateDebitSearchInmateRequest.setState(state.getCode());
            inmateDebitSearchInmateRequest.setAcctType(accountType.getCode());
            // EMESSAGE accounts also send the account id when the contact has a service product
            // for that type.
            if (accountType == LegacyAccountType.EMESSAGE) {
                ServiceProduct serviceProduct = contactInfo.getServiceProduct(accountType);
                if (serviceProduct != null) {
                    inmateDebitSearchInmateRequest.setAccountId(serviceProduct.getAccountId() + "");
                }
            }

            if (facility != null) {
                inmateDebitSearchInmateRequest.setSiteId(facility.getSiteId());
            }
            if (searchBy == SearchBy.INMATE_ID) {
                try {
                    inmateDebitSearchInmateRequest.setInmateId(URLEncoder.encode(inmateIdText, "utf-8"));
                } catch (Exception e) {
                    // ignore
                }
            } else { // else search by NAME
                inmateDebitSearchInmateRequest.setFirstName(firstNameText);
                inmateDebitSearchInmateRequest.setLastName(lastNameText);
            }
            request = inmateDebitSearchInmateRequest;
        }

        FindInmateService findInmateService = new FindInmateService() {
            @Override
            public void pass(InmateDebitSearchInmateResponse findInmateResponse) {
                // Error code 0 means results, and 100 leads to the migration popup. Any other
                // code, or a null response, is routed to fail.
                if (findInmateResponse != null && findInmateResponse.getErrorCode() == 0) {
                    List<FindInmateInmate> findInmateInmates = findInmateResponse.getResultList();

                    List<FindInmateInmate> filteredInmates = new ArrayList<>();
                    // Filter out any inmates
                    if (findInmateInmates != null) {
                        for (FindInmateInmate findInmateInmate : findInmateInmates) {
                            String ic = "";
                            if (findInmateInmate.getCustomerId() != null) {
                                ic = findInmateInmate.getCustomerId();
                            }
                            String jp = "";
                            if (findInmateInmate.getJid() != null) {
                                jp = findInmateInmate.getJid();
                            }

                            // For customer id "C1" and jid "J9" the key is "SCPCONTRACT#C1#IN#J9".
                            // A null part becomes empty, giving "SCPCONTRACT##IN#J9".
                            String key = "SCPCONTRACT#{contractId}#IN#{jid}";
                            key = key.replace("{contractId}", ic);
                            key = key.replace("{jid}", jp);

                            // If we find the inmate in the filter out then skip it
                            if (findInmateHolder.getFilterOutIds() != null && findInmateHolder.getFilterOutIds().contains(key)) {
                                continue;
                            }
                            filteredInmates.add(findInmateInmate);
                        }
                    }
                    // If any inmates exist navigate to next fragment
                    if (filteredInmates.size() == 0) {
                        // No inmates found, so alert user
                        showNoInmateDialog(DialogType.NOINMATE);
                    } else {
                        navigateToSelectInmate(filteredInmates);
                    }
                } else if (findInmateResponse != null && findInmateResponse.getErrorCode() == 100) {
                    // If the account is a JPAY account show a popup
                    showJpayMigration(findInmateResponse.getErrorMsg());
                } else {
                    // fall back to error popup if error was unknown
                    fail(findInmateResponse);
                }
            }

            @Override
            public void fail(InmateDebitSearchInmateResponse inmateDebitSearchInmateResponse) {
                // requireContext throws if the response arrives after the fragment has been
                // detached.
                showEndpointError(requireContext(), inmateDebitSearchInmateResponse);
            }
        };

        // The search is only sent while the activity is alive and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            findInmateService.getInmates(getActivity(), accountType, request, progressBar);
        }
    }

    /**
     * Shows the server's message with a blue title and one button. The button opens a URL built by
     * formatting the contact's email into a string resource.
     */
    private void showJpayMigration(String message) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // Without contact info there is no email for the URL, so no popup is shown.
        if (contactInfo == null) {
            return;
        }
        final String email = contactInfo.getEmailAddress();

        String title = getString(R.string.find_inmate_page_unity_popup_title);
        EmDialog popup = new EmDialog(getActivity(), new SimpleCallback() {
            @Override
            public void callback1() {
                Uri uri = Uri.parse(String.format(getString(R.string.jpay_migration_url), email));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The view intent is only started when some installed activity can handle it, so a
                // device without a browser does nothing instead of crashing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

            }

            @Override
            public void callback2() {
            }
        });
        popup.setTitle(title, TitleStyle.BLUE);
        popup.setMessage(message);
        popup.setButton(getString(R.string.find_inmate_page_unity_popup_button), ButtonConfig.BUTTON_BLUE);
        popup.show();
    }

    /**
     * Creates the callback first and then sends the states request with the account type code. A
     * null account type or a finishing activity means no request.
     */
    private void getFacilityStates() {
        StatesService statesService = new StatesService() {

            @Override
            public void pass(List<State> states) {
                // An empty list for TEXT_CONNECT shows a dialog that ends the activity. For other
                // types an empty list still builds a states dialog with no entries.
                if (states.size() == 0 && accountType == LegacyAccountType.TEXT_CONNECT) {
                    showNoStcDialog();
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                facilityStatesDialog = DialogUtil.getStatesDialog(getActivity(), states, R.string.find_inmate_page_state_field_placeholder,
                        state -> {
                            FindInmateTabFragment.this.state = state;
                            FindInmateTabFragment.this.facility = null;

                            tvState.setText(state.getDescription());

                            List<SearchBy> facilityNameList = findInmateHolder.getHideFacility();
                            if (searchBy == SearchBy.INMATE_NAME && facilityNameList.contains(SearchBy.INMATE_NAME)) {
                                btnFindInmate.setVisibility(View.VISIBLE);
                            } else if (searchBy == SearchBy.INMATE_ID && facilityNameList.contains(SearchBy.INMATE_ID)) {
                                btnFindInmate.setVisibility(View.VISIBLE);
                            } else {
                                if (isAdded()) {
                                    // The isAdded check keeps getString from throwing when the
                                    // pick lands after the fragment is detached.
                                    tvFacility.setText(getString(R.string.find_inmate_page_facility_field_placeholder));
                                }
                                fetchFacilityNames();
                            }
                        });
                // Each states response reveals only the state row and hides the facility row and
                // the button, so the user must pick a state before anything else appears.
                stateHolder.setVisibility(View.VISIBLE);
                facilityHolder.setVisibility(View.GONE);
                btnFindInmate.setVisibility(View.GONE);
            }
        };
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (accountType == null) {
                return;
            }
            FacilityStateRequest facilityStateRequest = new FacilityStateRequest();
            facilityStateRequest.setAccountType(accountType.getCode());
            statesService.getStates(getActivity(), accountType, facilityStateRequest, progressBar);
        }
    }

    /**
     * Reads state and accountType without null checks; it is only reached from the state pick,
     * where both are set.
     */
    private void fetchFacilityNames() {

        FacilitiesService facilitiesService = new FacilitiesService() {
            @Override
            public void pass(final List<FacilityAdd> items) {

                // Site names are copied in list order, so the index the dialog returns maps
                // straight back to the matching FacilityAdd in items.
                CharSequence[] facilities = new CharSequence[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    facilities[i] = items.get(i).getSiteName();
                }
                if (getActivity() == null) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.find_inmate_page_facility_field_placeholder))
                        .setItems(facilities, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Picking a facility is the last step before searching, so it also
                                // reveals the button.
                                facility = items.get(i);
                                tvFacility.setText(facility.getSiteName());
                                btnFindInmate.setVisibility(View.VISIBLE);
                            }
                        });
                facilityNamesDialog = builder.create();

                // The facility row only appears once its dialog exists, so facilityNameClicked
                // always has a dialog to show after this.
                facilityHolder.setVisibility(View.VISIBLE);
            }
        };
        if (getActivity() != null && !getActivity().isFinishing()) {
            new EndpointHandler(getActivity());
            InmateDebitSiteRequest inmateDebitSiteRequest = new InmateDebitSiteRequest();
            inmateDebitSiteRequest.setState(state.getCode());
            inmateDebitSiteRequest.setAcctType(accountType.getCode());
            // The feature is only sent when the account type defines one.
            if (accountType.getFeature() != null) {
                inmateDebitSiteRequest.setFeature(accountType.getFeature());
            }
            facilitiesService.getFacilities(getActivity(), accountType, inmateDebitSiteRequest, progressBar);
        }
    }

    /**
     * The OK button sets the result code taken from StcAddInmateActivity and finishes the hosting
     * activity, so its caller learns that no text-connect product is available.
     */
    private void showNoStcDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setMessage(getString(R.string.search_inmate_page_stc_product_not_available))
                .setPositiveButton(R.string.popup_ok_button, (dialog, which) -> {
                            if (!getActivity().isFinishing()) {
                                dialog.dismiss();
                                getActivity().setResult(StcAddInmateActivity.Companion.getRESULT_NO_STC_PRODUCT());
                                getActivity().finish();
                            }
                        }
                );
        builder.create().show();


    }

    /**
     * Passed through the arguments bundle and also stored in the holder's hide-facility list.
     */
    public enum SearchBy {
        INMATE_NAME,
        INMATE_ID
    }

    /**
     * Passed to showNoInmateDialog when the search finds no inmate.
     */
    public enum DialogType {
        NOINMATE,
        VALIDINFO
    }
}
