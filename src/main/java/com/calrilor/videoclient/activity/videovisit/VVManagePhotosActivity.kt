/*
 * Shows a visitor's three server-side photos (face, ID and bar), lets the user replace any of them
 * with a camera capture or a system photo-picker image, and uploads the replacements. The edit
 * buttons record the target slot in photoType, then open a picker dialog. Both the camera path
 * (through imageFile and takePhotoLauncher) and the picker path end in setPhoto, which previews
 * the image and stores it in the field for that slot. saveClicked turns the pending fields into
 * base64 JPEGs inside request, and processSave sends it. Error code 600 leads to a consent dialog,
 * and agreedToConsent posts the consent and then calls processSave again with the same request.
 * imageFile and photoType go into the instance state, so a camera result that arrives after the
 * activity is recreated still finds its file and slot.
 */
package com.calrilor.videoclient.activity.videovisit

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.View
import android.webkit.MimeTypeMap

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityVvManagephotosBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.UserConsentRequest
import com.calrilor.videoclient.domain.enums.FileExt
import com.calrilor.videoclient.domain.enums.FilePath
import com.calrilor.videoclient.domain.enums.FileType
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.enums.PhotoType
import com.calrilor.videoclient.domain.svv.VVPhoto
import com.calrilor.videoclient.domain.svv.VVPhotoType
import com.calrilor.videoclient.domain.svv.VisitorDetailPhotosRequest
import com.calrilor.videoclient.domain.svv.VisitorDetailPhotosRequest.Photo
import com.calrilor.videoclient.domain.svv.VisitorDetailsResponse
import com.calrilor.videoclient.fragment.videovisit.VVSignupStep2Fragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.services.endpoint.SVCVisitorDetailsService
import com.calrilor.videoclient.services.endpoint.SVCVisitorDetailsUpdateService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.FileUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.ImageUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PermissionsUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VVManagePhotosActivity : BaseActivity() {

    val TAG = javaClass.simpleName

    /**
     * Formats local wall-clock time with no zone; agreedToConsent sends the zone id separately.
     */
    private val userConsentSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /**
     * A save response with this code prompts for consent instead of being treated as a failure.
     */
    private val ERROR_CODE_NEEDS_USER_CONSENT = 600

    /**
     * Replaced on every saveClicked; after consent, processSave re-sends this same object, so the
     * retry uploads the same photos.
     */
    private var request = VisitorDetailPhotosRequest()
    /**
     * Output file for the camera. It is set before the capture intent launches and read back in
     * takePhotoLauncher.
     */
    private var imageFile: File? = null
    /**
     * These three fields hold photos picked since the last successful save or cancel; null means
     * the slot keeps its server photo.
     */
    private var photoGovId: VVPhoto? = null
    private var photoYourPhoto: VVPhoto? = null
    private var photoStateBar: VVPhoto? = null
    /**
     * Slot that the next captured or picked image fills. It is read when the result arrives, not
     * when the picker opens.
     */
    private var photoType: PhotoType? = null
    /**
     * 1024 * 10240 = 10,485,760 bytes. A decoded bitmap whose byteCount exceeds this is decoded
     * again at a coarser sample size.
     */
    private val maxBitmapSize = 1024 * 10240
    private val KEY_IMAGE_FILE = "imageFile"
    private val KEY_PHOTO_TYPE = "photoType"

    lateinit var binding: ActivityVvManagephotosBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the launchers can deliver a result, so a capture finished while this
        // activity was destroyed maps to the right file and slot.
        savedInstanceState?.let {
            imageFile = it.getString(KEY_IMAGE_FILE)?.let { path -> File(path) }
            photoType = it.getSerializable(KEY_PHOTO_TYPE) as? PhotoType
        }
        binding = ActivityVvManagephotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolBar = binding.vvManagePhotosActivityToolbar.root
        displayToolBar(toolBar, true, R.string.svc_navigation_bar_short_title)

        // The string holds HTML; LinkMovementMethod makes any links in it tappable.
        binding.topMessage.text = HtmlCompat.fromHtml(getString(R.string.svc_photo_id_page_info_label), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.topMessage.movementMethod = LinkMovementMethod.getInstance()

        binding.profileEdit.setOnClickListener {
            editClicked(PhotoType.FACE)
        }

        binding.govEdit.setOnClickListener {
            editClicked(PhotoType.ID)
        }

        binding.barEdit.setOnClickListener {
            editClicked(PhotoType.BAR)
        }

        binding.save.setOnClickListener {
            saveClicked()
        }

        binding.cancel.setOnClickListener {
            cancelClicked()
        }

        STouchListener.setColorFilter(binding.profileEdit, -1907998, PorterDuff.Mode.SRC_OVER)
        STouchListener.setColorFilter(binding.govEdit, -1907998, PorterDuff.Mode.SRC_OVER)
        STouchListener.setColorFilter(binding.barEdit, -1907998, PorterDuff.Mode.SRC_OVER)
        STouchListener.setColorFilter(binding.save, ContextCompat.getColor(this, R.color.calrilor_green_clicked), PorterDuff.Mode.SRC_OVER)
        STouchListener.setBackground(binding.cancel, -1907998, 16777215)

        // Loads the server's current photos into the three previews.
        getVisitorDetails()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // absolutePath is null when no capture has started; onCreate's let then leaves imageFile
        // null.
        outState.putString(KEY_IMAGE_FILE, imageFile?.absolutePath)
        outState.putSerializable(KEY_PHOTO_TYPE, photoType)
    }

    override fun onDestroy() {
        // Deletes temp files when the screen is closing, including any camera capture never saved.
        if (isFinishing) {
            cleanupPhoto()
        }
        super.onDestroy()
    }

    /**
     * Stores the slot first, because the dialog's camera and picker results both resolve their
     * target through this.photoType.
     */
    private fun editClicked(photoType: PhotoType) {
        this.photoType = photoType;

        photoDialog()
    }

    /**
     * Called both after a successful save and when the activity finishes.
     */
    private fun cleanupPhoto() {
        FileUtil.removeTempFiles(this);
    }

    private fun saveClicked() {
        // A visible progress bar is treated as a request in flight, so taps during a save or load
        // are ignored.
        if (binding.progressBar.visibility == View.VISIBLE) {
            return
        }

        // Without contact info the save stops after only a debug log; the user sees no message.
        val contactInfo = GlobalDataUtil.getInstance(this).getContactInfo()

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return;
        }

        val product = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT)

        // A fresh request each time, so photos from an earlier save are never resent.
        this.request = VisitorDetailPhotosRequest()
        this.request.setAccountId(product.accountId)
        this.request.setContactId(contactInfo.contactId)

        // Only photos picked since the last successful save are non-null. Order is face, ID, bar.
        // A photo that fails to decode or encode stops the save with the default error, keeping
        // the pending photos.
        val photoArray = ArrayList<Photo>()

        photoYourPhoto?.let {
            try {
                photoArray.add(getEncodedPhoto(it, PhotoType.FACE))
            } catch (e: Exception) {
                LogUtil.debug(TAG, "saveClicked(): $e")
                getDefaultEndpointErrorDialog(null).show()
                return
            }
        }

        photoGovId?.let {
            try {
                photoArray.add(getEncodedPhoto(it, PhotoType.ID))
            } catch (e: Exception) {
                LogUtil.debug(TAG, "saveClicked(): $e")
                getDefaultEndpointErrorDialog(null).show()
                return
            }
        }

        photoStateBar?.let {
            try {
                photoArray.add(getEncodedPhoto(it, PhotoType.BAR))
            } catch (e: Exception) {
                LogUtil.debug(TAG, "saveClicked(): $e")
                getDefaultEndpointErrorDialog(null).show()
                return
            }
        }

        // The list may be empty when no slot holds a pending photo.
        request.photoDetailsInfo = photoArray

        processSave()
    }

    /**
     * Same in-flight guard as saveClicked, so photos cannot be discarded while a save is running.
     */
    private fun cancelClicked() {
        if (binding.progressBar.visibility == View.VISIBLE) {
            return
        }

        val title = getString(R.string.svc_photo_id_page_cancel_photo_update_popup_title)
        val message = getString(R.string.svc_photo_id_page_cancel_photo_update_popup_text)
        val dialog = EmDialog(this, object : SimpleCallback {
            // Go-back button: leaves the pending photos and previews as they are.
            override fun callback1() {
            }

            // Confirm button: drops the pending photos, reloads the server photos over the previews
            // and hides Save/Cancel.
            override fun callback2() {
                // Only slots with a pending photo are blanked; getVisitorDetails then refills them
                // from the server, and untouched slots keep their current image.
                if (photoYourPhoto != null) binding.profileImage.setImageDrawable(null)
                if (photoGovId != null) binding.govImage.setImageDrawable(null)
                if (photoStateBar != null) binding.barImage.setImageDrawable(null)
                photoYourPhoto = null
                photoGovId = null
                photoStateBar = null
                getVisitorDetails()
                showSave(false);
            }
        })

        dialog.setTitle(title, EmDialog.TitleStyle.RED)
        dialog.setMessage(message)
        dialog.setButtons(getString(R.string.popup_go_back_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, getString(R.string.svc_photo_id_page_cancel_photo_update_popup_yes_button), EmDialog.ButtonConfig.BUTTON_LIGHT_RED)
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Sends request. Code 0 clears the pending photos and confirms; code 600 asks for consent and
     * keeps everything pending; any other code goes to the service's fail handler.
     */
    private fun processSave() {
        object : SVCVisitorDetailsUpdateService() {
            override fun pass(result: BaseResponse) {
                if (result.errorCode == 0 || result.errorCode == ERROR_CODE_NEEDS_USER_CONSENT) {
                    if (result.errorCode == ERROR_CODE_NEEDS_USER_CONSENT) {
                        showPhotoConsent()
                        return
                    }
                    else {
                        // Clearing the fields before cleanupPhoto makes sure the next save starts
                        // with no pending photos.
                        photoYourPhoto = null
                        photoGovId = null
                        photoStateBar = null

                        cleanupPhoto()

                        showSave(false);

                        //alertDialog & message - all done so let user know
                        val title = getString(R.string.svc_photo_id_page_photo_updated_popup_title)
                        val message = getString(R.string.svc_photo_id_page_photo_updated_popup_text)

                        val dialog = EmDialog(
                            this@VVManagePhotosActivity,
                            object : SimpleCallback {
                                override fun callback1() {
                                    // No action needed in callback1 for OK button
                                }

                                override fun callback2() {
                                    // No need to implement callback2 for a single-button dialog
                                }
                            }
                        )
                        dialog.setTitle(title, EmDialog.TitleStyle.BLUE)
                        dialog.setMessage(message)
                        dialog.setButton(
                            getString(R.string.popup_ok_button),
                            EmDialog.ButtonConfig.BUTTON_BLUE
                        )
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                } else {
                    // Non-zero codes other than 600 use the service's own failure handling.
                    fail(result)
                }
            }
        }.execute(this, request, binding.progressBar)
    }

    /**
     * callback1 is the camera choice and callback2 the gallery choice. The camera needs the
     * permission first; when it is missing, requestPermissionLauncher calls takePhoto once it is
     * granted.
     */
    private fun photoDialog() {
        DialogUtil.getVVPhotoPicker(this, object : SimpleCallback {
            override fun callback1() {

                if (!PermissionsUtil.isCameraPermissionGranted(this@VVManagePhotosActivity)) {
                    requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    takePhoto()
                }

            }

            override fun callback2() {
                uploadPhoto()
            }

        }).show()
    }

    /**
     * Decodes each returned photo and, when it is over maxBitmapSize, decodes it again with sample
     * sizes 2, 4, 8 and so on until it fits. For example, a 16 MB full decode at sample size 2 is
     * about a quarter of that (4 MB), so the loop stops after one pass.
     */
    private fun getVisitorDetails() {
        val contactInfo = GlobalDataUtil.getInstance(this).getContactInfo()

        // Unlike agreedToConsent, a missing contact here only logs, and the previews stay empty.
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return;
        }

        val product = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT)

        object : SVCVisitorDetailsService() {
            override fun pass(result: VisitorDetailsResponse) {
                if (result.result != null && result.result.photoDetailsInfo != null) {
                    val list = result.result.photoDetailsInfo!!

                    for (photoDetails in list) {
                        var bmp = photoDetails.decode()

                        if (bmp != null) {
                            var bitmapByteCount = bmp!!.byteCount

                            if (bitmapByteCount > maxBitmapSize) {


                                var sampleSize = 2

                                while (bitmapByteCount > maxBitmapSize) {
                                    bmp = photoDetails.decode(sampleSize)
                                    // A failed re-decode counts as 0 bytes, ending the loop with
                                    // bmp null, and setImageBitmap(null) then clears that preview.
                                    bitmapByteCount = bmp?.byteCount ?: 0
                                    sampleSize *= 2
                                }
                            }

                            try {
                                // A holder becomes visible only for a photo type the server
                                // returned; other types are ignored.
                                when (photoDetails.photoType) {
                                    PhotoType.FACE -> {
                                        binding.profileImage.setImageBitmap(bmp)
                                        binding.profileHolder.visibility = View.VISIBLE
                                    }

                                    PhotoType.ID -> {
                                        binding.govImage.setImageBitmap(bmp)
                                        binding.govHolder.visibility = View.VISIBLE
                                    }

                                    PhotoType.BAR -> {
                                        binding.barImage.setImageBitmap(bmp)
                                        binding.barHolder.visibility = View.VISIBLE
                                    }

                                    else -> {}
                                }

                            } catch (e: Exception) {
                                LogUtil.debug(TAG, "Error loading image");
                            }
                        }
                    }
                }
            }
        }.execute(this, product.accountId, binding.progressBar)
    }

    /**
     * The picker returns null on cancel, which leaves the slot unchanged. A chosen image is kept
     * as its URI string.
     */
    private val selectFileLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            setPhoto(VVPhoto(uri.toString(), VVPhotoType.URI))
        }
    }

    private fun uploadPhoto() {
        // ImageOnly limits the picker to images, so setPhoto only has to decode pictures.
        selectFileLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * On grant the capture starts at once; on denial a dialog explains it and the slot stays as it
     * was.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) { // PERMISSION GRANTED
            takePhoto()
        } else { // PERMISSION DENIED
            PermissionsUtil.showPermissionDeniedDialog(
                this,
                getString(R.string.app_permission_camera_denied_title),
                getString(R.string.app_permission_camera_photo_denied_text)
            )
        }
    }

    /**
     * Asks FileUtil for a new local image file on each call, so every capture gets its own file.
     */
    private fun getImageFile(): File? {
        return FileUtil.getFile(this, FilePath.IMAGE, FileType.LOCAL, FileExt.IMAGE)
    }

    /**
     * The camera writes into EXTRA_OUTPUT, so the result intent carries no data and the photo is
     * read from imageFile. On cancel the file is left for cleanupPhoto.
     */
    private val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val file = imageFile
            if (file != null) {
                val filePath = file.absolutePath
                setPhoto(VVPhoto(filePath, VVPhotoType.FILE))
            }
        }
    }

    /**
     * Any failure here, including a null file or a FileProvider error, is only logged, and no
     * camera opens.
     */
    private fun takePhoto() {
        try {
            val photoFile: File? = getImageFile()
            // Stored before the launch so the result callback, and a restore after recreation, can
            // find the file.
            imageFile = photoFile
            photoFile?.let { file ->
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    val authority = getString(R.string.calrilor_file_provider)
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths; the outer catch handles it.
                    val photoURI: Uri = FileProvider.getUriForFile(this@VVManagePhotosActivity, authority, file)

                    putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    val resInfoList = packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
                    // Grants read and write on the content URI to every activity that can handle
                    // the capture intent, so whichever camera app runs can write the file.
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    try {
                        // With no camera app, ActivityNotFoundException is logged and nothing else
                        // happens.
                        takePhotoLauncher.launch(this)
                    } catch (e: ActivityNotFoundException) {
                        LogUtil.debug(TAG, e.message)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.debug(TAG, "takePhoto(): $e")
        }
    }

    /**
     * Camera photos arrive as file paths and picker photos as URI strings; both are turned into a
     * Uri for decoding.
     */
    private fun setPhoto(photo: VVPhoto) {
        val imgUri: Uri = if (photo.type == VVPhotoType.URI)
            Uri.parse(photo.photo)
        else
            Uri.fromFile(File(photo.photo))

        // Despite its name, this holds a file extension such as "jpg" and is used only in the log
        // line below.
        val mimeType: String?
        val uriScheme = imgUri.scheme

        // Content URIs come from the picker, so their extension comes from the resolver's MIME
        // type; file URIs come from the camera path, so theirs comes from the path.
        if (uriScheme.startsWith("content")) {
            val mime = MimeTypeMap.getSingleton()
            mimeType = mime.getExtensionFromMimeType(imgUri.let { contentResolver.getType(it) })
        } else {
            mimeType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imgUri.path?.let { File(it) }).toString())
        }

        var bmp: Bitmap? = null

        // The preview is decoded with the 720 and 720 arguments; only if it still exceeds
        // maxBitmapSize does the loop below re-decode it.
        bmp = ImageUtil.scaleAndRotateImage(this, imgUri, 720, 720)

        if (bmp != null) {
            try {
                if (!bmp.isRecycled) {
                    var bitmapByteCount = bmp.byteCount

                    if (bitmapByteCount > maxBitmapSize) {
                        // Starts at 8 and doubles, so a bitmap still too large at 8 is tried at
                        // 16, then 32, until byteCount fits.
                        var sampleSize = 8

                        while (bitmapByteCount > maxBitmapSize) {
                            bmp =
                                ImageUtil.downSizeImageWithSampleSizeValue(this, imgUri, sampleSize)
                            bitmapByteCount = bmp!!.byteCount
                            sampleSize *= 2
                        }

                        LogUtil.debug(TAG, "Large image detected, size = $bitmapByteCount, file type = $mimeType. Image will be downsized significantly");
                    }

                    // The pending field is set only after a successful decode, so a failed decode
                    // never queues a photo for upload.
                    when (photoType) {
                        PhotoType.FACE -> {
                            photoYourPhoto = photo
                            binding.profileImage.setImageBitmap(bmp)
                        }

                        PhotoType.ID -> {
                            photoGovId = photo
                            binding.govImage.setImageBitmap(bmp)
                        }

                        PhotoType.BAR -> {
                            photoStateBar = photo
                            binding.barImage.setImageBitmap(bmp)
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
            }
        }

        // Save and Cancel appear even when decoding failed and no slot changed.
        showSave(true)
    }

    private fun showSave(isVisible: Boolean) {
        binding.bottomButtons.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * JPEG at quality 75, Base64 with NO_WRAP, so the result is one line with no newlines.
     */
    private fun encode(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream)
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Re-reads the full source image rather than the downsized preview, so upload size does not
     * depend on preview scaling. A null bitmap throws at bitmap!!, and saveClicked's catch turns
     * that into the default error dialog.
     */
    @Throws(FileNotFoundException::class)
    private fun getEncodedPhoto(photo: VVPhoto, type: PhotoType): Photo {
        val bitmap: Bitmap? = if (photo.type == VVPhotoType.FILE)
            ImageUtil.rotateImageIfRequired(this, Uri.fromFile(File(photo.photo)))
        else
            ImageUtil.rotateImageIfRequired(this, Uri.parse(photo.photo))

        val encodedPhoto = Photo()
        encodedPhoto.setPhotoType(type)
        encodedPhoto.setImgData(encode(bitmap!!))

        // Frees the pixels once encoded; the bitmap is not used again.
        bitmap.recycle()

        return encodedPhoto
    }

    /**
     * Cancel closes the dialog with the photos still pending, so a later Save triggers code 600
     * and this prompt again.
     */
    private fun showPhotoConsent() {
        val title = resources.getString(R.string.svc_photo_id_page_photo_consent_popup_title)
        val message = resources.getString(R.string.svc_photo_id_page_photo_consent_popup_text)

        val dialog = EmDialog(this, object : SimpleCallback {
            override fun callback1() {
                //no
            }

            override fun callback2() {
                //yes
                agreedToConsent()
            }
        })

        dialog.setTitle(title, EmDialog.TitleStyle.BLUE)
        dialog.setMessage(message)

        dialog.setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE, getString(R.string.svc_photo_id_page_photo_consent_popup_agree_button), EmDialog.ButtonConfig.BUTTON_BLUE)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Records consent with the current local time and zone id; on success it repeats processSave
     * with the unchanged request.
     */
    private fun agreedToConsent() {
        val contactInfo = GlobalDataUtil.getInstance(this).getContactInfo()

        if (contactInfo == null) {
            LogUtil.error(VVSignupStep2Fragment.TAG, "ERROR: Contact info is now null, user needs to relogin")
            // Unlike the other missing-contact paths, this one logs the user out.
            logout(null)
            return
        }

        val request = UserConsentRequest()
        request.contactId = contactInfo.contactId
        request.timeZone = TimeZone.getDefault().id
        request.acceptedDateTime = userConsentSdf.format(Date())

        val endpointHandler = EndpointHandler(this)
        endpointHandler.request = request
        endpointHandler.getEndpoint(
            EndpointHandler.Endpoint.USER_CONSENT, binding.progressBar,
            object : EndpointListener<BaseResponse>() {
                override fun fail(result: BaseResponse) {
                    LogUtil.debug(VVSignupStep2Fragment.TAG, "User Consent Fail!")

                    // Closing the error dialog finishes the activity, and onDestroy's cleanup then
                    // drops the pending photos.
                    showEndpointError(this@VVManagePhotosActivity, result, object : SimpleCallback {
                        override fun callback1() {
                            if (!this@VVManagePhotosActivity.isFinishing) {
                                finish()
                            }
                        }

                        override fun callback2() {
                            // No-op
                        }
                    })
                }

                override fun pass(response: BaseResponse) {
                    // A delivered response with a non-zero code is routed to fail, just like a
                    // transport failure.
                    if (response.errorCode != 0) {
                        fail(response)
                        return
                    }

                    LogUtil.debug(VVSignupStep2Fragment.TAG, "User Consent Completed!")

                    processSave()
                }
            }
        )
    }
}
