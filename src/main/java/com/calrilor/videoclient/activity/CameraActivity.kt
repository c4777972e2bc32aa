/*
 * Runs a full-screen video capture screen built on a cameraviewex camera view and returns the
 * recorded file's path to the caller. onCreate wires the view's listeners, the buttons and an
 * orientation listener; onResume starts the camera once no permissions are missing, or
 * onRequestPermissionsResult starts it after every requested one is granted. The record button
 * toggles: the first press creates a file, starts recording with a time limit, hides the side
 * controls and shows the pause button. A second press, or the view's record-stopped callback,
 * leads to onVideo, which cancels the countdown and finishes with RESULT_OK and the path under
 * INTENT_FILE.
 */
package com.calrilor.videoclient.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.os.Bundle
import android.os.Handler
import android.view.OrientationEventListener
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import com.priyankvasa.android.cameraviewex.VideoSize
import com.calrilor.videoclient.R
import com.calrilor.videoclient.databinding.ActivityCameraBinding
import com.calrilor.videoclient.domain.enums.FileExt
import com.calrilor.videoclient.domain.enums.FilePath
import com.calrilor.videoclient.domain.enums.FileType
import com.calrilor.videoclient.utils.FileUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PermissionsUtil
import java.io.File
import java.util.Timer
import java.util.TimerTask

class CameraActivity : BaseActivity() {

    internal lateinit var binding: ActivityCameraBinding

    private val TAG = CameraActivity::class.java.simpleName

    /**
     * Default recording limit and countdown start, in seconds; onCreate replaces it with the
     * server value when GlobalDataUtil holds server constants.
     */
    private var maxVideogramSeconds = 30
    /**
     * Quarter-turn index of the last orientation handled: 0 for 0°, 1 for 90°, 2 for 180°, 3 for
     * 270°, so repeated readings in the same quadrant are ignored.
     */
    private var mLastRotation: Int = 0
    private var countdownTimer: Timer? = null

    private lateinit var orientationEventListener: OrientationEventListener

    /**
     * Null until startRecord creates it; onVideo returns its absolute path.
     */
    private var videoFile: File? = null
    /**
     * Set when recording starts and never cleared, so the next record press stops instead of
     * starting again.
     */
    private var capturingVideo = false

    /**
     * The countdown task reads this so the shown seconds freeze while recording is paused.
     */
    var videoPaused = false

    companion object {
        val INTENT_FILE = "LOCAL_FILE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)

        // Window features must be requested before setContentView, so this has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(binding.root)

        val serverConstants = GlobalDataUtil.getInstance(this@CameraActivity).serverConstants
        if(serverConstants != null) {
            maxVideogramSeconds = serverConstants.videoGramDurationSeconds
        }

        binding.countdown.text = "$maxVideogramSeconds"

        with(binding.camera) {
            addCameraOpenedListener { }
            addCameraErrorListener { exception, _ ->
                exception.printStackTrace()
            }
            addCameraClosedListener {

            }
            // The countdown label is its own counter: each tick parses the text, subtracts one and
            // writes it back. With a 30-second limit it shows 29 after one second and 0 after
            // thirty; the next tick cancels the task.
            addVideoRecordStartedListener {
                binding.countdown.text = "$maxVideogramSeconds"
                countdownTimer = Timer()
                countdownTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            if (!videoPaused) {
                                var seconds = binding.countdown.text.toString().toInt()
                                if (seconds != 0) {
                                    --seconds
                                    binding.countdown.text = "$seconds"
                                } else {
                                    // This is TimerTask.cancel, which stops only this task; the
                                    // Timer itself is cancelled in onVideo.
                                    cancel()
                                }
                            }
                        }
                    }
                }, 1000, 1000)
            }
            // Also reached when maxDuration ends the recording, so hitting the limit returns the
            // file the same way a manual stop does.
            addVideoRecordStoppedListener {
                onVideo()
            }
            // Video capture mode
            cameraMode = 8
        }

        // Set a listener for when the user clicks on the camera close button
        binding.closeCamera.setOnClickListener {
            closeCamera()
        }

        // Set a listener for when the user clicks on the camera toggle button
        binding.switchCamera.setOnClickListener {
            try {
                switchCamera()
            } catch (e: Exception) {
                LogUtil.debug(TAG, "Error switching camera : e = ${e.message}")
            }
        }

        // Set a listener for when the user clicks on the camera switch flash button
        binding.switchFlash.setOnClickListener {
            switchFlash()
        }

        // Set listener when the record button is clicked
        binding.recordButton.setOnClickListener {
            recordButtonPressed()
        }

        // Support screen rotation
        orientationEventListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            override fun onOrientationChanged(rotation: Int) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return
                }

                val lastRotation = mLastRotation

                // Rounds the sensor angle to the nearest quarter turn and wraps 360 to 0: 44 gives
                // 0, 46 gives 90, 350 gives 395/90*90 = 360, which becomes 0.
                val normalizedRotation = (rotation + 45) / 90 * 90 % 360
                if (normalizedRotation != 0 && normalizedRotation != 90 && normalizedRotation != 180 && normalizedRotation != 270) {
                    return
                }

                // Rotation applied to the overlay controls: device 90° maps to -90, 270° to 90,
                // 180° to 180.
                val toDegrees: Int
                when (normalizedRotation) {
                    0 -> {
                        if (lastRotation == 0) {
                            return
                        }
                        mLastRotation = 0
                        // lastRotation is 1 to 3 here and mLastRotation is now 0, so the
                        // comparison is false and toDegrees is 0.
                        toDegrees = if (lastRotation < mLastRotation) -90 else 0
                    }
                    90 -> {
                        if (lastRotation == 1) {
                            return
                        }
                        mLastRotation = 1
                        toDegrees = -90
                    }
                    270 -> {
                        if (lastRotation == 3) {
                            return
                        }
                        mLastRotation = 3
                        toDegrees = 90
                    }
                    180 -> {
                        if (lastRotation == 2) {
                            return
                        }
                        mLastRotation = 2
                        toDegrees = 180
                    }
                    else -> return
                }

                // ViewPropertyAnimator.rotation sets an absolute target angle, so each view
                // animates to toDegrees whatever its current angle.
                animate(
                    toDegrees,
                    binding.closeCamera,
                    binding.switchFlash,
                    binding.switchCamera,
                    binding.countdown,
                    binding.cameraPause
                )
            }
        }

        // Enabled here and in onResume; disabled in onPause and when recording starts, so the
        // controls stay put during capture.
        enableOrientationEventListener(true)

        showButtons(true)
        binding.recordButton.setBackgroundResource(R.drawable.record_start)
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()

        enableOrientationEventListener(true)

        // Request any missing permissions prior to starting up the camera
        // itself. The camera is started after the user accepts the permissions.
        val permissions = PermissionsUtil.checkVideogramPermissions(this)!!
        val ungranted = permissions.isNotEmpty()
        if (ungranted) {
            // Request code 0 is not checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 0)
        } else {
            binding.camera.start()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Check if all permissions were granted
        // If they were, start up the camera.
        var allPermissionsGranted = grantResults.isNotEmpty()
        // Once one result is denied the flag stays false. An empty grantResults leaves it false.
        for (accepted in grantResults) {
            if (allPermissionsGranted && accepted == PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = true
            } else {
                allPermissionsGranted = false
            }
        }

        // The isCameraOpened check keeps an already open camera from being started again.
        if (allPermissionsGranted && !binding.camera.isCameraOpened) {
            binding.camera.start()
        }
    }

    override fun onPause() {
        // Exceptions from stopping the camera are swallowed so the orientation listener is still
        // disabled and super.onPause still runs.
        try {
            binding.camera.stop()
        } catch (e: Exception) {
        }
        enableOrientationEventListener(false)
        super.onPause()
    }

    override fun onDestroy() {
        // Destroy errors are swallowed so the system UI is still restored.
        try {
            binding.camera.destroy()
        } catch (e: Exception) {
        }
        showSystemUI()
        super.onDestroy()
    }

    /**
     * Close the camera screen
     */
    private fun closeCamera() {
        finish()
    }

    private fun createFile(): File? {
        // May return null; startRecord then starts no recording but still switches the screen into
        // its recording state.
        return FileUtil.getFile(this, FilePath.VIDEO, FileType.LOCAL, FileExt.VIDEO)
    }

    private fun enableOrientationEventListener(enable: Boolean) {
        if (enable) {
            orientationEventListener.enable()
        } else {
            orientationEventListener.disable()
        }
    }

    private fun recordButtonPressed() {
        startRecord()
    }

    @SuppressLint("MissingPermission")
    private fun startRecord() {
        // A second press stops recording and returns the file at once through onVideo.
        if (capturingVideo) {
            binding.camera.stopVideoRecording()
            onVideo()
        } else {
            capturingVideo = true

            videoFile = createFile()
            videoFile?.let {
                try {
                    binding.camera.startVideoRecording(it) {
                        // maxDuration is in milliseconds: a 30-second limit gives 30000.
                        maxDuration = maxVideogramSeconds * 1000
                        videoFrameRate = 30
                        videoStabilization = true
                        videoSize = VideoSize.P720
                    }
                } catch (e: NullPointerException) {
                    LogUtil.debug(TAG, "Empty video File")
                }
            }

            // Color 0 is fully transparent, clearing the bar's background while recording.
            binding.bottomButtons.setBackgroundColor(0)
            binding.recordButton.setBackgroundResource(R.drawable.record_stop)

            showButtons(false)
            enableOrientationEventListener(false)

            videoPaused = false
            binding.cameraPause.setBackgroundResource(R.drawable.camera_pause)
            binding.cameraPause.visibility = View.VISIBLE
            // The handler is set on each recording start; videoPaused holds the state, and the
            // icon shows the action the next tap performs.
            binding.cameraPause.setOnClickListener {
                if(videoPaused) {
                    binding.camera.resumeVideoRecording()
                    binding.cameraPause.setBackgroundResource(R.drawable.camera_pause)
                } else {
                    binding.camera.pauseVideoRecording()
                    binding.cameraPause.setBackgroundResource(R.drawable.camera_resume)
                }
                videoPaused = !videoPaused
            }
        }
    }

    private fun onVideo() {
        // Safe call because the timer is null if no recording ever started.
        countdownTimer?.cancel()
        val intent = Intent()
        // If no file was created the extra is null, yet the result is still RESULT_OK.
        intent.putExtra(INTENT_FILE, videoFile?.absolutePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Add and animation to view
     * @param toDegrees Int - Degrees to be animated to
     * @param views Views - View(s) to be animated
     */
    private fun animate(toDegrees: Int, vararg views: View) {
        views.forEach {
            it.animate().rotation(toDegrees.toFloat())
        }
    }

    /**
     * Show or hide the camera view buttons. Close, Flash, toggle.
     */
    private fun showButtons(enable: Boolean) {
        if (enable) {
            binding.buttons.visibility = View.VISIBLE
            binding.closeCamera.visibility = View.VISIBLE
            binding.switchFlash.visibility = View.VISIBLE
            binding.switchCamera.visibility = View.VISIBLE
        } else {
            binding.buttons.visibility = View.INVISIBLE
            binding.closeCamera.visibility = View.INVISIBLE
            binding.switchFlash.visibility = View.INVISIBLE
            binding.switchCamera.visibility = View.INVISIBLE
        }
    }

    /**
     * Toggle the current camera to the other
     */
    @SuppressLint("MissingPermission")
    @Throws(CameraAccessException::class)
    private fun switchCamera() {
        // When the current id equals the last entry of cameraIdsForFacing, facing flips between 0
        // and 1; otherwise nextCamera is called. With ids [0, 2] and the current id 2, facing
        // flips.
        if (binding.camera.cameraId == binding.camera.cameraIdsForFacing.elementAt(binding.camera.cameraIdsForFacing.size - 1)) {
            binding.camera.facing =
                if (binding.camera.facing != 0)
                    0
                else
                    1
        } else {
            binding.camera.nextCamera()
        }
    }

    /**
     * Turn the flash on and off
     */
    private fun switchFlash() {
        // Toggles between flash values 0 and 2; any other current value becomes 2.
        binding.camera.flash =
            if (binding.camera.flash == 0)
                2 //Flash off before switching
            else
                0 //Flash on before switching

        // The icon is set 200 ms later from the flash value read back from the view, so it shows
        // what the view reports rather than what was just assigned.
        Handler().postDelayed({
            if (binding.camera.flash == 2) {
                binding.switchFlash.setBackgroundResource(R.drawable.flash_on)
            } else {
                binding.switchFlash.setBackgroundResource(R.drawable.flash_off)
            }
        }, 200)
    }
}
