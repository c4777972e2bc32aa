/*
 * Runs the second signup step in two phases that share one fragment instance. When the activity is
 * ready, it records the user's consent, then uploads the signup with contact details from
 * GlobalDataUtil and photos from the data holder, and stores the returned account id. Meanwhile a
 * states list loads; picking a state fetches facilities, and confirming a facility checks whether
 * the site needs a date of birth before saving the facility to the account. Every facility call
 * reads the accountId and state fields, so they see values set by the earlier steps. A successful
 * facility save replaces this screen with VVSignupCompleteFragment.
 */
package com.calrilor.videoclient.fragment.videovisit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.videovisit.VVSignupDataHolder;
import com.calrilor.videoclient.adapters.advanceconnect.ACSignUpFacilitiesAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.DialogAddDobBinding;
import com.calrilor.videoclient.databinding.FragmentVvsignupStep2Binding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.FacilitySaveRequest;
import com.calrilor.videoclient.domain.FacilitySaveResponse;
import com.calrilor.videoclient.domain.SiteApprovalLevelConfigResponse;
import com.calrilor.videoclient.domain.UserConsentRequest;
import com.calrilor.videoclient.domain.VVFacilityStateRequest;
import com.calrilor.videoclient.domain.VVSiteRequest;
import com.calrilor.videoclient.domain.enums.AccountType;
import com.calrilor.videoclient.domain.enums.PhotoType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.svv.SvvSignupRequest;
import com.calrilor.videoclient.domain.svv.SvvSignupResponse;
import com.calrilor.videoclient.domain.svv.VVPhotoType;
import com.calrilor.videoclient.domain.svv.VisitorDetailPhotosRequest;
import com.calrilor.videoclient.domain.svv.VisitorDetailsResponse;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.FacilitiesService;
import com.calrilor.videoclient.services.endpoint.SVCVisitorDetailsService;
import com.calrilor.videoclient.services.endpoint.SVCVisitorDetailsUpdateService;
import com.calrilor.videoclient.services.endpoint.SiteApprovalLevelConfigService;
import com.calrilor.videoclient.services.endpoint.StatesService;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.ImageUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment that records the user's consent and submits the SVV signup with the user's profile information and photos.
 * After the signup the user picks a state and a facility, which is then added to the new account.
 */
public class VVSignupStep2Fragment extends SupportFragment implements View.OnClickListener {
    /**
     * Log tag, also used by logout and error messages written from this fragment.
     */
    public static final String TAG = VVSignupStep2Fragment.class.getSimpleName();
    /**
     * Display format for the chosen date of birth in the dialog, for example month 3, day 7 shows
     * as 03-07 followed by the four-digit year.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    /**
     * Format the date of birth is sent in, year first, so the dialog's 03-07 value goes out as the
     * year, then -03-07.
     */
    private static final SimpleDateFormat saveDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Formats the consent time in the device's default time zone, which is why the consent request
     * also carries that zone's ID.
     */
    private static SimpleDateFormat userConsentSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private FragmentVvsignupStep2Binding binding;
    /**
     * Created in agreedToConsent and reused by svvSignupSubmit for its progress bar, so the signup
     * must not run before the consent step has set it.
     */
    private Dialog uploadProgressDialog;
    /**
     * Read from the fragment arguments in onCreate and supplies the visitor type, attorney fields
     * and photo sources.
     */
    private VVSignupDataHolder dataHolder; // Hold data from UI screens until its submitted
    /**
     * Stays 0 until the signup call passes; facility lookups, site config, visitor details, date
     * of birth saving and facility saving all send this value.
     */
    private long accountId = 0;
    /**
     * Kept as a field so the confirm button's callback can dismiss the facility confirmation
     * dialog it belongs to.
     */
    private Dialog dialog;
    /**
     * Null until a state is picked from statesDialog; getFacilities and the confirmation message
     * both read it, and both are reached only after a pick.
     */
    private State state;
    /**
     * Null until the states call passes, so clicks on the state row before then do nothing.
     */
    private AlertDialog statesDialog;
    /**
     * Set by the date picker, cleared by the dialog's cancel button, and checked before the date
     * is saved.
     */
    private Date dateOfBirth = null;

    /**
     * Get Instance of VVSignupStep2Fragment, pass in any arguments, etc that are needed for creation.
     *
     * @return VVSignupStep2Fragment
     */
    public static VVSignupStep2Fragment newInstance(VVSignupDataHolder dataHolder) {
        // The bundle key must match the one onCreate reads, or the holder comes back null.
        VVSignupStep2Fragment vvSignupStep2Fragment = new VVSignupStep2Fragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", dataHolder);
        vvSignupStep2Fragment.setArguments(args);

        // Return instance of fragment
        return vvSignupStep2Fragment;
    }

    /**
     * Store the data holder that is passed into the Fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The holder is read here rather than in onCreateView so it is available before getStates
        // builds its request.
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting VVSignupFragment");
        // Get data holder passed in the arguments
        dataHolder = (VVSignupDataHolder) getArguments().getSerializable("dataHolder");
        // Without a holder nothing can be submitted, so the screen pops itself unless the activity
        // is already closing.
        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack(); // Go back to the previous screen
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentVvsignupStep2Binding.inflate(inflater, parent, false);

        // The facility list is replaced each time a state is picked, so its size is not fixed.
        binding.recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The state row is the only view routed to onClick, which opens the states dialog.
        binding.llStateHolder.setOnClickListener(this);
        // Gives the state row touch-dependent backgrounds built from the two colors.
        STouchListener.setBackground(binding.llStateHolder, Color.parseColor("#D8D8D8"), Color.parseColor("#FFFFFF"));

        // The states request starts here and runs alongside the consent and signup chain that
        // starts in onActivityCreated.
        getStates();

        // The facility heading, list and empty message stay hidden until a state is chosen and its
        // facilities come back.
        binding.tvSelectFacility.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.llEmptyFacilities.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The consent and signup chain starts once the activity exists; anything thrown while
        // starting it is only printed.
        try {
            agreedToConsent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_state_holder) {
            stateClicked();
        }
    }

    /**
     * After the API call made by {@link #agreedToConsent()} is successful, this method will be called to submit the SVV signup.
     * If the contact info is null, the user is logged out.
     */
    private void svvSignupSubmit() throws FileNotFoundException {
        // Contact details come from the global store; if they are gone the user is logged out and
        // no request is sent.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        // Create request object
        SvvSignupRequest request = new SvvSignupRequest();
        request.setContactId(contactInfo.getContactId());
        request.setFirstName(contactInfo.getFirstName());
        request.setLastName(contactInfo.getLastName());
        request.setEmailAddress(contactInfo.getEmailAddress());
        request.setAddressLine1(contactInfo.getAddress());
        request.setAddressLine2(contactInfo.getDisplayAddress2());
        request.setCity(contactInfo.getCity());
        request.setState(contactInfo.getState());
        request.setPostalCode(contactInfo.getPostalCode());
        request.setPhoneNumber(contactInfo.getPhoneNumber());
        request.setPasscode(contactInfo.getPasscode());
        request.setIsoCountryCode(contactInfo.getIsoCountryCode());
        request.setMobilePhoneNumber(contactInfo.getMobilePhoneNumber());
        // Visitor type comes from the holder and also decides below whether attorney fields and
        // the bar photo are added.
        request.setVisitorType(dataHolder.getVisitorType().getVisitorType());

        // If visitor type is an attorney, then need to add attorney fields
        if (dataHolder.getVisitorType() == VisitorType.ATTORNEY) {
            request.setFirmName(dataHolder.getFirmName());
            request.setAttorneyLicenseId(dataHolder.getBarId());

            // Format date
            String expDate = String.format(Locale.getDefault(), "%02d/%02d/%d", dataHolder.getMonth(), dataHolder.getDay(), dataHolder.getYear());
            request.setAttorneyLicenseIssueDate(expDate);
            request.setAttorneyLicenseExpDate(expDate);
        }

        // Create photo objects for the request
        Bitmap photoIdBitmap;
        // A FILE photo holds a file path that is turned into a file URI; any other type holds a
        // URI string that is parsed directly.
        if (dataHolder.getPhotoGovId().getType() == VVPhotoType.FILE) {
            photoIdBitmap = ImageUtil.rotateImageIfRequired(getActivity(), Uri.fromFile(new File(dataHolder.getPhotoGovId().getPhoto())));
        } else {
            photoIdBitmap = ImageUtil.rotateImageIfRequired(getActivity(), Uri.parse(dataHolder.getPhotoGovId().getPhoto()));
        }

        // The format is "jpg" because encode compresses every bitmap as JPEG.
        SvvSignupRequest.Photo photoId = new SvvSignupRequest.Photo();
        photoId.setFormat("jpg");
        photoId.setPhotoType(PhotoType.ID);
        photoId.setImgData(encode(photoIdBitmap));
        // Recycled only after encode has read its pixels, to free the bitmap memory before the
        // next photo is loaded.
        photoIdBitmap.recycle();

        Bitmap photoSelfieBitmap;
        if (dataHolder.getPhotoYourPhoto().getType() == VVPhotoType.FILE) {
            photoSelfieBitmap = ImageUtil.rotateImageIfRequired(getActivity(), Uri.fromFile(new File(dataHolder.getPhotoYourPhoto().getPhoto())));
        } else {
            photoSelfieBitmap = ImageUtil.rotateImageIfRequired(getActivity(), Uri.parse(dataHolder.getPhotoYourPhoto().getPhoto()));
        }

        SvvSignupRequest.Photo photoSelfie = new SvvSignupRequest.Photo();
        photoSelfie.setFormat("jpg");
        photoSelfie.setPhotoType(PhotoType.FACE);
        photoSelfie.setImgData(encode(photoSelfieBitmap));
        photoSelfieBitmap.recycle();

        // Add photos to array list
        List<SvvSignupRequest.Photo> photos = new ArrayList<>();
        photos.add(photoId);
        photos.add(photoSelfie);

        // If attorney, add in state bar photo
        if (dataHolder.getVisitorType() == VisitorType.ATTORNEY) {
            // Get bitmap
            Bitmap photoStateBarBitmap;
            if (dataHolder.getPhotoStateBar().getType() == VVPhotoType.FILE) {
                photoStateBarBitmap = ImageUtil.rotateImageIfRequired(getActivity(), Uri.fromFile(new File(dataHolder.getPhotoStateBar().getPhoto())));
            } else {
                photoStateBarBitmap = ImageUtil.rotateImageIfRequired(getActivity(), Uri.parse(dataHolder.getPhotoStateBar().getPhoto()));
            }

            SvvSignupRequest.Photo photoStateBar = new SvvSignupRequest.Photo();
            photoStateBar.setFormat("jpg");
            photoStateBar.setPhotoType(PhotoType.BAR);
            photoStateBar.setImgData(encode(photoStateBarBitmap));
            photos.add(photoStateBar);
            photoStateBarBitmap.recycle();
        }

        // Add array of photos to request object
        request.setPhotos(photos);

        // Make call to endpoint
        ProgressBar progressBar = uploadProgressDialog.findViewById(R.id.uploadProgressBar);
        progressBar.setScaleY(3f);

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        endpointHandler.setRequest(request);
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.SVV_SIGNUP, progressBar, new EndpointListener<SvvSignupResponse>() {
            @Override
            public void fail(SvvSignupResponse apiResponse) {
                // On failure the error is shown, the progress dialog closes and the previous
                // screen is restored when the back stack has one.
                showEndpointError(getActivity(), apiResponse);

                uploadProgressDialog.dismiss();

                FragmentManager fm = getParentFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }

            @Override
            public void pass(SvvSignupResponse apiResponse) {
                // A response that arrives but carries a nonzero error code is handled the same way
                // as a failed call.
                if (apiResponse.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "Completed SVV signup, need to add facility");
                    // This id is what every later facility call sends, so facilities picked before
                    // this point are requested with 0.
                    accountId = apiResponse.getResult().getAccountId();
                    uploadProgressDialog.dismiss();

                    // Clean up photos since they are uploaded
                    cleanupPhotos();
                } else {
                    fail(apiResponse);
                }
            }
        });
    }

    /**
     * Records the user's consent, then submits the SVV signup.
     */
    private void agreedToConsent() {
        // With no contact details the consent cannot name the contact, so the user is logged out
        // instead.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        // The dialog is stored in the field so svvSignupSubmit and both callbacks can reach it.
        uploadProgressDialog = getDialogUploadProgress();
        ProgressBar progressBar = uploadProgressDialog.findViewById(R.id.uploadProgressBar);
        progressBar.setScaleY(3f);
        uploadProgressDialog.show();

        // Create user consent request
        UserConsentRequest request = new UserConsentRequest();
        request.setContactId(contactInfo.getContactId());
        // Sends the zone ID, for example America/Chicago, to go with the local time stamp from
        // userConsentSdf.
        request.setTimeZone(TimeZone.getDefault().getID());
        request.setAcceptedDateTime(userConsentSdf.format(new Date()));

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        endpointHandler.setRequest(request);
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.USER_CONSENT, progressBar, new EndpointListener<BaseResponse>() {
            @Override
            public void fail(BaseResponse apiResponse) {
                LogUtil.debug(TAG, "User Consent Fail!");
                uploadProgressDialog.dismiss();

                // The first callback finishes the activity when the user dismisses the error,
                // ending the signup.
                showEndpointError(getActivity(), apiResponse, new SimpleCallback() {
                    @Override
                    public void callback1() {
                        // Kick user back to main
                        if (!getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void callback2() {
                        // No callback
                    }
                });
            }

            @Override
            public void pass(BaseResponse apiResponse) {
                // The signup is only submitted once consent has been recorded with error code 0.
                if (apiResponse.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "User Consent Completed!");

                    // Here is where we actually submit the request
                    try {
                        // Photo loading can throw, for example FileNotFoundException for a missing
                        // file; any exception closes the progress dialog and shows a generic error
                        // with a null response.
                        svvSignupSubmit();
                    } catch (Exception ex) {
                        uploadProgressDialog.dismiss();
                        showEndpointError(getActivity(), null, new SimpleCallback() {
                            @Override
                            public void callback1() {
                                // Kick user back to main
                                if (!getActivity().isFinishing()) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void callback2() {
                                // No callback
                            }
                        });
                    }
                } else {
                    fail(apiResponse);
                }
            }
        });
    }

    /**
     * Create dialog shown to user
     *
     * @return Dialog with resources for screen
     */
    private Dialog getDialogUploadProgress() {
        // The dialog has no title and cannot be cancelled, so it closes only when code dismisses
        // it.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Encode bitmap image that is converted from URI
     *
     * @param image {@link Bitmap}
     * @return {@link String}
     */
    private String encode(Bitmap image) {
        // Compresses at JPEG quality 75 and Base64-encodes with NO_WRAP so the string has no line
        // breaks for the request body.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 75, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    private void getStates() {
        // When states arrive the dialog is built; each pick stores the state, shows its
        // description, hides the old facility views and requests facilities for it.
        StatesService statesService = new StatesService() {
            @Override
            public void pass(List<State> states) {
                // show states in dialog
                statesDialog = DialogUtil.getStatesDialog(getActivity(), states, R.string.svc_signup_add_facility_page_state_field_placeholder, newState -> {
                    state = newState;
                    binding.tvState.setText(newState.getDescription());
                    binding.tvSelectFacility.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.llEmptyFacilities.setVisibility(View.GONE);
                    getFacilities();
                });
            }
        };

        // Skips the request when the fragment has no activity or it is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            VVFacilityStateRequest request = new VVFacilityStateRequest();
            // States are filtered by the VIDEOVISIT account type and the visitor type from the
            // holder.
            request.setAcctType(AccountType.VIDEOVISIT.getAccountType());
            request.setVisitorType(dataHolder.getVisitorType().getVisitorType());
            statesService.getStates(getActivity(), request, binding.progressBar);
        }
    }

    private void stateClicked() {
        if (statesDialog != null) { // safety just incase user is clicking on screen while waiting on endpoint
            statesDialog.show();
        }
    }

    /**
     * Creates alert dialog for facility if user chooses one
     *
     * @param facility {@link FacilityAdd}
     */
    private void facilityPickedDialog(FacilityAdd facility) {
        // String builder
        String message = String.format(Locale.ENGLISH, "%s\n%s %s\n%s %s",
                getString(R.string.svc_signup_add_facility_page_confirm_facility_popup_text),
                getString(R.string.svc_signup_add_facility_page_confirm_facility_popup_state_text),
                state.getDescription(),
                getString(R.string.svc_signup_add_facility_page_confirm_facility_popup_facility_text),
                facility.getSiteName());

        // show dialog
        dialog = DialogUtil.getCustomDialog(getActivity(),
                getString(R.string.svc_signup_add_facility_page_confirm_facility_popup_title),
                message,
                getString(R.string.svc_signup_add_facility_page_confirm_facility_popup_cancel_button),
                getString(R.string.svc_signup_add_facility_page_confirm_facility_popup_submit_button),
                new SimpleCallback() {
                    @Override
                    public void callback1() {
                        // cancel dialog, nothing is needed
                    }

                    @Override
                    public void callback2() {
                        // The confirmation dialog is closed before the site config request starts
                        // the add-facility chain.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // From here the facility is added directly, or after the date of birth
                        // check when the site requires one.
                        getSiteApprovalLevelConfig(facility);
                    }
                });
        dialog.show();
    }

    /**
     * Synchronized on the fragment instance; each state pick calls this to load that state's
     * facilities.
     */
    private synchronized void getFacilities() {
        FacilitiesService facilitiesService = new FacilitiesService() {
            @Override
            public void pass(List<FacilityAdd> facilities) {
                // Views are shown only for a non-empty list; the empty message is shown only
                // through the adapter's emptyFacilities callback.
                if (facilities.size() > 0) {
                    binding.tvSelectFacility.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.llEmptyFacilities.setVisibility(View.GONE);
                }

                // A new adapter is set on each response, replacing the previous state's list.
                binding.recyclerView.setAdapter(new ACSignUpFacilitiesAdapter(getActivity(), facilities) {
                    @Override
                    public void emptyFacilities() {
                        binding.llEmptyFacilities.setVisibility(View.VISIBLE); // showing that no facilities exist
                    }

                    @Override
                    public void facilityPicked(FacilityAdd facility) {
                        facilityPickedDialog(facility);
                    }
                });
            }
        };

        if (getActivity() != null && !getActivity().isFinishing()) {
            VVSiteRequest request = new VVSiteRequest();
            // Sends the picked state's code and the account id as text, which is "0" if the signup
            // has not yet passed.
            request.setState(state.getCode());
            request.setAccountId(accountId + "");
            request.setAcctType(AccountType.VIDEOVISIT.getAccountType());
            request.setVisitorType(dataHolder.getVisitorType().getVisitorType());
            facilitiesService.getFacilities(getActivity(), request, binding.progressBar);
        }
    }

    private void getSiteApprovalLevelConfig(FacilityAdd facility) {
        // The site is identified by the facility's display id; the local accountId string mirrors
        // the field for the service call.
        String siteId = facility.getDisplayId();
        String accountId = String.valueOf(this.accountId);

        new SiteApprovalLevelConfigService() {
            @Override
            public void fail(SiteApprovalLevelConfigResponse apiResponse) {
                super.fail(apiResponse);
                showEndpointError(requireContext(), apiResponse);
            }

            @Override
            public void pass(SiteApprovalLevelConfigResponse apiResponse) {
                // If the site requires a date of birth, the visitor's stored details are checked
                // first; otherwise the facility is saved now. A null response does nothing.
                if (apiResponse != null) {
                    if (apiResponse.getResult().isDobRequiredFlag()) {
                        getVisitorDetails(facility);
                    } else {
                        svvAddFacilitySubmit(facility);
                    }
                }
            }
        }.execute(requireContext(), siteId, accountId, binding.progressBar);
    }

    private void getVisitorDetails(FacilityAdd facility) {
        new SVCVisitorDetailsService() {
            @Override
            public void pass(VisitorDetailsResponse apiResponse) {
                // Only a present result with no stored date of birth opens the dialog; a null
                // response or result, or a stored date, goes straight to the facility save.
                if (apiResponse != null &&
                        apiResponse.getResult() != null &&
                        apiResponse.getResult().getVisitorDob() == null) {
                    collectDateOfBirth(facility);
                } else {
                    svvAddFacilitySubmit(facility);
                }
            }
        }.execute(requireContext(), accountId, binding.processing);
    }

    private void collectDateOfBirth(FacilityAdd facility) {
        DialogAddDobBinding addDobBinding = DialogAddDobBinding.inflate(getLayoutInflater());

        // A full-screen dialog that cannot be cancelled, so only its cancel and add buttons close
        // it.
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(addDobBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        dialog.setCancelable(false);

        addDobBinding.tvVisitorDob.setOnClickListener(v -> {
            // The picker opens on today's date, or on the date already chosen if the dialog was
            // used before.
            Calendar calendar = Calendar.getInstance();

            if (dateOfBirth != null) {
                calendar.setTime(dateOfBirth);
            }

            // Visitor must be at least 18 years old
            Calendar max = Calendar.getInstance();
            // The latest selectable date is 18 years before now, so a visitor who turns 18
            // tomorrow cannot be picked.
            max.add(Calendar.YEAR, -18);

            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    getActivity(),
                    (view1, year, month, dayOfMonth) -> {
                        // Only year, month and day are replaced; the month from the picker is
                        // zero-based, matching what Calendar.set expects.
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, dayOfMonth);
                        dateOfBirth = new Date(c.getTimeInMillis());
                        // The date is shown in MM-dd-yyyy, while saveDateOfBirth sends it as
                        // yyyy-MM-dd.
                        addDobBinding.tvVisitorDob.setText(dateFormatter.format(dateOfBirth));
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
            datePickerDialog.show();
        });

        addDobBinding.btnCancel.setOnClickListener(v -> {
            // Cancelling clears the chosen date and closes the dialog without adding the facility.
            dateOfBirth = null;
            dialog.dismiss();
        });

        // Cancel and add buttons get the same ButtonUtil background and light gray touch filter.
        addDobBinding.btnCancel.setBackgroundDrawable(ButtonUtil.getButton(requireContext(), requireContext().getColor(R.color.calrilor_blue), -2130706433));
        STouchListener.setColorFilter(addDobBinding.btnCancel, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        addDobBinding.btnAdd.setOnClickListener(v -> {
            // Without a date the field's background switches to the edittext_rounded_red drawable
            // and the dialog stays open.
            if (dateOfBirth == null) {
                LogUtil.debug(TAG, "No date of birth filled in");
                addDobBinding.tvVisitorDob.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_rounded_red));
                return;
            }

            // The facility is added only after the date of birth update passes, inside
            // saveDateOfBirth's callback.
            saveDateOfBirth(facility);
            dialog.dismiss();
        });

        addDobBinding.btnAdd.setBackgroundDrawable(ButtonUtil.getButton(requireContext(), requireContext().getColor(R.color.calrilor_blue), -2130706433));
        STouchListener.setColorFilter(addDobBinding.btnAdd, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        dialog.show();
    }

    private void saveDateOfBirth(FacilityAdd facilityAdd) {
        // The update needs the contact id, so missing contact details log the user out and stop
        // here.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        VisitorDetailPhotosRequest request = new VisitorDetailPhotosRequest();
        request.setContactId(contactInfo.getContactId());
        request.setAccountId(accountId);
        // dateOfBirth is non-null here because the add button returns early when no date was
        // chosen.
        request.setVisitorDob(saveDateFormatter.format(dateOfBirth));

        // Only pass is overridden, so on failure the facility save is not started and this
        // service's own handling applies.
        new SVCVisitorDetailsUpdateService() {
            @Override
            public void pass(BaseResponse apiResponse) {
                svvAddFacilitySubmit(facilityAdd);
            }
        }.execute(requireContext(), request, binding.processing);
    }

    /**
     * Remove the temp photo files after they are uploaded
     */
    private void cleanupPhotos() {
        // Called only from the signup's pass branch, after the photos are uploaded.
        FileUtil.removeTempFiles(getActivity());
    }

    /**
     * Endpoint handler that does the actual submission of adding facility
     *
     * @param facility {@link FacilityAdd} facility object from net
     */
    private void svvAddFacilitySubmit(FacilityAdd facility) {
        // Start facility save endpoint since the svv signup was successful
        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        // The facility is saved under its display id and the account id, sent as text, from the
        // signup.
        FacilitySaveRequest request = new FacilitySaveRequest();
        request.setDisplayId(facility.getDisplayId());
        request.setAcctId(accountId + "");
        endpointHandler.setRequest(request);
        // binding.processing serves as the progress indicator for this call.
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.FACILITYSAVE, binding.processing, new EndpointListener<FacilitySaveResponse>() {
            @Override
            public void fail(FacilitySaveResponse apiResponse) {
                LogUtil.debug(TAG, "Facility Save Fail! ");
                showEndpointError(getActivity(), apiResponse);
            }

            @Override
            public void pass(FacilitySaveResponse apiResponse) {
                if (apiResponse != null) {
                    // Error code 0 moves to the completion screen; a nonzero code shows the error
                    // through fail.
                    if (apiResponse.getErrorCode() == 0) {
                        LogUtil.debug("FacilitySaveResponse", "PASS!!!!");

                        // Transition to success page
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_fragment, VVSignupCompleteFragment.newInstance());
                        // The transaction is committed only if the activity is not closing.
                        if (!getActivity().isFinishing()) {
                            transaction.commit();
                        }
                    } else {
                        fail(apiResponse);
                    }
                } else {
                    // A null response is only logged and the screen stays as it is.
                    LogUtil.debug("FacilityStateResponse", "FAIL NULL!!!!");
                }
            }
        });
    }
}
