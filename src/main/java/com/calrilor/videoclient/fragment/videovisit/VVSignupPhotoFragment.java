/*
 * Collects identity photos for video-visit signup: a government ID, the visitor's own photo and,
 * for visitors who are not home users, a state-bar photo. Tapping a tile records the active slot,
 * then opens a camera or gallery chooser, or previews the stored photo. Camera and picker results
 * go to viewPhoto, whose review dialog calls photoPicked to fill the slot. Once the required slots
 * are filled, Next is enabled, and nextClicked copies the photos into the shared data holder and
 * moves on to the attorney screen or the consent dialog.
 */
package com.calrilor.videoclient.fragment.videovisit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.videovisit.VVSignupDataHolder;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.enums.FileExt;
import com.calrilor.videoclient.domain.enums.FilePath;
import com.calrilor.videoclient.domain.enums.FileType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.svv.VVPhoto;
import com.calrilor.videoclient.domain.svv.VVPhotoType;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;

import java.io.File;
import java.util.List;

public class VVSignupPhotoFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Names which of the three slots the current pick or camera result belongs to.
     */
    private enum PhotoType {GOVERNMENT_ID, YOUR_PHOTO, STATE_BAR}

    private final String TAG = VVSignupPhotoFragment.class.getSimpleName();

    /**
     * Target file for the camera app's output. takePhoto sets it before launching the camera, and
     * the camera result callback reads it back, so it must hold its value between those two steps.
     */
    private File imageFile;

    private RelativeLayout rlGovernmentId, rlYourPhoto, rlStateBar;
    private ImageView ivGovernmentId, ivYourPhoto, ivStateBar;
    private TextView tvGovernmentId, tvYourPhoto, tvStateBar;
    private ImageView ivGovernmentIdInfo, ivYourPhotoInfo, ivStateBarInfo;
    private TextView tvGovernmentIdMsg, tvYourPhotoMsg, tvStateBarMsg;
    private ImageView ivGovernmentIdArrow, ivYourPhotoArrow, ivStateBarArrow;

    private ProgressBar progressBar;
    private TextView tvNext;
    private TextView topText;
    private VVSignupDataHolder dataHolder;

    /**
     * Set by onClick before any dialog opens and read later by photoPicked, so a result always
     * goes to the tile tapped most recently.
     */
    private PhotoType photoType;
    /**
     * Each slot stays null until the user approves a preview, and onViewCreated resets all three
     * to null.
     */
    private VVPhoto photoGovId, photoYourPhoto, photoStateBar;

    private BroadcastReceiver progressReceiver;


    /**
     * A null uri means the user left the picker, so nothing happens. Otherwise the content uri
     * string is wrapped as a URI-type photo and shown for review; it is not yet assigned to a
     * slot.
     */
    ActivityResultLauncher<PickVisualMediaRequest> selectFileLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {

        if (uri != null) {
            VVPhoto photo = new VVPhoto(uri.toString(), VVPhotoType.URI);
            viewPhoto(photo);
        }
    });

    /**
     * On RESULT_OK the photo is read from the imageFile path, because the camera wrote into the
     * FileProvider uri for that file rather than returning the image in the result.
     */
    ActivityResultLauncher<Intent> takePhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if(imageFile != null) {
                        VVPhoto photo = new VVPhoto(imageFile.getAbsolutePath(), VVPhotoType.FILE);
                        viewPhoto(photo);
                    }

                }
            });

    /**
     * The data holder travels in the arguments as a Serializable and is read back in onCreate.
     */
    public static VVSignupPhotoFragment newInstance(VVSignupDataHolder dataHolder) {
        VVSignupPhotoFragment frag = new VVSignupPhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", dataHolder);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Opens a two-choice dialog: callback1 takes a photo with the camera, asking for camera
     * permission first when needed, and callback2 opens the system image picker.
     */
    private void photoDialog() {

        Dialog dialog = DialogUtil.getDialogPhotoPicker(getActivity(), new SimpleCallback() {
            @Override
            public void callback1() {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    // When permission is missing, the request launcher's callback calls takePhoto
                    // once the permission is granted, so the camera still opens in that case.
                    if (PermissionsUtil.isCameraPermissionGranted(getActivity())) {
                        takePhoto();
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA);
                    }
                }
            }
            @Override
            public void callback2() {
                uploadPhoto();
            }
        });

        dialog.show();
    }

    private void uploadPhoto() {
        selectFileLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }


    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the fragment is started.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // PERMISSION GRANTED
                    takePhoto();
                } else {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return; // Can't show dialogs on dead activity
                    }

                    // User may have declined permission.  Gently encourage
                    // them to allow the permission
                    PermissionsUtil.showPermissionDeniedDialog(
                            getActivity(),
                            getString(R.string.app_permission_camera_denied_title),
                            getString(R.string.app_permission_camera_photo_denied_text));
                }
            });

    /**
     * Creates a fresh target file, wraps it in a FileProvider uri, and passes that uri as
     * EXTRA_OUTPUT so the camera writes the full image into it.
     */
    private void takePhoto() {

        try {
            imageFile = getImageFile();
            if (imageFile != null && getActivity() != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                String providerAuthority = getString(R.string.calrilor_file_provider);
                Uri uri = FileProvider.getUriForFile(requireContext(), providerAuthority, imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Read and write access to the uri is granted to each activity that can handle the
                // capture intent, since the camera app runs in another package and must write the
                // file.
                List<ResolveInfo> resInfoList = requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                try {
                    // An ActivityNotFoundException is only logged here. The outer catch logs any
                    // other failure, such as an error from getUriForFile.
                    takePhotoLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.debug(TAG, e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, "takePhoto(): " + e);
        }

    }


    /**
     * Stores the approved photo in the slot named by photoType and tints that tile as complete,
     * then checks whether the required slots are now all filled.
     */
    private void photoPicked(VVPhoto photo) {

        switch (photoType) {
            case GOVERNMENT_ID:
                photoGovId = photo;
                completeButton(rlGovernmentId, ivGovernmentId, tvGovernmentId, ivGovernmentIdInfo, tvGovernmentIdMsg, ivGovernmentIdArrow);
                break;
            case YOUR_PHOTO:
                photoYourPhoto = photo;
                completeButton(rlYourPhoto, ivYourPhoto, tvYourPhoto, ivYourPhotoInfo, tvYourPhotoMsg, ivYourPhotoArrow);
                break;
            case STATE_BAR:
                photoStateBar = photo;
                completeButton(rlStateBar, ivStateBar, tvStateBar, ivStateBarInfo, tvStateBarMsg, ivStateBarArrow);
                break;
        }

        // Next is enabled when the ID photo and own photo exist and either a state-bar photo
        // exists or the visitor is HOMEUSER. For example, a HOMEUSER with two photos gets Next
        // even though photoStateBar is null. Nothing in this method disables Next again.
        if (photoGovId != null) {
            if (photoYourPhoto != null) {
                if (photoStateBar != null || dataHolder.getVisitorType() == VisitorType.HOMEUSER) {
                    tvNext.setBackgroundResource(R.color.calrilor_green);
                    tvNext.setOnClickListener(this);
                    STouchListener.setBackground(
                            tvNext,
                            getResources().getColor(R.color.calrilor_green_clicked),
                            getResources().getColor(R.color.calrilor_green));

                }
            }
        }

    }


    /**
     * Builds a displayable uri from either stored form: a URI-type photo is parsed directly, and a
     * FILE-type photo is a path that becomes a file uri. The preview's back action reopens the
     * chooser to pick a replacement, and its review action commits the photo through photoPicked.
     */
    private void viewPhoto(VVPhoto photo) {
        Uri uri;
        if(photo.getType() == VVPhotoType.URI){
            uri = Uri.parse(photo.getPhoto());
        } else {
            File imageFile = new File(photo.getPhoto());
            uri = Uri.fromFile(imageFile);
        }

        Dialog dialog = null;

        try {
            dialog = DialogUtil.getDialogPhotoViewer(getActivity(), uri, new SimpleCallback() {
                @Override
                public void callback1() {

                    // back
                    photoDialog();
                }

                @Override
                public void callback2() {

                    // reviewed
                    photoPicked(photo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog stays null when getDialogPhotoViewer throws. In that case a toast and an
        // error log are shown instead of the preview, and the photo is not stored.
        if (dialog != null) {
            dialog.show();
        } else {
            Toast.makeText(getActivity(), "Error loading photo", Toast.LENGTH_LONG).show();
            LogUtil.error(TAG, "Error loading photo " + photo.getPhoto());
        }

    }


    /**
     * Re-checks the required photos before writing them to the holder; the state-bar photo is
     * stored only for ATTORNEY visitors. Attorneys go straight to the attorney fragment, while
     * other visitors must first agree in the consent dialog.
     */
    private void nextClicked() {
        if(photoGovId != null && photoYourPhoto != null  && (photoStateBar != null || dataHolder.getVisitorType() != VisitorType.ATTORNEY)){


            dataHolder.setPhotoGovId(photoGovId);
            dataHolder.setPhotoYourPhoto(photoYourPhoto);

            if (dataHolder.getVisitorType() == VisitorType.ATTORNEY) {
                dataHolder.setPhotoStateBar(photoStateBar);
            }

            if (dataHolder.getVisitorType() == VisitorType.ATTORNEY) {

                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.replace(R.id.fl_fragment, VVSignupAttorneyFragment.newInstance(dataHolder));
                // The commit is skipped while the activity is finishing, so the replacement does
                // not happen.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ft.commit();
                }

            } else {
                showPhotoConsent();
            }

        }
    }


    /**
     * Cancel (callback1) leaves the user on this screen. Agree (callback2) replaces the content
     * with the step-2 fragment, built from the same holder.
     */
    private void showPhotoConsent(){

        final String title = getString(R.string.svc_photo_id_page_photo_consent_popup_title);
        final String message = getString(R.string.svc_photo_id_page_photo_consent_popup_text);

        EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {

            @Override
            public void callback1() {

                // do nothing

            }

            @Override
            public void callback2() {

                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.replace(R.id.fl_fragment, VVSignupStep2Fragment.newInstance(dataHolder));
                if (!getActivity().isFinishing()) {
                    ft.commit();
                }
            }
        });
        dialog.setTitle(title, EmDialog.TitleStyle.BLUE);
        dialog.setMessage(message);
        dialog.setButtons(
                getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.svc_photo_id_page_photo_consent_popup_agree_button), EmDialog.ButtonConfig.BUTTON_BLUE);

        dialog.show();
    }



    /**
     * Tints each part of a tile white and the tile background a fixed colour to mark a stored
     * photo. SRC_ATOP keeps each drawable's shape while replacing its colour.
     */
    private void completeButton(final RelativeLayout rl, final ImageView iv, final TextView tv, final ImageView ivi, final TextView tvi, final ImageView iva) {

        iv.getBackground().setColorFilter(Color.WHITE , PorterDuff.Mode.SRC_ATOP);
        tv.setTextColor(Color.WHITE);

        ivi.getBackground().setColorFilter(Color.WHITE , PorterDuff.Mode.SRC_ATOP);
        tvi.setTextColor(Color.WHITE);

        iva.getBackground().setColorFilter(Color.WHITE , PorterDuff.Mode.SRC_ATOP);

        rl.getBackground().setColorFilter(Color.parseColor("#0074C8"), PorterDuff.Mode.SRC_ATOP);

    }


    /**
     * Undoes completeButton by clearing every tint and setting the text back to grey.
     */
    private void incompleteButton(final RelativeLayout rl, final ImageView iv, final TextView tv, final ImageView ivi, final TextView tvi, final ImageView iva) {

        iv.getBackground().clearColorFilter();
        tv.setTextColor(Color.parseColor("#555555"));

        ivi.getBackground().clearColorFilter();
        tvi.setTextColor(Color.parseColor("#555555"));

        iva.getBackground().clearColorFilter();

        rl.getBackground().clearColorFilter();

    }



    /*
     ***********************************************************************************************
     *
     * WARNING!!!
     *
     *        onClick() method is just below.
     *
     ***********************************************************************************************
     */

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Each photo tile sets photoType first so that later callbacks know which slot to fill. An
        // empty slot opens the chooser, and a filled one previews the stored photo, whose back
        // action lets the user replace it.
        if (id == R.id.rl_governmentid) {

            photoType = PhotoType.GOVERNMENT_ID;
            if (photoGovId == null) {
                photoDialog();
            } else {
                viewPhoto(photoGovId);
            }

        }
        else if (id == R.id.rl_yourphoto) {

            photoType = PhotoType.YOUR_PHOTO;
            if (photoYourPhoto == null) {
                photoDialog();
            } else {
                viewPhoto(photoYourPhoto);
            }
        }
        else if (id == R.id.rl_statebar) {

            photoType = PhotoType.STATE_BAR;
            if (photoStateBar == null) {
                photoDialog();
            } else {
                viewPhoto(photoStateBar);
            }

        }
        else if (id == R.id.tv_next) {

            nextClicked();

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting VVSignupPhotoFragment");

        // The holder must come from newInstance. If it is missing, the error is logged and the
        // back stack is popped unless the activity is finishing.
        dataHolder = (VVSignupDataHolder) getArguments().getSerializable("dataHolder");
        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");

            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vvsignupphoto, container, false);
        rlGovernmentId = view.findViewById(R.id.rl_governmentid);
        ivGovernmentId = view.findViewById(R.id.iv_governmentid);
        tvGovernmentId = view.findViewById(R.id.tv_governmentid);
        ivGovernmentIdInfo = view.findViewById(R.id.iv_governmentid_i);
        tvGovernmentIdMsg = view.findViewById(R.id.tv_governmentid_msg);
        ivGovernmentIdArrow = view.findViewById(R.id.iv_governmentid_arrow);

        rlYourPhoto = view.findViewById(R.id.rl_yourphoto);
        ivYourPhoto = view.findViewById(R.id.iv_yourphoto);
        tvYourPhoto = view.findViewById(R.id.tv_yourphoto);
        ivYourPhotoInfo = view.findViewById(R.id.iv_yourphoto_i);
        tvYourPhotoMsg = view.findViewById(R.id.tv_yourphoto_msg);
        ivYourPhotoArrow = view.findViewById(R.id.iv_yourphoto_arrow);

        rlStateBar = view.findViewById(R.id.rl_statebar);
        ivStateBar = view.findViewById(R.id.iv_statebar);
        tvStateBar = view.findViewById(R.id.tv_statebar);
        ivStateBarInfo = view.findViewById(R.id.iv_statebar_i);
        tvStateBarMsg = view.findViewById(R.id.tv_statebar_msg);
        ivStateBarArrow = view.findViewById(R.id.iv_statebar_arrow);
        progressBar = view.findViewById(R.id.progressBar);
        tvNext = view.findViewById(R.id.tv_next);
        topText = view.findViewById(R.id.topText);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slots are cleared each time the view is created, so returning to this screen with a
        // new view means picking every photo again. The tiles and Next are reset below to match.
        this.photoGovId = null;
        this.photoYourPhoto = null;
        this.photoStateBar = null;

        incompleteButton(rlGovernmentId, ivGovernmentId, tvGovernmentId, ivGovernmentIdInfo, tvGovernmentIdMsg, ivGovernmentIdArrow);
        incompleteButton(rlYourPhoto, ivYourPhoto, tvYourPhoto, ivYourPhotoInfo, tvYourPhotoMsg, ivYourPhotoArrow);
        incompleteButton(rlStateBar, ivStateBar, tvStateBar, ivStateBarInfo, tvStateBarMsg, ivStateBarArrow);

        // Home users have no state-bar step, so that tile is hidden.
        if (dataHolder.getVisitorType() == VisitorType.HOMEUSER) {
            rlStateBar.setVisibility(View.GONE);
            rlStateBar.setOnClickListener(null);
        }

        rlGovernmentId.setOnClickListener(this);
        rlYourPhoto.setOnClickListener(this);
        rlStateBar.setOnClickListener(this);
        // Next starts in the not-clickable colour with no click or touch listener; photoPicked
        // attaches them once the requirements are met.
        tvNext.setBackgroundResource(R.color.calrilor_green_notclickable);
        tvNext.setOnClickListener(null);
        tvNext.setOnTouchListener(null);

        // Legacy HTML mode renders the label's markup, and LinkMovementMethod makes any links in
        // it tappable.
        topText.setText(HtmlCompat.fromHtml(this.getString(R.string.svc_signup_page_info_label), HtmlCompat.FROM_HTML_MODE_LEGACY));
        topText.setMovementMethod(LinkMovementMethod.getInstance());
        setupProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister broadcast receiver
        if (progressReceiver != null) {
            LogUtil.debug(TAG, "Going to unregister progress receiver");

            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(progressReceiver);
            } catch (Exception ex) {
                LogUtil.debug(TAG, "progress receiver not registered");
            }
        }
    }


    /**
     * Listens for the local upload broadcast and copies its progress extra to the progress bar.
     * Values of 0 or below are ignored, including a missing extra, which defaults to 0. Each
     * update is posted to the bar so it runs through the view's message queue.
     */
    private void setupProgress() {

        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final int progress = intent.getIntExtra("com.calrilor.videoclient.BROADCAST_UPLOAD_PROGRESS", 0);

                if (progress > 0 && progressBar != null) {
                    progressBar.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });

                }
            }
        };

        LogUtil.debug(TAG, "Going to register progress receiver");
        IntentFilter filter = new IntentFilter("com.calrilor.videoclient.BROADCAST_ACTION_UPLOAD");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(progressReceiver, filter);
    }



    /**
     * Asks FileUtil for a local image file. A null result makes takePhoto skip launching the
     * camera.
     */
    private File getImageFile() {
        return FileUtil.getFile(getActivity(), FilePath.IMAGE, FileType.LOCAL, FileExt.IMAGE);
    }
}
