/*
 * Screen that lets the user choose a recipient, attach one photo from the camera or the photo
 * picker, and send it as a Base64 JPEG that costs one stamp. Taps go through onClick to the photo
 * dialog, the recipient picker, history or send. Activity-result launchers bring the photo or
 * recipient back, and each path ends in validate, which enables the send button once both a
 * recipient and a bitmap exist. Sending checks the stamp balance, sets isSending to block further
 * taps, asks for confirmation and then posts the request through EndpointHandler. onResume reloads
 * the recipient so stamp totals stay current.
 */
package com.calrilor.videoclient.activity.emessage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmInmateResponse;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.domain.enums.FileExt;
import com.calrilor.videoclient.domain.enums.FilePath;
import com.calrilor.videoclient.domain.enums.FileType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.domain.snapandsend.SnsSendRequest;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.EmInmateService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.ImageUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class EmSnapnsendActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = EmSnapnsendActivity.class.getSimpleName();

    /**
     * Camera output target, created by takePhoto before the camera is launched and checked for
     * existence in onTakePhotoResult.
     */
    private File imageFile = null;
    private EmInmate inmate = null;
    /**
     * Stays 0 until a photo is attached, then becomes 1 in addAttachment. It is shown in the title
     * and compared with the recipient's available stamps before sending.
     */
    private int stampCost = 0;
    private Uri photoUri;
    /**
     * The decoded image that encode turns into the request payload; validate needs it to be
     * non-null before send is enabled.
     */
    private Bitmap bitmap;

    private SimpleDraweeView attachment;
    private TextView title;
    private TextView noAttachment;
    private TextView inmateSelect;
    private TextView cancelButton;
    private TextView sendButton;
    private ImageView history;
    private ProgressBar progressBar;
    private ImageView availableStampsInfo;
    private LinearLayout stampsUsedHolder;

    /**
     * True from the moment the confirmation dialog opens until cancel, failure or the success
     * dialog closes; while true, onClick ignores every tap.
     */
    private boolean isSending = false;

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        LogUtil.debug(TAG, "Starting EmSnapnsendActivity");

        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_emessage_snapnsend);

        // Toolbar
        final Toolbar toolbar = findViewById(R.id.snap_and_send_activity_toolbar);
        displayToolBar(toolbar, true, R.string.snap_send_navigation_bar_title);

        // UI Components
        progressBar = findViewById(R.id.progressBar);
        attachment = findViewById(R.id.attachment);
        noAttachment = findViewById(R.id.noAttachment);
        title = findViewById(R.id.stampsUsed);
        inmateSelect = findViewById(R.id.inmateSelect);
        cancelButton = findViewById(R.id.cancelButton);
        sendButton = findViewById(R.id.sendButton);
        history = findViewById(R.id.history);
        availableStampsInfo = findViewById(R.id.availableStampsInfo);
        stampsUsedHolder = findViewById(R.id.stampsUsedHolder);

        // Assignments
        history.setOnClickListener(this);
        attachment.setOnClickListener(this);
        inmateSelect.setOnClickListener(this);
        // The send button is deliberately left unwired here; enableSendButton attaches or removes
        // its listener.
        cancelButton.setOnClickListener(this);

        // Touch
        STouchListener.setBackground(cancelButton, 0xFFF2F2F2, Color.WHITE);

        // Send starts disabled, because neither a recipient nor a photo exists yet.
        enableSendButton(false);

        // Clean up temp file for previous images
        cleanupPhoto();
    }

    @Override
    protected void onDestroy() {
        // Repeats the onCreate temp-file cleanup when the screen is torn down.
        cleanupPhoto();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle back button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The launchers are registered as field initializers, so registration happens before the
     * activity is started, as the Activity Result API requires.
     */
    ActivityResultLauncher<PickVisualMediaRequest> selectFileLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPhotoSelected);
    ActivityResultLauncher<Intent> takePhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTakePhotoResult);
    ActivityResultLauncher<Intent> getInmateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onInmateSelected);

    /**
     * The picker delivers null when the user backs out, and then nothing changes. A read failure
     * shows a toast instead of attaching.
     */
    private void onPhotoSelected(Uri result) {
        if (result != null) {
            try {
                photoUri = result;
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                addAttachment(photoUri);
            } catch (IOException e) {
                Toast.makeText(this, "Error selecting image. Please, try again", Toast.LENGTH_SHORT).show();
                LogUtil.debug(TAG, e.getMessage());
            }
        }
    }

    /**
     * The camera writes straight into imageFile through EXTRA_OUTPUT, so the result intent is not
     * read. The existence check covers a capture that produced no file, and the file is read back
     * through a local file URI.
     */
    private void onTakePhotoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                if (imageFile != null && imageFile.exists()) {
                    photoUri = Uri.fromFile(imageFile);
                    if (photoUri != null) {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                        addAttachment(photoUri);
                    }
                }
            } catch (IOException e) {
                Toast.makeText(this, "Error taking photo. Please, try again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * A cancelled picker returns no data or no "inmate" extra; both cases are ignored.
     */
    private void onInmateSelected(ActivityResult result) {
        Intent data = result.getData();
        if (data != null && data.hasExtra("inmate")) {
            EmInmate selectedInmate = (EmInmate) data.getSerializableExtra("inmate");
            if (selectedInmate != null) {
                verifyInmate(selectedInmate);
            }
        }
    }

    private final ActivityResultLauncher<String> requestPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);

    /**
     * Called after the runtime camera request. Granted continues straight into takePhoto; denied
     * shows an explanation dialog instead.
     */
    private void onCameraPermissionResult(Boolean isGranted) {
        if (isGranted) {
            takePhoto();
        } else {
            PermissionsUtil.showPermissionDeniedDialog(this,
                getString(R.string.app_permission_camera_denied_title),
                getString(R.string.app_permission_camera_photo_denied_text)
            );
        }
    }

    private void photoDialog() {
        // callback1 is the camera path, which checks the permission first; callback2 opens the
        // gallery picker.
        DialogUtil.getEmSnSDialogPhotoPicker(this, new SimpleCallback() {
            @Override
            public void callback1() {
                if (PermissionsUtil.isCameraPermissionGranted(EmSnapnsendActivity.this)) {
                    takePhoto();
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.CAMERA);
                }
            }

            @Override
            public void callback2() {
                uploadPhoto();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from the buy-stamps screen opened by the not-enough-stamps
        // dialog, so the balance shown and checked reflects any purchase.
        refreshInmate();
    }

    /**
     * Applies any needed rotation to bitmap, shows the preview, sets the cost and rechecks
     * readiness. If rotation fails, only a log is written and the unrotated bitmap is kept. The
     * preview is loaded from the URI, not from the rotated bitmap.
     */
    private void addAttachment(final Uri selectedImageURI) {
        // Support portrait or horizontal photos
        try {
            bitmap = ImageUtil.rotateImageIfRequired(this, bitmap, selectedImageURI);
        } catch (Exception e) {
            LogUtil.error(TAG, "Error rotating the bitmap");
            e.printStackTrace();
        }

        noAttachment.setVisibility(View.GONE);
        attachment.setImageURI(selectedImageURI);

        // The cost is fixed at one stamp per photo, so replacing the photo leaves it at 1.
        stampCost = 1;
        // Check if all valid so button can be enabled
        validate();
    }

    private void refreshInmate() {
        // Does nothing until a recipient has been picked. The response replaces the whole record
        // and redraws the title, but validate is not rerun.
        if (inmate != null && inmate.getInmateId() != null) {
            // Load the inmate and it's related facility
            new EmInmateService() {
                @Override
                public void pass(EmInmateResponse response) {
                    if (response.getResult() != null) {
                        // Always update with the latest inmate data
                        inmate = response.getResult();
                        setSnsTitle();
                    }
                }
            }.execute(this, inmate.getFacilityId(), inmate.getInmateId(), progressBar);
        }
    }

    // ***************************
    //  Click listeners
    // ***************************

    @Override
    public void onClick(View view) {

        // Blocks every tap, including cancel and history, while a send is pending or awaiting
        // confirmation.
        if (isSending) {
            LogUtil.debug(TAG, "Cannot do this while sending");
            return;
        }

        int id = view.getId();

        if (id == R.id.attachment) {
            photoDialog();
        } else if (id == R.id.inmateSelect) {
            inmateSelectClicked();
        } else if (id == R.id.cancelButton) {
            cancelButtonClicked();
        } else if (id == R.id.history) {
            historyClicked();
        } else if (id == R.id.sendButton) {
            sendButtonClicked();
        }
    }

    // ***************************
    //  Workflow actions
    // ***************************

    private void inmateSelectClicked() {
        // The chosen record comes back through getInmateLauncher to onInmateSelected.
        Intent intent = new Intent(this, EmInmatesActivity.class);
        intent.putExtra("emType", EmType.SNAPANDSEND);
        getInmateLauncher.launch(intent);
    }

    private void cancelButtonClicked() {
        finish();
    }

    private void historyClicked() {
        Intent intent = new Intent(this, EmSnsHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Reachable only after enableSendButton(true), which validate calls only with a non-null
     * inmate. Example: 3 available and a cost of 1 pass; 0 available shows the not-enough dialog
     * and returns without setting isSending. The placeholders are filled with literal replace
     * rather than String.format, hence the lint suppression.
     */
    @SuppressLint("StringFormatInvalid")
    private void sendButtonClicked() {

        int totalAvailableStamps = inmate.getAvailableStamps();

        boolean enough = (totalAvailableStamps >= stampCost);

        // If not enough stamps, show message and return
        if (!enough) {
            showNotEnoughStampsDialog();
            return;
        }

        // Set before the dialog opens so taps behind it are ignored. Cancel, a thrown exception,
        // endpoint failure and the success dialog's close all reset it.
        isSending = true;

        String amount = String.valueOf(stampCost);
        String total = String.valueOf(totalAvailableStamps);

        // Defaults to an empty string so the {facility} replace below never receives null.
        String facility = "";
        if (inmate != null && inmate.getFacilityName() != null) {
            facility = inmate.getFacilityName();
        }

        // Build confirmation message
        String message = getString(R.string.snapnsend_page_confirmation_popup_text)
                .replace("{amount}", amount)
                .replace("{total}", total)
                .replace("{facility}", facility);

        EmDialog mDialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() { // Cancel
                isSending = false;
            }

            @Override
            public void callback2() { // Confirm
                // Catches exceptions thrown synchronously while building and dispatching the
                // request, such as during encoding; endpoint failures arrive through the
                // listener's fail instead.
                try {
                    sendSnap();
                } catch (Exception e) {
                    LogUtil.debug(TAG, e.getMessage());
                    isSending = false;
                    Toast.makeText(EmSnapnsendActivity.this, "Error sending image. Please, try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mDialog.setTitle(getString(R.string.snapnsend_page_confirmation_popup_title), EmDialog.TitleStyle.BLUE);
        mDialog.setMessage(Html.fromHtml(message));
        mDialog.setButtons(
                getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.popup_confirm_button), EmDialog.ButtonConfig.BUTTON_BLUE);

        mDialog.show();
    }

    /**
     * Creates the output file and hands the camera a FileProvider content URI, since recent
     * Android versions reject file URIs shared with other apps. Any exception, such as having no
     * camera app, shows an error dialog.
     */
    private void takePhoto() {
        try {

            imageFile = getImageFile();

            // If no file could be created, nothing is launched and no message is shown.
            if (imageFile != null) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                photoUri = FileProvider.getUriForFile(this, getString(R.string.calrilor_file_provider), imageFile);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                // Grants read and write on the URI to every activity that can handle the capture
                // intent, so whichever camera app runs can write into the file.
                List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    this.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                takePhotoLauncher.launch(cameraIntent);
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
            DialogUtil.getCustomDialog(this, getString(R.string.error_popup_title), "There was a problem launching the camera").show();
        }
    }

    private void validate() {
        // Only ever enables sending; nothing here disables it again. A photo attached before a
        // recipient leaves the title hidden until a recipient is chosen.
        if (inmate != null && bitmap != null) {
            enableSendButton(true);
        }

        // Set title text if available
        if (inmate != null) {
            setSnsTitle();
        }
    }

    private void verifyInmate(EmInmate response) {

        // Stores the picked record, then shows "first last" formatted with the English locale, so
        // the output does not depend on the device locale.
        inmate = response;

        String name = String.format(Locale.ENGLISH, "%s %s",
                response.getFirstName(),
                response.getLastName()
        );

        inmateSelect.setText(name);

        // Check if all valid so button can be enabled
        validate();
    }

    /**
     * Enabling attaches the click listener and a pressed-state highlight; disabling removes both
     * listeners, so taps do nothing, and greys the button.
     */
    private void enableSendButton(boolean enable) {
        if (enable) {
            sendButton.setOnClickListener(this);
            sendButton.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
            STouchListener.setBackground(sendButton, 0xFF0088EB, getResources().getColor(R.color.calrilor_blue));

        } else {
            sendButton.setOnClickListener(null);
            sendButton.setOnTouchListener(null);
            sendButton.setBackgroundColor(getResources().getColor(R.color.calrilor_light_grey));
        }
    }

    // ***************************
    //  Data conversion
    // ***************************

    private String encode(Bitmap bmp) {
        // Compresses to JPEG at quality 75, then Base64 with NO_WRAP, giving a single string with
        // no line breaks for the request body.
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    // ***************************
    //  Http calls
    // ***************************

    private void sendSnap() {

        // With no contact info the user is logged out and the send is abandoned.
        ContactInfo activeUser = GlobalDataUtil.getInstance(this).getContactInfo();

        if (activeUser == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        // The e-message product's account id fills the format placeholder in the endpoint URL
        // template.
        ServiceProduct product = activeUser.getServiceProduct(LegacyAccountType.EMESSAGE);

        SnsSendRequest request = new SnsSendRequest();
        request.setMyInmateId(inmate.getMyInmateId());
        // A random UUID gives each upload a unique name of the form "<uuid>.jpg".
        request.setFileName(UUID.randomUUID() + ".jpg");

        // The bitmap is non-null here, because send is enabled only after one exists.
        if (bitmap != null) {
            request.setFileData(encode(bitmap));
        }

        EndpointHandler handler = new EndpointHandler(this);
        handler.setRequest(request);
        EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.SNAPANDSEND_SEND_SNAP;
        String url = String.format(endpoint.getEndpoint(), product.getAccountId());
        handler.setRequestUrl(url);
        handler.getEndpoint(endpoint, progressBar, new EndpointListener<BaseResponse>() {

            @Override
            public void fail(BaseResponse response) {
                LogUtil.debug(TAG, "Error sending the snap");
                isSending = false;
                showEndpointError(EmSnapnsendActivity.this, response);
            }

            @Override
            public void pass(BaseResponse response) {

                // Success requires a non-null response with errorCode 0; anything else goes
                // through fail, which shows the endpoint error and clears isSending.
                if (response != null && response.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "response success");
                    snapSent();

                } else {
                    fail(response);
                    isSending = false;
                }
            }

        });
    }

    // ***************************
    //  UI & UX
    // ***************************

    /**
     * Builds the title with the number of stamps needed and the user's total,
     * as well as sets the click action on the related (i) icon
     */
    @SuppressLint("StringFormatInvalid")
    private void setSnsTitle() {

        // Example: with a cost of 1 and 5 available, {amount} becomes "1" and {total} becomes "5".
        // The info icon's click reads the current inmate field when tapped, and the holder is
        // shown only once a recipient exists.
        if (inmate != null) {
            String amount = String.valueOf(stampCost);
            String total = String.valueOf(inmate.getAvailableStamps());

            String titleText = getString(R.string.snapnsend_page_used_stamps_label)
                .replace("{amount}", amount)
                .replace("{total}", total);

            title.setText(titleText);

            availableStampsInfo.setOnClickListener(view -> DialogUtil.getInmateStampsDialog(EmSnapnsendActivity.this, inmate).show());

            stampsUsedHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show the user they don't have enough stamps and give them ability
     * to quickly get to the buy stamps page, we already have the inmate
     */
    private void showNotEnoughStampsDialog() {

        // Cancel does nothing extra; confirm opens the buy-stamps screen with the current record,
        // and onResume refreshes the balance on return.
        EmDialog mDialog = new EmDialog(this, new SimpleCallback() {
            @Override
            public void callback1() { // Cancel

            }

            @Override
            public void callback2() { // Confirm
                Intent intent = new Intent(EmSnapnsendActivity.this, EmBuyStampsActivity.class);
                intent.putExtra("inmate", inmate);
                startActivity(intent);
            }
        });

        // Prepare the values
        String title = getResources().getString(R.string.snapnsend_page_not_enough_stamps_popup_title);
        String message = getResources().getString(R.string.snapnsend_page_not_enough_stamps_popup_text);
        String cancel = getResources().getString(R.string.popup_ok_button);
        String confirm = getResources().getString(R.string.snapnsend_page_not_enough_stamps_popup_purchase_button);

        mDialog.setCancelable(true);
        mDialog.setTitle(title, EmDialog.TitleStyle.RED);
        mDialog.setMessage(message);
        mDialog.setButtons(cancel, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, confirm, EmDialog.ButtonConfig.BUTTON_DARK_RED);

        mDialog.show();
    }

    /**
     * Closing the success dialog finishes the screen; its second callback is not used.
     */
    private void snapSent() {

        String message = getString(R.string.snapnsend_page_success_popup_text);
        String title = getString(R.string.snapnsend_page_success_popup_title);

        DialogUtil.getThumbsUpDialog(this, title, message, new SimpleCallback() {
            @Override
            public void callback1() { // Close
                finish();
                isSending = false;
            }

            @Override
            public void callback2() {

            }
        }).show();
    }

    private void cleanupPhoto() {
        // Called from both onCreate and onDestroy.
        FileUtil.removeTempFiles(this);
    }

    private void uploadPhoto() {
        // Opens the system photo picker limited to images; the result arrives in onPhotoSelected.
        selectFileLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private File getImageFile() {
        // Location used as the camera's output target by takePhoto.
        return FileUtil.getFile(this, FilePath.IMAGE, FileType.LOCAL, FileExt.IMAGE);
    }
}
